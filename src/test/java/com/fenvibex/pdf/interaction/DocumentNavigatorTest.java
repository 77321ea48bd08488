/*
 * Tests DocumentNavigator with a recording observer: navigator() attaches a ViewObserver that
 * appends each event id to hints, so the tests check both the navigator's state and the order of
 * its notifications. twoPagePdf writes a fresh two-page PDF with PDFBox, with the second page
 * filled black and one outline item pointing at each page. The first test goes through opening,
 * clamped paging, rendering, outlines and closing. The second feeds a text file and a missing
 * path, then opens an ASCII document.
 */
package com.fenvibex.pdf.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pdftools.pdfviewer.PdfOutline;
import com.pdftools.pdfviewer.PdfViewerPage;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The viewer panel's page model over a two-page PDF: opening, paging, outlines, closing. */
public class DocumentNavigatorTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test method, so hints starts empty in every test.
     */
    private final List<Integer> hints = new ArrayList<Integer>();

    private DocumentNavigator navigator()
    {
        DocumentNavigator nav = new DocumentNavigator();
        nav.addView(new ViewObserver()
        {
            public void onUpdate(int eventID, Object eventObject)
            {
                hints.add(eventID);
            }
        });
        return nav;
    }

    /** Two pages, the second with a filled square, and a bookmark per page. */
    private File twoPagePdf() throws Exception
    {
        File f = tmp.newFile("two.pdf");
        try (PDDocument d = new PDDocument())
        {
            PDDocumentOutline outline = new PDDocumentOutline();
            d.getDocumentCatalog().setDocumentOutline(outline);
            for (int i = 1; i <= 2; i++)
            {
                PDPage p = new PDPage();
                d.addPage(p);
                if (i == 2)
                {
                    try (PDPageContentStream cs = new PDPageContentStream(d, p))
                    {
                        // The rectangle covers the whole default 612 × 792 page, and fill uses the
                        // default black, so the whole second page renders black.
                        cs.addRect(0, 0, 612, 792);
                        cs.fill();
                    }
                }
                // A fit destination tied to its page lets the navigator resolve each bookmark to a
                // page number; item i points at page i.
                PDPageFitDestination dest = new PDPageFitDestination();
                dest.setPage(p);
                PDOutlineItem item = new PDOutlineItem();
                item.setTitle("Chapter " + i);
                item.setDestination(dest);
                outline.addLast(item);
            }
            d.save(f);
        }
        return f;
    }

    @Test
    public void opensPagesAndClampsPageNumbers() throws Exception
    {
        DocumentNavigator nav = navigator();
        assertTrue(nav.openFile(twoPagePdf().getPath(), ""));
        assertEquals(2, nav.getPageCount());
        // Page numbers are 1-based, and a freshly opened document is on page 1.
        assertEquals(1, nav.getCurrentPage());
        // opened, then the first page
        assertEquals(Integer.valueOf(8), hints.get(0));
        assertEquals(Integer.valueOf(1), hints.get(1));

        // Out-of-range requests are clamped rather than rejected: 7 goes to the last page (2),
        // next past the end stays on 2, 0 goes to 1, and previous before the start stays on 1.
        nav.goToPage(7);
        assertEquals(2, nav.getCurrentPage());
        nav.nextPage();
        assertEquals(2, nav.getCurrentPage());
        nav.goToPage(0);
        assertEquals(1, nav.getCurrentPage());
        nav.previousPage();
        assertEquals(1, nav.getCurrentPage());

        // the second page is drawn black, the first stays white
        nav.lastPage();
        PdfViewerPage page = nav.getCurrentPdfPage();
        // With the default zoom used here, the window rectangle's width equals the page width of
        // 612 points.
        assertEquals(612, page.getWindowRectangle().width);
        // A 61 × 79 image, about a tenth of the page each way, is enough to sample the centre
        // pixel (30, 40).
        BufferedImage img = new BufferedImage(61, 79, BufferedImage.TYPE_INT_RGB);
        page.draw(img.createGraphics(), new java.awt.Rectangle(61, 79));
        // Masking with 0xffffff drops the alpha byte, so only the RGB value is compared.
        assertEquals(0x000000, img.getRGB(30, 40) & 0xffffff);
        nav.getPdfPage(1).draw(img.createGraphics(), new java.awt.Rectangle(61, 79));
        assertEquals(0xffffff, img.getRGB(30, 40) & 0xffffff);

        PdfOutline[] outlines = nav.getOutlines();
        assertEquals(2, outlines.length);
        assertEquals("Chapter 2", outlines[1].title);
        // Both bookmarks sit at the top of the outline, which is reported as level 1; dest.pageNo
        // is 1-based like the pages.
        assertEquals(1, outlines[1].level);
        assertEquals(2, outlines[1].dest.pageNo);

        nav.close();
        assertFalse(nav.hasContent());
        assertEquals(0, nav.getPageCount());
        assertEquals(Integer.valueOf(2), hints.get(hints.size() - 1));
    }

    @Test
    public void refusesWhatIsNoPdfAndKeepsNothingOpen() throws Exception
    {
        DocumentNavigator nav = navigator();
        File text = tmp.newFile("note.txt");
        Files.write(text.toPath(), "line one\nline two\n".getBytes("UTF-8"));
        // A file that is not a PDF and a path that does not exist both make openFile answer false.
        assertFalse(nav.openFile(text.getPath(), ""));
        assertFalse(nav.openFile(new File(tmp.getRoot(), "missing.pdf").getPath(), ""));
        assertFalse(nav.hasContent());
        assertNull(nav.getCurrentPdfPage());
        // paging without a document does nothing
        nav.nextPage();
        nav.zoomIn();
        // The failed opens, the paging and the zoom sent no event at all, because hints is still
        // empty.
        assertTrue(hints.isEmpty());

        // a text document counts as content but has no pages
        assertTrue(nav.openAscii());
        assertTrue(nav.hasContent());
        assertEquals(0, nav.getPageCount());
        // Opening the ASCII document sends the same first event as opening a PDF did.
        assertEquals(Integer.valueOf(8), hints.get(0));
    }
}
