package com.fenvibex.pindialog;

import com.fenvibex.logging.Log;
import com.fenvibex.pinpad.PinPadEvent;
import com.fenvibex.pinpad.PinPadListener;

/**
 * listener for internal events.
 * 
 */
class PinPadEventListener implements PinPadListener {

    /*
     * enclosing PinDialog object
     */
    final PinDialog owner;

    /**
     * constructor with parameter.
     * 
     * @param owner
     *            Object executing methods
     */
    PinPadEventListener(PinDialog owner) {
	this.owner = owner;
    }// END: constructor

    @Override
    public void onKey(PinPadEvent e) {

	Log.debug("processing, PinPadEvent  ...");

	// Key -1 means enter, -2 means clear, and any other value is passed to appendDigit. Only the
	// focused field among old, new and confirm is updated; if none has focus, the key is ignored.
	// The pin check and onFieldChanged, with indexes 0, 1 and 2, run after every key, including
	// enter and clear.
	int key = e.getKey();
	// charCount stays 0 for enter and clear, so the length check can only fire after a digit.
	int charCount = 0;

	// for corresponding field the appropriate action must be performed
	if (owner.oldPinField.isFocusOwner()) {

	    // +++++++++++++++++++++++++++
	    // for old pin field
	    // +++++++++++++++++++++++++++
	    if (-1 == key) {
		// enter pressed
		owner.focusField(owner.oldPinField);
	    } else if (-2 == key) {
		// clear pressed
		((PinPadPasswordField) owner.oldPinField).clearDisplay();
	    } else {
		// numeric key pressed
		charCount = owner.appendDigit(key, owner.oldPinField);
	    }// END: else...if

	    // after processing we need to check old pin
	    owner.checkOldPin();
	    // also update button(s) state
	    owner.onFieldChanged(0);

	    // and display an error if a maximum length will reached
	    if (charCount > owner.context.getMaxLength()) {
		// The error fires only when the count exceeds getMaxLength; a count equal to the maximum
		// is accepted.
		owner.showMaxLengthError();
	    }// END: if

	} else if (owner.newPinField.isFocusOwner()) {

	    // +++++++++++++++++++++++++++
	    // for new pin field
	    // +++++++++++++++++++++++++++
	    if (-1 == key) {
		// enter pressed
		owner.focusField(owner.newPinField);
	    } else if (-2 == key) {
		// clear pressed
		((PinPadPasswordField) owner.newPinField).clearDisplay();
	    } else {
		// numeric key pressed
		charCount = owner.appendDigit(key, owner.newPinField);
	    }// END: else...if

	    // after processing we need to check new pin
	    owner.checkNewPin();
	    // also update button(s) state
	    owner.onFieldChanged(1);

	    // and display an error if a maximum length wi be reached
	    if (charCount > owner.context.getMaxLength()) {
		owner.showMaxLengthError();
	    }// END: if

	} else if (owner.confirmPinField.isFocusOwner()) {

	    // +++++++++++++++++++++++++++
	    // for confirm pin field
	    // +++++++++++++++++++++++++++
	    if (-1 == key) {
		// enter pressed
		owner.focusField(owner.confirmPinField);
	    } else if (-2 == key) {
		// clear pressed
		((PinPadPasswordField) owner.confirmPinField).clearDisplay();
	    } else {
		// numeric key pressed
		charCount = owner.appendDigit(key, owner.confirmPinField);
	    }// END: else...if

	    // after processing we need to check confirm pin
	    owner.checkConfirmPin();
	    // also update button(s) state
	    owner.onFieldChanged(2);

	    // and display an error if a maximum length will reached
	    if (charCount > owner.context.getMaxLength()) {
		owner.showMaxLengthError();
	    }// END: if

	}// END: if..else if...

    }// END: onKey

}// END: class PinPadEventListener
