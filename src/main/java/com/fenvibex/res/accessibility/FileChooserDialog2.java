package com.fenvibex.res.accessibility;

import java.io.File;

import javax.swing.JFileChooser;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;

/**
 * Asks the user for a file or a folder through a {@link FileChooserDialog} and answers its path,
 * or null when the dialog is cancelled.
 */
public class FileChooserDialog2
{
	private LanguageManager texts = null;
	private UiSettings settings = null;

	public FileChooserDialog2(LanguageManager texts, UiSettings settings)
	{
		this.texts = texts;
		this.settings = settings;
	}

	/**
	 * Opens at the given file (or the user's home) and shows the files of the filter.
	 */
	public String showDialog(ExtensionFileFilter filter, String title, String currentFile)
	{
		return choose(filter, title, currentFile, false);
	}

	/**
	 * Asks for a file to write, of the filter's type.
	 */
	public String chooseFile(ExtensionFileFilter filter, String currentFile)
	{
		return choose(filter, null, currentFile, true);
	}

	/**
	 * Asks for a file to write, preselecting the given name.
	 */
	public String selectFile(ExtensionFileFilter filter, String fileName)
	{
		return choose(filter, null, fileName, true);
	}

	/**
	 * Asks for a file to write; the title is the text of the given key.
	 */
	public String saveFile(ExtensionFileFilter filter, String titleKey)
	{
		return choose(filter, texts.getText(titleKey), null, true);
	}

	public String saveFile(ExtensionFileFilter filter, String title, String fileName)
	{
		return choose(filter, title, fileName, true);
	}

	public String selectDirectory(String title)
	{
		FileChooserDialog chooser = new FileChooserDialog(title, null, null);
		String path = null;
		if (JFileChooser.APPROVE_OPTION == chooser.showDialog(null, null))
		{
			path = chooser.getSelectedFile().getAbsolutePath();
		}
		return path;
	}

	private String choose(ExtensionFileFilter filter, String title, String fileName, boolean save)
	{
		String dir = null;
		File file = null;
		if (null != fileName)
		{
			file = new File(fileName);
			dir = file.getAbsoluteFile().getParent();
		}
		FileChooserDialog chooser = new FileChooserDialog(title, dir);
		if (null != filter)
		{
			chooser.setFileFilter(filter);
		}
		if (null != file)
		{
			chooser.setSelectedFile(file);
		}
		int result = save ? chooser.showSaveDialog(null) : chooser.showOpenDialog(null);
		String path = null;
		if (JFileChooser.APPROVE_OPTION == result && null != chooser.getSelectedFile())
		{
			path = chooser.getSelectedFile().getAbsolutePath();
		}
		Logger2.logDebug("chosen file >" + path + "<");
		return path;
	}
}
