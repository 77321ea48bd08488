/*
 * Runs a BatchSignature for one request on a thread of its own, so run() returns at once, and has
 * stop() release its resources.
 */
package com.fenvibex.gui.starter;

import com.fenvibex.batch.signature.BatchSignature;
import com.fenvibex.logging.Log;
import com.fenvibex.management.DialogTask;

import java.util.Map;

public class GuiStarterRunBatchSignature implements DialogTask {

	Map mapRequestMsg = null;
	/**
	 * volatile so stop(), called on another thread, sees the object the worker stored; it stays
	 * null until the BatchSignature constructor returns, and a stop() before then releases
	 * nothing.
	 */
	volatile BatchSignature batchSign = null;
	
	
	public GuiStarterRunBatchSignature(Map a_request) {
		Log.debug("RunBatchSignature: constructor ");
		mapRequestMsg = a_request;
	}

	@Override
	public void stop() {
		if (batchSign != null){
			Log.debug("RunBatchSignature: going to call disposeResources() ");
			batchSign.disposeResources();
		}
	}

	
	private class RunInThread extends Thread {

		@Override
		public void run() {
			batchSign = new BatchSignature(mapRequestMsg);
		}
	}
	
	@Override
	public void run() {
		Log.debug("RunBatchSignature: processing ...");
		(new RunInThread()).start();
	}
	

}
