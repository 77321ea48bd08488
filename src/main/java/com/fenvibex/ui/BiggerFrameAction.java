/*
 * Swing action that forwards every event it receives to the owning ScalableFrame2's setBigger
 * method, ignoring the event's details.
 */
package com.fenvibex.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class BiggerFrameAction extends AbstractAction
{
	BiggerFrameAction(ScalableFrame2 frame2) {
		super();
		owner = frame2;
	}

	final ScalableFrame2 owner;
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		owner.setBigger();
	}

}
