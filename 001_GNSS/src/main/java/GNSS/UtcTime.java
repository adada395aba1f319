package GNSS;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * <code>UtcTime</code> represents the GNSS axiom for the UTC time system.  The 
 * UTC time scale offers a rigorous definition of those time intervals that 
 * roughly coincide with the apparent motion of the Sun when viewed from the 
 * rotating and orbiting Earth.  UTC can be described by international 
 * agreement of those processes that have been established to generate time 
 * and frequency standards in a large number of national institutes located 
 * around the world. UTC is that time scale that is the basis of currently 
 * disseminated standard frequencies and time signals and is the reference 
 * for day-to-day activities of most of mankind.
 */
public class UtcTime
extends
GpsTime
{
	
	/**
	 * 
	 */
	public UtcTime()
	{
		super();
		super.setTimeZone(TimeZone.getTimeZone("UTC"));
	}
	
	/**
	 * 
	 * @param aLocale
	 */
	public UtcTime(Locale aLocale)
	{
		super(aLocale);
		super.setTimeZone(TimeZone.getTimeZone("UTC"));
	}
	
	/**
	 * 
	 * @param epoch
	 */
	public UtcTime(final Calendar epoch)
	{
		// Only the instant is copied from epoch; its zone and settings do not carry over, and
		// fields are read in UTC.
		super();
		super.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Lenient mode lets out-of-range fields roll over instead of throwing, and Sunday as first
		// day fixes the week-of-year fields.
		super.setLenient(true);
		super.setFirstDayOfWeek(Calendar.SUNDAY);
		super.setTime(epoch.getTime());
		// Forces all calendar fields to be computed now from the copied instant.
		super.complete();
	}
	
	/**
	 * 
	 * @param epoch
	 */
	public UtcTime(final Date epoch)
	{
		super();
		// Same setup as the Calendar constructor, taking the instant straight from the Date.
		super.setTimeZone(TimeZone.getTimeZone("UTC"));
		super.setLenient(true);
		super.setFirstDayOfWeek(Calendar.SUNDAY);
		super.setTime(epoch);
		super.complete();
	}
	
	/**
	 * 
	 * @param year
	 * @param day_of_year
	 */
	public UtcTime(final int year,final int day_of_year)
	{
		super(year,day_of_year);
		// The zone is switched to UTC only after the GpsTime constructor has set the fields.
		super.setTimeZone(TimeZone.getTimeZone("UTC"));
	}
	
	/**
	 * 
	 * @param year
	 * @param month
	 * @param day
	 */
	public UtcTime(final int year,final int month,final int day)
	{
		super(year,month,day);
		super.setTimeZone(TimeZone.getTimeZone("UTC"));
	}
	
	/**
	 * 
	 * @param year
	 * @param day_of_year
	 * @param hour
	 * @param minute
	 * @param second
	 */
	public UtcTime(final int year,final int day_of_year,final int hour,
			final int minute,final int second)
	{
		super(year,day_of_year,hour,minute,second);
		super.setTimeZone(TimeZone.getTimeZone("UTC"));
	}
	
	/**
	 * 
	 * @param year
	 * @param day_of_year
	 * @param hour
	 * @param minute
	 * @param second
	 */
	public UtcTime(final int year,final int day_of_year,
			final int hour,final int minute,final double second)
	{
		super(year,day_of_year,hour,minute,second);
		super.setTimeZone(TimeZone.getTimeZone("UTC"));
	}
	
	/**
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @param hour
	 * @param minute
	 * @param second
	 */
	public UtcTime(final int year,final int month,final int day,
			final int hour,final int minute,final int second)
	{
		super(year,month,day,hour,minute,second);
		super.setTimeZone(TimeZone.getTimeZone("UTC"));
	}
	
	/**
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @param hour
	 * @param minute
	 * @param second
	 */
	public UtcTime(final int year,final int month,final int day,
			final int hour,final int minute,final double second)
	{
		super(year,month,day,hour,minute,second);
		super.setTimeZone(TimeZone.getTimeZone("UTC"));
	}
}
