/*
 * Body of a details worker thread. It hands the work of opening the window to the Swing event
 * thread and waits for it to finish. It then re-enables the certificate table in every case: when
 * the display finished, when it threw, and when the wait was interrupted.
 */
package com.fenvibex.certchooser;

import com.fenvibex.log.Logger2;
import com.fenvibex.xml.cert.CertificateInfo2;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Show details thread.
 * 
 */
public class DetailsTask implements Runnable 
{
    
    CertChooserActions handler = null;
    CertificateInfo2 details = null;
    int index = -1;
    
    public DetailsTask( CertChooserActions outer, CertChooserActions handler, CertificateInfo2 details, int index)
    {
	    this.handler = handler;
	    this.details = details;
	    this.index = index;
	}
    
    public void run()
    {
	    try
	    {
		    SwingUtilities.invokeAndWait(new DetailsDisplayTask( this ));
	    }
	    catch (InterruptedException e)
	    {
		    Logger2.logException(e.toString(), e);
		    return;
	    }
	    catch (InvocationTargetException e)
	    {
		    Logger2.logException(e.toString(), e);
		    return;
	    }
	    finally
	    {
	        handler.setTableEnabled( true );
	    }
    }
}
