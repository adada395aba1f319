package NorteRen;

import java.io.File;
import java.util.regex.Pattern;

import javax.swing.filechooser.FileFilter;

/**
* Class which checks for appropriate filename
* extensions for RINEX observation files and filters the
* files accordingly. NB: This filter discourages the user from selecting
* files which cannot be used. The programmer should check
* programmatically to make sure that the name field has a valid value.
*/

public class RinexObsFileFilter extends FileFilter {
    // Accept all directories and RINEX Observation files.
    public boolean accept(File file) {
        // Directories are always accepted so the chooser can still navigate into them.
        if(file.isDirectory()) {
            return true;
        }
        // Loosely make sure that the name looks like a RINEX file with a file
        // extension which reflects a 2-digit year, followed by an
        // upper- or lower-case "O".
        if ( Pattern_.matcher(file.getName()).find(0) ) {
            // The pattern ends in $, so find(0) matches only at the end of the name. For example,
            // "abcd0010.98O" passes and "abcd0010.98o.Z" does not.
            return true;
        }
        return false;
    } //------------------------------------------------------------------

    public String getDescription() {
        return Description_;
    } //------------------------------------------------------------------

    private static final String Description_ = "RINEX observation (\"O\") files";
    /**
     * A dot, two digits, then O or o.
     */
    private static final Pattern Pattern_
        = Pattern.compile("\\.[\\d][\\d][Oo]$");

} //==================================================================
