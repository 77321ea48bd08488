/*
 * Extends JFileChooser so its dialog opens at a fixed 600x480 in the middle of the screen and is
 * kept in front by a DialogFocusListener. Both constructors start in the given directory, or in
 * the user's home when it is null. The three-argument form picks directories and preselects the
 * start directory. The two-argument form picks files. closeDialog disposes both the dialog and its
 * owner window.
 */
package com.fenvibex.res.accessibility;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

import com.fenvibex.log.Logger2;

public class FileChooserDialog extends JFileChooser {

	private JDialog	dialog		= null;
	/**
	 * Starts true and is cleared by DialogFocusListener. Nothing here sets it back, so a later
	 * dialog from the same chooser starts with it false.
	 */
	boolean			focusPending= true;
	private String	dirName		= null;

	public FileChooserDialog(String szPrefix, String szDir, String oldSzCurDir) {

		if (null != szDir) {
			dirName = szDir;
		} else {
			dirName = System.getProperty("user.home");
		}

		File currentDir = new File(dirName);

		this.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		this.setDialogTitle(szPrefix);
		this.setCurrentDirectory(currentDir);
		this.setSelectedFile(currentDir);
		this.setAcceptAllFileFilterUsed(true);
	}

	public FileChooserDialog(String szPrefix, String szDir) {

		if (null != szDir) {
			dirName = szDir;
		} else {
			dirName = System.getProperty("user.home");
		}

		File myCurrentDir = new File(dirName);

		this.setDialogTitle(szPrefix);
		this.setCurrentDirectory(myCurrentDir);
		this.setFileSelectionMode(JFileChooser.FILES_ONLY);
		this.setAcceptAllFileFilterUsed(true);
	}

	@Override
	protected JDialog createDialog(Component parent) {

		dialog = super.createDialog(parent);

		Dimension dialogSize = new Dimension(600, 480);
		dialog.setSize(dialogSize);

		centerDialog(dialogSize);

		// try to bring dialog to the top
		dialog.setAlwaysOnTop(true);
		// Always-on-top ends up cleared here. DialogFocusListener turns it on again on the first
		// focus event.
		dialog.setAlwaysOnTop(false);

		dialog.addWindowFocusListener(new DialogFocusListener(this));

		return dialog;
	}

	/**
	 * Positions the dialog field, so it must run after createDialog has assigned it.
	 */
	private void centerDialog(Dimension dim) {

		Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
		int dialogWidth = dim.width;
		int dialogHeight = dim.height;
		// For a 1920x1080 screen and the 600x480 size: x = 960 - 300 = 660 and y = 540 - 240 =
		// 300.
		int x = (int) (screensize.getWidth() / 2) - dialogWidth / 2;
		int y = (int) (screensize.getHeight() / 2) - dialogHeight / 2;

		dialog.setLocation(x, y);
	}

	public void closeDialog() {

		Logger2.logDebug("processing ...");

		// Does nothing until showing the chooser has created a dialog. Each disposal step catches
		// its own failure, so a failure disposing the owner still lets the dialog be disposed.
		if (null != dialog) {
			try {
				dialog.getOwner().dispose();
			} catch (Exception e) {
				Logger2.logException(e.toString(), e);
			}

			try {
				dialog.dispose();
				dialog.removeAll();
			} catch (Exception e) {
				Logger2.logException(e.toString(), e);
			}
		}
	}

}
