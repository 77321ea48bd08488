package com.fenvibex.pdf.viewer;

import java.awt.Graphics;

import javax.swing.JViewport;

import com.fenvibex.log.Logger2;

/**
 * use a viewport on pages layout,
 * logs the painting of the thumbnails
 */
class LoggingViewport extends JViewport {

    final ViewerTabPanel owner;

    LoggingViewport(ViewerTabPanel owner) {
        super();
        this.owner = owner;
    }


    /**
     * Logs each paint of the children; painting itself is left to JViewport.
     */
    @Override
    protected void paintChildren(Graphics g) {
        Logger2.logDebug(" process ...");
        super.paintChildren(g);
    }
}
