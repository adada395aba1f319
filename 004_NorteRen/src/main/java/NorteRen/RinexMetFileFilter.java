/*
 * Accepts directories and any file whose name ends in a dot, two digits and an "M" or "m", so that
 * a Swing file chooser shows RINEX meteorological files.
 */
package NorteRen;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.filechooser.FileFilter;

/**
 * A FileFilter subclass which recognizes RINEX meteorological file names.
 */
public class RinexMetFileFilter extends FileFilter {

    public RinexMetFileFilter() {
    }
        
    @Override
    public boolean accept(File file) {
        if (file.isDirectory())
            return true;
        Matcher matcher = Pattern_.matcher(file.getName());
        if (matcher.find(0))
            return true;
        return false;
    }
        
    @Override
    public String getDescription() {
        return Description_;
    }
        
    private static final String Description_ = new String("RINEX meteorological (\"M\") files");
    
    /**
     * The pattern is anchored with $, so only the end of the name counts: "site0010.24m" matches,
     * but "site0010.24m.gz" does not.
     */
    private static final Pattern Pattern_ = Pattern.compile("\\.[\\d][\\d][Mm]$");
}
