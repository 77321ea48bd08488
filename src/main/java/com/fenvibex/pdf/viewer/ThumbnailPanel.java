package com.fenvibex.pdf.viewer;

import com.pdftools.pdfviewer.PdfViewerPage;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.security.InvalidParameterException;

import com.fenvibex.log.Logger2;

/**
 * A view of the document Pages.
 * used in a ScrollPane to scroll the document pages
 * view observer on the model
 */
class ThumbnailPanel extends HintablePanel {

    ThumbnailPanel(ViewerTabPanel owner) {

        super(owner);

        Logger2.logDebug("constructor ...");

        // a click selects the page in the model
        addMouseListener(new ThumbnailClickListener(this, owner));
    }


    /**
     * Overrides the method to get and set the size of the panel.
     */
    @Override
    public Dimension getPreferredSize() {

        Logger2.logDebug("returns preferred size ...");

        // Each page takes a 120-pixel slot in a column 120 pixels wide, so 5 pages give 120 x 600.
        // With no document open the panel takes the parent's height, so a parent must exist.
        if (!this.owner.model.isOpen()) {
            Logger2.logDebug("has not content ...");
            return new Dimension(120, getParent().getHeight());
        }

        // set the height of the pages based on the drawing in the GUI Pages-Tab-Panel
        return new Dimension(120, this.owner.model.getPageCount() * 120);
    }


    /**
     * This method paint visible Pages into the Panel.
     *
     * @param g the Graphics2D drawing context.
     */
    @Override
    public void paintComponent(Graphics g) {

        Logger2.logDebug("paintComponent ... ");
        Logger2.logDebug("thread " + Thread.currentThread());

        // Returns without painting while no document is open, so the non-opaque panel shows what
        // lies behind it.
        if (!this.owner.model.isOpen()) {
            Logger2.logDebug("no content ...");
            return;
        }

        // create a Graphics2D drawing context.
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        Rectangle clipBounds = g2.getClipBounds();

        g2.clearRect(clipBounds.x, clipBounds.y, clipBounds.width, clipBounds.height);

        Logger2.logDebug(" clip bounds; x=" + clipBounds.x + " y=" + clipBounds.y
            + " w=" + clipBounds.width + " h=" + clipBounds.height);

        // Set the background color.
        g2.setColor(this.owner.getBackgroundColor());
        g2.fillRect(clipBounds.x, clipBounds.y, clipBounds.width, clipBounds.height);

        // Use a user-defined font.
        g2.setFont(PdfViewerPanel.smallFont);

        // only the pages inside the clip bounds are rendered
        Logger2.logDebug("Calculate Page Range for better Performance ...");

        // Obtain the current page information.
        int numPages = this.owner.model.getPageCount();
        // Obtain the current page information.
        int currentPage = this.owner.model.getPageNo();

        // These are the indices from which we start and stop rendering.
        int startPageNo = Math.max(1, clipBounds.y / 120);
        // Page i starts at y 120*(i-1). For example, clip y=250 and height=300 give start = max(1,
        // 2) = 2 and end = min(numPages, 2+2+2) = 6. The intersects test below skips pages in that
        // range that are outside the clip.
        int endPageNo = Math.min(numPages, startPageNo + clipBounds.height / 120 + 2);

        Logger2.logDebug(" startPageNo = " + startPageNo + " endPageNo=" + endPageNo);

        // Page numbers are 1-based here, as for getPageAt and goToPage.
        for (int i = startPageNo; i <= endPageNo; i++) {

            // x = 5, y = 4 + 120 * (i - 1), 100w, 100h
            Rectangle rect = new Rectangle(5, 4 + (120 * (i - 1)), 100, 100);

            Logger2.logDebug(" rectangle for the page=" + i);

            // Page 3 gets a 100x100 box at (5, 244). Its number is drawn at baseline y=356, inside
            // the same 120-pixel slot below the box.
            if (clipBounds.intersects(rect)) {

                Logger2.logDebug(" intersects,  page=" + i);

                try {

                    // A null page or an InvalidParameterException skips only this page; the loop
                    // goes on.
                    PdfViewerPage page = this.owner.model.getPageAt(i); // 1-based

                    if (null != page) {

                        Logger2.logDebug(" draw page=" + i + " an instance of PdfViewerPage -> " + page);

                        g2.setColor(new Color(174, 209, 226));

                        page.draw(g2, rect);

                        Logger2.logDebug(" drawing page  x=" + 40 + " y = " + (-4 + 120 * i));

                        g2.setColor(this.owner.getForegroundColor());
                        // draw the page number, not a page number from page-label
                        g2.drawString(Integer.toString(i), 40, (-4 + 120 * i));

                        // if the PdfViewerPage is the active page
                        // then draw a dashed rectangle around the active PdfViewerPage
                        if (i == currentPage) {

                            // Set the dash pattern.
                            float[] dash = new float[2];

                            // Current page: a 3-pixel stroke, 10 pixels on and 2 off.
                            dash[0] = 10f;  // dash length.
                            dash[1] = 2f;   // gap between dashes.

                            // Create the Stroke.
                            BasicStroke gapped = new BasicStroke(
                                3, // width
                                BasicStroke.CAP_BUTT, // cap
                                BasicStroke.JOIN_MITER, // join
                                1f, // miterlimit
                                dash, // dash pattern
                                0f); // dash phase

                            // Set the pen color.
                            g2.setColor(Color.GRAY);
                            // Set the pen.
                            g2.setStroke(gapped);

                            // Create the dashed rectangle around the page
                            // to identify visual the active/current PdfViewerPage.
                            g2.draw(rect);

                        } else {

                            // Set the dash pattern.
                            float[] dash = new float[1];

                            // A one-entry dash array uses the same length on and off, which gives
                            // 1-pixel dots.
                            dash[0] = 1f;  // dash length.

                            // Create the Stroke.
                            BasicStroke dotted = new BasicStroke(
                                1, // width
                                BasicStroke.CAP_BUTT, // cap
                                BasicStroke.JOIN_BEVEL, // join
                                1f, // miterlimit
                                dash, // dash pattern
                                0f); // dash phase


                            // Set the pen color.
                            g2.setColor(Color.GRAY);
                            // Set the pen.
                            g2.setStroke(dotted);

                            // Create the dotted rectangle around the page.
                            g2.draw(rect);

                        }

                        // The page is fetched again on every paint and released here after
                        // drawing.
                        page.destroyObject();

                        Logger2.logDebug("page destroy ...");

                    } else {
                        Logger2.logDebug(" page is NULL! page=" + i);
                    }

                } catch (InvalidParameterException ex) {
                    Logger2.logException("Invalid page number! " + ex.toString(), ex);
                }

                // refresh the GUI after rendering
                revalidate();

            } else {
                Logger2.logDebug(" rect is not in clip-bounds,  page=" + i);
            }
        }

        Logger2.logDebug(" paint completed ...");

    }

}
