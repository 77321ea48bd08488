/*
 * Shows an error-styled JOptionPane in a modal, always-on-top dialog owned by a new JFrame that is
 * never shown. The frame carries the logo image and the pane carries the error icon. Both images
 * come from the classpath through loadImage, and a missing one is skipped. The default close
 * action is disabled, so closing is handled by DialogWindowListener, while DialogFocusListener
 * raises the dialog whenever it gains focus.
 */
package com.fenvibex.semk;

import com.fenvibex.logging.Log;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

/**
 * 
 * This class shows a message dialog.
 *
 */
public class MessageDialog {

	String title = null;

	Object message = null;

	/**
	 * Creates a MessageDialog. 
	 * @param title The title of the message dialog.
	 * @param message The message objects to display in the dialog.
	 */
	public MessageDialog(String title, Object[] message) {
		this.title = title;
		this.message = message;
	}

	/**
	 * Shows the message dialog.
	 */
	public void show() {
		String logoFile = "/com/fenvibex/semk/misuse/images/logo.png";
		// The frame exists only as the dialog's owner and icon holder; it is disposed together
		// with the dialog.
		JFrame parent = new JFrame();
		Image logoImage = loadImage(logoFile);
		if (null != logoImage) {
			parent.setIconImage(logoImage);
		}
		String errorFile = "/com/fenvibex/semk/misuse/images/NichtOK_32x32.png";
		Image errorImage = loadImage(errorFile);
		JOptionPane optPane = new JOptionPane();
		optPane.setMessageType(JOptionPane.ERROR_MESSAGE);
		optPane.setMessage(message);
		if (null != errorImage) {
			ImageIcon icon = new ImageIcon(errorImage);
			optPane.setIcon(icon);
		}
		JDialog dialog = optPane.createDialog(parent, title);
		// Disables the built-in close handling so the DialogWindowListener added below decides
		// what closing does.
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		dialog.setResizable(true);
		dialog.addFocusListener(new DialogFocusListener(this));
		// Size and minimum size are equal, so the resizable dialog can only grow beyond 620 by
		// 220.
		Dimension size = new Dimension(620, 220);
		dialog.setSize(size);
		dialog.setMinimumSize(size);
		dialog.addWindowListener(new DialogWindowListener(this));
		dialog.setModal(true);
		dialog.setFocusable(true);
		// always on top
		dialog.setAlwaysOnTop(true);
		// Modal, so this call blocks until the dialog is hidden.
		dialog.setVisible(true);

		// getValue holds the option the user pressed; only when it is non-null are the dialog and
		// frame disposed here.
		Object selectedValue = optPane.getValue();
		if (null != selectedValue) {
			Log.info("selected value = " + selectedValue.toString());
			try {
				dialog.dispose();
				parent.dispose();
			} catch (Exception e) {
				Log.error(e.toString(), e);
			}
		}
	}

	public Image loadImage(String file) {
		Log.debug("processing with file name >" + file + "<");

		// resolve resource fullname
		URL urlImage = null;
		Image image = null;
		try {
			// The leading slash resolves the path from the classpath root, and a missing resource
			// gives null, which is logged.
			urlImage = MessageDialog.class.getResource(file);
			Log.debug(" urlImage >" + urlImage + "<");
			if (null != urlImage) {
				// Toolkit.getImage loads lazily, so a broken file surfaces later, not as an
				// exception here.
				image = Toolkit.getDefaultToolkit().getImage(urlImage);
			} else {
				Log.error(" File name >" + file + "< was not found!");
			}
		} catch (Exception errLoadImage) {
			Log.error(errLoadImage.toString(), errLoadImage);
		}
		return image;
	}
}
