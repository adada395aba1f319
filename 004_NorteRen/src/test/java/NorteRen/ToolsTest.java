/*
 * Checks axis labelling and the colour helpers against fixed expected values. Decimal labels are
 * expected at round steps that cover the range. Time labels are expected to start at the first
 * hour. Each colour helper is checked with one worked colour.
 */
package NorteRen;

import static org.junit.Assert.*;

import java.awt.Color;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

import GNSS.GpsTime;
import GNSS.GpsTimeZone;

/** Jobs 21-22: axis labels and colour tools. */
public class ToolsTest
{
  @Test
  public void axisLabelsForNumbersAndTimes()
  {
    AxisLabels labels = new AxisLabels(new GpsTimeZone());
    // 0 to 100 in 5 intervals gives steps of 20, so six labels including both ends.
    labels.getDecimalLabels(0.0, 100.0, 5, false);
    assertEquals(Arrays.asList("0", "20", "40", "60", "80", "100"),
        new ArrayList<String>(labels.getALabels().values()));
    Date start = new GpsTime(2006, Calendar.MARCH, 24, 12, 0, 0).getTime();
    Date stop = new GpsTime(2006, Calendar.MARCH, 24, 18, 0, 0).getTime();
    labels.getTimeLabels(start, stop, 6, false, false);
    assertTrue(labels.countALabels() >= 3);
    // The first time label is expected to start with the 12 of the 12:00 start.
    assertTrue(labels.getALabels().values().iterator().next().startsWith("12"));
  }

  @Test
  public void colourTools()
  {
    // Averaging with black halves each channel: 200 to 100, 100 to 50.
    assertEquals(new Color(100, 50, 0), GuiTools.averageColors(new Color(200, 100, 0), Color.BLACK));
    // With weights 1 and 3, red gives 255 × 1 / 4 = 63.75, expected as 63.
    assertEquals(new Color(63, 0, 0), GuiTools.blendColors(1, Color.RED, 3, Color.BLACK));
    assertEquals(new Color(177, 177, 177), GuiTools.brightenColor(new Color(100, 100, 100)));
    assertEquals(new Color(50, 50, 50), GuiTools.darkenColor(new Color(100, 100, 100)));
    // Inversion gives 255 minus each channel: 255, 0, 100 become 0, 255, 155.
    assertEquals(new Color(0, 255, 155), GuiTools.invertColor(new Color(255, 0, 100)));
  }
}
