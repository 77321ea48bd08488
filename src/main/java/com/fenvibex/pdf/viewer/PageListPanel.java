/*
 * Draws a column of page pictures for the side panel's document, one per 120 pixel slot, and turns
 * a click on a slot into goToPage. The constructor registers the panel as a view of the document.
 * Any hint re-reads the preferred size and repaints, so the height follows the page count.
 * Painting touches only the slots inside the clip, and it fetches each page, draws it and then
 * destroys it.
 */
package com.fenvibex.pdf.viewer;

import com.fenvibex.pdf.interaction.ViewObserver;
import com.fenvibex.pdf.interaction.ViewRegistry;
import com.pdftools.pdfviewer.PdfViewerPage;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * The side panel's page list: a small picture of each page in a column of 120 pixel slots, the
 * current page framed; a click on a slot shows that page.
 */
class PageListPanel extends JPanel implements ViewObserver {

    private static final int SLOT = 120;

    final SidePanel owner;

    PageListPanel(SidePanel owner) {
        this.owner = owner;
        ((ViewRegistry) owner.document).addView(this);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (PageListPanel.this.owner.document.getPageCount() > 0) {
                    // The slot comes from the click height. A click at y 250 gives 250 / 120 = 2,
                    // so page 3 is shown.
                    PageListPanel.this.owner.document.goToPage(e.getY() / SLOT + 1);
                }
            }
        });
    }

    @Override
    public Dimension getPreferredSize() {
        int pages = owner.document.getPageCount();
        // The height is never less than the parent's, so the panel fills the viewport when there
        // are few pages. For example, three pages need 360 pixels.
        return new Dimension(SLOT, Math.max(pages * SLOT, getParent() == null ? 0 : getParent().getHeight()));
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        int pages = owner.document.getPageCount();
        if (pages == 0) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g;
        Rectangle clip = g2.getClipBounds();
        // Only the slots that meet the clip are drawn. With a clip at y 250 and height 300, pages
        // 3 to min(pages, 550 / 120 + 1 = 5) are painted.
        int first = Math.max(1, clip.y / SLOT + 1);
        int last = Math.min(pages, (clip.y + clip.height) / SLOT + 1);
        int current = owner.document.getCurrentPage();
        for (int i = first; i <= last; i++) {
            // Each picture is a 100 by 100 square at x 10, starting 4 pixels into its slot.
            Rectangle rect = new Rectangle(10, 4 + SLOT * (i - 1), 100, 100);
            PdfViewerPage page = owner.document.getPdfPage(i);
            if (page != null) {
                page.draw(g2, rect);
                // Nothing is cached, so every repaint fetches and destroys the visible pages
                // again.
                page.destroyObject();
            }
            g2.setColor(owner.getTextColor());
            g2.drawString(Integer.toString(i), 55, SLOT * i - 4);
            g2.setColor(i == current ? owner.getHighlightColor() : Color.GRAY);
            // The current page gets a 3 pixel frame in the highlight colour. Every other page gets
            // a 1 pixel gray frame.
            g2.setStroke(new BasicStroke(i == current ? 3 : 1));
            g2.draw(rect);
        }
    }

    public void onUpdate(int hint, Object param) {
        // Every hint is handled the same way, so a change in page count also changes the
        // scrollable height.
        revalidate();
        repaint();
    }
}
