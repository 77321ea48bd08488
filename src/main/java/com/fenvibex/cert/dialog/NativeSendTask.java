/*
 * A Runnable that hands one prebuilt request string to the native bridge's sendRequest on
 * whichever thread runs it. The chooser's sendSignRequest starts it on a new thread. A missing
 * native library is logged rather than thrown.
 */
package com.fenvibex.cert.dialog;

import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.log.Logger2;

public class NativeSendTask implements Runnable
{
	protected NativeSendTask( final CertChooserDialog owner, String request )
	{
		this.owner = owner;
		
		this.request = null;
		
		this.request = request;
	}	
	
	@Override
	public void run() 
	{
		try
      	{
			OLSC_NativeData.getInstance().sendRequest( request );
      	}
      	catch ( UnsatisfiedLinkError e)
      	{
      		Logger2.logException(e.toString(), e);  
      	}
		
	}
	
	final CertChooserDialog owner;
	
	private String request = null;

}
