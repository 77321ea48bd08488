/*
 * Creates a context, takes the session id from the parameters and, on a new thread, runs
 * showProcessingInfo on the Swing event thread. That method fetches a processing result and shows
 * its errors, status and TSP responses in a dialog. This object listens to that dialog, and
 * closing it commits the dismiss command for the session through the native layer, then releases
 * the dialog and the context.
 */
package com.fenvibex.display.processing;

import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.log.Logger2;
import com.fenvibex.timestamp.AppContext;
import com.fenvibex.timestamp.ProcessingResult;
import com.fenvibex.timestamp.TspListDialog;
import com.fenvibex.xml.cert.TspResponses;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Map;
import java.util.Vector;

public class ProcessingWindow  extends WindowAdapter {
	private AppContext controller = null;
	private TspListDialog processingWindow = null;
	private String sessionId = null;

	public ProcessingWindow(Map<String, String> parameters) {
		this.controller = new AppContext();
		readParameters(parameters);
		startLoading();
	}

	/**
	 * Keys are compared ignoring case, so "Session" also sets the id, and a later matching key
	 * overwrites an earlier one. A null map leaves the id null.
	 */
	void readParameters(Map<String, String> parameters) {
		if (null == parameters)
			return;
		for (Map.Entry entry : parameters.entrySet()) {
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();
			if (key.equalsIgnoreCase("session")) {
				this.sessionId = value;
				// The context gets the same id, so the dialog it creates works on this session.
				this.controller.setSessionId(this.sessionId);
			} else if (key.equalsIgnoreCase("responders_data"))
				;
		}
	}

	public void startLoading() {
		Thread thread = new Thread(new ProcessingStarter(this));
		thread.start();
	}

	public void showProcessingInfo() {
		Logger2.logDebug("processing ...");
		ProcessingResult result = this.controller
				.getProcessingResult(0);
		Vector errors = result.getErrors();
		int status = result.getStatus();
		TspResponses tspResponses = result
				.getTspResponses();

		this.processingWindow = this.controller.createTspDialog();
		this.processingWindow.setErrors(errors);
		this.processingWindow.setStatus(status);
		this.processingWindow.setTsp(tspResponses);
		this.processingWindow.applyContrast();
		this.processingWindow.showDialog(true);
		this.processingWindow.setAlwaysOnTop(true);
		// Added after the dialog is shown, so closing that dialog reaches windowClosed and then
		// dismissProcessing.
		this.processingWindow.addWindowListener(this);
	}

	public String getSessionId() {
		return this.sessionId;
	}
	
	@Override
	public void windowClosed(WindowEvent event) {
        Logger2.logDebug("processing ...");
		// The listener is detached while processingWindow is still set, since dismissProcessing
		// clears that field.
		processingWindow.removeWindowListener(this);
		dismissProcessing();
	}
	
	public void dismissProcessing()
	{
	    Logger2.logDebug("processing ...");
		String request = NativeCommandBuilder.getInstance().dismissOk(
		        getSessionId());
	    Logger2.logDebug("going to send dismiss ...");
		try
		{
			// A missing native library raises UnsatisfiedLinkError. It is logged here, so the
			// dialog and context are still released afterwards.
			OLSC_NativeData.getInstance().doCommit(request);
		} catch (UnsatisfiedLinkError e) {
			Logger2.logException(e.toString(),
					e);
		}
		if (null != processingWindow)
		{
			processingWindow.applyFontScale();
		}
		processingWindow = null;
		if (null != controller) {
			controller.dispose();
		}
		// Both references are cleared, so a repeated dismiss skips the dialog and context calls.
		controller = null;
		System.gc();
	}
}
