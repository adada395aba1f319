package GPos.Vupos;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * A component that stretches a rubberband with the left mouse button and reports its end to
 * {@link #rubberbandEnded(Rubberband)}, and that shows a popup menu on the popup trigger. It is a
 * JComponent, not a JPanel: a JPanel sets its colours while it is built, which the plot canvas
 * answers by drawing before it can.
 */
public abstract class RubberbandPanel extends JComponent {

	public RubberbandPanel ( ) {

		MouseAdapter mouse = new MouseAdapter ( ) {
			@Override
			public void mousePressed ( MouseEvent evt ) {
				if ( ! showPopup ( evt ) && Rubberband_ != null && SwingUtilities.isLeftMouseButton ( evt ) ) {
					Rubberband_.anchor ( evt.getPoint ( ) );
					Stretching_ = true;
				}
			}

			@Override
			public void mouseDragged ( MouseEvent evt ) {
				if ( Stretching_ ) {
					Rubberband_.stretch ( evt.getPoint ( ) );
				}
			}

			@Override
			public void mouseReleased ( MouseEvent evt ) {
				if ( Stretching_ ) {
					Stretching_ = false;
					Rubberband_.end ( evt.getPoint ( ) );
					rubberbandEnded ( Rubberband_ );
				}
				else {
					showPopup ( evt );
				}
			}
		};
		addMouseListener ( mouse );
		addMouseMotionListener ( mouse );

	}


	/**
	 * Called after the release has set the rubberband's end point.
	 */
	public abstract void rubberbandEnded ( Rubberband rubberband );


	public void setPopupMenu ( JPopupMenu menu ) {

		PopupMenu_ = menu;

	}


	public void setRubberband ( Rubberband rubberband ) {

		Rubberband_ = rubberband;
		Rubberband_.setComponent ( this );

	}


	private boolean showPopup ( MouseEvent evt ) {

		if ( PopupMenu_ == null || ! evt.isPopupTrigger ( ) ) {
			return false;
		}
		PopupMenu_.show ( evt.getComponent ( ), evt.getX ( ), evt.getY ( ) );
		return true;

	}


	private Rubberband Rubberband_ = null;
	private JPopupMenu PopupMenu_ = null;
	private boolean Stretching_ = false;

}
