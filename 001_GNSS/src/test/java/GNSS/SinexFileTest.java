/*
 * Reads SINEX solution files for chosen sites with SinexFile and checks what SiteInfo gives for a
 * site at an epoch. That covers receiver and antenna details, eccentricities, position estimates
 * carried to other dates and their standard deviations. Sites are named with addSite and files
 * added with addFile, which returns 0 on success; the tests show both orders work and that one
 * SinexFile can be added into another. Single record classes from GNSS.Sinex are also parsed from
 * fixed-column lines, and some are written back and reread so that signs and widths can be
 * checked.
 */
package GNSS;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;

import org.junit.Test;

import GNSS.Sinex.DataInterface;
import GNSS.Sinex.SPN;
import GNSS.Sinex.SPNO;
import GNSS.Sinex.SiteAntenna;
import GNSS.Sinex.SiteEccentricity;
import GNSS.Sinex.SiteId;
import GNSS.Sinex.SiteReceiver;
import GNSS.Sinex.SolutionEpochs;
import GNSS.Sinex.SolutionEstimate;

/** J20-J21: SINEX files read for chosen sites, and a site's hardware and estimates at an epoch. */
public class SinexFileTest
{
  /**
   * Day 86 of 2006 at 12:00, the reference epoch 06:086:43200 of the estimates below.
   */
  static final GpsTime MEAN = new GpsTime(2006, 86, 12, 0, 0);

  /**
   * Chooses ALGO before reading algo.snx, and asserts the 0 that addFile returns on success.
   */
  static SinexFile read()
  {
    SinexFile sinex = new SinexFile();
    sinex.addSite("ALGO");
    assertEquals(0, sinex.addFile(TestFiles.get("algo.snx")));
    return sinex;
  }

  @Test
  public void readsFileForChosenSites()
  {
    SinexFile sinex = read();
    assertEquals("SNX", sinex.get("TYPE"));
    // One file has been added, so the count is 1.
    assertEquals(1, sinex.get("NUMBER OF FILES"));
    assertTrue(sinex.getSiteInfo("ALGO").toString().contains("Algonquin Park"));
    // A site that was never added gets no description from the file, yet getSiteInfo still returns
    // an object to call toString on.
    assertFalse(sinex.getSiteInfo("NRC1").toString().contains("Ottawa"));
    SinexFile vlbi = new SinexFile();
    vlbi.addSite("ALGO");
    assertEquals(0, vlbi.addFile(TestFiles.get("vlbi.snx")));
    // A VLBI solution file gives the same STAX estimate through the same calls.
    assertEquals(918128.965, vlbi.getSiteInfo("ALGO").getEstimate(DataInterface.Info.STAX, MEAN), 1e-6);
  }

  @Test
  public void siteHardwareAndEstimatesAtEpoch()
  {
    SiteInfo algo = read().getSiteInfo("ALGO");
    SPN spn = new SPN("ALGO");
    // Receiver and antenna fields keep their column padding, hence the trims.
    assertEquals("AOA BENCHMARK ACT", algo.getReceiverType(spn, MEAN).trim());
    assertEquals("220", algo.getReceiverSerialNumber(spn, MEAN).trim());
    assertEquals("3.3.32.2N", algo.getReceiverFirmware(spn, MEAN).trim());
    assertEquals("AOAD/M_T        NONE", algo.getAntennaType(spn, MEAN).trim());
    assertEquals("12345", algo.getAntennaSerialNumber(spn, MEAN).trim());
    // The eccentricity at the mean epoch, fetched through the generic type-and-info accessor.
    assertEquals(0.1, (Double) algo.get(DataInterface.Type.ECC, DataInterface.Info.ECCU, MEAN), 1e-9);
    assertEquals(918128.965, algo.getEstimate(DataInterface.Info.STAX, MEAN), 1e-6);
    GpsTime later = new GpsTime(MEAN);
    // 2 x 365 + 1 = 731 days moves two years forward, the extra day covering 29 February 2008.
    later.add(Calendar.DAY_OF_YEAR, 2 * 365 + 1);
    // The estimate changes with time: 0.030 m less after two years, about -0.015 m per year; the
    // looser 1e-4 tolerance allows for the day count.
    assertEquals(918128.935, algo.getEst(DataInterface.Info.STAX, later), 1e-4);
  }

  @Test
  public void standardDeviationOfAnEstimate()
  {
    SiteInfo algo = read().getSiteInfo("ALGO");
    // At the mean epoch the sigma is the one written with the estimate, 1.00000E-03.
    assertEquals(0.001, algo.getStandardDeviation(DataInterface.Info.STAX, MEAN), 1e-12);
    assertEquals(0.002, algo.getStdDev(DataInterface.Info.STAY, MEAN), 1e-12);
  }

  @Test
  public void siteAddedAfterOrWithOtherFiles()
  {
    SinexFile after = new SinexFile();
    assertEquals(0, after.addFile(TestFiles.get("algo.snx")));
    // The site is chosen after the file was added and still gets its estimate.
    after.addSite("ALGO");
    assertEquals(918128.965, after.getSiteInfo("ALGO").getEstimate(DataInterface.Info.STAX, MEAN), 1e-6);
    SinexFile joined = new SinexFile();
    joined.addSite("ALGO");
    // addFile also takes another SinexFile, and adding it leaves the file count at 1.
    assertEquals(0, joined.addFile(after));
    assertEquals(1, joined.get("NUMBER OF FILES"));
    assertEquals(918128.965, joined.getSiteInfo("ALGO").getEstimate(DataInterface.Info.STAX, MEAN), 1e-6);
    SinexFile read = new SinexFile();
    // read takes header fields from another SinexFile, here the file agency.
    assertEquals(0, read.read(after));
    assertEquals("NRC", read.get("FILE AGENCY"));
  }

  @Test
  public void parsesSingleRecords()
  {
    SiteId id = new SiteId(" ALGO  A 40104M002 P Algonquin Park, Canada 281 55 43.1  -0 44 35.5   200.9");
    // Longitude comes before latitude in the line; "-0" degrees still makes the latitude negative:
    // -(44 + 35.5/60)/60, about -0.74319.
    assertEquals(-(44 + 35.5 / 60.0) / 60.0, id.getLatitude(), 1e-9);
    assertEquals(281 + (55 + 43.1 / 60.0) / 60.0, id.getLongitude(), 1e-9);
    assertEquals(200.9, id.getHeight(), 0.0);
    id.setLongitude("-0", "44", "35.5");
    // Negative longitudes are stored in the 0-360 range: 360 - 0.74319 is about 359.25681.
    assertEquals(360.0 - (44 + 35.5 / 60.0) / 60.0, id.getLongitude(), 1e-9);
    id.setLongitude(-10, 0, 0.0);
    // -10 degrees is written back as 350.
    assertTrue(id.toString(), id.toString().contains(" 350  0  0.0 "));
    SiteReceiver receiver = new SiteReceiver(
        " ALGO  A    1 P 06:001:00000 00:000:00000 AOA BENCHMARK ACT      220   3.3.32.2N");
    assertEquals("AOA BENCHMARK ACT", receiver.get(DataInterface.Info.TYPE).toString().trim());
    assertEquals("3.3.32.2N", receiver.get(DataInterface.Info.FIRMWR).toString().trim());
    SiteAntenna antenna = new SiteAntenna(
        " ALGO  A    1 P 06:001:00000 00:000:00000 AOAD/M_T        NONE 12345");
    assertEquals("12345", antenna.getSerialNumber().toString());
    SiteEccentricity eccentricity = new SiteEccentricity(
        " ALGO  A    1 P 06:001:00000 00:000:00000 UNE   0.1000   0.0000   0.0000");
    assertEquals(0.1, (Double) eccentricity.get(DataInterface.Info.ECCU), 1e-12);
    eccentricity = new SiteEccentricity(
        " ALGO  A    1 P 06:001:00000 00:000:00000 UNE  +0.1000   0.0000   0.0000");
    // A leading plus sign reads the same as none.
    assertEquals(0.1, (Double) eccentricity.get(DataInterface.Info.ECCU), 1e-12);
    SolutionEpochs epochs = new SolutionEpochs(" ALGO  A    1 P 06:083:00000 06:089:86370 06:086:43185");
    // 06:086:43185 is also the midpoint of 06:083:00000 and 06:089:86370: half of 604770 s is
    // 302385 s, three days and 43185 s.
    assertEquals("06:086:43185", new GpsTime(epochs.getMeanEpoch()).toSinexString());
    SolutionEstimate estimate = new SolutionEstimate(
        "     1 STAX   ALGO  A    1 06:086:43200 m    2  9.18128965000000E+05 1.00000E-03");
    // 9.18128965E+05 is 918128.965 m.
    assertEquals(918128.965, (Double) estimate.get(DataInterface.Info.STAX), 1e-6);
    assertEquals("ALGO", estimate.get(DataInterface.Info.S).toString().trim());
    // A null observation code means any technique, and that flag survives writing the record out
    // and reading it back with set.
    SPNO anyTechnique = new SPNO("ALGO", "A", "1", null);
    anyTechnique.set(anyTechnique.toString());
    assertTrue(anyTechnique.anyObservationType());
    // The point code keeps the leading blank of its fixed-column field.
    assertEquals(" B", new SPN("ALGO B").getPointCode());
    // A new SPN with the same site and point must be found in a HashSet, so equals and hashCode
    // must agree.
    assertTrue(new HashSet<>(Arrays.asList(new SPN("ALGO", "A"))).contains(new SPN("ALGO", "A")));
    epochs.add(estimate);
    // setEstimate replaces the value that add took from the estimate record.
    epochs.setEstimate(DataInterface.Info.STAX, 918128.9);
    assertEquals(918128.9, epochs.getEstimate(DataInterface.Info.STAX), 1e-9);
    try
    {
      // A line that ends before the receiver fields throws IllegalArgumentException.
      new SiteReceiver(" ALGO  A    1 P 06:001:00000");
      fail("a short record must be refused");
    }
    catch (IllegalArgumentException expected)
    {
    }
  }

  /**
   * Reads two.snx for the single site EQTR and returns its SiteInfo.
   */
  static SiteInfo readTwo()
  {
    SinexFile sinex = new SinexFile();
    sinex.addSite("EQTR");
    assertEquals(0, sinex.addFile(TestFiles.get("two.snx")));
    return sinex.getSiteInfo("EQTR");
  }

  @Test
  public void latitudeJustSouthOfEquatorKeepsItsSign()
  {
    // "-0" degrees must give a southern latitude after a full file read, not only from a single
    // record.
    assertEquals(-(44 + 35.6 / 60.0) / 60.0, readTwo().getLatitude(), 1e-9);
  }

  @Test
  public void entryHoldingTheEpochAcrossReceiversAndSolutions()
  {
    SiteInfo eqtr = readTwo();
    GpsTime march2019 = new GpsTime(2019, 2, 1, 0, 0, 0);
    // GpsTime months count from 0, so this is 1 March 2019; that date gets the NETR9 entry and 1
    // January 2020 the POLARX5 one.
    assertEquals("TRIMBLE NETR9", eqtr.get(DataInterface.Type.RCV, DataInterface.Info.TYPE, march2019).toString().trim());
    assertEquals("SEPT POLARX5", eqtr.getReceiverType(new SPN("EQTR"), new GpsTime(2020, 0, 1, 0, 0, 0)).trim());
    assertEquals(6378000.0, eqtr.getEstimate(DataInterface.Info.STAX, new GpsTime(2018, 6, 1, 0, 0, 0)), 1e-6);
    // Mid-2019 gets a different value from mid-2018, so the solution is chosen by the epoch.
    assertEquals(6378110.0, eqtr.getEstimate(DataInterface.Info.STAX, new GpsTime(2019, 6, 1, 0, 0, 0)), 1e-6);
    // Mid-2017 gives the same value as mid-2018, not the mid-2019 value of 6378110.
    assertEquals(6378000.0, eqtr.getEstimate(DataInterface.Info.STAX, new GpsTime(2017, 6, 1, 0, 0, 0)), 1e-6);
  }

  @Test
  public void standardDeviationGrowsWithTheVelocitySigma()
  {
    GpsTime later = new GpsTime(MEAN);
    later.add(Calendar.DAY_OF_YEAR, 2 * 365 + 1);
    // The 0.001 sigma and a 0.0002 term over the two years add in quadrature: sqrt(1e-6 + 4e-8),
    // about 0.0010198.
    double expected = Math.sqrt(0.001 * 0.001 + 0.0002 * 0.0002);
    assertEquals(expected, read().getSiteInfo("ALGO").getStandardDeviation(DataInterface.Info.STAX, later), 1e-6);
  }

  @Test
  public void siteIdLineKeepsTheSignOfMinusZeroDegrees()
  {
    SiteId id = new SiteId(" EQTR  A 40199M001 P Equator test site      281 55 43.1  -0 44 35.6   200.9");
    // Writing the record back must keep the "-0" so the sign is not lost.
    assertTrue(id.toString(), id.toString().contains(" -0 44 35.6"));
    assertEquals(id.getLatitude(), new SiteId(id.toString()).getLatitude(), 1e-9);
  }

  @Test
  public void estimateLineWithAPowerOfTenSigmaReadsBack()
  {
    SolutionEstimate estimate = new SolutionEstimate(
        "     1 STAX   ALGO  A    1 06:086:43200 m    2  9.18128965000000E+05 1.00000E-03");
    String line = estimate.toString();
    // A written estimate line is exactly 80 characters.
    assertEquals(80, line.length());
    // The sigma written as a power of ten reads back as 0.001.
    assertEquals(0.001, new SolutionEstimate(line).getStandardDeviation(), 1e-12);
  }
}
