/*
 * Starts the about dialog on its own thread, so the caller returns at once.
 */
package com.fenvibex.semk.help;

public class AboutDialogLauncher
{
	public static void showAboutDialog()
	{
		new AboutDialogThread().start();
	}
}
