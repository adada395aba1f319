/*
 * Text field for RINEX meteorological file names that checks each name by opening it through a
 * single cached RinexMFile. Each setText variant handles a null or empty input without opening
 * anything. For any other input it calls open, and only when open returns 0 and isMFile is true
 * does it pass the resolved file to the parent's setText. Otherwise it writes the path into the
 * entry field itself and sets the background colour from MustExist_, or to the error colour when
 * an existing file fails. get and getRinexFile read the same cached object, so they reflect
 * whatever the most recent open left in it.
 */
package NorteRen;

import GNSS.RinexFile;
import GNSS.RinexMFile;

import java.io.File;
import java.io.IOException;

/**
 * A JFormattedTextField-based text field for accepting RINEX meteorological file names.
 */
public class RinexMetFileNameField extends FileNameField {
    
    /**
     * DirTag_ is set after the parent constructor runs; both constructors give it the same value.
     */
    public RinexMetFileNameField() {
        super(new RinexMetFileFilter());
        DirTag_ = "MET";
    }
    
    public RinexMetFileNameField(GPosFrame parent) {
        super(parent, new RinexMetFileFilter());
        DirTag_ = "MET";
    }
    
    /**
     * Return a value from the cached File object.
     */
    public Object get(String field) {
        // Returns null whenever isOk is false, so callers must check for null before casting the
        // result.
        if (isOk()) {
            return File_.get(field);
        }
        return null;
    }
    
    /**
     * Return the RinexMFile object built from the text box contents.
     */
    public RinexFile getRinexFile() {
        // Returns the cached instance itself, whose state is whatever the latest setText call's
        // open left in it.
        return File_;
    }
    
    /**
     * Set the text box to the RINEX file.
     */
    public void setText(RinexFile input) {
        // A null input clears the field without calling open, and the background colour depends
        // only on MustExist_.
        if (input == null) {
            if (MustExist_) {
                super.setBackgroundToError();
            } else {
                super.setBackgroundToDefault();
            }
            getEntryField().setText("");
        } else if (input.exists() && input.isFile()) {
            // Only a return code of 0 counts as success; every other code, not just 1, takes the
            // error branch.
            int error = File_.open(input.getFile());
            switch (error) {
            case 0:
                // A file that opens but is not an M file gets the error colour whatever MustExist_
                // says.
                if (File_.isMFile()) {
                    super.setText(File_.getFile());
                } else {
                    super.setBackgroundToError();
                    getEntryField().setText(input.getCanonicalPath());
                }
                break;
            case 1:
            default:
                super.setBackgroundToError();
                getEntryField().setText(input.getCanonicalPath());
                break;
            }
        } else {
            // A path that is missing, or is not a regular file, is never opened. The path is still
            // shown, coloured as an error only when MustExist_ is set.
            if (MustExist_) {
                super.setBackgroundToError();
            } else {
                super.setBackgroundToDefault();
            }
            getEntryField().setText(input.getCanonicalPath());
        }
    }
    
    @Override
    /**
     * Set the text field to the file name, coloring the background to indicate
     * whether the file name is acceptable.
     */
    public void setText(File input) {
        if (input == null) {
            if (MustExist_) {
                super.setBackgroundToError();
            } else {
                super.setBackgroundToDefault();
            }
            getEntryField().setText("");
        } else if (input.exists() && input.isFile()) {
            // Same flow as the RinexFile overload, but it opens the File directly.
            int error = File_.open(input);
            switch (error) {
            case 0:
                if (File_.isMFile()) {
                    super.setText(File_.getFile());
                } else {
                    super.setBackgroundToError();
                    // getCanonicalPath can throw IOException, so the absolute path is shown
                    // instead.
                    try {
                        getEntryField().setText(input.getCanonicalPath());
                    } catch (IOException ex) {
                        getEntryField().setText(input.getAbsolutePath());
                    }
                }
                break;
            case 1:
            default:
                super.setBackgroundToError();
                try {
                    getEntryField().setText(input.getCanonicalPath());
                } catch (IOException ex) {
                    getEntryField().setText(input.getAbsolutePath());
                }
                break;
            }
        } else {
            if (MustExist_) {
                super.setBackgroundToError();
            } else {
                super.setBackgroundToDefault();
            }
            try {
                getEntryField().setText(input.getCanonicalPath());
            } catch (IOException ex) {
                getEntryField().setText(input.getAbsolutePath());
            }
        }
    }
    
    @Override
    /**
     * Set the text field to the file name, coloring the background to indicate
     * whether the file name is acceptable.
     */
    public void setText(String input) {
        // Null and empty input are treated the same way, and the colour comes from EmptyIsOk_
        // rather than MustExist_.
        if (input == null || input.length() == 0) {
            if (EmptyIsOk_) {
                super.setBackgroundToDefault();
            } else {
                super.setBackgroundToError();
            }
            getEntryField().setText("");
        } else {
            // The string is opened directly, with no check that the file exists first. Any failure
            // keeps the text exactly as typed and is coloured by MustExist_, unlike the File
            // overloads.
            int error = File_.open(input);
            switch (error) {
            case 0:
                if (File_.isMFile()) {
                    super.setText(File_.getFile());
                } else {
                    if (MustExist_) {
                        super.setBackgroundToError();
                    } else {
                        super.setBackgroundToDefault();
                    }
                    getEntryField().setText(input);
                }
                break;
            case 1:
            default:
                if (MustExist_) {
                    super.setBackgroundToError();
                } else {
                    super.setBackgroundToDefault();
                }
                getEntryField().setText(input);
                break;
            }
        }
    }
    
    /** Cached RINEX meteorological file */
    RinexMFile File_ = new RinexMFile();

}
