/*
 * Computes tick positions and label text for a plot axis, on either a numeric scale or a time
 * scale in a given time zone. Each public get...Labels call refills two sorted maps. ALabels_
 * holds the main ticks, keyed by Double or Date, where an empty string marks an unlabelled minor
 * tick. BLabels_ holds secondary date labels. Min_ and Max_ record the axis range that goes with
 * them. Time spans pick a step from fixed tables, align a cursor to it and walk to the end, while
 * decimal years and sub-six-second spans reuse the decimal algorithm and map the results back to
 * Dates; each call overwrites the previous result.
 */
package NorteRen;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.TreeMap;

public class AxisLabels
{
	public static final long MillisOfDay = 86400000;
	public static final long MillisOfHour = 3600000;
	public static final long MillisOfMinute = 60000;
	public static final long MillisOfSecond = 1000;
	/**
	 * Maps a power of ten to its SI prefix symbol; passed as the prefixes argument of
	 * getDecimalLabels, which picks the largest key not above the data's order of magnitude.
	 */
	public static final SortedMap<Integer, String> SITimePrefixes_ = new TreeMap<Integer, String> ()
		{
			{
			put (  -12, "p" );
			put (  -9, "n" );
			put (  -6, "\u00b5" );
			put (  -3, "m" );
			put (  -2, "c" );
			put ( 0, "" );
			put (   3, "k" );
			put (   6, "M" );
			put (   9, "G" );
			}
		};
	/**
	 * Same lookup for lengths, over a narrower set of powers.
	 */
	public static final SortedMap<Integer, String> SILengthPrefixes_ = new TreeMap<Integer, String> ()
		{
			{
			put (  -9, "n" );
			put (  -6, "\u00b5" );
			put (  -3, "m" );
			put (  -2, "c" );
			put ( 0, "" );
			put (   3, "k" );
			}
		};

	/**
	 * Mantissas tried besides 1 when choosing the decimal grid step; the step is one of these, or
	 * 1, times a power of ten.
	 */
	static final double [] DecimalMultiples_ = { 2., 3., 4., 5. };
	/**
	 * Candidate tick steps in milliseconds, in ascending order; findInterval takes the first that
	 * yields no more than max_labels ticks, so every table must stay ascending.
	 */
	static final long [] DayMultiples_ =
			{
			MillisOfDay,
			MillisOfDay / 2 * 3,
			MillisOfDay * 2,
			MillisOfDay * 7,
			MillisOfDay * 14,
			MillisOfDay * 28
			};
	/**
	 * Same role for spans labelled by hour, running on into whole days.
	 */
	static final long [] HourMultiples_ =
			{
			MillisOfHour,
			MillisOfHour * 2,
			MillisOfHour * 3,
			MillisOfHour * 4,
			MillisOfHour * 6,
			MillisOfHour * 8,
			MillisOfHour * 12,
			MillisOfDay,
			MillisOfDay / 2 * 3,
			MillisOfDay * 2,
			MillisOfDay * 7,
			MillisOfDay * 14,
			MillisOfDay * 28
			};
	/**
	 * Same role for spans labelled by minute.
	 */
	static final long [] MinuteMultiples_ = 
			{
			MillisOfMinute,
			MillisOfMinute * 2,
			MillisOfMinute * 5,
			MillisOfMinute * 10,
			MillisOfMinute * 15,
			MillisOfMinute * 20,
			MillisOfMinute * 30,
			MillisOfHour,
			MillisOfMinute * 90,
			MillisOfHour * 2,
			MillisOfMinute * 300,
			MillisOfHour * 10,
			MillisOfMinute * 900,
			MillisOfHour * 20,
			MillisOfHour * 30,
			MillisOfHour * 60
			};
	/**
	 * Same role for spans labelled by second.
	 */
	static final long [] SecondMultiples_ = 
			{
			MillisOfSecond,
			MillisOfSecond * 2,
			MillisOfSecond * 5,
			MillisOfSecond * 10,
			MillisOfSecond * 15,
			MillisOfSecond * 20,
			MillisOfSecond * 30,
			MillisOfMinute,
			MillisOfSecond * 60 * 3 / 2,
			MillisOfMinute * 2,
			MillisOfSecond * 60 * 5,
			MillisOfMinute * 10,
			MillisOfSecond * 60 * 15,
			MillisOfMinute * 20,
			MillisOfMinute * 30,
			MillisOfHour
			};
	/**
	 * Cursor for time ticks: findInterval leaves it on the first tick and getTimeLabels advances
	 * it, so findInterval must run first.
	 */
	private Date Start_ = new Date();
	/**
	 * Pattern applied to the day labels put into BLabels_.
	 */
	private DateFormat DateFormat_ = DateFormat.LONG;
	private DecimalFormat DF_ = new DecimalFormat();
	private GregorianCalendar Calendar_ = new GregorianCalendar();
	/**
	 * Axis end reached by the last labelling: a Double after getDecimalLabels, a Date after the
	 * time and decimal-year methods, null before any call.
	 */
	private Object Max_;
	private Object Min_;
	private SimpleDateFormat SDF_ = new SimpleDateFormat();
	/**
	 * Main ticks, from position to text, kept in axis order by the TreeMap; keys in one map must
	 * be all Double or all Date to stay comparable.
	 */
	private SortedMap<Object, String> ALabels_ 
			= new TreeMap<Object, String> ();
	/**
	 * Secondary labels, such as the date at the first tick of each day; several methods also use
	 * it as scratch space, so its content only means something after a labelling call returns.
	 */
	private SortedMap<Object, String> BLabels_ 
			= new TreeMap<Object, String> ();
	private String UnitsPrefix_ = new String ( "" );

	/**
	 * Each constant holds a SimpleDateFormat pattern: LONG gives year-month-day, SHORT gives year
	 * and day of year; toString returns the pattern so it can go straight to applyPattern.
	 */
	public enum DateFormat
	{
		LONG ( "yyyy-MM-dd" ), SHORT ( "yyyy-DDD" );

		@Override
		public String toString()
			{
			return Name_;
			}

		private DateFormat ( String name )
			{
			Name_ = name;
			}

		private final String Name_;
	}

	/**
	 * Calendar_ and SDF_ both get this zone, so calendar fields and formatted text follow it.
	 */
	public AxisLabels ( TimeZone zone )
		{
		Calendar_.setTimeZone ( zone );
		SDF_.setTimeZone ( zone );
		}

	/**
	 * Min_ and Max_ keep their last values.
	 */
	public void clear ()
		{
		ALabels_.clear();
		BLabels_.clear();
		UnitsPrefix_ = "";
		}

	public int countALabels ()
		{
		return ALabels_.size();
		}

	public int countBLabels ()
		{
		return BLabels_.size();
		}

	/**
	 * Fills gaps between main time ticks with unlabelled ticks. The mean spacing is the span
	 * divided by the number of main ticks, and the ladder below maps it to a smaller round step; a
	 * mean above 7 days or at most 5 s adds nothing.
	 */
	private void addMinorTimeTicks ( Date epoch0, Date epoch1,
			boolean tick_marks )
		{
		if ( tick_marks && ! epoch1.equals ( epoch0 ) && ALabels_.size() > 0 )
			{
			long interval = epoch1.getTime() - epoch0.getTime();
			interval = (interval > 0 ? interval :
					-interval) / ALabels_.size();
			// Example: a 6 h span with 6 ticks gives a mean of 3,600,000 ms, which is not above a
			// day over 24 but is above a day over 48, so minor ticks fall every 900,000 ms, or 15
			// minutes.
			if ( interval > 86400000 * 7 )
				return;
			else
				if ( interval > 86400000 * 3 )
					interval = 86400000;
				else
					if ( interval > 86400000 )
						interval = 86400000 / 4;
					else
						if ( interval > 86400000 / 2 )
							interval = 86400000 / 8;
						else
							if ( interval > 86400000 / 4 )
								interval = 86400000 / 12;
							else
								if ( interval > 86400000 / 8 )
									interval = 86400000 / 24;
								else
									if ( interval > 86400000 / 24 )
										interval = 86400000 / 48;
									else
										if ( interval > 86400000 / 48 )
											interval = 86400000 / 96;
										else
											if ( interval > 600000 )
												interval = 300000;
											else
												if ( interval > 300000 )
													interval = MillisOfMinute;
												else
													if ( interval > MillisOfMinute )
														interval = 30000;
													else
														if ( interval > 30000 )
															interval = 15000;
														else
															if ( interval > 10000 )
																interval = 5000;
															else
																if ( interval > 5000 )
																	interval = MillisOfSecond;
																else
																	return;
			// Rounding epoch0 down to a multiple of the step and adding one step gives the first
			// multiple strictly after epoch0, counted in milliseconds since the epoch.
			Date value = new Date ( epoch0.getTime() -
					epoch0.getTime() % interval + interval );
			while ( value.before ( epoch1 ) )
				{
				if ( ! ALabels_.containsKey ( value ) )
					ALabels_.put ( (Date) value.clone(), "" );
				value.setTime ( value.getTime() + interval );
				}
			}
		}

	/**
	 * Maps labels from a numeric scale back to instants by straight-line interpolation: value0
	 * maps to epoch0, value1 to epoch1, and a value halfway between lands halfway in time. Min_
	 * and Max_ must hold Doubles on entry and hold Dates on exit.
	 */
	private void convertDoublesToDates ( Date epoch0, Date epoch1,
			double value0, double value1 )
		{
		// BLabels_ holds the numeric labels while ALabels_ is rebuilt with Date keys, then it is
		// emptied.
		BLabels_.putAll ( ALabels_ );
		ALabels_.clear();
		Iterator<Object> itr = BLabels_.keySet().iterator();
		long delta_long = epoch1.getTime() - epoch0.getTime();
		double delta_double = value1 - value0;
		while ( itr.hasNext() )
			{
			Double tmp = (Double) itr.next();
			ALabels_.put(new Date ( epoch0.getTime() +
					StrictMath.round ( delta_long * ((tmp - value0) /
					delta_double) ) ), BLabels_.get ( tmp ) );
			}

		BLabels_.clear();
		Double tmp = (Double) Min_;
		Min_ = new Date ( epoch0.getTime() +
			StrictMath.round ( delta_long * ((tmp - value0) /
			delta_double) ) );
		tmp = (Double) Max_;
		Max_ = new Date ( epoch0.getTime() +
				StrictMath.round ( delta_long * ((tmp - value0) /
				delta_double) ) );
		}

	/**
	 * At a day step only a date label is wanted, so after the common walk the date labels replace
	 * the hour text in ALabels_ and BLabels_ ends empty.
	 */
	public void getDayLabels ( Date epoch0, Date epoch1, int max_labels,
			boolean minimal )
		{
		getTimeLabels ( epoch0, epoch1, max_labels, minimal,
				DayMultiples_, "HH" );
		ALabels_.clear();
		ALabels_.putAll ( BLabels_ );
		BLabels_.clear();
		}

	/**
	 * Returns the live map, not a copy, so later calls change what the caller holds.
	 */
	public SortedMap<Object, String> getALabels ()
		{
		return ALabels_;
		}

	public SortedMap<Object, String> getBLabels ()
		{
		return BLabels_;
		}

	public void getDecimalLabels ( double lower, double upper, int max_labels,
			boolean minimal )
		{
		getDecimalLabels ( lower, upper, max_labels, minimal, false, null );
		}

	public void getDecimalLabels ( double lower, double upper, int max_labels,
			boolean minimal, boolean minor_ticks )
		{
		getDecimalLabels ( lower, upper, max_labels, minimal, minor_ticks, null );
		}

	/**
	 * Builds a numeric scale of about max_labels steps from lower to upper. With minimal, labels
	 * stay within [lower, upper] and Min_/Max_ are those bounds. Otherwise the last grid point
	 * below lower and the first at or above upper are added, and Min_/Max_ become the outer
	 * labels. A range per label of at most 0.001 leaves the maps empty and Min_/Max_ untouched.
	 */
	public void getDecimalLabels ( double lower, double upper, int max_labels,
			boolean minimal, boolean minor_ticks,
			SortedMap<Integer, String> prefixes )
		{
		clear();

		// Determine the desired interval between marks.
		double ideal = (upper - lower) / max_labels;

		if ( ideal > 0.001 )
			{

			// Determine the power of ten of the interval between marks.
			double log = StrictMath.log10 ( ideal );

			// Example: lower 0, upper 100 and max_labels 5 give ideal 20, log 1.301, power 1 and
			// fraction 0.301; log10(2) matches best, so the grid step is 20 and labels fall at 0,
			// 20, 40, 60, 80 and 100.
			double interval_power = StrictMath.floor ( log );
			double fraction = log - interval_power;

			// Find the DecimalMultiple that gives the best approximation to
			// the ideal interval between marks.
			double factor = 1.;
			// Starting the error at fraction makes mantissa 1 (log 0) the default, kept unless a
			// listed multiple is strictly closer.
			double error = fraction;
			double value = DecimalMultiples_[ DecimalMultiples_.length - 1 ];
			for ( int i = 0; i < DecimalMultiples_.length; i++ )
				{
				value = DecimalMultiples_[ i ];
				double log_value = StrictMath.log10 ( value );
				double trial_error = StrictMath.abs ( fraction - log_value );
				if ( trial_error < error )
					{
					error = trial_error;
					factor = value;
					}
				}

			// Order of magnitude of the larger bound, used to choose the prefix; a bound of zero
			// gives negative infinity here, so the other bound decides.
			double ul_power = StrictMath.floor ( StrictMath.max ( 
					StrictMath.log10 ( StrictMath.abs ( lower ) ),
					StrictMath.log10 ( StrictMath.abs ( upper ) ) ) );
			double label_power = 0.;
			double scale_for_label = 1.;
			Integer offset = 0;
			// Takes the largest prefix power not above ul_power, or the smallest listed power if
			// all are above. Example with SITimePrefixes_ and upper 5000: ul_power is 3, so "k" is
			// chosen and labels are scaled by 0.001, turning 2000 into "2".
			if ( prefixes != null )
				{
				offset = prefixes.firstKey();
				Iterator<Integer> itr = prefixes.keySet().iterator();
				while ( itr.hasNext() )
					{
					Integer i = itr.next();
					if ( i > ul_power )
						break;
					offset = i;
					}
				UnitsPrefix_ = prefixes.get ( offset );
				label_power = -offset;
				scale_for_label = StrictMath.pow ( 10., -offset );
				}

			// Format label strings to account for the scale of the interval
			// and upper and lower labels.
			offset = (int) StrictMath.round ( label_power + interval_power );
			if ( factor == 2.5 )
				{
				if ( offset >= 0 )
					DF_.applyPattern ( "0.0" );
				else
					if ( offset == -1 )
						DF_.applyPattern ( "0.0#" );
					else
						if ( offset == -2 )
							DF_.applyPattern ( "0.0##" );
						else
							DF_.applyPattern ( "0.0##E0" );
				}
			else
				{
				if ( offset >= 0 )
					DF_.applyPattern ( "0" );
				else
					if ( offset == -1 )
						DF_.applyPattern ( "0.0" );
					else
						if ( offset == -2 )
							DF_.applyPattern ( "0.0#" );
						else
							if ( offset == -3 )
								DF_.applyPattern ( "0.0##" );
							else
								if ( offset == -4 )
									DF_.applyPattern ( "0.0###" );
								else
									if ( offset == -5 )
										DF_.applyPattern ( "0.0####" );
									else
										DF_.applyPattern ( "0.0##E0" );
				}

			double grid =
					factor * StrictMath.pow ( 10., interval_power );

			// Create the map of labels.
			ALabels_.clear();
			BLabels_.clear();
			Double save_tmp = null;
			double save_value = 0.;
			double base;
			// Rounds down, so the first candidate is at or below lower.
			base = grid * StrictMath.floor ( lower / grid );
			value = base;
			// Stops at the first grid point at or above upper, or at 50 labels; points below lower
			// are only remembered, so that the non-minimal case can add the one just before the
			// first label in range.
			for ( int i = 1; value < upper && ALabels_.size() < 50; i++ )
				{
				Double tmp = new Double ( value );
				if ( ! ALabels_.containsKey ( tmp ) )
					{
					if ( value < lower )
						{
						if ( ! minimal )
							{
							save_tmp = tmp;
							save_value = value;
							}
						}
					else
						if ( value == lower )
							{
							// lower lies exactly on the grid, so it becomes the first label and no
							// point below it is kept.
							ALabels_.clear();
							ALabels_.put (	tmp,
									DF_.format ( tmp * scale_for_label ) );
							save_tmp = null;
							}
						else
							{
							if ( save_tmp != null )
								{
								ALabels_.put (	save_tmp,
										DF_.format ( save_tmp * scale_for_label ) );
								save_tmp = null;
								}
							ALabels_.put (	tmp,
									DF_.format ( tmp * scale_for_label ) );
							}
					}
				value = base + i * grid;
				}
			// value is now the first grid point at or above upper; it closes the scale when it
			// equals upper or when the range may extend past the data, and the saved point is
			// added here in case no grid point fell inside the range.
			if ( value == upper || ! minimal )
				{
				if ( save_tmp != null )
					{
					ALabels_.put (	save_tmp,
							DF_.format ( save_tmp * scale_for_label ) );
					save_tmp = null;
					}
				Double tmp = new Double ( value );
				if (! ALabels_.containsKey ( tmp ) )
					ALabels_.put ( tmp, DF_.format ( tmp * scale_for_label ) );
				}

			// Add minor ticks, up to 50 labels in all.
			if ( minor_ticks )
				{
				// The minor step is a tenth of the power for mantissas other than 1 and half of it
				// for 1; in the example above, step 20 gets minor ticks at 10, 30, 50, 70 and 90,
				// and existing labels keep their text.
				if ( factor != 1 && factor != 2.5 )
					factor = 1.;
				else
					factor = .5;
				grid = factor * StrictMath.pow(10, interval_power);
				for ( int i = -1; value > lower && ALabels_.size() < 50; i-- )
					{
					if ( value <= upper )
						{
						Double tmp = new Double ( value );
						if (! ALabels_.containsKey ( tmp ) )
							ALabels_.put ( tmp, "" );
						}
					value = base + i * grid;
					}
				// Walks up from base at the minor step, adding only points within [lower, upper],
				// with empty text.
				for ( int i = 1; value < upper && ALabels_.size() < 50; i++ )
					{
					if ( value >= lower )
						{
						Double tmp = new Double ( value );
						if (! ALabels_.containsKey ( tmp ) )
							ALabels_.put ( tmp, "" );
						}
					value = base + i * grid;
					}
				}

			if (minimal)
				{
				Max_ = new Double ( upper );
				Min_ = new Double ( lower );
				}
			else
				{
				Max_ = ALabels_.lastKey();
				Min_ = ALabels_.firstKey();
				}
			}
		}

	/**
	 * Labels spans of a few seconds with fractional seconds. The start becomes seconds within its
	 * minute: 7.250 s past the minute gives second0 7.25, and a 2 s span gives second1 9.25.
	 * Decimal labels on that scale are mapped back to instants. The first tick of each new hour
	 * gets a date in BLabels_ and the full time, the first tick of each new minute gets minutes
	 * and seconds, and the rest get only seconds and milliseconds.
	 */
	public void getDecimalSecondLabels ( Date epoch0, Date epoch1,
			int max_labels, boolean minimal )
		{
		Calendar_.setTime ( epoch0 );
		double second0 = Calendar_.get ( Calendar.SECOND ) +
				Calendar_.get ( Calendar.MILLISECOND ) / 1000.;
		double second1 = second0 +
				(epoch1.getTime() - epoch0.getTime()) / 1000.;
		getDecimalLabels ( second0, second1, max_labels, minimal );
		SortedMap<Object, String> tmp_labels = new TreeMap<Object, String> (
				ALabels_ );
		Iterator<Object> itr = tmp_labels.keySet().iterator();
		int tmp_minute = -1;
		int tmp_hour = -1;
		long delta_long = epoch1.getTime() - epoch0.getTime();
		double delta_double = second1 - second0;
		BLabels_.clear();
		ALabels_.clear();
		while ( itr.hasNext() )
			{
			Double tmp = (Double) itr.next();
			Calendar_.setTime ( new Date ( epoch0.getTime() +
					StrictMath.round ( delta_long * ((tmp - second0) /
					delta_double) ) ) );
			// tmp_hour starts at -1, so the first tick always takes the full form.
			if ( tmp_hour != Calendar_.get ( Calendar.HOUR_OF_DAY ) )
				{
				tmp_hour = Calendar_.get ( Calendar.HOUR_OF_DAY );
				tmp_minute = Calendar_.get ( Calendar.MINUTE );
				SDF_.applyPattern ( DateFormat_.toString() );
				BLabels_.put ( Calendar_.getTime(), SDF_.format ( Calendar_.getTime() ) );
				SDF_.applyPattern ( "HH:mm:ss.SSS" );
				ALabels_.put ( Calendar_.getTime(), SDF_.format ( Calendar_.getTime() ) );
				}
			else
				if ( tmp_minute != Calendar_.get ( Calendar.MINUTE ) )
					{
					tmp_minute = Calendar_.get ( Calendar.MINUTE );
					SDF_.applyPattern ( "mm:ss.SSS" );
					ALabels_.put ( Calendar_.getTime(), SDF_.format ( Calendar_.getTime() ) );
					}
				else
					{
					tmp_minute = Calendar_.get ( Calendar.MINUTE );
					SDF_.applyPattern ( "ss.SSS" );
					ALabels_.put ( Calendar_.getTime(), SDF_.format ( Calendar_.getTime() ) );
					}
			}
		// Min_ and Max_ are still Doubles from getDecimalLabels and are mapped to instants the
		// same way as the ticks.
		Double tmp = (Double) Min_;
		Min_ = new Date ( epoch0.getTime() +
			StrictMath.round ( delta_long * ((tmp - second0) / delta_double) ) );
		tmp = (Double) Max_;
		Max_ = new Date ( epoch0.getTime() +
				StrictMath.round ( delta_long * ((tmp - second0) /
				delta_double) ) );
		}

	/**
	 * Labels long spans in fractional years: each end becomes its year plus the share of the year
	 * already passed, so day 182 of a 365-day year adds 181/365, about 0.496; decimal labels on
	 * that scale are then spread linearly between the two instants.
	 */
	public void getDecimalYearLabels ( Date epoch0, Date epoch1,
			int max_labels, boolean minimal )
		{
		Calendar_.setTime ( epoch0 );
		double year0 = Calendar_.get ( Calendar.YEAR ) +
				(double) (Calendar_.get (Calendar.DAY_OF_YEAR) - 1) /
				Calendar_.getActualMaximum ( Calendar.DAY_OF_YEAR );
		Calendar_.setTime ( epoch1 );
		double year1 = Calendar_.get ( Calendar.YEAR ) +
				(double) (Calendar_.get (Calendar.DAY_OF_YEAR) - 1) /
				Calendar_.getActualMaximum ( Calendar.DAY_OF_YEAR );
		getDecimalLabels ( year0, year1, max_labels, minimal );
		convertDoublesToDates ( epoch0, epoch1, year0, year1 );
		}

	public DateFormat getDateFormat ()
		{
		return DateFormat_;
		}

	public void getHourLabels ( Date epoch0, Date epoch1, int max_labels,
			boolean minimal )
		{
		getTimeLabels ( epoch0, epoch1, max_labels, minimal,
				HourMultiples_, "HH:mm" );
		}

	private long getInterval ()
		{
		if ( ALabels_.size() > 0 )
			{
			long interval = ((Date) ALabels_.lastKey()).getTime() -
					((Date) ALabels_.firstKey()).getTime();
			interval = interval > 0 ? interval : -interval;
			return interval / ALabels_.size();
			}
		return 0;
		}

	public Object getMax ()
		{
		return Max_;
		}

	public Object getMin ()
		{
		return Min_;
		}

	public void getMinuteLabels ( Date epoch0, Date epoch1, int max_labels,
			boolean minimal )
		{
		getTimeLabels ( epoch0, epoch1, max_labels, minimal,
				MinuteMultiples_, "HH:mm" );
		}

	public void getSecondLabels ( Date epoch0, Date epoch1, int max_labels,
			boolean minimal )
		{
		getTimeLabels ( epoch0, epoch1, max_labels, minimal,
				SecondMultiples_, "HH:mm:ss" );
		}

	// Picks the first permitted interval giving at most max_labels labels
	// and aligns Start_ to that interval within the day.
	private long findInterval ( Date epoch0, Date epoch1, int max_labels,
			boolean minimal, long multiples [] )
		{
		long delta = epoch1.getTime() - epoch0.getTime();
		// If no step keeps the count within max_labels the loop ends on the largest step; this
		// initial value only matters for an empty table.
		long interval = HourMultiples_[ 0 ];
		for ( int i = 0; i < multiples.length; i++ )
			{
			interval = multiples[ i ];
			if ( delta / interval <= max_labels )
				break;
			}

		// Times of day come from the remainder modulo 86,400,000 ms, so alignment is to midnight
		// UTC. Minimal mode rounds epoch0's time down to a step multiple, then moves forward to
		// the first tick at or after epoch0: with a 2 h step and epoch0 at 03:30 it gets 02:00,
		// then 04:00.
		if ( minimal )
			{
			long time = epoch0.getTime() % MillisOfDay;
			if ( time <= interval )
				time = 0;
			else
				time -= time % interval;
			Start_.setTime ( epoch0.getTime() -
					epoch0.getTime() % MillisOfDay + time );
			while ( Start_.before ( epoch0 ) )
				Start_.setTime ( Start_.getTime() + interval );
			}
		else
			{
			// Rounds epoch1's time up past itself, then steps back to the last tick at or before
			// epoch0, so the ticks enclose the whole span.
			long time = epoch1.getTime() % MillisOfDay;
			if ( time <= interval )
				time = interval;
			else
				time += interval - time % interval;
			Start_.setTime ( epoch1.getTime() -
					epoch1.getTime() % MillisOfDay + time );
			while ( Start_.after ( epoch0 ) )
				Start_.setTime ( Start_.getTime() - interval );
			}
		return interval;
		}

	public String getUnitsPrefix ()
		{
		return UnitsPrefix_;
		}

	/**
	 * Walks the cursor from the aligned first tick up to epoch1 and labels each tick with format.
	 * Each new day, counted in whole 86,400,000 ms periods since the epoch, also gets a date in
	 * BLabels_. Min_ becomes the first tick. Max_ tracks the cursor, so it ends one step past the
	 * last tick added unless the closing tick below is added.
	 */
	private void getTimeLabels ( Date epoch0, Date epoch1, int max_labels,
			boolean minimal, long multiples [], String format )
		{
		long interval = findInterval ( epoch0, epoch1, max_labels,
				minimal, multiples );
		ALabels_.clear();
		BLabels_.clear();
		long tmp_day = -1;
		while ( Start_.before ( epoch1 ) )
			{
			// tmp_day starts at -1, so this branch runs on the first tick and sets SDF_ to the
			// tick format before any ALabels_ entry is formatted.
			if ( tmp_day != Start_.getTime() / MillisOfDay )
				{
				tmp_day = Start_.getTime() / MillisOfDay;
				SDF_.applyPattern ( DateFormat_.toString() );
				// Clones are stored because Start_ keeps moving.
				BLabels_.put ( (Date) Start_.clone(), SDF_.format ( Start_ ) );
				SDF_.applyPattern ( format );
				if ( ALabels_.isEmpty() )
					Min_ = (Date) Start_.clone();
				}
			ALabels_.put ( (Date) Start_.clone(), SDF_.format ( Start_ ) );
			Start_.setTime ( Start_.getTime() + interval );
			Max_ = (Date) Start_.clone();
			}
		// The tick at or past epoch1 is added when it lands exactly on epoch1, and also whenever
		// the axis may extend beyond the data.
		if ( Start_.equals ( epoch1 ) || ! minimal )
			{
			if ( tmp_day != Start_.getTime() / MillisOfDay )
				{
				tmp_day = Start_.getTime() / MillisOfDay;
				SDF_.applyPattern ( DateFormat_.toString() );
				BLabels_.put ( (Date) Start_.clone(), SDF_.format ( Start_ ) );
				SDF_.applyPattern ( format );
				}
			ALabels_.put ( (Date) Start_.clone(), SDF_.format ( Start_ ) );
			Max_ = (Date) Start_.clone();
			}
		}

	/**
	 * Chooses the scale from the span: under 6 s fractional seconds, under 3 min seconds, under 3
	 * h minutes, under 3 days hours, otherwise days. Minor ticks come only on the last three
	 * scales and only after the main ticks, whose count sets the minor step.
	 */
	public void getTimeLabels ( Date epoch0, Date epoch1, int max_labels,
			boolean minimal, boolean minor_ticks )
		{
		long delta = epoch1.getTime() - epoch0.getTime();
		if ( delta < 6000 )
			getDecimalSecondLabels ( epoch0, epoch1, max_labels, minimal );
		else
			if ( delta < 180000 )
				getSecondLabels ( epoch0, epoch1, max_labels, minimal );
			else
				if ( delta < 1000 * 60 * 60 * 3 )
					{
					getMinuteLabels ( epoch0, epoch1, max_labels, minimal );
					addMinorTimeTicks ( epoch0, epoch1, minor_ticks );
					}
				else
					if ( delta < 1000 * 60 * 60 * 24 * 3 )
						{
						getHourLabels ( epoch0, epoch1, max_labels, minimal );
						addMinorTimeTicks ( epoch0, epoch1, minor_ticks );
						}
					else
						{
						getDayLabels ( epoch0, epoch1, max_labels, minimal );
						addMinorTimeTicks ( epoch0, epoch1, minor_ticks );
						}
		}

	public void setDateFormat ( DateFormat date_format )
		{
		DateFormat_ = date_format;
		}

	public void setLongDateFormat ()
		{
		setDateFormat ( DateFormat.LONG );
		}

	public void setShortDateFormat ()
		{
		setDateFormat ( DateFormat.SHORT );
		}
	}
