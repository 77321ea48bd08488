/*
 * Keeps one PDF page, its zoom, rotation, links and a drag selection in step with a
 * DocumentNavigator. The constructor registers the view with the navigator and installs mouse and
 * resize handlers; from then on the navigator drives it through numeric hints in onUpdate, which
 * reload the page, resize, move and repaint the component. getPreferredSize derives the size from
 * the page's window rectangle, the enclosing viewport and the zoom mode, and in the fit modes it
 * also rewrites zoom, so paint and the hint handlers see a fresh zoom only after calling it. paint
 * draws the page directly or, in binarize mode, through an off-screen gray image thresholded by
 * JAI. Selection outlines and descriptions are XOR-drawn straight onto the component, outside the
 * paint cycle.
 */
package com.fenvibex.pdf.interaction;

import com.fenvibex.gui.errors.ErrorHandler2;
import com.fenvibex.display.image.PageViewBase;
import com.fenvibex.logging.Log;
import com.fenvibex.pdf.viewer.PdfViewerPanel;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.pdftools.pdfviewer.PdfAnnotation;
import com.pdftools.pdfviewer.PdfDestination;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.renderable.ParameterBlock;
import java.util.LinkedList;
import java.util.List;

import javax.media.jai.JAI;
import javax.media.jai.RenderedOp;
import javax.swing.JViewport;


/**
 * Shows the current page of a DocumentNavigator and reacts to its hints. The navigator must also
 * be a ViewRegistry, or the constructor's cast throws ClassCastException.
 */
public class PageView extends PageViewBase implements ViewObserver {

	/**
	 * When true, paint takes the JAI Binarize path; changed only through setBinarize.
	 */
	private boolean binarize = false;

	/**
	 * Threshold handed to Binarize; -1 until hint 11 supplies one, and kept while binarize is off.
	 */
	private int binarizeThreshold = -1;

	private LanguageManager messages = null;

	private SwingUiHelper settings = null;

	int selectedIndex = -1;

	/**
	 * Localized text read once in the constructor under the key ID_TXT_ZOOM_TO.
	 */
	String zoomToLabel = null;

	protected PdfViewerPanel viewerPane = null;

	/**
	 * Scale on top of pointScale. The zoom hints and the link hint clamp it to 0.05..4.0, and
	 * getPreferredSize overwrites it in the two fit modes.
	 */
	private float zoom = 1.0f;

	/**
	 * One of the ZOOM_* constants; zoom and link hints reset it to custom, and hint 6 sets it from
	 * the caller's Integer.
	 */
	private int pageViewMode = ZOOM_CUSTOM_P;

	/**
	 * Rotation reported by the page when it was loaded; the rotate hint subtracts it, and close
	 * resets it to 0.
	 */
	private int rotation;


	/**
	 * Fixed at 4/3 in the constructor and multiplied with zoom to turn window-rectangle units into
	 * pixels: 600 units at zoom 1.0 give 800 pixels.
	 */
	final float pointScale;


	/**
	 * The selection painters and clearSelectionOverlay return early while either drag point is
	 * null.
	 */
	Point dragStart = null;

	Point dragEnd = null;

	/**
	 * Link annotations of the current page, refreshed on each page load and nulled on close;
	 * findLinkAt scans them in array order.
	 */
	private PdfAnnotation[] links = null;

	/**
	 * Outline drawn last; XOR painting with erase draws it again to remove it before selectionRect
	 * is drawn.
	 */
	Rectangle previousSelection = null;

	Rectangle selectionRect = null;

	/**
	 * One of the *_MODE constants; setCursorMode stores only known values.
	 */
	int cursorMode = NAVIGATOR_MODE;

	private static final int NAVIGATOR_MODE = 1;

	private static final int ZOOMING_MODE = 2;

	private static final int SELECTION_MODE = 3;

	private static final int OUTPUT_MODE = 4;

	private static final int ZOOM_CUSTOM_P = 0;

	private static final int ZOOM_FITWIDTH = 1;

	private static final int ZOOM_FITPAGE = 2;


	/**
	 * Supplies the current page and page numbers; the constructor also casts it to ViewRegistry to
	 * register this view.
	 */
	DocumentNavigator pageSource = null;

	java.util.List pending = new LinkedList();

	public PageView(DocumentNavigator pageSource, PdfViewerPanel pdfViewerPane) {


		Log.debug("processing ...");


		this.pageSource = pageSource;
		this.viewerPane = pdfViewerPane;


		this.pointScale = (4.0f / 3.0f);

		zoom = 1.0f;

		page = null;

		links = null;

		this.cursorMode = NAVIGATOR_MODE;

		// Both helpers must be fetched before the label lookup and the platform check below use
		// them.
		settings = viewerPane.getOptions();

		messages = viewerPane.getResources();

		Log.debug("instance of PdfViewerPane >" + viewerPane + "<");

		zoomToLabel = messages.getText("ID_TXT_ZOOM_TO");

		// Outside Windows the component declares itself opaque, so Swing does not paint what lies
		// behind it first.
		if (!settings.isWindows()) {

			setOpaque(true);
		}

		// One handler instance receives both button and motion events.
		PageMouseHandler pageMouseHandler = new PageMouseHandler(this);
		this.addMouseListener(pageMouseHandler);
		this.addMouseMotionListener(pageMouseHandler);


		((ViewRegistry) this.pageSource).addView(this);
		this.addComponentListener(new PageResizeListener(this));

	}

	/**
	 * Repaints only on an effective change: switching the mode, or a new threshold while the mode
	 * is on. A threshold set while off is stored silently and used once the mode is switched on.
	 */
	private void setBinarize(boolean mode, int level) {

		boolean sentUpdate = false;

		if ((binarize != mode) || (mode && binarizeThreshold != level)) {

			sentUpdate = true;
		}

		binarize = mode;
		binarizeThreshold = level;
		
		if ( true == sentUpdate){
			repaint();
		}


	}

	/**
	 * In XOR mode, painting the same rectangle twice restores the pixels. So with erase the
	 * previous rectangle is painted again to remove it before the new one is drawn. The previous
	 * outline is erased only in that case.
	 */
	final void paintSelectionXor(boolean erase) {

		if ((dragStart == null) || (dragEnd == null) || selectionRect == null) {

			return;

		}

		// Draws straight onto the component, outside paint, so the next repaint replaces this
		// overlay.
		Graphics g = getGraphics();

		g.setXORMode(java.awt.Color.white);

		// With white as XOR color, each filled pixel is flipped by (248,250,255) XOR white =
		// (7,5,0), a faint tint that a second identical fill removes.
		g.setColor(new Color(248, 250, 255));


		if (erase && previousSelection != null) {

			g.fillRect(previousSelection.x, previousSelection.y, previousSelection.width,
					previousSelection.height);
		}


		g.fillRect(selectionRect.x, selectionRect.y, selectionRect.width, selectionRect.height);


		// The outline is XOR-drawn too, so it also vanishes when the same rectangle is drawn
		// again.
		g.setColor(PdfViewerPanel.darkBlue);

		if (erase && previousSelection != null) {

			g.drawRect(previousSelection.x, previousSelection.y, previousSelection.width,
					previousSelection.height);

		}

		g.drawRect(selectionRect.x, selectionRect.y, selectionRect.width, selectionRect.height);

		g.dispose();

	}

	/**
	 * Drops both rectangles but keeps the drag points, so later XOR painting returns early; output
	 * mode keeps the crosshair cursor.
	 */
	public void endSelection() {

		cursorMode = OUTPUT_MODE;


		selectionRect = null;
		previousSelection = null;

		setCursorMode(cursorMode);
	}

	public int getCursorMode() {

		return cursorMode;
	}

	public void cancelSelection() {

		cursorMode = NAVIGATOR_MODE;
		setCursorMode(cursorMode);

		// Must run before the rectangles are nulled, since it returns early without selectionRect.
		clearSelectionOverlay();

		selectionRect = null;
		previousSelection = null;
	}

	public Rectangle getSelectionRect() {
		return selectionRect;
	}

	public int getPageIndex() {
		return selectedIndex;
	}

	/**
	 * Paints plain white, not XOR, so it covers the outlines instead of toggling them; nothing is
	 * drawn without a previous outline.
	 */
	private void clearSelectionOverlay() {

		if (dragStart == null || dragEnd == null || selectionRect == null) {

			return;
		}

		Graphics g = getGraphics();
		g.setColor(Color.white);



		if (previousSelection != null) {

			g.drawRect(previousSelection.x, previousSelection.y, previousSelection.width,
					previousSelection.height);

			g.drawRect(selectionRect.x, selectionRect.y, selectionRect.width, selectionRect.height);
		}
		g.dispose();
	}

	/**
	 * Maps one point with the base class's transform; findLinkAt passes true for mouse points, the
	 * link hint's float variant passes false for destinations. Returns null without a transform,
	 * and the int cast truncates toward zero: 12.9 becomes 12.
	 */
	private Point toPageCoords(Point base, boolean inverse) {

		AffineTransform tr = getTransform(inverse);
		if (tr == null)
			return null;

		float[] pt = new float[] { base.x, base.y };

		tr.transform(pt, 0, pt, 0, 1);

		return new Point((int) pt[0], (int) pt[1]);
	}

	/**
	 * Same mapping as toPageCoords but keeps the fractional part.
	 */
	private Point2D.Float toPageCoordsFloat(Point2D.Float base, boolean inverse) {
		AffineTransform tr = getTransform(inverse);
		if (tr == null)
			return null;

		float[] pt = new float[] { base.x, base.y };
		tr.transform(pt, 0, pt, 0, 1);

		return new Point2D.Float(pt[0], pt[1]);

	}

	/**
	 * Selection and output modes share the crosshair cursor.
	 */
	void setCursorMode(int mode) {

		switch (mode) {

		case NAVIGATOR_MODE:

			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			break;

		case ZOOMING_MODE:

			this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

			break;

		case SELECTION_MODE:
			this.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));

			break;

		case OUTPUT_MODE:
			this.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));

			break;

		default:
			// unknown modes leave the current mode unchanged
			return;
		}
		cursorMode = mode;
	}

	/**
	 * On macOS this only logs. Elsewhere the text is XOR-drawn onto the component, so drawing the
	 * same text at the same spot again removes it.
	 */
	void drawDescription(String text, Point location) {

		if (settings.isMac()) {

			if (Log.isDebugEnabled()) {
				Log.debug("This is a MacOSX, do not paint Description");
			}

			return;
		}

		Graphics g = getGraphics();

		g.setXORMode(Color.white);

		g.setFont(PdfViewerPanel.smallFont);
		g.setColor(PdfViewerPanel.darkBlue);

		g.drawString(text, location.x, location.y);
		g.dispose();

	}

	/**
	 * Same XOR drawing as paintSelectionXor, preceded by a debug log line.
	 */
	final void repaintSelection(boolean erase) {

		Log.debug("processing");

		if (dragStart == null || dragEnd == null || selectionRect == null) {
			return;
		}

		Graphics g = getGraphics();
		g.setXORMode(java.awt.Color.white);

		g.setColor(new Color(248, 250, 255));

		if ((erase) && previousSelection != null) {
			g.fillRect(previousSelection.x, previousSelection.y, previousSelection.width,
					previousSelection.height);
		}

		g.fillRect(selectionRect.x, selectionRect.y, selectionRect.width, selectionRect.height);

		g.setColor(PdfViewerPanel.darkBlue);
		if ((erase) && previousSelection != null) {
			g.drawRect(previousSelection.x, previousSelection.y, previousSelection.width,
					previousSelection.height);
		}
		g.drawRect(selectionRect.x, selectionRect.y, selectionRect.width, selectionRect.height);
		g.dispose();

	}





	/**
	 * Returns the destination of the first link whose rectangle contains the mouse point mapped to
	 * page coordinates, so earlier entries win where rectangles overlap. Null when the pane
	 * disables links, the page has none, no transform exists or no rectangle matches.
	 */
	PdfDestination findLinkAt(MouseEvent event) {


		if (viewerPane.isLinksDisabled() || links == null || links.length == 0) {

			return null;
		}

		PdfDestination dest = null;
		Point eventPoint = toPageCoords(event.getPoint(), true);
		if (eventPoint == null)
			return null;

		for (int i = 0; i < links.length; i++) {
			if (links[i].rect.contains(eventPoint)) {
				dest = links[i].dest;

				break;

			}

		}

		return dest;
	}

	/**
	 * Does nothing while the pane has no content; otherwise every hint first cancels the selection
	 * before changing page, size or zoom.
	 */
	public void onUpdate(int hint, Object params) {

		Log.debug("processing..." + Thread.currentThread());


		if (!viewerPane.hasContent()) {

			return;

		}

		cancelSelection();

		float zoomFactor = 1.0f;

		Point location = new Point();

		Dimension size = null;


		switch (hint) {

		// Hint 0 releases the old page with destroyObject, loads the current one and resizes the
		// component to it.
		case 0:

			Log.debug("processing... HINT_SETSIZE");

			size = null;

			if (page != null) {

				page.destroyObject();
			}

			page = pageSource.getCurrentPdfPage();

			Log.debug("inizialized page " + page);

			if (null != page) {

				rotation = page.getRotate();
				links = page.getLinks();
			}

			size = getPreferredSize();

			setSize(size);

			repaint();

			Log.debug("processing... HINT_SETSIZE completed");

			break;

		// Hint 2 with a page open releases it and resets rotation, links, zoom and view mode to
		// their defaults before resizing.
		case 2:

			Log.debug("processing... HINT_CLOSE");

			size = null;


			if (page != null) {

				setCursorMode(NAVIGATOR_MODE);

				page.destroyObject();
				page = null;

				rotation = 0;
				links = null;
				zoom = 1.0f;
				pageViewMode = ZOOM_CUSTOM_P;
				repaint();
				size = getPreferredSize();
				setSize(size);

				break;
			}

			// without an open page this continues as a page change

		case 1:

			// Hint 1 swaps pages like hint 0 but leaves the component size as it is, then lets the
			// pane update its buttons.
			Log.debug("processing... HINT_PAGECHANGE");

			if (page != null) {

				page.destroyObject();
			}

			page = pageSource.getCurrentPdfPage();

			Log.debug("inizialized page " + page);

			if (page != null) {

				rotation = page.getRotate();
				links = page.getLinks();

			}

			Log.debug("processing... HINT_PAGECHANGE going to repaint ..");

			repaint();

			viewerPane.updateButtons();

			break;

		case 3:

		case 4:

		case 5:

			Log.debug("processing... HINT_ZOOM...");

			// Any zoom hint leaves the fit modes, so getPreferredSize uses zoom as set here
			// instead of recomputing it.
			pageViewMode = ZOOM_CUSTOM_P;

			double factor;

			// 5 carries an absolute zoom, 3 zooms in and 4 zooms out by one step
			if (hint == 5) {

				float zoomFactor2 = ((Float) params).floatValue();
				// factor is new zoom over old: going from 2.0 to 1.0 gives 0.5.
				factor = zoomFactor2 / zoom;
				zoom = zoomFactor2;

			} else {

				// One step is ten percent: zoom 1.0 goes to 1.1 when zooming in and to about 0.909
				// when zooming out. For all three hints, factor is the ratio of new to old zoom,
				// adjusted below when the zoom is clamped.
				factor = (hint == 3) ? 1.1 : 1 / (1.1);

				zoom = (float) (zoom * factor);

			}

			Log.debug(" calculated zoom factor = " + zoom);

			// Clamping scales factor by the same ratio so it stays new over old zoom: 3.8 * 1.1 =
			// 4.18 clamps to 4.0, and factor becomes 1.1 * 4.0 / 4.18, about 1.053, which equals
			// 4.0 / 3.8.
			if (zoom < 0.05f) {
				Log.debug("zoom factor < MIN, sets to 0.05");
				factor *= 0.05f / zoom;
				zoom = 0.05f;
			}

			else if (zoom > 4.0f) {
				Log.debug("toom factor > MAX, sets to 4.0");
				factor *= 4.0f / zoom;
				zoom = 4.0f;
			}

			Log.debug(" results zoom factor = " + zoom);

			Container parent = this.getParent();

			Log.debug(" parent component = " + parent);


			location = getLocation();

			size = getParent().getSize();


			// Equals location * factor - half * (factor - 1), which keeps the page point at the
			// parent's center in place: x = -100, parent width 400, factor 1.1 gives (-100 -
			// 18.18) * 1.1 = -130, and the centered page point moves from 300 to 330.
			Point p1 = new Point((int) ((location.x - (size.width / 2) * (1 - (1 / factor))) * factor),
					(int) ((location.y - (size.height / 2) * (1 - (1 / factor))) * factor));

			Log.debug("location p1 = " + p1);

			setSize(getPreferredSize());
			setLocation(p1);
			repaint();

			break;

		case 6:

			Log.debug("processing... HINT_CHANGEVIEW");

			// params must be an Integer holding one of the ZOOM_* constants; getPreferredSize then
			// derives zoom for the fit modes.
			pageViewMode = ((Integer) params).intValue();

			Log.debug("pageView = " + this.pageViewMode);

			setSize(getPreferredSize());

			repaint();

			Log.debug("processing... HINT_CHANGEVIEW completed");

			break;

		case 7:

			// rotation: 1 turns right, 2 turns left, 0 resets
			int direction = ((Integer) params).intValue();


			// Each turn is measured from the load-time rotation: with a page loaded at 0 and
			// turned right once, getRotate is 90, so the next right turn sets 90 - 0 + 90 = 180. A
			// page must be open here, and other direction values only resize and repaint.
			if (direction == 1) {

				page.setRotate(page.getRotate() - rotation + 90);

			} else if (direction == 2) {


				page.setRotate(page.getRotate() - rotation - 90);

			} else if (direction == 0) {


				page.setRotate(0);
			}

			setSize(getPreferredSize());
			repaint();

			break;

		case 9:

			// go to a link destination
			PdfDestination dest = (PdfDestination) params;
			Point2D.Float pt = new Point2D.Float(dest.x, dest.y);

			pageViewMode = ZOOM_CUSTOM_P;


			if ((dest.pageNo != pageSource.getCurrentPageNumber()) && (dest.pageNo != 0)) {

				pageSource.goToPage(dest.pageNo);

			}


			if (dest.z != 0) {

				zoomFactor = dest.z;

			} else {

				zoomFactor = 1;

			}

			zoom = zoomFactor;

			if (zoom < 0.05f) {
				Log.debug("zoomFactor < MIN, sets to 0.05");
				zoom = 0.05f;
			} else if (zoom > 4.0f) {
				Log.debug("zoomFactor > MAX, sets to 4.0");
				zoom = 4.0f;
			}

			Log.debug("zoomFactor = " + zoom);

			setSize(getPreferredSize());

			pt = toPageCoordsFloat(pt, false);

			// The negative location scrolls the mapped point to the parent's top-left: a point
			// mapped to (300, 120) puts the component at (-300, -120).
			setLocation((int) -pt.x, (int) -pt.y);

			repaint();

			viewerPane.disableMenus();

			viewerPane.disableButtons();

			viewerPane.refreshZoomState();

			viewerPane.updateButtons();

			break;

		case 10:

			Log.debug("HINT_SETBW: going to sets mode - setBWMode()");

			// Hints 10 and 11 each change one binarize setting and keep the other.
			this.setBinarize(((Boolean) params).booleanValue(), this.binarizeThreshold);
			break;

		case 11:
			Log.debug("HINT_BWTHRESHOLD: going to sets mode - setBWMode()");
			this.setBinarize(this.binarize, ((Integer) params).intValue());
			break;

		default:

			break;

		}

	}

	/**
	 * Climbs the parent chain to the nearest JViewport, or returns null when no ancestor is one.
	 */
	private JViewport getViewport() {
		Container parent = this.getParent();
		while (parent != null && !(parent instanceof JViewport)) {
			parent = parent.getParent();
		}

		return (JViewport) parent;
	}

	@Override
	public Dimension getPreferredSize() {

		Log.debug("processing ...");

		// Without a page the current size is kept; otherwise the size comes from the page's window
		// rectangle in one of three ways.
		if (page == null) {
			return this.getSize();
		}


		Rectangle rotationRect = page.getWindowRectangle();

		Log.debug(" WindowRectangle " + rotationRect);


		JViewport p = null;

		Dimension size = null;

		float resultWidth;

		float resultHeight;

		int pageBorder = 3;

		p = getViewport();



		size = p.getSize();
		Log.debug(" parent component >" + p.getClass().getSimpleName() + "<");
		Log.debug(" parent component >" + p + "<");

		if (pageViewMode == ZOOM_FITWIDTH) {


			resultWidth = p.getWidth();
			resultHeight = p.getHeight();

			float widthView = (float) p.getWidth() / rotationRect.width / pointScale;
			float heightView = (float) p.getHeight() / rotationRect.height / pointScale;



			// Zoom is chosen so the scaled width equals the viewport width, and height follows:
			// viewport 800 wide and a 600 by 800 rectangle give zoom 800 / 600 / (4/3) = 1.0 and
			// height 800 * 4/3, truncated to 1066.
			zoom = ((float) p.getWidth() / rotationRect.width / pointScale);

			Log.debug("  fit width w=" + resultWidth + " h=" + resultHeight);

			return new Dimension((int) resultWidth, (int) (rotationRect.height * pointScale * zoom));

		} else if (pageViewMode == ZOOM_FITPAGE) {

			// Keeps a 3-pixel border and takes the smaller fitting zoom so the whole page fits;
			// the returned size is the inner viewport, not the scaled page. An inner 797 by 597
			// area with a 600 by 800 rectangle gives zoom about 0.56.
			resultWidth = p.getWidth() - pageBorder;
			resultHeight = p.getHeight() - pageBorder;

			float widthView = resultWidth / rotationRect.width / pointScale;
			float heightView = resultHeight / (rotationRect.height) / pointScale;

			zoom = widthView < heightView ? widthView : heightView;

			Log.debug("  fit page w=" + resultWidth + " h=" + resultHeight);

			return new Dimension((int) resultWidth, (int) resultHeight);

		} else {


			// Custom mode scales by pointScale * zoom: 600 by 800 at zoom 1.5 gives 1200 by 1600.
			resultWidth = (rotationRect.width * (pointScale) * zoom);

			resultHeight = (rotationRect.height * (pointScale) * zoom);

			Log.debug("  elsewise w=" + (int) resultWidth + " h=" + (int) resultHeight);

			return new Dimension((int) resultWidth, (int) resultHeight);

		}

	}


	public synchronized float getZoom() {
		return this.zoom;
	}


	@Override
	public synchronized void paint(Graphics aGraphics) {

		Log.debug("processing...");
		Log.debug("processing..." + Thread.currentThread());

		if (null == page) {

			Log.debug("instance page is null!");
			aGraphics.setColor(PdfViewerPanel.grayColor);
			aGraphics.fillRect(0, 0, getWidth(), getHeight());

			Log.debug("going to refresh of displaed zoom in viewer pane");
			viewerPane.refreshZoomState();
			return;

		}



		// Also refreshes zoom in the fit modes before drawing.
		Dimension size = this.getPreferredSize();


		if (true == binarize) {

			java.awt.Rectangle rect = new java.awt.Rectangle(size.width, size.height);

			// The page is drawn into an 8-bit gray image of the component's size, which JAI's
			// Binarize operation thresholds at binarizeThreshold into a two-level image drawn at
			// the origin, without super.paint or the gray frame.
			BufferedImage bufferedImage = new BufferedImage(this.getWidth(),
					this.getHeight(), BufferedImage.TYPE_BYTE_GRAY);

			Graphics2D imageGraphics = bufferedImage.createGraphics();
			page.draw(imageGraphics, rect);
			imageGraphics.dispose();


			ParameterBlock pb = new ParameterBlock();

			pb.add((double) binarizeThreshold);
			pb.addSource(bufferedImage);


			RenderedOp op = JAI.create("Binarize", pb);


			((Graphics2D) aGraphics).drawRenderedImage(op, new AffineTransform());
		} else {

			super.paint(aGraphics);

			Graphics2D g2 = (Graphics2D) aGraphics;

			try {

				Log.debug("processing by try ...");

				this.removeAll();

				java.awt.Rectangle rect = new java.awt.Rectangle(size.width, size.height);


				Log.debug(" rect.width=" + rect.width + " rect.height=" + rect.height + "  location rect.x="
						+ rect.x + "rect.y=" + rect.y);



				Log.debug("going to draw a page by an instance page=" + page);

				// Failures are caught below: each paints the area gray and goes to ErrorHandler2;
				// all but NullPointerException also switch the pane to fit-width, and
				// OutOfMemoryError is the only one not logged through Log.
				page.draw(g2, rect);

				// A gray frame outlines the page rectangle.
				g2.setColor(Color.gray);
				g2.draw(rect);

				Log.debug("completed a drawing a page ");

			} catch (NullPointerException e) {

				Log.error(e.toString(), e);

				aGraphics.setColor(PdfViewerPanel.grayColor);
				aGraphics.fillRect(0, 0, getWidth(), getHeight());

				ErrorHandler2.getInstance().report(e, null, ErrorHandler2.LEVEL_ERROR);


			} catch (OutOfMemoryError e) {

				aGraphics.setColor(PdfViewerPanel.grayColor);
				aGraphics.fillRect(0, 0, getWidth(), getHeight());



				viewerPane.zoomToWidth();

				ErrorHandler2.getInstance().report(e, null, ErrorHandler2.LEVEL_ERROR);


			} catch (java.lang.StackOverflowError e) {

				Log.error(e.toString(), e);

				aGraphics.setColor(PdfViewerPanel.grayColor);
				aGraphics.fillRect(0, 0, getWidth(), getHeight());

				viewerPane.zoomToWidth();

				ErrorHandler2.getInstance().report(e, null, ErrorHandler2.LEVEL_ERROR);


			} catch (Exception e) {

				Log.error(e.toString(), e);

				aGraphics.setColor(PdfViewerPanel.grayColor);
				aGraphics.fillRect(0, 0, getWidth(), getHeight());
				viewerPane.zoomToWidth();
				ErrorHandler2.getInstance().report(e, null, ErrorHandler2.LEVEL_ERROR);


			}

		}




		Log.debug("going to refresh of displaed zoom in viewer pane");

		// Runs after both drawing paths, so the pane shows the zoom getPreferredSize may have just
		// recomputed.
		viewerPane.refreshZoomState();

	}

}
