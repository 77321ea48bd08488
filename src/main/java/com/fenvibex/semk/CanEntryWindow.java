/*
 * Shows an undecorated, always-on-top modal dialog during card access number entry on a smart
 * card. It stacks an entry text, an illustration, a notification and a do-not-remove warning from
 * top to bottom. The constructor translates the three texts through DialogStrings and then builds
 * the layout. The illustration is picked by two flags, contrast mode and language, both when the
 * dialog is built and again in stateChanged. run and showDialog block the calling thread until
 * hideDialog hides the dialog, because the dialog is modal.
 */
package com.fenvibex.semk;

import com.fenvibex.logging.Log;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.font.AccessibilityManager;
import com.fenvibex.res.font.FontProvider;
import com.fenvibex.ui.BaseDialog;
import com.fenvibex.ui.BasePanel;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;

/**
 * 
 * This Class provides a dialog to handle the task of inserting card access number while authentication a smart card.
 *
 */
public class CanEntryWindow extends BaseDialog implements Runnable {
	
	private DialogStrings messages = null;

	private JLabel notificationLabel = null;
	
	private JLabel entryLabel = null;
	
	private JLabel removeWarningLabel = null;
	
	private BasePanel panel = null;
	
	private JLabel iconLabel = null;
	
	/**
	 * Creates a CanEntryWindow
	 */
	public CanEntryWindow(String displIfd, String displUser) {
		// messages must exist before buildLayout runs, because buildLayout reads its language to
		// pick the illustration.
		messages = new DialogStrings();

		// The labels are created before buildLayout, which sets their fonts and borders and adds
		// them to the panel.
		notificationLabel = new JLabel(messages.translate("ID_TXT_CAN_NCOTIFICATION"));	
		entryLabel = new JLabel(messages.translate("ID_TXT_SECURE_CAN_ENTRY"));
		removeWarningLabel = new JLabel(messages.translate("ID_TXT_SECURE_CAN_DO_NOT_REMOVE"));

		buildLayout();
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		
		// showDialog sets always-on-top again, then blocks the thread running run until the modal
		// dialog is hidden.
		setAlwaysOnTop(true);
		showDialog();
	}

	/* (non-Javadoc)
	 * @see com.fenvibex.ui.BaseDialog#stateChanged()
	 */
	@Override
	public void stateChanged() {
		Log.info("state changed");
		// Contrast mode selects the black-background image and a language equal to de_DE, ignoring
		// case, selects the DE variant; any other language gets EN. For example, contrast on with
		// "de_de" loads BGblack_DE.
		if(AccessibilityManager.getInstance().isContrastOn()){
			if(this.messages.getLanguage().equalsIgnoreCase("de_DE")) {
				iconLabel.setIcon(SwingUiHelper.loadImageIcon("CAN-Eingabe_sicher_BGblack_DE.png"));
			}
			else{
				iconLabel.setIcon(SwingUiHelper.loadImageIcon("CAN-Eingabe_sicher_BGblack_EN.png"));
			}
		}
		else{
			if(this.messages.getLanguage().equalsIgnoreCase("de_DE")) {
				iconLabel.setIcon(SwingUiHelper.loadImageIcon("CAN-Eingabe_sicher_BGwhite_DE.png"));
			}
			else{
				iconLabel.setIcon(SwingUiHelper.loadImageIcon("CAN-Eingabe_sicher_BGwhite_EN.png"));
			}
		}
		// Refreshes the panel's UI after the icon swap so the new image is shown.
		panel.updateUI();
	}

	private void buildLayout() {	
		// Removes the window frame; Swing only allows this before the dialog becomes displayable,
		// so it has to happen here in the constructor path.
		this.setUndecorated(true);
		panel = new BasePanel();
		
		iconLabel = new JLabel();
		if(AccessibilityManager.getInstance().isContrastOn()){
			if(this.messages.getLanguage().equalsIgnoreCase("de_DE")) {
				iconLabel.setIcon(SwingUiHelper.loadImageIcon("CAN-Eingabe_sicher_BGblack_DE.png"));
			}
			else{
				iconLabel.setIcon(SwingUiHelper.loadImageIcon("CAN-Eingabe_sicher_BGblack_EN.png"));
			}
		}
		else{
			if(this.messages.getLanguage().equalsIgnoreCase("de_DE")) {
				iconLabel.setIcon(SwingUiHelper.loadImageIcon("CAN-Eingabe_sicher_BGwhite_DE.png"));
			}
			else{
				iconLabel.setIcon(SwingUiHelper.loadImageIcon("CAN-Eingabe_sicher_BGwhite_EN.png"));
			}
		}
		// Pads the image 20 pixels left and right, matching the text labels' side padding.
		iconLabel.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 20));
		
		// A Y-axis BoxLayout stacks children in the order they are added below.
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		
		entryLabel.setFont(FontProvider.getInstance().getFont());
		entryLabel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		
		notificationLabel.setFont(FontProvider.getInstance().getFont());
		// No bottom padding here, so the notification sits closer to the warning label that
		// follows.
		notificationLabel.setBorder(BorderFactory.createEmptyBorder(20, 20, 0, 20));
		
		removeWarningLabel.setFont(FontProvider.getInstance().getFont());
		removeWarningLabel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		
		panel.add(entryLabel);
		panel.add(iconLabel);
		panel.add(notificationLabel);
		panel.add(removeWarningLabel);

		// Gives every label and the panel black text on a white background.
		if (entryLabel != null) {
			this.entryLabel.setForeground(Color.BLACK);
			this.entryLabel.setBackground(Color.WHITE);
		}

		if (iconLabel != null) {
			this.iconLabel.setForeground(Color.BLACK);
			this.iconLabel.setBackground(Color.WHITE);
		}

		if (notificationLabel != null) {
			this.notificationLabel.setForeground(Color.BLACK);
			this.notificationLabel.setBackground(Color.WHITE);
		}
		
		if (removeWarningLabel != null) {
			this.removeWarningLabel.setForeground(Color.BLACK);
			this.removeWarningLabel.setBackground(Color.WHITE);
		}
		
		if (panel != null) {
			this.panel.setForeground(Color.BLACK);
			this.panel.setBackground(Color.WHITE);
		}
		
		// The panel replaces the default content pane.
		setContentPane(panel);
	}
	
	/**
	 * Hides the window
	 */
	public void hideDialog(){
		// Hides without disposing, so showDialog can display the same instance again.
		this.setAlwaysOnTop(false);
		this.setVisible(false);
	}
	
	/**
	 * Shows the window
	 */
	public void showDialog(){
		// Size is reset to 566 by 350 on each show; modality is set before setVisible, which then
		// blocks until the dialog is hidden.
		this.setSize(566, 350);
		this.setAlwaysOnTop(true);
		this.setModal(true);
		this.setVisible(true);
	}
}
