package NorteRen;

import java.awt.Font;

import javax.swing.JSpinner;

/**
 * Component which can be used as a Second field on a GUI. This
 * class enables the user to enter realistic Seconds into a GUI.
 * In particular, it only allows the display of valid decimal-seconds
 * values.
 */

public class SecondField extends JSpinner {
    public SecondField() {
        super( new SecondFieldModel() );

        // "00.00000" always shows two integer digits and five decimals, so 5.5 displays as
        // "05.50000".
        super.setEditor( new JSpinner.NumberEditor( this,"00.00000"));
        super.setFont( new Font("Monospaced", Font.PLAIN, 12) );
        // The editor must be set first, because setColumns casts the current editor to
        // NumberEditor.
        setColumns(8);
        return;
    } //..............................................................

    public Double getValue () {
    	// The model may hold any Number; the value is converted to a double and boxed as a Double.
    	return ( (Number) super.getValue()).doubleValue();
    } //..............................................................

    public void setColumns ( int columns ) {
        ( (NumberEditor) getEditor() ).getTextField().setColumns(columns);
        return;
    } //..............................................................

    /**
     * Once a MinuteField is linked, stepping past 60 or below 0 seconds also moves that minute
     * field.
     */
    public void setLink ( MinuteField input ) {
        ( (SecondFieldModel) super.getModel()).setMinuteField( input );
    }
}
