/*
 * Builds a labelled date or time entry panel: a JLabel on the west and a JSpinner in the center,
 * with a GpsDateSpinnerModel as the spinner's model and a GpsDateSpinnerEditor text field as its
 * editor. The constructors set the type and label text and derive a start value with limits a
 * hundred years either side, then initComponents wires the parts together. A popup menu lists the
 * formats valid for the type; a PopupMenuListener is attached to the label and the editor, and
 * picking an item switches the editor's format. Setters pass values, limits and models on to the
 * spinner's parts, and the editor listens on the spinner so each model change redraws its text.
 */
package NorteRen;

import GNSS.GpsTime;
import GNSS.GpsTimeZone;

import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JMenuItem;

public class GpsDateSpinner extends javax.swing.JPanel
{
  /* No-Argument Constructor */
  public GpsDateSpinner()
  {
    // Type_ is only compared with DATE, so any other int, not just TIME, builds a time spinner.
    Type_ = DATE;
    LabelString_ = "";

    // Epoch_ has already been created by its field initializer at this point. The limits come from
    // moving it: if InitDate_ falls in year Y, EarliestDate_ lands in Y-100 and, after the +200
    // step, LatestDate_ lands in Y+100.
    InitDate_ = Epoch_.getTime();
    Epoch_.add(Calendar.YEAR,-100);
    EarliestDate_ = Epoch_.getTime();
    Epoch_.add(Calendar.YEAR,200);
    LatestDate_ = Epoch_.getTime();

    // initComponents must run last because it reads Type_, LabelString_ and the three dates set
    // above.
    initComponents();
  }

  /* Type Constructor */
  public GpsDateSpinner(int Type)
  {
    Type_ = Type;
    LabelString_ = "";

    // This uses the same hundred-year window as the no-argument constructor.
    InitDate_ = Epoch_.getTime();
    Epoch_.add(Calendar.YEAR,-100);
    EarliestDate_ = Epoch_.getTime();
    Epoch_.add(Calendar.YEAR,200);
    LatestDate_ = Epoch_.getTime();

    initComponents();
  }

  /* Type + Label Constructor */
  public GpsDateSpinner(int Type, String LabelStr)
  {
    Type_ = Type;
    LabelString_ = LabelStr;

    InitDate_ = Epoch_.getTime();
    Epoch_.add(Calendar.YEAR,-100);
    EarliestDate_ = Epoch_.getTime();
    Epoch_.add(Calendar.YEAR,200);
    LatestDate_ = Epoch_.getTime();

    LabelString_ = LabelStr;

    initComponents();
  }

/** This method is called from within the constructor to
 * initialize the form.
 */
  private void initComponents()//GEN-BEGIN:initComponents
  {
    FormatPopup_ = new javax.swing.JPopupMenu();
    Label_ = new javax.swing.JLabel();
    Spinner_ = new javax.swing.JSpinner();

    int ChangeField;
    String Format;

    // The family chosen here fixes three things: the starting format, the model's change field and
    // which formats the popup offers. The defaults match what the editor's setFormat sets for
    // them: YYYY-MM-DD gives DAY_OF_YEAR, and HH:MM:SS.SSS gives SECOND.
    if (Type_==DATE) {
        Format = DefaultDateFormat_;
        ChangeField = DefaultDateChangeField_;

      // Add Date Format Submenu
      String[] ValidFormats = GpsDateSpinnerEditor.getValidDateFormats();
      for (int index = 0; index < ValidFormats.length; index++) {
        // Each item's text is a format string exactly as the editor stores it, so the shared
        // handler can pass it straight to setFormat.
        JMenuItem LocalItem = new JMenuItem(ValidFormats[index]);
        LocalItem.addActionListener(
            new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent evt) {
                PopupItemActionPerformed(evt);
              }
            }
        );
        FormatPopup_.add(LocalItem);
      }
    }
    else {
        Format = DefaultTimeFormat_;
        ChangeField = DefaultTimeChangeField_;

      // Add Time Format Submenu
      String[] ValidFormats = GpsDateSpinnerEditor.getValidTimeFormats();
      for (int index = 0; index < ValidFormats.length; index++) {
        JMenuItem LocalItem = new JMenuItem(ValidFormats[index]);
        LocalItem.addActionListener(
            new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent evt) {
                PopupItemActionPerformed(evt);
              }
            }
        );
        FormatPopup_.add(LocalItem);
      }
    }

    // Add Mouse Listener
    PopupMenuListener_ = new PopupMenuListener(FormatPopup_);

    // Initialize Model and Spinner Model
    DateModel_ = new GpsDateSpinnerModel(InitDate_,EarliestDate_,LatestDate_,ChangeField);
    // The model has to be on the spinner before the editor is built, because the editor's
    // constructor reads the spinner's model, casts it to GpsDateSpinnerModel and sets its change
    // field through setFormat.
    Spinner_.setModel(DateModel_);

    // Initialize Editor
    DateEditor_ = new GpsDateSpinnerEditor(Spinner_,Format);
    Spinner_.setEditor(DateEditor_);

    // Add Mouse Listener
    DateEditor_.addMouseListener(PopupMenuListener_);

        setLayout(new java.awt.BorderLayout());

    Label_.setLabelFor(Spinner_);
    Label_.setText(LabelString_);
    Label_.addMouseListener(PopupMenuListener_);
    add(Label_, java.awt.BorderLayout.WEST);

    add(Spinner_, java.awt.BorderLayout.CENTER);

  }//GEN-END:initComponents

  /* Event Handler for Popup Format Items */
  private void PopupItemActionPerformed(ActionEvent evt)
  {
    // The text comes from the editor's own format lists, so the editor's format lookup finds it
    // and does not throw.
    DateEditor_.setFormat(((JMenuItem)evt.getSource()).getText());
  }

  /* Public Get Methods */
  public int getCalendarField() {return DateModel_.getCalendarField();}
  public GpsDateSpinnerModel getModel() {return DateModel_;}
  public GpsTimeZone getTimeZone() {return DateEditor_.getTimeZone();}
  public int getType() {return Type_;}
  /**
   * The cast holds because a SpinnerDateModel holds Date values.
   */
  public Date getValue() {return (Date)Spinner_.getValue();}

  /* Public Boolean Methods */
  public boolean isOk() {return DateEditor_.isOk();}

  /* Public Set Method */
  public void setColumns(int Columns)
  {
      ((GpsDateSpinnerEditor)Spinner_.getEditor()).setColumns(Columns);
  }

  /* Public Enabled Method */
  public void setEnabled(boolean value) {
      // Turning off the panel alone would leave the label, the spinner and the popup reacting, so
      // each one is switched as well.
      FormatPopup_.setEnabled(value);
      Label_.setEnabled(value);
      Spinner_.setEnabled(value);
      super.setEnabled(value);
  }

  /* Public Set Methods */
  public void setLimits(Comparable inputStart, Comparable inputEnd)
  {
      ((GpsDateSpinnerModel)Spinner_.getModel()).setEnd(inputEnd);
      ((GpsDateSpinnerModel)Spinner_.getModel()).setStart(inputStart);
  }
  /**
   * The editor text is set first. If the model rejects an out-of-range date, it keeps its old
   * value and fires a change, and the editor, which listens on the spinner, redraws the kept
   * value.
   */
  public void setValue(Date input) { DateEditor_.setValue(input); DateModel_.setValue(input); }
  public void setValue(GpsTime input) { DateEditor_.setValue(input.getTime()); DateModel_.setValue(input.getTime()); }

  public void setEnd(Date input) { DateModel_.setEnd(input); }
  public void setEnd(GpsTime input) { DateModel_.setEnd(input.getTime()); }

  /**
   * Only formats from this spinner's own family are accepted, matched without regard to case.
   * Anything else, such as a date format on a time spinner, is ignored without error. A null input
   * throws NullPointerException.
   */
  public void setFormat(String input)
  {
    if (Type_==DATE) {
      String[] ValidFormats = GpsDateSpinnerEditor.getValidDateFormats();
      for (int i=0; i<ValidFormats.length; i++) {
        if (input.equalsIgnoreCase(ValidFormats[i])) {
          DateEditor_.setFormat(input);
          break;
        }
      }
    }
    else {
      String[] ValidFormats = GpsDateSpinnerEditor.getValidTimeFormats();
      for (int i=0; i<ValidFormats.length; i++) {
        if (input.equalsIgnoreCase(ValidFormats[i])) {
          DateEditor_.setFormat(input);
          break;
        }
      }
    }
  }

  public void setModel(GpsDateSpinnerModel inputModel)
  {
    // All three references move together: the spinner shows the new model, the getters here read
    // it, and the editor's input handlers write to it. The editor's change listener is on the
    // spinner, not the model, so it still receives changes.
    Spinner_.setModel(inputModel);
    DateModel_=inputModel;
    DateEditor_.setModel(inputModel);
  }

  public void setStart(Date input) { DateModel_.setStart(input); }
  public void setStart(GpsTime input) { DateModel_.setStart(input.getTime()); }


  private String DefaultDateFormat_ = "YYYY-MM-DD";
  private int DefaultDateChangeField_ = Calendar.DAY_OF_YEAR;
  private String DefaultTimeFormat_ = "HH:MM:SS.SSS";
  private int DefaultTimeChangeField_ = Calendar.SECOND;
  private Date EarliestDate_;
  private Date InitDate_;
  private Date LatestDate_;
  private GpsDateSpinnerEditor DateEditor_;
  private GpsDateSpinnerModel DateModel_;
  /**
   * Epoch_ serves as a scratch calendar for the constructors. After them it sits a hundred years
   * past InitDate_.
   */
  private GpsTime Epoch_ = new GpsTime();
  private javax.swing.JPopupMenu FormatPopup_;
  private java.awt.event.MouseListener PopupMenuListener_;
  private String LabelString_ = null;
  private javax.swing.JLabel Label_;
  private javax.swing.JSpinner Spinner_;
  private int Type_;

  /**
   * DATE and TIME are the values compared against Type_.
   */
  public static final int DATE=0;
  public static final int TIME=1;
}
