/*
 * Handles the user's request to close the frame. The frame is set to DO_NOTHING_ON_CLOSE, so this
 * listener is the only path by which closing has an effect. On opening, it raises the frame and
 * clears the owner's start-up flag.
 */
package com.fenvibex.batch.signature;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import com.fenvibex.log.Logger2;

/**
 * @category Specific listener to this Frame
 */

class SignatureWindowListener extends WindowAdapter {

	final BatchSignature owner;

	SignatureWindowListener(BatchSignature owner_) {

		this.owner = owner_;
	}

	@Override
	public void windowClosing(WindowEvent _wevent) {

		// Example: if the window closes before signing has been processed, the abort flag is set
		// and the cancel dialog and disposal follow. If processing is done and no abort was
		// flagged, the close request is ignored.
		if (false == this.owner.isSignProcessed()) {
			this.owner.setFromUserAborted(true);
		}

		if (true == this.owner.isFromUserAborted()) {
			this.owner.disposeByCancel();
		}

	}

	@Override
	public void windowOpened(WindowEvent _wevent) {
		Object obj = _wevent.getSource();

		if (Logger2.isDebugEnabled()) {
			Logger2.logDebug("windowOpened ... Source - " + obj.getClass().getName());
		}
		if (obj instanceof JFrame) {
			((JFrame) obj).toFront();
			this.owner.m_isByStart = false;
		}
	}
}
