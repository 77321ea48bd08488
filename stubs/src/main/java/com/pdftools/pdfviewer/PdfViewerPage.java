package com.pdftools.pdfviewer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;

/**
 * Stand-in for the PDF viewer SDK's page (that SDK is not served). The "window" is the page's crop
 * box in points (1/72 inch), turned by the page rotation; the page is drawn with Apache PDFBox so
 * that it fills the given viewport rectangle.
 */
public class PdfViewerPage
{
    /** Largest image kept between paints, in pixels; larger areas are drawn directly. */
    private static final long MAX_CACHED_PIXELS = 16L * 1024 * 1024;

    private PdfViewer viewer;
    private final int index;
    private BufferedImage cache;
    private String cacheKey;

    PdfViewerPage(PdfViewer viewer, int index)
    {
        this.viewer = viewer;
        this.index = index;
    }

    private PDPage page()
    {
        if (viewer == null || viewer.getDocument() == null)
        {
            throw new IllegalStateException("page is destroyed");
        }
        return viewer.getDocument().getPage(index);
    }

    /** @return the rotation, clockwise in degrees: 0, 90, 180 or 270 */
    public int getRotate()
    {
        return ((page().getRotation() % 360) + 360) % 360;
    }

    /** Sets the rotation, clockwise in degrees (taken modulo 360). */
    public void setRotate(int degrees)
    {
        page().setRotation(((degrees % 360) + 360) % 360);
        cache = null;
    }

    /** @return the page size in points, width and height swapped for 90 and 270 degrees */
    public Rectangle getWindowRectangle()
    {
        PDRectangle box = page().getCropBox();
        int w = Math.round(box.getWidth());
        int h = Math.round(box.getHeight());
        int rot = getRotate();
        return (rot == 90 || rot == 270) ? new Rectangle(0, 0, h, w) : new Rectangle(0, 0, w, h);
    }

    /**
     * @return the transform from PDF user space of this page to the viewport that the whole page
     * fills
     */
    public AffineTransform getWindowToViewportTransform(Rectangle viewport)
    {
        PDRectangle box = page().getCropBox();
        double w = box.getWidth();
        double h = box.getHeight();
        int rot = getRotate();
        double dispW = (rot == 90 || rot == 270) ? h : w;
        double dispH = (rot == 90 || rot == 270) ? w : h;

        AffineTransform t = new AffineTransform();
        t.translate(viewport.x, viewport.y);
        t.scale(viewport.width / dispW, viewport.height / dispH);
        // turn the upright page (y down) clockwise into the displayed window
        switch (rot)
        {
            case 90:
                t.translate(h, 0);
                t.quadrantRotate(1);
                break;
            case 180:
                t.translate(w, h);
                t.quadrantRotate(2);
                break;
            case 270:
                t.translate(0, w);
                t.quadrantRotate(3);
                break;
            default:
                break;
        }
        // user space (y up, origin at the crop box's lower left) to upright page (y down)
        t.translate(0, h);
        t.scale(1, -1);
        t.translate(-box.getLowerLeftX(), -box.getLowerLeftY());
        return t;
    }

    /** Draws the whole page so that it fills the rectangle r. */
    public void draw(Graphics2D g, Rectangle r)
    {
        if (r.width <= 0 || r.height <= 0)
        {
            return;
        }
        Rectangle win = getWindowRectangle();
        float sx = (float) r.width / win.width;
        float sy = (float) r.height / win.height;
        String key = r.width + "x" + r.height + "/" + getRotate() + "/" + viewer.isTextMode();
        try
        {
            if ((long) r.width * r.height > MAX_CACHED_PIXELS)
            {
                Graphics2D g2 = (Graphics2D) g.create();
                g2.translate(r.x, r.y);
                paintPage(g2, r.width, r.height, sx, sy);
                g2.dispose();
                return;
            }
            if (cache == null || !key.equals(cacheKey))
            {
                BufferedImage img = new BufferedImage(r.width, r.height, BufferedImage.TYPE_INT_RGB);
                Graphics2D g2 = img.createGraphics();
                paintPage(g2, r.width, r.height, sx, sy);
                g2.dispose();
                cache = img;
                cacheKey = key;
            }
            g.drawImage(cache, r.x, r.y, null);
        }
        catch (IOException e)
        {
            throw new IllegalStateException("page " + (index + 1) + " can't be drawn: " + e.getMessage(), e);
        }
    }

    private void paintPage(Graphics2D g2, int width, int height, float sx, float sy) throws IOException
    {
        // PDFBox clears the page area with the background colour first
        g2.setBackground(Color.WHITE);
        g2.setColor(Color.WHITE);
        g2.fillRect(0, 0, width, height);
        Object aa = viewer.isTextMode() ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF;
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, aa);
        viewer.getRenderer().renderPageToGraphics(index, g2, sx, sy);
    }

    /** @return the page's links that lead to a page of this document, areas in PDF user space */
    public PdfAnnotation[] getLinks()
    {
        List<PdfAnnotation> links = new ArrayList<PdfAnnotation>();
        try
        {
            for (PDAnnotation a : page().getAnnotations())
            {
                if (!(a instanceof PDAnnotationLink))
                {
                    continue;
                }
                PDAnnotationLink link = (PDAnnotationLink) a;
                PDDestination d = link.getDestination();
                if (d == null)
                {
                    d = PdfViewer.destinationOf(link.getAction());
                }
                PdfDestination dest = viewer.toDestination(d);
                PDRectangle rc = link.getRectangle();
                if (dest != null && rc != null)
                {
                    links.add(new PdfAnnotation(new Rectangle(Math.round(rc.getLowerLeftX()), Math.round(rc.getLowerLeftY()),
                            Math.round(rc.getWidth()), Math.round(rc.getHeight())), dest));
                }
            }
        }
        catch (IOException e)
        {
            // a page whose annotations can't be read has no links
        }
        return links.toArray(new PdfAnnotation[links.size()]);
    }

    /** Releases the page; the document stays open. */
    public void destroyObject()
    {
        cache = null;
        viewer = null;
    }
}
