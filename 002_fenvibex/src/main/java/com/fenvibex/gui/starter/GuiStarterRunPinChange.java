/*
 * Prepares a PIN change dialog in the constructor through ShowPinChange.createPinChange, on the
 * caller's thread. It shows that dialog later on a background thread that run() starts. stop()
 * works on the same dialog object whether or not run() has been called.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.dialogs.StoppableRunnable;
import com.fenvibex.log.Logger2;
import com.fenvibex.pinchange.PinChangeDialog;
import com.fenvibex.pinchange.ShowPinChange;

import java.util.Map;

public class GuiStarterRunPinChange implements StoppableRunnable {

	private Map mapRequestMsg = null;
        private ShowPinChange instShowPinChange = null;
        PinChangeDialog iPinChange;
        
	public GuiStarterRunPinChange(Map mapMsg) {

            Logger2.logTrace("GuiStarterRunPinChange: constructor ...");
            
            mapRequestMsg = mapMsg;
            
            instShowPinChange = new ShowPinChange();
            iPinChange = instShowPinChange.createPinChange(mapMsg);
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
			Logger2.logTrace("GuiStarterRunPinChange: run() ...");
                        // The class loader is set up on this thread before show(), while the
                        // dialog itself was created earlier on the constructing thread.
                        ClassLoaderProxy.setupCL();
                        
			iPinChange.show();
		}
	}

	public void stop() {
            
            if (instShowPinChange != null){
                iPinChange.close();
            }
	}
}
