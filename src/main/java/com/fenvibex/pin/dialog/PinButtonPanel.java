/*
 * Creates the cancel, OK and pin-pad buttons and a message label once, in the constructor, and
 * lays them out on request as either a horizontal box row or a grid row. All three buttons report
 * to the one ActionListener passed in, which tells them apart by the action commands "close", "ok"
 * and "pin_pad". OK starts disabled, and callers turn it on through setOkEnabled. Mnemonic letters
 * follow the language detected at construction.
 */
package com.fenvibex.pin.dialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import com.fenvibex.res.LanguageManager;

public class PinButtonPanel
{
	private JButton okButton = null;

	private JButton cancelButton = null;

	private JButton pinPadButton = null;

	private LanguageManager strings = null;

	private PinConfig appContext = null;

	/**
	 * Stays true only when the current language equals "de_DE", ignoring case; it selects German
	 * or English mnemonic letters.
	 */
	private boolean germanLocale = true;

	private JLabel messageLabel = null;

	public PinButtonPanel(ActionListener actionListener)
	{
		appContext = PinConfig.getInstance();
		strings = appContext.getMessages();
		if (!strings.getCurrentLanguage().equalsIgnoreCase("de_DE"))
		{
			germanLocale = false;
		}
		createButtons(actionListener);
	}

	private void createButtons(ActionListener actionListener)
	{
		cancelButton = new JButton();
		cancelButton.setText(strings.getText("ID_TXT_CANCEL"));
		cancelButton.setActionCommand("close");
		cancelButton.addActionListener(actionListener);
		cancelButton.setFocusable(true);
		// Cancel gets Alt+A in German and Alt+C otherwise; OK keeps Alt+O in both.
		if (germanLocale)
		{
			cancelButton.setMnemonic(KeyEvent.VK_A);
		}
		else
		{
			cancelButton.setMnemonic(KeyEvent.VK_C);
		}
		okButton = new JButton();
		okButton.setText(strings.getText("ID_TXT_OK"));
		okButton.setEnabled(false);
		okButton.setActionCommand("ok");
		okButton.setMnemonic(KeyEvent.VK_O);
		okButton.addActionListener(actionListener);
		pinPadButton = new JButton();
		pinPadButton.setText(strings.getText("ID_TXT_PINPAD"));
		pinPadButton.setEnabled(true);
		pinPadButton.setActionCommand("pin_pad");
		pinPadButton.addActionListener(actionListener);
		// The pin-pad button gets Alt+B in German and Alt+S otherwise.
		if (germanLocale)
		{
			pinPadButton.setMnemonic(KeyEvent.VK_B);
		}
		else
		{
			pinPadButton.setMnemonic(KeyEvent.VK_S);
		}

		messageLabel = new JLabel();
	}

	protected JPanel buildButtonRow()
	{
		JPanel buttonPanel = new JPanel();
		// Left to right: message, glue, pin pad, OK, cancel. The glue takes the spare width, so
		// the buttons sit at the right edge.
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.add(Box.createHorizontalStrut(20));
		buttonPanel.add(messageLabel);
		buttonPanel.add(Box.createHorizontalStrut(20));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(pinPadButton);
		buttonPanel.add(Box.createHorizontalStrut(25));
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createHorizontalStrut(5));
		buttonPanel.add(cancelButton);
		buttonPanel.setBorder(new EmptyBorder(10, 0, 15, 0));
		return buttonPanel;
	}

	/**
	 * Grid variant without the pin-pad button, weighted 0.2 for the message and 0.4 each for OK
	 * and cancel. It adds the same label and buttons, and a Swing component has only one parent,
	 * so building this row takes them out of any row built before by buildButtonRow.
	 */
	protected JPanel buildGridRow()
	{
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 0.2;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 0, 0, 25);
		buttonPanel.add(messageLabel, constraints);
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.weightx = 0.4;
		constraints.insets = new Insets(0, 0, 0, 10);
		buttonPanel.add(okButton, constraints);
		constraints.gridx = 2;
		constraints.gridy = 0;
		constraints.weightx = 0.4;
		constraints.insets = new Insets(0, 0, 0, 40);
		buttonPanel.add(cancelButton, constraints);
		buttonPanel.setBorder(new EmptyBorder(10, 0, 0, 0));
		return buttonPanel;
	}

	protected void setMessage(String message)
	{
		messageLabel.setText(message);
	}

	protected void setMessageVisible(boolean visible)
	{
		messageLabel.setVisible(visible);
	}

	protected void setOkEnabled(boolean enabled)
	{
		okButton.setEnabled(enabled);
		// Focus moves only when enabling, so the keyboard can confirm at once.
		if (enabled)
		{
			okButton.requestFocus();
		}
	}

	protected void setCancelEnabled(boolean enabled)
	{
		cancelButton.setEnabled(enabled);
	}

	protected boolean isOkEnabled()
	{
		return okButton.isEnabled();
	}
}
