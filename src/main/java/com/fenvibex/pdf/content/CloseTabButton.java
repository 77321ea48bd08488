/*
 * A borderless close button for one tab of a PageTabPane. It starts hidden and shows a close icon
 * that switches to a rollover icon on hover. When pressed, it asks the pane to remove whichever
 * tab is currently selected.
 */
package com.fenvibex.pdf.content;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.UiSettings;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.plaf.UIResource;

/**
 * Closebutton in tab.<br/>
 * 
 * <p>
 * 
 * Shows a close icon and a rollover icon; pressing it removes the selected tab.
 * 
 */
class CloseTabButton extends JButton implements ActionListener, UIResource {
	/**
	 * Index given at construction; it appears only in debug log messages and is never used to
	 * choose the tab to remove.
	 */
	private int tabIndex = -1;
	private PageTabPane tabs = null;

	public CloseTabButton(int newIndex, PageTabPane tabPane) {
		tabIndex = newIndex;
		tabs = tabPane;
		String ttTxt = "Close this tab";
		// Tooltip text comes from the pane's resources when it has them, otherwise the built-in
		// English text is kept.
		if (null != tabs.getImageResources()) {
			ttTxt = tabs.getImageResources().getText("ID_TXT_CLOSE_TAB");
		}
		this.setToolTipText(ttTxt);
		ImageIcon enable = UiSettings.loadIcon("Close_Button_10x10.png");
		ImageIcon enableOnMouseover = UiSettings
				.loadIcon("Close_Button_MouseOver_10x10.png");
		this.setIcon(enable);

		Logger2.logDebug("created button of currently index= >" + tabIndex
				+ "<");
		this.setSize(12, 12);
		// Created hidden, with a fixed 12x12 size that holds the 10x10 icons.
		this.setVisible(false);
		this.setMargin(new Insets(0, 0, 0, 0));
		this.setRolloverEnabled(true);
		this.setRolloverIcon(enableOnMouseover);
		this.setBorderPainted(false);
		this.setContentAreaFilled(false);
		this.addMouseListener(new HoverColorListener(this));
		this.addActionListener(this);

	}

	public void setTabEnabled(boolean tabEnabled) {

		Logger2.logDebug(tabIndex + ". index , change enabled to " + tabEnabled);
		this.setEnabled(tabEnabled);

	}

	public void actionPerformed(ActionEvent e) {
		Logger2.logDebug("close - action ... " + e.getActionCommand());
		Logger2.logDebug("close tab's with created index =" + tabIndex);
		int selTab = tabs.getSelectedIndex();
		Logger2.logDebug("close tab's with selected index =" + selTab);
		// Removes the selected tab, which need not be the tab this button was created for;
		// tabIndex and selTab are only logged.
		tabs.removeSelectedTab();

	}

}
