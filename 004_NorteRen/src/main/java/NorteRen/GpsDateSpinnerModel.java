package NorteRen;

import GNSS.GpsTime;

import java.awt.Toolkit;
import java.util.Calendar;
import java.util.Date;

import javax.swing.SpinnerDateModel;

/**
 * Spinner date model that steps a GpsTime by the change field and clamps to start and end with a
 * beep. After a field change it snaps to that field, and it can copy accepted values to one linked
 * model.
 */
public class GpsDateSpinnerModel extends SpinnerDateModel
{
  /* Constructors */
  public GpsDateSpinnerModel() {
      // Start and End are null here, and Current_ is not set from the value. Null bounds leave
      // stepping and setValue unbounded.
      super(new Date(),null,null,Calendar.DAY_OF_MONTH);
  }
  public GpsDateSpinnerModel(Date Value,Comparable Start,Comparable End,int CalendarField) {
      super(Value,Start,End,CalendarField);
      Current_.setTime(Value);
      setChangeField(CalendarField);
  }
  public GpsDateSpinnerModel(Date Value,int CalendarField) {
      super(Value,null,null,CalendarField);
      Current_.setTime(Value);
      setChangeField(CalendarField);
  }

  public Object getNextValue() {
      // Current_ itself moves. At the bounds the value is clamped to End or Start rather than
      // returned as null.
      Current_.add(getCalendarField(),1);
      // Force recomputation of the calendar fields
      Current_.get(getCalendarField());
      if (getEnd() != null && Current_.getTimeInMillis() > ((Date)getEnd()).getTime()) {
          Current_.setTime( (Date)getEnd());
          Toolkit.getDefaultToolkit().beep();
      }
      fireStateChanged();
      return Current_.getTime();
  }

  public Object getPreviousValue() {
      Current_.add(getCalendarField(),-1);
      // Force recomputation of the calendar fields
      Current_.get(getCalendarField());
      if (getStart() != null && Current_.getTimeInMillis() < ((Date)getStart()).getTime()) {
          Current_.setTime((Date)getStart());
          Toolkit.getDefaultToolkit().beep();
      }
      fireStateChanged();
      return Current_.getTime();
  }

  private void round() {
      if (Round_) {
          switch (getCalendarField()) {
              // HOUR_OF_DAY falls through on purpose. 12:34:56.789 becomes 12:00:00.000 for an
              // hour step and 12:34:00.000 for a minute step. Other fields leave the time as is.
              case Calendar.HOUR_OF_DAY:
                  Current_.set(Calendar.MINUTE,0);
              case Calendar.MINUTE:
                  Current_.set(Calendar.SECOND,0);
                  break;
              case Calendar.SECOND:
                  break;
              default:
                  Round_ = false;
                  return;
          }
          // Clear Milliseconds
          Current_.set(Calendar.MILLISECOND,0);
          // Clearing the flag before setValue stops the re-entry through setValueNonRecursive from
          // rounding again.
          Round_ = false;
          setValue(Current_.getTime());
      }
  }

  /* Set Calendar Methods */
  public void setCalendarField(int CalendarField) { }

  /* Set Change Field Method */
  public void setChangeField(int CalendarField) {
      // Calls super directly because this class's setCalendarField does nothing.
      super.setCalendarField(CalendarField);
      Round_=true;
  }

  /* Set Linked Model */
  public void setLinkedModel(GpsDateSpinnerModel LinkedModel)
  {
      LinkedModel_ = LinkedModel;
  }

  public void setLinkedSpinner(GpsDateSpinner LinkedSpinner)
  {
      LinkedModel_ = (GpsDateSpinnerModel)LinkedSpinner.getModel();
  }

  public void setValue(Object Value)
  {
      setValueNonRecursive(Value);
      if (LinkedModel_!=null) {
          // The non-recursive call keeps two models linked to each other from looping. A rejected
          // value passes on the unchanged Current_.
          LinkedModel_.setValueNonRecursive(Current_.getTime());
      }
  }

  public void setValueNonRecursive(Object Value)
  {

    // Out-of-range values keep Current_ and beep instead of throwing. The unchanged value fires
    // no change of its own, so one is fired for the editor to show the kept value again.
    if (getStart() != null && ((Date)Value).getTime() < ((Date)getStart()).getTime()) {
        super.setValue(Current_.getTime());
        fireStateChanged();
        Toolkit.getDefaultToolkit().beep();
      }
    else if (getEnd() != null && ((Date)Value).getTime() > ((Date)getEnd()).getTime()) {
      super.setValue(Current_.getTime());
      fireStateChanged();
      Toolkit.getDefaultToolkit().beep();
    }
    else {
      Current_.setTime((Date)Value);
      round();
      super.setValue(Current_.getTime());
    }
  }

  /*  Fields and Constants */
  protected GpsTime Current_ = new GpsTime();
  private GpsDateSpinnerModel LinkedModel_ = null;
  private boolean Round_ = true;
  private static final long MillisInDay_ = 86400000L;
  private static final long MillisInHour_ = 3600000L;
  private static final long MillisInMinute_ = 60000L;
  private static final long MillisInSecond_ = 1000L;
  private static final long MillisInTenth_ = 100L;
  private static final long MillisInHundredth_ = 10L;
}
