/*
 * Checks the numeric spinners with units, the step-snapping double model and both date spinners.
 * The static helpers are shared with the other test classes. find walks a component tree to reach
 * inner editors and labels. spinnerOf climbs from a formatted text field to the JSpinner that owns
 * it. popupAfterTrigger sends a synthetic popup-trigger press and reads back the menu it opened.
 * Popup checks add the spinners to a visible JFrame first, and dispose it in a finally block.
 */
package NorteRen;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.Calendar;

import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

import org.junit.Test;

import GNSS.GpsTime;

/** Jobs 9-14: the units spinners, the double model and both date spinners. */
public class SpinnersTest
{
  /**
   * Searches depth first in child order and returns the first match. A matching container is
   * returned without searching its own children, and null means no match anywhere below.
   */
  static <T> T find(Container parent, Class<T> type)
  {
    for (Component child : parent.getComponents())
    {
      if (type.isInstance(child))
        return type.cast(child);
      if (child instanceof Container)
      {
        T found = find((Container) child, type);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  /**
   * Only works for fields inside a JSpinner's default editor; any other parent gives a
   * ClassCastException.
   */
  static JSpinner spinnerOf(JFormattedTextField field)
  {
    return ((JSpinner.DefaultEditor) field.getParent()).getSpinner();
  }

  @Test
  public void spinnerWithUnits()
  {
    SpinnerAndUnits spinner = new SpinnerAndUnits(1.5, 0.0, 2.0, 0.5, "m");
    assertEquals(1.5, spinner.getValue(), 0.0);
    assertEquals("m", find(spinner, GPosLabel.class).getText());
    JSpinner entry = spinnerOf(spinner.getTextField());
    // From 1.5 one step of 0.5 reaches the maximum of 2.0, after which the spinner offers no next
    // value.
    entry.setValue(entry.getNextValue());
    assertEquals(2.0, spinner.getValue(), 0.0);
    assertNull(entry.getNextValue());
    spinner.setOverwriteMode(true);
    assertTrue(spinner.getOverwriteMode());
  }

  static JPopupMenu popupAfterTrigger(Component component)
  {
    // Clearing the selected path first stops a menu left open by an earlier call from being
    // mistaken for a new one.
    MenuSelectionManager.defaultManager().clearSelectedPath();
    // A press at (5, 5) with the popup-trigger flag set stands in for a right click.
    component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true));
    // A popup that opened becomes the first element of the menu selection path, so an empty path
    // means nothing opened.
    MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
    return path.length == 0 ? null : (JPopupMenu) path[0];
  }

  @Test
  public void popupSpinnerTakesItsStepFromTheMenu()
  {
    UnitsPopupSpinner spinner = new UnitsPopupSpinner(1.0, "m");
    spinner.setSteps(new String[]{"cm", "m"}, new Double[]{0.01, 1.0});
    spinner.setEnabled(true);
    // The popup needs a component showing on screen, so the spinner is put in a visible frame.
    JFrame frame = new JFrame();
    frame.add(spinner);
    frame.pack();
    frame.setVisible(true);
    try
    {
      JPopupMenu menu = popupAfterTrigger(spinner.getTextField());
      assertNotNull(menu);
      ((JMenuItem) menu.getComponent(0)).doClick();
      menu.setVisible(false);
      assertEquals(1.01, (Double) spinnerOf(spinner.getTextField()).getNextValue(), 1e-9);
      // A disabled spinner must not open its menu.
      spinner.setEnabled(false);
      assertNull(popupAfterTrigger(spinner.getTextField()));

      GpsDateSpinner date = new GpsDateSpinner(GpsDateSpinner.DATE, "Start");
      frame.add(date, java.awt.BorderLayout.SOUTH);
      frame.pack();
      GpsDateSpinnerEditor editor = find(date, GpsDateSpinnerEditor.class);
      menu = popupAfterTrigger(editor);
      assertNotNull(menu);
      menu.setVisible(false);
      date.setEnabled(false);
      assertNull(popupAfterTrigger(editor));
    }
    finally
    {
      frame.dispose();
    }
  }

  @Test
  public void labelSpinnerAndUnits()
  {
    LabelSpinnerAndUnits spinner = new LabelSpinnerAndUnits("Height", 1.25, "m");
    assertEquals("Height", spinner.getLabel().getText());
    assertEquals(1.25, spinner.getValue(), 0.0);
    spinner.setValue(3.0);
    assertEquals(3.0, spinner.getValue(), 0.0);
  }

  @Test
  public void doubleModelSnapsToStepsAndClamps()
  {
    // Value, step and bounds are set one by one; the value 1.3 is off the 0.5 grid on purpose.
    DoubleSpinnerModel model = new DoubleSpinnerModel();
    model.setValue(1.3);
    model.setStepSize(0.5);
    model.setMinimum(0.0);
    model.setMaximum(2.0);
    // Stepping snaps to the grid rather than adding the step: 1.3 goes to 1.5, not 1.8. Each call
    // also moves the value, so the next call gives 2.0, and at the maximum it stays at 2.0 instead
    // of returning null.
    assertEquals(1.5, (Double) model.getNextValue(), 1e-9);
    assertEquals(2.0, (Double) model.getNextValue(), 1e-9);
    assertEquals(2.0, (Double) model.getNextValue(), 1e-9);
    model.setValue(0.2);
    // From 0.2 downward the nearest grid point is 0.0, which is also the minimum, and the model's
    // value follows.
    assertEquals(0.0, (Double) model.getPreviousValue(), 1e-9);
    assertEquals(0.0, (Double) model.getValue(), 1e-9);
    model.setValue(1.3);
    assertEquals(1.0, (Double) model.getPreviousValue(), 1e-9);
    model.setMinimum(-2.0);
    model.setValue(-1.3);
    // Negative values snap in the direction of travel: -1.3 goes down to -1.5 and up to -1.0.
    assertEquals(-1.5, (Double) model.getPreviousValue(), 1e-9);
    model.setValue(-1.3);
    assertEquals(-1.0, (Double) model.getNextValue(), 1e-9);
  }

  @Test
  public void gpsDateSpinnerFormats()
  {
    GpsDateSpinner date = new GpsDateSpinner(GpsDateSpinner.DATE, "Start");
    GpsTime epoch = new GpsTime(2006, Calendar.MARCH, 24, 13, 10, 30);
    date.setValue(epoch);
    GpsDateSpinnerEditor editor = find(date, GpsDateSpinnerEditor.class);
    date.setFormat("MJD");
    // 24 March 2006 is MJD 53818. It is also day 31 + 28 + 24 = 83 of the year, shown with three
    // digits as "083".
    assertEquals("53818", editor.getText());
    date.setFormat("YYYY-DDD");
    assertEquals("2006-083", editor.getText());
    assertTrue(date.isOk());
    // A non-digit in the day part makes the spinner report invalid input.
    editor.setText("2006-0x3");
    assertFalse(date.isOk());
    GpsDateSpinner time = new GpsDateSpinner(GpsDateSpinner.TIME);
    time.setValue(epoch);
    time.setFormat("Second-Of-Day");
    // 13:10:30 is 13 × 3600 + 10 × 60 + 30 = 47430 seconds of day.
    assertEquals("47430", find(time, GpsDateSpinnerEditor.class).getText());
  }

  @Test
  public void dateSpinnerInGpsTime()
  {
    GpsTime epoch = new GpsTime(2006, Calendar.MARCH, 24, 13, 10, 30);
    GPosDateSpinner spinner = new GPosDateSpinner(epoch.getTime());
    assertEquals("2006-03-24 13:10:30.000", spinner.getTextField().getText());
    // The short format swaps month and day for the day of year, 083 here.
    spinner.setShortDateFormat();
    assertEquals("2006-083 13:10:30.000", spinner.getTextField().getText());
    spinner.setOverwriteMode(true);
    assertTrue(spinner.getOverwriteMode());
    assertTrue(((GPosCaret) spinner.getTextField().getCaret()).getOverwriteMode());
  }

  @Test
  public void boundsAndStepsSetAfterTheFormatHold() throws Exception
  {
    SpinnerAndUnits spinner = new SpinnerAndUnits(1.5, 0.0, 10.0, 0.5, "m");
    UnitsPopupSpinner popup = new UnitsPopupSpinner(1.0, "m");
    popup.setSteps(new String[]{"cm", "m"}, new Double[]{0.01, 1.0});
    LabelSpinnerAndUnits labelled = new LabelSpinnerAndUnits("Height", 1.25, "m");
    // The format is set before the bounds on purpose: a new maximum set afterwards must still
    // apply to typed and stepped values.
    spinner.setFormat("0.00");
    popup.setFormat("0.00");
    labelled.setFormat("0.00");
    spinner.setMaximum(20.0);
    popup.setMaximum(20.0);
    labelled.setMaximum(20.0);
    for (JFormattedTextField field : new JFormattedTextField[]{spinner.getTextField(),
        popup.getTextField(), labelled.getTextField()})
    {
      // 15.50 lies above the old maximum of 10 and below the new one of 20, so it commits only if
      // the new bound holds.
      field.setText("15.50");
      field.commitEdit();
      assertEquals(15.5, (Double) field.getValue(), 0.0);
      JSpinner entry = spinnerOf(field);
      entry.setValue(19.75);
      // From 19.75 the next step would pass 20, so no next value is offered.
      assertNull(entry.getNextValue());
    }
    // A new step size set after the format must also hold: 19.75 - 2.0 = 17.75.
    spinner.setStepSize(2.0);
    assertEquals(17.75, (Double) spinnerOf(spinner.getTextField()).getPreviousValue(), 1e-9);

    popup.setEnabled(true);
    JFrame frame = new JFrame();
    frame.add(popup);
    frame.pack();
    frame.setVisible(true);
    try
    {
      JPopupMenu menu = popupAfterTrigger(popup.getTextField());
      ((JMenuItem) menu.getComponent(0)).doClick();
      menu.setVisible(false);
      // Picking a step from the menu must not stop the menu from opening again.
      assertNotNull(popupAfterTrigger(popup.getTextField()));
      // The open menu is cleared so it does not leak into other tests.
      MenuSelectionManager.defaultManager().clearSelectedPath();
    }
    finally
    {
      frame.dispose();
    }
  }

  @Test
  public void dateOutsideTheLimitsIsNotShown()
  {
    GpsDateSpinner date = new GpsDateSpinner(GpsDateSpinner.DATE, "Start");
    date.setFormat("YYYY-MM-DD");
    // The limits cover 2024 only.
    date.setLimits(new GpsTime(2024, Calendar.JANUARY, 1, 0, 0, 0).getTime(),
        new GpsTime(2024, Calendar.DECEMBER, 31, 0, 0, 0).getTime());
    date.setValue(new GpsTime(2024, Calendar.FEBRUARY, 29, 0, 0, 0));
    GpsDateSpinnerEditor editor = find(date, GpsDateSpinnerEditor.class);
    // A typed date past the upper limit is expected to be refused: the text returns to 2024-02-29
    // and the value stays unchanged.
    editor.setText("2025-03-01");
    editor.postActionEvent();
    assertEquals("2024-02-29", editor.getText());
    assertEquals(new GpsTime(2024, Calendar.FEBRUARY, 29, 0, 0, 0).getTime(), date.getValue());
  }
}
