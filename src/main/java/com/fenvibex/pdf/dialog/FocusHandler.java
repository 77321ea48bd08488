/*
 * Keeps the viewer frame in front during start-up and refreshes the viewer when focus moves. On
 * gaining focus, it sends the previously focused window to the back unless that window is a
 * ProgressDialog. For a JFrame source, it then either raises the frame once while the dialog's
 * startupFocus flag is set, clearing the flag, or calls restoreMenuBar(). On losing focus during
 * start-up it pulls the frame forward again. It reads and writes the shared startupFocus and
 * closing fields of PdfViewerDialog.
 */
package com.fenvibex.pdf.dialog;

import com.fenvibex.logging.Log;
import com.fenvibex.res.font.ProgressDialog;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JFrame;

class FocusHandler implements WindowFocusListener{

	/**
	 * Owner of the startupFocus and closing flags that select the branches below; its
	 * restoreMenuBar() refreshes the viewer.
	 */
	final PdfViewerDialog viewerDialog;

	public void windowGainedFocus(WindowEvent paramWindowEvent) 
	{
		if( Log.isDebug() )
			Log.info("focusGained " + paramWindowEvent.getComponent());
		
		// Remains false when there is no opposite window, so the front/refresh logic below still
		// runs.
		boolean isProgressWindow = false;
	    Window window = paramWindowEvent.getOppositeWindow();
	    if( null != window )
	    {
	    	Log.info("OppositeWindow " + window.getClass().getSimpleName());
		    if( window instanceof ProgressDialog )
		    {
		    	Log.info("OppositeWindow is Progress-bar");		    			    	
		    	isProgressWindow = true;
		    }
		    else
		    {		    
		    	isProgressWindow = false;
				Log.info("OppositeWindow to back");
				window.setAlwaysOnTop(false);
	    		window.toBack();	    		
		    }
	    }
	    else
	    {
	    	Log.info("OppositeWindow is null!");	    	
	    }
	    if( false == isProgressWindow )
	    {    
			Log.info("check to front ....");
	
		    Object source = paramWindowEvent.getSource();
			
			if( source instanceof JFrame)
			{			
				// Only the first focus gain with startupFocus set raises the frame and pins it on
				// top; the flag is cleared right after, so every later gain only refreshes.
				if( true == viewerDialog.startupFocus )
				{
					boolean hasFocus = ((JFrame) source).hasFocus();
					Log.info(" has focus >" + hasFocus + "<, make toFront()... ");
					((JFrame) source).setAlwaysOnTop(true);
					((JFrame) source).toFront(); // -> to focus!
				    
					Log.info("sets by start --> false ...");
		    		viewerDialog.startupFocus = false;
						   
		    		// After the start-up raise, the viewer is refreshed only if the other window
		    		// is gone or hidden. If a visible JFrame lost focus, the source frame drops
		    		// always-on-top so it stops covering that frame.
		    		if( null != window )
		    		{
		    			if( false == window.isVisible() )
		    			{
		    				Log.info(" going to refresh by focus... ");
		    				viewerDialog.restoreMenuBar();
		    			}
		    			else
		    			{				    	
				    		if( window instanceof JFrame)
				    		{
			    				((JFrame) source).setAlwaysOnTop(false);
				    		}				    		
		    			}		    				
		    		}
		    		else
		    		{		    			
		    			Log.info(" going to refresh by focus... ");
			    		viewerDialog.restoreMenuBar();	    			
		    		}	    		
				}
				else
				{
					Log.info(" going to refresh by focus, by start --> false... ");
					viewerDialog.restoreMenuBar();
				}
			}
	    }
	}

	public void windowLostFocus(WindowEvent paramWindowEvent) 
	{
		Log.info("focusLost " + paramWindowEvent.getComponent());
		
	    Object source = paramWindowEvent.getSource();
	    
	    Window window = paramWindowEvent.getOppositeWindow();
	    if( null != window )
	    {
	    	Log.info("OppositeWindow " + window.getClass().getSimpleName());
		    if( window instanceof ProgressDialog )
		    {
		    	Log.info("OppositeWindow is Progress-bar");
		    }	
		    else
		    {
				Log.info("OppositeWindow ...");
			    if( source instanceof JFrame )
			    {
			    	// While start-up focus is still pending, losing focus to a non-progress window
			    	// unpins that window and raises this frame again.
			    	if( true == viewerDialog.startupFocus )
					{		    		
			    		Log.info("OppositeWindow to back");
			    		window.setAlwaysOnTop(false);
	
						Log.info("make toFront() ");
						((JFrame) source).toFront();    		
			    	}
			    }	
		    	
			}
	    }	    
	    else
		{
			Log.info("OppositeWindow is null!");
		    if( source instanceof JFrame )
		    {
		    	if( true == viewerDialog.startupFocus )
				{
		    		Log.info("make toFront() ");
		    		((JFrame) source).toFront();
				}
				else	
				{
		    		Log.info(" going to refresh ... ");	
		    		viewerDialog.restoreMenuBar();
				}    		
		    }	
		}
	    
	    // The closing flag is set in closeViewer(), so the window that receives focus as this
	    // frame goes away is pinned on top.
	    if( true == viewerDialog.closing && null != window )
	    {   
			// evaluate on closing
			window.setAlwaysOnTop(true);
	    }
	}

	FocusHandler(PdfViewerDialog viewerDlg) 
	{
		this.viewerDialog = viewerDlg;
	}	
}
