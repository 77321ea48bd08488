package com.fenvibex.res.accessibility;

import com.fenvibex.res.font.FileFilter;

/**
 * File chooser filter by file name extensions (see {@link FileFilter}), made from one extension
 * or from a list of them.
 */
public class ExtensionFileFilter extends FileFilter
{
	public ExtensionFileFilter(String extension, String description)
	{
		super(extension, description);
	}

	public ExtensionFileFilter(String[] extensions, String description)
	{
		super(null, description);
		for (String extension : extensions)
		{
			addExtension(extension);
		}
	}
}
