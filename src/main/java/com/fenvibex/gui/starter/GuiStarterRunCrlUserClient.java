/*
 * Creates a CrlRequestHandler for one request on a thread named "RunUserClient", so run() returns
 * at once. The handler is not kept, and stop() throws UnsupportedOperationException, so callers
 * cannot end the task through this class.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.crl.CrlRequestHandler;
import com.fenvibex.logging.Log;
import com.fenvibex.management.DialogTask;

import java.util.Map;

/**
 * starts a new crl user client thread
 */
public final class GuiStarterRunCrlUserClient implements DialogTask {

	//save the command from Map
	Map mapRequestMsg = null;

	public GuiStarterRunCrlUserClient(Map a_map) {
		Log.debug("processing: ctor ...");
		mapRequestMsg = a_map;
	}
	public void stop() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public void run() {
		Thread t = new Thread("RunUserClient"){
			public void run() {
				Log.debug("GuiStarterRunCrlUserClient: run() ...");
					// NoClassDefFoundError is caught along with any Exception, so a missing class
					// only ends this thread; both are logged only when logging is enabled.
					try{
					CrlRequestHandler o = new CrlRequestHandler(mapRequestMsg);
				} catch (NoClassDefFoundError noclasEr) {
					if (Log.isLoggingEnabled()) {
						Log.error("couldn´t init RunUserClient");
						Log.error(noclasEr.getMessage(), noclasEr);
					}
				} catch (Exception e) {
					if (Log.isLoggingEnabled()) {
						Log.error("couldn´t init RunUserClient");
						Log.error(e.getMessage(), e);
					}
				}
			}
		};
		t.start();
	}
}
