package NorteRen;

import GNSS.GpsTimeZone;

import java.awt.Font;

import javax.swing.JSpinner;

// ----------------------------------------------------------------------------
// . . . . . Editor for a GPosDateSpinner, based on a formatted text field,
// . . . . . using the GPS time zone and a monospaced font.
// ----------------------------------------------------------------------------
public class GPosDateSpinnerEditor extends JSpinner.DateEditor
{
	// ----------------------------------------------------------------------------
	// Basic constructor.
	// ----------------------------------------------------------------------------
	public GPosDateSpinnerEditor(JSpinner spinner)
	{
		super(spinner);
		// Dates are shown and parsed in GPS time. GPosDateSpinner.getTimeZone reads this zone
		// back.
		super.getFormat().setTimeZone(new GpsTimeZone());
		// A fixed-width font keeps each date field at the same column as its digits change.
		super.getTextField().setFont(new Font("Monospaced", Font.PLAIN, 12));
	}

	// ----------------------------------------------------------------------------
	// Constructor with format pattern.
	// ----------------------------------------------------------------------------
	public GPosDateSpinnerEditor(JSpinner spinner, String date_format_pattern)
	{
		super(spinner, date_format_pattern);
		super.getFormat().setTimeZone(new GpsTimeZone());
		super.getTextField().setFont(new Font("Monospaced", Font.PLAIN, 12));
	}
}
