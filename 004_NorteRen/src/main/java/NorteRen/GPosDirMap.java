package NorteRen;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

// ----------------------------------------------------------------------------
// . . . . . Carries tag-keyed directory names in a single map structure, and
// . . . . . provides for updating and retrieval. Each tag records the most
// . . . . . recent directory-level container saved for it, intended as the
// . . . . . "current" directory for a file selector.
// ----------------------------------------------------------------------------
public class GPosDirMap
{
	// ----------------------------------------------------------------------------
	// . . . . . Default ctor assigns the object's "current" directory as the
	// . . . . . program's default directory.
	// ----------------------------------------------------------------------------
	public GPosDirMap()
	{
		// "." resolves against the process working directory. The result is stored under the tag
		// CURRENT.
		File file = new File(".");
		try
		{
			// The canonical form drops the "." segment.
			Storage_.put("CURRENT", file.getCanonicalPath());
		} catch (IOException ex)
		{
			Storage_.put("CURRENT", file.getAbsolutePath());  // Default to absolute.
		}
	}

	// ----------------------------------------------------------------------------
	// . . . . . Just clear all entries.
	// ----------------------------------------------------------------------------
	public void clear()
	{
		// This also removes the CURRENT entry set by the constructor.
		Storage_.clear();
	}

	// ----------------------------------------------------------------------------
	// . . . . . Predicate that particular tagged entry is present.
	// ----------------------------------------------------------------------------
	public boolean containsKey(String tag)
	{
		return Storage_.containsKey(tag);
	}

	// ----------------------------------------------------------------------------
	// . . . . . Retrieve the directory name previously saved for a specified tag.
	// ----------------------------------------------------------------------------
	public String get(String tag)
	{
		// Null for a tag that was never saved.
		return Storage_.get(tag);
	}

	// ----------------------------------------------------------------------------
	// . . . . . Determine if the map is empty.
	// ----------------------------------------------------------------------------
	public boolean isEmpty()
	{
		return Storage_.isEmpty();
	}

	// ----------------------------------------------------------------------------
	// . . . . . Return an iterator-friendly representation of the set of tags.
	// ----------------------------------------------------------------------------
	public Set<String> keySet()
	{
		// The returned set is a live view, so removing from it removes entries here.
		return Storage_.keySet();
	}
	
	// ----------------------------------------------------------------------------
	// . . . . . Save a text pathname. If it names a file, its immediate parent
	// . . . . . directory is what is saved.
	// ----------------------------------------------------------------------------
	public void put(String tag, String path)
	{
		// A relative path resolves against the working directory.
		put(tag, new File(path));
	}

	// ----------------------------------------------------------------------------
	// . . . . . Save a directory name for the specified tag.
	// ----------------------------------------------------------------------------
	public void put(String tag, File file)
	{
		// . . . . . File names are turned into the containing directory.
		if (file.isFile())
			put(tag, file.getAbsoluteFile().getParentFile());

		// . . . . . Save the canonical pathname of the directory, or the absolute
		// . . . . . one if that fails.
		else
		{
			// Directories land here, but so do paths that do not exist or are not regular files.
			// Those are stored as given, not reduced to a parent.
			try
			{
				Storage_.put(tag, file.getCanonicalPath());
			} catch (IOException ex)
			{
				Storage_.put(tag, file.getAbsolutePath());  // Default to absolute.
			}
		}
	}

	// ----------------------------------------------------------------------------
	// . . . . . Remove a particular entry.
	// ----------------------------------------------------------------------------
	public String remove(String tag)
	{
		// Returns the removed name, or null if the tag was absent.
		return Storage_.remove(tag);
	}

	// ----------------------------------------------------------------------------
	// . . . . . Return the number of entries in the map.
	// ----------------------------------------------------------------------------
	public int size()
	{
		// Counts CURRENT unless it was removed or cleared.
		return Storage_.size();
	}

	// ------------------------------------------------
	// . . . . . Data Members.
	// ------------------------------------------------
	private Map<String, String> Storage_ = new HashMap<>();
}
