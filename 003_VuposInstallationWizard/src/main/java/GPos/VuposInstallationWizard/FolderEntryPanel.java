package GPos.VuposInstallationWizard;

import NorteRen.GPosTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

//-----------------------------------------------------------------------------
/**
* A special entry panel for a folder which allows browsing.
*/

@SuppressWarnings("serial")
public class FolderEntryPanel extends JPanel implements Serializable
{
//-----------------------------------------------------------------------------
/**
* Constructor
*/

public FolderEntryPanel()
  {
  super();
  initComponents();
  }
    
/**
 * Filter_ must be set before initComponents, which adds it to the chooser.
 */
public FolderEntryPanel(FileFilter filter) 
  {
  super();
  Filter_ = filter;
  initComponents();
  }

/**
* This method is called from within the constructor to initialize the form.
*/

private void initComponents()
  {                         
  // Field initializers have already run by now, so ChooserTitle_ holds its value.
  Chooser_ = new JFileChooser();
  Entry_ = new FolderEntryField();

  Button_ = new JButton();

  Chooser_.setDialogTitle(ChooserTitle_);
  Chooser_.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
  
  // The filter is only offered as a choice in the chooser; it is not made the active one.
  if (Filter_ != null) Chooser_.addChoosableFileFilter(Filter_);

  setLayout(new BorderLayout());

  Entry_.setFont(new java.awt.Font("Monospaced", Font.PLAIN, 12));
  Entry_.addActionListener(new java.awt.event.ActionListener()
    {
    public void actionPerformed(java.awt.event.ActionEvent evt)
      {
      Entry_ActionPerformed(evt);
      }
    });
  
  Entry_.addFocusListener(new FocusAdapter()
    {
    public void focusLost(FocusEvent evt)
      {
      Entry_FocusLost(evt);
      }
    });
  add(Entry_, BorderLayout.CENTER);

  // The icon must be on the class path; a missing resource gives a null URL, and the ImageIcon
  // constructor then fails.
  Button_.setIcon(new ImageIcon(getClass().getResource("/NorteRen/images/Open16.gif")));
  Button_.setMargin(new Insets(1, 1, 1, 1));
  Button_.addActionListener(new java.awt.event.ActionListener()
    {
    public void actionPerformed(java.awt.event.ActionEvent evt)
      {
      Button_ActionPerformed(evt);
      }
    });
  add(Button_, BorderLayout.EAST);
  }                                     

//-----------------------------------------------------------------------------
/**
* When focus is lost, update the value.
* @param e The focus event.
*/

private void Entry_FocusLost(FocusEvent e)
  {                                     
  // Writing the same text back replaces the document content, which makes FolderEntryField recheck
  // and recolour it.
  setText(Entry_.getText());
  }                                    

//-----------------------------------------------------------------------------
/**
* Updates the value when the user confirms the entry.
* @param evt Action which occured.
*/

private void Entry_ActionPerformed(java.awt.event.ActionEvent evt)
  {                                               
  setText(Entry_.getText());
  }                                      

private void Button_ActionPerformed(java.awt.event.ActionEvent evt)
  {   
  int returnVal = Chooser_.showOpenDialog(this);

  if (returnVal == JFileChooser.APPROVE_OPTION)
    {
    try 
      {
      // The canonical path resolves "." and ".." entries; if that lookup fails, the absolute path
      // is used instead.
      setText(Chooser_.getSelectedFile().getCanonicalPath());
      }
    catch (IOException ex)
      {
      setText(Chooser_.getSelectedFile().getAbsolutePath());
      }
    }
  }

/**
 * The null checks cover calls made from JPanel's constructor, when the look and feel installs
 * colours and fonts before initComponents has created Entry_.
 */
public Color getBackground() { if (Entry_ == null) return null; return Entry_.getBackground();}

public int getColumns() { if (Entry_ == null) return 0; return Entry_.getColumns(); }

public JTextField getEntryField() { return Entry_; }

public Font getFont() { if (Entry_ == null) return null; return Entry_.getFont(); }

/**
* Get the canonical path of the folder.
* @return The path, or an empty string if the entry is not ok.
*/

public String getFullPath()
  {
  String file_name = Entry_.getText();
  // A WARNING folder is not OK, so only a readable and writable folder yields a path.
  if (file_name.length() == 0 || !isOk()) return "";
  File file = new File(Entry_.getText());
  try
    {
    return file.getCanonicalPath();
    }
  catch (IOException ioe)
    {
    return file.getAbsolutePath();
    }
  }

/**
* Does the file have to exist?
* @return True if it must exist.
*/

public boolean getMustExistFlag() { return MustExist_; }

public boolean getOverwriteMode() { return ((GPosTextField)Entry_).getOverwriteMode(); }

/**
* Get the text.
*/

public String  getText() { return Entry_.getText(); }

/**
* Is the entry ok?
* @return True if it's ok.
*/

public boolean isOk() { return ((FolderEntryField)Entry_).isOk(); }

/**
* Note that the file must exist.
*/

public void mustExist() { MustExist_ = true; }

public void setBackground(Color c) { if (Entry_ != null) Entry_.setBackground(c); }

public void setColumns(int columns) { if (Entry_ != null) Entry_.setColumns(columns); }

public void setEnabled(boolean b) 
  {
  // The field becomes read-only rather than disabled, while the browse button is disabled.
  Entry_.setEditable(b);
  Button_.setEnabled(b);
  }

public void setFont(Font font) 
  { 
  // Only the font name and size are kept; the style is always plain.
  if (Entry_ != null) Entry_.setFont(new Font(
  font.getFontName(), Font.PLAIN, font.getSize())); 
  }

public void setForeground(Color c) { if (Entry_ != null) Entry_.setForeground(c); }

/**
* Set whether the file must exist.
* @param flag True if it must exist.
*/

public void setMustExistFlag(boolean flag) { MustExist_ = flag; }

/**
* Set the overwrite mode.
*/

public void setOverwriteMode(boolean mode)
  {
  if (Entry_ == null) return;
  ((GPosTextField)Entry_).setOverwriteMode(mode);
  repaint();
  }

/**
* Set the text.
*/

public void setText(File f) 
  { 
  // A null file clears the field, which the document marks as ERROR.
  if (f == null) 
    {
    Entry_.setText("");
    }
  else
    {
    try
      {
      Entry_.setText(f.getCanonicalPath());
      }
    catch (IOException ex)
      {
      Entry_.setText(f.getAbsolutePath());
      }
    } 
  }

/**
* Set text as a string.
*/

public void setText(String str) 
  { 
  if (str == null) 
    {
    Entry_.setText("");
    }
  else
    {
    Entry_.setText(str);
    } 
  }


public void setToolTipText(String t) { Entry_.setToolTipText(t); Button_.setToolTipText(t); }

private JButton Button_;
private JTextField Entry_;
private JFileChooser Chooser_;
private FileFilter Filter_;

private String ChooserTitle_ = "Select a Folder";

protected boolean MustExist_ = false;

}
