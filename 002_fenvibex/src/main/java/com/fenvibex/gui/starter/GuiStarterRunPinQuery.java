/*
 * Creates a PIN query dialog in the constructor through ShowPinQuery.createPinQuery, on the
 * caller's thread. It shows that dialog on a background thread when run() is called. stop() closes
 * the same dialog object whether or not run() has been called.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.dialogs.StoppableRunnable;
import com.fenvibex.log.Logger2;
import com.fenvibex.pinquery.dialog.PinQueryDialog;
import com.fenvibex.pinquery.dialog.ShowPinQuery;

import java.util.Map;

public class GuiStarterRunPinQuery implements StoppableRunnable {

	private Map mapRequestMsg = null;
        private ShowPinQuery instShowPinQuery = null;
        PinQueryDialog iPinQuery;
        
	public GuiStarterRunPinQuery(Map mapMsg) {

            Logger2.logTrace("GuiStarterRunPinQuery: constructor ...");

            mapRequestMsg = mapMsg;
            
            instShowPinQuery = new ShowPinQuery();
            iPinQuery = instShowPinQuery.createPinQuery(mapMsg);
        }

	public void run() {
		RunInThread thread = new RunInThread();
		thread.start();
	}

	class RunInThread extends Thread {

		RunInThread() {
			super();
		}

		public void run() {
			Logger2.logTrace("GuiStarterRunPinQuery: run() ...");
                        // The class loader is set up on this thread just before show(); the dialog
                        // was built earlier on the constructing thread.
                        ClassLoaderProxy.setupCL();
              
                        iPinQuery.show();
		}
	}

	public void stop() {
            if (instShowPinQuery != null){
		iPinQuery.close();
            }                
	}
}
