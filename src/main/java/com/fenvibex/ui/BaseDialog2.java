/*
 * Base dialog that subclasses extend. Each constructor passes owner, title, modality and graphics
 * configuration straight to JDialog, and the dialog is modeless unless modal is given. JDialog's
 * constructor calls createRootPane, which binds the help key (F1) and close key (Escape) from
 * Adjustable, sets the owning frame's icon and builds the window, state, mouse, help and close
 * helpers for this dialog. onOpen and onClose are empty hooks that subclasses may override.
 */
package com.fenvibex.ui;

import com.fenvibex.res.SwingUiHelper;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.event.ActionListener;

import javax.accessibility.Accessible;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * <p>Basic implementaton of an Adaptable Dialog that provides reaction on global events triggered by the application.</p>
 * 
 */
public abstract class BaseDialog2 extends JDialog implements Adjustable, Accessible
{

	public BaseDialog2() {
		// The Frame cast picks the JDialog(Frame, boolean) overload, because a bare null would
		// match several constructors.
		super((Frame) null, false);
	}

	public BaseDialog2(Frame owner)
	{
		super(owner, false);
	}

	public BaseDialog2(Frame owner, boolean modal)
	{
		// A null title is passed, so only the modality differs from the owner-only constructor.
		super(owner, null, modal);
	}

	public BaseDialog2(Frame owner, String title)
	{
		super(owner, title, false);
	}

	public BaseDialog2(Frame owner, String title, boolean modal)
	{
		super(owner, title, modal);
	}

	public BaseDialog2(Frame owner, String title, boolean modal, GraphicsConfiguration gc)
	{
		super(owner, title, modal, gc);
	}

	public BaseDialog2(Dialog owner)
	{
		super(owner, false);
	}

	public BaseDialog2(Dialog owner, boolean modal)
	{
		super(owner, null, modal);
	}

	public BaseDialog2(Dialog owner, String title)
	{
		super(owner, title, false);
	}

	public BaseDialog2(Dialog owner, String title, boolean modal)
	{
		super(owner, title, modal);
	}

	public BaseDialog2(Dialog owner, String title, boolean modal, GraphicsConfiguration gc)
	{
		super(owner, title, modal, gc);
	}

	/**
	 * Dispose
	 */
	public void dispose()
	{
		super.dispose();
	} // dispose

	public void setVisible(boolean b)
	{
		super.setVisible(b);
	}// setVisible

	public void onOpen()
	{
	}

	/**
	 * Creates the root pane and registers the help (F1) and close (Escape) key actions.
	 */
	public JRootPane createRootPane() {
		// This runs from inside the JDialog constructor, so fields of a subclass still hold their
		// default values when the helpers below receive this.
		JRootPane rpane = new JRootPane();

		// Register listeners
		if ( this.getOwner() instanceof Frame ) {
			((Frame)this.getOwner()).setIconImage(SwingUiHelper.loadImageIcon("OLLogo_32x32.png").getImage());
		}

		// The listener, watcher and mouse helper instances are not stored here; they are only
		// constructed with this dialog as argument.
		new DialogWindowListener(this);
		new DialogStateWatcher(this);
		KeyStroke key = helpKey;
		KeyStroke closeKey = Adjustable.closeKey;
		ActionListener helpAction = new DialogHelpAction(this);
		new DialogMouseListener(this);
		ActionListener closeAction = new DialogCloseAction(this);
		// WHEN_IN_FOCUSED_WINDOW makes F1 and Escape fire whichever component inside the dialog
		// holds focus.
		rpane.registerKeyboardAction(helpAction, key, JComponent.WHEN_IN_FOCUSED_WINDOW);
		rpane.registerKeyboardAction(closeAction, closeKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		return rpane;
	}//createRootPane

	public void onClose()
	{
	}

}

// BaseDialog2
