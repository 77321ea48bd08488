/*
 * Turns mouse input on a PdfPageView into link clicks, drag-to-zoom and rectangle placement by
 * reading and writing the view's fields directly (dragStart, dragEnd, cursorMode, selectionRect,
 * signatureRect, currentPage). A press picks the mode from what lies under the pointer, and each
 * drag event rebuilds the rubber-band rectangle in screen pixels. The release decides the outcome,
 * mapping the rectangle into page coordinates through the view's inverse transform. Presses and
 * releases are ignored until the host reports the page ready.
 */
package com.fenvibex.signaturepreview;

import com.fenvibex.logging.Log;
import com.pdftools.pdfviewer.PdfDestination;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;

class PagePointerHandler extends MouseAdapter implements MouseMotionListener {
	final PdfPageView view;
	
	PagePointerHandler(PdfPageView view) {
		this.view = view;
	}
	
	@Override
	public void mousePressed(MouseEvent evt) {
		if (!this.view.host.isPageReady())
			return; 
		// dragStart is recorded before the mode checks, so every later drag and release has a
		// start point; mouseReleased returns early while it is null.
		this.view.dragStart = evt.getPoint();
		if (this.view.cursorMode == 3)
			return; 
		// From modes 1 and 2, a press over a link selects mode 2 as a possible click. A press
		// anywhere else selects mode 3, which the release treats as a zoom drag.
		if (this.view.cursorMode == 1 || this.view.cursorMode == 2) {
			if (this.view.findLinkDestination(evt) != null) {
				this.view.setCursorMode(2);
			} else {
				this.view.setCursorMode(3);
				this.view.drawLabel(this.view.zoomLabel, this.view.dragStart);
			} 
		} else if (this.view.cursorMode == 4) {
			this.view.setCursorMode(4);
		} 
	}
	
	@Override
	public void mouseReleased(MouseEvent evt) {
		if (!this.view.host.isPageReady() || this.view.dragStart == null)
			return; 
		this.view.dragEnd = evt.getPoint();
		if (this.view.cursorMode == 2) {
			PdfDestination dest = this.view.findLinkDestination(evt);
			// The link is followed only when the release is still over a link and the pointer
			// moved under 5 px on both axes, so a drag that starts on a link is not taken as a
			// click.
			if (dest != null && Math.abs(this.view.dragStart.x - this.view.dragEnd.x) < 5 && Math.abs(this.view.dragStart.y - this.view.dragEnd.y) < 5)
				this.view.viewer.showDestination(dest.pageNo, dest.x, dest.y, dest.z); 
			this.view.setCursorMode(1);
			this.view.selectionRect = null;
			this.view.signatureRect = null;
		} else if (this.view.cursorMode == 3) {
			// Both axes must move more than 5 px, so a 200 by 3 px drag counts as a tap and does
			// not zoom.
			if (Math.abs(this.view.dragStart.x - this.view.dragEnd.x) > 5 && Math.abs(this.view.dragStart.y - this.view.dragEnd.y) > 5) {
				AffineTransform inverse = this.view.getTransform(true);
				if (inverse != null) {
					// The corners are normalised to (minX, minY, maxX, maxY) in screen pixels, and
					// then both points are mapped in place into page coordinates.
					float[] rect = { Math.min(this.view.dragStart.x, this.view.dragEnd.x), Math.min(this.view.dragStart.y, this.view.dragEnd.y), Math.max(this.view.dragStart.x, this.view.dragEnd.x), Math.max(this.view.dragStart.y, this.view.dragEnd.y) };
					inverse.transform(rect, 0, rect, 0, 2);
					// zoom so that the dragged area fills the viewport, clamped to 0.05 .. 4
					float z = Math.min((float)this.view.getViewport().getWidth() / Math.abs(rect[2] - rect[0]), (float)this.view.getViewport().getHeight() / Math.abs(rect[3] - rect[1])) / this.view.pointsToPixels;
					if (z>4) {
						Log.debug (" sets calculated zoom = "+z+" to max zomm = "+4.0f);
						z=4;
					} else if ((z<0.05f)) {
						Log.debug (" sets calculated zoom = "+z+" to min zomm = "+0.05f);
						z=0.05f;
					}
					// The current page is shown with the mapped top-left corner (rect[0], rect[1])
					// as the new origin at the new zoom.
					this.view.viewer.showDestination(this.view.viewer.getCurrentPageNo(), rect[0], rect[1], z);
				} 
			} else {
				this.view.drawLabel(this.view.zoomLabel, this.view.dragStart);
				this.view.drawSelection(false);
			} 
			// Each mode 3 release returns to mode 1 and drops both rectangles, whether or not it
			// zoomed.
			this.view.setCursorMode(1);
			this.view.selectionRect = null;
			this.view.signatureRect = null;
		} else if (this.view.cursorMode == 4) {
			if (Math.abs(this.view.dragStart.x - this.view.dragEnd.x) > 5 && Math.abs(this.view.dragStart.y - this.view.dragEnd.y) > 5) {
				AffineTransform inverse = this.view.getTransform(true);
				if (inverse != null) {
					float[] rect = { Math.min(this.view.dragStart.x, this.view.dragEnd.x), Math.min(this.view.dragStart.y, this.view.dragEnd.y), Math.max(this.view.dragStart.x, this.view.dragEnd.x), Math.max(this.view.dragStart.y, this.view.dragEnd.y) };
					inverse.transform(rect, 0, rect, 0, 2);
					// Mode 4 keeps its mode after the release; its result is selectionRect in page
					// units, truncated to int, together with the page it was drawn on.
					this.view.currentPage = this.view.viewer.getCurrentPageNo();
					// min and abs are applied again because the transform can swap the order of
					// the mapped corners, for example when it flips the y axis.
					Rectangle r1 = new Rectangle((int)Math.min(rect[0], rect[2]), (int)Math.min(rect[1], rect[3]), (int)Math.abs(rect[2] - rect[0]), (int)Math.abs(rect[3] - rect[1]));
					this.view.selectionRect = r1;
				} 
			} else {
				this.view.selectionRect = null;
			} 
		} else {
			// Any other mode resets to mode 1 and clears both rectangles.
			this.view.setCursorMode(1);
			this.view.selectionRect = null;
			this.view.signatureRect = null;
		} 
	}
	
	@Override
	public void mouseMoved(MouseEvent evt) {
		if (this.view.page == null)
			return; 
		if (this.view.findLinkDestination(evt) != null && this.view.cursorMode != 4)
			this.view.setCursorMode((this.view.findLinkDestination(evt) != null) ? 2 : 1); 
	}
	
	@Override
	public void mouseDragged(MouseEvent evt) {
		if (this.view.page == null)
			return; 
		this.view.dragEnd = evt.getPoint();
		if (this.view.cursorMode == 3) {
			// The rectangle stays in screen pixels while dragging. signatureRect still holds the
			// rectangle from the previous drag event when drawSelection runs, and only afterwards
			// takes the new one.
			this.view.selectionRect = new Rectangle(Math.min(this.view.dragStart.x, this.view.dragEnd.x), Math.min(this.view.dragStart.y, this.view.dragEnd.y), Math.abs(this.view.dragEnd.x - this.view.dragStart.x), Math.abs(this.view.dragEnd.y - this.view.dragStart.y));
			if (this.view.signatureRect == null)
				this.view.signatureRect = new Rectangle(this.view.selectionRect.x, this.view.selectionRect.y, 0, 0); 
			this.view.drawSelection((this.view.signatureRect != null));
			this.view.signatureRect = this.view.selectionRect;
		} else if (this.view.cursorMode == 4) {
			this.view.selectionRect = new Rectangle(Math.min(this.view.dragStart.x, this.view.dragEnd.x), Math.min(this.view.dragStart.y, this.view.dragEnd.y), Math.abs(this.view.dragEnd.x - this.view.dragStart.x), Math.abs(this.view.dragEnd.y - this.view.dragStart.y));
			// On the first drag event, signatureRect starts as a zero-size rectangle at the
			// corner. drawPlacementRect(false) then runs once before the drawPlacementRect(true)
			// that every event makes.
			if (this.view.signatureRect == null) {
				this.view.signatureRect = new Rectangle(this.view.selectionRect.x, this.view.selectionRect.y, 0, 0);
				this.view.drawPlacementRect(false);
			} 
			if (this.view.signatureRect != null)
				this.view.drawPlacementRect(true); 
			this.view.signatureRect = this.view.selectionRect;
		} 
	}
}
