/*
 * Reacts to focus changes of the viewer's windows to decide when to raise the frame and refresh
 * the viewer through app.m_instViewerManager. On gaining focus, nothing is raised or refreshed if
 * focus came from a ProgressDialog; any other opposite window loses always-on-top and is sent
 * back. The frame is then put on top and brought to the front, and the viewer is refreshed when
 * the opposite window is null or hidden. On losing focus to no window of this application, the
 * viewer is refreshed unless app.m_isOnDispose is set.
 */
package com.fenvibex.pdf.viewer;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JFrame;

import com.fenvibex.logging.Log;
import com.fenvibex.res.font.ProgressDialog;

class FocusRefresher implements WindowFocusListener {
	// <--
	final PdfViewerApp    app;
	//
	FocusRefresher(PdfViewerApp pdfViewerApp) {
		this.app = pdfViewerApp;
	}	
	// <--
	/**
	 * Process the focus event
	 * @param e the focus event
	 */
    @Override
	public void windowGainedFocus(WindowEvent e) {
    	if(Log.isDebugEnabled()) {Log.debug("focusGained "+e.getComponent());};
    	//
    	boolean isOppositeWindow = false;
    	Window oppositeWindow = e.getOppositeWindow();
    	if(oppositeWindow != null) {
    		Log.debug("OppositeWindow "+ oppositeWindow.getClass().getSimpleName());
    		// Focus coming back from the progress dialog leaves window order and content
    		// unchanged.
    		if(oppositeWindow instanceof ProgressDialog) {
    			Log.debug("OppositeWindow is Progress-bar");
    			isOppositeWindow = true;
			}else {
    			isOppositeWindow = false;
    			Log.debug("OppositeWindow " + "to back");
    			oppositeWindow.setAlwaysOnTop(false);
    			oppositeWindow.toBack();
			}
		}
		else {Log.debug("OppositeWindow is null!");}
    	//
    	if(!isOppositeWindow) {
    		Log.debug("check to front ....");
    		Object source = e.getSource();
    		if(source instanceof JFrame) {
     		   boolean ok = ((JFrame)source).hasFocus();
     		   Log.debug( " has focus >"+ok+"<, make toFront()... ");
     		   //
     		  ((JFrame)source).setAlwaysOnTop(true);
     		  ((JFrame)source).toFront();
     		  // A visible JFrame on the other side clears always-on-top again, so the frame stays
     		  // pinned only when the opposite window is hidden, null or not a JFrame.
     		  if(oppositeWindow != null) {
     			 Log.debug("OppositeWindow is not NULL!");
     			 boolean isVisible = oppositeWindow.isVisible();
     			 if(!isVisible) {
     				Log.debug(" going to refresh by focus... ");
     				app.m_instViewerManager.refreshViewer();
				} else if(oppositeWindow instanceof JFrame) {
					((JFrame)source).setAlwaysOnTop(false);
				}
			}
     		  else {
     			 Log.debug(" going to refresh by focus... ");
    			 app.m_instViewerManager.refreshViewer();
			}
     		}
		}
    	// -->
    }
    
	/**
	 * Process the focus event
	 * @param e the focus event
	 */
    @Override
	public void windowLostFocus(WindowEvent e) {
    	Log.debug("focusLost "+e.getComponent());
 	    Object source = e.getSource();
		Window oppositeWindow = e.getOppositeWindow();
		//
		if(oppositeWindow != null) {
			Log.debug("OppositeWindow " + oppositeWindow.getClass().getSimpleName());
			if(oppositeWindow instanceof ProgressDialog) {
				Log.debug("OppositeWindow is Progress-bar");
			}
			else {
				Log.debug("OppositeWindow ...");
			}
		}
		else {
			Log.debug("OppositeWindow is null!");
			if(source instanceof JFrame ) {
				// The refresh is skipped while the application is being disposed.
				if(false == app.m_isOnDispose) {
					Log.debug(" going to refresh ... ");
					app.m_instViewerManager.refreshViewer();
				}
		 	}		
		}		
    }
	// -->
}
