package GNSS;

import static org.junit.Assert.*;

import java.util.Calendar;

import org.junit.Test;

import GNSS.Sinex.DataInterface;
import GNSS.Sinex.SPN;

/** J20-J21: SINEX files read for chosen sites, and a site's hardware and estimates at an epoch. */
public class SinexFileTest
{
  static final GpsTime MEAN = new GpsTime(2006, 86, 12, 0, 0);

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
    assertEquals(1, sinex.get("NUMBER OF FILES"));
    assertTrue(sinex.getSiteInfo("ALGO").toString().contains("Algonquin Park"));
    assertFalse(sinex.getSiteInfo("NRC1").toString().contains("Ottawa"));
  }

  @Test
  public void siteHardwareAndEstimatesAtEpoch()
  {
    SiteInfo algo = read().getSiteInfo("ALGO");
    SPN spn = new SPN("ALGO");
    assertEquals("AOA BENCHMARK ACT", algo.getReceiverType(spn, MEAN).trim());
    assertEquals("220", algo.getReceiverSerialNumber(spn, MEAN).trim());
    assertEquals("3.3.32.2N", algo.getReceiverFirmware(spn, MEAN).trim());
    assertEquals("AOAD/M_T        NONE", algo.getAntennaType(spn, MEAN).trim());
    assertEquals("12345", algo.getAntennaSerialNumber(spn, MEAN).trim());
    assertEquals(0.1, (Double) algo.get(DataInterface.Type.ECC, DataInterface.Info.ECCU, MEAN), 1e-9);
    assertEquals(918128.965, algo.getEstimate(DataInterface.Info.STAX, MEAN), 1e-6);
    GpsTime later = new GpsTime(MEAN);
    later.add(Calendar.DAY_OF_YEAR, 2 * 365 + 1);
    assertEquals(918128.935, algo.getEst(DataInterface.Info.STAX, later), 1e-4);
  }
}
