/*
 * Builds a static wizard sidebar that announces the start of the identity check and the connection
 * to the server. buildLayout puts four translated labels in column 0 of a grid (rows 0 to 3) and a
 * loading spinner in column 1 beside the connection and setup rows. Only the spinner is kept in a
 * field, and no method here changes any label after layout.
 */
package com.fenvibex.epa.panel;

import com.fenvibex.wizard.WizardSidebar;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.font.FontProvider;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Wizard "start" panel
 * 
 */
public class EpaConnectionPanel extends WizardSidebar 
{

	/**
	 * Loading icon
	 */
	private JLabel spinnerLabel = null;
	
	
	/**
	 * the themedataprovider
	 */
	private FontProvider theme = null;
	
	
	/**
	 * Texts and fonts are read once here; only identityLabel gets a font from the theme, and the
	 * other three keep the default JLabel font.
	 */
	public void buildLayout() 
	{
		theme = FontProvider.getInstance();
		JPanel panel = getPanel();
		panel.setLayout(new GridBagLayout());	
		GridBagConstraints c = new GridBagConstraints();
		LanguageManager mess = SwingUiHelper.getInstance().getTranslator();
		
		
		
		
		String identityText = mess.getText("ID_TXT_EPA_IDENTITY_PROOF");
		JLabel identityLabel = new JLabel(identityText);
		identityLabel.getAccessibleContext().setAccessibleName(identityText);
		identityLabel.setRequestFocusEnabled(true);
		identityLabel.setFocusable(true);
		identityLabel.setFont(theme.getPlainFont());
		identityLabel.setForeground(Color.black);
		
		
		String startText =  mess.getText("ID_TXT_EPA_START");;
		JLabel startLabel = new JLabel(startText);
		startLabel.getAccessibleContext().setAccessibleName(startText);
		startLabel.setRequestFocusEnabled(true);
		startLabel.setFocusable(true);
		startLabel.setForeground(Color.black);
		
		
		String connectionText = mess.getText("ID_TXT_EPA_CONNECTION_TO_SERVER");;
		JLabel connectionLabel = new JLabel(connectionText);
		connectionLabel.getAccessibleContext().setAccessibleName(connectionText);
		connectionLabel.setRequestFocusEnabled(true);
		connectionLabel.setFocusable(true);
		connectionLabel.setForeground(Color.black);
		
		String setupText = mess.getText("ID_TXT_EPA_SETUP");
		JLabel setupLabel = new JLabel(setupText);
		setupLabel.getAccessibleContext().setAccessibleName(setupText);
		setupLabel.setRequestFocusEnabled(true);
		setupLabel.setFocusable(true);
		setupLabel.setForeground(Color.black);
		
		
		
		/**
		 * loading icon
		 */
		ImageIcon icon = SwingUiHelper.loadImageIcon("Loading_32x32.gif");
		spinnerLabel = new JLabel(icon);
		
		c.gridx = 0;
		c.gridy = 0;
		// Vertical spacing comes from top insets: 20 pixels above the headline, none under it, 60
		// above the connection text, and the setup row ends with 150 pixels below.
		c.insets = new Insets(20, 0, 0, 0);
		c.anchor = GridBagConstraints.NORTHWEST;
		panel.add(identityLabel, c);
		
		
		c.gridx = 0;
		c.gridy = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0, 0, 0, 0);
		panel.add(startLabel, c);
		
		
		c.gridx = 0;
		c.gridy = 2;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(60, 0, 0, 0);
		panel.add(connectionLabel, c);
		
		
		
		
		
		//the spinner spans the connection and setup rows, placed top right
		c.gridx = 1;
		// insets still hold the 60-pixel top gap from the connection label, so the top of the
		// spinner lines up with that text.
		c.gridy = 2;
		c.gridheight = 2;
		c.anchor = GridBagConstraints.NORTHEAST;
		panel.add(spinnerLabel, c);
		
		c.gridx = 0;
		c.gridy = 3;
		c.insets = new Insets(0, 0, 150, 0);
		c.anchor = GridBagConstraints.NORTHWEST;
		panel.add(setupLabel, c);
	}
	
	
}
