package GPos.Vupos;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import NorteRen.PopupMenuListener;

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
				if ( ! evt.isPopupTrigger ( ) && Rubberband_ != null && SwingUtilities.isLeftMouseButton ( evt ) ) {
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
			}
		};
		addMouseListener ( mouse );
		addMouseMotionListener ( mouse );

	}


	/**
	 * Called after the release has set the rubberband's end point.
	 */
	public abstract void rubberbandEnded ( Rubberband rubberband );


	/**
	 * The menu is shown by its own listener; the popup trigger starts no rubberband.
	 */
	public void setPopupMenu ( JPopupMenu menu ) {

		addMouseListener ( new PopupMenuListener ( menu ) );

	}


	public void setRubberband ( Rubberband rubberband ) {

		Rubberband_ = rubberband;
		Rubberband_.setComponent ( this );

	}


	private Rubberband Rubberband_ = null;
	private boolean Stretching_ = false;

}
