package com.fenvibex.pin.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import com.fenvibex.gui.jni.data.CsiqSecString;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;
import com.fenvibex.pinpad.PinPad;
import com.fenvibex.pinpad.PinPadEvent;
import com.fenvibex.pinpad.PinPadListener;
import com.fenvibex.res.LanguageManager;

/**
 * The window of a PIN (or CAN) query: what PinInfoBuilder tells about card and reader, the input
 * field, the status line with the buttons, and in PIN pad mode the on-screen pad. OK (or Enter
 * in the field) commits the entry for the session (PIN_SUPPLIED, or the CAN status request for a
 * CAN) with the entry as the secret of the commit; Cancel and closing cancel the query through
 * PinDialog.
 */
public class PinQueryDialog extends JDialog implements ActionListener, PinPadListener
{
	private final PinDialog owner;

	private final boolean secondary;

	private final PinConfig config;

	private final LanguageManager strings;

	private PinPanel pinPanel = null;

	private PinButtonPanel buttonPanel = null;

	private PinPad pinPad = null;

	private boolean pinPadMode = false;

	public PinQueryDialog(PinDialog owner)
	{
		this(owner, false);
	}

	/**
	 * @param secondary true for the dialog that PinDialog shows over the first one for the PIN pad
	 */
	public PinQueryDialog(PinDialog owner, boolean secondary)
	{
		super(owner.getOwnerFrame());
		this.owner = owner;
		this.secondary = secondary;
		config = PinConfig.getInstance();
		strings = config.getMessages();
		// closing the pad's window hides it, as its PIN pad button does (the query's: PinDialogListener)
		setDefaultCloseOperation(secondary ? WindowConstants.HIDE_ON_CLOSE : WindowConstants.DO_NOTHING_ON_CLOSE);
		buildContent();
	}

	private void buildContent()
	{
		PinKeyListener keyListener = new PinKeyListener(this);
		PinPadKeyListener padKeyListener = new PinPadKeyListener(this);
		JPanel content;
		if (config.isCanEntry())
		{
			CanEntryPanel canPanel = new CanEntryPanel();
			canPanel.buildContent(this, this, keyListener, padKeyListener);
			setTitle(canPanel.getTitle());
			pinPanel = canPanel.getInputPanel();
			buttonPanel = canPanel.getButtonPanel();
			content = canPanel;
		}
		else
		{
			setTitle(strings.getText("ID_TXT_PIN_DIALOG_TITLE"));
			content = new JPanel();
			content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
			content.setBorder(new EmptyBorder(10, 10, 10, 10));
			PinInfoBuilder infoBuilder = new PinInfoBuilder();
			infoBuilder.setCaption(strings.getText(config.getPinType()));
			content.add(infoBuilder.buildPanel());
			pinPanel = new PinPanel();
			pinPanel.addActionListener(this);
			pinPanel.addKeyListener(keyListener);
			content.add(pinPanel.createLabeledPinPanel());
			buttonPanel = new PinButtonPanel(this);
			content.add(buttonPanel.buildButtonRow());
		}
		if (config.getTimeout() > 0)
		{
			// room for the countdown that PinController writes into the status line
			buttonPanel.setMessage(strings.getText("ID_TXT_PIN_TIMEOUT") + " " + config.getTimeout());
		}
		pinPanel.addKeyListener(padKeyListener);
		pinPad = new PinPad();
		pinPad.addPinPadListener(this);
		pinPad.setVisible(false);
		content.add(pinPad);
		getContentPane().add(content);
		// pinpad=true opens the query with the pad, as PinDialog.showSecondary turns both on
		setPinPadMode(config.isPinpadEnabled());
		setLocationRelativeTo(null);
	}

	protected void setPinPadMode(boolean on)
	{
		pinPadMode = on;
		pinPad.setVisible(on);
		pack();
	}

	protected boolean isPinPadMode()
	{
		return pinPadMode;
	}

	protected void setStatusText(String text)
	{
		buttonPanel.setMessage(text);
	}

	protected void resetInput()
	{
		pinPanel.reset();
		updateOk();
	}

	protected void showProcessing()
	{
		buttonPanel.setMessage(strings.getText("ID_TXT_PROCESSING"));
		buttonPanel.setOkEnabled(false);
		buttonPanel.setCancelEnabled(false);
	}

	protected void releaseResources()
	{
		pinPanel.reset();
	}

	protected void onWindowOpened()
	{
		pinPanel.requestFocus();
	}

	/**
	 * OK is offered once the entry has its least length; the focus stays in the field, so further
	 * digits and Enter go there.
	 */
	protected void updateOk()
	{
		boolean complete = pinPanel.getLength() >= config.getMinLength();
		if (complete != buttonPanel.isOkEnabled())
		{
			buttonPanel.setOkEnabled(complete);
			pinPanel.requestFocus();
		}
	}

	public void onKey(PinPadEvent event)
	{
		int key = event.getKey();
		if (key >= 0 && key <= 9)
		{
			pinPanel.appendDigit(key);
		}
		else if (key == -1)
		{
			pinPanel.removeLast();
		}
		else if (key == -2)
		{
			pinPanel.reset();
		}
		updateOk();
	}

	public void actionPerformed(ActionEvent event)
	{
		String command = event.getActionCommand();
		if ("ok".equals(command))
		{
			if (buttonPanel.isOkEnabled())
			{
				submit();
			}
		}
		else if ("close".equals(command))
		{
			owner.cancelPin();
		}
		else if ("pin_pad".equals(command))
		{
			if (secondary)
			{
				owner.hideSecondary();
			}
			else
			{
				owner.showSecondary();
			}
		}
	}

	private void submit()
	{
		String session = config.getSession();
		String request = config.isCanEntry() ? NativeCommandBuilder.getInstance().canStatus(session, null)
				: NativeCommandBuilder.getInstance().pinSupplied(session, "");
		CsiqSecString secret = pinPanel.takeSecret();
		try
		{
			OLSC_NativeData.getInstance().doCommit(request, secret);
		}
		catch (UnsatisfiedLinkError ule)
		{
			Log.error(getClass().getName() + " " + ule.toString());
		}
		secret.reset();
		owner.pinController.stop();
		owner.pinDialog.setVisible(false);
		owner.disposeResources();
	}
}
