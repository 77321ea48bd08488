/*
 * Turns mouse input on a page view into a zoom-to-rectangle gesture, reading and writing the
 * view's drag points, selection rectangles and cursor mode directly. A press records the start
 * point. Each drag in cursor mode 3 XOR-paints the growing rectangle. The release maps the
 * rectangle to page coordinates and asks the model to go there. Presses and releases do nothing
 * while the viewer panel reports no open document.
 */
package com.fenvibex.display.image;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;

class PageMouseHandler extends MouseAdapter implements MouseMotionListener
{
    final PageView pageView;

    PageMouseHandler(PageView pageView)
    {
        this.pageView = pageView;
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        if( !PdfViewerPanel.getInstance().hasContent() ) {
            return;
        }

        this.pageView.dragStart = e.getPoint();
        if(this.pageView.cursorMode == 3) {
            return;
        }

        if(this.pageView.cursorMode != 1) {
            if (this.pageView.cursorMode == 2) {
            }
        }

    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
        if( !PdfViewerPanel.getInstance().hasContent() ) {
            return;
        }

        // A release with no recorded press start does nothing.
        if(this.pageView.dragStart == null)
            return;

        this.pageView.dragEnd = e.getPoint();

        if(this.pageView.cursorMode == 3) {
            // Both sides must exceed 5 pixels to count as a zoom rectangle; a smaller drag is
            // treated as a click and only labels the spot.
            if(Math.abs(this.pageView.dragStart.x - this.pageView.dragEnd.x) > 5 && Math.abs(this.pageView.dragStart.y - this.pageView.dragEnd.y) > 5) {
                AffineTransform at = this.pageView.getTransform(true);
                if(at != null) {
                    float[] src = new float[]{(float)this.pageView.dragStart.x, (float)this.pageView.dragStart.y, (float)this.pageView.dragEnd.x, (float)this.pageView.dragEnd.y};
                    float f;
                    // Orders the corners so the first pair holds the smaller x and y before they
                    // are mapped to page coordinates.
                    if(src[2] < src[0]) {
                        f = src[0];
                        src[0] = src[2];
                        src[2] = f;
                    }

                    if(src[3] < src[1]) {
                        f = src[1];
                        src[1] = src[3];
                        src[3] = f;
                    }

                    at.transform(src, 0, src, 0, 2);
                    // Fits the mapped rectangle into the scroll viewport on its tighter axis, then
                    // divides by dpiScale: an 800 by 600 viewport and a 200 by 100 page rectangle
                    // give min(4, 6) / 1.3333334 = 3.0.
                    f = Math.min((float)this.pageView.getParent().getWidth() / Math.abs(src[2] - src[0]), (float)this.pageView.getParent().getHeight() / Math.abs(src[3] - src[1])) / this.pageView.dpiScale;
                    this.pageView.model.goToDestination(this.pageView.model.getCurrentPageNumber(), src[0], src[1], f);
                }
            } else {
                this.pageView.drawLabel("Zoom To", this.pageView.dragStart);
                // Painting the current selection once more in XOR mode erases the rectangle the
                // drag left on screen.
                this.pageView.drawSelection(false);
            }
        }

        // Each release returns to the default cursor and clears the selection, so the next drag
        // starts a fresh rectangle.
        this.pageView.setCursorMode(1);
        this.pageView.selectionRect = null;
        this.pageView.previousRect = null;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
    }

    @Override
    public void mouseDragged(MouseEvent e)
    {
        if(this.pageView.page == null)
            return;

        this.pageView.dragEnd = e.getPoint();
        if(this.pageView.cursorMode == 3) {
            this.pageView.selectionRect = new Rectangle(Math.min(this.pageView.dragStart.x, this.pageView.dragEnd.x), Math.min(this.pageView.dragStart.y, this.pageView.dragEnd.y), Math.abs(this.pageView.dragEnd.x - this.pageView.dragStart.x), Math.abs(this.pageView.dragEnd.y - this.pageView.dragStart.y));
            // The first drag step uses a zero-size previous rectangle, so nothing is erased before
            // the first rectangle is painted.
            if(this.pageView.previousRect == null) {
                this.pageView.previousRect = new Rectangle(this.pageView.selectionRect.x, this.pageView.selectionRect.y, 0, 0);
            }

            this.pageView.drawSelection(this.pageView.previousRect != null);
            // Kept so the next step can XOR it away before the new one is painted.
            this.pageView.previousRect = this.pageView.selectionRect;
        }

    }
}
