/*
 * Turns mouse gestures on a DocumentView into link navigation, zoom-to-rectangle and measure
 * rectangles. All state lives on the viewer: mode, pressPoint, dragPoint, markRect, lastMarkRect
 * and rectPage. mousePressed records the press and picks a mode, mouseDragged rebuilds markRect
 * from press and drag points, and mouseReleased acts on the gesture and mostly returns to
 * MODE_NONE. Zoom gestures are only honoured while the viewer's zoom lies within 0.05 to 4.0.
 */
package com.fenvibex.pdf.interaction;

import com.fenvibex.log.Logger2;
import com.pdftools.pdfviewer.PdfDestination;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;

class ViewerMouseHandler extends MouseAdapter implements MouseMotionListener {
	/**
	 * View whose mode, points and mark rectangles this handler reads and writes across events.
	 */
	final DocumentView viewer;

	ViewerMouseHandler(DocumentView viewer) {
		this.viewer = viewer;
	}

	// mouse listener implementation
	@Override
	public void mousePressed(MouseEvent e) {
		if (!viewer.pageView.isReady())
			return;
		// Anchor for every later drag rectangle and click-tolerance test.
		viewer.pressPoint = e.getPoint();
		if (viewer.mode == DocumentView.MODE_ZOOM) {
			// Clears mark, selection, text highlight and overlays so a new zoom drag starts on a
			// clean page.
			viewer.pageView.setMarkVisible(false);
			viewer.pageView.setSelectionVisible(false);
			// if text used to be selected, now deselect
			viewer.pageView.setTextVisible(false);
			viewer.pageView.clearOverlays();
		} else if (viewer.mode == DocumentView.MODE_NONE
				|| viewer.mode == DocumentView.MODE_HYPERLINK) {
			// A link under the pointer takes precedence over zooming.
			if (DocumentView.findDestination(viewer, e) != null) {
				DocumentView.setMode(viewer, DocumentView.MODE_HYPERLINK);
			} else {
				// Zoom by rectangle is offered only while zoom is in [0.05, 4.0); otherwise the
				// mode falls back to none.
				if ((viewer.getZoom() < 4.0F)
						&& (viewer.getZoom() >= 0.05F)) {
					Logger2.logDebug("sets mode zoom ");
					DocumentView.setMode(viewer, DocumentView.MODE_ZOOM);
					DocumentView.resetPointer(viewer, viewer.viewport,
							viewer.pressPoint);
				} else // set mode none
				{
					Logger2.logDebug("sets mode none ");
					DocumentView.setMode(viewer, DocumentView.MODE_NONE);
				}
			}
		} else if (viewer.mode == DocumentView.MODE_MEASURE) {
			DocumentView.setMode(viewer, DocumentView.MODE_MEASURE);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (!viewer.pageView.isReady())
			return;
		// A release with no recorded press has nothing to act on.
		if (viewer.pressPoint == null) {
			return;
		}
		viewer.dragPoint = e.getPoint();

		if (viewer.mode == DocumentView.MODE_HYPERLINK) {
			PdfDestination dest = DocumentView.findDestination(viewer, e);
			if (dest != null) {
				// Counts as a click only if the pointer moved under 5 pixels on both axes, e.g.
				// press (100,100), release (103,98); a longer drag over a link does not navigate.
				if ((Math.abs(viewer.pressPoint.x - viewer.dragPoint.x) < 5)
						&& (Math.abs(viewer.pressPoint.y - viewer.dragPoint.y) < 5)) {
					viewer.navigator.navigateTo(dest.pageNo, dest.x, dest.y,
							dest.z);
				}
			}
			DocumentView.setMode(viewer, DocumentView.MODE_NONE);
			viewer.markRect = null;
			viewer.lastMarkRect = null;
		} else if (viewer.mode == DocumentView.MODE_ZOOM) {
			Logger2.logDebug(" mouseReleased, mode-zoom ");
			// Zoom out of range: discard the mark and return early, which skips the reset to
			// MODE_NONE at the end.
			if ((viewer.getZoom() < 0.05F)
					|| (viewer.getZoom() >= 4.0F)) {
				Logger2.logDebug("zoom factor < min or >=max ");
				viewer.markRect = null;
				viewer.lastMarkRect = null;
				viewer.showMarkRect(false);
				DocumentView.resetPointer(viewer, viewer.viewport,
						viewer.pressPoint);
				return;
			}
			// A zoom rectangle needs more than 5 pixels of movement on both axes; a smaller drag
			// just clears the mark.
			if ((Math.abs(viewer.pressPoint.x - viewer.dragPoint.x) > 5)
					&& (Math.abs(viewer.pressPoint.y - viewer.dragPoint.y) > 5)) {
				Logger2.logDebug(" mouseReleased, mode-zoom in rect ");
				AffineTransform t = viewer.getTransform(true);
				if (t != null) {
					// set zoom here , depending on marked rectangle
					if ((viewer.getZoom() >= 0.05F)
							&& (viewer.getZoom() < 4.0F)) {
						float[] pagePts = new float[] { viewer.pressPoint.x,
								viewer.pressPoint.y, viewer.dragPoint.x,
								viewer.dragPoint.y };

						// Swap so indices 0 and 1 hold the smaller x and y, whatever the drag
						// direction; that corner becomes the navigation target.
						if (pagePts[2] < pagePts[0]) {
							float x = pagePts[0];
							pagePts[0] = pagePts[2];
							pagePts[2] = x;
						}
						if (pagePts[3] < pagePts[1]) {
							float x = pagePts[1];
							pagePts[1] = pagePts[3];
							pagePts[3] = x;
						}

						// Maps both corners in place through the viewer's transform before the
						// rectangle is measured.
						t.transform(pagePts, 0, pagePts, 0, 2);
						// Fits the whole rectangle into the parent, then divides out baseZoom: a
						// parent of 800x600 and a rectangle of 200x100 give min(4, 6) = 4, and a
						// baseZoom of 2 gives 2.0.
						float zoom1 = (float) Math.min(viewer.getParent()
								.getWidth()
								/ Math.abs(pagePts[2] - pagePts[0]),
								viewer.getParent().getHeight()
										/ Math.abs(pagePts[3] - pagePts[1]))
								/ viewer.baseZoom;
						Logger2.logDebug(" calculated zoom = " + zoom1
								+ " ; max zomm = " + 4.0F);
						// Clamped to the same [0.05, 4.0] range checked elsewhere.
						if (zoom1 > 4.0F) {
							Logger2.logDebug(" sets calculated zoom = " + zoom1
									+ " to max zomm = " + 4.0F);
							zoom1 = 4.0F;
						} else if (zoom1 < 0.05F) {
							Logger2.logDebug(" sets calculated zoom = " + zoom1
									+ " to min zomm = " + 0.05F);
							zoom1 = 0.05F;
						}

						// Stays on the current page, passing the transformed first corner and the
						// new zoom.
						viewer.navigator.navigateTo(viewer.navigator
								.getCurrentPage(), pagePts[0], pagePts[1], zoom1);
					} else {
						DocumentView.resetPointer(viewer, viewer.viewport,
								viewer.pressPoint);
						viewer.showMarkRect(false);
					}
				} else {
					DocumentView.resetPointer(viewer, viewer.viewport,
							viewer.pressPoint);
					viewer.showMarkRect(false);
				}
			} else {
				Logger2.logDebug(" remove text ...");
				DocumentView.resetPointer(viewer, viewer.viewport,
						viewer.pressPoint);
				viewer.showMarkRect(false);
			}

			DocumentView.setMode(viewer, DocumentView.MODE_NONE);
			viewer.markRect = null;
			viewer.lastMarkRect = null;
		} else if (viewer.mode == DocumentView.MODE_MEASURE) {
			// Same more-than-5-pixel rule as zoom; the mode is not reset, so the next press still
			// measures.
			if ((Math.abs(viewer.pressPoint.x - viewer.dragPoint.x) > 5)
					&& (Math.abs(viewer.pressPoint.y - viewer.dragPoint.y) > 5)) {
				AffineTransform t = viewer.getTransform(true);
				if (t != null) {
					float[] pagePts = new float[] {
							Math.min(viewer.dragPoint.x, viewer.pressPoint.x),
							Math.min(viewer.dragPoint.y, viewer.pressPoint.y),
							Math.max(viewer.dragPoint.x, viewer.pressPoint.x),
							Math.max(viewer.dragPoint.y, viewer.pressPoint.y) };

					t.transform(pagePts, 0, pagePts, 0, 2);
					// Remembers which page the measured rectangle belongs to.
					viewer.rectPage = viewer.navigator.getCurrentPage();
					// Re-normalized after the transform in case it reverses an axis; coordinates
					// are truncated to int.
					Rectangle b = new Rectangle(
							(int) Math.min(pagePts[0], pagePts[2]),
							(int) Math.min(pagePts[1], pagePts[3]),
							(int) Math.abs(pagePts[2] - pagePts[0]),
							(int) Math.abs(pagePts[3] - pagePts[1]));
					viewer.markRect = b;
					viewer.pageView.showRectangle();
				}
			}
		} else {
			// Any other mode ends the gesture and clears the mark.
			DocumentView.setMode(viewer, DocumentView.MODE_NONE);
			viewer.markRect = null;
			viewer.lastMarkRect = null;
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		if (viewer.document == null)
			return;
		// Acts only over a link, so the mode can only become MODE_HYPERLINK here; moving off a
		// link leaves the mode unchanged, and measure mode is never replaced.
		if (DocumentView.findDestination(viewer, e) != null) {
			if (viewer.mode != DocumentView.MODE_MEASURE) {
				DocumentView.setMode(
						viewer,
						(DocumentView.findDestination(viewer, e) != null) ? DocumentView.MODE_HYPERLINK
								: DocumentView.MODE_NONE);
			}
		}
	}

	// mouse motion listener implementation

	@Override
	public void mouseDragged(MouseEvent e) {
		Logger2.logDebug("processing...");
		if (viewer.document == null)
			return;
		viewer.dragPoint = e.getPoint();
		// dragPoint is updated even out of range, but no rectangle is built then.
		if ((viewer.getZoom() >= 4.0F)
				|| (viewer.getZoom() <= 0.05F)) {
			return;
		}
		if (viewer.mode == DocumentView.MODE_ZOOM) {

			viewer.markRect = new Rectangle(Math.min(viewer.pressPoint.x,
					viewer.dragPoint.x), Math.min(viewer.pressPoint.y,
					viewer.dragPoint.y), Math.abs(viewer.dragPoint.x
					- viewer.pressPoint.x), Math.abs(viewer.dragPoint.y
					- viewer.pressPoint.y));
			// On the first drag event lastMarkRect is seeded as an empty rectangle at the mark's
			// corner, so showMarkRect receives true.
			if (viewer.lastMarkRect == null)
				viewer.lastMarkRect = new Rectangle(viewer.markRect.x,
						viewer.markRect.y, 0, 0);
			if ((viewer.getZoom() > 0.05F)
					&& (viewer.getZoom() < 4.0F)) {
				Logger2.logDebug(" mouseDragged , going to paintMarkRect... zoom factor="
						+ viewer.getZoom());
				viewer.showMarkRect(viewer.lastMarkRect != null);
			} else {
				viewer.showMarkRect(false);
			}

			// Becomes the previous rectangle for the next drag event.
			viewer.lastMarkRect = viewer.markRect;
		} else {
			// Outside zoom mode the same rectangle is built but drawn through repaintMark.
			viewer.markRect = new Rectangle(Math.min(viewer.pressPoint.x,
					viewer.dragPoint.x), Math.min(viewer.pressPoint.y,
					viewer.dragPoint.y), Math.abs(viewer.dragPoint.x
					- viewer.pressPoint.x), Math.abs(viewer.dragPoint.y
					- viewer.pressPoint.y));
			if (viewer.lastMarkRect == null)
				viewer.lastMarkRect = new Rectangle(viewer.markRect.x,
						viewer.markRect.y, 0, 0);

			if (viewer.lastMarkRect != null) {
				viewer.repaintMark(true);
			}
			viewer.lastMarkRect = viewer.markRect;
		}
	}

}
