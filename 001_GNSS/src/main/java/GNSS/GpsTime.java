package GNSS;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extension for {@link GregorianCalendar} extending class for easy conversion with GNSS applications.
 * 
 * <p>
 * GpsTime is just like {@link GregorianCalendar}, but contains custom parsing and formatting methods
 * which may be useful in GNSS processing applications. It also extends the behaviour of
 * {@link Calendar#get(int)} such that it may be used with the following fields:
 * {@link #MODIFIED_JULIAN_DAY}, {@link #GPS_WEEK}, {@link #SECOND_OF_DAY} and
 * {@link #SECOND_OF_WEEK}.
 * </p>
 * <p>
 * See {@link GpsTimeZone} for details on time zones used in the calendar operations
 * </p>
 * 
 * 
 */
public class GpsTime extends GregorianCalendar {

	/**
	 * Negative values cannot clash with Calendar field numbers, which start at zero. get and set
	 * handle them before reaching GregorianCalendar.
	 */
	public static final int MODIFIED_JULIAN_DAY = -1;
	public static final int GPS_WEEK = -2;
	public static final int SECOND_OF_DAY = -3;
	public static final int SECOND_OF_WEEK = -4;

	// The following are handy synonyms
	public static final int MJD = MODIFIED_JULIAN_DAY;
	public static final int SOD = SECOND_OF_DAY;
	public static final int SOW = SECOND_OF_WEEK;

  /**
   * Default constructor. Constructs a GpsTime object with the current date/time.
   */
  public GpsTime() {
  	// Each instance gets its own zone because complete() changes the zone for every instant. A
  	// shared zone would carry one object's offset into another.
  	super(new GpsTimeZone());
  	// Lenient mode lets set() take out-of-range values, such as SECOND up to 86399 or MILLISECOND
  	// 1000, and carries them into larger fields. SECOND_OF_DAY and SECOND_OF_WEEK depend on this.
  	setLenient(true);
  	// GPS weeks start on Sunday. Only the week-numbering fields use this setting; SECOND_OF_WEEK
  	// reads DAY_OF_WEEK directly.
  	setFirstDayOfWeek(SUNDAY);
  	complete();
  }

  /**
   * Constructs a GpsTime object with the current date/time with a specified {@link Locale}.
   * @param aLocale The {@link Locale} to be used.
   */
  public GpsTime(Locale aLocale) {
		super(new GpsTimeZone(), aLocale);
		setLenient(true);
	  setFirstDayOfWeek(SUNDAY);
		complete();
	}

  /**
   * Constructs a GpsTime object with a given {@link Calendar} object.
   * @param epoch The calendar with a date/time to use.
   */
  public GpsTime(Calendar epoch) {
  	super(new GpsTimeZone());
  	setLenient(true);
  	setFirstDayOfWeek(SUNDAY);
  	// Only the instant is taken from epoch; its zone and calendar settings are not carried over.
  	setTime(epoch.getTime());
  	complete();
  }

  /**
   * Constructs a GpsTime object with a given {@link Date}.
   * @param epoch The date to use.
   */
  public GpsTime(Date epoch) {
  	super(new GpsTimeZone());
  	setLenient(true);
  	setFirstDayOfWeek(SUNDAY);
  	setTime(epoch);
  	complete();
  }

  /**
   * Constructs a GpsTime object with a given year and day.
   * @param year The year to use.
   * @param day_of_year The day of the year to use.
   */
  public GpsTime(int year, int day_of_year) {
  	super(new GpsTimeZone());
  	setLenient(true);
  	setFirstDayOfWeek(SUNDAY);
    set(YEAR, year);
    set(DAY_OF_YEAR, day_of_year);
    set(HOUR_OF_DAY, 0);
    set(MINUTE, 0);
    set(SECOND, 0);
    set(MILLISECOND, 0);
    // complete() fixes the time from the values set. Under lenient mode, a DAY_OF_YEAR beyond the
    // year's length carries into the next year.
    complete();
  }

  /**
   * Constructs a GpsTime object with a given year, month and day.
   * @param year The year to use.
   * @param month The month to use.
   * @param day The day to use.
   */
  public GpsTime(int year, int month, int day) {
  	super(new GpsTimeZone());
  	setLenient(true);
  	setFirstDayOfWeek(SUNDAY);
    set(YEAR, year);
    set(MONTH, month);
    set(DATE, day);
    set(HOUR_OF_DAY, 0);
    set(MINUTE, 0);
    set(SECOND, 0);
    set(MILLISECOND, 0);
    complete();
  }

  /**
   * Constructs a GpsTime object with a given year, day and time.
   * @param year The year to use.
   * @param day_of_year The day to use.
   * @param hour The hour to use.
   * @param minute The minute to use.
   * @param second The second to use.
   */
  public GpsTime(int year, int day_of_year, int hour, int minute, int second) {
  	super(new GpsTimeZone());
  	setLenient(true);
  	setFirstDayOfWeek(SUNDAY);
    set(YEAR, year);
    set(DAY_OF_YEAR, day_of_year);
  	set(HOUR_OF_DAY, hour);
  	set(MINUTE, minute);
  	set(SECOND, second);
  	set(MILLISECOND, 0);
  	complete();
  }

  /**
   * @param year The year to use.
   * @param day_of_year The day to use.
   * @param hour The hour to use.
   * @param minute The minute to use.
   * @param second The second to use.
   */
  public GpsTime(int year, int day_of_year, int hour, int minute, double second) {
  	super(new GpsTimeZone());
  	setLenient(true);
  	setFirstDayOfWeek(SUNDAY);
    set(YEAR, year);
    set(DAY_OF_YEAR, day_of_year);
  	set(HOUR_OF_DAY, hour);
  	set(MINUTE, minute);
  	set(SECOND, (int)second);
  	set(MILLISECOND, (int)(MillisInSecond_*(second-(int)(second))+.5));
  	complete();
  }

  /**
   * @param year The year to use.
   * @param month The month to use.
   * @param day The day to use.
   * @param hour The hour to use.
   * @param minute The minute to use.
   * @param second The second to use.
   */
  public GpsTime(int year, int month, int day, int hour, int minute, int second) {
  	super(new GpsTimeZone());
  	setLenient(true);
  	setFirstDayOfWeek(SUNDAY);
  	set(YEAR, year);
    set(MONTH, month);
    set(DATE, day);
    set(HOUR_OF_DAY, hour);
    set(MINUTE, minute);
    set(SECOND, second);
    set(MILLISECOND, 0);
    complete();
  }

  /**
   * @param year The year to use.
   * @param month The month to use.
   * @param day The day to use.
   * @param hour The hour to use.
   * @param minute The minute to use.
   * @param second The second to use.
   */
  public GpsTime(int year, int month, int day, int hour, int minute, double second) {
    super(new GpsTimeZone());
  	setLenient(true);
  	setFirstDayOfWeek(SUNDAY);
    set(YEAR, year);
    set(MONTH, month);
    set(DATE, day);
    set(HOUR_OF_DAY, hour);
    set(MINUTE, minute);
    set(SECOND, (int)second);
    set(MILLISECOND, (int)(MillisInSecond_*(second-(int)(second))+.5));
    complete();
	}

  /**
   * Compares the time of this object with the argument.
   * @param anotherCalendar The {@link Calendar} object to compare to.
   * @return Zero if equal, a negative value if this object is earlier, a positive value otherwise.
   */
	@Override
	public int compareTo(Calendar anotherCalendar) {
		return super.compareTo(anotherCalendar);
	}

  /**
   * Compares the time of this object with the argument.
   * @param input The {@link Date} to compare.
   * @return Zero if equal, a negative value if this object is earlier, a positive value otherwise.
   */
	public int compareTo(Date input) {
		return getTime().compareTo(input);
	}

	@Override
	protected void complete() {
		TimeZone zone = getTimeZone();
		// After setTimeZone() installs a zone that is not a GpsTimeZone, the leap-second
		// adjustment is skipped.
		if (zone instanceof GpsTimeZone) {
			// Ensure that time calculations take into account leap seconds.
			// This code disallows overlap times in the GpsTime objects.
			GpsTimeZone gpszone = (GpsTimeZone)zone;
			// low is the milliseconds into the epoch day, and high is the millisecond value at
			// that day's start.
			long millis = getTimeInMillis();
			long low = millis % MillisInDay_;
			long high = millis-low;
			// Within the first getLeapSeconds(high) seconds after a midnight that follows a
			// leap-second day, the previous day is passed to setRawOffset. For example, a value of
			// 1 with low = 500 gives 500 < 1000, so high - MillisInDay_ is used.
			if (gpszone.isLeapSecondDay(high-MillisInDay_) && (low<1000*gpszone.getLeapSeconds(high)))
				gpszone.setRawOffset(high-MillisInDay_);
			else
				gpszone.setRawOffset(high);				
		}
		// The zone offset is updated for this instant before super.complete() computes the fields.
		super.complete();
	}
	
  /**
   * Returns the difference in decimal fractional days compared to the input calendar.
   * @param date
   * @return The difference in decimal fractional days compared to the input calendar.
   */
  public double diff(Calendar date) {
  	// The result is positive when this object is later. Two instants 43200000 ms apart give 0.5.
  	// The divisor 86400000 fits in an int.
  	return (double)(getTimeInMillis() - date.getTimeInMillis()) / (double)(SecondsInDay_ * MillisInSecond_);
  }
  
  /**
   * Returns the difference in decimal fractional days compared to the input date.
   * @param date
   * @return The difference in decimal fractional days compared to the input date.
   */
  public double diff(Date date) {
  	return (double)(getTimeInMillis() - date.getTime()) / (double)(SecondsInDay_ * MillisInSecond_);
  }

  /**
   * Returns the difference in decimal fractional days compared to the input date.
   * @param date
   * @return The difference in decimal fractional days compared to the input date.
   */
  public double diff(long date) {
  	return (double)(getTimeInMillis() - date) / (double)(SecondsInDay_ * MillisInSecond_);
  }

  /**
   * Initialise from a GPS week/TOW string. No day is required at the end of the string.
   * Example format: WWWW-TTTTTT, WWWW-TTTTTT.TT.
   * 
   * @param input The string to parse.
   * @throws ParseException
   */
  public void fromGpsString(String input) throws ParseException {
   	Matcher_ = AllSep_.matcher(input);
   	String tmp = Matcher_.replaceAll(" ");
  	Matcher_ = NonDigit_.matcher(tmp);
  	StringTokenizer tokens = new StringTokenizer(tmp);
  	// Separators between digits are turned into spaces first, and exactly two tokens are required.
  	// GPS_WEEK is set before SECOND_OF_WEEK: it moves to the week's start, then SECOND_OF_WEEK
  	// adds the days and resets the time of day. A fraction is truncated, so 345600.50 sets 345600.
  	if (Matcher_.find() || tokens.countTokens()!=2)
      throw new ParseException("GpsTime: GPS week/sow = \"" + input + "\"",0);
  	set(GPS_WEEK     , FOUR_DIGIT_PARSER.parse(tokens.nextToken()).intValue());
  	set(SECOND_OF_WEEK, SIX_DIGIT_PARSER.parse(tokens.nextToken()).intValue());
  	complete();
  }
  
  /**
   * Sets the time in this GpsTime object from a second of week string. No date information is required.
   * Useful when dates are not known (i.e. scrappy log files).
   * Example formats: TTTTTT, TTTTTT.TT.
   * 
   * @param input The GPS second of week string to parse.
   * @throws ParseException
   */
  public void fromGpsSecondOfWeekString(String input) throws ParseException {
   	// Blank input passes the character check but leaves nothing to parse, so DecimalFormat.parse
   	// throws ParseException.
   	Matcher_ = NonDigit_.matcher(input);
   	if (Matcher_.find())
      throw new ParseException("GpsTime: GPS sow = \"" + input + "\"",0);
  	set(SECOND_OF_WEEK, SIX_DIGIT_PARSER.parse(input.trim()).intValue());
  	complete();
}
  
  /**
   * Sets the time in this GpsTime object from a GPS week string. No time of day is required. Example format: WWWW.
   * @param input The GPS week string to parse.
   * @throws ParseException
   */
  public void fromGpsWeekString(String input) throws ParseException {
  	Matcher_ = NonDigit_.matcher(input);
  	if (Matcher_.find())
      throw new ParseException("GpsTime: GPS week = \"" + input + "\"",0);
  	set(GPS_WEEK, FOUR_DIGIT_PARSER.parse(input.trim()).intValue());
  	complete();
  }

  /**
   * Sets the time in this GpsTime object from an ISO hour string. No date information is required.
   * Example format: HH.
   * 
   * @param input The ISO hour string to parse.
   * @throws ParseException
   */
  public void fromIsoHString(String input) throws ParseException {
   	Matcher_ = NonDigit_.matcher(input);
   	if (Matcher_.find())
      throw new ParseException("GpsTime: ISO HH = \"" + input + "\"",0);
  	set(HOUR_OF_DAY, INT_PARSER.parse(input.trim()).intValue());
  	complete();
  }

  /**
   * Sets the time in this GpsTime object from an ISO hour/minute string. No date information is required.
   * Example format: HH:MM.
   * 
   * @param input The ISO hour:minute string to parse.
   * @throws ParseException
   */
  public void fromIsoHmString(String input) throws ParseException {
   	Matcher_ = TimeSep_.matcher(input);
   	String tmp = Matcher_.replaceAll(" ");
  	Matcher_ = NonDigit_.matcher(tmp);
  	StringTokenizer tokens = new StringTokenizer(tmp);
  	if (Matcher_.find() || tokens.countTokens()!=2)
      throw new ParseException("GpsTime: HH:MM = \"" + input + "\"",0);
  	set(HOUR_OF_DAY, INT_PARSER.parse(tokens.nextToken()).intValue());
  	set(MINUTE     , INT_PARSER.parse(tokens.nextToken()).intValue());
  	set(SECOND     , 0);
  	set(MILLISECOND, 0);
  	complete();
  }
  
  /**
   * Sets the time in this GpsTime object from an ISO hour/minute/second string. No date information is required.
   * Example format: HH:MM:SS.SS.
   * 
   * @param input The ISO hour:minute:second string to parse.
   * @throws ParseException
   */
  public void fromIsoHmsString(String input) throws ParseException {
   	Matcher_ = TimeSep_.matcher(input);
   	String tmp = Matcher_.replaceAll(" ");
  	Matcher_ = NonDigit_.matcher(tmp);
  	StringTokenizer tokens = new StringTokenizer(tmp);
  	if (Matcher_.find() || tokens.countTokens()!=3)
      throw new ParseException("GpsTime: HH:MM:SS = \"" + input + "\"",0);
  	set(HOUR_OF_DAY, INT_PARSER.parse(tokens.nextToken()).intValue());
  	set(MINUTE     , INT_PARSER.parse(tokens.nextToken()).intValue());
  	// The seconds field may carry a fraction, which is rounded to milliseconds as in the
  	// double-second constructors.
  	double second = SECONDS_PARSER.parse(tokens.nextToken()).doubleValue();
  	set(SECOND     , (int)second);
  	set(MILLISECOND, (int)(MillisInSecond_*(second-(int)(second))+.5));
  	complete();
}
  
  /**
   * Sets the time in this GpsTime object from an ISO date and time string.
   * Example format: YYYY-MM-DDTHH:MM:SS.SS.
   * 
   * @param input The ISO date and time string to parse.
   * @throws ParseException
   */
  public void fromIsoString(String input) throws ParseException {
   	Matcher_ = AllSep_.matcher(input);
   	String tmp = Matcher_.replaceAll(" ");
  	Matcher_ = NonDigit_.matcher(tmp);
  	StringTokenizer tokens = new StringTokenizer(tmp);
  	// AllSep_ also splits on T, giving six tokens. Months are read as 1 to 12 and stored
  	// zero-based.
  	if (Matcher_.find() || tokens.countTokens()!=6)
      throw new ParseException("GpsTime: YYYY-MM-DDTHH:MM:SS = \"" + input + "\"",0);
  	set(YEAR , INT_PARSER.parse(tokens.nextToken()).intValue());
  	set(MONTH, INT_PARSER.parse(tokens.nextToken()).intValue()-1);
  	set(DATE , INT_PARSER.parse(tokens.nextToken()).intValue());
  	set(HOUR_OF_DAY, INT_PARSER.parse(tokens.nextToken()).intValue());
  	set(MINUTE     , INT_PARSER.parse(tokens.nextToken()).intValue());
  	double second = SECONDS_PARSER.parse(tokens.nextToken()).doubleValue();
  	set(SECOND     , (int)second);
  	set(MILLISECOND, (int)(MillisInSecond_*(second-(int)(second))+.5));
  	complete();
}
  
  /**
   * Sets the time in this GpsTime object from an ISO year and day of year string. No month or day is required. Example format: YYYY-DDD.
   * @param input The ISO year and day of year string to parse.
   * @throws ParseException
   */
  
  public void fromIsoYdString(String input) throws ParseException {
  	Matcher_ = DateSep_.matcher(input);
  	String tmp = Matcher_.replaceAll(" ");
	  Matcher_ = NonDigit_.matcher(tmp);
  	StringTokenizer tokens = new StringTokenizer(tmp);
  	if (Matcher_.find() || tokens.countTokens()!=2)
      throw new ParseException("GpsTime: YYYY-DDD = \"" + input + "\"",0);
  	int year = INT_PARSER.parse(tokens.nextToken()).intValue();
  	// Years below 80 get 2000 added, 80 to 99 get 1900 added, and larger values are kept. So 79
  	// becomes 2079 and 80 becomes 1980.
  	if (year<80)
  		year += 2000;
  	else if (year<100)
  		year += 1900;
  	set(YEAR, year);
  	set(DAY_OF_YEAR, DAY_OF_YEAR_PARSER.parse(tokens.nextToken()).intValue());
  	complete();
}

  /**
   * Sets the time in this GpsTime object from an ISO date string. No time of date is required.
   * Example format: YYYY-MM-DD.
   * @param input The ISO year, month and day string to parse.
   * @throws ParseException
   */
  public void fromIsoYmdString(String input) throws ParseException {
  	Matcher_ = DateSep_.matcher(input);
  	String tmp = Matcher_.replaceAll(" ");
  	Matcher_ = NonDigit_.matcher(tmp);
  	StringTokenizer tokens = new StringTokenizer(tmp);
  	if (Matcher_.find() || tokens.countTokens()!=3)
      throw new ParseException("GpsTime: YYYY-MM-DD = \"" + input + "\"",0);
  	int year = INT_PARSER.parse(tokens.nextToken()).intValue();
  	if (year<80)
  		year += 2000;
  	else if (year<100)
  		year += 1900;
  	set(YEAR     , year);
  	set(MONTH    , INT_PARSER.parse(tokens.nextToken()).intValue()-1);
  	set(DATE     , INT_PARSER.parse(tokens.nextToken()).intValue());
  	complete();
}
  
  /**
   * Sets the date in this GpsTime object from a modified Julian day string. No other date
   * information is required.
   * 
   * @param input The modified Julian day string to parse.
   * @throws ParseException
   */
  public void fromMjdString(String input) throws ParseException {
   	Matcher_ = NonDigit_.matcher(input);
   	if (Matcher_.find())
      throw new ParseException("GpsTime: MJD = \"" + input + "\"",0);
  	set(MODIFIED_JULIAN_DAY, FIVE_DIGIT_PARSER.parse(input.trim()).intValue());
  	complete();
  }
  
  /**
   * Set the time in this GpsTime from a RINEX time stamp. Example format/string: "YY MM DD HH MM SS.SSSSSSS".
   * 
   * @param input
   * @throws ParseException
   */
  public void fromRinexString(String input) throws ParseException {
  	// No separator replacement is done here, so the fields must be separated by spaces.
  	Matcher_ = NonDigit_.matcher(input);
  	StringTokenizer tokens = new StringTokenizer(input);
    if (Matcher_.find() || tokens.countTokens()!=6)
        throw new ParseException("GpsTime: RINEX = \"" + input + "\"",0);
    int year = FOUR_DIGIT_PARSER.parse(tokens.nextToken()).intValue();
    if (year<80)
    	year += 2000;
    else if (year<100)
       year += 1900;
    set(YEAR     , year);
    set(MONTH    , INT_PARSER.parse(tokens.nextToken()).intValue()-1);
    set(DATE     , INT_PARSER.parse(tokens.nextToken()).intValue());
    set(HOUR_OF_DAY, INT_PARSER.parse(tokens.nextToken()).intValue());
    set(MINUTE     , INT_PARSER.parse(tokens.nextToken()).intValue());
    // Adding half a millisecond and truncating rounds to the nearest millisecond. For example,
    // 5.9996 becomes 6.0001, giving SECOND 6 and MILLISECOND 0.
    double second = SECONDS_PARSER.parse(tokens.nextToken()).doubleValue()+.0005;
    set(SECOND     , (int)second);
    set(MILLISECOND, (int)(MillisInSecond_*(second-(int)second)));
    complete();
  }
  
  /**
   * Set the time in this GpsTime as a SINEX date. Example format: YY:DDD.
   * 
   * @param input
   * @throws ParseException
   */
  public void fromSinexDateString(String input) throws ParseException {
   	Matcher_ = TimeSep_.matcher(input);
   	String tmp = Matcher_.replaceAll(" ");
  	Matcher_ = NonDigit_.matcher(tmp);
  	StringTokenizer tokens = new StringTokenizer(tmp);
  	if (Matcher_.find() || tokens.countTokens()!=2)
      throw new ParseException("GpsTime: YY:DDD = \"" + input + "\"",0);
  	int year = INT_PARSER.parse(tokens.nextToken()).intValue();
  	if (year<80)
  		year += 2000;
  	else if (year<100)
  		year += 1900;
  	set(YEAR, year);
  	set(DAY_OF_YEAR, DAY_OF_YEAR_PARSER.parse(tokens.nextToken()).intValue());
  	complete();
  }
  
  /**
   * Set the time in this GpsTime from a SINEX timestamp. Example format: YY:DDD:SSSSS.
   * 
   * @param input
   * @throws ParseException
   */
  public void fromSinexString(String input) throws ParseException {
   	Matcher_ = TimeSep_.matcher(input);
   	String tmp = Matcher_.replaceAll(" ");
  	Matcher_ = NonDigit_.matcher(tmp);
  	StringTokenizer tokens = new StringTokenizer(tmp);
  	if (Matcher_.find() || tokens.countTokens()!=3)
      throw new ParseException("GpsTime: YY:DDD:SSSSS = \"" + input + "\"",0);
  	int year = INT_PARSER.parse(tokens.nextToken()).intValue();
  	if (year<80)
  		year += 2000;
  	else if (year<100)
  		year += 1900;
  	set(YEAR, year);
  	set(DAY_OF_YEAR, DAY_OF_YEAR_PARSER.parse(tokens.nextToken()).intValue());
  	set(SOD, FIVE_DIGIT_PARSER.parse(tokens.nextToken()).intValue());
  	complete();
	}
  
  /**
   * Set the time in this GpsTime as a SINEX time. Example format: SSSSS.
   * 
   * @param input
   * @throws ParseException
   */
  public void fromSinexTimeString(String input) throws ParseException {
   	Matcher_ = NonDigit_.matcher(input);
   	if (Matcher_.find())
      throw new ParseException("GpsTime: SINEX sod = \"" + input + "\"",0);
  	set(SECOND_OF_DAY, FIVE_DIGIT_PARSER.parse(input.trim()).intValue());
  	complete();
}
  
  /**
   * Returns the integer value for the given field of the given date.
   * <p>
   * Apart from all the usual GregorianCalendar fields, the following ones are also recognised.
   * <ul>
   *   <li>MODIFIED_JULIAN_DAY</li>
   *   <li>GPS_WEEK</li>
   *   <li>SECOND_OF_DAY</li>
   *   <li>SECOND_OF_WEEK</li>
   * </ul>
   * </p>
   * 
   * @param field The calendar field to return.
   * @return The value of the requested field.
   */
  @Override
	public int get(int field) {
		switch (field) {
			case MODIFIED_JULIAN_DAY :
				complete();
    		// This counts whole days of the instant since the epoch, independent of the zone's
    		// fields. For example, 172800000 ms gives 40589.
    		return Mjd1970_ + (int)(super.getTimeInMillis()/MillisInDay_);
			case GPS_WEEK      :
				// Adding WeekOffset_ makes each seven-day block start on a Sunday. For MJD 44244,
				// the day set(GPS_WEEK) treats as week 0, (44244+3)/7 = 6321, and GpsWeek0_
				// cancels this to 0. MJD 44250 is still week 0, and 44251 is week 1.
				return (get(MODIFIED_JULIAN_DAY) + WeekOffset_)/DaysInWeek_ + GpsWeek0_;
			case SECOND_OF_DAY :
				// Milliseconds are dropped, so 01:02:03 gives 3723.
				return super.get(SECOND) + 60*(super.get(MINUTE) + 60*super.get(HOUR_OF_DAY));
			case SECOND_OF_WEEK: {
				// Sunday falls to the default branch, so weeks run Sunday to Saturday. A Tuesday
				// at 01:00:00 gives 3600 + 2*86400 = 176400.
				switch (super.get(DAY_OF_WEEK)) {
		    	case MONDAY   :
		    		return get(SECOND_OF_DAY)+1*SecondsInDay_;
		    	case TUESDAY  :
		    		return get(SECOND_OF_DAY)+2*SecondsInDay_;
		    	case WEDNESDAY:
		    		return get(SECOND_OF_DAY)+3*SecondsInDay_;
		    	case THURSDAY :
		    		return get(SECOND_OF_DAY)+4*SecondsInDay_;
		    	case FRIDAY   :
		    		return get(SECOND_OF_DAY)+5*SecondsInDay_;
		    	case SATURDAY :
		    		return get(SECOND_OF_DAY)+6*SecondsInDay_;
		    	default       :
		    		return get(SECOND_OF_DAY);
				}
			}
			default            :
    		return super.get(field);
		}
	}

  /**
   * Method returning the time zone used in this calendar.
   * @return The time zone used in this calendar.
   */
  @Override
	public TimeZone getTimeZone() {
		return super.getTimeZone();
	}
  
  /**
   * Sets the given calendar field to the given value. Apart from the usual GregorianCalendar
   * fields, the following ones are also recognised:
   * <ul>
   *   <li>SECOND_OF_DAY</li>
   *   <li>SECOND_OF_WEEK</li>
   *   <li>GPS_WEEK</li>
   *   <li>MODIFIED_JULIAN_DAY</li>
   * </ul>
   * <p>
   * The day offset of a SECOND_OF_WEEK value is kept and added when GPS_WEEK is set afterwards.
   * </p>
   * 
   * @param field The given calendar field.
   * @param value The value to be set.
   */
  @Override
	public void set(int field, int value) {
		switch (field) {
			case SECOND_OF_WEEK :
				// The whole days place the date within the GPS week already held, counted from its
				// Sunday. They stay stored until a later GPS_WEEK set adds and clears them. For
				// example, 90061 moves to Monday and sets SECOND to 3661, which lenient mode
				// spreads to 01:01:01.
				StoreDayOfWeek_ = value/SecondsInDay_;
				add(DAY_OF_YEAR, StoreDayOfWeek_ - (get(DAY_OF_WEEK) - SUNDAY));
		    set(HOUR_OF_DAY, 0);
		    set(MINUTE, 0);
		    set(SECOND, value%SecondsInDay_);
				set(MILLISECOND, 0);
				break;
			// The date is kept and only the time of day is replaced. Values over 86399 carry into
			// following days.
			case SECOND_OF_DAY :
		    set(HOUR_OF_DAY, 0);
		    set(MINUTE, 0);
		    set(SECOND, value);
		    set(MILLISECOND, 0);
				break;
			case MODIFIED_JULIAN_DAY :
				set(YEAR, 1970);
		    set(MONTH, 0);
		    set(DATE, 1);
		    // add on DAY_OF_YEAR shifts by whole days and carries across year ends, so an MJD of
		    // 40590 lands three days after the base day.
		    add(DAY_OF_YEAR, value-Mjd1970_);
				break;
			case GPS_WEEK :
				set(YEAR, 1980);
		    set(MONTH, 0);
		    set(DATE, 6);
				// Week 0 begins on the day set above. The stored SECOND_OF_WEEK day offset is
				// added here and then reset to zero.
				add(DAY_OF_YEAR, (value*DaysInWeek_)+StoreDayOfWeek_);
				StoreDayOfWeek_ = 0;
				break;
			default: super.set(field, value);
		}
	}

	/**
   * @return Return a string version.
   */
  public String toGpsString() {
  	// SECOND_OF_WEEK is at most 604799, which fits in six digits.
  	return FOUR_DIGIT_FORMAT.format(get(GPS_WEEK)) + "-" + SIX_DIGIT_FORMAT.format(get(SECOND_OF_WEEK));
  }

  /**
   * @return Return the GPS SOW as a six digit string.
   */
  public String toGpsSecondOfWeekString() {
  	return SIX_DIGIT_FORMAT.format(get(SECOND_OF_WEEK));
  }

  /**
   * @return Return a short string.
   */
  public String toGpsWeekString() {
  	return FOUR_DIGIT_FORMAT.format(get(GPS_WEEK));
  }

  /**
   * @return Return a string version (YYYY-MM-DDTHH:MM:SS).
   */
  public String toIsoString() {
    StringBuilder output = new StringBuilder();
    output.append(toIsoYmdString()).append("T").append(toIsoHmsString());
    return output.toString();
  }

	/**
   * @return Return the year, month and day (YYYY-MM-DD).
   */
  public String toIsoYmdString() {
    StringBuilder output = new StringBuilder();
    output.append(FOUR_DIGIT_PARSER.format(get(YEAR))).append("-")
          .append(TWO_DIGIT_FORMAT.format(get(MONTH)+1)).append("-")
          .append(TWO_DIGIT_FORMAT.format(get(DATE)));
    return output.toString();
  }

	/**
   * @return Return a short string.
   */
  public String toIsoHString() {
  	return TWO_DIGIT_FORMAT.format(get(HOUR_OF_DAY));
  }

	/**
   * @return Return a short string.
   */
  public String toIsoHmString() {
    StringBuilder output = new StringBuilder();
    output.append(TWO_DIGIT_FORMAT.format(get(HOUR_OF_DAY))).append(":")
          .append(TWO_DIGIT_FORMAT.format(get(MINUTE)));
    return output.toString();
  }

	/**
   * @return Return a short string.
   */
  public String toIsoHmsString() {
    StringBuilder output = new StringBuilder();
    output.append(TWO_DIGIT_FORMAT.format(get(HOUR_OF_DAY))).append(":")
          .append(TWO_DIGIT_FORMAT.format(get(MINUTE)))     .append(":")
          .append(TWO_DIGIT_FORMAT.format(get(SECOND)));
    return output.toString();
  }

	/**
   * @return Return a string version with nearest 10th of a second.
   */
  public String toIsoHms1String() {
    // Rounding on a copy carries into the seconds, so 12:00:00.960 gives 12:00:01.0.
    GpsTime rounded = (GpsTime) clone();
    rounded.add(MILLISECOND, 50);
    StringBuilder output = new StringBuilder();
    output.append(rounded.toIsoHmsString()).append(".")
          .append(FRACTION1_FORMAT.format(rounded.get(MILLISECOND)/100));
    return output.toString();
  }

	/**
   * @return Return a string version with nearest 100th of a second.
   */
  public String toIsoHms2String() {
    GpsTime rounded = (GpsTime) clone();
    rounded.add(MILLISECOND, 5);
    StringBuilder output = new StringBuilder();
    output.append(rounded.toIsoHmsString()).append(".")
          .append(TWO_DIGIT_FORMAT.format(rounded.get(MILLISECOND)/10));
    return output.toString();
  }

	/**
   * @return Return a string version with nearest millisecond.
   */
  public String toIsoHms3String() {
    StringBuilder output = new StringBuilder();
    output.append(TWO_DIGIT_FORMAT.format(get(HOUR_OF_DAY))).append(":")
          .append(TWO_DIGIT_FORMAT.format(get(MINUTE)))     .append(":")
          .append(TWO_DIGIT_FORMAT.format(get(SECOND)))     .append(".")
          .append(THREE_DIGIT_FORMAT.format(get(MILLISECOND)));
    return output.toString();
  }

	/**
   * @return Return a year and day of year (YYYY-DDD).
   */
  public String toIsoYdString() {
    StringBuilder output = new StringBuilder();
    output.append(FOUR_DIGIT_PARSER.format(get(YEAR))).append("-")
          .append(THREE_DIGIT_FORMAT.format(get(DAY_OF_YEAR)));
    return output.toString();
  }

	/**
   * @return Return the modified Julian day as a string.
   */
  public String toMjdString() {
  	return FIVE_DIGIT_PARSER.format(get(MODIFIED_JULIAN_DAY));
  }

  /**
   * @return Return a string suitable for RINEX files.
   */
  public String toRinexString ()
  {
    StringBuilder output = new StringBuilder();
    output.append(" ")
          .append(TWO_DIGIT_FORMAT.format(get(YEAR)%100)).append(" ")
          .append(TWO_DIGIT_FORMAT.format(get(MONTH)+1)).append(" ")
          .append(TWO_DIGIT_FORMAT.format(get(DATE))).append(" ")
          .append(TWO_DIGIT_FORMAT.format(get(HOUR_OF_DAY))).append(" ")
          .append(TWO_DIGIT_FORMAT.format(get(MINUTE))).append(" ")
          .append(TWO_DIGIT_FORMAT.format(get(SECOND))).append(".")
          .append(THREE_DIGIT_FORMAT.format(get(MILLISECOND))).append("0000");
    return output.toString();
  }
  
  /**
   * @return Return a string suitable for SINEX files.
   */
  public String toSinexString ()
  {
    StringBuilder output = new StringBuilder();
    output.append(toSinexDateString()).append(":")
          .append(toSinexTimeString());
    return output.toString();
  }
  
  /**
   * @return Return a string suitable for Sinex files.
   */
  public String toSinexDateString ()
  {
    StringBuilder output = new StringBuilder();
    output.append(TWO_DIGIT_FORMAT.format(get(YEAR)%100)).append(":")
          .append(THREE_DIGIT_FORMAT.format(get(DAY_OF_YEAR)));
    return output.toString();
  }
  
  /**
   * @return Return the second of day as a five digit string.
   */
  public String toSinexTimeString() {
  	return FIVE_DIGIT_FORMAT.format(get(SECOND_OF_DAY));
  }

  /**
   * @return Return the formatted data.
   */
  @Override
	public String toString() {
  	return toIsoString();
  }

  /**
   * Parsers to perform string based input of integers
   */
  private static final DecimalFormat INT_PARSER        = new DecimalFormat("#0");
  /**
   * The patterns set formatting widths only. Parsing reads all leading digits regardless of how
   * many # signs the pattern has.
   */
  private static final DecimalFormat DAY_OF_YEAR_PARSER= new DecimalFormat("##0");
  private static final DecimalFormat FOUR_DIGIT_PARSER = new DecimalFormat("###0");
  private static final DecimalFormat FIVE_DIGIT_PARSER = new DecimalFormat("####0");
  private static final DecimalFormat SIX_DIGIT_PARSER  = new DecimalFormat("#####0");
  private static final DecimalFormat SECONDS_PARSER    = new DecimalFormat("##.0######");
  
  /**
   * Fractional decimal part of seconds.
   */
  private static final DecimalFormat FRACTION1_FORMAT    = new DecimalFormat ("0");

  /**
   * Formatters for format integers of between 2 and 6 digits with leading zeroes.
   */
  private static final DecimalFormat TWO_DIGIT_FORMAT = new DecimalFormat("00");
  private static final DecimalFormat THREE_DIGIT_FORMAT = new DecimalFormat("000");
  private static final DecimalFormat FOUR_DIGIT_FORMAT  = new DecimalFormat("0000");
  private static final DecimalFormat FIVE_DIGIT_FORMAT = new DecimalFormat("00000");
  private static final DecimalFormat SIX_DIGIT_FORMAT  = new DecimalFormat("000000");

  /**
   * Matchers used to identify columns in strings.
   */
  private static final Pattern DateTimeSep_  = Pattern.compile("(?<=\\d)T(?=\\d)");
  private static final Pattern TimeSep_      = Pattern.compile("(?<=\\d):(?=\\d)");
  private static final Pattern DateSep_      = Pattern.compile("(?<=\\d)[\\-/](?=\\d)");
  /**
   * The lookbehind and lookahead only match a separator with a digit on each side. Doubled
   * separators, a leading minus sign and a trailing T stay in the string and then fail NonDigit_.
   */
  private static final Pattern AllSep_       = Pattern.compile("(?<=\\d)[T:\\-/](?=\\d)");
  /**
   * Only spaces, digits and dots pass this check; tabs or any other character make the parse
   * methods throw. Dots are accepted in every field, and integer fields drop the fraction through
   * intValue().
   */
  private static final Pattern NonDigit_     = Pattern.compile("[^ 0-9\\.]");

  /**
   * Used in GPS time to GregorianCalendar time conversion and vice-versa
   */
  private static final int GpsWeek0_ =  -6321;
  /**
   * Modified Julian Day of the epoch day that getTimeInMillis() counts from.
   */
  private static final int Mjd1970_  =  40587;

  /**
   * Miscellaneous constants
   */
  private static final int DaysInWeek_=7;
  private static final int MillisInSecond_=1000;
  private static final int SecondsInDay_=60*60*24;
  /**
   * MJD + 3 is a multiple of 7 on Sundays (44244 + 3 = 6321*7), so the integer division changes
   * week on Sunday.
   */
  private static final int WeekOffset_=3;

  /**
   * Conversion day in milliseconds
   */
  private static final long MillisInDay_ = 86400000L;

	private Matcher Matcher_;
	private int StoreDayOfWeek_ = 0;
  
}
