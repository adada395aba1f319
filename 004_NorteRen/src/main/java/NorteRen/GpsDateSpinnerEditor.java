/*
 * Provides a text-field editor for a JSpinner that shows and parses a GpsDateSpinnerModel's Date
 * in one of eleven formats: four date formats (Index_ 0-3) followed by seven time formats (Index_
 * 4-10). Pressing Enter or leaving the field parses the text through the scratch GpsTime Epoch_
 * and writes it to the model, turning the field pink and beeping on a parse failure. Each spinner
 * change event re-reads the model and reformats the text through the same Epoch_. Picking a format
 * by name also moves the model's change field, so the spinner arrows step by the unit the format
 * shows.
 */
package NorteRen;

import GNSS.GpsTime;
import GNSS.GpsTimeZone;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class GpsDateSpinnerEditor extends JTextField implements ActionListener,FocusListener,ChangeListener
{
  /* Constructors */
  public GpsDateSpinnerEditor(JSpinner Spinner, String Format)
  {
    Spinner_ = Spinner;
    // The cast requires the spinner to have a GpsDateSpinnerModel already. Model_ must be set
    // before setFormat, which calls Model_.setChangeField and reads Model_.getValue.
    Model_ = (GpsDateSpinnerModel)Spinner.getModel();
    Spinner.addChangeListener(this);

    addActionListener(this);
    addFocusListener(this);
    setFormat(Format);
    // Twelve columns is exactly the length of HH:MM:SS.SSS.
    setColumns(MaxFormatColumns_);
    setEditable(true);
    setValue((Date)Model_.getValue());
  }

  /* Event Handlers */
  public void actionPerformed(ActionEvent evt)
  {
    if (Model_!=null) {
        try {
            // A well-formed date outside the model's limits parses fine and still gets the white
            // background here. The model then beeps and fires a change that puts the kept value
            // back in the text.
            Model_.setValue(parseString(getText()));
            setBackground(Color.white);
        }
        catch (ParseException ex) {
            setBackground(Color.pink);
            Toolkit.getDefaultToolkit().beep();
        }
    }
  }
  private String createString() {
    // The cases follow the order of the two format arrays: 0 MJD, 1 SINEX, 2 YYYY-DDD, 3
    // YYYY-MM-DD, 4 HH, through to 10 Second-Of-Day, which is written with toSinexTimeString.
    switch (Index_) {
      case 0: return Epoch_.toMjdString();
      case 1: return Epoch_.toSinexDateString();
      case 2: return Epoch_.toIsoYdString();
      case 3: return Epoch_.toIsoYmdString();
      case 4: return Epoch_.toIsoHString();
      case 5: return Epoch_.toIsoHmString();
      case 6: return Epoch_.toIsoHmsString();
      case 7: return Epoch_.toIsoHms1String();
      case 8: return Epoch_.toIsoHms2String();
      case 9: return Epoch_.toIsoHms3String();
      case 10: return Epoch_.toSinexTimeString();
    }
    return Epoch_.toIsoYmdString();
  }

  public void focusGained(FocusEvent evt) { }
  public void focusLost(FocusEvent evt)
  {
    if (Model_!=null) {
        try {
            Model_.setValue(parseString(getText()));
            setBackground(Color.white);
        }
        catch (ParseException ex) {
            setBackground(Color.pink);
            Toolkit.getDefaultToolkit().beep();
        }
    }
  }

  /* Public Get Methods */
  public String getFormat() { return Format_; }
  private int getFormatIndex(String DateFormat) {
    int index;
    // Date formats are searched first, so they keep indices 0-3, and time formats are offset by
    // their count. For example, "hh:mm:ss" matches time entry 2 and returns 4+2=6. Matching
    // ignores case.
    for (index=0; index<ValidDateFormats_.length; index++) {
      if (DateFormat.equalsIgnoreCase(ValidDateFormats_[index])) {
        return index;
      }
    }
    for (index=0; index<ValidTimeFormats_.length; index++) {
      if (DateFormat.equalsIgnoreCase(ValidTimeFormats_[index])) {
        return ValidDateFormats_.length+index;
      }
    }
    throw new IllegalArgumentException("\""+DateFormat+"\" is not a valid GpsDateEditor format");
  }
  public GpsDateSpinnerModel getModel() { return Model_; }
  public GpsTimeZone getTimeZone() { return (GpsTimeZone)Epoch_.getTimeZone(); }
  public static String[] getValidDateFormats() { return ValidDateFormats_; }
  public static String[] getValidTimeFormats() { return ValidTimeFormats_; }

  /* Public Boolean Methods */
  private boolean isFormatOk(String DateFormat) {
    int index;
    for (index=0; index<ValidDateFormats_.length; index++) {
      if (DateFormat.equalsIgnoreCase(ValidDateFormats_[index])) {
        return true;
      }
    }
    for (index=0; index<ValidTimeFormats_.length; index++) {
      if (DateFormat.equalsIgnoreCase(ValidTimeFormats_[index])) {
        return true;
      }
    }
    return false;
  }
  public boolean isOk() {
      try {
          // Parsing writes into the shared Epoch_, so this check goes through the same calendar
          // that setValue formats from.
          parseString(getText());
          return true;
      }
      catch (ParseException ex) { return false; }
  }

  /* Private Methods */
  private Date parseString(String str) throws ParseException {
    switch (Index_) {
      case 0: Epoch_.fromMjdString(str); break;
      case 1: Epoch_.fromSinexDateString(str); break;
      case 2: Epoch_.fromIsoYdString(str); break;
      case 3: Epoch_.fromIsoYmdString(str); break;
      case 4: Epoch_.fromIsoHString(str); break;
      case 5: Epoch_.fromIsoHmString(str); break;
      // Indices 6 through 9 differ only in how many fractional digits they display, and all of
      // them are read with the same fromIsoHmsString parser.
      case 6:
      case 7:
      case 8:
      case 9: Epoch_.fromIsoHmsString(str); break;
      case 10: Epoch_.fromSinexTimeString(str); break;
      default: Epoch_.fromIsoYmdString(str);
    }
    return Epoch_.getTime();
  }

  /* Public Set Methods */
  public void setFormat(String inputFormat)
  {
      // An unknown name throws IllegalArgumentException here, before any state changes.
      Index_ = getFormatIndex(inputFormat);
      if (Index_ < ValidDateFormats_.length) {
          Format_ = ValidDateFormats_[Index_];
          Model_.setChangeField(Calendar.DAY_OF_YEAR);
      }
      else {
          // The change field follows the finest unit shown. For example, HH:MM gives i=1, so the
          // arrows step by MINUTE. Every seconds-level format, including Second-Of-Day, steps by
          // SECOND.
          int i = Index_ - ValidDateFormats_.length;
          Format_ = ValidTimeFormats_[i];
          if (i==0) {
              Model_.setChangeField(Calendar.HOUR_OF_DAY);
          }
          else if (i==1) {
              Model_.setChangeField(Calendar.MINUTE);
          }
          else {
              Model_.setChangeField(Calendar.SECOND);
          }
      }
      // This redraws the current model value in the new format.
      setValue((Date)Model_.getValue());
  }

  public void setFormat(int Index)
  {
      // Unlike setFormat(String), this version leaves the model's change field as it is, so the
      // arrow step size does not follow the new format.
      if ( (Index >= 0) && (Index < ValidDateFormats_.length) ) {
          Index_ = Index;
          Format_ = ValidDateFormats_[Index_];
          setValue((Date)Model_.getValue());
      }
      else if ( (Index >= ValidDateFormats_.length) && (Index < ValidDateFormats_.length+ValidTimeFormats_.length) ) {
          Index_ = Index;
          Format_ = ValidTimeFormats_[Index_-ValidDateFormats_.length];
          setValue((Date)Model_.getValue());
      }
      else {
          throw new IllegalArgumentException("\""+Index+"\" is not a valid GpsDateEditor format");
      }
  }

  public void setModel(GpsDateSpinnerModel Model)
  {
    // Only the reference changes. Change notices still arrive through the listener registered on
    // the spinner.
    Model_ = Model;
  }

  public void setValue(Object Value)
  {
    // The cast means any value other than a Date throws ClassCastException.
    Epoch_.setTimeInMillis(((Date)Value).getTime());
    setText(createString());
  }

  public void stateChanged(ChangeEvent evt)
  {
      if (Model_!=null) {
          // This is the path by which the arrows, setValue on the model and the model's own
          // rejection refiring all reach the displayed text.
          setValue((Date)Model_.getValue());
      }
  }

  /**
   * Index_ counts across both arrays, from 0 to 10, and picks both the writer in createString and
   * the parser in parseString.
   */
  private int Index_ = 0;
  private GpsTime Epoch_ = new GpsTime();
  private GpsDateSpinnerModel Model_;
  private JFormattedTextField Field_;
  private JSpinner Spinner_;
  private String Format_;

  private static final String[] ValidDateFormats_ = { "MJD",
                                                          "SINEX",
                                                          "YYYY-DDD",
                                                          "YYYY-MM-DD"
                                                         };

  private static final String[] ValidTimeFormats_ = { "HH",
                                                          "HH:MM",
                                                          "HH:MM:SS",
                                                          "HH:MM:SS.S",
                                                          "HH:MM:SS.SS",
                                                          "HH:MM:SS.SSS",
                                                          "Second-Of-Day",
                                                         };

  private static final int MaxFormatColumns_ = 12;
}
