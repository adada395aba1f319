package GPos.Vupos;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A shape stretched by the mouse over a component: a press anchors it, each drag stretches it and
 * the release ends it. Subclasses draw the shape; both drawings are made in XOR mode, so drawing
 * the last shape again erases it.
 */
public abstract class Rubberband {

	public Rubberband ( ) {
	}


	public Rubberband ( Component component ) {

		setComponent ( component );

	}


	/**
	 * Draws the shape from the anchor to the previous point.
	 */
	public abstract void drawLast ( Graphics graphics );


	/**
	 * Draws the shape from the anchor to the current point.
	 */
	public abstract void drawNext ( Graphics graphics );


	public void setComponent ( Component component ) {

		Component_ = component;

	}


	public Point getAnchor ( ) {

		return new Point ( Anchor_ );

	}


	public Point getEnd ( ) {

		return new Point ( End_ );

	}


	/**
	 * The box from the anchor to the current point, with its top-left corner first.
	 */
	public Rectangle getBounds ( ) {

		return bounds ( Stretched_ );

	}


	/**
	 * The box from the anchor to the previous point, with its top-left corner first.
	 */
	public Rectangle lastBounds ( ) {

		return bounds ( Last_ );

	}


	public void anchor ( Point point ) {

		Anchor_.setLocation ( point );
		Stretched_.setLocation ( point );
		Last_.setLocation ( point );
		End_.setLocation ( point );
		Drawn_ = false;

	}


	public void stretch ( Point point ) {

		Last_.setLocation ( Stretched_ );
		Stretched_.setLocation ( point );
		Graphics graphics = getGraphics ( );
		if ( graphics != null ) {
			if ( Drawn_ ) {
				drawLast ( graphics );
			}
			drawNext ( graphics );
			Drawn_ = true;
			graphics.dispose ( );
		}

	}


	public void end ( Point point ) {

		Last_.setLocation ( Stretched_ );
		Stretched_.setLocation ( point );
		End_.setLocation ( point );
		Graphics graphics = getGraphics ( );
		if ( graphics != null ) {
			if ( Drawn_ ) {
				drawLast ( graphics );
			}
			graphics.dispose ( );
		}
		Drawn_ = false;

	}


	private Graphics getGraphics ( ) {

		Graphics graphics = Component_ == null ? null : Component_.getGraphics ( );
		if ( graphics != null ) {
			Color background = Component_.getBackground ( );
			graphics.setXORMode ( background == null ? Color.WHITE : background );
		}
		return graphics;

	}


	private Rectangle bounds ( Point point ) {

		return new Rectangle ( Math.min ( Anchor_.x, point.x ), Math.min ( Anchor_.y, point.y ),
				Math.abs ( point.x - Anchor_.x ), Math.abs ( point.y - Anchor_.y ) );

	}


	private Component Component_ = null;
	private final Point Anchor_ = new Point ( );
	private final Point Stretched_ = new Point ( );
	private final Point Last_ = new Point ( );
	private final Point End_ = new Point ( );
	private boolean Drawn_ = false;

}
