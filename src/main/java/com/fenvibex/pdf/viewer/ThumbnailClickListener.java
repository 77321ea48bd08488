package com.fenvibex.pdf.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.security.InvalidParameterException;

import com.fenvibex.log.Logger2;

/**
 * The listener interface for <code>ThumbnailPanel</code>.
 */
class ThumbnailClickListener extends MouseAdapter {

    final ViewerTabPanel owner;
    final ThumbnailPanel thumbnails;

    ThumbnailClickListener(ThumbnailPanel panel, ViewerTabPanel owner) {
        super();
        this.thumbnails = panel;
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {

        try {

            // set the page in the document model from the clicked y-position,
            // each thumbnail takes 120 pixels

            Logger2.logDebug("model-instance " + this.thumbnails.owner.model);

            // This is the inverse of ThumbnailPanel's 120-pixel layout: y=250 selects page 3. Only
            // an InvalidParameterException from goToPage is caught and logged.
            this.thumbnails.owner.model.goToPage((e.getY() / 120) + 1);

        } catch (InvalidParameterException ex) {
            Logger2.logException(ex.toString(), ex);
        }
    }
}
