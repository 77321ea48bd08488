/*
 * Opens a batch signature component from a request map on its own thread, so run() returns at
 * once. stop() releases that component's resources once the thread has built it.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.batch.signature.BatchSignature;
import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.dialogs.StoppableRunnable;
import com.fenvibex.log.Logger2;

import java.util.Map;

public class GuiStarterRunBatchSignature implements StoppableRunnable {

	Map mapRequestMsg = null;
	/**
	 * The inner thread sets this after construction. It stays null until then, so a stop() that
	 * comes earlier has no effect.
	 */
	BatchSignature batchSign = null;

	public GuiStarterRunBatchSignature(Map mapMsg) {
		Logger2.logTrace("RunBatchSignature: constructor ");

		mapRequestMsg = mapMsg;

	}

	public void stop() {
		if (batchSign != null) {
			Logger2.logTrace("RunBatchSignature: going to call disposeResources() ");
			batchSign.disposeResources();
		}

	}

	@Override
	public void run() {
		Logger2.logTrace("RunBatchSignature: processing ...");
		RunInThread thread = new RunInThread();
		thread.start();
	}

	class RunInThread extends Thread {

		RunInThread() {
			super();
		}

		@Override
		public void run() {
			Logger2.logTrace("RunBatchSignature: processing run()");
			ClassLoaderProxy.setupCL();

			// create instance of BatchSignature, which shows the GUI
			batchSign = new BatchSignature(mapRequestMsg);
		}
	}

}
