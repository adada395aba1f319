/*
 * Checks the coordinate and text entry widgets by building each one directly, with no frame shown,
 * and asserting on the values they report. Latitude and longitude panels split a decimal degree
 * value into degree and minute fields. Minute fields carry into and borrow from their degree
 * field. The overwrite field and its caret switch mode together, and auto-complete fills in the
 * rest of a match and selects it. SpinnersTest.find reaches the inner degree and minute fields of
 * a panel.
 */
package NorteRen;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/** Jobs 4-8: lat/lon entry, degree/minute/second fields, overwrite field, auto-complete. */
public class EntryFieldsTest
{
  @Test
  public void latitudeAndLongitudeEntry()
  {
    // -12.5 splits into 12 whole degrees and 0.5 × 60 = 30 minutes; the fields hold magnitudes and
    // only getValue carries the sign.
    LatEntryPanel lat = new LatEntryPanel(-12.5);
    assertEquals(Integer.valueOf(12), lat.getDegrees());
    assertEquals(Integer.valueOf(30), lat.getMinutes());
    assertEquals(-12.5, lat.getValue(), 1e-9);
    // A longitude of 281.25 is expected to stay above 180 rather than wrap to a negative value.
    LonEntryPanel lon = new LonEntryPanel(281.25);
    assertEquals(Integer.valueOf(281), lon.getDegrees());
    assertEquals(281.25, lon.getValue(), 1e-9);
  }

  @Test
  public void childrenTakeTheFontOfThePanel()
  {
    DmsEntryPanel panel = new LatEntryPanel(45.0);
    panel.setFont(new Font("Monospaced", Font.PLAIN, 12));
    for (Component child : panel.getComponents())
      assertEquals(12, child.getFont().getSize());
    // The file-name field keeps the size of a font it is given but is expected to drop the bold
    // style.
    FileNameField field = new FileNameField();
    field.setFont(new Font("Monospaced", Font.BOLD, 12));
    assertEquals(12, field.getFont().getSize());
    assertEquals(Font.PLAIN, field.getFont().getStyle());
  }

  @Test
  public void degreeMinuteSecondFieldsCarry()
  {
    DegreeField degrees = new DegreeField(2);
    degrees.setValue(45);
    // The minute field is bound to the degree field, so stepping minutes past 59 or below 0
    // changes the degrees.
    MinuteField minutes = new MinuteField(degrees);
    minutes.setValue(59);
    // Stepping up from 59 wraps minutes to 0 and carries one degree, 45 to 46; stepping down from
    // 0 reverses both.
    assertEquals(Integer.valueOf(0), minutes.getNextValue());
    assertEquals(Integer.valueOf(46), degrees.getValue());
    minutes.setValue(0);
    assertEquals(Integer.valueOf(59), minutes.getPreviousValue());
    assertEquals(Integer.valueOf(45), degrees.getValue());
    // With two digits and a latitude range, 95 degrees is clamped to 90 and -5 minutes to 0.
    degrees.setValue(95);
    assertEquals(Integer.valueOf(90), degrees.getValue());
    minutes.setValue(-5);
    assertEquals(Integer.valueOf(0), minutes.getValue());
  }

  @Test
  public void overwriteTextField()
  {
    // Insert mode comes first: "XY" at caret 2 pushes "cdef" right.
    GPosTextField field = new GPosTextField();
    field.setText("abcdef");
    field.setCaretPosition(2);
    field.replaceSelection("XY");
    assertEquals("abXYcdef", field.getText());
    field.setOverwriteMode(true);
    assertTrue(field.getOverwriteMode());
    assertTrue(((GPosCaret) field.getCaret()).getOverwriteMode());
    // In overwrite mode "12" at caret 2 replaces "XY" instead of shifting it.
    field.setCaretPosition(2);
    field.replaceSelection("12");
    assertEquals("ab12cdef", field.getText());
    // At caret 7 only "f" is left to overwrite, so "XYZ" replaces it and the remaining two letters
    // extend the text.
    field.setCaretPosition(7);
    field.replaceSelection("XYZ");
    assertEquals("ab12cdeXYZ", field.getText());
    // Painting the caret into an image has no assertion and only has to run without an exception.
    field.setSize(200, 24);
    BufferedImage image = new BufferedImage(200, 24, BufferedImage.TYPE_INT_RGB);
    field.getCaret().setVisible(true);
    field.getCaret().paint(image.getGraphics());
  }

  @Test
  public void autoCompleteAndAntennaPicker() throws Exception
  {
    AutoCompleteField field = new AutoCompleteField(new String[]{"alpha", "beta"}, 10);
    // Typing "be" is expected to complete to "beta" and select the added "ta", so further typing
    // replaces the completion.
    field.getDocument().insertString(0, "be", null);
    assertEquals("beta", field.getText());
    assertEquals("ta", field.getSelectedText());
    AntennaComboBox box = new AntennaComboBox();
    box.createMenus(Arrays.asList("AOAD/M_T        NONE", "TRM41249.00     NONE"));
    // Before any text is set the box shows a NONE antenna with a NONE radome, which is not one of
    // the menu entries.
    assertEquals("NONE            NONE", box.getText());
    // A lower-case model name is expected to match the listed entry and give back the full
    // identifier with its radome.
    box.setText("trm41249.00");
    assertEquals("TRM41249.00     NONE", box.getIgsAntennaId());
  }

  @Test
  public void typedDegreesAndMinutesAreClamped() throws Exception
  {
    LatEntryPanel lat = new LatEntryPanel(-45.0);
    // Typed text bypasses the spinner steps, so commitEdit must clamp it: 75 minutes becomes 59,
    // giving -(45 + 59/60).
    SpinnersTest.find(lat, MinuteField.class).setText("75");
    lat.commitEdit();
    assertEquals(-(45 + 59 / 60.0), lat.getValue(), 1e-9);
    SpinnersTest.find(lat, DegreeField.class).setText("95");
    lat.commitEdit();
    assertEquals(Integer.valueOf(90), lat.getDegrees());
  }

  @Test
  public void caseModeCanBeNamedOutsideThePackage() throws Exception
  {
    assertTrue(java.lang.reflect.Modifier.isPublic(AutoCompleteDocument.class.getModifiers()));
    AutoCompleteField field = new AutoCompleteField(new String[]{"alpha", "beta"}, 10);
    // Upper-case mode turns the completion of "be" into "BETA".
    field.setCase(AutoCompleteDocument.Case.UpperCase);
    field.getDocument().insertString(0, "be", null);
    assertEquals("BETA", field.getText());
  }
}
