/*
 * Listens to the vertical scroll bar model of a TextViewPane, which attaches it in its
 * constructor, and logs each change of scroll state at debug level.
 */
package com.fenvibex.pdf.content;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.fenvibex.log.Logger2;

class TextScrollListener implements ChangeListener {
    final TextViewPane textPane;

    TextScrollListener( TextViewPane textPane) {
        this.textPane = textPane;
    }
    
    public void stateChanged( ChangeEvent evt ) {
        Logger2.logDebug( "stateChanged" );
        if( true == textPane.isAsciiMode() ) {
            ;
        }

    }
}
