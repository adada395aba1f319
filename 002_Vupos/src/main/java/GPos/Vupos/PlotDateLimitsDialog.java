/*
 * A modal or modeless dialog for editing the start and stop dates of a plot axis. Each bound has
 * two linked spinners (date and time) whose models are replaced by PlotDateSpinnerModel so that,
 * once setCanvas is called, edits to the date spinners are pushed to a PlotCanvas. OK only closes
 * the dialog when stop is after start, offering to swap reversed values. Closing hides the dialog
 * rather than disposing it, so callers read isOk, getMin and getMax afterwards.
 */
package GPos.Vupos;

import NorteRen.GpsDateSpinner;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.WindowConstants;

/**
 * This class is the GUI dialog that is displayed to edit the plot limits.
 *
 */
public class PlotDateLimitsDialog extends JDialog {
	public PlotDateLimitsDialog(Vupos parent, String type, boolean modal) {
		super(parent, modal);

		// Use the question dialog frame decoration.
		getRootPane().setWindowDecorationStyle(JRootPane.QUESTION_DIALOG);
		
		// initComponents reads i18n strings through getParent, so the super call that sets the
		// owner must come first.
		initComponents();

		//### Create a default dialog title.
		if (type != null) {
			// Trimming means a type of only spaces falls through to the generic title below.
			Type_ = type.trim();
		}
		else {
			Type_ = "";
		}
		
		//### Only if a service type is specified set the dialog title to a specific type.
		if (Type_.length() > 0) {
			setTitle(((Vupos) getParent()).i18nString("EditLimitsTitleA", "Edit Plot") + " " + Type_ + " " + ((Vupos) getParent()).i18nString("EditLimitsTitleB", "Limits."));
		}
		else {
			setTitle(((Vupos) getParent()).i18nString("EditLimitsTitle", "Edit Plot Limits."));
		}
		
		//### Closing the window with the X clears the Ok to close flag.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// This replaces the DISPOSE_ON_CLOSE set inside initComponents, because the later call
		// wins; the dialog is only hidden, so its values stay readable and it can be shown again.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent we) {
				OkToClose_ = false;
				setVisible(false);
			}
		});
	}

	private void initComponents() {
		IconLabel_ = new JLabel();
		MinLabel_ = new JLabel();
		MaxLabel_ = new JLabel();
		// Every spinner gets a PlotDateSpinnerModel built from this first spinner's value, start
		// and end, keeping only each spinner's own calendar field, so all four start at the same
		// value and limits.
		MaxDateSpinner_ = new GpsDateSpinner(0);
		//++++ Create a new model type and copy over the values.
		int field = MaxDateSpinner_.getModel().getCalendarField();
		Date init = (Date) MaxDateSpinner_.getModel().getValue();
		Comparable start = (Date) MaxDateSpinner_.getModel().getStart();
		Comparable end = (Date) MaxDateSpinner_.getModel().getEnd();
		MaxDateSpinner_.setModel(new PlotDateSpinnerModel(init, start, end, field));
		
		MaxTimeSpinner_ = new GpsDateSpinner(1);
		field = MaxTimeSpinner_.getModel().getCalendarField();
		MaxTimeSpinner_.setModel(new PlotDateSpinnerModel(init, start, end, field));

		// Linking pairs each date spinner with the time spinner of the same bound, in both
		// directions, so the two edit one shared instant.
		MaxDateSpinner_.getModel().setLinkedModel(MaxTimeSpinner_.getModel());
		MaxTimeSpinner_.getModel().setLinkedModel(MaxDateSpinner_.getModel());
		MaxDateSpinner_.setToolTipText("Enter the latest date and time.");
		MaxTimeSpinner_.setToolTipText("Enter the latest date and time.");
		
		MinDateSpinner_ = new GpsDateSpinner(0);
		//++++ Create a new model type and copy over the values.
		field = MinDateSpinner_.getModel().getCalendarField();
		MinDateSpinner_.setModel(new PlotDateSpinnerModel(init, start, end, field));
		MinTimeSpinner_ = new GpsDateSpinner(1);
		field = MinTimeSpinner_.getModel().getCalendarField();
		MinTimeSpinner_.setModel(new PlotDateSpinnerModel(init, start, end, field));
		MinDateSpinner_.getModel().setLinkedModel(MinTimeSpinner_.getModel());
		MinTimeSpinner_.getModel().setLinkedModel(MinDateSpinner_.getModel());
		MinDateSpinner_.setToolTipText("Enter the earliest date and time.");
		MinTimeSpinner_.setToolTipText("Enter the earliest date and time.");
		
		ButtonPanel_ = new JPanel();
		OkButton_ = new JButton();
		CancelButton_ = new JButton();

		//======== this ========
		Container contentPane = getContentPane();
		contentPane.setLayout(new GridBagLayout());
		
		// Default when the user clicks the X.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		//---- IconLabel_ ----
		IconLabel_.setIcon(new ImageIcon(getClass().getResource("/NorteRen/images/Help24.gif")));
		IconLabel_.setFocusable(false);
		// Grid columns: 0 icon, 1 label, 2 date spinner, 3 time spinner; row 0 is Start, row 1 is
		// Stop, row 2 holds the buttons across all four columns. The two 0.5 weights split any
		// extra width evenly between date and time.
		contentPane.add(IconLabel_, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.NONE,
			new Insets(10, 10, 10, 10), 0, 0));

		//---- Start Time Label ----
		MinLabel_.setText(((Vupos) getParent()).i18nString("StartTimeLabel", "Start:"));
		MinLabel_.setFocusable(false);
		
		//---- Date Min Time Spinner ----
		contentPane.add(MinDateSpinner_, new GridBagConstraints(2, 0, 1, 1, 0.5, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		
		//---- Time Min Time Spinner ----
		contentPane.add(MinTimeSpinner_, new GridBagConstraints(3, 0, 1, 1, 0.5, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		
		//---- Start Time Label ----
		contentPane.add(MinLabel_, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(5, 5, 5, 5), 0, 0));

		//---- Stop Time Label ----
		MaxLabel_.setText(((Vupos) getParent()).i18nString("StopTimeLabel", "Stop:"));
		MaxLabel_.setFocusable(false);
		
		//---- Date Max Time Spinner ----
		contentPane.add(MaxDateSpinner_, new GridBagConstraints(2, 1, 1, 1, 0.5, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		
		//---- Time Max Time Spinner ----
		contentPane.add(MaxTimeSpinner_, new GridBagConstraints(3, 1, 1, 1, 0.5, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		
		//---- Stop Time Label ----
		contentPane.add(MaxLabel_, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(5, 5, 5, 5), 0, 0));

		//======== ButtonPanel_ ========
		{
			ButtonPanel_.setLayout(new GridBagLayout());
			ButtonPanel_.setFocusable(false);

			//---- OkButton ----
			OkButton_.setMnemonic(((Vupos) getParent()).i18nString("OkMnemonic", "O").charAt(0));
			OkButton_.setText(
					" " + ((Vupos) getParent()).i18nString("Ok", "OK") + " ");
			OkButton_.setToolTipText(((Vupos) getParent()).i18nString("OkToolTip", "Save the values and close window."));
			OkButton_.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					OkButton_ActionPerformed(evt);
				}
			});
			ButtonPanel_.add(OkButton_, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 5), 0, 0));

			//---- CancelButton ----
			CancelButton_.setMnemonic(((Vupos) getParent()).i18nString("CancelMnemonic", "C").charAt(0));
			CancelButton_.setText(((Vupos) getParent()).i18nString("Cancel", "Cancel"));
			CancelButton_.setToolTipText(((Vupos) getParent()).i18nString("CancelToolTip", "Close this window without saving the values."));
			CancelButton_.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					CancelButton_ActionPerformed(evt);
				}
			});
			ButtonPanel_.add(CancelButton_, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));
		}
		contentPane.add(ButtonPanel_, new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
			new Insets(5, 5, 5, 5), 0, 0));

		// pack sizes the dialog to the preferred sizes of the components added above, so it must
		// come after all of them.
		pack();
	}

	/**
	 * Clearing the flag makes isOk false, the same as closing with the window's X.
	 */
	private void CancelButton_ActionPerformed(ActionEvent evt) {
		OkToClose_ = false;
		setVisible(false);
	}

	private void OkButton_ActionPerformed(ActionEvent evt) {
		//### Do a complete date\time check.
		int m = MaxDateSpinner_.getValue().compareTo(MinDateSpinner_.getValue());

		//#### If max < min ask user if they want to swap.
		if( m < 0 ) {
			Object[] options = { "Yes", "No" };
			// With custom options the result is the index of the chosen button, so "Yes" at index
			// 0 matches YES_OPTION (0); "No" gives 1 and closing the prompt gives CLOSED_OPTION
			// (-1), and both leave the dialog open with nothing changed.
			int n = JOptionPane.showOptionDialog(this, ((Vupos) getParent()).i18nString("MaxLessThanMin", "max < min. Swap values?"),
					((Vupos) getParent()).i18nString("InputError", "Input Value Error"), JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[0]);
			
			if( n == JOptionPane.YES_OPTION ) {
				// Both values are read before either is set, so the swap never sees a half-updated
				// pair; for example start 10:00 and stop 09:00 become start 09:00 and stop 10:00.
				Date v1 = MaxDateSpinner_.getValue();
				Date v2 = MinDateSpinner_.getValue();
				
				MaxDateSpinner_.setValue(v2);
				MinDateSpinner_.setValue(v1);

				OkToClose_ = true;
				setVisible(false);
			}
		}
		//#### If max = min generate an error.
		else if( m == 0) {
			// Equal bounds would give a zero-width range, so the dialog stays open for correction.
			JOptionPane.showMessageDialog(this, ((Vupos) getParent()).i18nString("MaxEqualsMin", "max = min."),
					((Vupos) getParent()).i18nString("InputError", "Input Value Error"), JOptionPane.ERROR_MESSAGE);
		}
		//#### Normal condition.
		else {
			OkToClose_ = true;
			setVisible(false);
		}
	}

	/**
	 * A bound is valid only if both its date and time spinners report valid input.
	 */
	public boolean isMaxOk() {
		return MaxDateSpinner_.isOk() && MaxTimeSpinner_.isOk();
	}
	
	public boolean isMinOk() {
		return MinDateSpinner_.isOk() && MinTimeSpinner_.isOk();
	}
	
	/**
	 * True only after OK accepted the range and both bounds are valid; Cancel or the window's X
	 * leave it false.
	 */
	public boolean isOk() {
		return( OkToClose_ && isMaxOk() && isMinOk() );
	}
	
	/**
	 * Returns null when either stop spinner holds invalid input, so callers must check before
	 * casting to Date.
	 */
	public Object getMax() {
		if( isMaxOk() ) {
			return MaxDateSpinner_.getValue();
		}
		return null;
	}
	
	public Object getMin() {
		if( isMinOk() ) {
			return MinDateSpinner_.getValue();
		}
		return null;
	}

	/**
	 * Set the plot canvas that is associated with this limits dialog.
	 * @param canvas a valid plot canvas object.
	 * @param type the axis, X or Y.
	 */
	public void setCanvas(PlotCanvas canvas, int type) {
		// Limit slots passed to drawLimit: X uses 0 for min and 1 for max, Y uses 2 and 3. Any
		// other type attaches nothing, and only the date spinners' models are given the canvas.
		if( type == X ) {
			((PlotDateSpinnerModel) MaxDateSpinner_.getModel()).drawLimit(canvas, 1);
			((PlotDateSpinnerModel) MinDateSpinner_.getModel()).drawLimit(canvas, 0);
		}
		else if( type == Y ) {
			((PlotDateSpinnerModel) MaxDateSpinner_.getModel()).drawLimit(canvas, 3);
			((PlotDateSpinnerModel) MinDateSpinner_.getModel()).drawLimit(canvas, 2);
		}
	}
	
	public void setFormat(String input) {
		// The same format string goes to all four spinners.
		MaxDateSpinner_.setFormat(input);
		MaxTimeSpinner_.setFormat(input);
		MinDateSpinner_.setFormat(input);
		MinTimeSpinner_.setFormat(input);
	}
	
	public void setLimits(Comparable min_limit, Comparable max_limit) {
		// The same allowed range is applied to all four spinners, so both start and stop share one
		// set of bounds.
		MaxDateSpinner_.setLimits(min_limit, max_limit);
		MaxTimeSpinner_.setLimits(min_limit, max_limit);
		MinDateSpinner_.setLimits(min_limit, max_limit);
		MinTimeSpinner_.setLimits(min_limit, max_limit);
	}
	
	private void setMax(Object input) {
		// The cast throws ClassCastException for anything that is not a Date.
		MaxDateSpinner_.setValue((Date)input);
	}
	
	private void setMin(Object input) {
		MinDateSpinner_.setValue((Date)input);
	}
	
	public void setValues(Object min_value, Object max_value) {
		// The maximum is set before the minimum, so with a canvas attached the canvas's max slot
		// is updated first.
		setMax(max_value);
		setMin(min_value);
	}

	private JPanel ButtonPanel_;
	private JButton OkButton_;
	private JButton CancelButton_;
	private JLabel MinLabel_;
	private JLabel MaxLabel_;
	GpsDateSpinner MaxDateSpinner_ = new GpsDateSpinner(0);
	GpsDateSpinner MaxTimeSpinner_ = new GpsDateSpinner(1);
	GpsDateSpinner MinDateSpinner_ = new GpsDateSpinner(0);
	GpsDateSpinner MinTimeSpinner_ = new GpsDateSpinner(1);
	private JLabel IconLabel_;
	
	Object Max_;
	Object Min_;
	String Type_ = "";
	/**
	 * Starts false, is set true only on an accepted OK, and is cleared by Cancel or closing the
	 * window.
	 */
	boolean OkToClose_ = false;

	/**
	 * Axis codes accepted by setCanvas.
	 */
	public static final int X = 0;
	public static final int Y = 1;
}
