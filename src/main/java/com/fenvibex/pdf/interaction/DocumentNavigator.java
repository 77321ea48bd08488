package com.fenvibex.pdf.interaction;

import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.pdftools.pdfviewer.PdfDestination;
import com.pdftools.pdfviewer.PdfOutline;
import com.pdftools.pdfviewer.PdfViewer;
import com.pdftools.pdfviewer.PdfViewerPage;

/**
 * Page model of the viewer panel: holds the open PdfViewer, the current page and the page count,
 * and tells the registered views about each change by hint number: 0 load the page and size,
 * 1 page changed, 2 closed, 3 zoom in, 4 zoom out, 5 zoom factor (Float), 6 view mode (Integer:
 * 0 custom, 1 fit width, 2 fit page), 7 rotate (Integer: 1 right, 2 left), 8 opened (name),
 * 9 go to destination, 10 black and white mode (Boolean), 11 threshold (Integer).
 * Without an open document the page commands do nothing.
 */
public class DocumentNavigator extends ViewRegistry
{
	private LanguageManager resources = null;
	private SwingUiHelper options = null;
	private PdfViewer viewer = null;
	/** true while a text (ASCII) document is shown instead of a PDF */
	private boolean asciiContent = false;
	private int currentPage = 0;
	private int pageCount = 0;

	public void setResources(LanguageManager resources)
	{
		this.resources = resources;
	}

	public void setOptions(SwingUiHelper options)
	{
		this.options = options;
	}

	/**
	 * Opens a PDF file; any open document is closed first.
	 * @return true if the document is open
	 */
	public boolean openFile(String fileName, String password)
	{
		try
		{
			return open(new PdfViewer(fileName, password), fileName);
		}
		catch (Exception ex)
		{
			Log.error("can't open \"" + fileName + "\": " + ex, ex);
			close();
			return false;
		}
	}

	/**
	 * Opens a PDF held in memory; any open document is closed first.
	 * @return true if the document is open
	 */
	public boolean openData(byte[] data, String password)
	{
		try
		{
			return open(new PdfViewer(data, password), " ");
		}
		catch (Exception ex)
		{
			Log.error("can't open the data: " + ex, ex);
			close();
			return false;
		}
	}

	/**
	 * Marks a text document as open; it has no pages of its own.
	 */
	public boolean openAscii()
	{
		close();
		asciiContent = true;
		notifyViews(8, "TextFile");
		return true;
	}

	private synchronized boolean open(PdfViewer newViewer, String name)
	{
		close();
		viewer = newViewer;
		pageCount = viewer.getPageCount();
		Log.debug("opened " + name + ", pages=" + pageCount);
		notifyViews(8, name);
		goToPage(1);
		return pageCount > 0;
	}

	/** Closes the document; the views are told before it is destroyed. */
	public synchronized void close()
	{
		asciiContent = false;
		if (viewer == null)
		{
			return;
		}
		currentPage = 0;
		pageCount = 0;
		notifyViews(2, Integer.valueOf(0));
		viewer.destroyObject();
		viewer = null;
	}

	/** @return true if a PDF or a text document is open */
	public boolean hasContent()
	{
		return viewer != null || asciiContent;
	}

	public boolean isAsciiContent()
	{
		return asciiContent;
	}

	public int getPageCount()
	{
		return pageCount;
	}

	/** @return the current page number, from 1; 0 if nothing is open */
	public int getCurrentPage()
	{
		return currentPage;
	}

	public int getCurrentPageNumber()
	{
		return currentPage;
	}

	/** @return a new page object of the current page, or null if nothing is open */
	public synchronized PdfViewerPage getCurrentPdfPage()
	{
		if (viewer == null || currentPage < 1)
		{
			return null;
		}
		try
		{
			return viewer.getPage(currentPage);
		}
		catch (Exception ex)
		{
			Log.error("can't get page " + currentPage + ": " + ex, ex);
			return null;
		}
	}

	/** @return a new page object of the page (from 1), or null if there is none */
	public synchronized PdfViewerPage getPdfPage(int pageNo)
	{
		if (viewer == null || pageNo < 1 || pageNo > pageCount)
		{
			return null;
		}
		return viewer.getPage(pageNo);
	}

	/** @return the bookmarks in depth-first order, or null if there are none */
	public synchronized PdfOutline[] getOutlines()
	{
		try
		{
			return viewer == null ? null : viewer.getOutlines();
		}
		catch (Exception ex)
		{
			Log.error("can't read the outlines: " + ex, ex);
			return null;
		}
	}

	/** Moves to the page, clamped to 1..page count. */
	public void goToPage(int pageNo)
	{
		if (viewer == null)
		{
			return;
		}
		if (pageNo > pageCount)
		{
			pageNo = pageCount;
		}
		if (pageNo < 1)
		{
			pageNo = 1;
		}
		currentPage = pageNo;
		notifyViews(1, Integer.valueOf(pageNo));
	}

	public void firstPage()
	{
		goToPage(1);
	}

	public void lastPage()
	{
		goToPage(pageCount);
	}

	public void nextPage()
	{
		if (currentPage < pageCount)
		{
			goToPage(currentPage + 1);
		}
	}

	public void previousPage()
	{
		if (currentPage > 1)
		{
			goToPage(currentPage - 1);
		}
	}

	/** Jumps to a place on a page (page 0 keeps the page) with a zoom (0 keeps the zoom). */
	public void navigateTo(int pageNo, float x, float y, float zoom)
	{
		if (viewer == null)
		{
			return;
		}
		if (pageNo > pageCount)
		{
			pageNo = pageCount;
		}
		notifyViews(9, new PdfDestination(pageNo, x, y, zoom));
	}

	public void zoomIn()
	{
		if (viewer != null)
		{
			notifyViews(3, Integer.valueOf(0));
		}
	}

	public void zoomOut()
	{
		if (viewer != null)
		{
			notifyViews(4, Integer.valueOf(0));
		}
	}

	public void setZoom(float zoom)
	{
		if (viewer != null && zoom > 0)
		{
			notifyViews(5, Float.valueOf(zoom));
		}
	}

	/** Back to the custom zoom mode; the zoom itself is set with setZoom. */
	public void actualSize()
	{
		if (viewer != null)
		{
			notifyViews(6, Integer.valueOf(0));
		}
	}

	public void fitWidth()
	{
		if (viewer != null)
		{
			notifyViews(6, Integer.valueOf(1));
		}
	}

	public void fitPage()
	{
		if (viewer != null)
		{
			notifyViews(6, Integer.valueOf(2));
		}
	}

	public void rotateRight()
	{
		if (viewer != null)
		{
			notifyViews(7, Integer.valueOf(1));
		}
	}

	public void rotateLeft()
	{
		if (viewer != null)
		{
			notifyViews(7, Integer.valueOf(2));
		}
	}

	/** Sets smoothed text drawing on the document and reloads the page. */
	public void setExtractText(boolean flag)
	{
		if (viewer != null)
		{
			viewer.setTextMode(flag);
			notifyViews(0, Integer.valueOf(0));
		}
	}

	public void setBlackWhiteMode(boolean mode)
	{
		if (viewer != null)
		{
			notifyViews(10, Boolean.valueOf(mode));
		}
	}

	public void setBlackWhiteThreshold(int threshold)
	{
		if (viewer != null)
		{
			notifyViews(11, Integer.valueOf(threshold));
		}
	}
}
