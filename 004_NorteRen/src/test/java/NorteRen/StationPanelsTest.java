/*
 * Checks the three station panels. Each is filled first from the RINEX header written by
 * TestFiles.obsFile, and then from a POM file or an OPUS report chosen through a file dialog.
 * Every panel action runs through Dialogs.run, which records the titles of the modal dialogs. A
 * null file means any dialog is simply closed. With a file, a chooser is approved with that file.
 * Each test gets a fresh frame and observation file from setUp, and tearDown disposes the frame.
 */
package NorteRen;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import GNSS.GpsTime;
import GNSS.GRS80;
import GNSS.SeasonalMetModel;

/** Jobs 18-20: the three station panels filled from a RINEX header, a POM file, an OPUS report. */
public class StationPanelsTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Owner frame of the panel under test; it is rebuilt before each test and disposed after it.
   */
  GPosFrame frame;
  File obs;

  @Before
  public void setUp() throws Exception
  {
    frame = new GPosFrame("test", "1.0");
    obs = TestFiles.obsFile(folder.getRoot(), "algo0830.06o");
  }

  @After
  public void tearDown()
  {
    frame.dispose();
  }

  /** The met model's temperature at the file's first epoch and the header's position. */
  static double temperatureAtFirstEpoch()
  {
    // The header's approximate XYZ is converted on the GRS80 ellipsoid, and indices 0 and 2 of the
    // result go to the met model. The epoch matches TIME OF FIRST OBS, so the expected temperature
    // is the one the panel should compute for the file.
    Double[] plh = new GRS80().toPlh(918129.0, -4346071.0, 4561977.0);
    Date first = new GpsTime(2006, Calendar.MARCH, 24, 13, 10, 0).getTime();
    return SeasonalMetModel.getT(first, plh[0], plh[2]);
  }

  @Test
  public void pomPanelFromHeaderAndPomFile() throws Exception
  {
    PomPanel panel = new PomPanel(frame, "Station");
    // This makes setting the file fill the other fields from the header every time.
    panel.setInitFromRinexHeaderEveryTime(true);
    List<String> dialogs = Dialogs.run(() -> panel.set("FILE", obs), null);
    // Loading from the header must open no dialog; any dialog would show up here as a title.
    assertEquals(Arrays.asList(), dialogs);
    assertEquals("AOAD/M_T        NONE", panel.get("ANT_TYPE"));
    assertEquals(918129.0, (Double) panel.get("POS_X"), 1e-3);
    assertEquals(temperatureAtFirstEpoch(), (Double) panel.get("MET_T"), 0.05);
    assertEquals(obs.getCanonicalPath(), panel.getRnxFileName());

    // Four lines: the monument XYZ, a second line of values, temperature, pressure and humidity,
    // and the antenna with its radome.
    File pom = TestFiles.write(folder.getRoot(), "algo.pom",
        "918128.965 -4346071.263 4561977.830\n0.0010 0.0020 0.1000 0.0300\n20.0 1013.25 50.0\nTRM41249.00     NONE\n");
    JMenuItem item = null;
    // The POM item is found by its text. If it is missing, item stays null and the click fails
    // with a NullPointerException.
    for (java.awt.Component c : panel.getPopupMenu().getComponents())
      if (((JMenuItem) c).getText().equals("POM"))
        item = (JMenuItem) c;
    // The lambda needs an effectively final variable, and item is reassigned in the loop.
    JMenuItem pomItem = item;
    dialogs = Dialogs.run(() -> pomItem.doClick(), pom);
    // Exactly one dialog, the file chooser, is expected, and it is approved with the POM file.
    assertEquals(1, dialogs.size());
    assertEquals(918128.965, (Double) panel.get("POS_X"), 1e-3);
    assertEquals(4561977.830, (Double) panel.get("POS_Z"), 1e-3);
    assertEquals(1013.25, (Double) panel.get("MET_P"), 1e-6);
    assertEquals("TRM41249.00     NONE", panel.get("ANT_TYPE"));
  }

  @Test
  public void buttonPanelFromHeaderAndOpusReport() throws Exception
  {
    PomPanelUsingButtons panel = new PomPanelUsingButtons(frame, "Station");
    panel.setInitFromRinexHeaderEveryTime(true);
    List<String> dialogs = Dialogs.run(() -> panel.set(PomPanelUsingButtons.FIELD.FILE, obs), null);
    assertEquals(Arrays.asList(), dialogs);
    assertEquals(918129.0, (Double) panel.get(PomPanelUsingButtons.FIELD.MONUMENT_X), 1e-3);
    // The panel's first offset takes the header's delta H of 0.1, and its third offset takes the
    // third header value, 0.03.
    assertEquals(0.1, (Double) panel.get(PomPanelUsingButtons.FIELD.OFFSET_1), 1e-9);
    assertEquals(0.03, (Double) panel.get(PomPanelUsingButtons.FIELD.OFFSET_3), 1e-9);
    assertEquals(30.0, (Double) panel.get(PomPanelUsingButtons.FIELD.INTERVAL), 0.0);
    assertEquals(temperatureAtFirstEpoch(), (Double) panel.get(PomPanelUsingButtons.FIELD.TEMPERATURE), 0.05);
    assertEquals(obs.getCanonicalPath(), panel.getRnxFileName());

    // The report gives two coordinate sets per axis; the panel is expected to take the second one,
    // for example X = 918128.965. ARP HEIGHT 0.25 is expected to replace the first offset.
    File opus = TestFiles.write(folder.getRoot(), "algo.opus",
        "FILE: algo0830.06o\n  ANT NAME: TRM41249.00     NONE              # FIXED AMB: 20\n"
        + "ARP HEIGHT: 0.2500\n REF FRAME: NAD_83(CORS96)(EPOCH:2002.0000)   ITRF00 (EPOCH:2006.2290)\n"
        + "         X:  918129.580(m)   0.010(m)   918128.965(m)   0.010(m)\n"
        + "         Y: -4346071.100(m)   0.012(m) -4346071.263(m)   0.012(m)\n"
        + "         Z:  4561977.500(m)   0.015(m)  4561977.830(m)   0.015(m)\n\n");
    dialogs = Dialogs.run(() -> panel.selectOpusFile(), opus);
    assertEquals(1, dialogs.size());
    assertEquals(918128.965, (Double) panel.get(PomPanelUsingButtons.FIELD.MONUMENT_X), 1e-3);
    assertEquals(0.25, (Double) panel.get(PomPanelUsingButtons.FIELD.OFFSET_1), 1e-9);
    assertEquals("TRM41249.00     NONE", panel.get(PomPanelUsingButtons.FIELD.ANTENNA));

    // Each offset is enabled by its own tag: the H tag disables only Off1Field_, and the N tag
    // disables Off3Field_.
    panel.setEnabled("ANT_DEL_H", false);
    assertFalse(field(panel, "Off1Field_").isEnabled());
    assertTrue(field(panel, "Off3Field_").isEnabled());
    panel.setEnabled("ANT_DEL_N", false);
    assertFalse(field(panel, "Off3Field_").isEnabled());
  }

  /**
   * Reads a private field by reflection. getDeclaredField looks only at the panel's own class, so
   * a field declared in a superclass gives NoSuchFieldException.
   */
  static java.awt.Component field(Object panel, String name) throws Exception
  {
    java.lang.reflect.Field field = panel.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return (java.awt.Component) field.get(panel);
  }

  @Test
  public void slimPanelFromHeader() throws Exception
  {
    PomPanelUsingButtons_2_0 panel = new PomPanelUsingButtons_2_0(frame, "Station");
    panel.setInitFromRinexHeaderEveryTime(true);
    // The dialog titles are not checked for this panel, only the values loaded from the header.
    Dialogs.run(() -> panel.set(PomPanelUsingButtons_2_0.FIELD.FILE, obs), null);
    assertEquals(918129.0, (Double) panel.get(PomPanelUsingButtons_2_0.FIELD.MONUMENT_X), 1e-3);
    assertEquals(0.1, (Double) panel.get(PomPanelUsingButtons_2_0.FIELD.OFFSET_1), 1e-9);
    assertEquals(30.0, (Double) panel.get(PomPanelUsingButtons_2_0.FIELD.INTERVAL), 0.0);
    assertEquals(obs.getCanonicalPath(), panel.getRnxFileName());
  }
}
