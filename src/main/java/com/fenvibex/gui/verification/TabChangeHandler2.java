/*
 * Tracks the selected tab of the summary dialog: each change event records the tab's index and
 * component, then tells the dialog whether the details button applies, which is true only for a
 * SignerTabPane tab.
 */
package com.fenvibex.gui.verification;

import java.awt.Component;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.fenvibex.logging.Log;

/**
 * Follows the selected tab of the summary dialog: the details button is offered on a signer's tab
 * only.
 */
public class TabChangeHandler2 implements ChangeListener {

	private SignatureVerificationDialog dialog = null;
	private Component selectedComponent = null;
	/**
	 * Stays -1 until the first change event arrives.
	 */
	private int selectedIndex = -1;

	public TabChangeHandler2(SignatureVerificationDialog dialog) {
		this.dialog = dialog;
	}

	public void stateChanged(ChangeEvent event) {
		JTabbedPane pane = (JTabbedPane) event.getSource();
		selectedIndex = pane.getSelectedIndex();
		selectedComponent = pane.getSelectedComponent();
		Log.info("selected tab index=" + selectedIndex);
		// With no tab selected the index is -1, so the dialog is not updated and the button keeps
		// its last state.
		if (selectedIndex >= 0) {
			dialog.updateDetailsButton(selectedComponent instanceof SignerTabPane, selectedIndex);
		}
	}

	public Component getSelectedComponent() {
		return selectedComponent;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}
}
