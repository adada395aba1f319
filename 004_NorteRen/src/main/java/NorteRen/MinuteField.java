package NorteRen;

import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JFormattedTextField;

/**
 * A JFormattedTextField-based text field that allows convenient minute editing.
 */
public class MinuteField extends JFormattedTextField {

    public MinuteField() {
        super(new DecimalFormat("00"));
        super.setColumns(2);
        super.setFont(new java.awt.Font("Monospaced", 0, 12));
        super.setValue(0);
    }

    public MinuteField(DegreeField input) {
        super(new DecimalFormat("00"));
        super.setColumns(2);
        super.setFont(new java.awt.Font("Monospaced", 0, 12));
        super.setValue(0);
        LinkedField_ = input;
    }

    /**
     * Return the DegreeField attached to this MinuteField.
     */
    public DegreeField getLink() {
        return LinkedField_;
    }
    
    /**
     * Return the next larger integral value.
     */
    public Integer getNextValue() {
        // Wraps within 0 to 59, so 59 gives 0 and the linked degree field is stepped up. This
        // field's own value is not changed here.
        int value = (getValue() + 1) % 60;
        if (value == 0 && LinkedField_ != null) {
            LinkedField_.setValue(LinkedField_.getNextValue());
        }
        return value;
    }

    /**
     * Return the previous smaller integral value.
     */
    public Integer getPreviousValue() {
        // Adding 59 rather than subtracting 1 keeps the result non-negative. For example, 0 gives
        // 59 and steps the linked degree field down.
        int value = (getValue() + 59) % 60;
        if (value == 59 && LinkedField_ != null) {
            LinkedField_.setValue(LinkedField_.getPreviousValue());
        }
        return value;
    }

    /**
     * Commits the typed text, then passes it through the clamp of setValue(Integer).
     */
    @Override
    public void commitEdit() throws ParseException {
        super.commitEdit();
        setValue(getValue());
    }

    @Override
    public Integer getValue() {
        // An empty field reads as 0.
        return super.getValue() == null ? 0 : ((Number)super.getValue()).intValue();
    }

    /**
     * Set the DegreeField to be adjusted automatically when 0 or 59 
     * is returned by getNextValue() or getPreviousValue().
     */
    public void setLink(DegreeField input) {
        LinkedField_ = input;
    }

    /**
     * Set the entry field to a valid value between 0 and 59, inclusive.
     */
    public void setValue(Integer value) {
        // Out-of-range values are clamped, not wrapped, and a beep is sounded: -5 becomes 0 and 75
        // becomes 59.
        if (value < 0) {
            super.setValue(0);
            java.awt.Toolkit.getDefaultToolkit().beep();
        } else if (value >= 60) {
            super.setValue(59);
            java.awt.Toolkit.getDefaultToolkit().beep();
        } else {
            super.setValue(value);
        }
    }

    /**
     * Set the entry field to a valid whole number of minutes.
     */
    public void setValue(String input) {
        // Text that is not a whole number throws NumberFormatException to the caller.
        setValue(Integer.parseInt(input));
    }

    /** Reference to the DegreeField attached to this MinuteField. */
    private DegreeField LinkedField_ = null;
}
