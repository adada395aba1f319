package NorteRen;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows a popup menu at the mouse on the platform's popup trigger, which comes with the press on
 * some platforms and with the release on others. The menu opens over the component that had the
 * event, so one listener can serve several components.
 */
public class PopupMenuListener extends MouseAdapter
{
	public PopupMenuListener(JPopupMenu menu)
	{
		Menu_ = menu;
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		showMenu(e);
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		showMenu(e);
	}

	/**
	 * A disabled menu, as GpsDateSpinner.setEnabled(false) leaves it, is not shown.
	 */
	private void showMenu(MouseEvent e)
	{
		if (e.isPopupTrigger() && Menu_.isEnabled())
			Menu_.show(e.getComponent(), e.getX(), e.getY());
	}

	private final JPopupMenu Menu_;
}
