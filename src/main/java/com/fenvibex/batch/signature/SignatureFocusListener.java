/*
 * Brings the batch signature frame to the front the first time it gains focus after start-up. It
 * shares the owner's m_isByStart flag with SignatureWindowListener, so whichever event clears the
 * flag first does the raising. Focus loss is only logged.
 */
package com.fenvibex.batch.signature;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JFrame;

import com.fenvibex.log.Logger2;

/**
 * @category Specific window focus listener
 */

class SignatureFocusListener implements WindowFocusListener {

	final BatchSignature owner;

	SignatureFocusListener(BatchSignature owner_) {

		this.owner = owner_;
	}

	public void windowGainedFocus(WindowEvent e) {

		if (Logger2.isDebugEnabled()) {
			Logger2.logDebug("focusGained " + e.getComponent());
		}
		JFrame frm = (JFrame) e.getComponent();

		// The flag is cleared here and in windowOpened, so only the first focus gain raises the
		// frame and later ones leave it alone.
		if (true == this.owner.m_isByStart) {
			frm.toFront();
			this.owner.m_isByStart = false;
		}

	}

	public void windowLostFocus(WindowEvent e) {

		if (Logger2.isDebugEnabled()) {
			Logger2.logDebug("focusLost " + e.getComponent());
		}
	}
}
