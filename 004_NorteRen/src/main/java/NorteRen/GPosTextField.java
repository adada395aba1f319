package NorteRen;

import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * A JTextField with an overwrite mode that is held by its own GPosCaret.
 */
public class GPosTextField extends JTextField
{

// CONSTRUCTORS

	/**
	 * Constructs an empty <CODE>GPosTextField</CODE>.
	 * @see          GPosCaret
	 * @see JTextField
	 */
	public GPosTextField()
	{
		// Caret_ is set by its field initializer after the JTextField constructor returns, so it
		// is non-null here.
		super.setCaret(Caret_);
	}
   
	/** 
	 * Constructs a <CODE>GPosTextField</CODE>, a new <CODE>Document</CODE>
	 * a default model to use, a string of text to display, and a
	 * number of columns.  Overwrite mode is handled by a private
	 * <CODE>GPosCaret</CODE>.
	 *
	 * @param doc  the text document to be used
	 * @param text  the initial string to display
	 * @param columns  the length of the <CODE>GPosTextField</CODE>
	 * @see          javax.swing.text.Document
	 * @see          GPosCaret
	 * @see          GPosFrame
	 * @see JTextField
	 */
	public GPosTextField(Document doc, String text, int columns)
	{
		super(doc, text, columns);
		super.setCaret(Caret_);
	}
	
	/**
	 * Constructs an empty <CODE>GPosTextField</CODE> with the specified
	 * number of columns.
	 * @see          javax.swing.text.Document
	 * @see          GPosCaret
	 * @see          GPosFrame
	 * @param columns  the length of the <CODE>GPosTextField</CODE>
	 * 
	 * @see JTextField
	 */
	public GPosTextField(int columns)
	{
		super(columns);
		super.setCaret(Caret_);
	}
	
	/**
	 * Constructs a new <CODE>TextField</CODE> initialized with the specified
	 * text.
	 * @see          javax.swing.text.Document
	 * @see          GPosCaret
	 * @see          GPosFrame
	 * @param text  the text to be displayed
	 * @see JTextField
	 */	
	public GPosTextField(String text)
	{
		super(text);
		super.setCaret(Caret_);
	}
	
	/**
	 * Constructs a new <CODE>TextField</CODE> initialized with the specified
	 * text and columns.
	 * @see          javax.swing.text.Document
	 * @see          GPosCaret
	 * @see          GPosFrame
	 * @param text  the text to be displayed
	 * @param columns  the length of the <CODE>GPosTextField</CODE>
	 * @see JTextField
	 */	
	public GPosTextField(String text, int columns)
	{
		super(text, columns);
		super.setCaret(Caret_);
	}
	
    
// GETTERS AND SETTERS

	/** 
	 * Returns current mode of text entry for <CODE>GPosTextField</CODE>.
	 */	
	public boolean getOverwriteMode()
	{
		return Caret_.getOverwriteMode();
	}

	/** 
	 * Replaces selected text in <CODE>GPosTextField</CODE> with the
	 * string passed as an argument.  If there is no selection then in
	 * INSERT mode the string will be inserted to the <CODE>GPosTextField</CODE>,
	 * and in OVERWRITE mode it replaces the characters following the caret.
	 */
	@Override
	public void replaceSelection(String content)
	{
		Document doc = getDocument();
		
		// Overwrite applies only with no selection; a selection is replaced normally in either
		// mode.
		if (doc != null && Caret_.getOverwriteMode()
			&& getSelectionStart() == getSelectionEnd() )
		{
			int insertPosition = getCaretPosition();
			
			// Removes as many characters after the caret as are being inserted, clipped at the
			// document end. Example: with "abcdef", caret at 2, "XY" gives "abXYef"; with caret at
			// 5, "XYZ" removes only "f" and gives "abcdeXYZ".
			int overwriteLength = doc.getLength() - insertPosition;

			int length = content.length();
				
			if (overwriteLength > length)
			{
				overwriteLength = length;
			}
		
			try
			{
				doc.remove(insertPosition, overwriteLength);
			}
			catch (BadLocationException e)
			{
				// If the removal fails, nothing is inserted.
				return;
			}			
		}
		
		super.replaceSelection(content);
	}

	/** 
	 * Sets returned string by <CODE>replaceSelection</CODE> to act upon
	 * either an overwrite string (<CODE>true</CODE>) or a standard
	 * insert string (<CODE>false</CODE>).
	 */
	public void setOverwriteMode(boolean mode)
	{
		// Each field has its own caret instance, so the mode applies to this field only.
		Caret_.setOverwriteMode(mode);
	}


// GUI MEMBERS

    private GPosCaret Caret_ = new GPosCaret();
}
