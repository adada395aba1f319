/*
 * Models GPS time as a java.util.TimeZone with a fixed raw offset and no daylight time. Each
 * constructor turns its date into a Modified Julian Day (MJD) through a toMjd overload, looks up
 * the leap-second count for that day in the getLeapSeconds(int) step table, stores it, and sets
 * the raw offset to zero. Every getOffset overload returns only that raw offset; the leap-second
 * count is kept apart and read through getLeapSeconds(). isLeapSecondDay checks the same
 * thresholds one day early.
 */
package GNSS;

import java.util.Date;
import java.util.TimeZone;

public class GpsTimeZone extends TimeZone {

    public GpsTimeZone() {
        super();
        setRawOffset(new Date());
        setID("GPST");
    }

    public GpsTimeZone(Date date) {
        super();
        setRawOffset(date);
        setID("GPST");
    }

    public GpsTimeZone(long date) {
        super();
        setRawOffset(date);
        setID("GPST");
    }

    public GpsTimeZone(int year, int month, int day) {
        super();
        setRawOffset(year, month, day);
        setID("GPST");
    }

    /**
     * The copy comes from the no-arg constructor, so its leap-second count is taken for the
     * current date; only the raw offset is carried over.
     */
    public Object clone() {
        GpsTimeZone tmp = new GpsTimeZone();
        tmp.setRawOffset(RawOffset_);
        return tmp;
    }

    /**
     * Era, date and time arguments are ignored: one constant offset applies at every instant.
     */
    public int getOffset(int era, int year, int month, int day, int dayOfWeek, int milliseconds) {
        return RawOffset_;
    }

    public int getOffset(Date date) {
        return RawOffset_;
    }

    public int getOffset(long date) {
        return RawOffset_;
    }

    public int getRawOffset() {
        return RawOffset_;
    }

    /**
     * Static, so it hides TimeZone.getTimeZone and is reached only when called through this class.
     * "GPST" in any letter case yields a zone built for the current date; other ids go to the
     * platform lookup, and a null id throws NullPointerException.
     */
    public static TimeZone getTimeZone(String id) {
        if (id.equalsIgnoreCase("GPST")) {
            return new GpsTimeZone();
        }
        else {
            return TimeZone.getTimeZone(id);
        }
    }

    /**
     * No DST, so simply returns false.
     *
     * @param   date  destination date
     * @return  false
     */
    public boolean inDaylightTime(Date date) {
        return false;
    }

    public void setRawOffset(int offsetMillis) {
        RawOffset_ = offsetMillis;
    }

    /**
     * The date-based overloads only record the leap-second count; the offset is reset to zero and
     * the count is never added to it.
     */
    public void setRawOffset(Date date) {
        LeapSeconds_ = getLeapSeconds(date);
        RawOffset_   = 0;
    }

    public void setRawOffset(long date) {
        LeapSeconds_ = getLeapSeconds(toMjd(date));
        RawOffset_   = 0;
    }

    public void setRawOffset(int year, int month, int day) {
        LeapSeconds_ = getLeapSeconds(toMjd(year, month, day));
        RawOffset_   = 0;
    }

    /**
     * No DST, so simply returns false.
     *
     * @return  false
     */
    public boolean useDaylightTime() {
        return false;
    }

    public int toMjd(Date date) {
        return(toMjd(date.getTime()));
    }

    public int toMjd(long date) {

        // Whole days since the epoch plus Mjd1970_, so 86,400,000 ms gives 1 + 40587 = 40588. For
        // non-negative millis the division truncates, so every instant within a day maps to that
        // day.
        return ((int)(date/MillisInDay_) + Mjd1970_);

    }

    /**
     * Years below 80 become 20xx, and 80 to 99 become 19xx. Months below 2 move to the previous
     * year as 12 or 13. Then the truncated 365.25-day-year and 30.6001-day-month products are
     * summed with the century correction and shifted by Mjd0_. Example (2000, 2, 1): ic 20, B -13,
     * C 730500, D (int)(30.6001*4) = 122, giving -13 + 730500 + 122 + 1 - 679006 = 51604.
     */
    public int toMjd(int year, int month, int day) {

        double zero = 0;
        int    ic;
        int    B, C, D;

        if (year < 80) {
            year = year + 2000;
        } else if (year < 100) {
            year = year + 1900;
        }

        if (month < 2) {
            year  = year - 1;
            month = month + 12;
        }

        // JulianCentury
        ic = year / 100;
        // CorrectedJulianCentury
        B = 2-ic+(ic/4);
        C = (int)(DaysInYear_ * year);
        D = (int)(DaysInMonth_ * (month+2-zero));

        return(B+C+D+day-Mjd0_);
    }

    /**
     * Returns the count stored by the last date-based setRawOffset; the Date, long and date-field
     * overloads below compute a fresh count through toMjd instead.
     */
    public int getLeapSeconds() {
        return LeapSeconds_;
    }

    public int getLeapSeconds(Date date) {
        return getLeapSeconds(toMjd(date));
    }

    public int getLeapSeconds(long date) {
        return getLeapSeconds(toMjd(date));
    }

    public int getLeapSeconds(int year, int month, int day) {
        return getLeapSeconds(toMjd(year, month, day));
    }

    /**
     * Returns the count in force on the given MJD. Each threshold is the first MJD of the next
     * higher count: 0 below the first threshold, 18 from 57754 on. An int argument is read as an
     * MJD, a long as epoch milliseconds. Keep the thresholds identical to isLeapSecondDay.
     */
    public int getLeapSeconds(int mjd) {
        /* Leap seconds
         *
         */
        if ( mjd < 44786 ) {
            return  0;
        } else if ( mjd < 45151 ) {
            return  1;
        } else if ( mjd < 45516 ) {
            return  2;
        } else if ( mjd < 46247 ) {
            return  3;
        } else if ( mjd < 47161 ) {
            return  4;
        } else if ( mjd < 47892 ) {
            return  5;
        } else if ( mjd < 48257 ) {
            return  6;
        } else if ( mjd < 48804 ) {
            return  7;
        } else if ( mjd < 49169 ) {
            return  8;
        } else if ( mjd < 49534 ) {
            return  9;
        } else if ( mjd < 50083 ) {
            return 10;
        } else if ( mjd < 50630 ) {
            return 11;
        } else if ( mjd < 51179 ) {
            return 12;
        } else if ( mjd < 53736 ) {
            return 13;
        } else if ( mjd < 54832 ) {
            return 14;
        } else if ( mjd < 56109 ) {
            return 15;
        } else if ( mjd < 57204 ) {
            return 16;
        } else if ( mjd < 57754 ) {
            return 17;
        } else {
            return 18;
        }
        
    }

    public boolean isLeapSecondDay(Date date) {
        return isLeapSecondDay(toMjd(date));
    }

    public boolean isLeapSecondDay(long date) {
        return isLeapSecondDay(toMjd(date));
    }

    /**
     * True on the last day before a rise in getLeapSeconds(int): mjd 57753 matches because 57754
     * is a threshold. This list must track that method's thresholds.
     */
    public boolean isLeapSecondDay(int mjd) {
        if ( mjd+1 == 44786 ) {
            return true;
        } else if ( mjd+1 == 45151 ) {
            return true;
        } else if ( mjd+1 == 45516 ) {
            return true;
        } else if ( mjd+1 == 46247 ) {
            return true;
        } else if ( mjd+1 == 47161 ) {
            return true;
        } else if ( mjd+1 == 47892 ) {
            return true;
        } else if ( mjd+1 == 48257 ) {
            return true;
        } else if ( mjd+1 == 48804 ) {
            return true;
        } else if ( mjd+1 == 49169 ) {
            return true;
        } else if ( mjd+1 == 49534 ) {
            return true;
        } else if ( mjd+1 == 50083 ) {
            return true;
        } else if ( mjd+1 == 50630 ) {
            return true;
        } else if ( mjd+1 == 51179 ) {
            return true;
        } else if ( mjd+1 == 53736 ) {
            return true;
        } else if ( mjd+1 == 54832 ) {
            return true;
        } else if ( mjd+1 == 56109 ) {
            return true;
        } else if ( mjd+1 == 57204 ) {
            return true;
        } else if ( mjd+1 == 57754 ) {
            return true;
        } else {
            return false;
        }
        
    }

    // Private members
    private int             RawOffset_      = 0;
    /**
     * Written only by the date-based setRawOffset overloads, which each constructor calls.
     */
    private int             LeapSeconds_    = 0;

    private static final int    MillisInSecond_ = 1000;
    private static final int    Mjd0_           = 679006;
    private static final int    Mjd1970_        = 40587;
    /**
     * 24*60*60*1000 = 86,400,000 is evaluated in int before widening to long, and it fits.
     */
    private static final long   MillisInDay_    = 24*60*60*MillisInSecond_;
    private static final double DaysInYear_     = 365.25;
    private static final double DaysInMonth_    = 30.6001;

}
