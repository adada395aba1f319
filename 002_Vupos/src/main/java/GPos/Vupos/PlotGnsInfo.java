package GPos.Vupos;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * How one satellite, or one XY series, is drawn on the canvas: a short symbol taken from its id,
 * centred on each point, and whether it is shown at all.
 */
public class PlotGnsInfo {

	/**
	 * The symbol is the PRN or series number, "G05" giving "5" and "Y02" giving "2"; satellites
	 * of the other systems keep their letter, "R12" giving "R12".
	 */
	public PlotGnsInfo ( String gns ) {

		String system = gns.substring ( 0, 1 );
		String number = Integer.toString ( Integer.parseInt ( gns.substring ( 1 ).trim ( ) ) );
		Symbol_ = ( system.equals ( "G" ) || system.equals ( " " ) || system.equals ( "Y" ) ) ? number : system + number;

	}


	public void draw ( Graphics graphics, int x, int y, Color color ) {

		Color saved_color = graphics.getColor ( );
		Font saved_font = graphics.getFont ( );
		graphics.setColor ( color );
		if ( Metrics_ != null ) {
			graphics.setFont ( Metrics_.getFont ( ) );
			x -= Metrics_.stringWidth ( Symbol_ ) / 2;
			y += ( Metrics_.getAscent ( ) - Metrics_.getDescent ( ) ) / 2;
		}
		graphics.drawString ( Symbol_, x, y );
		graphics.setColor ( saved_color );
		graphics.setFont ( saved_font );

	}


	public String getSymbol ( ) {

		return Symbol_;

	}


	public void hide ( ) {

		Visible_ = false;

	}


	public boolean isVisible ( ) {

		return Visible_;

	}


	/**
	 * Takes the metrics of the font that the next drawing pass centres the symbols with.
	 */
	public void reset ( FontMetrics metrics ) {

		Metrics_ = metrics;

	}


	public void setColor ( Color color ) {

		Color_ = color;

	}


	public void show ( ) {

		Visible_ = true;

	}


	private final String Symbol_;
	private boolean Visible_ = true;
	private FontMetrics Metrics_ = null;
	private Color Color_ = Color.BLACK;

}
