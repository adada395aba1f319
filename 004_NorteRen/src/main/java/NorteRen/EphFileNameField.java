/*
 * Narrows the file name field to precise ephemeris files by pairing the superclass widget with an
 * EphFile that names are opened into. Each setText overload tries EphFile.open first: a zero
 * result hands the opened file to the superclass to display, and any other result, or a missing
 * file, leaves the raw or canonical path in the field with an error or default background. Typing,
 * focus loss and the chooser reach setText through virtual calls, so user input passes through
 * these overrides. isOk and get then report the EphFile's state rather than the field colour.
 */
package NorteRen;

import GNSS.EphFile;

import java.io.File;
import java.io.IOException;

public class EphFileNameField extends FileNameField
{
    public EphFileNameField()
    {
	super(new EphFileFilter());
        // Makes the chooser start from the parent's "EPH" path and stores accepted files under
        // that key.
        DirTag_ = "EPH";
    }

    public EphFileNameField(GPosFrame parent)
    {
	super(parent,new EphFileFilter());
        DirTag_ = "EPH";
    }

    public Object get(String field)
    {
        if (!isOk())
            return(null);
        return(File_.get(field));
    }

    public EphFile getEphFile()
    {
        return(File_);
    }

    @Override
    public boolean isOk()
    {
        // Valid only when the EphFile holds a file and its getIos status is zero, whatever colour
        // the field shows.
        return(File_ != null && File_.getFile() != null &&
               File_.getIos() == 0);
    }

    public void setText(EphFile input)
    {
        if (input == null)
        {
            if (MustExist_)
                super.setBackgroundToError();
            else
		super.setBackgroundToDefault();
            getEntryField().setText("");
        }
        else if (input.exists() && input.isFile())
        {
            if (File_.open(input.getFile()) != 0)
            {
                super.setBackgroundToError();
		getEntryField().setText(input.getCanonicalPath());
            }
            else
		super.setText(File_.getFile());
        }
        else
        {
            if (MustExist_)
                super.setBackgroundToError();
            else
                super.setBackgroundToDefault();
            getEntryField().setText(input.getCanonicalPath());
        }
    }

    @Override
    public void setText(File input)
    {
        if (input == null)
        {
            if (MustExist_)
                super.setBackgroundToError();
            else
		super.setBackgroundToDefault();
            getEntryField().setText("");
        }
        else if (input.exists() && input.isFile())
        {
            if (File_.open(input) != 0)
            {
                super.setBackgroundToError();
                try
                {
                    getEntryField().setText(input.getCanonicalPath());
                }
                catch (IOException ex)
                {
                    getEntryField().setText(input.getAbsolutePath());
                }
            }
            else
		super.setText(File_.getFile());
        }
        else
        {
            if (MustExist_)
                super.setBackgroundToError();
            else
                super.setBackgroundToDefault();
            try
            {
                getEntryField().setText(input.getCanonicalPath());
            }
            catch (IOException ex)
            {
                getEntryField().setText(input.getAbsolutePath());
            }
        }
    }

    @Override
    public void setText(String input)
    {
        if (input == null || input.length() == 0)
        {
            // File_ is reopened even for an empty name because isOk reads File_, not the
            // background colour.
            File_.open("");
            if (EmptyIsOk_)
                super.setBackgroundToDefault();
            else
                super.setBackgroundToError();
	    getEntryField().setText("");
        }
        else if (File_.open(input) != 0)
        {
            if (MustExist_)
                super.setBackgroundToError();
            else
                super.setBackgroundToDefault();
	    getEntryField().setText(input);
        }
        else
	    super.setText(File_.getFile());
    }

    /**
     * One EphFile per field, reused by each open call and read by isOk, get and getEphFile.
     */
    protected EphFile File_ = new EphFile();
}
