/*
 * Keeps the accessibility contrast flag and scaling factor, backed by the "Accessibility" section
 * of an INI file. load must run first. It records the file path and reads both values, falling
 * back to off and 0 when the file is missing or unreadable. It also seeds the pending copies that
 * save writes. The setters change only those pending copies and at once rewrite the whole section,
 * creating the file and settings directory if needed. The getters keep returning the values read
 * by load.
 */
package com.fenvibex.res.accessibility;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.UiSettings;
import com.fenvibex.semk.IniConfigReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/** Reads and writes the Accessibility settings from and to the platform specific storage
*/
public class AccessibilityConfig
{

	//////////////////////////////////////////////////////
	// Members
	//////////////////////////////////////////////////////
	private boolean contrastEnabled = false;
	/**
	 * Values read by load. The getters return these, and no setter in this class changes them.
	 */
	private int scalingFactor = 0;
	/**
	 * Set by load, and save builds its File from it, so load has to run before any setter.
	 */
	private String configPath = null;
	/**
	 * These are never read from the file, and save writes them back with every call.
	 */
	private boolean askAgainContrast = true;
	private boolean askAgainFonts = true;
	/**
	 * Pending values that save persists. load seeds them from the read values, so a save after one
	 * setter keeps the other setting as it was loaded.
	 */
	private boolean contrastSaved = false;
	private int pendingScaling = 0;

	protected AccessibilityConfig()
	{
		// Default constructor
	}

	//////////////////////////////////////////////////////
	// Public Methods
	//////////////////////////////////////////////////////
	/**
	* Loads the settings from their location
	* @param path
	*		  the platform specific path to the accessibility config
	*/
	protected void load(String path)
	{
		File pathTest = null;
		IniConfigReader iniConfig = null;

		Logger2.logDebug("processing...");

		pathTest = new File(path);
		this.configPath = path;

		// A missing file is not an error: both settings fall back to off and 0.
		if (!pathTest.exists())
		{
			contrastEnabled = false;
			scalingFactor = 0;
		}
		else
		{
			try
			{
				iniConfig = new IniConfigReader(path);
				// If either read throws, both values are reset, not just the failing one. For
				// example, a bad ContrastON also resets a scaling factor that was already read.
				try
				{
					scalingFactor = iniConfig.getInt("Accessibility",
						"ScalingFactor", 0);
					contrastEnabled = iniConfig.getBoolean("Accessibility",
						"ContrastON", false);
				}
				catch (Exception e)
				{
					contrastEnabled = false;
					scalingFactor = 0;
					Logger2.logException(e.toString(), e);
				}
			}
			catch (FileNotFoundException e)
			{
				contrastEnabled = false;
				scalingFactor = 0;
			}
			catch (Exception ex)
			{
				contrastEnabled = false;
				scalingFactor = 0;
				Logger2.logException(ex.getLocalizedMessage(), ex);
			}
		}

		this.contrastSaved = contrastEnabled;
		this.pendingScaling = scalingFactor;

	} // load

	public synchronized void setScalingFactor(int factor)
	{
		// Values outside 0..2 are ignored and nothing is saved. For example, 3 leaves both the
		// field and the file unchanged.
		if (0 <= factor && factor <= 2)
		{
			this.pendingScaling = factor;
			save();
		}
	}

	public synchronized int getScalingFactor()
	{
		return this.scalingFactor;
	}

	public synchronized void setContrastOn(boolean on)
	{
		this.contrastSaved = on;
		save();
	}

	public synchronized boolean isContrastOn()
	{
		return this.contrastEnabled;
	}

	//////////////////////////////////////////////////////
	// Private Methods
	//////////////////////////////////////////////////////
	private void save()
	{
		File settingsPath = null;
		IniConfigReader ini = null;

		settingsPath = new File(configPath);
		// If the file cannot be created, the setter's change stays only in the pending field.
		if (!settingsPath.exists()                
			&& !createConfigFile(settingsPath))
		{
			return;
		}

		// IO errors while saving are logged; setters still return normally.
		try
		{
			ini = new IniConfigReader(configPath);
			// Clearing first drops any other keys in the section, so after saving it holds exactly
			// these four.
			ini.clearSection("Accessibility");
			ini.setBoolean("Accessibility", "ContrastON", contrastSaved);
			ini.setInt("Accessibility", "ScalingFactor", pendingScaling);
			ini.setBoolean("Accessibility", "AskAgainFonts", askAgainFonts);
			ini.setBoolean("Accessibility", "AskAgainContrast", askAgainContrast);
			ini.save(configPath);
		}
		catch (FileNotFoundException e)
		{
			Logger2.logException(e.toString(), e);
		}
		catch (IOException e)
		{
			Logger2.logException(e.toString(), e);
		}
	}

	private static boolean createConfigFile(File file)
	{
		Logger2.logDebug("Creating config file " + file);
		try
		{
			// mkdir creates only the last path level. If creation fails, createNewFile throws, and
			// the IOException is logged and false is returned.
			if (new File(UiSettings.settingsDirectory).exists())
			{
				return file.createNewFile();
			}
			new File(UiSettings.settingsDirectory).mkdir();
			return file.createNewFile();
		}
		catch (IOException e)
		{
			Logger2.logDebug("Creating config file failed");
		}
		return false;
	}
}
