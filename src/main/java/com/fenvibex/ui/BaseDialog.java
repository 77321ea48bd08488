package com.fenvibex.ui;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

/**
 * Base of the application's dialogs: the F1 and Escape keys of {@link BaseDialog2}, two steps of
 * enlarging by a quarter, a contrast switch, and the close hooks that the dialogs override. By
 * default each close hook disposes the dialog.
 */
public class BaseDialog extends BaseDialog2
{
	private int scalingStep = 0;
	private boolean contrasted = false;

	public BaseDialog()
	{
		super();
	}

	public BaseDialog(Frame owner)
	{
		super(owner);
	}

	public BaseDialog(Frame owner, boolean modal)
	{
		super(owner, modal);
	}

	public BaseDialog(Dialog owner)
	{
		super(owner);
	}

	public BaseDialog(Dialog owner, boolean modal)
	{
		super(owner, modal);
	}

	/** Enlarges the dialog by a quarter; at most two steps. */
	public synchronized void setBigger()
	{
		if (scalingStep < 2)
		{
			scalingStep++;
			Dimension size = getSize();
			setSize((int) (size.width * 1.25), (int) (size.height * 1.25));
		}
		stateChanged();
	}

	/** Takes back one step of {@link #setBigger()}. */
	public synchronized void setSmaller()
	{
		if (scalingStep > 0)
		{
			scalingStep--;
			Dimension size = getSize();
			setSize((int) (size.width * 0.8), (int) (size.height * 0.8));
		}
		stateChanged();
	}

	/** Switches between white on black and the look and feel's colours. */
	public synchronized void changeContrast()
	{
		contrasted = !contrasted;
		getContentPane().setBackground(contrasted ? Color.BLACK : null);
		getContentPane().setForeground(contrasted ? Color.WHITE : null);
		repaint();
		stateChanged();
	}

	/** Called after the size, the contrast or the window state changed. */
	public void stateChanged()
	{
	}

	/** Places the dialog so that a box of the given size is centred on the screen. */
	public void centerOnScreen(Dimension size)
	{
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation(screen.width / 2 - size.width / 2, screen.height / 2 - size.height / 2);
	}

	public void closeDialog()
	{
		dispose();
	}

	public void requestClose()
	{
		closeDialog();
	}

	public void close()
	{
		dispose();
	}

	public void cancel()
	{
		close();
	}

	public void onCancel()
	{
		cancel();
	}
}
