package com.fenvibex.pindialog;

import com.fenvibex.logging.Log;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 
 * Internal document for {@link PinPadPasswordField}.
 */
class PinPadDocument extends PlainDocument {

    /*
     * initior / owner object
     */
    final PinPadPasswordField owner;

    /**
     * Constructor ...default scope
     * 
     * @param owner
     *            Object using this document
     */
    PinPadDocument(PinPadPasswordField owner) {
	this.owner = owner;
    }// END: constructor

    /**
     * Only the first character of text is cached, and the document receives owner.mask instead, so
     * the document never holds the typed digits. An empty text throws
     * StringIndexOutOfBoundsException.
     */
    @Override
    public void insertString(int offset, String text, AttributeSet atts) throws BadLocationException {

	// store character in local copy
	owner.setLastChar(text.charAt(0));

	// then update the document with the appropriate filler text
	super.insertString(offset, owner.mask, atts);

    }// END: insertString

    /**
     * Clean the field from the screen and the SecureString.
     * 
     * @param offset
     *            Offest - starting index
     * @param length
     *            Length - number of objects to delete
     */
    @Override
    public void remove(int offset, int length) {
	// offset and length are ignored. With deletedByPinPad set, only the last character is removed;
	// otherwise everything is removed, in both the display and the secure buffer. On an empty
	// document the single-character branch fails with a logged BadLocationException.
	Log.debug("processing ...");
	// drag/ delete with mouse -> removes all content (length1) of pin
	int docLength = super.getLength();

	// remove last char ...
	if (true == owner.isDeletedByPinPad()) {

	    Log.debug("delete char on last pos by pinpad ...");
	    try {

		// The display is trimmed before the buffer; removeLastChar also clears the flag.
		super.remove(docLength - 1, 1);
		// and remove content form secure string buffer
		owner.removeLastChar(docLength - 1);

	    } catch (BadLocationException e) {
		Log.error(e.toString(), e);
	    }

	} else {

	    Log.debug("remove all ...");
	    try {

		super.remove(0, docLength);
		// and remove content form secure string buffer
		owner.clearBuffer(0, docLength);

	    } catch (BadLocationException e) {
		Log.error(e.toString(), e);
	    }

	}// END - if...else

    }// END: remove

}// END: PinPadDocument
