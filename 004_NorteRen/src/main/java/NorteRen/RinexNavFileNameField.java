package NorteRen;

import GNSS.RinexFile;
import GNSS.RinexNFile;

import java.io.File;
import java.io.IOException;

/**
 * Specialized FileNameField for handling RINEX NAV files.
 * This class provides convenience functions for interacting with
 * RINEX NAV files.
 */

public class RinexNavFileNameField extends FileNameField {
    //----------------
    // C'tors/factory
    //----------------
    public RinexNavFileNameField() {
        // The NAV filter only narrows what the file chooser offers. DirTag_ is assigned after
        // super(...) returns, so the FileNameField constructor still sees DirTag_'s earlier value.
        super(new RinexNavFileFilter());
        DirTag_ = "NAV";
    } //..............................................................

    /**
     * Construct a RinexNavFileNameField which is associated with a GPosFrame.
     * @param parent  The GPosFrame with which this field is
     *        associated.
     */
    public RinexNavFileNameField( GPosFrame parent ) {
        // Same as the no-argument constructor, but tied to a GPosFrame. DirTag_ is likewise set
        // only after the base constructor has run.
        super(parent, new RinexNavFileFilter());
        DirTag_ = "NAV";
    } //..............................................................

    //---------
    // Methods
    //---------
    /**
     * Return the value of a RINEX header field, cast as an Object.
     * Use the methods in RinexNFile to find out which fields
     * exist in this file.
     * @param field                     The requested RINEX header
     *                                  field.
     * @return retval                   The requested RINEX header
     *                                  field, or null if this field
     *                                  is not in a valid state.
     */
    public Object get( String field ) {
        // Header values are read only while the field is in a valid state. Otherwise null comes
        // back, whatever File_ last loaded.
        if ( isOk() ) {
            return File_.get(field);
        } else {
            return null;
        }
    } //..............................................................

    public RinexFile getRinexFile() {
        // This is the same object held in File_, not a copy, and every setText call reopens it. A
        // caller keeping this reference sees those later loads.
        return File_;
    } //..............................................................

    /**
     * Display the file name given in the RinexFile
     * object and load the internal RinexNFile. This
     * function is like FileNameField.setText(...), but
     * works on RinexNFile objects.
     * @param input  The name associated with this
     *               RinexFile object populates the
     *               file-name field on the GUI. If
     *               there isn't a file with the given
     *               name, the background color of
     *               the text field is turned red.
     */
    public void setText( RinexFile input ) {
        // A null RinexFile clears the text. Its colour follows MustExist_, whereas the String
        // overload decides empty input by EmptyIsOk_.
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
            // open(...) returning 0 counts as success, and isNFile() is only asked after a
            // successful open. On success, FileNameField.setText decides the text and colour.
            if ( File_.open(input.getFile()) == 0 && File_.isNFile() ) {
                // Fill the text field, load the file
                super.setText( File_.getFile() );

            } else {
                // Fill the text field. There's a file, but it isn't a NAV file.
                super.setBackgroundToError();
                // The file exists but is not a NAV file, so this is an error whatever MustExist_
                // says.
                getEntryField().setText( input.getCanonicalPath() );

            }
        }

    } //..............................................................

    /**
     * Display the file name given in the File
     * object and load the internal RinexNFile. This
     * function is like FileNameField.setText(...), but
     * works on RinexNFile objects.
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
            // getCanonicalPath can throw IOException while resolving the path. The absolute path
            // is shown instead, so the text is always filled.
            try {
                getEntryField().setText( input.getCanonicalPath() );
            } catch (IOException ex) {
                getEntryField().setText( input.getAbsolutePath() );
            } // Catch canonical filename fetch

        } else {
            // File_ is reopened on every call, so a failed open here also replaces whatever File_
            // held before.
            if ( File_.open(input) == 0 && File_.isNFile() ) {
                // Fill the text field, load the file
                super.setText( File_.getFile() );

            } else {
                // Fill the text field. There's a file, but it isn't a NAV file.
                super.setBackgroundToError();
                // Same canonical-then-absolute fallback as the missing-file branch.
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
     * object and load the internal RinexNFile. This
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
        // Null and "" are treated alike. Only EmptyIsOk_ decides the colour, and File_ is not
        // touched.
        if ( input == null || input.length() == 0 ) {
            // Empty names are handled by FileNameField
            if ( EmptyIsOk_ ) {
                super.setBackgroundToDefault();
            } else {
                super.setBackgroundToError();
            }
            getEntryField().setText("");

        } else if ( File_.open(input) != 0 || ! File_.isNFile() ) {
            // Fill the text field. The file doesn't exist, or
            // it isn't a NAV file.
            if ( MustExist_ ) {
                // This branch is reached when open fails or the opened file is not NAV. Here a
                // wrong-type file is coloured by MustExist_, unlike the File and RinexFile
                // overloads, which always mark it as an error.
                super.setBackgroundToError();
            } else {
                super.setBackgroundToDefault();
            }
            // The text is shown exactly as typed, without being turned into a canonical path.
            getEntryField().setText( input );

        } else {
            // Fill the text field, load the file
            super.setText( File_.getFile() );
        }

    } //..............................................................

    //-----------
    // Variables
    //-----------
    protected RinexNFile File_ = new RinexNFile();

} //==================================================================
