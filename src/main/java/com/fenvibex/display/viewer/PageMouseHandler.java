/*
 * Turns mouse gestures on a PdfPageView into view actions by reading and writing its package
 * fields dragStart, dragEnd, selectionRect, previousRect and mode directly. A press records the
 * start point. In zoom-to-rectangle mode (3), dragging draws a rubber-band rectangle with XOR
 * painting. A release then either zooms the controller to the selected area or redraws the small
 * selection. Each release that has a recorded start point returns the view to mode 1 and clears
 * both rectangles.
 */
package com.fenvibex.display.viewer;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;

import com.fenvibex.display.image.PdfViewerPanel;

/** Mouse handling methods for PDF display.
 */
class PageMouseHandler extends MouseAdapter implements MouseMotionListener {
	
	/**
	 * Shared with the view: the handler's drag state lives in the view's fields, not here.
	 */
	final PdfPageView view;
	
    PageMouseHandler(PdfPageView v) {
    	view = v; 
    }

    @Override
    public void mousePressed(MouseEvent mouseevent) {
    	if (false == PdfViewerPanel.getInstance().hasContent())
    		return;
    	
        // Recorded before the mode checks, so drag and release in every mode see the start point.
        view.dragStart = mouseevent.getPoint();

        // zoom to rectangle
        if(view.mode == 3)
            return;

        if(view.mode == 1) {
        } else if(view.mode == 2) {
        }
    }

    @Override
    public void mouseReleased(MouseEvent mouseevent) {
    	if (false == PdfViewerPanel.getInstance().hasContent())
    		return;
    	// Without a recorded press there is no drag to finish.
    	if(view.dragStart == null)
            return;

        view.dragEnd = mouseevent.getPoint();

        if(view.mode == 2) {
        } else if(view.mode == 3) {
            // Both sides must exceed 5 pixels to count as a zoom area. A drag from (10,10) to
            // (100,12) is only 2 pixels tall, so it takes the else branch.
            if(Math.abs(view.dragStart.x - view.dragEnd.x) > 5 && Math.abs(view.dragStart.y - view.dragEnd.y) > 5) {
                // Zoom into Selection
                AffineTransform transform = view.getTransform(true);
                if(transform != null) {
                    float point[] = new float[4];
                    point[0] = view.dragStart.x;
                    point[1] = view.dragStart.y;
                    point[2] = view.dragEnd.x;
                    point[3] = view.dragEnd.y;
                    // sort the points
                    if(point[2] < point[0]) {
                        float t = point[0];
                        point[0] = point[2];
                        point[2] = t;
                    }
                    if(point[3] < point[1]) {
                        float t = point[1];
                        point[1] = point[3];
                        point[3] = t;
                    }
                    // The inverse transform maps both screen points into PDF coordinates. The axes
                    // may flip there, which is why the spans below use Math.abs.
                    transform.transform(point, 0, point, 0, 2); // transform into pdf coordinates
                    // Zoom fits the selection inside the parent. For a parent 800 px wide and a
                    // selection 200 PDF points wide, zoomX is 4. The smaller of the two ratios is
                    // divided by dpiScale (1.333), giving a zoom of about 3.
                    float zoomX = view.getParent().getWidth() / Math.abs(point[2] - point[0]);
                    float zoomY = view.getParent().getHeight() / Math.abs(point[3] - point[1]);
                    float zoom = Math.min(zoomX, zoomY) / view.dpiScale;
                    view.controller.goToDestination(view.controller.getCurrentPageNumber(), point[0],
                            point[1], zoom);
                }
            } else {
                // Select nothing, remove selection
                view.drawXorLabel("Zoom To", view.dragStart);
                view.drawSelection(false);
            }
        }

        // Zoom-to-rectangle lasts for one gesture: each completed release goes back to view mode
        // and clears the rectangles for the next drag.
        view.setMode(1);
        view.selectionRect = null;
        view.previousRect = null;
    }

    @Override
    public void mouseMoved(MouseEvent mouseevent) {
    }

    @Override
    public void mouseDragged(MouseEvent mouseevent) {
        if(view.page == null)
            return;
        
        view.dragEnd = mouseevent.getPoint();

        // The rectangle is built from the minimum corner and absolute sizes, so dragging up and
        // left still gives a positive size. A start of (50,80) and an end of (20,30) give
        // Rectangle(20,30,30,50).
        if(view.mode == 3) {
            // Draw selection rectangle
            view.selectionRect =
                    new Rectangle(Math.min(view.dragStart.x, view.dragEnd.x), Math.min(view.dragStart.y, view.dragEnd.y),
                    Math.abs(view.dragEnd.x - view.dragStart.x), Math.abs(view.dragEnd.y - view.dragStart.y));

            // On the first drag event a zero-size old rectangle is seeded at the selection origin,
            // so the XOR pass always has an old rectangle to paint over.
            if(view.previousRect == null)
                view.previousRect = new Rectangle(view.selectionRect.x, view.selectionRect.y, 0, 0);
            view.drawSelection(view.previousRect != null);

            // The rectangle just drawn becomes the old one that the next drag event paints over.
            view.previousRect = view.selectionRect;
        }
    }

}
