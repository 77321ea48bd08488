/*
 * Abstract base for frame-style views, built on ScalableFrame. The constructors forward title and
 * graphics configuration unchanged, and dispose and setVisible only delegate to the superclass.
 * createRootPane attaches the Adjustable help (F1) and close (Escape) keys to the whole window and
 * constructs the frame window, state, mouse, help and close helpers with this frame. closeDialog
 * and stateChanged are empty hooks for subclasses.
 */
package com.fenvibex.ui;

import com.fenvibex.res.SwingUiHelper;

import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.awt.event.ActionListener;

import javax.accessibility.Accessible;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * <p>Abstract base class for frame orientated views of the application.</p>
 */
public abstract class BaseFrame extends ScalableFrame implements Adjustable, Accessible
{
	private static final long serialVersionUID = 6424651037200824798L;

	public BaseFrame() throws HeadlessException
	{
		super();
	}

	public BaseFrame(GraphicsConfiguration gconf)
	{
		super(gconf);
	}

	public BaseFrame(String title) throws HeadlessException
	{
		super(title);
	}

	public BaseFrame(String title, GraphicsConfiguration gc)
	{
		super(title, gc);
	}

	/** @inheritDoc */
	public void dispose()
	{
		super.dispose();
	}

	/** @inheritDoc */
	public void setVisible(boolean b)
	{
		super.setVisible(b);
	}

	public void closeDialog()
	{
	}

	/**
	 * Creates the root pane and registers the help (F1) and close (Escape) key actions.
	 */
	public JRootPane createRootPane() {
		// A new root pane is built on each call, so the key bindings below belong to the pane
		// returned here.
		JRootPane rpane = new JRootPane();

		// Register listeners
		if ( this.getOwner() instanceof Frame ) {
			((Frame)this.getOwner()).setIconImage(SwingUiHelper.loadImageIcon("OLLogo_32x32.png").getImage());
		}

		// The helpers created without keeping a reference get only this frame as input.
		new FrameWindowListener(this);
		new FrameStateWatcher(this);
		KeyStroke key = Adjustable.helpKey;
		KeyStroke closeKey = Adjustable.closeKey;
		ActionListener helpAction = new FrameHelpAction(this);
		new FrameMouseListener(this);
		ActionListener closeAction = new FrameCloseAction(this);
		// Both bindings use WHEN_IN_FOCUSED_WINDOW, so the keys act from any focused component in
		// the frame.
		rpane.registerKeyboardAction(helpAction, key, JComponent.WHEN_IN_FOCUSED_WINDOW);
		rpane.registerKeyboardAction(closeAction, closeKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		return rpane;
	}//createRootPane

	public void stateChanged() {
	}

}
