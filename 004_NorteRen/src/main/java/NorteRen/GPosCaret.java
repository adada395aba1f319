package NorteRen;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.JTextComponent;

/**
 * A caret that shows the mode of text entry: the usual bar in insert mode and a block over the
 * next character in overwrite mode. The overwriting itself is done by the text field.
 *
 * @see GPosTextField
 */
public class GPosCaret extends DefaultCaret
{
	/**
	 * Returns the current mode: <CODE>true</CODE> for overwrite, <CODE>false</CODE> for insert.
	 */
	public boolean getOverwriteMode()
	{
		return OverwriteMode_;
	}

	/**
	 * Sets the mode and repaints the caret in its new shape.
	 */
	public void setOverwriteMode(boolean mode)
	{
		OverwriteMode_ = mode;
		JTextComponent component = getComponent();
		if (component != null)
			component.repaint();
	}

	@Override
	public void paint(Graphics g)
	{
		if (!OverwriteMode_)
		{
			super.paint(g);
			return;
		}
		JTextComponent component = getComponent();
		Rectangle block = getBlock();
		if (component == null || block == null || !isVisible())
			return;
		g.setColor(component.getCaretColor());
		g.setXORMode(component.getBackground());
		g.fillRect(block.x, block.y, block.width, block.height);
		g.setPaintMode();
	}

	@Override
	protected synchronized void damage(Rectangle r)
	{
		if (!OverwriteMode_ || r == null)
		{
			super.damage(r);
			return;
		}
		Rectangle block = getBlock();
		if (block == null)
			return;
		x = block.x;
		y = block.y;
		width = block.width;
		height = block.height;
		repaint();
	}

	/**
	 * The area of the character after the caret, or of a blank at the end of the text.
	 */
	private Rectangle getBlock()
	{
		JTextComponent component = getComponent();
		try
		{
			int dot = getDot();
			Rectangle block = component.modelToView2D(dot).getBounds();
			if (dot < component.getDocument().getLength())
				block.width = component.modelToView2D(dot + 1).getBounds().x - block.x;
			if (block.width <= 1)
				block.width = component.getFontMetrics(component.getFont()).charWidth(' ');
			return block;
		}
		catch (BadLocationException | NullPointerException e)
		{
			return null;
		}
	}

	private boolean OverwriteMode_ = false;
}
