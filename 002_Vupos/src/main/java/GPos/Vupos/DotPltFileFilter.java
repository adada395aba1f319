package GPos.Vupos;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class DotPltFileFilter extends FileFilter
{
    @Override
    public boolean accept(File file)
    {
	// Directories pass so the chooser can still navigate. The extension matches regardless of
	// case.
	if (file.isDirectory())
            return(true);
	return(file.getName().toLowerCase().endsWith(".plt"));
    }

    @Override
    public String getDescription()
    {
	return(Description_);
    }

    private static final String Description_ = "plot files (*.plt)";
}
