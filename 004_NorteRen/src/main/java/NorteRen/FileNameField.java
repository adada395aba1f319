/*
 * Shows a file name in a text field with an open button beside it, and keeps its validity in the
 * field's background colour: isOk is true only while the background is the DefaultColor_ object.
 * Enter, focus loss and chooser approval all call setText(String), which checks the name against
 * EmptyIsOk_ and MustExist_ and either displays it or paints it with the error colour. When a
 * GPosFrame parent is given, relative names are resolved against its "WORK" path, an accepted file
 * is recorded in the parent under DirTag_, and the chooser opens at the parent's path for DirTag_.
 * Subclasses override setText, and these internal calls dispatch to the overrides.
 */
package NorteRen;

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

public class FileNameField extends JPanel implements Serializable
{
    /**
     * Every constructor sets its Parent_, Filter_ and DirTag_ before initComponents, which reads
     * Filter_ to build the chooser.
     */
    public FileNameField()
    {
        initComponents();
    }

    public FileNameField(GPosFrame parent)
    {
        Parent_ = parent;
        initComponents();
    }

    public FileNameField(FileFilter filter)
    {
        Filter_ = filter;
        initComponents();
    }

    public FileNameField(GPosFrame parent,FileFilter filter)
    {
        Parent_ = parent;
        Filter_ = filter;
        initComponents();
    }

    public FileNameField(String dir_tag)
    {
        setDirTag(dir_tag);
        initComponents();
    }

    public FileNameField(GPosFrame parent,String dir_tag)
    {
        Parent_ = parent;
        setDirTag(dir_tag);
        initComponents();
    }

    public FileNameField(FileFilter filter,String dir_tag)
    {
        Filter_ = filter;
	setDirTag(dir_tag);
        initComponents();
    }

    public FileNameField(GPosFrame parent,FileFilter filter,String dir_tag)
    {
        Parent_ = parent;
        Filter_ = filter;
        setDirTag(dir_tag);
        initComponents();
    }

    private void initComponents()
    {
        Chooser_ = new JFileChooser();
        if (Filter_ != null)
            Chooser_.addChoosableFileFilter(Filter_);
        Chooser_.setDialogTitle(ChooserTitle_);

        Entry_ = new GPosTextField();
        Button_ = new JButton();

        setLayout(new BorderLayout());

        Entry_.setFont(new Font("Monospaced", Font.PLAIN, 12));
        // The text field's own default colour replaces the WHITE initial value, and isOk later
        // compares against this exact object.
        DefaultColor_ = Entry_.getBackground();
        Entry_.addActionListener(new java.awt.event.ActionListener()
	{
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
		Entry_ActionPerformed(evt);
            }
        });
        Entry_.addFocusListener(new FocusAdapter()
	{
            @Override
            public void focusLost(FocusEvent evt)
            {
		Entry_FocusLost(evt);
            }
        });

        add(Entry_,BorderLayout.CENTER);

        Button_.setIcon(new ImageIcon(getClass().getResource(
		"/NorteRen/images/Open16.gif")));
        Button_.setMargin(new Insets(1, 1, 1, 1));
        Button_.addActionListener(new java.awt.event.ActionListener()
	{
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
		Button_ActionPerformed(evt);
            }
        });

        add(Button_,BorderLayout.EAST);
    }

    /**
     * Empty text is ignored, so clearing the field by hand leaves its colour and any stored path
     * unchanged. With a parent, a relative name such as data/a.eph becomes WORK + separator +
     * data/a.eph before validation; absolute names pass as typed.
     */
    private void Entry_FocusLost(FocusEvent evt)
    {
        String file_name = Entry_.getText();
        if (file_name.length() > 0)
        {
            if (Parent_ != null)
            {
                File file = new File(file_name);
                if (file.isAbsolute())
                    setText(file_name);
                else
                    setText(Parent_.getPath("WORK")+File.separator+file_name);
            }
            else
		setText(Entry_.getText());
        }
    }

    /**
     * Same resolution as on focus loss, run when Enter is pressed.
     */
    private void Entry_ActionPerformed(ActionEvent evt)
    {
        String file_name = Entry_.getText();
        if (file_name.length() > 0)
        {
            if (Parent_ != null)
            {
                File file = new File(file_name);
                if (file.isAbsolute())
                    setText(file_name);
                else
                    setText(Parent_.getPath("WORK")+File.separator+file_name);
            }
            else
		setText(Entry_.getText());
        }
    }

    private void Button_ActionPerformed(ActionEvent evt)
    {
        // Without a parent the chooser starts wherever it was left by its previous use.
        if (Parent_ != null)
	    Chooser_.setCurrentDirectory(new File(
                                         Parent_.getPath(DirTag_)));
        int option = Chooser_.showOpenDialog(this);
        if (option == JFileChooser.APPROVE_OPTION)
        {
            try
            {
		// Canonical path when it can be resolved, otherwise the absolute path, so the text passed
		// on is always absolute.
		setText(Chooser_.getSelectedFile().getCanonicalPath());
            }
            catch (IOException ex)
            {
		setText(Chooser_.getSelectedFile().getAbsolutePath());
            }
        }
    }

    public void emptyFieldIsOk()
    {
        EmptyIsOk_ = true;
    }

    @Override
    public Color getBackground()
    {
        // Entry_ is null until initComponents runs, and the JPanel constructor may already call
        // these overrides while installing look-and-feel colours and fonts.
        if (Entry_ == null)
            return(null);
        return(Entry_.getBackground());
    }

    public int getColumns()
    {
        if (Entry_ == null)
            return(0);
        return(Entry_.getColumns());
    }

    public String getDirTag()
    {
        return(DirTag_);
    }

    public boolean getEmptyIsOkFlag()
    {
        return(EmptyIsOk_);
    }

    public JTextField getEntryField()
    {
        return(Entry_);
    }

    @Override
    public Font getFont()
    {
        if (Entry_ == null)
            return(null);
        return(Entry_.getFont());
    }

    public String getFullPath()
    {
        File file;
        String file_name = Entry_.getText();
        // Returns "" for an empty or invalid field. With a parent the text is joined to WORK,
        // undoing the relative display that setText(File) builds with
        // RelativePath.getRelativePath; for example, WORK /w and shown text x/a.eph give the
        // canonical form of /w/x/a.eph.
        if (file_name.length() == 0 || !isOk())
            return("");
        if (Parent_ != null)
            file = new File(Parent_.getPath("WORK")+File.separator+
                            Entry_.getText());
        else
            file = new File(Entry_.getText());
        try
        {
            return(file.getCanonicalPath());
        }
        catch (IOException ioe)
        {
            return(file.getAbsolutePath());
        }
    }

    public boolean getMustExistFlag()
    {
        return(MustExist_);
    }

    public boolean getOverwriteMode()
    {
        // The cast holds because initComponents always creates Entry_ as a GPosTextField.
        return(((GPosTextField)Entry_).getOverwriteMode());
    }

    public String getText()
    {
        return(Entry_.getText());
    }

    public boolean isOk()
    {
        // Compares by reference, so a colour equal in value but held in a different object, for
        // example one passed to setBackground, counts as not ok.
        return(Entry_.getBackground() == DefaultColor_);
    }

    public void mustExist()
    {
        MustExist_ = true;
    }

    @Override
    public void setBackground(Color color)
    {
        if (Entry_ != null)
            Entry_.setBackground(color);
    }

    public void setBackgroundErrorColor(Color color)
    {
        // Affects only later errors; a field already showing the old error colour keeps it, and
        // isOk still reads it as not ok.
        BackgroundErrorColor_ = color;
    }

    public void setBackgroundToDefault()
    {
        Entry_.setBackground(DefaultColor_);
    }

    public void setBackgroundToError()
    {
        Entry_.setBackground(BackgroundErrorColor_);
    }

    public void setColumns(int columns)
    {
        if (Entry_ != null)
            Entry_.setColumns(columns);
    }

    public void setDefaultBackground(Color color)
    {
        if (Entry_ == null)
            return;
        // Repaints the entry at once, so a field currently showing the error colour becomes ok.
        DefaultColor_ = color;
        Entry_.setBackground(DefaultColor_);
    }

    public void setDirTag(String input)
    {
        // Null or empty tags are ignored, keeping the previous key, "CURRENT" by default.
        if (input != null && input.length() > 0)
            DirTag_ = input;
    }

    public void setEmptyIsOkFlag(boolean flag)
    {
        EmptyIsOk_ = flag;
    }

    @Override
    public void setEnabled(boolean input)
    {
        // The entry is made read-only rather than disabled, so its text stays readable and
        // selectable; the panel's own enabled state is not changed.
        Entry_.setEditable(input);
        Button_.setEnabled(input);
    }

    @Override
    public void setFont(Font font)
    {
        // Only the entry takes the font, always as a plain copy of the given face and size.
        if (Entry_ != null)
	    Entry_.setFont(new Font(font.getFontName(),Font.PLAIN,
		font.getSize()));
    }

    public void setMustExistFlag(boolean flag)
    {
        MustExist_ = flag;
    }

    public void setOverwriteMode(boolean mode)
    {
        if (Entry_ != null)
        {
            ((GPosTextField)Entry_).setOverwriteMode(mode);
            repaint();
        }
    }

    public void setText(File input)
    {
        // On success with a parent frame, the full path is stored under DirTag_, so the next
        // chooser opens there, and then the field shows the path relative to WORK, which DirTag_
        // may just have moved. A rejected file clears the field and marks it as an error.
        if (testInput(input))
        {
            Entry_.setBackground(DefaultColor_);
            if (Parent_ == null)
            {
                try
                {
                    Entry_.setText(input.getCanonicalPath());
                }
                catch (IOException ex)
                {
                    Entry_.setText(input.getAbsolutePath());
                }
            }
            else
            {
                try
                {
                    Parent_.setPath(DirTag_,input.getCanonicalPath());
                }
                catch (IOException ex)
                {
                    Parent_.setPath(DirTag_,input.getAbsolutePath());
                }
                Entry_.setText(RelativePath.getRelativePath(
                               Parent_.getFile("WORK"),input));
            }
        }
        else
        {
            Entry_.setBackground(BackgroundErrorColor_);
            Entry_.setText("");
        }
    }

    public void setText(String input)
    {
        // A null or empty input that passes the test clears the field without changing its
        // colour. A rejected string stays in the field with the error colour so it can be
        // corrected.
        if (testInput(input))
        {
            if (input == null || input.length() == 0)
                Entry_.setText("");
            else
                setText(new File(input));
        }
        else
        {
            Entry_.setBackground(BackgroundErrorColor_);
            Entry_.setText(input);
        }
    }

    @Override
    public void setToolTipText(String input)
    {
        Entry_.setToolTipText(input);
        Button_.setToolTipText(input);
    }

    public boolean testInput(File input)
    {
        // A null file is always rejected; with MustExist_ off any other file passes, even one that
        // does not exist, and with it on only an existing regular file passes.
        return(input != null && (!MustExist_ ||
               (input.exists() && input.isFile())));
    }

    public boolean testInput(String input)
    {
        // Null passes only with EmptyIsOk_. An empty string passes with EmptyIsOk_, and also
        // without it when MustExist_ is off, since new File("") is non-null and then needs no
        // existence check.
        return(((input == null || input.length() == 0) && EmptyIsOk_) ||
               (input != null && testInput(new File(input))));
    }

    private Color DefaultColor_ = java.awt.Color.WHITE;
    private Color BackgroundErrorColor_ = java.awt.Color.PINK;
    private FileFilter Filter_;
    private JButton Button_;
    private JFileChooser Chooser_;
    private String ChooserTitle_ = "Select a file";
    private JTextField Entry_;
    /**
     * Key into the parent's path table, used to seed the chooser directory and to record accepted
     * files.
     */
    protected String DirTag_ = "CURRENT";
    protected GPosFrame Parent_ = null;
    /**
     * With these defaults, empty names and missing files pass until emptyFieldIsOk, mustExist or
     * the flag setters change them.
     */
    protected boolean EmptyIsOk_ = true;
    protected boolean MustExist_ = false;
}
