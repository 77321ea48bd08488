package com.fenvibex.pdf.content;

import com.fenvibex.logging.Log;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listens to the vertical scroll model of an AsciiTextView; each change is logged at debug level.
 */
class ScrollListener implements ChangeListener {

    final AsciiTextView textView;

    ScrollListener(AsciiTextView textView) {
        this.textView = textView;
    }

    public void stateChanged(ChangeEvent evt) {
        Log.debug("stateChanged");
    }
}
