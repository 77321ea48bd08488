/*
 * Caps a Swing document's length at maxLength. An insert or replace that would exceed it is
 * dropped whole rather than cut down, the optional callback is told, and the system beeps.
 */
package com.fenvibex.res.accessibility;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import com.fenvibex.log.Logger2;

public class MaxLengthDocumentFilter extends DocumentFilter {

	private int					maxLength		= -1;
	private ChangeListener2		overflowCallback= null;

	public MaxLengthDocumentFilter(int maxLength, ChangeListener2 callback) {
		this.maxLength = maxLength;
		overflowCallback = callback;
	}

	// check for the length of the text that will be inserted.

	@Override
	public void insertString(DocumentFilter.FilterBypass filterBypass, int offset, String text, AttributeSet aSet) {

		// Example with maxLength 10 and 8 characters present: inserting "ab" gives 10 and is
		// accepted, while inserting "abc" gives 11 and is rejected.
		if (filterBypass.getDocument().getLength() + text.length() <= maxLength) {
			try {
				super.insertString(filterBypass, offset, text, aSet);
			} catch (BadLocationException ble) {
				Logger2.logException(ble.toString(), ble);
			}
		} else {
			if (null != overflowCallback) {
				overflowCallback.onChanged();
			}
			Toolkit.getDefaultToolkit().beep();
		}
	}

	// check for the length of the new text that will replace the old one

	@Override
	public void replace(DocumentFilter.FilterBypass filterBypass, int offset, int nToReplace, String text, AttributeSet aSet) {

		// Removed characters count back. With 10 present and maxLength 10, replacing 3 characters
		// with "xyz" stays at 10 and passes.
		if (filterBypass.getDocument().getLength() + text.length() - nToReplace <= maxLength) {
			try {
				super.replace(filterBypass, offset, nToReplace, text, aSet);
			} catch (BadLocationException b) {
				Logger2.logException(b.toString(), b);
			}
		} else {
			if (null != overflowCallback) {
				overflowCallback.onChanged();
			}
			Toolkit.getDefaultToolkit().beep();

		}
	}
}
