/*
 * A formatted text field for whole degrees. With three columns, stepping runs from 0 to 359 and
 * entered values are capped at 360; other widths use 90. Each committed value, and each Integer
 * passed to setValue, goes through setValue(Integer), which clamps values out of range and beeps.
 */
package NorteRen;

import java.awt.Font;
import java.awt.Toolkit;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JFormattedTextField;

public class DegreeField extends JFormattedTextField
	{
	private static final String Zeros_ = "000";
	public DegreeField()
		{
		super ( new DecimalFormat ( Zeros_ ) );
		super.setColumns ( 3 );
		super.setFont ( new Font ( "Monospaced", Font.PLAIN, 12 ) );
		super.setValue ( 0 );
		}

	/**
	 * Below 3 columns the pattern pads to that many digits, so 2 gives "00"; a negative count
	 * makes substring throw.
	 */
	public DegreeField(int columns)
		{
		super ( new DecimalFormat ( Zeros_.substring ( 0, columns < 3 ? columns : 3 ) ) );
		super.setColumns ( columns  );
		super.setFont ( new Font ( "Monospaced", Font.PLAIN, 12 ) );
		super.setValue ( 0 );
		}

	/**
	 * Commits the typed text, then passes it through the clamp of setValue(Integer).
	 */
	@Override
	public void commitEdit() throws ParseException
		{
		super.commitEdit();
		setValue ( getValue() );
		}

	@Override
	public Integer getValue()
		{
		// An empty value reads as 0, and any parsed fraction is cut off because the formatter may
		// return a Number that is not an Integer.
		return super.getValue() == null ? 0 : ((Number) super.getValue()).intValue();
		}

	public Integer getNextValue()
		{
		// Wraps upward, so 359 becomes 0 with three columns.
		return (getValue() + 1) % (super.getColumns() == 3 ? 360 : 90);
		}
	
	public Integer getPreviousValue()
		{
		return getValue() - 1 < 0 ? (super.getColumns() == 3 ?
			359 : 89) : getValue() - 1;
		}
	
	public void setValue ( Integer value )
		{
		// A null argument throws NullPointerException here when it is unboxed.
		if ( value < 0 )
			{
			super.setValue ( 0 );
			Toolkit.getDefaultToolkit().beep();
			}
		else
			if ( value >= (super.getColumns() == 3 ? 360 : 90) )
				{
				super.setValue ( super.getColumns() == 3 ? 360 : 90 );
				Toolkit.getDefaultToolkit().beep();
				}
			else
				super.setValue ( value );
		}
	
	/**
	 * Text that is not an integer throws NumberFormatException.
	 */
	public void setValue ( String input )
		{
		setValue ( Integer.valueOf ( Integer.parseInt ( input ) ) );
		}
	}
