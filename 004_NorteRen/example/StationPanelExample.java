import java.awt.BorderLayout;
import java.io.File;

import javax.swing.SwingUtilities;

import NorteRen.GPosFrame;
import NorteRen.PomPanelUsingButtons;

/**
 * Opens a GPosFrame holding a PomPanelUsingButtons. A RINEX observation file named on the command
 * line fills the panel from its header.
 */
public class StationPanelExample
{
	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(() -> {
			GPosFrame frame = new GPosFrame("StationPanelExample", "1.0");
			PomPanelUsingButtons panel = new PomPanelUsingButtons(frame, "Station");
			frame.getContentPane().setLayout(new BorderLayout());
			frame.getContentPane().add(panel, BorderLayout.CENTER);
			if (args.length > 0)
			{
				panel.setInitFromRinexHeaderFirstTime(true);
				panel.set(PomPanelUsingButtons.FIELD.FILE, new File(args[0]));
			}
			frame.pack();
			frame.setVisible(true);
		});
	}
}
