/*
 * Turns text written to the wrapped stream into error-log entries. The two array writes decode the
 * bytes with the platform charset, trim them and log them, and do not pass the bytes on;
 * single-byte writes, flush and close still go to the wrapped stream through FilterOutputStream.
 */
package com.fenvibex.semk;

import com.fenvibex.logging.Log;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class SystemErrorRedirectStream extends FilterOutputStream {

	final TrayApplication application;

	public SystemErrorRedirectStream(TrayApplication application, OutputStream out) {		
		super(out);
		this.application = application;
		Log.debug("processing RedirectedSystemErrorStream constructor ...");
	}
	
    @Override
    public void write(byte[] b) throws IOException {
        
    	String theString = new String(b);
    	theString = theString.trim();
    	
    	// Trimming strips line endings and surrounding spaces, so chunks that are blank or only
    	// whitespace log nothing.
    	if(!theString.equals("\n") && !theString.equals("\n\r") && !theString.equals("")){  
    		
    		Log.logError(theString);
    	}
	}

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
    	
	    String theString = new String(b, off, len);
	    theString = theString.trim();

	    if(!theString.equals("\n") && !theString.equals("\n\r") && !theString.equals("")){  

	    	Log.logError(theString);
	    }
    }
}
