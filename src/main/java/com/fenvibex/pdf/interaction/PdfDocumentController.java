package com.fenvibex.pdf.interaction;

import com.fenvibex.gui.errors.ErrorReporter;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.pdftools.pdfviewer.PdfDestination;
import com.pdftools.pdfviewer.PdfOutline;
import com.pdftools.pdfviewer.PdfViewer;
import com.pdftools.pdfviewer.PdfViewerPage;

import java.io.FileNotFoundException;
import java.security.InvalidParameterException;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds the open PdfViewer and the page state, and passes user actions to the registered views as
 * numbered notifications. A non-null viewer means a document is open, and every command below is a
 * no-op without one.
 */
public class PdfDocumentController extends ViewRegistry
{
  /** java version **/
  private String javaVersion = null;
  /** language manager **/
  private LanguageManager resources = null;
  /** message box **/
  private UiSettings messageBox = null;
  /** pdf viewer actual instance
  */
  private PdfViewer viewer = null;
    /**
    * pageNo - the actual page number
    */
    private int pageNo = 0;
    /**
    * pageCount - a total number of pages
    */
    private int pageCount = 0;
    /** pending tasks, cleared on reset **/
    private List pendingTasks = null;

        
    public PdfDocumentController()
    {
      /** the list of pending tasks **/
      pendingTasks = new LinkedList(); 
      /** ask about java version **/
      javaVersion = System.getProperty("java.version");
    }
     
    
    /** set resource manager
    * @param  res an instance of LanguageManager.
    */
    public void setResources(LanguageManager res)
    {
      // setResources and setMessageBox must be called before openFile, openBuffer or any failed
      // registration, because those use both fields without null checks.
      resources = res;
    }
    
    
    /** set message box 
    * @param  box an instance of UiSettings.
    */
    public void setMessageBox(UiSettings box)
    {
      messageBox = box;
    }
    
    /**
    * Informs the views that a text file is opened.
    */ 
    public boolean openTextFile()
    {
       /** 
       * The view must know, the document sort.
       */
       super.notifyViews(8, "TextFile");
       // Only code 8 with "TextFile" is sent. No viewer is set, so isOpen stays false and page
       // commands stay no-ops.
       return true;
    }
    
    
    /**
    * Clears the pending tasks and informs the views about the reset.
    */ 
    public boolean reset()
    {
       Logger2.logDebug("processing ...");
       /** all pending tasks aren't necessary any more **/
       pendingTasks.clear();
       /** update views **/
       super.notifyViews(2, new Integer(0));  
       return true;
    }
    
    
    /**
    * The method indicates that this object no longer sends
    * notifications to the given observer.
    * @param view the observer which wants to be notified.
    */
    @Override
    public void removeView(ViewObserver view)
    {
       Logger2.logDebug("remove an instance "+ view);
       super.removeView(view);
    }
    
    
    /**
    * Resets the page state and the views.
    * If the viewer is opened, then call a method of destroying object.
    */
    public void closeViewer()
    { 
      Logger2.logDebug("processing ...");
      // The page state is reset even when no viewer exists, and reset() still sends code 2 to the
      // views in that case.
      pageNo = 0;
      pageCount = 0;  
      /** close all view **/
      reset();
      if (viewer == null)
      {
         Logger2.logDebug("todo nothing, viewer is null ...");
         return;
      }
      
      /** closes document and cleans up memory. **/
      viewer.destroyObject();
      // The field is cleared after destroyObject so isOpen and every guarded command see that no
      // document is open.
      viewer = null;
    }
    
    
  /**
  * The method set the instance of the viewer.
  * After this, new hint will be created.
  * In addition the close() method is called, because it might 
  * arise a situation that the open() is called without a previous close().
  * @param _viewer the instance of the viewer.
  * @param what the additional information to be send
  */
  public synchronized boolean registerViewer(PdfViewer _viewer, String what)
  {
    Logger2.logDebug("processing..."+ what);
    assert(_viewer != null);

    /**
    * It might be, that the open file method is called without
    * the close() before. So at the begining, we should close()
    */
    if (viewer != null)
    {
       Logger2.logDebug("going to close ...");
      closeViewer();
    }

    // The viewer is stored only after the close above. closeViewer destroys whatever the field
    // holds and sets it to null, so swapping these steps would destroy the viewer just passed in.
    viewer = _viewer;
        
    /** get new page count **/
    pageCount = viewer.getPageCount();
    Logger2.logDebug("page count = "+ pageCount);
    Logger2.logDebug("instance of PdfViewer >"+ viewer +"<");    
    Logger2.logDebug("!!! viewer.getErrorCode() = >"+ viewer.getErrorCode() +"<");
      
    try
    {
      /** 
      * The view must know, the document sort.
      */
      Logger2.logDebug("going to update views with  HINT_OPEN ");
      // Code 8 tells the views a document was opened. The argument is the file name here,
      // "TextFile" from openTextFile and " buffer " for byte input.
      super.notifyViews(8, what);
      Logger2.logDebug("complete ");
      return true;
    }
    catch (InvalidParameterException ex1)
    {
       // If a view rejects the open notification, the new viewer is destroyed again, nothing stays
       // registered and false is returned.
       Logger2.logException(ex1.toString(), ex1); 
       ErrorReporter.getInstance().report(ex1, null, ErrorReporter.DEFAULT_MODE);
       /** close all view **/
       closeViewer();
    }
    catch (java.lang.OutOfMemoryError err)
    {
       Logger2.logException(err.toString(), err);
       // This needs setResources and setMessageBox to have run first, because both fields start
       // null. The user sees this message and then the one from openFile, since false is returned.
       String msg = resources.getText("ID_TXT_OPEN_INFO1") +" "+ 
                    what +" "+ resources.getText("ID_TXT_OPEN_ERROR");
       /** inform the user **/
       messageBox.showMessage(msg, 3, resources.getText("ID_TXT_PDF_VIEWER"));    
       /** close all view **/
       closeViewer();
       ErrorReporter.getInstance().report(err, null, ErrorReporter.DEFAULT_MODE);
    }
    return false;
  }
  
  
  /**
  * The method set the instance of the viewer.
  * After this, new hint will be created.
  * In addition the close() method is called, because it might 
  * arise a situation that the open() is called without a previous close().
  * @param _viewer the instance of the viewer.
  * @param buffer the document bytes
  */
  public synchronized boolean registerViewer(PdfViewer _viewer, byte[] buffer)
  {
     if (Logger2.isDebugEnabled())
     {
        Logger2.logDebug("open byte buffer ...");
     }
  
     /**
     * It might be, that the open file method is called without
     * the close() before. So at the begining, we should close()
     */
     if (viewer != null)
     {
        Logger2.logDebug("going to close ...");
        closeViewer();
     }

    viewer = _viewer;
    /** get new page count **/
    pageCount = viewer.getPageCount();
    
    if (Logger2.isDebugEnabled())
    {
      Logger2.logDebug("open byte buffer, page count="+ pageCount );
      Logger2.logDebug("going to update with HINT_OPEN ");
    }
    // There is no try here, so exceptions thrown by the views reach the handlers in openBuffer.
    super.notifyViews(8, new String(" buffer "));
    if (Logger2.isDebugEnabled())
    {   
      Logger2.logDebug("open byte buffer, return true ...");
    }
    return true;
  }
  
  
  /**
  * Closes an old <code>PdfViewer</code> instance and creates a new one.
  * @param fileName the filename.
  * @param password the password for encrypted PDF file.
  */
  public boolean openFile(String fileName, String password)
  {
    boolean true_open = false;
    
    /**
    * The string buffer is used for messages to be shown in a message box.
    */
    String fileName_for_show = fileName;
    
    PdfViewer viewer_new = null;
    
    StringBuffer _buffer = new StringBuffer();
    // The error text is built before opening so every failure branch below can share it. This line
    // requires setResources to have been called.
    _buffer.append(resources.getText("ID_TXT_OPEN_INFO1"));
    _buffer.append(" \"");
    _buffer.append(fileName_for_show);
    _buffer.append("\" ");
    _buffer.append(resources.getText("ID_TXT_OPEN_ERROR"));
    
    if (Logger2.isDebugEnabled())
    {
       Logger2.logDebug("processing open(): file name >"+ fileName  +"<");
    }
    try
    {
       if (Logger2.isDebugEnabled()) { Logger2.logDebug("creating new instance of PdfViewer "); }
       // The current document stays open while the new one is built. It is closed by
       // registerViewer on success or by the failure branch further down.
       viewer_new = new PdfViewer(fileName, password); 
       
       if (Logger2.isDebugEnabled())
       {
		  Logger2.logDebug("getPageCount ="+ viewer_new.getPageCount());
		  Logger2.logDebug("getErrorCode ="+ viewer_new.getErrorCode());
		   
		  Logger2.logDebug("created a new instance of PdfViewer ");
       }
       
       Logger2.logDebug("going to register of pdf viewer ");
       // When false comes back, registerViewer has already closed the new viewer and nulled the
       // field.
       true_open = registerViewer(viewer_new, fileName);
    }
    catch (FileNotFoundException ex1)
    {
       Logger2.logException(ex1.toString(), ex1);
       ErrorReporter.getInstance().report(ex1, null, ErrorReporter.DEFAULT_MODE); 
    }
    catch (java.lang.UnsatisfiedLinkError ex2)
    {
       // Errors like this one are not Exceptions, so each needs its own handler. Without them, a
       // native library that fails to link would escape the final catch.
       Logger2.logException(ex2.toString(), ex2);
       ErrorReporter.getInstance().report(ex2, null, ErrorReporter.DEFAULT_MODE); 
    }
    catch (java.lang.UnsupportedClassVersionError ex3)
    {
       Logger2.logException(ex3.toString(), ex3);
       ErrorReporter.getInstance().report(ex3, null, ErrorReporter.DEFAULT_MODE); 
    }
    catch (java.lang.ExceptionInInitializerError ex4)
    {
       Logger2.logException(ex4.toString(), ex4);
       ErrorReporter.getInstance().report(ex4, null, ErrorReporter.DEFAULT_MODE); 
    }
    catch (java.lang.OutOfMemoryError ex5)
    {
       Logger2.logException(ex5.toString(), ex5);
       ErrorReporter.getInstance().report(ex5, null, ErrorReporter.DEFAULT_MODE); 
    }
    catch (java.lang.Exception ex)
    {
       Logger2.logException(ex.toString(), ex);
       ErrorReporter.getInstance().report(ex, null, ErrorReporter.DEFAULT_MODE); 
    }
                
    // Every failure ends with nothing open. Even the previously shown document is closed, and
    // pageNo and pageCount go back to 0.
    if (false == true_open)
    {
      messageBox.showMessage(_buffer.toString(), 3, resources.getText("ID_TXT_PDF_VIEWER"));
      
      if (viewer != null)
      {
        /** close document in case of error */
        closeViewer();
      }
    }

    return true_open;
  }
  
  
  /**
  * The method opens pdf document from byte buffer
  * @param buffer the document bytes
  * @param password the password for encrypted PDF file.
  */
  public boolean openBuffer(byte[] buffer, String password)
  {
    boolean true_open = false;
       
    /**
    * The string buffer is used for messages to be shown in a message box.
    */
    StringBuffer _buffer = new StringBuffer();
    _buffer.append(resources.getText("ID_TXT_DOCUMENT_OPEN_ERROR"));
    
    // Unlike openFile, this closes the previous document before the new one is built. A failure
    // here therefore always leaves nothing open.
    if (viewer != null)
    {
      /** close the previous document */
      closeViewer();
    }
    PdfViewer viewer_new = null;
    Logger2.logDebug("processing open():  buffer-data");
    try
    {
       Logger2.logDebug("creating new instance of PdfViewer ");
       viewer_new = new PdfViewer(buffer, password);
       Logger2.logDebug("created a new instance of PdfViewer ");
       
       Logger2.logDebug("getPageCount ="+ viewer_new.getPageCount());
       Logger2.logDebug("getErrorCode ="+ viewer_new.getErrorCode());
       
       Logger2.logDebug("going to register of pdf viewer ");
       // Reaching this call means the previous document was already closed above, so only the new
       // viewer is registered.
       true_open = registerViewer(viewer_new, buffer);
    }
    catch (java.lang.UnsatisfiedLinkError ex2)
    {
       Logger2.logException(ex2.toString(), ex2);
       ErrorReporter.getInstance().report(ex2, null, ErrorReporter.DEFAULT_MODE);   
    }
    catch (java.lang.UnsupportedClassVersionError ex3)
    {
       Logger2.logException(ex3.toString(), ex3);
       ErrorReporter.getInstance().report(ex3, null, ErrorReporter.DEFAULT_MODE); 
    }
    catch (java.lang.ExceptionInInitializerError ex4)
    {
       Logger2.logException(ex4.toString(), ex4);
       ErrorReporter.getInstance().report(ex4, null, ErrorReporter.DEFAULT_MODE); 
    }
     catch (InvalidParameterException ex6)
    {
       Logger2.logException(ex6.toString(), ex6);
       ErrorReporter.getInstance().report(ex6, null, ErrorReporter.DEFAULT_MODE); 
    }
    catch (java.lang.OutOfMemoryError ex5)
    {
       Logger2.logException(ex5.toString(), ex5);
       ErrorReporter.getInstance().report(ex5, null, ErrorReporter.DEFAULT_MODE); 
    }
    catch (java.lang.Exception ex)
    {
       Logger2.logException(ex.toString(), ex);
       ErrorReporter.getInstance().report(ex, null, ErrorReporter.DEFAULT_MODE); 
    }      
            
    if (false == true_open)
    {
      messageBox.showMessage(_buffer.toString(), 3, 
                             resources.getText("ID_TXT_PDF_VIEWER"));
      if (viewer != null)
      {
        /** close document in case of error */
        closeViewer();
      }
    }
    return true_open;
  }
  
   
  /**
  * If the viewer is opened, calls a method to execute
  * an appropriate action.
  * Sets the value of the page number variable to 1.
  */
  public void goToFirstPage()
  {
    if (viewer == null) return;
    /** set new number of page **/
    pageNo = 1;
    /** goto to the new page **/
    goToPage(pageNo);
  }
  
   
  /**
  * If the viewer is opened, calls a method to execute
  * an appropriate action.
  * Sets the value of the page number variable to the last page.
  */
  public void goToLastPage()
  {
    if (viewer == null) return;
    /** set new number of page **/
    pageNo = viewer.getPageCount();
    /** goto to the new page */
    goToPage(pageNo);
  }
     
  
  /**
  * If the viewer is opened, calls a method to execute
  * an appropriate action.
  * The page number variable is incremented, if it doesn't 
  * get the document end. 
  */
  public void nextPage()
  {
    // pageNo is 0 whenever no viewer is set, so a newly registered document starts at 0 and the
    // first call moves to page 1.
    if (viewer == null) return;
    /** get a number of pages */
    int pages = viewer.getPageCount();
    /** is it a last page ? */
    if (pageNo < pages)
    {   
      /** change a number of page **/
      pageNo++;
      /** goto to the new page */
      goToPage(pageNo);
    }
  }
  
   
  /**
  * If the viewer is opened, calls a method to execute
  * an appropriate action.
  * The page number variable is decremented, if it doesn't 
  * get the document begin. 
  */
  public void previousPage()
  {
    if (viewer == null) return;
    // From page 1, or from the initial 0, this does nothing, so pageNo never drops below 1 here.
    if (pageNo > 1)
    {
      /** change a number of page **/
      pageNo--;
      /** goto to the new page */
      goToPage(pageNo);
    }
  }
  
  
  /**
  * If the viewer is opened, calls a method to execute
  * an appropriate action.
  * The page number is set to the specified value.
  * @param pageNumber the new number
  */
  public void goToPage(int pageNumber)
  {
    Logger2.logDebug("processing pageNo="+ pageNumber);
    if (viewer == null) return;
    // The page is clamped to 1..pageCount. With 3 pages, 0 becomes 1 and 7 becomes 3. With 0 pages
    // the second branch wins and pageNo becomes 0.
    if (pageNumber < 1)
    {
      pageNumber = 1;
    } 
    else if (pageNumber > pageCount)
    {
      pageNumber = pageCount;
    }      
    pageNo = pageNumber;
    
    /** update selected views **/
    super.notifyViews(1, new Integer(pageNo));
  }
  

  /**
  * With the method goToDestination viewer jumps to the defined position and zoom.
  * @param pageNo the new number
  */
  public void goToDestination(int pageNo, float left, float top, float zoom)
  { 
    if (viewer == null) return;
     
    // The parameter hides the field, hence this.pageCount. The clamped value goes only to the
    // views and the pageNo field is left unchanged.
    if (pageNo < 1)
    {
      pageNo = 1;
    } 
    else if (pageNo > this.pageCount)
    {
      pageNo = this.pageCount;
    }      
     
    /** update selected views **/
    super.notifyViews(9, 
                      new PdfDestination(pageNo, left, top, zoom));
  }


  /**
  * Gets the page number.
  * @return 0 - no pdf is opend otherwise the number of page.   
  */
  public int getPageNo()
  {
    /** return current page number */
    return this.pageNo;
  }
  
    
  /**
  * Gets the page number.
  * @return 0 - no pdf is opend otherwise the number of page.   
  */
  public int getCurrentPageNo()
  {
    return this.pageNo;
  }
  
    
  /**
  * Gets the total number of pages.
  * @return a total number of pages.   
  */
  public int getPageCount()
  {
    /** return current page count */
    return this.pageCount;
  }

  
  /**
  *  Fit the width of the selected PdfViewerPage to the width of the window.
  */
  public void fitWidth()
  {
    if (viewer == null) return;
    /** update selected views **/
    super.notifyViews(3, new Integer(0));
  }

  
  /**
  * Fit the height of the selected PdfViewerPage to the height
  * of the window.
  */
  public void fitPage()
  {
    if (viewer == null) return;
    /** update selected views **/
    super.notifyViews(4, new Integer(0));
  }

  
  /**
  * Sets the zoom value to the specified value.
  * @param zoom the new value.
  */
  public void setZoom(float zoom)
  {
    Logger2.logDebug(" change zoom to "+ zoom +" ; max zoom is "+ 4.0F);
     
    if (viewer == null) return;
    // The accepted range is (0.01, 4.0]. Exactly 0.01 and NaN are dropped silently while 4.0
    // passes, and rejected values send no notification.
    if (!(zoom > 0.01f && zoom <= 4.0F)) return;
          
    /** update selected views **/
    super.notifyViews(5, new Float(zoom));
  }
   
  
  /**
  * Resets the zoom value to 100%.
  */
  public void resetZoom()
  {
    // 1 stands for 100% and lies inside the accepted range, so this always notifies while a viewer
    // is open.
    setZoom(1);
  }

   
  /**
  * Rotate a page in a document.   
  */
  public void rotateClockwise()
  {
    if (viewer == null) return;

    /** let viewer do its job **/
    super.notifyViews(6, new Integer(1));
  }
  /**
  * Rotate a page in a document.  
  */
  public void rotateCounterClockwise()
  {
    if (viewer == null) return;
    /** let viewer do its job **/
    super.notifyViews(6, new Integer(2));
  }

 
  /**
  * Set the first mode. 
  */
  public void setModeOne()
  {
    if (viewer == null) return;
    /** update selected views **/
    super.notifyViews(7, new Integer(1));
  }

  
  /**
  * Set the second mode.
  */
  public void setModeTwo()
  {
    if (viewer == null) return;
    /** update selected views **/
    super.notifyViews(7, new Integer(2));
  }

  
  /**
  * Sets the text mode on the pdf viewer instance.
  * @param flag whether to set the text calculation mode.
  */
  public void setTextMode(boolean flag)
  {
    if (viewer == null) return;
    /** set MODE instatnly on pdf-viewer!!! */
    viewer.setTextMode(flag);
    /** update selected views **/
    super.notifyViews(0, new Integer(0));
  }
  
  /**
  * If the viewer exists, then gets an array of outlines.
  * @return the outlines, or null if there is no viewer or no outlines
  */
  synchronized
  public PdfOutline[] getOutlines()
  {
    // Returns null both when nothing is open and when the viewer throws; the exception is only
    // logged.
    PdfOutline[] outlines_ = null;
    /** let viewer do its job **/
    if(null != viewer)
    {
      Logger2.logDebug("instance of PdfViewer >"+ viewer +"<");
      Logger2.logDebug(" gets outlines ...");
      try
      {
        outlines_ = viewer.getOutlines();
      }
      catch (Exception ex)
      {
        Logger2.logException(ex.toString(), ex);
      }
      if (null == outlines_)
      {
        Logger2.logDebug(" outlines is null!");
      }
      else
      {
        Logger2.logDebug(" outlines size = "+ outlines_.length);
      }
    }
    else
    {
      Logger2.logDebug(" instance of PdfViewer is null");
    }
    return outlines_;  
  }

  
  /**
  * Informs all views that BW mode must be changed.
  * @param BWMode whether the BW mode is set
  */
  public void setBlackAndWhite(boolean BWMode)
  {
    Logger2.logDebug("processing with BWMode->"+ BWMode);
    if (viewer == null) return;
    /** update selected views **/
    super.notifyViews(10, new Boolean(BWMode));
  }
  
  
  /**
  * Informs all views that Threshold must be changed.
  * @param threshold new threshold 
  */
  public void setThreshold(int threshold)
  {
    Logger2.logDebug("processing with Threshold->"+ threshold);
    if (viewer == null) return;
    /** update selected views **/
    super.notifyViews(11, new Integer(threshold));
  }

  
  /** if pdf viewer intance is set return true;
  * @return true if object of pdf viewer present or not
  */
  public boolean isOpen()
  {
    return viewer != null;
  }
  
  
  /** to get a page at position pageNumber
  */ 
  public PdfViewerPage getPageAt(int pageNumber)
    throws InvalidParameterException
  {
     Logger2.logDebug("processing for the page="+ pageNumber);
     // InvalidParameterException is declared, but every Exception from getPage is caught here, so
     // a failure reaches callers only as null.
     PdfViewerPage pdfPage = null;
     if(null != viewer)
     {
       try
       {
         Logger2.logDebug("going to get page ="+ pageNumber);
         pdfPage = viewer.getPage(pageNumber);
         Logger2.logDebug("instance of page ="+ pdfPage);
       }
       catch (Exception ex)
       {
         Logger2.logException(ex.toString(), ex); 
       }
     }
     if (null == pdfPage)
     {
       Logger2.logError("couldn't get a page="+ pageNumber +" !");
     }
     return pdfPage;
  }
  
  
  /**
  * Gets the page which the pageNo variable refers to.
  * @return the page on which user works, or null.
  */
  public PdfViewerPage getCurrentPage()
    throws InvalidParameterException
  { 
    Logger2.logDebug("thread >"+ Thread.currentThread() +"< "+
                     Thread.currentThread().getName());
    Logger2.logDebug("instance of viewer >"+ viewer +"<");
    Logger2.logDebug("an actual page number="+ pageNo);
        
    // A failure of getPage or a missing viewer gives null here; the exception is logged and not
    // rethrown.
    PdfViewerPage pdfPage = null;
    
    try
    {
      if (null != viewer)
      {
        pdfPage = viewer.getPage(pageNo);
      }
    }
    catch (Exception ex)
    {
      /**  pdfPage will null */
      Logger2.logError("couldn't get an actual page!");
      Logger2.logException(ex.toString(), ex);
    }
    
    Logger2.logDebug(" instance of PdfViewerPage "+ pdfPage);
    return pdfPage;
  }
}
