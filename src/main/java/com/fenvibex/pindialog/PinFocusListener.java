/*
 * Validates a PIN field when it loses focus and tells the dialog the field changed if validation
 * passes. Gaining focus only logs.
 */
package com.fenvibex.pindialog;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import com.fenvibex.logging.Log;

/**
 * <p>
 * Description: Focus listener for PIN pad controller
 * </p>
 * 
 */
public class PinFocusListener implements FocusListener {	
	private PinDialog panel = null;
	
	protected PinFocusListener(PinDialog panel) {
		this.panel = panel;
	}
	
	public void focusGained(FocusEvent event) {
		Log.debug("focusGained");
		event.getComponent();
	}

	public void focusLost(FocusEvent event) {
		Log.debug("focusLost");
		Component lost = event.getComponent();
		Component gain = event.getOppositeComponent();
		// Only PinPadPasswordField components are checked. The field's index is passed as the pin
		// type to both dialog callbacks.
		if (null != lost) { // validate the field that lost the focus
			if (lost instanceof PinPadPasswordField) {
				int pinType = ((PinPadPasswordField)lost).getIndex();
				Log.debug(" pin-type -> " + pinType);
				// Fields with request-focus disabled are skipped, so neither validation nor the
				// change callback runs for them.
				boolean status = ((PinPadPasswordField)lost).isRequestFocusEnabled();
				if (true == status) {
					boolean success = this.panel.validateField(pinType);
					if (true == success) {
						this.panel.onFieldChanged(pinType);	
					}
				}
			}
		}
	}
}
