package GPos.VuposInstallationWizard;

import NorteRen.GPosTextField;

import java.awt.Color;
import java.io.File;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

//-----------------------------------------------------------------------------
/**
* A GPosTextField whose colours show whether its text names a usable folder.
*/

@SuppressWarnings("serial")
public class FolderEntryField extends GPosTextField
{
//-----------------------------------------------------------------------------
/**
* Status of field.
*/

public enum STATUS
  {
  /**
  * The entry is invalid.
  */
  ERROR(Color.WHITE, Color.RED),
  
  /**
  * Everything is all right.
  */
  OK(Color.BLACK, Color.WHITE),
  
  /**
  * The entry is a folder, but it can't be read or written.
  */
  WARNING(Color.BLACK, Color.PINK);

  /**
   * Takes the foreground first, then the background, so ERROR is white text on red.
   */
  private STATUS(Color f, Color b) 
    {
    Background_ = b;
    Foreground_ = f;
    }

  public Color getBackground() { return Background_; }
  public Color getForeground() { return Foreground_; }
  
  private final Color Background_;
  private final Color Foreground_;
  }

/**
* Constructor
*/

public FolderEntryField()
  {
  super();
  // "." is the working directory, so a new field starts on a path that is checked like any other
  // entry.
  setText(".");
  }
  
public FolderEntryField(int len)
  {
  super(len);
  setText(".");
  }

public FolderEntryField(String input, int len)
  {
  super(len);
  setText(input);
  }

/**
 * JTextField calls this from its own constructor, so every field of this class gets the checking
 * document.
 */
protected Document createDefaultModel()
  {
  return new FolderOnlyDocument();
  }

/**
 * This cast and the ones below require the document to stay a FolderOnlyDocument; installing
 * another Document type makes them throw ClassCastException.
 */
public String getDefault() { return ((FolderOnlyDocument)getDocument()).getDefault(); }

/**
 * Sets the default before the text, then selects the whole text so that typing replaces it. s must
 * not be null.
 */
public void init(String s, String name)
  {
  ((FolderOnlyDocument)getDocument()).setDefault(name);
  setText(s);
  setSelectionStart(0);
  setSelectionEnd(s.length());
  }
  
/**
* Identifies if a bad state has occured.
* @return True if invalid input.
*/

public boolean isError() { return ((FolderOnlyDocument)getDocument()).isError(); }

/**
* Identifies if everything is correct.
* @return True if valid entry.
*/

public boolean isOk() { return ((FolderOnlyDocument)getDocument()).isOk(); }
  
/**
* Is the entry a folder, but without permission to read or write it?
* @return True if warning.
*/

public boolean isWarning() { return ((FolderOnlyDocument)getDocument()).isWarning(); }

public void setColor(Color f, Color b)
  {
  setBackground(b);
  setForeground(f);
  }

public void setDefault(String s) { ((FolderOnlyDocument)getDocument()).setDefault(s); }

//-----------------------------------------------------------------------------
/**
* Document which checks on every change whether the text names a usable
* folder and colours the field accordingly.
*/

class FolderOnlyDocument extends PlainDocument
{
/**
 * Status_ starts as OK and stays OK until the first insert or removal is checked, even when the
 * field is empty.
 */
public FolderOnlyDocument()
  {
  Status_ = STATUS.OK;  
  Default_ = null;
  }

  /**
   * Only an existing directory that is both readable and writable is OK. A directory lacking
   * either permission is WARNING. Null, empty, a plain file or a missing path is ERROR. Relative
   * paths resolve against the working directory.
   */
  private STATUS testString(String s)
  {
  if (s == null || s.length() == 0) return STATUS.ERROR;
  File file = new File(s);
  if (file.exists())
    {
    if (file.isDirectory()) 
      {
      if (file.canRead() && file.canWrite())
        {
        return STATUS.OK;
        }
      else
        {
        return STATUS.WARNING;
        }
      }
    return STATUS.ERROR;
    }
  return STATUS.ERROR;
  }
  
public String getDefault() { return Default_; }
  
public STATUS getStatus() { return Status_; }
   
  public void insertString(int offset, String s, AttributeSet a) throws BadLocationException
  {   
  // An empty insertion changes nothing, so the status is not rechecked.
  if (s == null || s.length() <= 0) return;
  String result = null;
  if (offset < super.getLength())
    result = super.getText(0, offset) + s + super.getText(offset, super.getLength()-offset);
  else
    result = super.getText(0,super.getLength()) + s;
  // The whole text is rebuilt and reinserted so the check sees the final string. super.remove
  // bypasses this class's remove, so each edit is checked once.
  super.remove(0, super.getLength());
  Status_ = testString(result);
  FolderEntryField.this.setColor(Status_.getForeground(), Status_.getBackground());
  super.insertString(0, result, a);
  }
  
/**
* Identifies if a bad state has occured.
* @return True if invalid input.
*/

public boolean isError() { return Status_.equals(STATUS.ERROR); }

/**
* Identifies if everything is correct.
* @return True if valid entry.
*/

public boolean isOk() { return Status_.equals(STATUS.OK); }
  
/**
* Is the entry a folder, but without permission to read or write it?
* @return True if warning.
*/

public boolean isWarning() { return Status_.equals(STATUS.WARNING); }

  public void remove(int offset, int length) throws BadLocationException
  {
  super.remove(offset, length);
  // Clearing the field with setText("") comes through here and leaves it ERROR.
  Status_ = testString(super.getText(0, super.getLength()));
  FolderEntryField.this.setColor(Status_.getForeground(), Status_.getBackground());
  }

public void setDefault(String default_file) { Default_ = default_file; }
  
  private STATUS Status_;
  private String Default_;
}

}
