package GNSS;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A RinexFile that only accepts files passing isNFile. Its SV list is read straight from the epoch
 * lines of the file.
 */
public class RinexNFile extends RinexFile {

  // ////////////////////////////////////////////////////////////////////////////

  /**
   * Constructor.
   *
   * This object is created without file access.
   *
   * @see #open(String)
   * @see #Matcher_
   * @see #Ios_
   * @see #Application_
   * @see #File_
   * @see #DefaultReadMode
   * @see #DefaultWriteMode
   */
  public RinexNFile() {
    super();
  }

  /**
   * Constructor.
   *
   * Initializes this object with file access to RINEX file specified by name.
   *
   * @param name
   *            Absolute path to designated Rinex file.
   * @see #open(File)
   * @see #Matcher_
   * @see #Ios_
   * @see #Application_
   * @see #File_
   * @see #DefaultReadMode
   * @see #DefaultWriteMode
   */
  public RinexNFile(String name) {
    open(name);
  }

  /**
   * Constructor.
   *
   * Initializes this object with file access to RINEX file referenced in f.
   *
   * @param f
   *            File reference to designated Rinex file.
   * @see #open(File)
   * @see #Matcher_
   * @see #Ios_
   * @see #Application_
   * @see #File_
   * @see #DefaultReadMode
   * @see #DefaultWriteMode
   */
  public RinexNFile(File f) {
    open(f);
  }

  // ////////////////////////////////////////////////////////////////////////////

  /**
   * Opens the given file and checks that it is the expected Rinex file type.
   * Once the file is open, the flavored implementation of canRead ensures
   * that the file type is valid for the method it is attempting.
   *
   *
   * @param file
   *            File reference to the File to open.
   * @return The resulting I/O status.
   */
  @Override
  public int open(File file) {

    // The base class opens the file first. The type check runs only when that succeeded, so an
    // earlier failure status is kept.
    Ios_ = super.open(file);

    // Check to make sure that this file it the Rinex type we expect.
    if (Ios_ == 0 && !isNFile()) {
      // A file that opened but has the wrong type still reports a nonzero status.
      Ios_ = 121;
    }

    // Let us set a safe extension to use later.
    if (System_ == Gnss.SYSTEM.GLONASS) {
      // GLONASS gets 900,000 ms (15 minutes) and every other system 7,200,000 ms (2 hours). This
      // margin also widens the range used by getSvList.
      Extension_ = GlonassExtension_;
    } else {
      Extension_ = StandardExtension_;
    }

    return Ios_;
  }

  /**
   * Method for querying if we can read from this requested file type. By
   * default all this do is see if we can read from the file and if it has a .n
   * suffix. However we can override this in the subclass and provide more
   * stringent test.
   *
   * @return True if this file can be read.
   */
  @Override
  public boolean canRead() {
    if (super.canRead() && isNFile()) {
      return true;
    }
    return false;
  }

  /**
   *
   * This function extracts the extension used to refer to the SV position
   * solution. The calling program use this value for the binary search
   * extension used to extend the span reported by getEpochSpan.
   *
   * @return The extension needed to allow SV position solution to extend
   *         beyond the the file boundary.
   */
  public long getSafeExtension() {
    // In milliseconds, as set by the last open.
    return Extension_;
  }

  /**
   * This method returns a sorted SortedSet of SV ID Strings for all the SVs
   * represented in this Rinex Navigation Message File. There is no guarantee
   * that there is a solution available for a given time. In fact, so long as
   * the ephemeris set has been broadcast soon enough, a solution can be found
   * for a time before the first broadcast ephemeris time in the file.
   *
   * This information can be used to initialize the NavigationWindow for use in
   * C46SvPosition.
   *
   * @return SortedSet of all SV ID Strings found in the Navigation Message
   *         File.
   * @see "c46svpvt.C46SvPosition"
   * @see "RinexNFile"
   */
  public SortedSet<String> getSvList() {

    // Start of GPS time.
    Date limit0 = (new GpsTime(1980, Calendar.JANUARY, 6)).getTime();

    // A stop time far enough in the future to cover any file.
    Date limit1 = (new GpsTime(2080, Calendar.JANUARY, 1)).getTime();

    // Covers every date from the start of GPS time to 2080, so every epoch line that parses falls
    // inside.
    return getSvList(limit0, limit1);
  }

  /**
   * This method returns a sorted SortedSet of SV ID Strings for all the SVs
   * represented in this Rinex Navigation Message File. There is no guarantee
   * that there is a solution available for a given time. In fact, so long as
   * the ephemeris set has been broadcast soon enough, a solution can be found
   * for a time before the first broadcast ephemeris time in the file.
   *
   * This information can be used to initialize the NavigationWindow for use in
   * C46SvPosition.
   *
   * @param start
   *            Start date of applicable SvList subset of the file
   * @param stop
   *            End date of applicable SvList subset of the file
   * @return SortedSet of all SV ID Strings found in the Navigation Message
   *         File.
   * @see "c46svpvt.C46SvPosition"
   * @see "RinexNFile"
   */
  public SortedSet<String> getSvList(Date start, Date stop) {

    // The idea is to run down the file a read only the epoch line tags.
    // When we find an SV ID we have not seen, we add it to the list.
    SortedSet<String> sv_list = new TreeSet<String>();

    // instanceof is false for null, so a null bound yields an empty set instead of a
    // NullPointerException.
    if (!(start instanceof Date) || !(stop instanceof Date)) {
      return sv_list;
    }

    // If Stop comes before Start then swap them.
    Date limit0;
    Date limit1;
    // The bounds may come in either order. The range is then widened by Extension_ on both sides,
    // so a satellite broadcast just outside the window still counts. With the two-hour margin,
    // 10:00 to 12:00 becomes 08:00 to 14:00. Equal bounds take the else branch with the same
    // result.
    if (start.before(stop)) {
      limit0 = new Date(start.getTime() - Extension_);
      limit1 = new Date(stop.getTime() + Extension_);
    } else {
      limit0 = new Date(stop.getTime() - Extension_);
      limit1 = new Date(start.getTime() + Extension_);
    }

    // Do not proceed if we do not have the file or if this is not an
    // N-type file.
    try {
      // No file, or a file of the wrong type, gives an empty set rather than an error.
      if ((File_ == null) || !isNFile()) {
        return sv_list;
      }

      // One calendar is reused for every line. Each set below overwrites every field it touches,
      // milliseconds included, so nothing carries over between lines.
      GregorianCalendar epoch = new GregorianCalendar();

      // Set the epoch object time zone association to UTC for Glonass SVs
      // or to GPS Time for all other SV Systems per Rinex format standard.
      if (System_.equals(Gnss.SYSTEM.GLONASS)) {
        epoch.setTimeZone(TimeZone.getTimeZone("UTC"));
      } else {
        epoch.setTimeZone(new GpsTimeZone());
      }

      // Read through the file to get this list.
      try (BufferedReader br = new BufferedReader(new FileReader(File_))) {
      String line;

      while ((line = br.readLine()) != null) {

        // Try to match the pattern.
        Matcher epoch_info;
        // The pattern is anchored at the line start. Group 1 is the PRN; groups 2 to 7 are year,
        // month, day, hour, minute and second; group 8 is the tenths of a second. Fields are space padded,
        // so they are trimmed before parsing. The month is reduced by one because Calendar months
        // start at zero.
        if ((epoch_info = EpochLine_.matcher(line)).find()) {

          // Extract the date and time.
          int
            year = Integer.parseInt(epoch_info.group(2).trim());

          // Two digit years before 80 are in the 2000s, the rest in the
          // 1900s.
          if (year < 80) {
            // Two-digit years: 05 becomes 2005 and 95 becomes 1995. The group has two characters,
            // so the year is always below 100 here.
            year += 2000;
          } else if (year < 100) {
            year += 1900;
          }

          // Finish extracting the date and finalize.
          epoch.set(
              year,
              Integer.parseInt(epoch_info.group(3).trim()) - 1,
              Integer.parseInt(epoch_info.group(4).trim()),
              Integer.parseInt(epoch_info.group(5).trim()),
              Integer.parseInt(epoch_info.group(6).trim()),
              Integer.parseInt(epoch_info.group(7).trim()));

          // Set the millisecond from the tenths digit and add the new epoch.
          epoch.set(Calendar.MILLISECOND,
              Integer.parseInt(epoch_info.group(8).trim()) * 100);

          // See if we want to add this to the SV list.
          if (epoch.getTime().compareTo(limit0) >= 0
              && epoch.getTime().compareTo(limit1) <= 0) {

            // Extract the id from group 1.
            String sv = System_.getAbbreviation() +
                DF_.format(Integer.valueOf(epoch_info
                    .group(1).trim()));

            // Add the id to the list if not found.
            if (!sv_list.contains(sv)) {
              // DF_ pads the PRN to two digits, so the set's string order matches PRN order, e.g.
              // "G07" before "G12". The file's own system letter is used for every id.
              sv_list.add(sv);
            }
          }
        }
      } // End while not end of file.
      }
    } // End try to read the file.
    catch (IOException ioe) {
    }

    // A read error ends the scan quietly; the ids collected before it are still returned.
    return sv_list;
  }

  // ////////////////////////////////////////////////////////////////////////////
  //
  // INTERNAL DATA.
  //
  // ////////////////////////////////////////////////////////////////////////////

  // Formatting object used to add leading zeros.
  static final DecimalFormat DF_ = new DecimalFormat("00");

  // A regular expression to locate the epoch lines and extract them.
  private static final Pattern EpochLine_ = Pattern
      .compile("^([ 0-9][0-9]) ([ 0-9][0-9]) ([ 01][0-9]) ([ 0-3][0-9]) "
          + "([ 012][0-9]) ([ 0-6][0-9]) ([ 0-6][0-9]).([0-9])");

  // The time span about t0 which is assumed to be within a given SV's
  // ephemeris set. Outside this time span the SV position solution
  // degenerates rapidly. Here it is chosen to be two hours.
  private static final long StandardExtension_ = 1000L * (2L * 60L * 60L);

  // The time span about t0 which is assumed to be within a given GLONASS SV's
  // ephemeris set. Outside this time span the SV position solution
  // degenerates rapidly. Here it is chosen to be fifteen minutes.
  private static final long GlonassExtension_ = 1000L * (15L * 60L);

  /**
   * Default for objects built without opening a file.
   */
  private long Extension_ = StandardExtension_;
}
