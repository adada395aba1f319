package GNSS;

import java.io.File;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * A RinexFile that only accepts files passing isMFile. It also carries a time margin for widening
 * its epoch span.
 */
public class RinexMFile extends RinexFile {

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
  public RinexMFile() {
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
  public RinexMFile(String name) {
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
  public RinexMFile(File f) {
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

    // Check to make sure that this file is the Rinex type we expect.
    if (Ios_ == 0 && !isMFile()) {
      // A file that opened but has the wrong type still reports a nonzero status.
      Ios_ = 121;
    }

    // Let us set a safe extension to use later.
    if (System_ == Gnss.SYSTEM.GLONASS) {
      Extension_ = GlonassExtension_;
    } else {
      Extension_ = StandardExtension_;
    }

    return Ios_;
  }

  /**
   * Method for querying if we can read from this requested file type. By
   * default all this do is see if we can read from the file and if it has a .m
   * suffix. However we can override this in the subclass and provide more
   * stringent test.
   *
   * @return True if this file can be read.
   */
  @Override
  public boolean canRead() {
    // Both the base readability test and the type test must pass.
    if (super.canRead() && isMFile()) {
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
   * Default for objects built without opening a file, so getSafeExtension still returns the
   * two-hour value.
   */
  private long Extension_ = StandardExtension_;
}
