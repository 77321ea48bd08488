package com.pdftools.pdfviewer;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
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
 * the code calls. An image (TIFF, PNG, JPEG, GIF, BMP: what the SDK shows as well) is read with
 * ImageIO, one page per image, each image at 96 dpi.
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
        if (isImage(file))
        {
            try (InputStream in = new FileInputStream(file))
            {
                init(imageDocument(in));
            }
            return;
        }
        init(PDDocument.load(file, password == null ? "" : password));
    }

    /**
     * Opens a PDF held in memory.
     * @throws IOException if it is no PDF or the password does not open it
     */
    public PdfViewer(byte[] buffer, String password) throws IOException
    {
        if (isImage(new ByteArrayInputStream(buffer)))
        {
            init(imageDocument(new ByteArrayInputStream(buffer)));
            return;
        }
        init(PDDocument.load(buffer, password == null ? "" : password));
    }

    /** Whether ImageIO has a reader for the data (a File or an InputStream). */
    private static boolean isImage(Object data) throws IOException
    {
        try (ImageInputStream in = ImageIO.createImageInputStream(data))
        {
            return in != null && ImageIO.getImageReaders(in).hasNext();
        }
    }

    /** A document with one page for each image of the stream, each page the size of its image. */
    private static PDDocument imageDocument(InputStream data) throws IOException
    {
        try (ImageInputStream in = ImageIO.createImageInputStream(data))
        {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext())
            {
                throw new IOException("no reader for the image");
            }
            ImageReader reader = readers.next();
            reader.setInput(in);
            PDDocument doc = new PDDocument();
            try
            {
                int count = reader.getNumImages(true);
                for (int i = 0; i < count; i++)
                {
                    BufferedImage image = reader.read(i);
                    if (image.getColorModel() instanceof IndexColorModel)
                    {
                        // PDFBox writes a 1-bit palette image as black and white: in its colours
                        BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
                        rgb.createGraphics().drawImage(image, 0, 0, null);
                        image = rgb;
                    }
                    float width = image.getWidth() * 72f / 96f;
                    float height = image.getHeight() * 72f / 96f;
                    PDPage page = new PDPage(new PDRectangle(width, height));
                    doc.addPage(page);
                    PDImageXObject xobject = LosslessFactory.createFromImage(doc, image);
                    try (PDPageContentStream content = new PDPageContentStream(doc, page))
                    {
                        content.drawImage(xobject, 0, 0, width, height);
                    }
                }
            }
            catch (IOException | RuntimeException e)
            {
                doc.close();
                throw e;
            }
            finally
            {
                reader.dispose();
            }
            return doc;
        }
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
