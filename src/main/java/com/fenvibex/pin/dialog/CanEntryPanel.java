/*
 * Builds the CAN entry screen. buildContent stacks, top to bottom, the statement text, the CAN
 * image, a labeled input field and the button row, and wires the given action and key listeners
 * into the input and the buttons. The getters return the parts created there, so they stay null
 * until buildContent has run.
 */
package com.fenvibex.pin.dialog;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import com.fenvibex.logging.Log;
import com.fenvibex.pinpad.PinPadListener;

public class CanEntryPanel extends BasePinPanel
{
	private PinInfoBuilder infoBuilder = null;

	private PinButtonPanel buttonPanel = null;

	private PinPanel inputPanel = null;

	@Override
	public void buildContent(ActionListener al, PinPadListener padListener,
			PinKeyListener kListener, PinPadKeyListener padKeyListener)
	{
		Log.debug("can entry mode ...");
		infoBuilder = new PinInfoBuilder();
		add(infoBuilder.buildStatementPanel());
		CanImagePanel cPanel = new CanImagePanel();
		add(cPanel);
		inputPanel = new PinPanel();
		inputPanel.addActionListener(al);
		inputPanel.addKeyListener(kListener);
		add(inputPanel.createLabeledPinPanel());

		buttonPanel = new PinButtonPanel(al);
		add(buttonPanel.buildButtonRow());
		setSize(new Dimension(400, 350));
	}

	@Override
	public PinButtonPanel getButtonPanel()
	{
		return buttonPanel;
	}

	@Override
	public PinInfoBuilder getInfoBuilder()
	{
		return infoBuilder;
	}

	@Override
	public PinPanel getInputPanel()
	{
		return inputPanel;
	}

	@Override
	public String getTitle()
	{
		// The title is the client caption, then " - ", then the CAN dialog title, each looked up
		// by resource key.
		StringBuffer titleBuffer = new StringBuffer();
		titleBuffer.append(resourceBundle.getText("ID_TXT_CITIZEN_CLIENT"));
		titleBuffer.append(" - ");
		titleBuffer.append(resourceBundle.getText("ID_TXT_CAN_DIALOG_TITLE"));
		Log.debug("caption >" + titleBuffer.toString() + "<");
		return titleBuffer.toString();
	}
}
