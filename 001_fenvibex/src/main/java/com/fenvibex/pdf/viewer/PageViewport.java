package com.fenvibex.pdf.viewer;

import com.fenvibex.logging.Log;

import java.awt.Graphics;

import javax.swing.JViewport;

/**
 * The viewport of the side panel's page list; logs the painting of the page pictures.
 */
class PageViewport extends JViewport {

    final SidePanel owner;

    PageViewport(SidePanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected void paintChildren(Graphics g) {
        Log.debug(" process ...");
        super.paintChildren(g);
    }
}
