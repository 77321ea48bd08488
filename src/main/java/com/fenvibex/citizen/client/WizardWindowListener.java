package com.fenvibex.citizen.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the wizard window cancels the session (the frame itself does nothing on close).
 */
class WizardWindowListener extends WindowAdapter
{
	final WizardController controller;

	WizardWindowListener(WizardController controller)
	{
		this.controller = controller;
	}

	@Override
	public void windowClosing(WindowEvent event)
	{
		controller.onWindowClosing();
	}
}
