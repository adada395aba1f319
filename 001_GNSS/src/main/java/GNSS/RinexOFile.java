package GNSS;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * A RinexFile that only accepts files passing isOFile. It can estimate the data interval from the
 * epoch lines.
 */
public class RinexOFile extends RinexFile {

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
  public RinexOFile() {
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
  public RinexOFile(String name) {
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
  public RinexOFile(File f) {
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
    if (Ios_ == 0 && !isOFile()) {
      // A file that opened but has the wrong type still reports a nonzero status.
      Ios_ = 121;
    }

    return Ios_;
  }

  /**
   * Method for querying if we can read from this requested file type. By
   * default all this do is see if we can read from the file and if it has a .o
   * suffix. However we can override this in the subclass and provide more
   * stringent test.
   *
   * @return True if this file can be read.
   */
  @Override
  public boolean canRead() {
    if (super.canRead() && isOFile()) {
      return true;
    }
    return false;
  }

  /**
   * Determines the data interval in seconds as the median of the intervals
   * between epochs near the start and the end of the file.
   *
   * @return The data interval in seconds, or null if it cannot be found.
   */
  public Double readInterval() {

    try {

      // Can't read from a null file stream ptr.
      if (FileStream_ == null) {
        // Without an open stream there is nothing to read; Status_ and Ios_ are left unchanged.
        return null;
      }

      // Read through the file to find the start of the first and second
      // epoch to pick up epoch interval. Get the first ten epochs and find
      // the median time.
      String text;
      // Up to ten intervals come from the start of the data and up to ten from the end, twenty in
      // all. Each pass needs one more usable epoch than it yields intervals.
      int half_search = 10;
      int max_search = 2 * half_search;
      ArrayList<Double> interval_set = new ArrayList<Double>();
      // A negative value means no earlier epoch has been seen yet.
      long last_time = -1;

      // Read the first few epochs.
      FileStream_.seek(StartOfInfo_);
      while (((text = FileStream_.readLine()) != null) &&
             (interval_set.size() < half_search)) {
        Matcher_ = EpochEventPtrn_.matcher(text);
        // Only epoch lines whose group 7 reads 0 count. Other epoch lines are skipped without
        // resetting last_time, so an interval can span them.
        if (Matcher_.find(0) &&
            Integer.parseInt(Matcher_.group(7).trim()) == 0) {
          // Check current epoch.
          if (last_time < 0) {
            last_time = parseDate(Matcher_).getTime();
          } else {
            long time = parseDate(Matcher_).getTime();
            // Milliseconds to seconds, e.g. 30000 ms gives 30.0.
            interval_set.add(Double.valueOf(1e-3 * (time - last_time)));
            last_time = time;
          }
        }
      }

      // If we couldn't find the first event we are in trouble, catch the error.
      if (interval_set.size() == 0) {
        // Fewer than two usable epochs after StartOfInfo_ leave no interval at all.
        Status_ = "Searching for the first data epoch.";
        Ios_ = 5002;
        return null;
      }

      // Find the last set ensuring we get a full set of epochs, if possible.
      if (interval_set.size() == half_search) {

        // Go to the end of the file less 32 bytes.
        long offset = FileLength_ - 32L;
        // The backward pass runs only when the start pass filled all ten, so a short file uses
        // only its start intervals. Resetting the sentinel stops the first end epoch being paired
        // with the last start epoch.
        last_time = -1;

        // Read epochs backwards until we get the required amount.
        while (interval_set.size() < max_search) {

          // Step back one byte at a time until we are at the start of
          // a line, followed by an epoch_sample line. Set the stream
          // pointer to offset and read back one byte until we find
          // the beginning of a line and an epoch_sample line.
          FileStream_.seek(offset);
          boolean found = false;
          // Steps back one byte at a time until a line read from the current offset matches. It
          // also stops at the start of the file or at end of stream.
          while ((offset > 0) &&
              ((text = FileStream_.readLine()) != null) &&
              !(found = (Matcher_ = EpochEventPtrn_.matcher(text)).find(0))) {
            FileStream_.seek(--offset);
          }
          if (!found) {
            break;
          }

          // We have found the beginning of the line with the epoch info.
          // Get the date and time. Go back an extra one position.
          if (Matcher_ != null &&
              Integer.parseInt(Matcher_.group(7).trim()) == 0) {
            // Reading backwards, so the later time stamp is set first.
            if (last_time < 0) {
              // Going backwards, the later epoch comes first, so each interval is last_time minus
              // time to stay positive.
              last_time = parseDate(Matcher_).getTime();
            } else {
              long time = parseDate(Matcher_).getTime();
              interval_set.add(Double.valueOf(1e-3 * (last_time - time)));
              last_time = time;
            }
          }

          // Step offset back one position.
          offset--;

        }
      }

      // Sort the array list.
      Collections.sort(interval_set);

      // Return the median interval.
      // Both odd and even sample sizes are valid due to the
      // fact pretty much integer divide selects the correct
      // element in both cases.
      return interval_set.get(interval_set.size() / 2);

    } // End try to read the observation file.
    catch (IOException ex) {
      // The exception message is appended to the status, and the method then returns null.
      Status_ = "Reading file to determine the data interval.\n" + ex.getMessage();
      Ios_ = 5001;
    }

    // Return null.
    return null;
  }
}
