package com.pdftools.pdfviewer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * Stand-in for the PDF viewer SDK's document (that SDK is not served). Opens a PDF from a file or
 * a byte buffer with Apache PDFBox and hands out pages, outlines and links. Only the members that
 * the code calls.
 */
public class PdfViewer
{
    private PDDocument document;
    private PDFRenderer renderer;
    private boolean textMode = true;
    private int errorCode = 0;

    /**
     * Opens a PDF file.
     * @throws FileNotFoundException if the file does not exist
     * @throws IOException if it is no PDF or the password does not open it
     */
    public PdfViewer(String fileName, String password) throws IOException
    {
        File file = new File(fileName);
        if (!file.isFile())
        {
            throw new FileNotFoundException(fileName);
        }
        init(PDDocument.load(file, password == null ? "" : password));
    }

    /**
     * Opens a PDF held in memory.
     * @throws IOException if it is no PDF or the password does not open it
     */
    public PdfViewer(byte[] buffer, String password) throws IOException
    {
        init(PDDocument.load(buffer, password == null ? "" : password));
    }

    private void init(PDDocument doc)
    {
        document = doc;
        renderer = new PDFRenderer(doc);
    }

    /** @return 0 while the document is open, else the number of pages is 0 */
    public int getErrorCode()
    {
        return errorCode;
    }

    public int getPageCount()
    {
        return document == null ? 0 : document.getNumberOfPages();
    }

    /**
     * @param pageNo the page number, from 1
     */
    public PdfViewerPage getPage(int pageNo)
    {
        if (document == null || pageNo < 1 || pageNo > document.getNumberOfPages())
        {
            throw new IllegalArgumentException("no page " + pageNo);
        }
        return new PdfViewerPage(this, pageNo - 1);
    }

    /** Whether text is drawn smoothed. */
    public void setTextMode(boolean flag)
    {
        textMode = flag;
    }

    boolean isTextMode()
    {
        return textMode;
    }

    PDDocument getDocument()
    {
        return document;
    }

    PDFRenderer getRenderer()
    {
        return renderer;
    }

    /**
     * @return the bookmarks in depth-first order, levels from 1; null when the document has none
     */
    public PdfOutline[] getOutlines() throws IOException
    {
        if (document == null)
        {
            return null;
        }
        PDDocumentOutline outline = document.getDocumentCatalog().getDocumentOutline();
        if (outline == null)
        {
            return null;
        }
        List<PdfOutline> list = new ArrayList<PdfOutline>();
        collect(outline.getFirstChild(), 1, list);
        return list.isEmpty() ? null : list.toArray(new PdfOutline[list.size()]);
    }

    private void collect(PDOutlineItem item, int level, List<PdfOutline> list) throws IOException
    {
        for (PDOutlineItem it = item; it != null; it = it.getNextSibling())
        {
            PDDestination dest = it.getDestination();
            if (dest == null)
            {
                dest = destinationOf(it.getAction());
            }
            list.add(new PdfOutline(it.getTitle(), level, toDestination(dest)));
            collect(it.getFirstChild(), level + 1, list);
        }
    }

    static PDDestination destinationOf(PDAction action) throws IOException
    {
        return action instanceof PDActionGoTo ? ((PDActionGoTo) action).getDestination() : null;
    }

    /** Turns a PDFBox destination into page (from 1), left, top and zoom; null if it names no page. */
    PdfDestination toDestination(PDDestination dest) throws IOException
    {
        if (dest instanceof PDNamedDestination)
        {
            dest = document.getDocumentCatalog().findNamedDestinationPage((PDNamedDestination) dest);
        }
        if (!(dest instanceof PDPageDestination))
        {
            return null;
        }
        PDPageDestination pd = (PDPageDestination) dest;
        int index = pd.retrievePageNumber();
        if (index < 0)
        {
            return null;
        }
        float left = 0, top = 0, zoom = 0;
        if (pd instanceof PDPageXYZDestination)
        {
            PDPageXYZDestination xyz = (PDPageXYZDestination) pd;
            left = Math.max(0, xyz.getLeft());
            top = Math.max(0, xyz.getTop());
            zoom = Math.max(0, xyz.getZoom());
        }
        else
        {
            top = document.getPage(index).getCropBox().getUpperRightY();
        }
        return new PdfDestination(index + 1, left, top, zoom);
    }

    /** Closes the document and frees its memory. */
    public void destroyObject()
    {
        if (document != null)
        {
            try
            {
                document.close();
            }
            catch (IOException e)
            {
                errorCode = 1;
            }
            document = null;
            renderer = null;
        }
    }
}
