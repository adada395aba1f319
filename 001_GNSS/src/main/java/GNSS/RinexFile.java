package GNSS;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Declares common functionality of the obs modules.
 */
public class RinexFile
{     
  /**
   * Keys of HeaderInfo_. Antenna deltas and positions are stored as Double, names and types as
   * String, and TIME_OF_FIRST_OBS as Date.
   */
  public enum Fields {
    ANT_DEL_E,
    ANT_DEL_H,
    ANT_DEL_N,
    ANT_DEL_X,
    ANT_DEL_Y,
    ANT_DEL_Z,
    ANT_NO,
    ANT_TYPE,
    APP_POS_X,
    APP_POS_Y,
    APP_POS_Z,
    INTERVAL,
    MARKER_NAME,
    TIME_OF_FIRST_OBS,
    TIME_OF_LAST_OBS,
    TIME_SYSTEM
  };
  /**
   * Constructs a new RinexFile object.
   */
  public RinexFile()
  {
  }
  /**
   * Constructs a new RinexFile object and opens the file.
   * @param name The RINEX file name.
   */
  public RinexFile ( String name )
  {
    open(name);
  }
  /**
   * Constructs a new RinexFile object and opens the file.
   * @param file The RINEX file.
   */
  public RinexFile ( File file )
  {
    open(file);
  }
  /**
   * @param name The RINEX file name.
   */
  public int open ( String name )
  {
    try
    {
      return open(new File(name));
    }
    catch ( NullPointerException npe )
    {
      // new File(null) throws NullPointerException, reported here as code 1.
      Status_ = "No file name was entered.";
      return (Ios_ = 1);
    }
  }
  /**
   * @param file The RINEX file.
   */
  public int open ( File file )
  {
    // clean up
    initAll();
    // check input
    Ios_ = 0;
    Status_ = "";
    File_ = file;
    if ( File_ == null )
    {
      Status_ = "file = null.";
      // Codes: 100 null file, 101 missing, 102 not a regular file, 103 unreadable, 104 open
      // failure. Otherwise the header scan result is used.
      Ios_ = 100;
    }
    else if ( !File_.exists() )
    {
      Status_ = "\"" + File_.toString() + "\" does not exist.";
      Ios_ = 101;
    }
    else if ( !File_.isFile() )
    {
      Status_ = "\"" + File_.toString() + "\" is not a file.";
      Ios_ = 102;
    }
    else if ( !File_.canRead() )
    {
      Status_ = "can not read \"" + File_.toString() + "\".";
      Ios_ = 103;
    }
    // open file
    else try
    {
      FileStream_ = new RandomAccessFile(File_, "r");
      // read header record
      if ( (Ios_ = scanHeader()) == 0 ) FileLength_ = File_.length();
    }
    catch ( IOException ioe ) 
    {
      Status_ = "opening \"" + File_.toString() + "\"\n" + ioe.getMessage();
      Ios_ = 104;
    }
    // return
    return Ios_;
  }
  public int close()
  {
    // close file
    if ( FileStream_ != null ) try
    {
      FileStream_.close();
      // The stream is cleared only after a successful close; on failure it stays set and Ios_
      // becomes 201.
      FileStream_ = null;
    }
    catch ( IOException ioe )
    {
      Status_ = "closeing \"" + File_.toString() + "\"\n" + ioe.getMessage();
      Ios_ = 201;
    }
    // return
    return Ios_;
  }
  public boolean canRead()
  {
    if ( File_ == null ) return false;
    return File_.canRead();
  }
  public boolean canWrite()
  {
    if ( File_ == null ) return false;
    return File_.canWrite();
  }
  public boolean exists()
  {
    if ( File_ == null ) return false;
    return File_.exists();
  }


  public Double format()
  {
    return Format_;
  }
  /**
   * Returns the value of expected field.
   * @param key The expected field.
   * @return File field value or null on failure.
   */
  public Object get ( Fields key )
  {
    if ( HeaderInfo_.containsKey(key) )
    {
      return HeaderInfo_.get(key);
    }
    return null;
  }
  /**
   * Returns the value of expected field.
   * @param name The name of expected the field.
   * @return File field value or null on failure.
   */
  public Object get ( String name )
  {
    try
    {
      // Fields.valueOf throws for a name not in the enum, and that is returned as null.
      return HeaderInfo_.get(Fields.valueOf(name));
    }
    catch ( IllegalArgumentException iaex )
    {
      return null;
    }
  }
  public String getAbsolutePath()
  {
    if ( File_ != null ) return File_.getAbsolutePath();
    return ".";
  }
  public String getCanonicalPath()
  {
    if ( File_ != null )
    {
      try
      {
        return File_.getCanonicalPath();
      }
      catch ( IOException ex )
      {
        // If the canonical path cannot be resolved, the absolute path is used.
        return File_.getAbsolutePath();
      }
    }
    return ".";
  }
  public File getFile()
  {
    return File_;
  }
  public int getIos()
  {
    return Ios_;
  }
  public String getName()
  {
    if ( File_ != null ) return File_.getName();
    return "";
  }
  public String getPath()
  {
    // Strips the file name and one separator from the canonical path. Example: "/data/abc.o" gives
    // "/data".
    return getCanonicalPath().substring(0,getCanonicalPath().length()-getName().length()-1);
  }
  /**
   * Returns the status of the last opertation.
   * @return The status of the last opertation.
   */
  public String getStatus()
  {
    return Status_;
  }
  public Gnss.SYSTEM getSystem()
  {
    return System_;
  }
  /**
   * Checks whether the expected field is defined in the file.
   * @param key The expected field.
   * @return True if the field exists, otherwise false.
   */
  public boolean has ( Fields key )
  {
    return HeaderInfo_.containsKey(key);
  }
  /**
   * Checks whether the expected field is defined in the file.
   * @param name The name of expected field.
   * @return True if the field exists, otherwise false.
   */
  public boolean has ( String name )
  {
    try
    {
      // An unknown field name is treated as absent.
      return HeaderInfo_.containsKey(Fields.valueOf(name));
    }
    catch ( IllegalArgumentException iaex )
    {
      return false;
    }
  }
  /**
   * (Re)sets the state
   * and closes the file if it is open.
   */
  public void initAll()
  {
    // -1 marks the state as not opened; open resets it to 0 before scanning.
    Ios_ = -1;
    Status_ = "";
    Format_ = null;
    System_ = null;
    Type_ = null;
    HeaderInfo_.clear();
    close();
    File_ = null;
  }
  /**
   * Initiates variables that are dependent on the file format.
   * @param format The RINEX file format.
   */
  private void initFormatDependentVariables ( Double format )
  {
    // O file
    if ( Type_.equals("O") )
    {
      // format below 3.0
      if ( format < 3.0 )
      {
        // Before 3.0, each date field is 3 characters wide with a 2-digit year; seconds take 11
        // characters. Group 7 is the event flag and group 8 the satellite count, which the epoch
        // searches read.
        EpochEventPtrn_ = Pattern.compile(
            "^([ \\d]{2}\\d)" // year
            + "([ \\d]{2}\\d)" // month
            + "([ \\d]{2}\\d)" // day
            + "([ \\d]{2}\\d)" // hour
            + "([ \\d]{2}\\d)" // minute
            + "([ \\d]{3}\\.\\d[ \\d]{6})" // second
            + "([ \\d]{2}\\d)" // event flag
            + "([ \\d]{2}\\d)"); // satellite count
      }
      // format 3.0 and above
      else
      {
        // From 3.0 on, records start with "> " and carry a 4-digit year. Group numbering stays the
        // same as before 3.0, so groups 7 and 8 are still the flag and count.
        EpochEventPtrn_ = Pattern.compile(
            "^> ([ \\d]{3}\\d)" // year
            + " ([ \\d]\\d)" // month
            + " ([ \\d]\\d)" // day
            + " ([ \\d]\\d)" // hour
            + " ([ \\d]\\d)" // minute
            + "([ \\d]{3}\\.\\d[ \\d]{6}) " // second
            + " (\\d)" // event flag
            + "([ \\d]{2}\\d)"); // satellite count
      }
    }
    // N file
    else if ( Type_.equals("N") )
    {
      // set time system
      if ( ! HeaderInfo_.containsKey(Fields.TIME_SYSTEM) )
      {
        if ( System_ == Gnss.SYSTEM.GLONASS ) HeaderInfo_.put(Fields.TIME_SYSTEM, "GLO");
        else HeaderInfo_.put(Fields.TIME_SYSTEM, "GPS");
      }
      // format below 3.0
      if ( format < 3.0 )
      {
        // Group 1 is the satellite number, so date groups begin at 2. The last three groups are
        // clock terms in D or E exponent form and are not read by parseDate.
        EpochEventPtrn_ = Pattern.compile(
            "^([ \\d]\\d)" // satellite number
            + " ([ \\d]\\d)" // year
            + " ([ \\d]\\d)" // month
            + " ([ \\d]\\d)" // day
            + " ([ \\d]\\d)" // hour
            + " ([ \\d]\\d)" // minute
            + "([ \\d]{3}\\.\\d)" // second
            + "([ \\d\\-\\+]{2}\\.\\d{12}[DEde][\\-\\+]\\d{2})" // a-zero
            + "([ \\d\\-\\+]{2}\\.\\d{12}[DEde][\\-\\+]\\d{2})" // a-one
            + "([ \\d\\-\\+]{2}\\.\\d{12}[DEde][\\-\\+]\\d{2})");
      }
      // format 3.0 and above
      else
      {
        // The satellite field may start with a system letter. Seconds here are whole numbers.
        EpochEventPtrn_ = Pattern.compile(
            "^([ GRES][ \\d]\\d)" // satellite number
            + " ([ \\d]{3}\\d)" // year
            + " ([ \\d]\\d)" // month
            + " ([ \\d]\\d)" // day
            + " ([ \\d]\\d)" // hour
            + " ([ \\d]\\d)" // minute
            + " ([ \\d]\\d)" // second
            + "([ \\d\\-\\+]{2}\\.\\d{12}[DEde][\\-\\+]\\d{2})" // a-zero
            + "([ \\d\\-\\+]{2}\\.\\d{12}[DEde][\\-\\+]\\d{2})" // a-one
            + "([ \\d\\-\\+]{2}\\.\\d{12}[DEde][\\-\\+]\\d{2})");
      }
    }
    // M file
    else if ( Type_.equals("M") )
    {
      // set time system
      if ( ! HeaderInfo_.containsKey(Fields.TIME_SYSTEM) )
      {
        HeaderInfo_.put(Fields.TIME_SYSTEM, "GPS");
      }
      // A RINEX 2 met record: 1X,I2 year, five times 1X,I2, then F7.1 values.
      EpochEventPtrn_ = Pattern.compile(
          "^ ([ \\d]\\d)" // year
          + " ([ \\d]\\d)" // month
          + " ([ \\d]\\d)" // day
          + " ([ \\d]\\d)" // hour
          + " ([ \\d]\\d)" // minute
          + " ([ \\d]\\d)" // second
          + "([ \\d\\-]{5}\\.\\d)");
    }
  }
  protected boolean isDateOk ( Date date, long ms_interval, long ms_limit ) 
  {
    // non-null input
    if ( date != null )
    {
      // get fraction of interval from the date
      long tmp = date.getTime() % ms_interval;
      // tested value is close enough to a multiple of the interval
      return ((tmp < ms_limit) || (StrictMath.abs(ms_interval - tmp) < ms_limit));
    }
    return false;
  }
  public boolean isFile()
  {
    if ( File_ == null ) return false;
    return File_.isFile();
  }
  public boolean isMFile()
  {
    if ( Type_ == null ) return false;
    return Type_.equals("M");
  }
  public boolean isNFile()
  {
    if ( Type_ == null ) return false;
    return Type_.equals("N");
  }
  public boolean isOFile()
  {
    if ( Type_ == null ) return false;
    return Type_.equals("O");
  }
  public long length()
  {
    if ( File_ != null ) return File_.length();
    return 0;
  }
  protected Date parseDate ( Matcher matcher )
  {
    // reset the matcher
    matcher.find(0);
    // break apart the record into date & time components
    int offset = 0;
    // N epoch patterns put the satellite number in group 1, so the date fields start one group
    // later.
    if (Type_.equals("N")) offset = 1;
    // GLO time
    if ( ((String) HeaderInfo_.get(Fields.TIME_SYSTEM)).equals("GLO") )
    {
      UtcEpoch_.set(
        rectifyYear(Integer.valueOf(matcher.group(1+offset).trim())),
        Integer.valueOf(matcher.group(2+offset).trim()) - 1,
        Integer.valueOf(matcher.group(3+offset).trim()),
        Integer.valueOf(matcher.group(4+offset).trim()),
        Integer.valueOf(matcher.group(5+offset).trim()));
      Double second = Double.valueOf(matcher.group(6+offset).trim());
      UtcEpoch_.set(Calendar.SECOND,second.intValue());
      UtcEpoch_.set(Calendar.MILLISECOND,
        (int) (1000.0 * (second - second.intValue()) + 0.5));
      return UtcEpoch_.getTime();
    }
    // GPS time
    GpsEpoch_.set(
        rectifyYear(Integer.valueOf(matcher.group(1+offset).trim())),
        Integer.valueOf(matcher.group(2+offset).trim()) - 1,
        Integer.valueOf(matcher.group(3+offset).trim()),
        Integer.valueOf(matcher.group(4+offset).trim()),
        Integer.valueOf(matcher.group(5+offset).trim()));
    Double second = Double.valueOf(matcher.group(6+offset).trim());
    GpsEpoch_.set(Calendar.SECOND,second.intValue());
    GpsEpoch_.set(Calendar.MILLISECOND,
        (int) (1000.0 * (second - second.intValue()) + 0.5));
    return GpsEpoch_.getTime();
  }
  /**
   *  Compares a new and the currently set time systems.
   * @param name The time system extracted from the currently read RINEX record.
   * @throws RuntimeException If the time system has conflicting values.
   */
  private void parseTimeSystem ( String name )
  {
    // check for a conflict
    if ( HeaderInfo_.containsKey(Fields.TIME_SYSTEM) )
    {
      // A blank field counts as GPS. An equal value is accepted silently; any other value throws,
      // and scanHeader reports it as 2009.
      if ( (
        (name.equals("   ") || name.equals("GPS"))
        && ((String) HeaderInfo_.get(Fields.TIME_SYSTEM)).equals("GPS")
      ) || ( ((String) HeaderInfo_.get(Fields.TIME_SYSTEM)).equals(name) ) )
      {
      }
      else throw new RuntimeException(
          "time system = \"" + name + "\"" +
          "does not match current value = \"" + HeaderInfo_.get(Fields.TIME_SYSTEM) + "\"");
    }
    // add new time system
    else
    {
      // Only blank, GPS, GLO and GAL are accepted; blank is stored as GPS.
      if ( name.equals("   ") || name.equals("GPS") )
      {
        HeaderInfo_.put(Fields.TIME_SYSTEM,new String("GPS"));
      }
      else if ( name.equals("GLO") )
      {
        HeaderInfo_.put(Fields.TIME_SYSTEM,name);
      }
      else if ( name.equals("GAL") )
      {
        HeaderInfo_.put(Fields.TIME_SYSTEM,name);
      }
      else throw new RuntimeException(
          "invalid time system = \"" + name + "\"");
    }
  }
  /**
   * Reads time from the first epoch record in "O/N/M" file.
   * @return Time of the first epoch, null on failure. 
   * Status of the method can be verified with {@link #getIos()} method 
   * and failure reason with {@link #getStatus()} method.
   */
  public Date readTimeOfFirstEpoch()
  {
    return readTimeOfFirstEpoch(0);
  }
  /**
   * Reads time from the first epoch record in "O/N/M" file.
   * @param min_number_of_satellites The minimum number of satellites in the epoch.
   * @return Time of the first epoch, null on failure.
   * Status of the method can be verified with {@link #getIos()} method
   * and failure reason with {@link #getStatus()} method.
   */
  public Date readTimeOfFirstEpoch ( int min_number_of_satellites )
  {
    return readTimeOfFirstEpoch(min_number_of_satellites, 0.0);
  }
  /**
   * Reads time from the first epoch record in "O/N/M" file.
   * @param min_number_of_satellites The minimum number of satellites in the epoch.
   * @param interval The expected repeatability of the epoch time, 
   * in seconds (e.g., 3600.0, 86400.0).
   * @return Time of the first epoch, null on failure. 
   * Status of the method can be verified with {@link #getIos()} method 
   * and failure reason with {@link #getStatus()} method.
   */
  public Date readTimeOfFirstEpoch ( int min_number_of_satellites, double interval )
  {
    // The default limit is a tenth of the interval, or 10 ms for short or zero intervals. Example:
    // 30.0 s allows 3.0 s; 0.0 s allows 0.01 s.
    return readTimeOfFirstEpoch(min_number_of_satellites, interval,
      interval > 0.01 ? interval / 10.0/* 10% */ : 0.01/* 10ms */);
  }
  /**
   * Reads time from the first epoch record in "O/N/M" file.
   * @param interval The expected repeatability of the epoch time, 
   * in seconds (e.g., 3600.0, 86400.0).
   * @param limit The expected limit on the repeatability of the epoch time, 
   * in seconds (e.g., 0.1, 30.0).
   * @param min_number_of_satellites The minimum number of satellites in the epoch.
   * @return Time of the first epoch, null on failure. 
   * Status of the method can be verified with {@link #getIos()} method 
   * and failure reason with {@link #getStatus()} method.
   */
  public Date readTimeOfFirstEpoch ( int min_number_of_satellites, double interval, double limit )
  {
    try
    {
      // make sure that there is a file stream to read from
      if ( FileStream_ == null )
      {
        return null;
      }
      // convert arguments to milliseconds
      long ms_interval = safelyConvertToMillis(interval);
      long ms_limit = safelyConvertToMillis(limit);
      // set the file position to the first record after the header
      FileStream_.seek(StartOfInfo_);
      // initialize the search records
      String text;
      // loop to read records
      while ( (text = FileStream_.readLine()) != null )
      {
        // break apart the record into date & time components
        if ( (Matcher_ = EpochEventPtrn_.matcher(text)).find(0) )
        {
          // get the date of the record
          Date date = parseDate(Matcher_);
          // OK record time is found for M or N file
          if ( ! Type_.equals("O") ) return date;
          // event flag equal to zero, and satellite count ok
          if (
            Integer.parseInt(Matcher_.group(7).trim()) == 0
            && Integer.parseInt(Matcher_.group(8).trim()) >= min_number_of_satellites
          )
          {
            // time value passes interval check
            if ( isDateOk(date, ms_interval, ms_limit) ) return date;
          }
        }
      }
      // could not read a valid data if here
      Status_ = "could not find the first epoch";
      // The assignment records the error code; both branches return null.
      return (Ios_ = 3002) == -1 ? null : null;
    }
    catch ( IOException ex )
    {
      Status_ = "reading time of the first epoch\n" + ex.getMessage();
      return (Ios_ = 3001) == -1 ? null : null;
    }
  }
  /**
   * Reads time from the first epoch record in "O/N/M" file.
   * @param interval The expected repeatability of the epoch time, 
   * in seconds (e.g., 3600.0, 86400.0).
   * @return Time of the first epoch, null on failure. 
   * Status of the method can be verified with {@link #getIos()} method 
   * and failure reason with {@link #getStatus()} method.
   */
  public Date readTimeOfFirstEpoch ( double interval )
  {
    return readTimeOfFirstEpoch(0,interval);
  }
  /**
   * Reads time from the first epoch record in "O/N/M" file.
   * @param interval The expected repeatability of the epoch time, 
   * in seconds (e.g., 3600.0, 86400.0).
   * @param limit The expected limit on the repeatability of the epoch time, 
   * in seconds (e.g., 0.1, 30.0).
   * @return Time of the first epoch, null on failure. 
   * Status of the method can be verified with {@link #getIos()} method 
   * and failure reason with {@link #getStatus()} method.
   */
  public Date readTimeOfFirstEpoch ( double interval, double limit )
  {
    return readTimeOfFirstEpoch(0,interval,limit);
  }
  /**
   * Reads time from the last epoch record in "O/N/M" file.
   * @return Time of the last epoch, null on failure. 
   * Status of the method can be verified with {@link #getIos()} method 
   * and failure reason with {@link #getStatus()} method.
   */
  public Date readTimeOfLastEpoch()
  {
    return readTimeOfLastEpoch(0);
  }
  /**
   * Reads time from the last epoch record in "O/N/M" file.
   * @param min_number_of_satellites The minimum number of satellites in the epoch.
   * @return Time of the last epoch, null on failure.
   * Status of the method can be verified with {@link #getIos()} method
   * and failure reason with {@link #getStatus()} method.
   */
  public Date readTimeOfLastEpoch ( int min_number_of_satellites )
  {
    return readTimeOfLastEpoch(min_number_of_satellites, 0.0);
  }
  /**
   * Reads time from the last epoch record in "O/N/M" file.
   * @param min_number_of_satellites The minimum number of satellites in the epoch.
   * @param interval The expected repeatability of the epoch time, 
   * in seconds (e.g., 3600.0, 86400.0).
   * @return Time of the last epoch, null on failure. 
   * Status of the method can be verified with {@link #getIos()} method 
   * and failure reason with {@link #getStatus()} method.
   */
  public Date readTimeOfLastEpoch ( int min_number_of_satellites, double interval )
  {
    // Same default as the first-epoch search: a 3600.0 s interval allows 360.0 s.
    return readTimeOfLastEpoch(min_number_of_satellites, interval,
      interval > 0.01 ? interval / 10.0/* 10% */ : 0.01/* 10ms */);
  }
  /**
   * Reads time from the last epoch record in "O/N/M" file.
   * @param interval The expected repeatability of the epoch time, 
   * in seconds (e.g., 3600.0, 86400.0).
   * @param limit The expected limit on the repeatability of the epoch time, 
   * in seconds (e.g., 0.1, 30.0).
   * @param min_number_of_satellites The minimum number of satellites in the epoch.
   * @return Time of the last epoch, null on failure. 
   * Status of the method can be verified with {@link #getIos()} method 
   * and failure reason with {@link #getStatus()} method.
   */
  public Date readTimeOfLastEpoch ( int min_number_of_satellites, double interval, double limit )
  {
    try
    {
      // make sure that there is a file stream to read from
      if ( FileStream_ == null )
      {
        return null;
      }
      // convert arguments to milliseconds
      long ms_interval = safelyConvertToMillis(interval);
      long ms_limit = safelyConvertToMillis(limit);
      // set the file position close to the end of file
      long offset = FileLength_ - 32;
      FileStream_.seek(offset);
      // initialize the search record
      String text;
      // loop to read records
      while ( offset > 0 && (text = FileStream_.readLine()) != null )
      {
        // break apart the record into date & time components
        if ( (Matcher_ = EpochEventPtrn_.matcher(text)).find(0) )
        {
          // get the date of the record
          Date date = parseDate(Matcher_);
          // OK record time is found for M or N file
          if ( ! Type_.equals("O") ) return date;
          // event flag equal to zero, and number of satellite ok
          if (
            Integer.parseInt(Matcher_.group(7).trim()) == 0
            && Integer.parseInt(Matcher_.group(8).trim()) >= min_number_of_satellites
          )
          {
            // time value passes interval check
            if ( isDateOk(date, ms_interval, ms_limit) ) return date;
          }
        }
        // step back one byte
        FileStream_.seek(--offset);
      }
      // could not read a valid data
      Status_ = "could not find the last epoch";
      return (Ios_ = 4003) == -1 ? null : null;
    }
    catch ( IOException ex )
    {
      Status_ = "reading time of the last epoch\n" + ex.getMessage();
      return (Ios_ = 4001) == -1 ? null : null;
    }
  }
  /**
   * Reads time from the last epoch record in "O/N/M" file.
   * @param interval The expected repeatability of the epoch time, 
   * in seconds (e.g., 3600.0, 86400.0).
   * @return Time of the last epoch, null on failure. 
   * Status of the method can be verified with {@link #getIos()} method 
   * and failure reason with {@link #getStatus()} method.
   */
  public Date readTimeOfLastEpoch ( double interval )
  {
    return readTimeOfLastEpoch(0,interval);
  }
  /**
   * Reads time from the last epoch record in "O/N/M" file.
   * @param interval The expected repeatability of the epoch time, 
   * in seconds (e.g., 3600.0, 86400.0).
   * @param limit The expected limit on the repeatability of the epoch time, 
   * in seconds (e.g., 0.1, 30.0).
   * @return Time of the last epoch, null on failure. 
   * Status of the method can be verified with {@link #getIos()} method 
   * and failure reason with {@link #getStatus()} method.
   */
  public Date readTimeOfLastEpoch ( double interval, double limit )
  {
    return readTimeOfLastEpoch(0,interval,limit);
  }
  /**
   * Converts file type and satellite system to an enumerated constant.
   * @param type The type of RINEX file.
   * @param system The satellite system.
   * @return The enumerated constant.
   */
  private Gnss.SYSTEM rectifySystem ( String type, String system )
  {
    // O M N file
    if ( type.equals("O") || type.equals("N") || type.equals("M") )
    {
      // A blank system column means GPS.
      if ( system.equals(" ") ) return Gnss.SYSTEM.GPS;
      for( Gnss.SYSTEM tmp : Gnss.SYSTEM.values() )
      {
        if( tmp.equalsIgnoreCase(system) )
        {
          return tmp;
        }
      }
      throw new RuntimeException("invalid satellite system  = \"" + system + "\"");
    }
    // G file
    if ( type.equals("G") ) return Gnss.SYSTEM.GLONASS;
    // H file
    if ( type.equals("H") ) return Gnss.SYSTEM.SBAS;
    // unknown file type
    throw new RuntimeException("invalid file type = \"" + type + "\"");
  }
  /**
   * Ensures that the file type is one of expected values.
   * @param type The type of RINEX file.
   * @param system The satellite system.
   * @return One of expected file types.
   * @throws RuntimeException If the file type is invalid.
   */
  private String rectifyType ( String type, String system )
  {
    // O, N or M file
    if( type.equals("O") || type.equals("N") || type.equals("M") )
    {
      return type;
    }
    // G or H file
    if ( type.equals("G") || type.equals("H") )
    {
      // G and H files are handled as N files. Their system comes from rectifySystem as GLONASS or
      // SBAS.
      return "N";
    }
    // unknown file type
    throw new RuntimeException("invalid file type = \"" + type + "\"");
  }
  /**
   * Ensures that the year is at least four digits using
   * Y2K conventions: values less than 80 <- 20xx values > 80 <- 19xx
   * @param year The year to work on.
   * @return 4-digit year.
   */
  private int rectifyYear ( Integer year )
  {
    return rectifyYear(year.intValue());
  }
  /**
   * Ensures that the year is at least four digits using
   * Y2K conventions: values less than 80 <- 20xx values > 80 <- 19xx
   * @param year The year to work on.
   * @return 4-digit year.
   */
  private int rectifyYear ( int year )
  {
    // Two-digit years 0 to 79 become 2000 to 2079, and 80 to 99 become 1980 to 1999. Values of 100
    // and above pass through, so four-digit years are unchanged. Example: 5 gives 2005, 98 gives
    // 1998.
    if( year < 80 ) return year + 2000;
    if( year < 100 ) return year + 1900;
    return year;
  }
  /**
   * Converts seconds to milliseconds, giving 1 for non-positive values.
   * @param value The value to convert.
   * @return Safe value for conversion to milliseconds.
   */
  protected long safelyConvertToMillis ( double value )
  {
    // Non-positive values become 1 ms. A 1 ms interval leaves a remainder of 0 for every date, so
    // an interval of 0.0 turns the interval check off. Example: 0.1 s gives 100 ms.
    return (value > 0.0 ? StrictMath.round(value*1000.0) : 1L);
  }
  /**
   * Reads the header record of the RINEX file.
   * @return I/O status: 0 - OK, otherwise error code
   */
  private int scanHeader()
  {
    String text = "UNKNOWN"; // to keep the compiler happy
    int ios;
    // The header is scanned only when Ios_ is 0, which open sets just before calling. Otherwise
    // the current Ios_ is returned unchanged.
    if ( (ios = Ios_) == 0 )
    try
    {
      // initialize
      FileStream_.seek(0);
      Ios_ = 0;
      Status_ = "";
      Format_ = null;
      System_ = null;
      Type_ = null;
      HeaderInfo_.clear();
      // read RINEX VERSION / TYPE record
      if ( (text = FileStream_.readLine()) == null )
      {
        Status_ = "empty file";
        ios = 2001;
      }
      else if ( (Matcher_ = RnxVerTypPtrn_.matcher(text)).find(0) )
      {
        // RINEX format
        if ( ! validType(Matcher_.group(2)) && ! validSystem(Matcher_.group(3)) )
        {
          Status_ = "invalid RINEX file type = \"" + Matcher_.group(2) + "\""
              + " sysetm = \"" + Matcher_.group(3) + "\"";
          ios = 2002;
        }
        // file type
        else if ( ! validType(Matcher_.group(2)) )
        {
          Status_ = "invalid RINEX file type = \"" + Matcher_.group(2) + "\"";
          ios = 2003;
        }
        // system
        else if ( ! validSystem(Matcher_.group(3)) )
        {
          Status_ = "invalid RINEX file system = \"" + Matcher_.group(3) + "\"";
          ios = 2004;
        }
        // everything ok
        else
        {
          // Order matters: Type_ and System_ must be set before initFormatDependentVariables,
          // which reads both to pick the epoch pattern and the time system.
          Format_ = Double.valueOf(Matcher_.group(1));
          Type_ = rectifyType(Matcher_.group(2),Matcher_.group(3));
          System_ = rectifySystem(Matcher_.group(2),Matcher_.group(3));
          initFormatDependentVariables(Format_);
        }
      }
      else
      {
        Status_ = "not a RINEX format file";
        ios = 2005;
      }
      // Lines are read until END OF HEADER. If the stream runs out first, text is null and the
      // result is 2006.
      while ( ios == 0 && (text = FileStream_.readLine()) != null )
      {
        // check end of header
        if ( (Matcher_ = EohPtrn_.matcher(text)).find(0) ) break;
        // antenna H/E/N delta
        if ( (Matcher_ = AntDelHenPtrn_.matcher(text)).find(0) )
        {
          HeaderInfo_.put(Fields.ANT_DEL_H, Double.valueOf(Matcher_.group(1)));
          HeaderInfo_.put(Fields.ANT_DEL_E, Double.valueOf(Matcher_.group(2)));
          HeaderInfo_.put(Fields.ANT_DEL_N, Double.valueOf(Matcher_.group(3)));
        }
        // antenna number & type
        else if ( (Matcher_ = AntNoTypePtrn_.matcher(text)).find(0) )
        {
          HeaderInfo_.put(Fields.ANT_NO, Matcher_.group(1));
          HeaderInfo_.put(Fields.ANT_TYPE, Matcher_.group(2));
        }
        // antenna position X/Y/Z
        else if ( (Matcher_ = AppPosXyzPtrn_.matcher(text)).find(0) )
        {
          HeaderInfo_.put(Fields.APP_POS_X, Double.valueOf(Matcher_.group(1)));
          HeaderInfo_.put(Fields.APP_POS_Y, Double.valueOf(Matcher_.group(2)));
          HeaderInfo_.put(Fields.APP_POS_Z, Double.valueOf(Matcher_.group(3)));
        }
        // marker name
        else if ( (Matcher_ = MarkerNamePtrn_.matcher(text)).find(0) )
        {
          HeaderInfo_.put(Fields.MARKER_NAME, Matcher_.group(1));
        }
        // observation interval
        else if ( (Matcher_ = IntervalPtrn_.matcher(text)).find(0) )
        {
          HeaderInfo_.put(Fields.INTERVAL, Double.valueOf(Matcher_.group(1)));
        }
        // time of first observations
        else if ( (Matcher_ = TimeOfFirstObsPtrn_.matcher(text)).find(0) )
        {
          // get the time system
          parseTimeSystem(Matcher_.group(7));
          // save the time
          HeaderInfo_.put(Fields.TIME_OF_FIRST_OBS, parseDate(Matcher_));
        }
      }
      // keep the error found in the first record
      if ( ios != 0 ) return ios;
      if ( text != null )
      {
        // Data records start right after the END OF HEADER line; the epoch searches seek here.
        StartOfInfo_ = FileStream_.getFilePointer();
        ios = 0;
        return ios;
      }
      Status_ = "END OF HEADER not found";
      ios = 2006;
    }
    catch ( NumberFormatException nfe )
    {
      Status_ = "nfe in RINEX header " + text.substring(60).trim() + "record\n" + nfe.getMessage();
      ios = 2007;
    }
    catch ( StringIndexOutOfBoundsException sioobe )
    {
      Status_ = "sioobe in RINEX header " + text.substring(60).trim() + "record\n" + sioobe.getMessage();
      ios = 2008;
    }
    catch ( EOFException eof )
    {
      Status_ = "eof reached";
      ios = -1;
    }
    catch ( RuntimeException re )
    {
      Status_ = "re in RINEX header " + text.substring(60).trim() + "record\n" + re.getMessage();
      ios = 2009;
    }
    catch ( IOException e )
    {
      Status_ = "e in RINEX header " + text.substring(60).trim() + "record\n" + e.getMessage();
      ios = 2010;
    }
    // done
    return ios;
  }
  
  
  
  /**
   * Reports the position of the file pointer.
   * @return The position of the file pointer, long.
   */
  public long tell()
  {
    try
    {
      return FileStream_.getFilePointer();
    }
    catch ( IOException ioe)
    {
      // On a read error the end of the file is reported.
      return FileLength_;
    }
  }
  /**
   * Reports the position of the file pointer as
   * a percentage of the file length.
   * @return The percentage of the file pointer, integer.
   */
  public int tellPercentage()
  {
    try
    {
      // The product is computed in long before the division. Example: position 512 of 2048 gives
      // 25.
      return (FileLength_ == 0 ? 0 : (int) (100*FileStream_.getFilePointer()/FileLength_));
    }
    catch( IOException ioe )
    {
      // On a read error the position is reported as complete.
      return 100;
    }
  }
  /**
   * Verify that the string is a valid system abbreviation
   * The input string is not case sensitive
   * @param system The satellite system.
   * @return True if valid, otherwise false.
   */
  private boolean validSystem ( String system )
  {
    // Any system string that starts with a blank is accepted, matching the blank-means-GPS rule in
    // rectifySystem.
    if ( system.startsWith(" ") ) return true;
    for( Gnss.SYSTEM tmp : Gnss.SYSTEM.values() )
    {
      if( tmp.equalsIgnoreCase(system) )
      {
        return true;
      }
    }
    return false;
  }
  /**
   * Check whether expected RINEX file type is valid or not.
   * @param type RINEX file type (e.g., "O", "N", "M", "G", "H").
   * @return True if valid, or false if not.
   */
  private boolean validType ( String type )
  {
    // not one of the known types
    if
    (
      ! type.equals("O") && ! type.equals("M") && ! type.equals("N")
      && ! type.equals("H") && ! type.equals("G")
    ) return false;
    return true;
  }
  /** General RINEX header patterns */
  private static final Pattern
          AntDelHenPtrn_ =
          Pattern.compile("^(.{14})(.{14})(.{14}).{18}ANTENNA: DELTA H/E/N *$"),
          AntNoTypePtrn_ =
          Pattern.compile("^(.{20})(.{20}).{20}ANT # / TYPE *$"),
          AppPosXyzPtrn_ =
          Pattern.compile("^(.{14})(.{14})(.{14}).{18}APPROX POSITION XYZ *$"),
          EohPtrn_ = Pattern.compile("^.{60}END OF HEADER *$"),
          IntervalPtrn_ =
          Pattern.compile("^(.{10}).{50}INTERVAL *$"),
          MarkerNamePtrn_ =
          Pattern.compile("^(.{60})MARKER NAME *$"),
          RnxVerTypPtrn_ =
          Pattern.compile("^(.{9}).{11}(.).{19}(.).{19}RINEX VERSION / TYPE *$"),
          TimeOfFirstObsPtrn_ =
          Pattern.compile("^(.{6})(.{6})(.{6})(.{6})(.{6})(.{13}).{5}(.{3}).{9}TIME OF FIRST OBS *$");
  
  
  
  /**
   * Instance of {@link java.util.regex.Matcher} class
   * to be used throughout the reading process.
   */
  protected Matcher Matcher_;
  /**
   * The GPS time of the epoch.
   */
  protected GpsTime GpsEpoch_ = new GpsTime();
  /**
   * Instance of {@link java.util.regex.Pattern}
   * to be used throughout the reading process.
   */
  protected Pattern EpochEventPtrn_;
  /**
   * Input stream.
   */
   protected RandomAccessFile FileStream_;
  /**
   * The RINEX format of the file.
   */
  protected Double Format_;
  /**
   * Map for file header information
   */
  protected TreeMap<Fields,Object> HeaderInfo_ = new TreeMap<>();
  /**
   * Operation status.
   */
  protected String Status_ = "";
  /**
   * The UTC epoch.
   */
  protected UtcTime UtcEpoch_ = new UtcTime();
  /**
   * Length of the file.
   */
  protected long FileLength_ = 0L;
  /**
   * The offset of the start of observation records.
   */
  protected long StartOfInfo_ = 0L;
  /**
   * RINEX file.
   */
  protected File File_ = null;
  /**
   * The type of satellite system.
   */
  protected Gnss.SYSTEM System_;
  /**
   * The RINEX file type.
   */
  protected String Type_;
  /**
   * The variable to report success or failure of I/O operation.
   */
  protected int Ios_ = -1;
}
