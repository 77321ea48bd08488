/*
 * Displays one PDF page from a PdfDocumentModel and reacts to numeric commands the model sends to
 * onEvent. zoom, fitMode, the page's rotation and the binarization settings decide the component
 * size through getPreferredSize and the pixels through paint. PageMouseHandler shares the drag
 * fields and mode with this class. Points move between screen and PDF space through the inherited
 * getTransform and dpiScale.
 */
package com.fenvibex.display.viewer;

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

import com.fenvibex.display.image.PageViewBase;
import com.fenvibex.display.image.PdfDocumentModel;
import com.fenvibex.display.image.PdfViewerPanel;
import com.fenvibex.display.image.ViewEventListener;
import com.fenvibex.pdf.interaction.PageResizeListener;

class PdfPageView extends PageViewBase implements ViewEventListener {
    List pendingQueue = new LinkedList();
    /**
     * Scale on top of dpiScale, so 1.0 draws one PDF point as 1.333 pixels. The zoom and go-to
     * commands cap it at 1000, and getPreferredSize overwrites it while fitMode is nonzero.
     */
    private float zoom;
    /**
     * 0 is free zoom, 1 fits the page width and 2 fits the whole page. Any zoom or go-to command
     * resets it to 0.
     */
    private int fitMode;
    /**
     * The page's rotate value captured when the page loads, reset to 0 on close. The rotate
     * command subtracts it from the page's current rotate value.
     */
    private int rotation;

    private boolean binarize;
    private int threshold;

    // screen pixels per PDF point
    final float dpiScale = 1.3333334F;
    Point dragStart, dragEnd;
    private PdfAnnotation[] links;

    final PdfDocumentModel controller;

    Rectangle previousRect;
    Rectangle selectionRect;
    /**
     * Changed through setMode so that the cursor matches it: 1 is view, 2 is drag window and 3 is
     * zoom to rectangle.
     */
    int mode;

    /**
     * Returns null when no transform is available. With false it maps PDF points to the screen, as
     * the go-to-destination command uses it.
     */
    private Point2D.Float transformPoint(Point2D.Float point, boolean inverseTransform) {
        AffineTransform transform = getTransform(inverseTransform);
        if (transform == null)
            return null;

        float src[] = new float[] {point.x, point.y};
        transform.transform(src, 0, src, 0, 1);
        return new Point2D.Float(src[0], src[1]);
    }

    void setMode(int mode) {
        // An unknown mode returns before the assignment, so both the cursor and mode stay
        // unchanged.
        switch (mode) {
        case 1: // view
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            break;
        case 2: // drag window
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            break;
        case 3: // zoom to rectangle
            setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
            break;
        default:
            return;
        }
        this.mode = mode;
    }

    private void setBinarization(boolean binarize, int threshold) {
        // Repaints only when binarization is switched on or off, or when the threshold changes
        // while it is on. A threshold change while it is off is just stored.
        boolean repaint =
            ((this.binarize != binarize) || (binarize && this.threshold != threshold));
        this.binarize = binarize;
        this.threshold = threshold;
        if (repaint)
            repaint();
    }

    PdfPageView(PdfDocumentModel controller) {
        this.controller = controller;
        this.zoom = 1.0F;
        this.page = null;
        this.links = null;
        this.mode = 1;

        // One handler instance serves both the press/release listener and the drag listener, so
        // they share state through this view.
        PageMouseHandler mouseAdapter = new PageMouseHandler(this);
        addMouseListener(mouseAdapter);
        addMouseMotionListener(mouseAdapter);

        // Model commands arrive through onEvent; component resizes go to PageResizeListener.
        controller.addListener(this);
        this.addComponentListener(new PageResizeListener(this));
    }
    
    void drawXorLabel(String zoomTo, Point point) {
        // XOR painting against white lets the same string drawn twice at the same point restore
        // the original pixels.
        Graphics graphics = getGraphics();
        graphics.setXORMode(Color.white);
        graphics.drawString(zoomTo, point.x, point.y);
        graphics.dispose();
    }

    final void drawSelection(boolean paintOld) {
        if (dragStart == null || dragEnd == null || selectionRect == null)
            return;

        Graphics graphics = getGraphics();
        graphics.setXORMode(Color.white);
        graphics.setColor(new Color(248, 250, 255));

        // With paintOld, the previous rectangle is XOR-painted again, which removes it before the
        // new one is drawn.
        if (paintOld && previousRect != null) {
            graphics.fillRect(previousRect.x, previousRect.y, previousRect.width,
                previousRect.height);
        }
        graphics.fillRect(selectionRect.x, selectionRect.y, selectionRect.width,
            selectionRect.height);
        if (paintOld && previousRect != null) { // remove the old rect
            graphics.drawRect(previousRect.x, previousRect.y, previousRect.width,
                previousRect.height);
        }
        // draw the new selection rectangle
        graphics.drawRect(selectionRect.x, selectionRect.y, selectionRect.width,
            selectionRect.height);
        graphics.dispose();
    }


    public void onEvent(int command, Object object) {
        // Every command, close included, is ignored while the panel has no content.
        if (false == PdfViewerPanel.getInstance().hasContent())
            return;
            
        resetTransforms();

        switch(command) {
        case 0: // resize
            setSize(getPreferredSize());
            repaint();
            break;
        // Closing with no page open falls through into the load case.
        case 2: // close page
            if (page != null) {
                setMode(1);
                page.destroyObject();
                page = null;
                rotation = 0;
                links = null;
                repaint();
                setSize(getPreferredSize());
                break;
            }
            // no page open: load one
        case 1: // load page
            // The previous page object is destroyed before it is replaced.
            if (page != null)
                page.destroyObject();
            page = controller.getCurrentPage();
            rotation = page.getRotate();
            links = page.getLinks();
            repaint();
            break;
                
        case 3: // zoom in
        case 4: // zoom out
        case 5: // set zoom
            {
                fitMode = 0;
                double factor;
                if (command == 5) {
                    Float newZoom = (Float) object;
                    factor = newZoom.floatValue() / zoom;
                    zoom = newZoom.floatValue();
                } else {
                    // Zoom out multiplies by 10/11, the inverse of 1.1, so zooming in and then out
                    // returns to the same value: 1.0, then 1.1, then 1.0.
                    factor = command == 3 ? 1.1 : 10.0 / 11.0;
                    zoom *= factor;
                }

                // Capping rescales factor to match the real change. At zoom 950, zooming in gives
                // 1045, so zoom becomes 1000 and factor becomes about 1.0526.
                if (zoom > 1000.0F) { factor = factor * 1000.0F / zoom; zoom = 1000.0F; }
                Point curpos = getLocation();
                Dimension parentSize = this.getParent().getSize();
                // Keeps the point at the parent's centre fixed. With a parent 800 px wide, x at 0
                // and factor 2, the new x is (0 - 400*0.5)*2 = -400, so content at 400 moves to
                // 800 and still shows at 400.
                Point newPos = new Point(
                        (int) ((curpos.x - parentSize.width / 2 * (1.0 - 1.0 / factor)) * factor),
                        (int) ((curpos.y - parentSize.height / 2 * (1.0 - 1.0 / factor)) * factor));
                setSize(getPreferredSize());
                setLocation(newPos);
                break;
            }

        case 6: // fit mode
            // The new mode takes effect inside getPreferredSize, which recomputes zoom.
            fitMode = ((Integer) object).intValue();
            setSize(getPreferredSize());
            break;

        case 7: // rotate
            {
                // 1 turns by +90, 2 by -90 and 0 resets to 0; any other value only resizes and
                // repaints.
                int rotate = ((Integer) object).intValue();
                if (rotate == 1)
                    page.setRotate(page.getRotate() - rotation + 90);
                else if (rotate == 2)
                    page.setRotate(page.getRotate() - rotation - 90);
                else if (rotate == 0)
                    page.setRotate(0);
                setSize(getPreferredSize());
                repaint();
                break;
            }

        case 9: // go to destination
            {
                PdfDestination dest = (PdfDestination) object;
                Point2D.Float point = new Point2D.Float(dest.x, dest.y);

                fitMode = 0;

                // Page number 0, or the current page, keeps the view on the page it is on.
                if (dest.pageNo != controller.getCurrentPageNumber() && dest.pageNo != 0)
                    controller.setPage(dest.pageNo);

                // A destination zoom of 0 means 1.0; the result is capped at 1000 like the zoom
                // commands.
                zoom = dest.z != 0 ? dest.z : 1.0F;
                zoom = zoom > 1000.0F ? 1000.0F : zoom;

                setSize(getPreferredSize());

                point = transformPoint(point, false);
                // A negative location moves the converted destination point to the parent's
                // top-left corner.
                setLocation((int) (-point.x), (int) (-point.y));
                repaint();
                break;
            }

        case 10: // binarize on/off
            setBinarization(((Boolean) object).booleanValue(), threshold);
            break;

        case 11: // binarize threshold
            setBinarization(binarize, ((Integer) object).intValue());
            break;
        }
    }

    @Override
    public Dimension getPreferredSize() {
        // Without a page the current size is kept, so closing leaves the size unchanged.
        if (page == null)
            return this.getSize();

        Rectangle rect = page.getWindowRectangle();

        // Recomputed on every call. A parent 816 px wide and a page 612 points wide give
        // 816/612/1.333, which is 1.0.
        if (fitMode == 1) { // fit page width
            zoom = (float) this.getParent().getWidth() / rect.width / dpiScale;
        } else if (fitMode == 2) { // fit whole page
            float parentWidth = (float) this.getParent().getWidth();
            float parentHeight = (float) this.getParent().getHeight();
            float widthZoom = parentWidth / rect.width / dpiScale;
            float heightZoom = parentHeight / rect.height / dpiScale;
            zoom = (widthZoom < heightZoom) ? widthZoom : heightZoom;
        }

        // The size is page points times dpiScale times zoom, truncated to whole pixels.
        int width = (int) (rect.width * dpiScale * zoom);
        int height = (int) (rect.height * dpiScale * zoom);

        return new Dimension(width, height);
    }

    @Override
    public void paint(Graphics graphics) {
        if (page != null) {
            Rectangle clipBounds = new Rectangle(getWidth(), getHeight());
            // For binarization the page is rendered into a grayscale image, and the JAI "Binarize"
            // operation then compares each pixel against threshold before the result is drawn.
            if (binarize) {
                BufferedImage bufferedImage =
                    new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_BYTE_GRAY);
                page.draw(bufferedImage.createGraphics(), clipBounds);
                ParameterBlock parameterBlock = new ParameterBlock();
                parameterBlock.add((double) threshold);
                parameterBlock.addSource(bufferedImage);
                RenderedOp renderedOp = JAI.create("Binarize", parameterBlock);
                ((Graphics2D) graphics).drawRenderedImage(renderedOp, new AffineTransform());                
            } else
                page.draw((Graphics2D) graphics, clipBounds);
        } else
            graphics.fillRect(0, 0, getWidth(), getHeight());
    }
}
