/*
 * Text field for choosing an antenna parameter file, backed by one AntFile that every setText
 * overload reopens. The overloads follow one pattern. A null or empty input clears the text. A
 * file that opens with a zero status is shown through the inherited setText. Otherwise the path
 * stays in the entry field and the background is set to an error or default state. isOk gates get,
 * so lookups by id and field return null unless File_ holds a file and reports a zero I/O status.
 */
package NorteRen;

import GNSS.AntFile;

import java.io.File;
import java.io.IOException;
import java.util.Set;

public class AntFileNameField extends FileNameField {
    public  AntFileNameField() {
        super(new AntFileFilter());
        DirTag_ = "Ant";
    }

    public AntFileNameField(GPosFrame parent) {
        super(parent,new AntFileFilter());
        DirTag_= "Ant";
    }

    /**
     * Returns null rather than querying File_ while isOk is false.
     */
    public Object get(String id, String field) {
        if (isOk()) {
            return File_.get(id, field);
        } else {
            return null;
        }
    }
    
    public AntFile getAntFile() {
        return File_;
    }

    public Set<String> getAntIdSet() {
        return File_.getKeys();
    }

    @Override
    public boolean isOk() {
        return File_   != null      &&
               File_.getFile() != null &&
               File_.getIos()  == 0;
    }

    /**
     * Only the path is taken from input: it is opened into this field's own File_, so getAntFile
     * returns File_ and never the passed object.
     */
    public void setText(AntFile input) {
        if (input == null) {
            if (MustExist_) {
                super.setBackgroundToError();
            } else {
                super.setBackgroundToDefault();
            }
            getEntryField().setText("");
            return;
        }
        if (input.exists() && input.isFile()) {
            // A nonzero open result counts as failure; the error background is set but the
            // canonical path is still shown.
            if (File_.open(input.getFile()) != 0) {
                super.setBackgroundToError();
                getEntryField().setText(input.getCanonicalPath());
            } else {
                super.setText(File_.getFile());
            }
         } else {
            if (MustExist_) {
                super.setBackgroundToError();
            } else {
                super.setBackgroundToDefault();
            }
            getEntryField().setText(input.getCanonicalPath());
         }
    }

    @Override
    public void setText(File input) {
        if (input == null) {
            if (MustExist_) {
                super.setBackgroundToError();
            } else {
                super.setBackgroundToDefault();
            }
            getEntryField().setText("");
            return;
        }
        if (input.exists() && input.isFile()) {
            if (File_.open(input) != 0) {
                super.setBackgroundToError();
                // getCanonicalPath can throw here, so the absolute path is the fallback text.
                try {
                    getEntryField().setText(input.getCanonicalPath());
                } catch (IOException ex) {
                    getEntryField().setText(input.getAbsolutePath());
                }
            } else {
                super.setText(File_.getFile());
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
    public void setText(String input) {
        // Unlike the File and AntFile overloads, an empty string chooses its background from
        // EmptyIsOk_ rather than MustExist_.
        if (input == null || input.length() == 0) {
            if (EmptyIsOk_) {
                super.setBackgroundToDefault();
            } else {
               super.setBackgroundToError();
            }
            getEntryField().setText("");
            return;
        }
        if (File_.open(input) != 0) {
            if (MustExist_) {
                super.setBackgroundToError();
            } else {
                super.setBackgroundToDefault();
            }
            getEntryField().setText(input);
        } else {
            super.setText(File_.getFile());
        }
    }
    /**
     * One AntFile shared by every setText call and handed out by getAntFile.
     */
    AntFile File_  = new AntFile();                         // Ant parameter file
}
