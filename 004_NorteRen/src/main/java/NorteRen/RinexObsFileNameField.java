package NorteRen;

import GNSS.RinexFile;
import GNSS.RinexOFile;

import java.io.File;
import java.io.IOException;

/**
 * Specialized FileNameField for handling RINEX observation files.
 * This class provides convenience functions for interacting with
 * RINEX observation files.
 */

public class RinexObsFileNameField extends FileNameField {
    //----------------
    // C'tors/factory
    //----------------
    public RinexObsFileNameField() {
        // "OBS" is the default directory tag handed to FileNameField.
        super( new RinexObsFileFilter(), "OBS");
    } //..............................................................

    public RinexObsFileNameField( GPosFrame parent ) {
        super( parent, new RinexObsFileFilter(), "OBS");
    } //..............................................................

    /**
     * This lets the caller supply its own directory tag instead of "OBS".
     */
    public RinexObsFileNameField( String dir_tag ) {
        super( new RinexObsFileFilter(), dir_tag );
    } //..............................................................

    public RinexObsFileNameField( GPosFrame parent, String dir_tag ) {
        super( parent, new RinexObsFileFilter(), dir_tag );
    } //..............................................................

    //---------
    // Methods
    //---------
    /**
     * Return the value of a RINEX header field, cast as an Object.
     * Use the methods in RinexOFile to find out which fields
     * exist in this file.
     * @param field                     The requested RINEX header
     *                                  field.
     * @return retval                   The requested RINEX header
     *                                  field, or null if this field
     *                                  is not in a valid state.
     */

     public Object get( String field ) {
        // Header values are read only while the field is valid; otherwise null comes back.
        if ( isOk() ) {
            return File_.get( field );
        } else {
            return null;
        }
    } //..............................................................

    public RinexFile getRinexFile() {
        // This is the live RinexOFile, not a copy. Later setText calls reopen it under the caller.
        return File_;
    } //..............................................................

    /**
     * Display the file name given in the RinexFile
     * object and load the internal RinexOFile. This
     * function is like FileNameField.setText(...), but
     * works on RinexOFile objects.
     * @param input  The name associated with this
     *               RinexFile object populates the
     *               file-name field on the GUI. If
     *               there isn't a file with the given
     *               name, the background color of
     *               the text field is turned red.
     */
    public void setText( RinexFile input ) {
        // A null RinexFile clears the text, and its colour follows MustExist_, not EmptyIsOk_.
        if ( input == null ) {
            if ( MustExist_ ) {
                super.setBackgroundToError();
            } else {
                super.setBackgroundToDefault();
            }
            getEntryField().setText("");

        } else if ( ! input.exists() || ! input.isFile() ) {
            // Fill the text field. The file doesn't exist.
            if ( MustExist_ ) {
                super.setBackgroundToError();
            } else {
                super.setBackgroundToDefault();
            }
            getEntryField().setText( input.getCanonicalPath() );

        } else {
            // A 0 from open means success, and isOFile() is only asked after a successful open. On
            // success, FileNameField.setText sets the text and colour.
            if ( File_.open(input.getFile()) == 0 && File_.isOFile() ) {
                // Fill the text field, load the file
                super.setText( File_.getFile() );

            } else {
                // Fill the text field. There's a file, but it isn't an O file.
                super.setBackgroundToError();
                // The file exists but is not an O file, so this is always an error regardless of
                // MustExist_.
                getEntryField().setText( input.getCanonicalPath() );

            }
        }

    } //..............................................................

    /**
     * Display the file name given in the File
     * object and load the internal RinexOFile. This
     * function is like FileNameField.setText(...), but
     * works on RinexOFile objects.
     * @param input  The file name associated with this
     *               File object populates the
     *               file-name field on the GUI. If
     *               there isn't a file with the given
     *               name, the background color of
     *               the text field is turned red.
     */
    public void setText( File input ) {
        // Same rules as the RinexFile overload, for a plain File.
        if ( input == null ) {
            if ( MustExist_ ) {
                super.setBackgroundToError();
            } else {
                super.setBackgroundToDefault();
            }
            getEntryField().setText("");

        } else if ( ! input.exists() || ! input.isFile() ) {
            // Fill the text field. The file doesn't exist.
            if ( MustExist_ ) {
                super.setBackgroundToError();
            } else {
                super.setBackgroundToDefault();
            }
            // If resolving the canonical path throws IOException, the absolute path is shown
            // instead.
            try {
                getEntryField().setText( input.getCanonicalPath() );
            }
            catch (IOException ex) {
                getEntryField().setText( input.getAbsolutePath() );
            } // Catch canonical filename fetch

        } else {
            // File_ is reopened here, so a failed open replaces its previous contents.
            if ( File_.open(input) == 0 && File_.isOFile() ) {
                // Fill the text field, load the file
                super.setText( File_.getFile() );

            } else {
                // Fill the text field. There's a file, but it isn't an O file.
                super.setBackgroundToError();
                try {
                    getEntryField().setText( input.getCanonicalPath() );
                } catch (IOException ex) {
                    getEntryField().setText( input.getAbsolutePath() );
                } // Catch canonical filename fetch
            }
        }

    } //..............................................................

    /**
     * Display the file name given in the string
     * object and load the internal RinexOFile. This
     * function is for handling the display of
     * file names which are entered via text fields
     * (e.g., a file name may be entered directly in
     * the field by the user).
     * @param input  The file name associated with this
     *               File object populates the
     *               file-name field on the GUI. If
     *               there isn't a file with the given
     *               name, the background color of
     *               the text field is turned red.
     */
    public void setText( String input ) {
        // Null and "" are handled alike, with the colour decided by EmptyIsOk_ alone.
        if ( input == null || input.length() == 0 ) {
            // Empty names are handled by FileNameField
            if ( EmptyIsOk_ ) {
                super.setBackgroundToDefault();
            } else {
                super.setBackgroundToError();
            }
            getEntryField().setText("");

        } else if ( File_.open(input) != 0 || ! File_.isOFile() ) {
            // Fill the text field. The file doesn't exist, or
            // it isn't an O file.
            if ( MustExist_ ) {
                // This covers both a failed open and a file that is not an O file. Either way the
                // colour follows MustExist_, unlike the File and RinexFile overloads.
                super.setBackgroundToError();
            } else {
                super.setBackgroundToDefault();
            }
            // The typed text is kept as entered.
            getEntryField().setText( input );

        } else {
            // Fill the text field, load the file
            super.setText( File_.getFile() );
        }

    } //..............................................................

    //-----------
    // Variables
    //-----------
    RinexOFile File_ = new RinexOFile();

} //==================================================================
