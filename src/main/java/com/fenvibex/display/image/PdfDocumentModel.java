package com.fenvibex.display.image;

import com.pdftools.pdfviewer.PdfDestination;
import com.pdftools.pdfviewer.PdfViewer;
import com.pdftools.pdfviewer.PdfViewerPage;

import java.security.InvalidParameterException;
import java.util.LinkedList;
import java.util.List;

/**
 * Encapsulates an open document and broadcasts view events to its listeners.
 */
/// <summary>
/// The model of the PDF reader
/// </summary>
public class PdfDocumentModel extends ListenerBroadcaster
{
    /// The current opened document
    private PdfViewer viewer;
    /// The current page in the view (one-based, 0 if none)
    private int currentPage = 0;
    /// The pages in the current doc
    private int pageCount = 0;
    /// The zoom history
    private List history = new LinkedList();

    /// <summary>
    /// Closes the current document and opens the given one on its first page at 100% zoom.
    /// </summary>
    /// <param name="viewer">the document to open</param>
    /// <param name="viewerName">name of the document</param>
    /// <return>always true</return>
    private boolean openDocument(PdfViewer viewer, String viewerName) {
        // Order matters: close first so listeners see "closed" (2) before "opened" (8). The viewer
        // must be set before setZoom and goToFirstPage, which do nothing while it is null.
        assert(viewer != null);
        this.close();
        this.viewer = viewer;
        this.pageCount = viewer.getPageCount();
        this.broadcast(8, viewerName ); // document opened
        this.setZoom(1); // set 100% zoom factor
        this.goToFirstPage();
        return true;
    }

    /// <summary>
    /// A new document is opened, from a file path
    /// </summary>
    /// <param name="sFilePath"></param>
    /// <param name="sPassword"></param>
    public boolean openFile(String sFilePath, String sPassword) throws Exception {
        return this.openDocument(new PdfViewer(sFilePath, sPassword), sFilePath);
    }

    /// <summary>
    /// A new document is opened, from a byte buffer
    /// </summary>
    /// <param name="buffer"></param>
    /// <param name="sPassword"></param>
    public boolean openBytes(byte[] buffer, String sPassword) throws Exception {
        // Buffer documents get a single space as their name.
        return this.openDocument(new PdfViewer(buffer, sPassword), " ");
    }

    /// <summary>
    /// Close the current document and releases the resources
    /// </summary>
    public void close()
    {
        // With nothing open this returns without broadcasting a closed event.
        if(this.viewer == null )
            return;
        this.currentPage = 0;
        this.pageCount = 0;
        this.history.clear();
        // The event is broadcast while the viewer still exists and isOpen is still true, so
        // listeners can release their page objects first.
        this.broadcast(2, new Integer(0)); // document closed
        this.viewer.destroyObject();
        this.viewer = null;
    }

    /// <summary>
    /// Opens the first page
    /// </summary>
    public void goToFirstPage()
    {
        this.setPage(1);
    }

    /// <summary>
    /// Tries to move to a page (clamped to 1..pageCount).
    /// </summary>
    /// <param name="pageNumber">the page number</param>
    public void setPage(int pageNumber)
    {
        // The equality test runs before clamping. With page 5 of 5 current, a request for 7 clamps
        // to 5 and broadcasts again.
        if(this.currentPage == pageNumber || this.viewer == null)
            return;

        if( pageNumber < 1 ) {
            pageNumber = 1;
        }else if( pageNumber > this.pageCount ) {
            pageNumber = this.pageCount;
        }

        this.currentPage = pageNumber;
        this.broadcast(1, new Integer(pageNumber) ); // page changed
    }

    /// <summary>
    /// Opens a specific destination (page & view within the page)
    /// </summary>
    /// <param name="pageNo"></param>
    /// <param name="x"></param>
    /// <param name="y"></param>
    /// <param name="z">zoom factor</param>
    public void goToDestination(int pageNo, float x, float y, float z)
    {
        if(this.viewer == null)
            return;

        // Same clamp as setPage. The current page is not changed here; listeners decide.
        if( pageNo < 1 ) {
            pageNo = 1;
        }else if( pageNo > this.pageCount ) {
            pageNo = this.pageCount;
        }

        this.broadcast(9, new PdfDestination(pageNo, x, y, z) ); // go to destination
    }

    /// <summary>
    /// Sets the zoom factor if it lies between 0.01 and 100
    /// </summary>
    /// <param name="currentZoom">the zoom factor</param>
    public void setZoom(float currentZoom)
    {
        // Both bounds are exclusive, so exactly 0.01 or 100 is ignored.
        if (this.viewer != null && currentZoom > 0.01F && currentZoom < 100.0F)
            this.broadcast(5, new Float(currentZoom) ); // zoom factor
    }

    /// <summary>
    /// Switches the black/white (binarize) mode on or off
    /// </summary>
    /// <param name="mode"></param>
    public void setBinarize(boolean mode )
    {
        if (this.viewer != null )
            this.broadcast(10, new Boolean( mode ) ); // binarize mode
    }

    public void setThreshold(int threshold)
    {
        if (this.viewer != null )
            this.broadcast(11, new Integer( threshold ) ); // binarize threshold
    }

    /// <summary>
    /// Retrieves the current page object
    /// </summary>
    public PdfViewerPage getCurrentPage() throws InvalidParameterException {
        // Requires an open document.
        return this.viewer.getPage(this.currentPage);
    }

    /// <summary>
    /// Retrieves the current page number
    /// </summary>
    public int getCurrentPageNumber() {
        return this.currentPage;
    }

    /// <summary>
    /// Retrieves whether a document is open
    /// </summary>
    boolean isOpen() { return this.viewer != null; }

}
