/*
 * Exercises GpsTime and GpsTimeZone. The tests convert calendar dates to GPS week, second of week,
 * MJD and day fields, and parse and format the ISO, RINEX, SINEX, MJD and GPS week text forms.
 * They also cover rounding of fractional seconds, the leap-second table, and the two-digit-year
 * and deleted-value helpers in Gnss. Months are 0-based, as java.util.Calendar counts them, and
 * the tests call complete after each set before reading the time back.
 */
package GNSS;

import static org.junit.Assert.*;

import java.text.ParseException;
import java.util.Calendar;

import org.junit.Test;

/** J1-J5: GPS time fields, parsing, formatting, leap seconds, small helpers. */
public class GpsTimeTest
{
  @Test
  public void calendarDateToGpsFieldsAndBack()
  {
    GpsTime t = new GpsTime(2006, Calendar.MARCH, 24, 13, 10, 30);
    assertEquals(1367, t.get(GpsTime.GPS_WEEK));
    // 24 March 2006 is the Friday of week 1367: 5 x 86400 + 47430 = 479430 seconds from the start
    // of Sunday.
    assertEquals(479430, t.get(GpsTime.SECOND_OF_WEEK));
    // MJD 53818 is 53736, the MJD of 1 January 2006, plus 82 days.
    assertEquals(53818, t.get(GpsTime.MJD));
    assertEquals(83, t.get(Calendar.DAY_OF_YEAR));
    // 13:10:30 is 13 x 3600 + 10 x 60 + 30 = 47430 seconds into the day.
    assertEquals(47430, t.get(GpsTime.SECOND_OF_DAY));
    // Year and day of year: 1 January 2006 is the Sunday that starts week 1356, so its second of
    // week is 0.
    GpsTime first = new GpsTime(2006, 1);
    assertEquals(1356, first.get(GpsTime.GPS_WEEK));
    assertEquals(0, first.get(GpsTime.SOW));
    assertEquals(53736, first.get(GpsTime.MJD));
    GpsTime m = new GpsTime(2000, 1);
    m.set(GpsTime.MJD, 53818);
    m.complete();
    assertEquals("2006-03-24", m.toIsoYmdString());
    // 3723 s = 1 h 2 min 3 s, hence 01:02:03.
    m.set(GpsTime.SECOND_OF_DAY, 3723);
    m.complete();
    assertEquals("01:02:03", m.toIsoHmsString());
  }

  @Test
  public void secondOfWeekStaysInTheHeldWeek() throws ParseException
  {
    GpsTime t = new GpsTime();
    t.fromGpsString("1368-172800");
    assertEquals("2006-03-28T00:00:00", t.toIsoString());
    // Parsing the same string a second time must land on the same date, not move by a week.
    t.fromGpsString("1368-172800");
    assertEquals("2006-03-28T00:00:00", t.toIsoString());
    GpsTime wednesday = new GpsTime(2006, Calendar.MARCH, 22, 15, 0, 0);
    // Only the second of week is replaced: 172800 s is two days after Sunday 19 March, the start
    // of the held week 1367.
    wednesday.fromGpsSecondOfWeekString("172800");
    assertEquals("2006-03-21T00:00:00", wednesday.toIsoString());
    assertEquals("1367-172800", wednesday.toGpsString());
  }

  @Test
  public void roundedSecondsCarry()
  {
    GpsTime t = new GpsTime(2006, Calendar.MARCH, 24, 12, 0, 0);
    t.set(Calendar.MILLISECOND, 960);
    // 960 ms rounds up to a whole second when kept to tenths, carrying into the seconds field:
    // 12:00:00.96 shows as 12:00:01.0.
    assertEquals("12:00:01.0", t.toIsoHms1String());
    t.set(Calendar.MILLISECOND, 996);
    assertEquals("12:00:01.00", t.toIsoHms2String());
    // With three decimals nothing is rounded away.
    assertEquals("12:00:00.996", t.toIsoHms3String());
  }

  @Test
  public void parsesTimeText() throws ParseException
  {
    GpsTime t = new GpsTime();
    t.fromIsoString("2006-03-24T13:10:30.00");
    assertEquals("2006-03-24T13:10:30", t.toIsoString());
    t.fromIsoYdString("2006-083");
    assertEquals("2006-03-24", t.toIsoYmdString());
    t.fromIsoYmdString("2005/12/31");
    assertEquals("2005-365", t.toIsoYdString());
    t.fromMjdString("53818");
    assertEquals("2006-03-24", t.toIsoYmdString());
    t.fromSinexString("06:083:47430");
    assertEquals("2006-03-24T13:10:30", t.toIsoString());
    // Two-digit RINEX years 80-99 fall in the 1900s, so 98 gives 1998.
    t.fromRinexString("98  3 24 13 10 30.0000000");
    assertEquals("1998-03-24T13:10:30", t.toIsoString());
    t.fromIsoHmString("07:08");
    assertEquals("07:08", t.toIsoHmString());
    t.fromGpsWeekString("1367");
    assertEquals("1367", t.toGpsWeekString());
    try
    {
      // A letter in the day is refused with ParseException rather than read as a partial number.
      t.fromIsoYmdString("2006-03-2x");
      fail("a letter must be refused");
    }
    catch (ParseException expected)
    {
    }
  }

  @Test
  public void formatsTimeText()
  {
    GpsTime t = new GpsTime(2006, Calendar.MARCH, 24, 13, 10, 30.25);
    assertEquals("1367-479430", t.toGpsString());
    assertEquals("479430", t.toGpsSecondOfWeekString());
    assertEquals("2006-083", t.toIsoYdString());
    assertEquals("13", t.toIsoHString());
    // 30.25 s to one decimal rounds the half up, to 30.3.
    assertEquals("13:10:30.3", t.toIsoHms1String());
    assertEquals("13:10:30.25", t.toIsoHms2String());
    assertEquals("13:10:30.250", t.toIsoHms3String());
    assertEquals("53818", t.toMjdString());
    // The RINEX form has a leading blank, a two-digit year and seven decimals of seconds.
    assertEquals(" 06 03 24 13 10 30.2500000", t.toRinexString());
    // The SINEX form is two-digit year, day of year and second of day: 06, 083, 47430.
    assertEquals("06:083:47430", t.toSinexString());
    assertEquals("06:083", t.toSinexDateString());
    assertEquals("47430", t.toSinexTimeString());
  }

  @Test
  public void leapSecondsAndMjd()
  {
    GpsTimeZone zone = new GpsTimeZone();
    // With the month 0-based, 1 January 2000 is MJD 51544.
    assertEquals(51544, zone.toMjd(2000, 0, 1));
    assertEquals(13, zone.getLeapSeconds(2005, Calendar.DECEMBER, 31));
    // The count steps from 13 to 14 at the start of 2006.
    assertEquals(14, zone.getLeapSeconds(2006, Calendar.JANUARY, 1));
    // MJD 44244 is the start of GPS time, where the offset is 0.
    assertEquals(0, zone.getLeapSeconds(44244));
    // The leap-second day is the last day before the step: MJD 53735 is 31 December 2005.
    assertTrue(zone.isLeapSecondDay(53735));
    assertFalse(zone.isLeapSecondDay(53736));
    assertEquals(18, zone.getLeapSeconds(2017, Calendar.JANUARY, 1));
    // MJD 57753 is 31 December 2016, the day before the count reaches 18.
    assertTrue(zone.isLeapSecondDay(57753));
  }

  @Test
  public void gpsYearsAndEditedValues()
  {
    assertEquals(2006, Gnss.gpsYear(6));
    assertEquals(1998, Gnss.gpsYear("98"));
    // Two-digit years 0-79 map to 2000-2079 and 80-99 to 1980-1999, so 79 and 80 test the
    // boundary.
    assertEquals(2079, Gnss.gpsYear(Integer.valueOf(79)));
    assertEquals(1980, Gnss.gpsYear(80));
    assertTrue(Gnss.isDeleted(-9999.0));
    // The deleted marker is matched within a default tolerance, so -9999.0001 counts but -9998
    // does not.
    assertTrue(Gnss.isDeleted(Double.valueOf(-9999.0001)));
    assertFalse(Gnss.isDeleted(-9998.0));
    // A tolerance of 0.01 is too tight for -9999.1, which is 0.1 away.
    assertFalse(Gnss.isDeleted(-9999.1, 0.01));
  }
}
