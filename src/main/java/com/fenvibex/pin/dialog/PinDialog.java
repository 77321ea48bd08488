/*
 * Runs one PIN entry session. The constructor picks an owner frame, builds a PinQueryDialog and a
 * PinController with the configured timeout, attaches PinDialogListener and shows the dialog
 * modally, so construction does not return until the dialog is hidden. An optional second dialog
 * in pin-pad mode gets the same status text and input resets. The session ends through cancelPin,
 * abortPin or sendDismissTimeout; each commits a dismiss command for the current session to the
 * native side and then tears down through disposeResources.
 */
package com.fenvibex.pin.dialog;

import java.awt.Window;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.windows.WindowRegistry;

public class PinDialog
{
	private LanguageManager strings = null;

	private PinConfig appContext = null;

	/**
	 * pinDialog and pinController are package-visible because PinDialogListener reaches them
	 * directly in windowOpened.
	 */
	PinQueryDialog pinDialog = null;

	private PinQueryDialog secondaryDialog = null;

	PinController pinController = null;

	private JFrame ownerFrame = null;

	private boolean ownerFrameShared = false;

	public PinDialog()
	{
		appContext = PinConfig.getInstance();
		strings = appContext.getMessages();
		Log.debug("init dialog.....");
		initFrame();
	}

	/**
	 * create jframe
	 */
	private void initFrame()
	{
		// Only in pin-pad mode does the dialog try to borrow the window registered as "OA". A
		// registered window that is not a JFrame is ignored, and a private frame is built instead.
		if (appContext.isPinpadEnabled())
		{
			// try to attach to existing window
			Window windowReference = WindowRegistry.getInstance().getWindow(
					"OA");
			if (null != windowReference)
			{
				if (windowReference instanceof JFrame)
				{
					ownerFrame = (JFrame) windowReference;
					// Marks the frame as borrowed, so disposeResources leaves it open.
					ownerFrameShared = true;
				}
			}
		}
		if (null == ownerFrame)
		{
			ownerFrameShared = false;
			ownerFrame = new JFrame();
			ImageIcon icon = SwingUiHelper
					.loadImageIcon("OLLogo_32x32.png");
			ownerFrame.setIconImage(icon.getImage());
			ownerFrame.setTitle(strings.getText("ID_TXT_PIN_DIALOG_TITLE"));
			ownerFrame.requestFocus();
			ownerFrame.setResizable(false);
		}
		// This call comes last because showDialog blocks in the modal setVisible call.
		showDialog();
	}

	/**
	 * show dialog and register listeners
	 */
	private void showDialog()
	{
		pinDialog = new PinQueryDialog(this);
		pinController = new PinController(this, appContext.getTimeout());
		// The listener must be attached before setVisible, since its windowOpened handler starts
		// the controller.
		registerListeners();
		pinDialog.setModal(true);
		pinDialog.setAlwaysOnTop(true);
		pinDialog.setVisible(true);
	}

	protected void showSecondary()
	{
		appContext.setPinpadEnabled(true);
		secondaryDialog = new PinQueryDialog(this, true);
		secondaryDialog.setPinPadMode(true);
		secondaryDialog.setModal(true);
		secondaryDialog.setAlwaysOnTop(true);
		secondaryDialog.setFocusable(true);
		secondaryDialog.setVisible(true);
	}

	protected void hideSecondary()
	{
		secondaryDialog.setVisible(false);
	}

	protected JFrame getOwnerFrame()
	{
		return ownerFrame;
	}

	protected void disposeResources()
	{
		Log.trace("disposeResources...");
		// Resets the shared configuration and drops the string table. The second dialog is
		// released only if it was ever opened, and the owner frame is disposed only if this object
		// created it.
		appContext.reset();
		strings = null;
		if (null != secondaryDialog)
		{
			secondaryDialog.releaseResources();
			secondaryDialog.dispose();
		}
		pinDialog.releaseResources();
		pinDialog.dispose();
		if (!ownerFrameShared)
		{
			ownerFrame.dispose();
		}
	}

	/**
	 * Synchronized together with resetInput, so a text update and an input reset never interleave
	 * across the two dialogs.
	 */
	protected synchronized void updateText(String text)
	{
		pinDialog.setStatusText(text);
		if (null != secondaryDialog)
		{
			secondaryDialog.setStatusText(text);
		}
	}

	protected synchronized void resetInput()
	{
		pinDialog.resetInput();
		if (null != secondaryDialog)
		{
			secondaryDialog.resetInput();
		}
	}

	protected void onProcessing()
	{
		Log.debug("processing...");
		// The processing view is shown, and then the dismiss-timeout path at once hides and
		// disposes the dialog.
		pinDialog.showProcessing();
		sendDismissTimeout();
	}

	/**
	 * cancel pin input
	 */
	protected void cancelPin()
	{
		NativeCommandBuilder cmdBuilder = NativeCommandBuilder.getInstance();
		String cmd = cmdBuilder.dismissCancel(appContext.getSession());
		try
		{
			// If the native library is missing, the error is only logged; the controller is still
			// stopped and the dialog is still torn down.
			OLSC_NativeData.getInstance().doCommit(cmd);
		}
		catch (UnsatisfiedLinkError ule)
		{
			Log.error(getClass().getName() + " " + ule.toString());
			Object errorCal = null;
		}
		pinController.stop();
		pinDialog.setVisible(false);
		disposeResources();
	}

	protected void sendDismissTimeout()
	{
		NativeCommandBuilder cmdBuilder = NativeCommandBuilder.getInstance();
		String cmd = cmdBuilder.dismissTimeout(appContext.getSession());
		Log.debug("going to send dismiss-timeout >" + cmd + "<");
		try
		{
			OLSC_NativeData.getInstance().doCommit(cmd);
		}
		catch (UnsatisfiedLinkError ule)
		{
			Log.error(ule.toString());
			Object errorCal = null;
		}
		// Unlike cancelPin and abortPin, this path does not stop the controller itself.
		pinDialog.setVisible(false);
		disposeResources();
	}

	/**
	 * send ok
	 */
	protected void abortPin()
	{
		NativeCommandBuilder cmdBuilder = NativeCommandBuilder.getInstance();
		// Commits the dismiss-ok command for the session, then tears down the same way as
		// cancelPin.
		String cmd = cmdBuilder.dismissOk(appContext.getSession());
		try
		{
			OLSC_NativeData.getInstance().doCommit(cmd);
		}
		catch (UnsatisfiedLinkError ule)
		{
			Log.error(getClass().getName() + " " + ule.toString());
			Object errorCal = null;
		}
		pinController.stop();
		pinDialog.setVisible(false);
		disposeResources();
	}

	private void registerListeners()
	{
		PinDialogListener windowListener = new PinDialogListener(this);
		pinDialog.addWindowListener(windowListener);
	}
}
