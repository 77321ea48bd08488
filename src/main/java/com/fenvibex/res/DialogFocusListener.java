/*
 * Brings a dialog to the front when it gains focus and only logs when it loses focus. The
 * component of each event is cast to JDialog, so the listener is meant for dialogs only.
 */
package com.fenvibex.res;

import com.fenvibex.log.Logger2;

class DialogFocusListener implements java.awt.event.FocusListener {
	final SwingUiHelper owner;

	DialogFocusListener(final SwingUiHelper anOwner) {
		owner = anOwner;
	}

	public void focusGained(final java.awt.event.FocusEvent fe) {
		if (Logger2.isDebugEnabled()) {
			Logger2.logDebug("focusGained " + fe.getComponent());
		}
		((javax.swing.JDialog)fe.getComponent()).toFront();
	}

	public void focusLost(final java.awt.event.FocusEvent fe) {
		if (Logger2.isDebugEnabled()) {
			Logger2.logDebug("focusLost " + fe.getComponent());
		}

	}
}
