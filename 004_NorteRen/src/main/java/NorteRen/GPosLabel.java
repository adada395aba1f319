package NorteRen;

import javax.swing.JLabel;

/**
 * The label of the NorteRen controls. Callers set its font and text themselves.
 */
public class GPosLabel extends JLabel
{
	public GPosLabel()
	{
		super();
	}
}
