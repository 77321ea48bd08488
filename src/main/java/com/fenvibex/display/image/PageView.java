/*
 * Renders the model's current page into a Swing component and keeps its size and position in step
 * with the page, zoom, fit, rotation and destination events broadcast by the document model. Each
 * event clears the cached transforms, updates the page object or view state and takes a new size
 * from getPreferredSize, which derives the zoom from the fit mode. Painting draws the page
 * directly, or through a gray image thresholded to black and white. dragStart, selectionRect,
 * previousRect and cursorMode are shared with the mouse handler, which drives the zoom-rectangle
 * gesture.
 */
package com.fenvibex.display.image;

import com.pdftools.pdfviewer.PdfAnnotation;
import com.pdftools.pdfviewer.PdfDestination;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.renderable.ParameterBlock;
import java.util.LinkedList;
import java.util.List;

import javax.media.jai.JAI;
import javax.media.jai.RenderedOp;

/// <summary>
/// This is the core rendering class that displays the current page
/// </summary>
class PageView extends PageViewBase implements ViewEventListener
{

    List pendingList = new LinkedList();
    /// current zoom factor
    private float zoom;
    /// the current mode: 0 zoom, 1 fit width, 2 fit page
    private int fitMode;
    /// the current page rotation in 0, +90, +180 & +270 degrees
    private int rotation;

    /**
     * The threshold is stored even while binarize is off, so it applies once the mode is switched
     * on.
     */
    private boolean binarize;
    private int threshold;

    /// fixed scale from PDF points to screen pixels
    final float dpiScale;

    /// Origin of a potential drag
    Point dragStart;
    /// End of a potential drag
    Point dragEnd;
    /// The set of links for this page
    private PdfAnnotation[] links;
    /// Selection box status
    Rectangle previousRect;
    Rectangle selectionRect;

    /// The current cursor state
    int cursorMode;

    final PdfDocumentModel model;

    /**
     * Uses the forward transform (page to view) or the inverse (view to page); returns null when
     * no page is shown and so no transform exists.
     */
    private Point2D.Float transformPoint(Point2D.Float p, boolean invert) {
        AffineTransform t = this.getTransform(invert);
        if( t != null ) {
            float[] src = new float[]{p.x, p.y}, dest = new float[]{p.x, p.y};
            t.transform(src, 0, dest, 0, 1);
            p = new Point2D.Float(dest[0], dest[1]);
        } else
            p = null;

        return p;
    }

    /**
     * Accepts only 1 (default cursor), 2 (hand) and 3 (crosshair, used by the zoom-rectangle
     * gesture); any other value leaves both the cursor and the stored mode unchanged.
     */
    void setCursorMode(int cursorMode)
    {
        switch(cursorMode) {
            case 1:
                this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                break;
            case 2:
                this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR ));
                break;
            case 3:
                this.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
                break;
            default:
                return;
        }

        this.cursorMode = cursorMode;
    }

    /// <summary>
    /// Applies the binarize mode, repainting if it changed
    /// </summary>
    /// <param name="mode"></param>
    /// <param name="threshold"></param>
    private void applyBinarize(boolean mode, int threshold )
    {
        // Repaints only when the mode flips, or when it is on and the threshold differs: with
        // binarize off, changing the threshold from 50 to 70 just stores 70.
        boolean needUpdate = (( this.binarize != mode ) ||
                                    ( mode && this.threshold != threshold ));

        this.binarize = mode;
        this.threshold = threshold;
        if (needUpdate) {
            repaint();
        }
        return;
    }

    //
    // Constructor
    //
    PageView(PdfDocumentModel model)
    {
        this.model = model;
        this.dpiScale = 1.3333334F;
        this.zoom = 1.0F;
        this.page = null;
        this.links = null;
        this.cursorMode = 1;
        PageMouseHandler mouseHandler = new PageMouseHandler(this);
        this.addMouseListener(mouseHandler);
        this.addMouseMotionListener(mouseHandler);
        model.addListener(this);
        // Resizing clears the cached transforms, which depend on the component's width and height.
        this.addComponentListener(new PageViewResizeListener(this));
    }

    void drawLabel(String s, Point p)
    {
        // Paints straight onto the component outside paint, in XOR mode, so the next full repaint
        // draws over the label.
        Graphics g = this.getGraphics();
        g.setXORMode(Color.WHITE);
        g.drawString(s, p.x, p.y);
        g.dispose();
    }

    final void drawSelection(boolean silent)
    {
        if ((this.dragStart == null) || (this.dragEnd == null) || (this.selectionRect == null))
            return;

        Graphics g = this.getGraphics();
        g.setXORMode(Color.WHITE);
        g.setColor(new Color(248, 250, 255));
        // With silent set, the previous rectangle is painted again first; a second XOR paint
        // cancels the first, so the old rectangle disappears before the new one appears.
        if( silent && (this.previousRect != null) ) {
            g.fillRect(this.previousRect.x, this.previousRect.y, this.previousRect.width, this.previousRect.height);
        }

        g.fillRect(this.selectionRect.x, this.selectionRect.y, this.selectionRect.width, this.selectionRect.height);
        if( silent && (this.previousRect != null) ) {
            g.drawRect(this.previousRect.x, this.previousRect.y, this.previousRect.width, this.previousRect.height);
        }

        g.drawRect(this.selectionRect.x, this.selectionRect.y, this.selectionRect.width, this.selectionRect.height);
        g.dispose();
    }

    /// <summary>
    /// View Events broadcasted from the Model
    /// </summary>
    /// <param name="eventType"></param>
    /// <param name="eventData"></param>
    public void onEvent(int eventType, Object eventData)
    {
        // The model broadcasts document-closed before it drops its viewer, so this check still
        // passes for that event.
        if( !PdfViewerPanel.getInstance().hasContent() ) {
            return;
        }

        // Most events change the size, page or rotation that the cached transforms are built from.
        this.resetTransforms();
        switch(eventType) {
            case 0: // resize
                this.setSize(this.getPreferredSize());
                this.repaint();
                break;
            case 2: // document closed
                if(this.page != null) {
                    this.setCursorMode(1);
                    this.page.destroyObject();
                    this.page = null;
                    this.rotation = 0;
                    this.links = null;
                    this.repaint();
                    this.setSize(this.getPreferredSize());
                    break;
                }
                // else fall through
            case 1: // page changed
                // The previous page object is released before the model's current page replaces
                // it.
                if(this.page != null)
                    this.page.destroyObject();

                this.page = this.model.getCurrentPage();
                this.rotation = this.page.getRotate();
                this.links = this.page.getLinks();
                this.repaint();
                break;
            case 3: // zoom in
            case 4: // zoom out
            case 5: // zoom factor
                this.fitMode = 0;
                double scale;
                if(eventType == 5) {
                    float delta = ((Float)eventData).floatValue();
                    scale = (double)(delta / this.zoom);
                    this.zoom = delta;
                } else {
                    // Zoom in multiplies by 1.1 and zoom out by 1/1.1, so one step each way
                    // returns to the same zoom.
                    scale = eventType == 3 ? 1.1D : 0.9090909090909091D;
                    this.zoom = (float)((double)this.zoom * scale);
                }

                // Caps zoom at 1000 and shrinks scale to the change actually applied: zoom 950
                // zoomed in becomes 1045, so scale becomes 1.1 * 1000 / 1045, about 1.0526, and
                // zoom becomes 1000.
                if (this.zoom > 1000.0F) { scale = scale * 1000.0F / this.zoom; this.zoom = 1000.0F; }
                Point p = this.getLocation();
                Dimension dim = this.getParent().getSize();
                // Keeps the point under the viewport centre in place: at x = -100, a viewport
                // width of 800 and scale 1.1 this gives (-100 - 400 * (1 - 1 / 1.1)) * 1.1 = -150.
                int x = (int)(((double)p.x - (double)(dim.width / 2) * (1.0D - 1.0D / scale)) * scale);
                int y = (int)(((double)p.y - (double)(dim.height / 2) * (1.0D - 1.0D / scale)) * scale);
                Point ll = new Point(x, y);
                this.setSize(this.getPreferredSize());
                this.setLocation(ll);
                break;
            case 6: // fit mode
                // Only the mode is stored; getPreferredSize computes the matching zoom from the
                // parent's size.
                this.fitMode = ((Integer)eventData).intValue();
                this.setSize(this.getPreferredSize());
                break;
            case 10: // binarize mode
                this.applyBinarize( ((Boolean)eventData).booleanValue(), this.threshold );
                break;
            case 11: // binarize threshold
                this.applyBinarize( this.binarize, ((Integer)eventData).intValue() );
                break;
            case 7: // rotate: 1 right, 2 left, 0 reset
                // Any value other than 0, 1 or 2 leaves the rotation alone but still resizes and
                // repaints.
                int angle = ((Integer)eventData).intValue();
                if(angle == 1)
                    this.page.setRotate(this.page.getRotate() - this.rotation + 90);
                else if(angle == 2)
                    this.page.setRotate(this.page.getRotate() - this.rotation - 90);
                else if(angle == 0)
                    this.page.setRotate(0);

                this.setSize(this.getPreferredSize());
                this.repaint();
                break;
            case 9: // go to destination
                PdfDestination dest = (PdfDestination)eventData;
                Point2D.Float p1 = new Point2D.Float(dest.x, dest.y);
                this.fitMode = 0;
                // Page 0 keeps the current page; setPage broadcasts a page-changed event that
                // loads the new page before the size is computed below.
                if(dest.pageNo != this.model.getCurrentPageNumber() && dest.pageNo != 0) {
                    this.model.setPage(dest.pageNo);
                }

                // A destination zoom of 0 means 100%, and zoom is capped at 1000 as for the zoom
                // events.
                this.zoom = dest.z != 0.0F ? dest.z : 1.0F;
                this.zoom = this.zoom > 1000.0F ? 1000.0F : this.zoom;
                this.setSize(this.getPreferredSize());
                // Maps the destination's page point to view pixels; negating it puts that point at
                // the top-left of the viewport.
                p1 = this.transformPoint(p1, false);
                this.setLocation((int)(-p1.x), (int)(-p1.y));
                this.repaint();
            default:
                break;
        }

    }

    @Override
    public Dimension getPreferredSize()
    {
        // Without a page the current size comes back, so the setSize calls in onEvent leave the
        // component as it is.
        if( this.page == null) {
            return this.getSize();
        } else {
            Rectangle pageRect = this.page.getWindowRectangle();
            float zoomH, zoomV;
            // Fit modes overwrite the zoom field, so a later zoom step starts from the fitted
            // zoom.
            if(this.fitMode == 1 ) {
                this.zoom = (float)this.getParent().getWidth() / (float)pageRect.width / this.dpiScale;
            } else if(this.fitMode == 2) {
                zoomH = (float)this.getParent().getWidth();
                zoomV = (float)this.getParent().getHeight();
                zoomH = zoomH / (float)pageRect.width / this.dpiScale;
                zoomV = zoomV / (float)pageRect.height / this.dpiScale;
                // Takes the smaller ratio: an 800 by 600 viewport and a 600 by 800 page rectangle
                // give 1.0 and 0.5625, so zoom 0.5625 and a size of 450 by 600.
                this.zoom = zoomH < zoomV ? zoomH : zoomV;
            }

            zoomH = (float)pageRect.width * this.dpiScale * this.zoom;
            zoomV = (float)pageRect.height * this.dpiScale * this.zoom;

            return new Dimension((int)zoomH, (int)zoomV);
        }
    }

    @Override
    public void paint(Graphics g)
    {
        if(this.page != null) {
            Rectangle r = new Rectangle(this.getWidth(), this.getHeight());
            if( this.binarize ) {
                // Draws the page into a gray image of the component's size, applies the JAI
                // Binarize operation with the threshold as its parameter and draws the result at
                // the origin.
                BufferedImage bufferedImage = new BufferedImage(this.getWidth(), this.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
                Graphics2D ig = bufferedImage.createGraphics();
                this.page.draw(ig, r);
                ig.dispose();
                ParameterBlock pb = new ParameterBlock();
                pb.add((double) this.threshold);
                pb.addSource(bufferedImage);
                RenderedOp tmp = JAI.create("Binarize", pb);
                ((Graphics2D)g).drawRenderedImage(tmp, new AffineTransform());
            } else {
                this.page.draw((Graphics2D)g, r);
            }

        } else {
            // With no page the component is filled with the graphics' current colour.
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
        }
    }
}
