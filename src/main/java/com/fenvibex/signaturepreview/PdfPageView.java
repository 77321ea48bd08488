/*
 * Paints one PDF page from the DocumentNavigator and reacts to its numeric commands through
 * handleCommand, such as reload, zoom, fit, rotate and go to destination. getPreferredSize derives
 * the component size from the page's window rectangle, the 96 dpi point-to-pixel factor and zoom;
 * the fit modes recompute zoom from the enclosing JViewport. getTransform builds the
 * page-to-component transform and its inverse on first use and caches them. handleCommand and
 * ResizeListener clear that cache so it is rebuilt for the current size. Selection rectangles and
 * labels are drawn in XOR mode directly on getGraphics, outside paint.
 */
package com.fenvibex.signaturepreview;

import com.fenvibex.gui.errors.ErrorHandler2;
import com.fenvibex.logging.Log;
import com.fenvibex.pdf.interaction.DocumentNavigator;
import com.fenvibex.pdf.interaction.HintListener;
import com.fenvibex.pdf.interaction.HintSource;
import com.fenvibex.pdf.viewer.PdfViewerPanel;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.pdftools.pdfviewer.PdfAnnotation;
import com.pdftools.pdfviewer.PdfDestination;
import com.pdftools.pdfviewer.PdfViewerPage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JViewport;

/**
 * Internal view of the PDF document. This is where the PDF page is painted.
 */
public class PdfPageView extends JComponent implements HintListener {
  /** the language manager */
  private LanguageManager texts = null;

  /** the (SWING) ui helper */
  private SwingUiHelper settings = null;

  int currentPage = -1;

  /** the set background */
  private Color background = null;

  /**
   * Zoom label text.
   */

  String zoomLabel = null;

  /**
   * List of overlays to be painted.
   */
  List overlays = new LinkedList();

  /**
   * Supplies the UI helper and strings at construction, and the flag that handleCommand checks
   * before doing anything.
   */
  protected PreviewDialog host;

  /**
   * Fields handled by handleCommand
   */
  private float zoom;
  /**
   * 0 means free zoom, 1 means fit width and 2 means fit page, as read by getPreferredSize; the
   * zoom and destination commands reset it to 0.
   */
  private int fitMode;
  /**
   * Rotation read from the page when it was loaded or when a destination was reached; the rotate
   * command computes the new angle relative to it.
   */
  private int rotation;
  /**
   * Pixels per PDF point: 96 dpi screen pixels over 72 points per inch.
   */
  final float pointsToPixels;
  Point dragStart;
  Point dragEnd;
  /**
   * Link annotations of the loaded page; their rectangles are in page coordinates, not component
   * pixels.
   */
  private PdfAnnotation [] links;
  Rectangle signatureRect;
  Rectangle selectionRect;
  /**
   * Mode last accepted by setCursorMode, 1 to 4.
   */
  int cursorMode;


  /**
   * Reference to the lower level layer...
   */
  final DocumentNavigator viewer;

  /**
   * A null value means the transform is rebuilt on the next getTransform call.
   */
  private AffineTransform windowToViewport = null;
  private AffineTransform viewportToWindow = null;
  /**
   * Null until a reload command loads a page; paint then only fills the empty-page color.
   */
  PdfViewerPage page;

  /**
   * Erases the current selection
   * @param withSignatureRect true if selection rect should also be removed
   *             prior to setting the new selection
   */
  private void eraseSelection(boolean withSignatureRect) {
    // Nothing is erased unless a drag has both end points and a selection rectangle exists.
    if (dragStart == null || dragEnd == null || selectionRect == null)
      return;

    Graphics g = getGraphics();
    // XOR mode makes painting the same shape twice restore the pixels beneath, so erasing repeats
    // the drawing steps of drawSelection.
    g.setXORMode(Color.WHITE);

    // erase rectangle
    g.setColor(new Color((int)0xf8, (int)0xfa, (int)0xff));
    if (withSignatureRect && signatureRect != null) {
      g.fillRect(signatureRect.x, signatureRect.y,
                 signatureRect.width, signatureRect.height);

    }

    g.fillRect(selectionRect.x, selectionRect.y,
               selectionRect.width, selectionRect.height);


    g.setColor(PdfViewerPanel.labelColor);
    // Outlines are redrawn only when the signature rectangle is included and present.
    if (withSignatureRect && signatureRect != null) {
      g.drawRect(signatureRect.x, signatureRect.y,
                 signatureRect.width, signatureRect.height);
      g.drawRect(selectionRect.x, selectionRect.y,
                 selectionRect.width, selectionRect.height);

    }
  }


  /**
   * With inverse true this maps component pixels to page coordinates, and with false the reverse.
   * Fractions are truncated by the int cast. It returns null when there is no page or the
   * transform cannot be inverted.
   */
  private Point transformPoint(Point p, boolean inverse) {
    AffineTransform at = getTransform(inverse);
    if (at == null)
      return null;

    float t[] = new float[2];
    t[0] = p.x;
    t[1] = p.y;
    at.transform(t, 0, t, 0, 1);
    return new Point((int)t[0], (int)t[1]);
  }


  /**
   * Float variant of transformPoint, so destination coordinates keep their fractions until the
   * final cast.
   */
  private Point2D.Float transformPoint2D(Point2D.Float p, boolean inverse) {
    AffineTransform at = getTransform(inverse);
    if (at == null)
      return null;

    float t[] = new float[2];
    t[0] = p.x;
    t[1] = p.y;
    at.transform(t, 0, t, 0, 1);
    return new Point2D.Float(t[0], t[1]);
  }


  /**
   * Sets the cursor for the given mode (1 = default, 2 = hand,
   * 3 and 4 = crosshair).
   */
  private void setCursorMode(int cursorMode) {
    switch (cursorMode) {
    case 1:
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      break;

    case 2:
      setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      break;

    case 3:
      setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
      break;

    case 4:
      setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
      break;

    // Unknown modes keep both the cursor and cursorMode unchanged.
    default:
      return;
    }

    this.cursorMode = cursorMode;
  }


  /*-----------------------------------------------------------------------*\
    Constructor
  \*-----------------------------------------------------------------------*/

  public PdfPageView(DocumentNavigator viewer, PreviewDialog host) {
    this.viewer  = viewer;
    this.host    = host;

    // 96 / 72 = 1.3333334.
    this.pointsToPixels = 1.3333334f; // 96dpi
    zoom = 1.0f;
    page = null;

    links = null;
    cursorMode = 1;

    this.settings = this.host.getUiFactory();
    this.texts    = this.host.getStrings();

    this.zoomLabel = this.texts.getText("ID_TXT_ZOOM_TO");
    this.background = this.settings.getBackgroundColor();

    setBackground(this.background);

    if (!settings.isWindows()) {
      setOpaque(true);
    }

    // One handler serves both clicks and motion; registering as hint listener makes the navigator
    // deliver its commands to handleCommand.
    PagePointerHandler c = new PagePointerHandler(this);
    addMouseListener(c);
    addMouseMotionListener(c);
    ((HintSource) viewer).addHintListener(this);
    addComponentListener(new ResizeListener(this));

  }


  /**
   * Paints a string label dynamically over the graphics context.
   * @param s   the string
   * @param pos the position
   */
  private void drawLabel(String s, Point pos) {

    // Because of XOR mode, drawing the same label again at the same spot removes it.
    Graphics g = getGraphics();
    g.setXORMode(Color.WHITE);

    g.setFont(PdfViewerPanel.labelFont);
    g.setColor(PdfViewerPanel.labelColor);
    g.drawString(s, pos.x, pos.y);

  }


  //
  // ------------------------------------------------------------------
  //  Mouse handling
  // ------------------------------------------------------------------
  //

  /**
   * Draws the current selection (signature rectangle)
   *
   * @param clearRect an old rectangle which can be deletetd before
   */
  final void drawSelection(boolean clearRect) {
    if (dragStart == null || dragEnd == null || selectionRect == null) {
      return;
    }

    // We should have a valid selection now
    Graphics g = getGraphics();
    g.setXORMode(Color.WHITE);
    g.setColor(new Color((int)0xf8, (int)0xfa, (int)0xff));

    if (clearRect && signatureRect != null) {
      g.fillRect(signatureRect.x, signatureRect.y,
                  signatureRect.width, signatureRect.height);
    }

    g.fillRect(selectionRect.x, selectionRect.y,
                selectionRect.width, selectionRect.height);
    g.setColor(PdfViewerPanel.labelColor);

    // draw rectangles
    if (clearRect && signatureRect != null) {
      g.drawRect(signatureRect.x, signatureRect.y,
               signatureRect.width, signatureRect.height);

    }

    g.drawRect(selectionRect.x, selectionRect.y,
              selectionRect.width, selectionRect.height);

    g.dispose();
    return;
  }

  private PdfDestination findLinkDestination(MouseEvent e) {
    if (links == null || links.length == 0)
      return null;

    // Link rectangles are in page coordinates, so the mouse point goes through the inverse
    // transform first.
    Point p = transformPoint(e.getPoint(), true);
    if (p == null)
      return null;

    // When link rectangles overlap, the first one in the array wins.
    for (int i = 0; i < links.length; i++) {
      if (links[i].rect.contains(p))
        return links[i].dest;
    }

    return null;
  }


  /**
   * Handles commands sent by the document navigator
   *
   * @param cmd the command
   * @param arg the argument of the command
   */
  public void handleCommand(int cmd, Object arg) {

    // While the signature rectangle is disabled, every command is ignored and the cached
    // transforms are kept.
    if(!this.host.isSignatureRectangleEnabled()) {
      return;
    }

    // Any command may change page, size or zoom, so the cached transforms are dropped first.
    resetTransforms();
    switch(cmd)
    {
    case 0: // refresh the size
      {
        setSize(getPreferredSize());
        repaint();

        repaint();
      }
      break;

    // With a page loaded, this drops it and sizes the view to its parent. Without a page, it falls
    // through to case 1 to load one.
    case 2: // reinitialize
      {
        if (page != null) {
          setCursorMode(1);
          page.destroyObject();
          page = null;
          rotation = 0;
          links = null;
          repaint();
          setSize(getParent().getSize());
          break;
        }
      }
      // -- without a page continue with next case (reload the page)

    case 1: // reload the current page
      {
        if (page != null) {
          page.destroyObject();
        }

        // The page's own rotation and links are taken over as the new baseline.
        page = viewer.loadCurrentPage();
        rotation = page.getRotate();
        links = page.getLinks();
        repaint();
      }
      break;

    case 3: // zoom in
    case 4: // zoom out
    case 5: // zoom to the given factor
      {
        fitMode = 0;
        double scale = 1.0;
        // Here scale is the ratio of new to old zoom; for example, going from 1.0 to 2.0 gives
        // scale 2.
        if (cmd == 5) {
          float newZoom = ((Float) arg).floatValue();
          scale = newZoom / zoom;
          zoom = newZoom;
        }
        else {
          // 0.90909… is 1 / 1.1, so one zoom in followed by one zoom out returns to the same zoom.
          scale = (cmd == 3 ? 1.1 : 0.9090909090909091);
          zoom *= scale;
        }

        // The zoom is clamped to 0.05..4.0, and the scale is adjusted to the clamped ratio.
        if (zoom < 0.05f) {
          Log.debug("zoom factor < MIN, sets to 0.05");
          scale *= 0.05f / zoom;
          zoom = 0.05f;
        }
        else if (zoom > 4.0f) {
          Log.debug("toom factor > MAX, sets to 4.0");
          scale *= 4.0f / zoom;
          zoom = 4.0f;
        }

        Log.debug(" results zoom factor = " + zoom);
        Point p = getLocation();
        Dimension dim = getParent().getSize();
        // Keeps the viewport center on the same page spot: p' = (p − half × (1 − 1/scale)) ×
        // scale. Example: p.x = 0, viewport width 800, scale 2 gives −400, so the old center pixel
        // 400, now at 800, stays mid-view.
        double scrollX = (double) (p.x - (dim.width / 2) * (1 - 1 / scale)) * scale;
        double scrollY = (double) (p.y - (dim.height / 2) * (1 - 1 / scale)) * scale;
        Point newPoint = new Point((int) scrollX, (int) scrollY);
        setSize(getPreferredSize());
        setLocation(newPoint);

      }
      break;

    case 6: // fit mode
      {
        // The argument is the new fitMode; getPreferredSize then recomputes zoom.
        fitMode = ((Integer) arg).intValue();
        setSize(getPreferredSize());
      }
      break;

    case 7: // rotate
      {
        // Angle 1 turns by +90, angle 2 by −90 and angle 0 resets to 0. Any other value only
        // resizes.
        int angle = ((Integer) arg).intValue();
        if (angle==1) {
          page.setRotate(page.getRotate() - rotation + 90);
        }
        else if (angle==2) {
          page.setRotate(page.getRotate() - rotation - 90);
        }
        else if (angle==0) {
          page.setRotate(0);
        }

        setSize(getPreferredSize());
        repaint();
      }
      break;

    case 9: // go to destination
      {
        PdfDestination dest = (PdfDestination) arg;
        Point2D.Float point = new Point2D.Float(dest.x, dest.y);
        // A zero z means zoom 1.0; the result is capped at 4.0 only.
        float newZoom = (dest.z != 0 ? dest.z : 1.0f);
        // A page number of 0 keeps the current page.
        if (dest.pageNo != 0)
          viewer.gotoPage(dest.pageNo);
        fitMode = 0;
        rotation = page.getRotate();
        links = page.getLinks();
        zoom = newZoom;
        zoom = (zoom > 4.0f ? 4.0f : zoom);
        setSize(getPreferredSize());
        // The size was set just before, so the transform is rebuilt for the new size. The
        // destination point is mapped to pixels, and the negated location scrolls it to the
        // top-left corner.
        Point2D.Float p = transformPoint2D(point, false);

        setSize(getPreferredSize());
        setLocation((int) -p.x, (int) -p.y);
        repaint();
      }
      break;
    }

  }


  /*-----------------------------------------------------------------------*\
    Getter/Setter
  \*-----------------------------------------------------------------------*/

  public Dimension getPreferredSize() {

    Log.debug("processing ...");

    // Without a page the current size is kept.
    if (page == null)
      return getSize();

    Rectangle winRect = page.getWindowRectangle();
    Log.debug(" WindowRectangle " + winRect);

    Component parent = getViewport();

    parent.getSize();

    Log.debug(" parent component >" + parent.getClass().getSimpleName() + "<");
    Log.debug(" parent component >" + parent + "<");

    // fit width
    if(fitMode==1) {
      // The fit modes also set zoom as a side effect; fit width returns the viewport width and the page height.
      float w = parent.getWidth();
      // Example: an 800 px wide viewport and a 612 pt page width give zoom 800 / 612 / 1.3333 ≈
      // 0.98.
      float h = parent.getHeight();

      float widthRatio    = ((w / winRect.width)  / pointsToPixels);
      float heightRatio   = ((h / winRect.height) / pointsToPixels);

      zoom  = ((float) parent.getWidth() / winRect.width) / pointsToPixels;

      Log.debug("  fit width w="+w+" h="+h);
      return new Dimension((int)w, (int)(winRect.height * pointsToPixels * zoom));
    }

    // fit page
    if(fitMode==2) {

      float w = parent.getWidth();
      float h = parent.getHeight();

      float widthRatio  = ((w / winRect.width)  / pointsToPixels);
      float heightRatio = ((h / winRect.height) / pointsToPixels);

      // The smaller ratio lets the whole page fit both directions; the size returned is the
      // viewport size itself.
      zoom = (widthRatio < heightRatio) ? widthRatio : heightRatio ;

      Log.debug("  fit page w="+w+" h="+h);
      return new Dimension((int)w, (int)h);
    }

    // Example: a 612 × 792 pt page at zoom 1 gives 816 × 1056 pixels.
    int width  = (int)(winRect.width  * pointsToPixels * zoom);
    int height = (int)(winRect.height * pointsToPixels * zoom);

    Log.debug("  elsewise w="+width+" h="+height);
    return new Dimension(width, height);



  }


  public void paint(Graphics g) {
    if (page != null) {
      try {
        // A drawing failure from a null reference or lack of memory leaves an empty-page fill and
        // a report instead of a broken paint.
        removeAll();
        Rectangle clip = new Rectangle(getWidth(), getHeight());
        page.draw((Graphics2D) g, clip);
      }
      catch (NullPointerException ex) {
        g.setColor(PdfViewerPanel.emptyPageColor);
        g.fillRect(0, 0, getWidth(), getHeight());
        ErrorHandler2.getInstance().report(ex, null, ErrorHandler2.LEVEL_ERROR);
      }
      catch (OutOfMemoryError ex) {
        g.setColor(PdfViewerPanel.emptyPageColor);
        g.fillRect(0, 0, getWidth(), getHeight());
        ErrorHandler2.getInstance().report(ex, null, ErrorHandler2.LEVEL_ERROR);
      }
    }
    else {
      g.setColor(PdfViewerPanel.emptyPageColor);
      g.fillRect(0, 0, getWidth(), getHeight());
    }
  }


  /**
   * Walks up the parents to the nearest JViewport and returns null if there is none.
   */
  final JViewport getViewport() {
    Container c = getParent();
    if (Log.isEnabled()) {}
    while (c != null && !(c instanceof JViewport)) {
      if (Log.isEnabled()) {}
      c = c.getParent();
    }

    if (Log.isEnabled()) {}
    return (JViewport) c;
  }


  protected void resetTransforms() {
    windowToViewport = null;
    viewportToWindow = null;
  }


  /**
   * Both directions are built on first use and cached separately. If the inverse cannot be built,
   * null is returned and the next call tries again.
   */
  protected AffineTransform getTransform(boolean inverse) {
    if (page == null)
      return null;

    if (windowToViewport == null)
      windowToViewport = page.getWindowToViewportTransform(new Rectangle(getWidth(), getHeight()));

    if (!inverse) {
      return windowToViewport;
    }

    if (viewportToWindow == null) {
      try {
        viewportToWindow = windowToViewport.createInverse();
      }
      catch (NoninvertibleTransformException e) {}
    }

    return viewportToWindow;
  }
}
