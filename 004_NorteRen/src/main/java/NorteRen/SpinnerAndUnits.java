package NorteRen;

import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.DefaultFormatter;

/**
 * SpinnerAndUnits.java
 * <br><br>
 * Simple data entry component based around a JSpinner.
 * This component sometimes shows up on GUIs when creating
 * an easily-recognized data entry field is useful.
 * The component can be used as if it were just a JSpinner.
 * Format strings can be set via the SpinnerAndUnits'
 * setFormat(...) methods.
 * @see GPosCaret
 */

public class SpinnerAndUnits extends JPanel {
    //---------------
    // C'tors/methods
    //---------------
    /**
     * Create a click & units field.
     */
    public SpinnerAndUnits() {
        super();
        // initComponents must run before getTextField, which reads Entry_.
        initComponents();

        // Change the JSpinner's default text caret to a GPosCaret caret object.
        JFormattedTextField ftf = getTextField();
        // getTextField returns null for editors that are not a JSpinner.DefaultEditor, and then
        // the default caret stays.
        if (ftf != null) {
            ftf.setCaret( Caret_ );
        }
    }

    /**
     * Create a click & units field.
     * @param value The initial value displayed in the NumberField.
     * @param units Units to be displayed to the right of the NumberField.
     */
    public SpinnerAndUnits( Double value, String units ) {
        this();
        // This value goes into the default model from initComponents, which is unbounded with a
        // step of 1.0.
        Entry_.setValue(value);
        Units_.setText(units);
    }

    /**
     * Create a click & units field, with defaults for the
     * Entry_'s spinner part initialized.
     * @param value The initial value displayed in the NumberField.
     * @param step_size The step size between values on the JSpinner.
     * @param units Units to be displayed to the right of the NumberField.
     */
    public SpinnerAndUnits( Double value, Double step_size, String units ) {
        this();
        // init replaces the default model, so the value and step come from these arguments.
        init(value,step_size);
        Units_.setText(units);
    }
    /**
     * Create a click & units field, with defaults for the
     * Entry_'s spinner part initialized.
     * @param value The initial value displayed in the
     *        NumberField.
     * @param minimum The minimum value accepted in the
     *        Entry_. If a null is passed-in, no limit
     *        is enforced.
     * @param maximum The maximum value accepted in the
     *        Entry_. If a null is passed-in, no limit
     *        is enforced.
     * @param step_size The step size between values on the JSpinner.
     * @param units Units to be displayed to the right of the NumberField.
     */
    public SpinnerAndUnits( Double value,
                        Double minimum,
                        Double maximum,
                        Double step_size, String units ) {
        this();
        // The SpinnerNumberModel constructor throws IllegalArgumentException unless minimum <=
        // value <= maximum, where a null bound is ignored.
        init(value,minimum,maximum,step_size);
        Units_.setText(units);
    }

    /**
     * This method is called from within the
     * constructor to initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        Units_ = new GPosLabel();
        Entry_ = new JSpinner();

        setLayout(new java.awt.GridBagLayout());

        Units_.setFont(new java.awt.Font("Monospaced", 1, 12));
        Units_.setText("units");
        // The units label sits in column 1, right of the spinner, with a 1-pixel left gap.
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 1, 0, 0);
        add(Units_, gridBagConstraints1);

        Entry_.setFont(new java.awt.Font("Monospaced", 0, 12));
        // Every model built in this class holds Doubles, which the (Double) casts in getValue and
        // the setters rely on.
        Entry_.setModel(new javax.swing.SpinnerNumberModel(new Double(0.0), null, null, new Double(1.0)));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        // The spinner takes all extra width; the units label keeps its preferred size.
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        add(Entry_, gridBagConstraints1);

    }//GEN-END:initComponents

	/**
	 * Get the current state of the text field's (if any) overwrite mode.
	 * @return <b>TRUE</b> if overwrite is set; <b>FALSE</b> otherwise.
	 */
	public boolean getOverwriteMode() {
		JFormattedTextField ftf = getTextField();
		if (ftf != null) {
			// The formatter is assumed to be a DefaultFormatter, as the spinner's NumberEditor
			// supplies.
			return( ((DefaultFormatter)ftf.getFormatter()).getOverwriteMode() );
		}
		return( false );
	}

	public JFormattedTextField getTextField() {
		JComponent editor = Entry_.getEditor();
		// Editors other than JSpinner.DefaultEditor have no known text field, so null is returned.
		// Callers check for it.
		if (editor instanceof JSpinner.DefaultEditor) {
			return ((JSpinner.DefaultEditor)editor).getTextField();
		} else {
			return null;
		}
	}

    /**
     * This cast holds only while the model value is a Double.
     */
    public Double getValue() { return (Double) Entry_.getValue(); }

    /**
     * Initialize the Entry_'s spinner part.
     * @param value The initial value displayed in the
     *        NumberField.
     * @param step_size The step size between values on the JSpinner.
     */
    public void init( Double value, Double step_size ) {
        // This installs an unbounded model. value and step_size must not be null, because
        // SpinnerNumberModel rejects a null for either.
        Entry_.setModel( new SpinnerNumberModel(value,null,null,step_size) );
    }
    /**
     * Initialize the Entry_'s spinner part.
     * @param value The initial value displayed in the
     *        NumberField.
     * @param minimum The minimum value accepted in the
     *        Entry_. If a null is passed-in, no limit
     *        is enforced.
     * @param maximum The maximum value accepted in the
     *        Entry_. If a null is passed-in, no limit
     *        is enforced.
     * @param step_size The step size between values on the JSpinner.
     */
    public void init( Double value,
                        Double minimum,
                        Double maximum,
                        Double step_size ) {
        // A null minimum or maximum leaves that side unbounded. A value outside non-null bounds
        // makes the constructor throw IllegalArgumentException.
        Entry_.setModel( new SpinnerNumberModel(value,minimum,maximum,step_size) );
    }

    /**
     * Set the width of the NumberField.
     * @param columns The desired width
     * of the NumberField in standard character-cell
     * units.
     */
    public void setColumns( int columns ) {
        ( (JSpinner.NumberEditor) Entry_.getEditor() ).getTextField().setColumns(columns);
    }

    public void setEnabled( boolean flag ) {
        // JPanel.setEnabled does not reach child components, so the spinner and label are switched
        // explicitly.
        super.setEnabled( flag );
        Entry_.setEnabled( flag );
        Units_.setEnabled( flag );
    }

    /**
     * Set the number format for this click & units field.
     * See javadoc for DecimalFormat for information on how to
     * construct different format patterns.
     * @param format The format string used in the Entry_ field's number
     *        formatter.
     */
    public void setFormat(String format) {
        // The old editor is kept so its font and column count can be copied onto the replacement.
        JSpinner.NumberEditor editor = (JSpinner.NumberEditor) Entry_.getEditor();
        // The new editor brings a new text field with a default caret. setOverwriteMode reinstalls
        // Caret_ when it finds another caret.
        Entry_.setEditor( new JSpinner.NumberEditor( Entry_, format) );
        Entry_.setFont( editor.getFont() );
        setColumns( editor.getTextField().getColumns() );
    }

    public void setFont( Font font ) {
        // setFont can be called while the JPanel constructor installs look-and-feel defaults,
        // before initComponents has created Entry_. The null checks skip that call.
        if ( font != null && Entry_ != null ) {
            // The label becomes bold and the entry plain, both in the given font's family and
            // size. The panel's own font is left unchanged.
            Units_.setFont(new Font(font.getFontName(),Font.BOLD,font.getSize()));
            Entry_.setFont(new Font(font.getFontName(),Font.PLAIN,font.getSize()));
        }
    }

    public void setHorizontalAlignment( int align ) {
        getTextField().setHorizontalAlignment(align);
    }

    /**
     * Set the maximum value allowed in the numeric entry field.
     * @param maximum The maximum value allowed in the numeric
     *        entry field.
     */
    public void setMaximum( Double maximum ) {
        // The spinner's own model takes the bound, so an editor set by setFormat follows it. The
        // value is kept, and null removes the bound.
        ( ( SpinnerNumberModel ) Entry_.getModel() ).setMaximum( maximum );
    }
    /**
     * Set the maximum value allowed in the numeric entry field.
     * @param maximum The maximum value allowed in the numeric
     *        entry field.
     */
    public void setMaximum( double maximum ) {
        // This boxes the primitive so the Double overload does the work.
        setMaximum(new Double(maximum));
    }

    /**
     * Set the minimum value allowed in the numeric entry field.
     * @param minimum The minimum value allowed in the numeric
     *        entry field.
     */
    public void setMinimum( Double minimum ) {
        // This mirrors setMaximum; null removes the bound.
        ( ( SpinnerNumberModel ) Entry_.getModel() ).setMinimum( minimum );
    }
    /**
     * Set the minimum value allowed in the numeric entry field.
     * @param minimum The minimum value allowed in the numeric
     *        entry field.
     */
    public void setMinimum( double minimum ) {
        // This boxes the primitive for the Double overload.
        setMinimum(new Double(minimum));
    }

    /**
     * Set the overwrite mode of the textfield. When mode
     * is true, typed text overwrites existing text.
     */
	public void setOverwriteMode( boolean mode ) {
		JFormattedTextField ftf = getTextField();
		if (ftf != null) {
            // The caret may have been replaced along with the editor, for example by setFormat.
            // Caret_ is reinstalled before it is cast to GPosCaret.
            if ( ! (ftf.getCaret() instanceof GPosCaret) ) {
                ftf.setCaret( Caret_ );
            }
			((DefaultFormatter)ftf.getFormatter()).setOverwriteMode( mode );
			( (GPosCaret)ftf.getCaret() ).setOverwriteMode( mode );
		}
	}

    /**
     * Set the step size between values on the JSpinner.
     * @param step_size Step size between values on the JSpinner.
     */
    public void setStepSize( Double step_size ) {
        // The value and bounds are kept; only the step changes.
        ( ( SpinnerNumberModel ) Entry_.getModel() ).setStepSize( step_size );
    }
    /**
     * Set the step size between values on the JSpinner.
     * @param step_size Step size between values on the JSpinner.
     */
    public void setStepSize( double step_size ) {
        // This boxes the primitive for the Double overload.
        setStepSize(new Double(step_size));
    }

    public void setToolTipText( String input ) {
        // The text field inside the spinner gets the same tip, so hovering over it shows the text
        // too.
        super.setToolTipText( input );
        ( (JSpinner.NumberEditor) Entry_.getEditor() ).getTextField().setToolTipText( input );
    }

    /**
     * Set the units to display to the right of the NumberField.
     * @param units Units displayed to the right of the NumberField.
     */
    public void setUnits(String units) {
        Units_.setText(units);
    }

    public void setValue( Double value ) { Entry_.setValue( value ); }

private JSpinner Entry_;
private GPosLabel Units_;
/**
 * This single GPosCaret instance is installed into whichever text field currently needs it.
 */
private GPosCaret Caret_ = new GPosCaret(); // Replace Entry_'s normal caret
    
}
