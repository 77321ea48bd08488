/*
 * Constructs a CrlUserClient from the request map on a thread named "RunUserClient", so run()
 * returns straight away. It keeps no reference to the client and does no class loader setup. A
 * NoClassDefFoundError or any Exception from the constructor is caught, and is logged only when
 * debug logging is on.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.crl.CrlUserClient;
import com.fenvibex.dialogs.StoppableRunnable;
import com.fenvibex.log.Logger2;

import java.util.Map;

public final class GuiStarterRunCrlUserClient implements StoppableRunnable {

	Map mapRequestMsg = null;

	public GuiStarterRunCrlUserClient(Map m) {

		Logger2.logTrace("processing: ctor ...");
		mapRequestMsg = m;

	}

	public void stop() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public void run() {

		new Thread("RunUserClient") {
			public void run() {
				
				Logger2.logTrace("GuiStarterRunCrlUserClient: run() ...");
				
				try {
					CrlUserClient instSiqUserClient = new CrlUserClient(mapRequestMsg);

				} catch (NoClassDefFoundError nf) {
					if (Logger2.isDebugEnabled()) {
						Logger2.logError("couldn´t init RunUserClient");
						Logger2.logException(nf.getMessage(), nf);
					}
				} catch (Exception e) {
					if (Logger2.isDebugEnabled()) {
						Logger2.logError("couldn´t init RunUserClient");
						Logger2.logException(e.getMessage(), e);
					}
				}
			}
		}.start();

	}

}
