/*
 * Shows the progress of a four-step check as a wizard sidebar: a PIN row, then rows headed by the
 * provider, card and commit texts, each pairing a headline, a status text and an icon. buildLayout
 * creates every label, so it must run before any other method here, since the update, set,
 * refreshFonts and onShow methods use those fields. For the provider, card and commit rows, an
 * update method reveals the hidden loading icon and shows the checking text. For the provider and
 * card rows, a set method then marks the row as checked and swaps in the OK or not-OK icon and
 * text. The PIN row starts in the checking state and is driven by showPinChecking and
 * setPinStatus.
 */
package com.fenvibex.epa.panel;

import com.fenvibex.wizard.WizardSidebar;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.font.FontProvider;
import com.fenvibex.ui.BasePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Wizard "check begins" panel
 * 
 */
public class EpaCheckupPanel extends WizardSidebar 
{
	/**
	 * icons for the various check states
	 */
	private ImageIcon loadingIcon = null;
	/**
	 * okIcon and notOkIcon replace the loading icon once a check ends; all three are loaded once
	 * in buildLayout and shared by the four icon labels.
	 */
	private ImageIcon okIcon = null;
	private ImageIcon notOkIcon = null;
	
	/**
	 * status indicating texts
	 */
	private String okText = null;
	/**
	 * checkingText is shown while a row is being checked and notCheckedText before its update
	 * method has run; both, like okText, come from the translator in buildLayout.
	 */
	private String checkingText = null;
	private String notCheckedText = null;
	
	
	/**
	 * Pin label and icon to set ok
	 */
	private JLabel pinIconLabel = null;
	private JLabel pinStatusLabel = null;
	/**
	 * Zert Status Label and icon to set ok
	 */
	private JLabel providerIconLabel = null;
	/**
	 * The provider status and icon belong to the row whose headline is certLabel, not to the card
	 * row.
	 */
	private JLabel providerStatusLabel = null;
	
	
	/**
	 * card label and icon to set ok
	 */
	private JLabel certIconLabel = null;
	/**
	 * The cert status and icon belong to the row headed by cardLabel.
	 */
	private JLabel certStatusLabel = null;
	
	
	/**
	 * Commit Label und icon
	 */
	private JLabel commitIconLabel = null;
	/**
	 * The commit icon starts hidden and only becomes visible through updateCommitStatus.
	 */
	private JLabel commitStatusLabel = null;
	
	
	
	/**
	 * Headline at the top of the sidebar; onShow puts the keyboard focus here.
	 */
	private JLabel identityLabel = null;
	
	
	
	/**
	 * Bold line under the headline; no method here changes its text after buildLayout.
	 */
	private JLabel runningLabel = null;
	
	
	/**
	 *	headlines
	 */
	private JLabel certLabel = null;
	private JLabel commitLabel = null;
	private JLabel pinLabel = null;
	private JLabel cardLabel = null;
	
	/**
	 * the themedataprovider
	 */
	private FontProvider theme = null;
	
	
	/**
	 * Once a flag is true, the matching update method keeps the result text instead of going back
	 * to the checking text.
	 */
	private boolean providerChecked = false;
	private boolean certChecked = false;
	private boolean commitChecked = false;
	
	
	/**
	 * Translator kept from buildLayout; every text key of this panel is looked up through it.
	 */
	private LanguageManager mess = null;
	
	public void buildLayout() 
	{
		// theme is kept because refreshFonts and updateCommitStatus read fonts from it later.
		theme = FontProvider.getInstance();
		JPanel panel = getPanel();
		panel.setLayout(new BorderLayout());
		// boxpanel stacks the intro text (row 0) over the status grid (row 1) and is placed on the
		// left of the sidebar at the end.
		JPanel boxpanel = new BasePanel();
		boxpanel.setLayout(new GridBagLayout());
		// One constraints object is reused for every add; GridBagLayout copies the constraints
		// when a component is added, so later changes to c do not move earlier components, but
		// every field left unchanged carries over to the next add.
		GridBagConstraints c = new GridBagConstraints();
		
		mess = SwingUiHelper.getInstance().getTranslator();
			
		BasePanel textPanel = new BasePanel();
		
		textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
		String identityText = mess.getText("ID_TXT_EPA_IDENTITY_PROOF");
		identityLabel = new JLabel(identityText);
		identityLabel.getAccessibleContext().setAccessibleName(identityText);
		identityLabel.setRequestFocusEnabled(true);
		identityLabel.setFocusable(true);
		identityLabel.setFont(theme.getPlainFont());
		identityLabel.setForeground(Color.black);
		
		String runningText = mess.getText("ID_TXT_RUNNING");
		runningLabel = new JLabel(runningText);
		runningLabel.getAccessibleContext().setAccessibleName(runningText);
		runningLabel.setRequestFocusEnabled(true);
		runningLabel.setFocusable(true);
		runningLabel.setFont(theme.getBoldFont());
		runningLabel.setForeground(Color.black);
		
		textPanel.add(identityLabel);
		textPanel.add(runningLabel);
		
		c.gridx = 0;
		c.gridy = 0;		
		// The 30-pixel bottom inset leaves space between the intro text and the status grid.
		c.insets = new Insets(0, 0, 30, 0);
		c.anchor = GridBagConstraints.WEST;
		boxpanel.add(textPanel, c);
		
		ImageIcon icon = SwingUiHelper.loadImageIcon("Loading_32x32.gif");
		loadingIcon = icon;
		icon = SwingUiHelper.loadImageIcon("OK_32x32.png");
		okIcon = icon;
		icon = SwingUiHelper.loadImageIcon("NichtOK_32x32.png");
		notOkIcon = icon;
		
		notCheckedText = mess.getText("ID_TXT_YETNOTCHECK");
		
		checkingText = mess.getText("ID_TXT_CHECKING");
		okText = mess.getText("ID_TXT_EPA_OK");
		// statusPanel is a two-column grid: column 0 alternates a headline (even row) and a status
		// text (odd row), and column 1 holds each pair's icon with gridheight 2, so the icons span
		// rows 0-1 for the PIN, 2-3 for the provider, 4-5 for the card and 6-7 for the commit.
		JPanel statusPanel = new BasePanel();
		statusPanel.setLayout(new GridBagLayout());
		String pinText = mess.getText("ID_TXT_EPA_CHECKUP_STATUS_PIN");
		pinLabel = new JLabel(pinText);
		pinLabel.setFont(theme.getBoldFont());
		pinLabel.getAccessibleContext().setAccessibleName(pinText);
		pinLabel.setRequestFocusEnabled(true);
		pinLabel.setFocusable(true);
		pinLabel.setForeground(Color.black);
		
		// Unlike the other rows, the PIN row starts in the checking state with its loading icon
		// visible.
		pinStatusLabel = new JLabel(checkingText);		
		pinStatusLabel.setFont(theme.getBoldFont());
		pinStatusLabel.getAccessibleContext().setAccessibleName(checkingText);
		pinStatusLabel.setRequestFocusEnabled(true);
		pinStatusLabel.setFocusable(true);
		pinStatusLabel.setForeground(Color.black);
		
		pinIconLabel = new JLabel(loadingIcon);
		
		c.gridx = 0;
		c.gridy = 0;
		c.insets = new Insets(0, 0, 0, 0);
		c.anchor = GridBagConstraints.WEST;
		statusPanel.add(pinLabel, c);
		
		JPanel temppanel = new BasePanel();
		temppanel.setLayout(new BorderLayout());
		// The 15-pixel left border keeps a gap between the text column and the PIN icon.
		temppanel.setBorder(new EmptyBorder(new Insets(0, 15, 0 , 0)));
		
		temppanel.add(pinIconLabel, BorderLayout.EAST);
		c.gridx = 1;
		c.gridy = 0;
		c.anchor = GridBagConstraints.FIRST_LINE_END;
		c.gridheight = 2;
		statusPanel.add(temppanel, c);
		
		c.gridx = 0;
		c.gridy = 1;
		// gridheight must go back to 1 here; otherwise the status label would span rows 1-2 and
		// overlap the next headline.
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		
		statusPanel.add(pinStatusLabel, c);
		
		
		
		
		
		
		String certText = mess.getText("ID_TXT_EPA_CHECKUP_STATUS_CERT");
		certLabel = new JLabel(certText);
		certLabel.setFont(theme.getBoldFont());
		certLabel.getAccessibleContext().setAccessibleName(certText);
		certLabel.setRequestFocusEnabled(true);
		certLabel.setFocusable(true);
		certLabel.setForeground(Color.black);
		
		
		// The provider, card and commit rows start as not checked, with their loading icons hidden
		// until their update methods run.
		providerStatusLabel = new JLabel(notCheckedText);		
		providerStatusLabel.setFont(theme.getBoldFont());
		providerStatusLabel.getAccessibleContext().setAccessibleName(notCheckedText);
		providerStatusLabel.setRequestFocusEnabled(true);
		providerStatusLabel.setFocusable(true);
		providerStatusLabel.setForeground(Color.black);
		
		providerIconLabel = new JLabel(loadingIcon);
		providerIconLabel.setVisible(false);
		
		c.gridx = 0;
		c.gridy = 2;
		c.anchor = GridBagConstraints.WEST;
		// The 10-pixel top inset separates this row group from the one above; the status label
		// then resets it to 0 so it sits directly under its headline.
		c.insets = new Insets(10, 0, 0, 0);
		statusPanel.add(certLabel, c);
		
		c.gridx = 0;
		c.gridy = 3;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0, 0, 0, 0);
		statusPanel.add(providerStatusLabel, c);
		
		c.gridx = 1;
		c.gridy = 2;
		c.anchor = GridBagConstraints.EAST;
		c.gridheight = 2;
		// The icon repeats the 10-pixel top inset so it lines up with the headline whose two rows
		// it spans.
		c.insets = new Insets(10, 0, 0, 0);
		statusPanel.add(providerIconLabel, c);
		
		
		
		
		
		
		// cardLabel heads the row that shows certStatusLabel and certIconLabel.
		String cardText = mess.getText("ID_TXT_EPA_CHECKUP_STATUS_CARD");
		cardLabel = new JLabel(cardText);
		cardLabel.setRequestFocusEnabled(true);
		cardLabel.setFocusable(true);
		cardLabel.setForeground(Color.black);
		
		certStatusLabel = new JLabel(notCheckedText);		
		certStatusLabel.setFont(theme.getBoldFont());
		certStatusLabel.getAccessibleContext().setAccessibleName(notCheckedText);
		certStatusLabel.setRequestFocusEnabled(true);
		certStatusLabel.setFocusable(true);
		certStatusLabel.setForeground(Color.black);
		
		certIconLabel = new JLabel(loadingIcon);
		certIconLabel.setVisible(false);
		
		c.gridx = 0;
		c.gridy = 4;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10, 0, 0, 0);
		// gridheight still holds 2 from the provider icon, so it is reset before the headline is
		// added.
		c.gridheight = 1;
		statusPanel.add(cardLabel, c);
		
		c.gridx = 0;
		c.gridy = 5;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0, 0, 0, 0);
		statusPanel.add(certStatusLabel, c);
		
		c.gridx = 1;
		c.gridy = 4;
		c.anchor = GridBagConstraints.EAST;
		c.gridheight = 2;
		c.insets = new Insets(10, 0, 0, 0);
		statusPanel.add(certIconLabel, c);
		
		
		
		
		
		
		
		String commitText = mess.getText("ID_TXT_EPA_CHECKUP_STATUS_COMMIT");
		commitLabel = new JLabel(commitText);
		commitLabel.setFont(theme.getBoldFont());
		commitLabel.getAccessibleContext().setAccessibleName(commitText);
		commitLabel.setRequestFocusEnabled(true);
		commitLabel.setFocusable(true);
		commitLabel.setForeground(Color.black);
		
		commitStatusLabel = new JLabel(notCheckedText);		
		commitStatusLabel.setFont(theme.getBoldFont());
		commitStatusLabel.getAccessibleContext().setAccessibleName(notCheckedText);
		commitStatusLabel.setRequestFocusEnabled(true);
		commitStatusLabel.setFocusable(true);
		commitStatusLabel.setForeground(Color.black);
		
		commitIconLabel = new JLabel(loadingIcon);
		commitIconLabel.setVisible(false);
		
		c.gridx = 0;
		c.gridy = 6;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10, 0, 0, 0);
		c.gridheight = 1;
		statusPanel.add(commitLabel, c);
		
		c.gridx = 0;
		c.gridy = 7;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0, 0, 0, 0);
		statusPanel.add(commitStatusLabel, c);
		
		c.gridx = 1;
		c.gridy = 6;
		c.anchor = GridBagConstraints.EAST;
		c.gridheight = 2;
		c.insets = new Insets(10, 0, 0, 0);
		statusPanel.add(commitIconLabel, c);
		
		// Back on boxpanel, the status grid goes in row 1 under the intro text with 15 pixels
		// below it; gridheight is reset because the last icon left it at 2.
		c.gridx = 0;
		c.gridy = 1;
		c.anchor = GridBagConstraints.WEST;
		c.gridheight = 1;
		c.insets = new Insets(0, 0, 15, 0);
		
		boxpanel.add(statusPanel, c);
		// WEST gives boxpanel its preferred width at the left edge of the sidebar panel.
		panel.add(boxpanel, BorderLayout.WEST);
	}
	
	
	/**
	 * update the pin label, icon ect.
	 * @param status
	 */
	public void setPinStatus(boolean status)
	{
		// true shows okText and the OK icon, and false clears the text and shows the not-OK icon;
		// no checked flag is kept for the PIN, so showPinChecking can put the row back into the
		// checking state.
		Log.debug("changePinStatus");
		if(status)
		{
			pinStatusLabel.setText(okText);
			pinIconLabel.setIcon(okIcon);
		}
		else
		{
			pinStatusLabel.setText("");
			pinIconLabel.setIcon(notOkIcon);
		}
	}
	
	
	/**
	 * show the pin label as if beeing in the process of checking
	 * 
	 * 
	 */
	public void showPinChecking()
	{
		// Restores the loading icon as well as the checking text, undoing an earlier setPinStatus.
		pinStatusLabel.setText(checkingText);
		pinStatusLabel.getAccessibleContext().setAccessibleName(checkingText);
		pinIconLabel.setIcon(loadingIcon);
	}
	
	
	/**
	 * log status updates, find and update the icon and the label
	 */
	public void updateProviderStatus()
	{
		Log.debug("updateProviderStatus");
		// The providerChecked test and the text change are made while holding the label's monitor;
		// the icon is made visible in either case.
		synchronized(providerStatusLabel)
		{
			if(!providerChecked)
			{
				providerStatusLabel.setText(checkingText);
				providerStatusLabel.getAccessibleContext().setAccessibleName(checkingText);
			}
		}
		providerIconLabel.setVisible(true);
	}
	
	
	/**
	 * update the icon and the label to display the current user state
	 * @param status status true or false to display to the user
	 */
	public void setProviderStatus(boolean status)
	{
		
		
		
		// Set first, so a later updateProviderStatus keeps this result instead of switching back
		// to the checking text.
		providerChecked = true;
		if(status)
		{
			Log.debug("changeProviderStatus-OK");
			providerStatusLabel.setText(okText);
			providerStatusLabel.getAccessibleContext().setAccessibleName(okText);
			providerIconLabel.setIcon(okIcon);
		}
		else
		{
			// On failure the text becomes a single space and the accessible name is emptied,
			// leaving the not-OK icon as the visible result.
			providerStatusLabel.setText(" ");
			providerStatusLabel.getAccessibleContext().setAccessibleName("");
			providerIconLabel.setIcon(notOkIcon);
		}
	}
	/**
	 * show the card check as running unless already checked, and show its icon
	 */
	public void updateCertStatus()
	{
		// After setCertStatus has run, only the icon is made visible and the result text stays.
		if(!certChecked)
		{
			certStatusLabel.setText(checkingText);
			certStatusLabel.getAccessibleContext().setAccessibleName(checkingText);
		}
		certIconLabel.setVisible(true);
	}
	
	
	/**
	 * update the icon and the label to display the current user state
	 * @param status status true or false to display to the user
	 */
	public void setCertStatus(boolean status)
	{
		// Same flow as setProviderStatus, applied to the card row.
		certChecked = true;
		
		
		if(status)
		{
			certStatusLabel.setText(okText);
			certStatusLabel.getAccessibleContext().setAccessibleName(okText);
			certIconLabel.setIcon(okIcon);
		}
		else
		{
			certStatusLabel.setText(" ");
			certStatusLabel.getAccessibleContext().setAccessibleName("");
			certIconLabel.setIcon(notOkIcon);
		}
	}
	
	
	
	/**
	 * show the commit check as running unless already checked, and show its icon
	 */
	public void updateCommitStatus()
	{
		if(!commitChecked)
		{
			commitStatusLabel.setText(checkingText);
			commitStatusLabel.getAccessibleContext().setAccessibleName(checkingText);
			// The bold font is applied again together with the checking text.
			commitStatusLabel.setFont(theme.getBoldFont());
		}
		commitIconLabel.setVisible(true);
	}
	
	
	/**
	 * update style, fonts and others if the theme changes
	 */
	@Override
	public void refreshFonts()
	{

		// Applies the current bold and plain fonts again to the ten text labels and leaves the
		// icon labels alone; theme is set only in buildLayout, so this must not run before it.
		commitLabel.setFont(theme.getBoldFont());
		commitStatusLabel.setFont(theme.getBoldFont());
		identityLabel.setFont(theme.getPlainFont());
		runningLabel.setFont(theme.getBoldFont());
		pinLabel.setFont(theme.getBoldFont());
		pinStatusLabel.setFont(theme.getBoldFont());
		certLabel.setFont(theme.getBoldFont());
		providerStatusLabel.setFont(theme.getBoldFont());
		certStatusLabel.setFont(theme.getBoldFont());
		cardLabel.setFont(theme.getBoldFont());
		
	
	}
	
	/**
	 * Put focus on the headline label
	 */
	@Override
	public void onShow() 
	{
		// buildLayout made this label focusable, so it can take the focus here.
		identityLabel.requestFocus();
	}
}
