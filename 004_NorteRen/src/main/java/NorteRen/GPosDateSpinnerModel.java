package NorteRen;

import GNSS.GpsTime;

import java.awt.Toolkit;
import java.util.Calendar;
import java.util.Date;

import javax.swing.SpinnerDateModel;

// ----------------------------------------------------------------------------
// . . . . . Subclass of SpinnerDateModel that exposes the calendar field, keeps
// . . . . . values within the limits (beeping otherwise), and permits setting
// . . . . . the "change interval" to other than 1.
// ----------------------------------------------------------------------------
public class GPosDateSpinnerModel extends SpinnerDateModel
{
	// ----------------------------------------------------------------------------
	// Basic (default) constructor.
	// ----------------------------------------------------------------------------
	public GPosDateSpinnerModel()
	{
		// Defaults to the current time, spinning by minute.
		this(new Date());
	}

	// ----------------------------------------------------------------------------
	// Constructor with just initial date.
	// ----------------------------------------------------------------------------
	public GPosDateSpinnerModel(Date date)
	{
		this(date, Calendar.MINUTE);
	}

	// ----------------------------------------------------------------------------
	// Constructor with specified date and calendar field.
	// ----------------------------------------------------------------------------
	public GPosDateSpinnerModel(Date date, int calendar_field)
	{
		this(date, null, null, calendar_field);
	}

	// ----------------------------------------------------------------------------
	// Constructor with just calendar field specified.
	// ----------------------------------------------------------------------------
	public GPosDateSpinnerModel(int calendar_field)
	{
		this(new Date(), calendar_field);
	}

	// ----------------------------------------------------------------------------
	// Constructor with full options specified.
	// ----------------------------------------------------------------------------
	public GPosDateSpinnerModel(Date date, Comparable start, Comparable end, int calendar_field)
	{
		// Current_ is initialized only after this returns, so it is synced on the next line.
		super(date, start, end, calendar_field);
		Current_.setTime(date);
		// Goes through setChangeField, because setCalendarField does nothing here.
		setChangeField(calendar_field);
	}

	// ----------------------------------------------------------------------------
	// . . . Return the calendar field used in spinning.
	// ----------------------------------------------------------------------------
	public int getChangeField()
	{
		return super.getCalendarField();
	}

	// ----------------------------------------------------------------------------
	// . . . . . Return the current value advanced by the current interval, but only
	// . . . . . if not beyond maximum limit.
	// ----------------------------------------------------------------------------
	@Override public Object getNextValue()
	{
		// Current_ is advanced in place, before any setValue. For example, with field HOUR_OF_DAY
		// and Interval_ 6, 10:00 moves to 16:00.
		Current_.add(getCalendarField(), Interval_);
		Date end = (Date)getEnd();
		// Past the end, the value is clamped to the end and a beep sounds, so repeated presses
		// keep returning the end.
		if ((end == null) || (end.compareTo(Current_.getTime()) >= 0))
			fireStateChanged();
		else
		{
			Current_.setTime(end);
			Toolkit.getDefaultToolkit().beep();
		}
		return Current_.getTime();
	}

	// ----------------------------------------------------------------------------
	// . . . . . Return the current value moved back by the current interval, but only
	// . . . . . if not beyond minimum limit.
	// ----------------------------------------------------------------------------
	@Override public Object getPreviousValue()
	{
		// Mirrors getNextValue, clamping to the start instead.
		Current_.add(getCalendarField(), -Interval_);
		Date start = (Date)getStart();
		if ((start == null) || (start.compareTo(Current_.getTime()) <= 0))
			fireStateChanged();
		else
		{
			Current_.setTime(start);
			Toolkit.getDefaultToolkit().beep();
		}
		return Current_.getTime();
	}

	// ----------------------------------------------------------------------------
	// . . . . . Round the current time down to the change field, if the round flag
	// . . . . . is set.
	// ----------------------------------------------------------------------------
	private void round()
	{
		if (Round_)
		{
			// Cases fall through: a day clears hour, minute and second; an hour clears minute and
			// second; a minute clears second. All of these, and SECOND, then clear milliseconds.
			switch (getCalendarField())
			{
				case Calendar.DATE:
				case Calendar.DAY_OF_YEAR:
					Current_.set(Calendar.HOUR, 0);
				case Calendar.HOUR_OF_DAY:
					Current_.set(Calendar.MINUTE, 0);
				case Calendar.MINUTE:
					Current_.set(Calendar.SECOND, 0);
					break;
				case Calendar.SECOND:
					break;
				// Other fields, such as YEAR or MONTH, leave the time untouched.
				default:
					Round_ = false;
					return;
			}
			Current_.set(Calendar.MILLISECOND, 0);
			// Cleared before setValue, which calls round again, so that nested call returns at
			// once.
			Round_ = false;
			setValue(Current_.getTime());
		}
	}

	// ----------------------------------------------------------------------------
	// . . . . . Deliberately does nothing; the change field is set through
	// . . . . . setChangeField.
	// ----------------------------------------------------------------------------
	@Override public void setCalendarField(int calendar_field)
	{
	}

	// ----------------------------------------------------------------------------
	// . . . . . Set the field used for changes.
	// ----------------------------------------------------------------------------
	public void setChangeField(int calendar_field)
	{
		super.setCalendarField(calendar_field);
		Round_ = false;
	}

	// ----------------------------------------------------------------------------
	// . . . . . Change the field used for changes and the interval multiplier.
	// ----------------------------------------------------------------------------
	public void setChangeField(int calendar_field, int interval)
	{
		super.setCalendarField(calendar_field);
		// Only the magnitude is kept. Direction comes from next or previous.
		Interval_ = StrictMath.abs(interval);
		Round_ = false;
	}

	// ----------------------------------------------------------------------------
	// . . . . . Set the current value. This handles values that are Date or Calendar
	// . . . . . objects.
	// ----------------------------------------------------------------------------
	@Override public void setValue(Object value)
	{
		// . . . . . If new, it's normally a Date.
		if (value instanceof Date)
		{
			// . . . . . If it's outside the limits, ignore it with a beep.
			Date start = (Date)getStart();
			Date end = (Date)getEnd();
			if (((start != null) && (start.compareTo((Date)value) > 0)) ||
				 ((end != null) && (end.compareTo((Date)value) < 0)))
			{
				// Out-of-range input is refused by reasserting the held value, with a beep.
				super.setValue(Current_.getTime());
				Toolkit.getDefaultToolkit().beep();
			}
			else
			{
				// Rounding happens between storing and publishing, so listeners see the rounded
				// value.
				Current_.setTime((Date)value);
				round();
				super.setValue(Current_.getTime());
			}

		// . . . . . Or value might be a Calendar object.
		} else if (value instanceof Calendar)
			setValue(((Calendar)value).getTime());

		// . . . . . Nothing else is legal.
		else throw new IllegalArgumentException("illegal value");
	}

	// -------------------------------------
	// . . . . . Data Members.
	// -------------------------------------
	protected GpsTime Current_ = new GpsTime();
	protected boolean Round_ = false;
	/**
	 * One calendar unit per step until setChangeField supplies another multiplier.
	 */
	protected int Interval_ = 1;
}
