/*
 * Lets a file chooser show directories, for navigation, and files ending in ".pom" or ".pos" in
 * any letter case.
 */
package NorteRen;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class PomFileFilter extends FileFilter
{
    @Override
    public boolean accept(File file)
    {
	if (file.isDirectory())
            return(true);
        // The name is lower-cased first, so "SITE.POS" passes as well.
        if (!file.getName().toLowerCase().endsWith(".pom") &&
            !file.getName().toLowerCase().endsWith(".pos"))
            return(false);
	return(true);
    }

    @Override
    public String getDescription()
    {
	return(Description_);
    }

    private static final String Description_ = "POM files";
}
