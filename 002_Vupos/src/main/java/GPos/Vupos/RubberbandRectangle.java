/*
 * Draws a rubber-band selection as a blue rectangle outline.
 */
package GPos.Vupos;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

public class RubberbandRectangle extends Rubberband {

	public RubberbandRectangle ( ) {
		
		super ( );
		
	}
	
	
	public RubberbandRectangle ( Component component ) {
		
		super ( component );
		
	}
	
	
	/**
	 * Outlines the previous bounds from lastBounds and restores the caller's colour afterwards, so
	 * the colour change does not affect later painting.
	 */
	@Override
	public void drawLast ( Graphics graphics ) {
		
		Color saved_color = graphics.getColor ( );
		graphics.setColor ( Color.BLUE );
		Rectangle rect = lastBounds ( );
		graphics.drawRect ( rect.x, rect.y, rect.width, rect.height );
		graphics.setColor ( saved_color );
		
	}

	
	@Override
	public void drawNext ( Graphics graphics ) {
		
		Color saved_color = graphics.getColor ( );
		graphics.setColor ( Color.BLUE );
		Rectangle rect = getBounds ( );
		graphics.drawRect ( rect.x, rect.y, rect.width, rect.height );
		graphics.setColor ( saved_color );
		
	}

}
