/*
 * Reads hand-made RINEX files and checks their headers: one observation file, GPS and GLONASS
 * navigation files and one meteorological file. It also checks their first and last epochs, the
 * data interval and the satellites a navigation file lists for a time window. Epochs come back as
 * Date and are compared as text through the iso helper, which shows milliseconds, so sub-second
 * parts can be checked.
 */
package GNSS;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeSet;

import org.junit.Test;

/** J12-J15: RINEX O/N/M headers, first and last epochs, interval, satellites of a nav file. */
public class RinexFileTest
{
  /**
   * Formats a Date as date, "T" and time to milliseconds, in GPS time.
   */
  static String iso(Date date)
  {
    GpsTime time = new GpsTime(date);
    return time.toIsoYmdString() + "T" + time.toIsoHms3String();
  }

  @Test
  public void readsHeaderValues()
  {
    RinexFile obs = new RinexFile(TestFiles.get("algo0830.06o"));
    assertEquals(0, obs.getIos());
    assertTrue(obs.isOFile());
    // The RINEX version is read as a number, not as text.
    assertEquals(2.11, obs.format(), 0.0);
    assertEquals(Gnss.SYSTEM.GPS, obs.getSystem());
    assertEquals("ALGO", ((String) obs.get("MARKER_NAME")).trim());
    assertEquals("AOAD/M_T        NONE", obs.get(RinexFile.Fields.ANT_TYPE));
    // The antenna serial number keeps its full 20-column field, trailing blanks included.
    assertEquals("12345               ", obs.get(RinexFile.Fields.ANT_NO));
    assertEquals(918129.0, (Double) obs.get(RinexFile.Fields.APP_POS_X), 0.0);
    // Fields can be fetched either by the Fields enum or by its name as a String.
    assertEquals(-4346071.0, (Double) obs.get("APP_POS_Y"), 0.0);
    assertEquals(0.1, (Double) obs.get(RinexFile.Fields.ANT_DEL_H), 0.0);
    assertEquals("2006-03-24T13:10:00.000", iso((Date) obs.get(RinexFile.Fields.TIME_OF_FIRST_OBS)));
    assertEquals("GPS", obs.get(RinexFile.Fields.TIME_SYSTEM));
    assertEquals(30.0, (Double) obs.get("INTERVAL"), 0.0);
    assertFalse(obs.has("NO_SUCH_FIELD"));

    RinexNFile nav = new RinexNFile(TestFiles.get("algo0830.06n"));
    assertEquals(0, nav.getIos());
    assertTrue(nav.isNFile());
    RinexNFile glonass = new RinexNFile(TestFiles.get("algo0830.06g"));
    assertEquals(0, glonass.getIos());
    // The GLONASS navigation file reports its own time system.
    assertEquals("GLO", glonass.get(RinexFile.Fields.TIME_SYSTEM));
    RinexMFile met = new RinexMFile(TestFiles.get("algo0830.06m"));
    assertEquals(0, met.getIos());
    assertTrue(met.isMFile());
    // A meteorological reader given an observation file is refused with code 121.
    assertEquals(121, new RinexMFile(TestFiles.get("algo0830.06o")).getIos());
  }

  @Test
  public void firstAndLastEpochs()
  {
    RinexOFile obs = new RinexOFile(TestFiles.get("algo0830.06o"));
    assertEquals("2006-03-24T13:10:00.000", iso(obs.readTimeOfFirstEpoch()));
    assertEquals("2006-03-24T13:11:00.000", iso(obs.readTimeOfLastEpoch()));
    // With argument 3 the call returns null and leaves code 3002 on the reader.
    assertNull(obs.readTimeOfFirstEpoch(3));
    assertEquals(3002, obs.getIos());
    RinexNFile nav = new RinexNFile(TestFiles.get("algo0830.06n"));
    assertEquals("2006-03-24T12:00:00.000", iso(nav.readTimeOfFirstEpoch()));
    // Navigation epochs keep their fraction of a second, here .500.
    assertEquals("2006-03-24T16:00:30.500", iso(nav.readTimeOfLastEpoch()));
    RinexMFile met = new RinexMFile(TestFiles.get("algo0830.06m"));
    assertEquals("2006-03-24T13:10:00.000", iso(met.readTimeOfFirstEpoch()));
    assertEquals("2006-03-24T13:20:00.000", iso(met.readTimeOfLastEpoch()));
  }

  @Test
  public void dataIntervalOfObsFile()
  {
    // The interval read from the epochs matches the header's 30 s INTERVAL.
    assertEquals(30.0, new RinexOFile(TestFiles.get("algo0830.06o")).readInterval(), 1e-9);
  }

  @Test
  public void satellitesOfNavFile()
  {
    RinexNFile nav = new RinexNFile(TestFiles.get("algo0830.06n"));
    assertEquals(new TreeSet<String>(Arrays.asList("G05", "G09", "G12")), nav.getSvList());
    // Calendar month 2 is March.
    Date noon = new GpsTime(2006, 2, 24, 12, 0, 0).getTime();
    // A window of a single instant at noon lists G09 and G12 but not G05.
    assertEquals(new TreeSet<String>(Arrays.asList("G09", "G12")), nav.getSvList(noon, noon));
  }

  @Test
  public void navEpochKeepsTenthsOfASecond()
  {
    RinexNFile nav = new RinexNFile(TestFiles.get("algo0830.06n"));
    // The window is widened by two hours on each side, so it ends at 16:00:30.1, before G05's
    // record of 16:00:30.5.
    GpsTime end = new GpsTime(2006, 2, 24, 14, 0, 30);
    end.set(Calendar.MILLISECOND, 100);
    // If the record's epoch were cut to whole seconds, 16:00:30 would fall inside the window and
    // G05 would appear.
    assertEquals(new TreeSet<String>(Arrays.asList("G09")), nav.getSvList(end.getTime(), end.getTime()));
  }
}
