/*
 * Accepts directories and any file whose name ends in a dot, two digits and an "N" or "n", so that
 * a Swing file chooser shows RINEX broadcast navigation files.
 */
package NorteRen;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.filechooser.FileFilter;

/**
 * A FileFilter subclass which recognizes RINEX broadcast navigation file names.
 */
public class RinexNavFileFilter extends FileFilter {

    public RinexNavFileFilter() {
    }
        
    @Override
    public boolean accept( File file ) {
        if ( file.isDirectory() )
            return true;
        Matcher matcher = Pattern_.matcher(file.getName());
        if (matcher.find(0))
            return true;
        return false;
    }
        
    public String getDescription() {
        return Description_;
    }
    
    private static final String Description_ = new String("RINEX broadcast (\"N\") files");
    
    /**
     * Because of the end anchor, "site0010.24n" matches, but "site0010.24n.Z" does not.
     */
    private static final Pattern Pattern_ = Pattern.compile("\\.[\\d][\\d][Nn]$");
}
