package NorteRen;

import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Panel with a label, a SpinBox, and units labels.
 */
public class LabelSpinnerAndUnits extends JPanel {
    
    /** Creates new form LabelSpinnerAndUnits */
    public LabelSpinnerAndUnits() {
        initComponents();
    }
    
    /** Creates a panel with a label, a SpinBox, and units labels. */
    public LabelSpinnerAndUnits(String label, Double value, String units) {
        // Sets the value on the default model from initComponents, which is unbounded with a step
        // of 1.
        initComponents();
        Label_.setText(label);
        Entry_.setValue(value);
        Units_.setText(units);
    }
    
    /** Creates a panel with a label, a SpinBox, and units labels. */
    public LabelSpinnerAndUnits(String label, double value, String units) {
        initComponents();
        Label_.setText(label);
        Entry_.setValue(value);
        Units_.setText(units);
    }
    
    /** Creates a panel with a label, a SpinBox, and units labels. */
    public LabelSpinnerAndUnits(String label, Double value, Double step_size, String units) {
        // Replaces the default model with an unbounded one using the given step.
        initComponents();
        Label_.setText(label);
        init(value,step_size);
        Units_.setText(units);
    }
    
    /** Creates a panel with a label, a SpinBox, and units labels. */
    public LabelSpinnerAndUnits(String label, double value, double step_size, String units) {
        initComponents();
        Label_.setText(label);
        init(value,step_size);
        Units_.setText(units);
    }
    
    /** Creates a panel with a label, a SpinBox, and units labels. */
    public LabelSpinnerAndUnits(String label, Double value, Double minimum,
            Double maximum, Double step_size, String units) {
        initComponents();
        Label_.setText(label);
        init(value, minimum ,maximum ,step_size);
        Units_.setText(units);
    }
    
    /** Creates a panel with a label, a SpinBox, and units labels. */
    public LabelSpinnerAndUnits(String label, double value, double minimum,
            double maximum, double step_size, String units) {
        initComponents();
        Label_.setText(label);
        init(value, minimum ,maximum ,step_size);
        Units_.setText(units);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // This must run before any setter, because the three fields stay null until here.
        Label_ = new GPosLabel();
        Entry_ = new JSpinner();
        Units_ = new GPosLabel();

        setLayout(new java.awt.GridBagLayout());

        Label_.setText("label");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        add(Label_, gridBagConstraints);

        Entry_.setFont(new java.awt.Font("Monospaced", 0, 12));
        // Null bounds make the spinner unbounded. Every model this class builds holds Double
        // values, which the cast in getValue() relies on.
        Entry_.setModel(new javax.swing.SpinnerNumberModel(new Double(0), null, null, new Double(1)));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        add(Entry_, gridBagConstraints);

        Units_.setFont(new java.awt.Font("Monospaced", 0, 12));
        Units_.setText("units");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        add(Units_, gridBagConstraints);

    }

    /**
     * Return label used by this panel.
     */
    public JLabel getLabel() {
        return Label_;
    }

    /**
     * Return the JFormattedTextField embedded in this panel's JSpinner.
     */
    public JFormattedTextField getTextField() {
        // Returns null when a custom editor not derived from DefaultEditor is installed.
        // setHorizontalAlignment does not check for that.
        JComponent editor = Entry_.getEditor();
        if (!(editor instanceof JSpinner.DefaultEditor)) {
            return null;
        }
        return ((JSpinner.DefaultEditor)editor).getTextField();
    }

    /**
     * Return the value currently displayed by the spin box.
     */
    public Double getValue() {
        return (Double)Entry_.getValue();
    }
    
    /**
     * Reinitialize the Spin Box with a new list of values.
     */
    public void init(Double value, Double step_size) {
        // Null minimum and maximum leave that side unbounded.
        Entry_.setModel( new SpinnerNumberModel(value, null, null, step_size));
    }
    
    /**
     * Reinitialize the Spin Box with a new list of values.
     */
    public void init(double value, double step_size) {
        Entry_.setModel(
                new SpinnerNumberModel(
                new Double(value),
                null, null, new Double(step_size)));
    }
    
    /**
     * Reinitialize the Spin Box with a new list of values.
     */
    public void init(Double value, Double minimum, Double maximum, Double step_size) {
        // SpinnerNumberModel throws IllegalArgumentException when value lies outside minimum and
        // maximum.
        Entry_.setModel( new SpinnerNumberModel(value, minimum, maximum, step_size));
    }
    
    /**
     * Reinitialize the Spin Box with a new list of values.
     */
    public void init(double value, double minimum, double maximum, double step_size) {
        Entry_.setModel( new SpinnerNumberModel(
                new Double(value),
                new Double(minimum), new Double(maximum), new Double(step_size)));
    }

    /**
     * Set the number of columns in the JFormattedTextField.
     */
    public void setColumns(int columns) {
         ((JSpinner.NumberEditor)Entry_.getEditor()).getTextField().
                 setColumns(columns);
    }

    @Override
    public void setEnabled(boolean flag) {
        super.setEnabled(flag);
        Label_.setEnabled(flag);
        Entry_.setEnabled(flag);
        Units_.setEnabled(flag);
    }

    /**
     * Sync the subcomponents' fonts with this panel.
     */
    @Override
    public void setFont(Font font) {
        // The superclass constructor can call setFont before initComponents has run, when Entry_
        // is still null; this guard makes that call a no-op.
        if (font == null || Entry_ == null) {
            return;
        }
        // All three parts keep the given font name and size. The label and units are bold, the
        // entry plain.
        Label_.setFont(new Font(font.getFontName(),Font.BOLD,font.getSize()));
        Entry_.setFont(new Font(font.getFontName(),Font.PLAIN,font.getSize()));
        Units_.setFont(new Font(font.getFontName(),Font.BOLD,font.getSize()));
    }

    /**
     * Change the format.
     */
    public void setFormat(String format) {
        // The old editor is captured before it is replaced so its font and column count can be
        // copied onto the new one. The format is a DecimalFormat pattern.
        JSpinner.NumberEditor editor =
                (JSpinner.NumberEditor)Entry_.getEditor();
        Entry_.setEditor(new JSpinner.NumberEditor(Entry_, format));
        Entry_.setFont(editor.getFont());
        setColumns(editor.getTextField().getColumns());
    }

    /**
     * Set the label's text.
     */
    public void setLabelText(String label) {
        Label_.setText(label);
    }

    /**
     * Set the alignment JFormattedTextField.
     */
    public void setHorizontalAlignment(int align) {
        getTextField().setHorizontalAlignment(align);
    }

    /**
     * Set the maximum value that Entry_ can display and still change.
     */
    public void setMaximum(Double maximum) {
        // The spinner's own model takes the bound, so an editor set by setFormat follows it. The
        // current value, minimum and step size are kept.
        ((SpinnerNumberModel)Entry_.getModel()).setMaximum(maximum);
    }
    
    /**
     * Set the maximum value that Entry_ can display and still change.
     */
    public void setMaximum(double maximum) {
        setMaximum(new Double(maximum));
    }
    
    /**
     * Set the minimum value that Entry_ can display and still change.
     */
    public void setMinimum(Double minimum) {
        // Set like setMaximum.
        ((SpinnerNumberModel)Entry_.getModel()).setMinimum(minimum);
    }
    
    /**
     * Set the minimum value that Entry_ can display and still change.
     */
    public void setMinimum(double minimum) {
        setMinimum(new Double(minimum));
    }

    /**
     * Set StepSize.
     */
    public void setStepSize(Double step_size) {
        ((SpinnerNumberModel)Entry_.getModel()).setStepSize(step_size);
    }

    /**
     * Set StepSize.
     */
    public void setStepSize(double step_size) {
        setStepSize(new Double(step_size));
    }

    /**
     * Also set on the embedded text field, which covers most of the spinner and otherwise shows no
     * tip.
     */
    @Override
    public void setToolTipText(String input) {
        super.setToolTipText(input);
        ((JSpinner.NumberEditor)Entry_.getEditor()).getTextField().
                setToolTipText(input);
    }

    /**
     * Set the units' text.
     */
    public void setUnitsText(String units) {
        Units_.setText(units);
    }
    
    /**
     * Set the values that the spin box should display.
     */
    public void setValue(Double value) {
        Entry_.setValue(value);
    }
    
    private JSpinner Entry_;
    private JLabel Label_;
    private JLabel Units_;
    
}
