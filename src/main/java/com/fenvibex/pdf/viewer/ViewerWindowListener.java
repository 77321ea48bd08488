/*
 * Connects the frame's lifecycle to the app. AWT fires windowOpened only on the first showing,
 * which starts an asynchronous file open, and a close request goes to closeDialog.
 */
package com.fenvibex.pdf.viewer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import com.fenvibex.log.Logger2;

class ViewerWindowListener extends WindowAdapter {

    final PdfViewerApp app;

    ViewerWindowListener(PdfViewerApp app) {
        super();
        this.app = app;
    }

    @Override
    public void windowOpened(WindowEvent e) {
        Logger2.logDebug(" windowOpened...");
        this.app.m_instViewerManager.openFileAsync();
    }


    @Override
    public void windowClosing(WindowEvent e) {
        Logger2.logDebug("windowClosing ...");
        this.app.closeDialog();
    }
}
