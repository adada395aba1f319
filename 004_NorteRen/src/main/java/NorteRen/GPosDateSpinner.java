package NorteRen;

import GNSS.GpsTimeZone;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.DefaultFormatter;

// ----------------------------------------------------------------------------
// . . . . . Pop-up menu and calendar field spinner based on a text input field.
// ----------------------------------------------------------------------------
public class GPosDateSpinner extends JSpinner
{
	// ------------------------------
	// . . . . . Format constants.
	// ------------------------------
	protected final static long MillisInDay_ = 86400000L;
	protected final static long MillisInHour_ = 3600000L;
	protected final static long MillisInMinute_ = 60000L;
	protected final static long MillisInSecond_ = 1000L;
	protected final static long MillisInTenth_ = 100L;
	protected final static long MillisInHundredth_ = 10L;
	/**
	 * The popup's long list names the fields of this pattern in order: year, month, day, hour,
	 * minute, second.
	 */
	protected final static String LongFormat_ = "yyyy-MM-dd HH:mm:ss.SSS";
	/**
	 * Day-of-year takes the place of month and day here, matching the short popup list.
	 */
	protected final static String ShortFormat_ = "yyyy-DDD HH:mm:ss.SSS";

	// ----------------------------------------------------------------------------
	// No arg constructor. Makes use of GPosDateSpinnerModel.
	// ----------------------------------------------------------------------------
	public GPosDateSpinner()
	{
		// The default model starts at the current time and spins by minute.
		this(new GPosDateSpinnerModel());
	}

	// ----------------------------------------------------------------------------
	// Model constructor.
	// ----------------------------------------------------------------------------
	public GPosDateSpinner(SpinnerModel model)
	{
		// Field initializers of this class, including Caret_ and the popup lists, run only after
		// this call returns.
		super(model);
		// . . . . . Create an editor that handles editing in a single text field, and
		// . . . . . substitute our own caret.
		setEditor(createEditor(model));
		// The overwrite-mode code casts the field's caret to GPosCaret, so the editor's own caret
		// must be replaced.
		getTextField().setCaret(Caret_);

		// . . . . . Create the context pop-up menu and a mouse listener which will
		// . . . . . show it over the field, and set the default format and field list.
		Popup_ = new JPopupMenu();
		// PopupListener_ is still null when the editor is set above, so the listener reaches the
		// text field only through the overridden addMouseListener below.
		PopupListener_ = new PopupMenuListener(Popup_);
		addMouseListener(PopupListener_);
		// Must follow the creation of Popup_, since it fills the menu. It does nothing unless the
		// editor is a DateEditor.
		setLongDateFormat();
	}

	// ----------------------------------------------------------------------------
	// Constructor with initial date specified.
	// ----------------------------------------------------------------------------
	public GPosDateSpinner(Date date)
	{
		this(new GPosDateSpinnerModel(date));
	}

	// ----------------------------------------------------------------------------
	// Constructor with initial date and field specified.
	// ----------------------------------------------------------------------------
	public GPosDateSpinner(Date date, int calendar_field)
	{
		this(new GPosDateSpinnerModel(date, calendar_field));
	}

	// ----------------------------------------------------------------------------
	// Constructor with initial date, start and end values, and field specified.
	// ----------------------------------------------------------------------------
	public GPosDateSpinner(Date date, Comparable start, Comparable end, int calendar_field)
	{
		this(new GPosDateSpinnerModel(date, start, end, calendar_field));
	}

	// ----------------------------------------------------------------------------
	// Constructor with field specified.
	// ----------------------------------------------------------------------------
	public GPosDateSpinner(int calendar_field)
	{
		this(new GPosDateSpinnerModel(calendar_field));
	}

	// ----------------------------------------------------------------------------
	// . . . Process a pop-up menu item. The interval item sets the interval field
	// . . . and interval count; a field item sets that field with an interval of 1.
	// ----------------------------------------------------------------------------
	protected void PopupItemActionPerformed(ActionEvent evt)
	{
		// Items are matched by the start of their text, long list before short. The first match
		// wins and resets the multiplier to 1.
		JMenuItem item = (JMenuItem)evt.getSource();

		// . . . . . If the calendar field is set from the interval list . . . . .
		if (item.getText().startsWith(IntervalList_))
			setCalendarField(IntervalField_, Interval_);

		// . . . . . On long list.
		for (int i = 0; i < LongList_.length; i ++)
			if (item.getText().startsWith(LongList_[i]))
			{
				setCalendarField(LongField_[i], 1);
				return;
			}

		// . . . . . On short list.
		for (int i = 0; i < ShortList_.length; i ++)
			if (item.getText().startsWith(ShortList_[i]))
			{
				setCalendarField(ShortField_[i], 1);
				return;
			}
	}

	// ----------------------------------------------------------------------------
	// See super. Modified to forward adds to the main (editor) field, so that mouse
	// event source checking can determine the component.
	// ----------------------------------------------------------------------------
	@Override
	public void addMouseListener(MouseListener listener)
	{
		// Each listener is registered twice, on the text field and on the spinner, so it may
		// receive events from either.
		getTextField().addMouseListener(listener);
		super.addMouseListener(listener);
	}

	// ----------------------------------------------------------------------------
	// . . . . . Called by JSpinner to create an editor for the specified model.
	// ----------------------------------------------------------------------------
	@Override
	protected JComponent createEditor(SpinnerModel model)
	{
		// Only this model type gets the GPS-time editor. Any other model gets Swing's default
		// editor for its type.
		if (model instanceof GPosDateSpinnerModel)
			return new GPosDateSpinnerEditor(this);
		else
			return super.createEditor(model);
	}

	// ----------------------------------------------------------------------------
	// . . . . . Fill the context pop-up menu with its items.
	// ----------------------------------------------------------------------------
	protected void fillPopupMenu()
	{
		// Cleared first so that repeated calls replace the items rather than append to them. List_
		// must already be set.
		Popup_.removeAll();
		// The interval item appears only once setInterval has stored a nonzero count.
		if (Interval_ != 0)
		{
			JMenuItem item = new JMenuItem(IntervalList_);
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					PopupItemActionPerformed(evt);
				}
			});
			Popup_.add(item);
			JSeparator separator = new JSeparator();
			Popup_.add(separator);
		}
		for (int i = 0; i < List_.length; i ++)
		{
			JMenuItem item = new JMenuItem(List_[i]);
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					PopupItemActionPerformed(evt);
				}
			});
			Popup_.add(item);
		}
	}

	// ----------------------------------------------------------------------------
	// . . . . . Set the list and call fillPopupMenu.
	// ----------------------------------------------------------------------------
	protected void fillPopupMenu(String[] list)
	{
		List_ = list;
		fillPopupMenu();
	}

	// ----------------------------------------------------------------------------
	// . . . Return the calendar field from the model.
	// ----------------------------------------------------------------------------
	public int getCalendarField()
	{
		// . . . . . Get the model and, if it is a date model, return its field.
		SpinnerModel model = getModel();
		// -1 marks a model with no calendar field.
		if (model instanceof SpinnerDateModel)
			return ((SpinnerDateModel)model).getCalendarField();
		else
			return -1;
	}

	// ----------------------------------------------------------------------------
	// . . . Return the overwrite mode flag.
	// ----------------------------------------------------------------------------
	public boolean getOverwriteMode()
	{
		// Assumes the editor's formatter extends DefaultFormatter, as a date editor's formatter
		// does.
		return ((DefaultFormatter)getTextField().getFormatter()).getOverwriteMode();
	}

	// ----------------------------------------------------------------------------
	// . . . . . Return text field.
	// ----------------------------------------------------------------------------
	public JFormattedTextField getTextField()
	{
		JComponent editor = super.getEditor();
		// Null when the editor is not a DefaultEditor.
		if (editor instanceof DefaultEditor)
			return ((DefaultEditor)editor).getTextField();
		else
			return null;
	}

	// ----------------------------------------------------------------------------
	// . . . Return the time zone.
	// ----------------------------------------------------------------------------
	public TimeZone getTimeZone()
	{
		// . . . . . Get the editor and if it is the correct type of editor, extract
		// . . . . . the time zone.
		DefaultEditor editor = (DefaultEditor)getEditor();
		// A non-date editor reports a new GPS time zone instead of a format's zone.
		if (editor instanceof DateEditor)
			return ((DateEditor)editor).getFormat().getTimeZone();
		else
			return new GpsTimeZone();
	}

	// ----------------------------------------------------------------------------
	// . . . Set the calendar field for the model.
	// ----------------------------------------------------------------------------
	public void setCalendarField(int field)
	{
		// . . . . . Get the model and, if it is a date model, do the update.
		SpinnerModel model = getModel();
		// Other model types are left unchanged. The interval multiplier is kept.
		if (model instanceof GPosDateSpinnerModel)
			((GPosDateSpinnerModel)model).setChangeField(field);
	}

	// ----------------------------------------------------------------------------
	// . . . Set the change field and interval multiplier for the model.
	// ----------------------------------------------------------------------------
	public void setCalendarField(int field, int interval)
	{
		// . . . . . Get the model and, if it is a date model, do the update.
		SpinnerModel model = getModel();
		// The model stores the absolute value of the multiplier, so its sign never sets the
		// direction.
		if (model instanceof GPosDateSpinnerModel)
			((GPosDateSpinnerModel)model).setChangeField(field, interval);
	}

	// ----------------------------------------------------------------------------
	// . . . . . Set the number of columns in the main (text editor) field.
	// ----------------------------------------------------------------------------
	public void setColumns(int columns)
	{
		// Zero or negative column counts are ignored.
		if (columns > 0)
			getTextField().setColumns(columns);
	}

	// ----------------------------------------------------------------------------
	// . . . . . Set the main (text editor) field explicitly and add the mouse listener.
	// ----------------------------------------------------------------------------
	@Override
	public void setEditor(JComponent editor)
	{
		if (editor != null)
		{
			super.setEditor(editor);
			// The replacement editor brings a new text field, so the popup listener is attached to
			// it here.
			getTextField().addMouseListener(PopupListener_);
			fireStateChanged();
		}
	}

	// ----------------------------------------------------------------------------
	// . . . . . Set the maximum value in the model, if it is of a recognized class.
	// ----------------------------------------------------------------------------
	public void setEnd(Comparable max_limit)
	{
		// . . . . . None supplied.
		if (max_limit == null)
			return;
			
		// . . . . . Get the model and check the class.
		SpinnerModel model = getModel();
		// A null limit returns early and leaves the existing one in place. Models other than date
		// or number models are ignored.
		if (model instanceof SpinnerDateModel)
			((SpinnerDateModel)model).setEnd(max_limit);
		else if (model instanceof SpinnerNumberModel)
			((SpinnerNumberModel)model).setMaximum(max_limit);
	}

	// ----------------------------------------------------------------------------
	// . . . . . Set the font of the main (text editor) field.
	// ----------------------------------------------------------------------------
	@Override
	public void setFont(Font font)
	{
		// Only the text field's font changes. A null font is ignored.
		if (font != null)
		{
			getTextField().setFont(font);
			fireStateChanged();
		}
	}

	// ----------------------------------------------------------------------------
	// . . . . . Set the text format used by the main (text editor) field.
	// ----------------------------------------------------------------------------
	public void setFormat(String format)
	{
		if (format == null)
			return;
		else
		{
			DefaultEditor editor = (DefaultEditor)getEditor();
			// A pattern set here leaves the popup list as it is, unlike setLongDateFormat and
			// setShortDateFormat.
			if (editor instanceof DateEditor)
			{
				((DateEditor)editor).getFormat().applyPattern(format);
				fireStateChanged();
			}
			else if (editor instanceof NumberEditor)
			{
				((NumberEditor)editor).getFormat().applyPattern(format);
				fireStateChanged();
			}
		}
	}

	// ----------------------------------------------------------------------------
	// . . . . . Set change interval multiplier and field, based on the supplied interval.
	// . . . . . Do their updates and refill the menu.
	// ----------------------------------------------------------------------------
	public void setInterval()
	{
		setInterval(0.0);
	}
	public void setInterval(double interval)
	{
		// . . . . . Convert to milliseconds, but reject negative.
		long tmp = StrictMath.round(interval * 1000.0);
		// Negative intervals change nothing, not even the menu.
		if (tmp < 0)
			return;

		// . . . . . If there is a nonzero interval.
		if (tmp != 0)
		{
			// . . . . . If there is an integral number of days, leave in days.
			if (tmp % MillisInDay_ == 0)
			{
				// The largest unit that divides the interval exactly is chosen, checking days
				// first.
				IntervalField_ = Calendar.DAY_OF_MONTH;
				Interval_ = (int)(tmp / MillisInDay_);
			// . . . . . Otherwise, if there is an integral number each of hours,
			// . . . . . minutes, or seconds, reduce to those.
			} else if (tmp % MillisInHour_ == 0)
			{
				IntervalField_ = Calendar.HOUR_OF_DAY;
				Interval_ = (int)(tmp / MillisInHour_);
			} else if (tmp % MillisInMinute_ == 0)
			{
				IntervalField_ = Calendar.MINUTE;
				Interval_ = (int)(tmp / MillisInMinute_);
			} else if (tmp % MillisInSecond_ == 0)
			{
				IntervalField_ = Calendar.SECOND;
				Interval_ = (int)(tmp / MillisInSecond_);
			// . . . . . If there are remaining milliseconds, set to the millisecond count.
			} else if (tmp > 0)
			{
				IntervalField_ = Calendar.MILLISECOND;
				Interval_ = (int)(tmp);
			}
		}

		// . . . . . Now update the calendar field and interval of the model,
		// . . . . . and refill the menu with the new interval information.
		setCalendarField(IntervalField_, Interval_);
		// A zero interval leaves the stored field and count as they were, but still pushes them to
		// the model and rebuilds the menu.
		fillPopupMenu();
	}

	// ----------------------------------------------------------------------------
	// . . . . . Set the minimum and maximum values in the model, each if it is of a
	// . . . . . recognized class.
	// ----------------------------------------------------------------------------
	public void setLimits(Comparable min_limit, Comparable max_limit)
	{
		// A null for either limit leaves that limit unchanged.
		setStart(min_limit);
		setEnd(max_limit);
	}

	// ----------------------------------------------------------------------------
	// . . . . . Set the text format used by the main (text editor) field and the
	// . . . . . directly editable fields.
	// ----------------------------------------------------------------------------
	public void setLongDateFormat()
	{
		DefaultEditor editor = (DefaultEditor)getEditor();
		if (editor instanceof DateEditor)
		{
			((DateEditor)editor).getFormat().applyPattern(LongFormat_);
			// The popup list is switched along with the pattern, so its items name the fields
			// shown.
			fillPopupMenu(LongList_);
			fireStateChanged();
		}
	}

	// ----------------------------------------------------------------------------
	// . . . . . Set the overwrite mode flag, and reset the caret if needed.
	// ----------------------------------------------------------------------------
	public void setOverwriteMode(boolean mode)
	{
		// A replaced editor brings its own caret, so Caret_ is reinstalled before the cast below.
		if (!(getTextField().getCaret() instanceof GPosCaret))
			getTextField().setCaret(Caret_);
		((DefaultFormatter)getTextField().getFormatter()).setOverwriteMode(mode);
		((GPosCaret)getTextField().getCaret()).setOverwriteMode(mode);
	}

	// ----------------------------------------------------------------------------
	// . . . . . Set the text format used by the main (text editor) field and the
	// . . . . . directly editable fields.
	// ----------------------------------------------------------------------------
	public void setShortDateFormat()
	{
		DefaultEditor editor = (DefaultEditor)getEditor();
		if (editor instanceof DateEditor)
		{
			((DateEditor)editor).getFormat().applyPattern(ShortFormat_);
			// The short list pairs with the day-of-year pattern.
			fillPopupMenu(ShortList_);
			fireStateChanged();
		}
	}

	// ----------------------------------------------------------------------------
	// . . . . . Set the minimum value in the model, if it is of a recognized class.
	// ----------------------------------------------------------------------------
	public void setStart(Comparable min_limit)
	{
		// . . . . . None supplied.
		if (min_limit == null)
			return;
			
		// . . . . . Get the model and check the class.
		SpinnerModel model = getModel();
		if (model instanceof SpinnerDateModel)
			((SpinnerDateModel)model).setStart(min_limit);
		else if (model instanceof SpinnerNumberModel)
			((SpinnerNumberModel)model).setMinimum(min_limit);
	}

	// -------------------------------------
	// . . . . . Data Members.
	// -------------------------------------
	protected GPosCaret Caret_ = new GPosCaret();
	private MouseListener PopupListener_;
	private JPopupMenu Popup_;
	protected String[] List_;
	/**
	 * Menu items are recognized by this text as a prefix, so list entries must not begin with it.
	 */
	protected String IntervalList_ = "Data Interval";
	/**
	 * ShortList_ and LongList_ are parallel to ShortField_ and LongField_. Each pair has the same
	 * length and order and is matched by index.
	 */
	protected String[] ShortList_ = {"Year", "Day-of-year", "Hour", "Minute", "Second"};
	protected String[] LongList_ = {"Year", "Month", "Day", "Hour", "Minute", "Second"};
	/**
	 * Zero means no data interval has been set, which hides the interval menu item.
	 */
	protected int Interval_ = 0;
	protected int IntervalField_ = Calendar.MILLISECOND;
	protected int[] ShortField_ = {Calendar.YEAR, Calendar.DAY_OF_YEAR, Calendar.HOUR_OF_DAY,
			Calendar.MINUTE, Calendar.SECOND};
	protected int[] LongField_ = {Calendar.YEAR, Calendar.MONTH, Calendar.DATE,
			Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
}
