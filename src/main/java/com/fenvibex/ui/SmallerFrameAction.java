/*
 * Swing action that forwards every event it receives to the owning ScalableFrame2's setSmaller
 * method; the event's details are ignored.
 */
package com.fenvibex.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SmallerFrameAction extends AbstractAction {
	SmallerFrameAction(ScalableFrame2 frame2) {
		owner = frame2;
	}

	final ScalableFrame2 owner;
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.setSmaller();
	}

}
