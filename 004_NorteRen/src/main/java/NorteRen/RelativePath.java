package NorteRen;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

/**
 * Names a file relative to a directory.
 */
public class RelativePath
{
	/**
	 * Returns the path of <CODE>target</CODE> relative to <CODE>base</CODE>, with ".." where
	 * needed, such that <CODE>new File(base, result)</CODE> names <CODE>target</CODE>. Where no
	 * relative path exists, as between two drives, the absolute path is returned.
	 */
	public static String getRelativePath(File base, File target)
	{
		Path from = toPath(base);
		Path to = toPath(target);
		try
		{
			return from.relativize(to).toString();
		}
		catch (IllegalArgumentException e)
		{
			return to.toString();
		}
	}

	/**
	 * The canonical path where it can be had, the normalised absolute path otherwise.
	 */
	private static Path toPath(File file)
	{
		try
		{
			return file.getCanonicalFile().toPath();
		}
		catch (IOException e)
		{
			return file.getAbsoluteFile().toPath().normalize();
		}
	}
}
