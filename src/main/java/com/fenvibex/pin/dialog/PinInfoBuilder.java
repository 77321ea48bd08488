/*
 * Builds the information panels shown above PIN input. buildPanel reads the remaining attempts,
 * card type and reader name from PinConfig and lays them out in a two-column grid with bold HTML
 * values, followed by the enter-PIN prompt and a message label; for an eID PIN type only the
 * prompt and the message appear. setCaption and setErrorText take effect only if called before
 * buildPanel. setPinMessage needs buildPanel to have run, since the message label is created
 * there. buildStatementPanel holds only the CAN statement.
 */
package com.fenvibex.pin.dialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.fenvibex.res.LanguageManager;

public class PinInfoBuilder
{
	private LanguageManager strings = null;

	private PinConfig appContext = null;

	/**
	 * Caption and error text default to empty, so an unset one shows as a blank cell.
	 */
	private String caption = "";

	private String errorText = "";

	private JLabel pinMessage = null;

	private int inputLength = 0;

	public PinInfoBuilder()
	{
		appContext = PinConfig.getInstance();
		strings = appContext.getMessages();
	}

	protected void setCaption(String caption)
	{
		this.caption = caption;
	}

	protected void setErrorText(String errorText)
	{
		this.errorText = errorText;
	}

	protected JPanel buildPanel()
	{
		String noInfoText = strings.getText("ID_TXT_ERROR_NO_INFO");

		JLabel captionLabel = new JLabel(caption);
		JLabel errorTextLabel = new JLabel();
		// The field is overwritten with its wrapped form, so after this call the stored error text
		// contains the markup.
		errorText = "<html><b>" + errorText + "</b></html>";
		errorTextLabel.setText(errorText);
		JLabel remainingAttempsTextLabel = new JLabel(
				strings.getText("ID_TXT_INPUT_PIN_ATTEMPS"));
		JLabel remainingAttempsValueLabel = new JLabel();
		JLabel cardTypeTextLabel = new JLabel(
				strings.getText("ID_TXT_CARD_TYPE") + ":");
		JLabel cardTypeValueLabel = new JLabel();
		JLabel cardReaderTextLabel = new JLabel(
				strings.getText("ID_TXT_CARD_READER") + ":");
		JLabel cardReaderValueLabel = new JLabel();

		String remainingAttemps = appContext.getPinFbz();
		String remainingAttempsValue = "";
		// A null attempt count leaves the value cell empty.
		if (null != remainingAttemps)
		{
			remainingAttempsValue = "<html><b>" + remainingAttemps
					+ "</b></html>";
		}
		remainingAttempsValueLabel.setText(remainingAttempsValue);

		// The card type is itself a resource key and is translated here; a null translation leaves
		// the label without text.
		String rawCardType = strings.getText(appContext.getCardType());
		String cardType = rawCardType;
		if (null != cardType)
		{
			cardType = "<html><b>" + cardType + "</b></html>";
		}
		cardTypeValueLabel.setText(cardType);

		String rawReaderName = appContext.getTerminalName();
		// Without a terminal name, the plain "no info" text is shown without bold markup.
		String readerName = noInfoText;
		if (null != rawReaderName)
		{
			readerName = "<html><b>" + rawReaderName + "</b></html>";
		}
		cardReaderValueLabel.setText(readerName);
		// The length is taken after wrapping, so it counts the markup: a reader named "ABC" gives
		// 9 + 3 + 11 = 23.
		inputLength = readerName.length();

		JPanel infoPanel = new JPanel();
		infoPanel.setLayout(new GridBagLayout());
		GridBagConstraints infoConstraints = new GridBagConstraints();
		infoConstraints.fill = GridBagConstraints.HORIZONTAL;

		JLabel enterPinLabel = new JLabel(
				strings.getText("ID_TXT_PLEASE_ENTER_YOUR_PIN"));
		pinMessage = new JLabel();

		if (false == appContext.isEidPinType())
		{
			infoConstraints.insets = new Insets(1, 1, 4, 1);
			infoConstraints.anchor = GridBagConstraints.WEST;
			// Both columns get weight 0.3, so extra width is split evenly between labels and
			// values.
			infoConstraints.weightx = 0.3;
			infoConstraints.gridx = 0;
			infoConstraints.gridy = 0;
			infoPanel.add(captionLabel, infoConstraints);
			infoConstraints.gridx = 1;
			infoConstraints.gridy = 0;
			infoPanel.add(errorTextLabel, infoConstraints);

			infoConstraints.weightx = 0.3;
			infoConstraints.gridx = 0;
			infoConstraints.gridy = 1;
			infoPanel.add(remainingAttempsTextLabel, infoConstraints);
			infoConstraints.gridx = 1;
			infoConstraints.gridy = 1;
			infoPanel.add(remainingAttempsValueLabel, infoConstraints);

			infoConstraints.weightx = 0.3;
			infoConstraints.gridx = 0;
			infoConstraints.gridy = 2;
			infoPanel.add(cardTypeTextLabel, infoConstraints);
			infoConstraints.gridx = 1;
			infoConstraints.gridy = 2;
			infoPanel.add(cardTypeValueLabel, infoConstraints);

			infoConstraints.weightx = 0.3;
			infoConstraints.gridx = 0;
			infoConstraints.gridy = 3;
			infoPanel.add(cardReaderTextLabel, infoConstraints);
			infoConstraints.gridx = 1;
			infoConstraints.gridy = 3;
			infoPanel.add(cardReaderValueLabel, infoConstraints);
			// The prompt and message rows span both columns and are added only when pin-pad mode
			// is off. pinMessage exists in either case, so setPinMessage can still be called.
			if (!appContext.isPinpadEnabled())
			{
				infoConstraints.insets = new Insets(10, 1, 5, 1);
				infoConstraints.weightx = 1.0;
				infoConstraints.gridx = 0;
				infoConstraints.gridy = 4;
				infoConstraints.gridwidth = 2;
				infoPanel.add(enterPinLabel, infoConstraints);

				infoConstraints.insets = new Insets(2, 1, 2, 1);
				infoConstraints.weightx = 1.0;
				infoConstraints.gridx = 0;
				infoConstraints.gridy = 5;
				infoConstraints.gridwidth = 2;
				infoPanel.add(pinMessage, infoConstraints);
			}
		}
		else
		{
			// For an eID PIN the card details are left out, and the prompt and the message take
			// rows 0 and 1.
			infoConstraints.insets = new Insets(10, 1, 5, 1);
			infoConstraints.weightx = 1.0;
			infoConstraints.gridx = 0;
			infoConstraints.gridy = 0;
			infoPanel.add(enterPinLabel, infoConstraints);

			infoConstraints.insets = new Insets(2, 1, 2, 1);
			infoConstraints.weightx = 1.0;
			infoConstraints.gridx = 0;
			infoConstraints.gridy = 1;
			infoPanel.add(pinMessage, infoConstraints);
		}
		return infoPanel;
	}

	protected JPanel buildStatementPanel()
	{
		String statement = strings.getText("ID_TXT_EPA_CAN_STATEMENT");
		JLabel statementLabel = new JLabel(statement);

		JPanel infoPanel = new JPanel();
		infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.LINE_AXIS));
		infoPanel.add(statementLabel);
		// Glue after the label keeps the statement left-aligned in its row.
		infoPanel.add(Box.createHorizontalGlue());
		return infoPanel;
	}

	protected int getInputLength()
	{
		return inputLength;
	}

	protected void setPinMessage(String message)
	{
		pinMessage.setText(message);
	}

}
