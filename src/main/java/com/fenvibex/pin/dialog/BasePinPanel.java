package com.fenvibex.pin.dialog;

import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import com.fenvibex.pinpad.PinPadListener;
import com.fenvibex.res.LanguageManager;

/**
 * Base for the PIN dialog content panels. It stacks children vertically inside a 10-pixel empty
 * border, and subclasses add their content in buildContent.
 */
public abstract class BasePinPanel extends JPanel
{
	protected int panelGap = 16;

	protected int padding = 6;

	protected LanguageManager resourceBundle = null;

	/**
	 * initialize pin panel utils
	 */
	public BasePinPanel()
	{
		// The messages are fetched in the constructor, so resourceBundle is already set when a
		// subclass builds content or a title.
		PinConfig appContext = PinConfig.getInstance();
		resourceBundle = appContext.getMessages();
		initLayout();
	}

	/**
	 * construct panel layout
	 */
	private void initLayout()
	{
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBorder(new EmptyBorder(10, 10, 10, 10));
	}

	/**
	 * build content to render screen
	 * 
	 * @param al
	 * @param padListener
	 * @param kListener
	 * @param padKeyListener
	 */
	public abstract void buildContent(ActionListener al,
			PinPadListener padListener, PinKeyListener kListener,
			PinPadKeyListener padKeyListener);

	/**
	 * access to property of info builder
	 * 
	 * @return pin info builder
	 */
	public abstract PinInfoBuilder getInfoBuilder();

	/**
	 * access to the input panel
	 * 
	 * @return pin input panel
	 */
	public abstract PinPanel getInputPanel();

	/**
	 * access to the button panel
	 * 
	 * @return button pane
	 */
	public abstract PinButtonPanel getButtonPanel();

	/**
	 * 
	 * @return dialog title
	 */
	public abstract String getTitle();
}
