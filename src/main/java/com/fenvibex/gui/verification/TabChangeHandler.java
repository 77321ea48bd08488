package com.fenvibex.gui.verification;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.fenvibex.logging.Log;

/**
 * Listens to the tabs of the details dialog; stop() detaches it from the tabs it listened to.
 */
public class TabChangeHandler implements ChangeListener {

	private SignatureActionListener actions = null;
	private JTabbedPane tabs = null;

	public TabChangeHandler(SignatureActionListener actions) {
		this.actions = actions;
	}

	public void stateChanged(ChangeEvent event) {
		tabs = (JTabbedPane) event.getSource();
		Log.debug("details tab index=" + tabs.getSelectedIndex());
	}

	public void stop() {
		if (null != tabs) {
			tabs.removeChangeListener(this);
		}
	}
}
