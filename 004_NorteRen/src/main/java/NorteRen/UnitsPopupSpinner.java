package NorteRen;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.text.ParseException;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.DefaultFormatter;

/**
 * UnitsPopupSpinner.java
 * <br><br>
 * Simple data entry component based around a JSpinner.
 * This component sometimes shows up on GUIs when creating
 * an easily-recognized data entry field is useful.
 * The component can be used as if it were just a JSpinner.
 * Format strings can be set via the UnitsPopupSpinner'
 * setFormat(...) methods.
 * @see GPosCaret
 */

public class UnitsPopupSpinner extends JPanel {
    //---------------
    // C'tors/methods
    //---------------
    /**
     * Create a unit field.
     */
    public UnitsPopupSpinner() {
        super();
        // initComponents must run before getTextField, which reads Entry_.
        initComponents();

        // Change the JSpinner's default text caret to a GPosCaret caret object.
        JFormattedTextField ftf = getTextField();
        // The GPosCaret goes in only when the editor exposes a JFormattedTextField.
        if (ftf != null) {
            ftf.setCaret( Caret_ );
            ftf.addMouseListener( PopupMenuListener_ );
        }
        setSteps( StepNames_, StepSizes_ );
    }

    /**
     * Create a unit field.
     * @param value The initial value displayed in the unit field.
     * @param units Units to be displayed to the right of the
     *        text field.
     */
    public UnitsPopupSpinner( Double value, String units ) {
        this();
        Entry_.setValue(value);
        Units_.setText(units);
    }
    /**
     * Create a unit field.
     * @param value The initial value displayed in the unit field.
     * @param units Units to be displayed to the right of the
     *        text field.
     */
    public UnitsPopupSpinner( double value, String units ) {
        this();
        // The primitive is boxed so the model keeps holding a Double.
        Entry_.setValue(value);
        Units_.setText(units);
    }

    /**
     * Create a unit field, with defaults for the
     * Entry_'s spinner part initialized.
     * @param value The initial value displayed in the text field.
     * @param step_size The step size between values on the JSpinner.
     * @param units Units to be displayed to the right of the text field.
     */
    public UnitsPopupSpinner( Double value,
                        Double step_size,
                        String units ) {
        this();
        // init replaces the default model built in initComponents.
        init(value,step_size);
        Units_.setText(units);
    }
    /**
     * Create a unit field, with defaults for the
     * Entry_'s spinner part initialized.
     * @param value The initial value displayed in the text field.
     * @param step_size The step size between values on the JSpinner.
     * @param units Units to be displayed to the right of the text field.
     */
    public UnitsPopupSpinner( double value,
                        double step_size,
                        String units ) {
        this();
        // Both primitives are boxed inside init, so the model holds Doubles.
        init(value,step_size);
        Units_.setText(units);
    }

    /**
     * Create a click & units field, with defaults for the
     * Entry_'s spinner part initialized.
     * @param value The initial value displayed in the text field.
     * @param minimum The minimum value accepted in the
     *        Entry_. If a null is passed-in, no limit
     *        is enforced.
     * @param maximum The maximum value accepted in the
     *        Entry_. If a null is passed-in, no limit
     *        is enforced.
     * @param step_size The step size between values on the JSpinner.
     * @param units Units to be displayed to the right of the text field.
     */
    public UnitsPopupSpinner( Double value,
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
     * Create a click & units field, with defaults for the
     * Entry_'s spinner part initialized.
     * @param value The initial value displayed in the text field.
     * @param minimum The minimum value accepted in the
     *        Entry_.
     * @param maximum The maximum value accepted in the
     *        Entry_.
     * @param step_size The step size between values on the JSpinner.
     * @param units Units to be displayed to the right of the
     *        text field.
     */
    public UnitsPopupSpinner( double value,
                        double minimum,
                        double maximum,
                        double step_size, 
                        String units ) {
        this();
        // These bounds are always set, so this model is never unbounded.
        init(value,minimum,maximum,step_size);
        Units_.setText(units);
    }

    /**
     * This method is called from within the
     * constructor to initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        PopupMenu_ = new JPopupMenu();
        // The listener is constructed around PopupMenu_, so the menu must exist first.
        PopupMenuListener_ = new PopupMenuListener( PopupMenu_ );
        Units_ = new GPosLabel();
        Entry_ = new JSpinner();

        setLayout(new java.awt.GridBagLayout());

        Units_.setFont(new java.awt.Font("Monospaced", 1, 12));
        Units_.setText("units");
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 1, 0, 0);
        add(Units_, gridBagConstraints1);

        Entry_.setFont(new java.awt.Font("Monospaced", 0, 12));
        // The default model starts at 0.0 with no bounds and a step of 1.0, all Doubles.
        Entry_.setModel(new javax.swing.SpinnerNumberModel(new Double(0.0), null, null, new Double(1.0)));
        // On focus loss, valid text is committed and invalid text reverts to the last value. This
        // has to come after setModel, because it reads the current editor's field.
        getTextField().setFocusLostBehavior(javax.swing.JFormattedTextField.COMMIT_OR_REVERT);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        add(Entry_, gridBagConstraints1);

    }//GEN-END:initComponents

    private void PopupItemActionPerformed( ActionEvent evt ) {
        // The step is found by the menu item's label. The first matching name wins, and a label
        // with no match leaves the step unchanged.
        String name = ((JMenuItem) evt.getSource()).getText();
        for ( int i=0; i < StepNames_.length; i++ ) {
            if ( name.equals(StepNames_[i]) ) {
                setStepSize( StepSizes_[i] );
                break;
            }
        }
    }

    public void commitEdit() throws ParseException {
    	// This throws ParseException when the typed text cannot be parsed into a value.
    	Entry_.commitEdit();
    }

	/**
	 * Get the current state of the text field's (if any) overwrite mode.
	 * @return <b>TRUE</b> if overwrite is set; <b>FALSE</b> otherwise.
	 */
	public boolean getOverwriteMode() {
		JFormattedTextField ftf = getTextField();
		if (ftf != null) {
			return( ((DefaultFormatter)ftf.getFormatter()).getOverwriteMode() );
		}
		return( false );
	}

	public JFormattedTextField getTextField() {
		JComponent editor = Entry_.getEditor();
		if (editor instanceof JSpinner.DefaultEditor) {
			return ((JSpinner.DefaultEditor)editor).getTextField();
		} else {
			return null;
		}
	}

    public Double getValue() { return (Double) Entry_.getValue(); }

    /**
     * Initialize the Entry_'s spinner part.
     * @param value The initial value displayed in the
     *        text field.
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
     *        text field.
     * @param step_size The step size between values on the JSpinner.
     */
    public void init( double value, double step_size ) {
        // This is the primitive form of the method above, boxed into Doubles.
        Entry_.setModel( new SpinnerNumberModel(
        		new Double(value),null,null,new Double(step_size)) );
    }
    /**
     * Initialize the Entry_'s spinner part.
     * @param value The initial value displayed in the
     *        text field.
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
        // Null bounds mean unbounded. A value outside non-null bounds makes the constructor throw
        // IllegalArgumentException.
        Entry_.setModel( new SpinnerNumberModel(value,minimum,maximum,step_size) );
    }
    /**
     * Initialize the Entry_'s spinner part.
     * @param value The initial value displayed in the
     *        text field.
     * @param minimum The minimum value accepted in the
     *        Entry_.
     * @param maximum The maximum value accepted in the
     *        Entry_.
     * @param step_size The step size between values on the JSpinner.
     */
    public void init( double value,
                        double minimum,
                        double maximum,
                        double step_size ) {
        // All four values are boxed, so this model always has both bounds.
        Entry_.setModel( new SpinnerNumberModel(
        		new Double(value),new Double(minimum),
        		new Double(maximum),new Double(step_size)) );
    }

    /**
     * Set the width of the text field.
     * @param columns The desired width
     * of the text field in standard character-cell
     * units.
     */
    public void setColumns( int columns ) {
        getTextField().setColumns(columns);
    }

    public void setEnabled( boolean flag ) {
        // JPanel.setEnabled does not reach child components, so the spinner and label are switched
        // explicitly.
        super.setEnabled( flag );
        Entry_.setEnabled( flag );
        Units_.setEnabled( flag );

        // Attach the pop-up menu listener only while enabled
        JFormattedTextField ftf = getTextField();
        // The loops run over this array, so removing listeners inside the disable loop does not
        // disturb iteration.
        MouseListener[] lstnrs = ftf.getMouseListeners();
        if ( flag ) {
            int i=0;
            // Any listener of type PopupMenuListener counts as present, so repeated enables never
            // attach a second one.
            for ( ; i<lstnrs.length; i++ ) {
                if ( lstnrs[i] instanceof PopupMenuListener) {
                    break;
                }
            }
            // Reaching the end of the array means no such listener was found.
            if ( i == lstnrs.length ) { ftf.addMouseListener(PopupMenuListener_); }
        } else {
            // Every PopupMenuListener is removed, not just PopupMenuListener_.
            for ( int i=0; i<lstnrs.length; i++ ) {
                if ( lstnrs[i] instanceof PopupMenuListener) {
                    ftf.removeMouseListener(lstnrs[i]);
                }
            }
        }
    }

    /**
     * Set the number format for this entry field.
     * See javadoc for DecimalFormat for information on how to
     * construct different format patterns.
     * @param format The format string used in the Entry_ field's number
     *        formatter.
     */
    public void setFormat(String format) {
        JSpinner.NumberEditor editor = (JSpinner.NumberEditor) Entry_.getEditor();
        // The new editor brings a fresh text field without the old mouse listeners.
        Entry_.setEditor( new JSpinner.NumberEditor( Entry_, format) );
        Entry_.setFont( editor.getFont() );
        // The width is copied from the old editor's field, read before it was replaced.
        setColumns( editor.getTextField().getColumns() );
        // The pop-up listener is reattached to the new text field.
        getTextField().addMouseListener(PopupMenuListener_);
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
        // The spinner's own model takes the bound, so an editor set by setFormat follows it and
        // the text field keeps its pop-up menu. The value is kept, and null removes the bound.
        ( ( SpinnerNumberModel ) Entry_.getModel() ).setMaximum( maximum );
    }
    /**
     * Set the maximum value allowed in the numeric entry field.
     * @param maximum The maximum value allowed in the numeric
     *        entry field.
     */
    public void setMaximum( double maximum ) {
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
        // The value and bounds are kept; only the step changes. PopupItemActionPerformed comes
        // through here.
        ( ( SpinnerNumberModel ) Entry_.getModel() ).setStepSize( step_size );
    }
    /**
     * Set the step size between values on the JSpinner.
     * @param step_size Step size between values on the JSpinner.
     */
    public void setStepSize( double step_size ) {
        setStepSize(new Double(step_size));
    }

    /**
     * Set or change the "pop-up" menu options available to the
     * user. The two arrays are parallel: each name has a
     * corresponding step size. Nothing changes unless both arrays
     * have the same, non-zero length.
     * @param names Array of names to be displayed on the pop-up menu.
     * @param sizes Array of step sizes; the corresponding step size
     *        becomes the spinner's step size when a menu option
     *        is chosen.
     */
    public void setSteps( String names[], Double sizes[] ) {
        // If either array is null, reading its length throws NullPointerException. An empty array
        // or a length mismatch leaves the menu and steps unchanged.
        if ( names.length > 0 && names.length == sizes.length ) {
            // The arrays are stored by reference, so later changes by the caller affect the label
            // lookup.
            StepNames_ = names;
            StepSizes_ = sizes;

            // The old items are cleared so the menu matches the new arrays exactly.
            PopupMenu_.removeAll();
            for ( int i=0; i<names.length; i++ ) {
                JMenuItem item = new JMenuItem( names[i] );
                // Each item looks up its step by its own label text, not by its position.
                item.addActionListener( new ActionListener() {
                    public void actionPerformed ( ActionEvent evt ) {
                        PopupItemActionPerformed( evt ); }
                    } );
                PopupMenu_.add( item );
            }
        }
    }

    public void setToolTipText( String input ) {
        super.setToolTipText( input );
        getTextField().setToolTipText( input );
    }

    public void setValue( Double value ) { Entry_.setValue( value ); }

private GPosCaret Caret_ = new GPosCaret(); // Replace Entry_'s normal caret
private JSpinner Entry_;
private GPosLabel Units_;
private MouseListener PopupMenuListener_;
private JPopupMenu PopupMenu_;
/**
 * These are parallel arrays: StepSizes_[i] is the step for the menu label StepNames_[i].
 */
private String StepNames_[] = { "tenths of a unit" };
private Double StepSizes_[] = { new Double(0.1) };

}
