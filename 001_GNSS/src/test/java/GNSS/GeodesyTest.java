/*
 * Checks the geodetic helpers against known numbers within stated tolerances. These are the
 * ellipsoid conversions between latitude, longitude and height and Earth-centred XYZ, and the
 * frame and ellipsoid enums. It also covers the seasonal and GPT meteorological models and the
 * parsers that normalise satellite and antenna ids. Each test builds its objects directly from
 * fixed inputs.
 */
package GNSS;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/** J6-J8, J10, J11: ellipsoids, frames, the seasonal met model and identifiers. */
public class GeodesyTest
{
  @Test
  public void geodeticToCartesianAndBack()
  {
    Ellipsoid grs80 = new GRS80();
    // Latitude and longitude go in as degrees and height in metres; the result is X, Y, Z in
    // metres.
    Double[] xyz = grs80.toXyz(45.0, -75.0, 100.0);
    assertEquals(1169256.859, xyz[0], 1e-3);
    assertEquals(-4363726.004, xyz[1], 1e-3);
    assertEquals(4487419.119, xyz[2], 1e-3);
    Double[] plh = grs80.toPlh(xyz[0], xyz[1], xyz[2]);
    assertEquals(45.0, plh[0], 1e-8);
    // Longitude comes back in the 0-360 range, so the -75 put in reads as 285.
    assertEquals(285.0, plh[1], 1e-8);
    assertEquals(100.0, plh[2], 1e-4);
    Ellipsoid wgs84 = new WGS84();
    // A southern, eastern point checks that the latitude sign survives the round trip and that
    // 151.2 is left as it is.
    Double[] sydney = wgs84.toXyz(-33.5, 151.2, 50.0);
    Double[] south = wgs84.toPlh(sydney[0], sydney[1], sydney[2]);
    assertEquals(-33.5, south[0], 1e-8);
    assertEquals(151.2, south[1], 1e-8);
  }

  @Test
  public void ellipsoidAndFrameConstants()
  {
    assertEquals(Gnss.COORDINATE.ITRF00, Gnss.COORDINATE.fromString("itrf2000"));
    // Only the long frame name is matched, and case is ignored; the short constant name gives
    // null.
    assertNull(Gnss.COORDINATE.fromString("ITRF00"));
    assertEquals(Gnss.ELLIPSOID.GRS80, Gnss.COORDINATE.NAD83.getEllipsoid());
    Ellipsoid e = Gnss.ELLIPSOID.WGS84.get();
    assertEquals(6378137.0, e.getSemiMajorAxis(), 0.0);
    assertEquals(1 / 298.257223563, e.getFlattening(), 1e-12);
    assertEquals("WGS-84", e.getName());
    UserDefEllip u = new UserDefEllip("mine", 6378137.0, 1 / 298.257223563);
    // b = a(1 - f) = 6378137 x (1 - 1/298.257223563), about 6356752.314 m.
    assertEquals(6356752.314, u.getSemiMinorAxis(), 1e-3);
    // Equality ignores the name: "mine" equals "WGS-84" because the axis and flattening match.
    assertTrue(u.equals(e));
    assertFalse(u.equals(Gnss.ELLIPSOID.PZ90.get()));
  }

  @Test
  public void seasonalMetModel()
  {
    // Calendar months count from 0, so JULY here is month 6.
    Date july = new GpsTime(2006, Calendar.JULY, 1).getTime();
    assertEquals(990.15, SeasonalMetModel.getP(july, 45.0, 200.0), 0.01);
    assertEquals(22.66, SeasonalMetModel.getT(july, 45.0, 200.0), 0.01);
    assertEquals(0.5, SeasonalMetModel.getRH(july, 45.0, 200.0), 0.0);
    // An instance built from the same date, latitude and height gives the same pressure as the
    // static method.
    assertEquals(990.15, new SeasonalMetModel(july, 45.0, 200.0).getP(), 0.01);
  }

  @Test
  public void gptAtKnownPlaceAndDate()
  {
    Gpt gpt = new Gpt();
    // Takes an MJD, latitude and longitude in radians, and height in metres; MJD 53818 is 24 March
    // 2006.
    gpt.get(53818, StrictMath.toRadians(45.958), StrictMath.toRadians(281.929), 0.0);
    assertEquals(1013.0, gpt.getPressure(), 20.0);
    assertTrue(gpt.getTemperature() > -10.0 && gpt.getTemperature() < 20.0);
    assertTrue(StrictMath.abs(gpt.getUndulation()) < 110.0);
    double sea = gpt.getPressure();
    gpt.get(53818, StrictMath.toRadians(45.958), StrictMath.toRadians(281.929), 235.0);
    // At 235 m the pressure must fall about 28 hPa below the sea-level value, roughly 0.12 hPa per
    // metre.
    assertEquals(sea - 28.0, gpt.getPressure(), 3.0);
  }

  @Test
  public void satelliteIds()
  {
    assertEquals("G07", RinexGnsId.getId("g7"));
    // A blank system letter is read as GPS, and the number is zero-padded to two digits.
    assertEquals("G17", RinexGnsId.getId(" 17"));
    assertEquals("R05", RinexGnsId.getId("R 5"));
    assertEquals("G12", RinexGnsId.getId(12));
    try
    {
      // An unknown system letter throws IllegalArgumentException rather than returning a value.
      RinexGnsId.getId("X01");
      fail("an unknown system must be refused");
    }
    catch (IllegalArgumentException expected)
    {
    }
    SvId gps = new SvId("07");
    assertEquals("G07", gps.toString());
    assertEquals("7", gps.nonstandardId());
    // Ids compare equal after normalising, so "07" and "G7" name the same satellite.
    assertEquals(0, gps.compareTo(new SvId("G7")));
    assertTrue(new SvId("R05").compareTo(gps) != 0);
  }

  @Test
  public void antennaIds()
  {
    AntennaId id = new AntennaId("trm41249.00");
    // The model is upper-cased and padded to 16 columns, and a missing radome becomes NONE.
    assertEquals("TRM41249.00     NONE", id.getIgsAntennaId());
    AntennaId dome = new AntennaId("AOAD/M_T", "SCIS");
    assertEquals("AOAD/M_T        SCIS", dome.getAntennaId());
    assertTrue(dome.startsWith("AOAD"));
    // equals also accepts a plain String holding the same padded id.
    assertTrue(dome.equals("AOAD/M_T        SCIS"));
  }
}
