/*
 * File chooser filter that lists directories and antenna model files, matched without regard to
 * case either by an "ant_" prefix or by an ".atx" extension.
 */
package NorteRen;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class AntFileFilter extends FileFilter {

    @Override
    public boolean accept(File file) {

        if (file.isDirectory()) {
           return true;

        } else if (file.getName().toLowerCase().length() > 4 &&
                   file.getName().toLowerCase().substring(0,4).equals("ant_")) {
            return true;

        } else if (file.getName().toLowerCase().endsWith(".atx")) {
             return true;
        
        }
        return false;
    }

    @Override
    public String getDescription() {
        return Description_;
    }
    private static final String Description_ = "antenna model files";
}
