package com.fenvibex.pin.dialog;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.EmptyBorder;

import com.fenvibex.gui.jni.data.CsiqSecString;

/**
 * The masked input field of the PIN (or CAN) query with its label. Enter in the field is the "ok"
 * action; the entry leaves only as a CsiqSecString.
 */
public class PinPanel
{
	private final JPasswordField field = new JPasswordField(12);

	public PinPanel()
	{
		field.setActionCommand("ok");
	}

	public void addActionListener(ActionListener listener)
	{
		field.addActionListener(listener);
	}

	public void addKeyListener(KeyListener listener)
	{
		field.addKeyListener(listener);
	}

	protected JPanel createLabeledPinPanel()
	{
		PinConfig config = PinConfig.getInstance();
		String key = config.isCanEntry() ? "ID_TXT_CAN" : "ID_TXT_PIN";
		JLabel label = new JLabel(config.getMessages().getText(key) + ":");
		label.setLabelFor(field);
		JPanel panel = new JPanel(new BorderLayout(10, 0));
		panel.add(label, BorderLayout.WEST);
		panel.add(field, BorderLayout.CENTER);
		panel.setBorder(new EmptyBorder(10, 0, 5, 0));
		return panel;
	}

	protected int getLength()
	{
		return field.getDocument().getLength();
	}

	protected void appendDigit(int digit)
	{
		field.setText(new String(field.getPassword()) + digit);
	}

	protected void removeLast()
	{
		char[] pin = field.getPassword();
		if (pin.length > 0)
		{
			field.setText(new String(pin, 0, pin.length - 1));
		}
		Arrays.fill(pin, '\0');
	}

	protected void reset()
	{
		field.setText("");
	}

	protected void requestFocus()
	{
		field.requestFocusInWindow();
	}

	/**
	 * Copies the entry into a new secret and wipes the field.
	 */
	protected CsiqSecString takeSecret()
	{
		char[] pin = field.getPassword();
		CsiqSecString secret = new CsiqSecString();
		for (int i = 0; i < pin.length; i++)
		{
			secret.append((byte) pin[i]);
		}
		Arrays.fill(pin, '\0');
		reset();
		return secret;
	}
}
