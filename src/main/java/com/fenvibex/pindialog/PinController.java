/*
 * Opens a PinFrame and its PIN dialog with the stored config on onOpen, and disposes the dialog
 * and then the frame on onClose.
 */
package com.fenvibex.pindialog;

import java.util.Map;

/**
 * <p>
 * Description: PIN pad controller
 * </p>
 * 
 */
public class PinController implements PinPadListener {
	private PinFrame frame = null;
	private PinDialog panel = null;
	private Map config = null;

	protected PinController(Map config) {
		this.config = config;		
	}

	/**
	 * Call onOpen first, because both fields stay null until then.
	 */
	public void onClose() {
		this.panel.releaseAndDispose();
		this.frame.dispose();
	}

	public void onOpen() {
		this.frame = new PinFrame();
		this.panel= this.frame.showPinPanel(this.config);		
	}
}
