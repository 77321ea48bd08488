/*
 * Turns a viewer sign request into a native commit and its follow-up. signFile and signBytes build
 * a request, queue a SignRequestThread in the context's job queue and start it, then start a
 * SignWaitThread on it. The sign thread runs commitRequest, which records the outcome in the
 * synchronized signing flag and in securityAlarm; the wait thread reads both once the sign thread
 * ends, and then either calls onSigningFinished or aborts signing. signCurrentDocument is the
 * entry point that decides between starting a new sign and waiting on one already queued.
 */
package com.fenvibex.signing.flow;

import com.fenvibex.signing.SignatureContext;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;
import com.fenvibex.pdf.viewer.PdfViewerPanel;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Organizes the signing requests of the viewer.
 */
public class SignController {
	SignatureContext context   = null;
	private LanguageManager texts = null;
	private SwingUiHelper resources = null;
	private String  signerId  = null;
	/**
	 * Package-private so SignWaitThread can read it. commitRequest sets it for an alarm response,
	 * for a HASH response without a hash value, and for any unrecognized response.
	 */
	boolean securityAlarm = false;
	/**
	 * Written on the sign thread and read on the wait thread, so it is only accessed through the
	 * synchronized setter and getter.
	 */
	private boolean signing   = false;
	
	public SignController (SignatureContext context) {
		this.context = context;
		this.texts = this.context.getTexts();
		this.resources = this.context.getResources();
		// Read once here; signFile and signBytes both use this copy.
		signerId = this.context.getSignerId();
		securityAlarm = false;
	}
	
	/**
	 * 
	 * @param request request to start the signing process
	 * 
	 */
	public void commitRequest (String request) {
		Log.debug("processing ...");
		boolean success = false;
		// Reset for each request so that an alarm from an earlier request cannot make the wait
		// thread abort this one.
		securityAlarm = false;
		String errMsg = null;
		int msgType   = 3; 
		if (Log.isDebugEnabled()) {
			Log.debug(" viewer's sign request <" + request + ">");
		}
		try {
			String stringResponse = OLSC_NativeData.getInstance().doCommit(request);
			if (Log.isDebugEnabled()) {
				Log.debug("response from doCommit(\"viewer_sign_file\") >" + stringResponse + "<");
			}
			if (null != stringResponse) {
				if (Log.isDebugEnabled()) {
					Log.debug("jxmlViewer_SignResponse.xml", stringResponse);
				}
				
				// Only this check trims the response; the alarm and HASH checks see it exactly as
				// sent, and anything they do not match falls through to the final branch, which
				// raises the alarm.
				if (stringResponse.trim().equalsIgnoreCase("<FAILED/>")) {
					success = false;
				} else if (stringResponse.equalsIgnoreCase("<SECURITY_ALARM/>")) {
					securityAlarm = true;
					success = false;
				} else if (stringResponse.startsWith("<HASH")) {
					String hash = extractHash(stringResponse);
					Log.debug("encoded hash >" + hash + "<");
					// The hash is stored in the context even when it is null.
					context.setHash(hash);
					if (null != hash) {
						success = true;
					} else {
						Log.debug("the hash value in response is NULL, sends security alarm!");
						securityAlarm = true;
					}
				} else {
					success = false;
					Log.debug("the answer contains not a hash value, sends security alarm!");
					securityAlarm = true;
				}
				
			} else {
				// A null response fails with no message, because errMsg stays null.
				success = false;
				errMsg = null;
			}
		} catch (UnsatisfiedLinkError e) {
			success = false;
			errMsg = texts.getText("ID_TXT_RESULT_ERR") + "\n" + 
			         texts.getText("ID_TXT_NATIVE_DATA_EXCEPTION") + " " + e.getMessage();
		}
		// The only failure that shows a message is the native link error, since that is the only
		// place that sets errMsg.
		if (false == success) {
			if (null != errMsg) {
				context.showMessage(errMsg, msgType);
			}
		}
		setSigning(success);
	}
	
	/**
	 * Takes the text after the first '=' and drops the last two characters before trimming.
	 * Example: "<HASH value=abc/>" has '=' at index 11 and length 17, so substring(12, 15) gives
	 * "abc". Returns null when there is no '='.
	 */
	private String extractHash(String os_nsk_response) {
		int res    = -1;
		String hash = null;
		res = os_nsk_response.indexOf("=");
		if (-1 != res) {
			hash = os_nsk_response.substring(res + 1, os_nsk_response.length() - 2).trim();
		}
		Log.debug("encoded hash by extract >" + hash + "<");
		return hash;
	}
	
	public synchronized void setSigning(boolean signing) {
		this.signing = signing;
	}

	public synchronized boolean isSigning() {
		return signing;
	}
	
	/**
	 * After a successful commit, warns if the SigApp_SignedFileName property names a file that
	 * does not exist, but still shows the signed file. Otherwise it reopens the current file name
	 * from the job queue.
	 */
	final void onSigningFinished () {
		 if (true == isSigning()) {
			 TreeMap props = getProperties();
			 if (props.containsKey("SigApp_SignedFileName")) {
				 String signedFileName = (String) props.get("SigApp_SignedFileName");
				 File f = new File (signedFileName);
				 if (!f.exists()) {
					 String info = texts.getText("ID_TXT_FILE1") + " \"" + signedFileName + "\" " +
					    			texts.getText("ID_TXT_NOT_FOUND");
					 context.showMessage(info, 3);
				 }
			 }
			 context.getViewer().displaySignedFile();
	     } else {
	    	 context.getViewer().openFile(context.getJobQueue().getCurrentFileName());	    	
	     }
	}
	
	/**
	 * The signer name is read from the context at call time, while the signer id comes from
	 * construction.
	 */
	public void signFile(String fileName) {
		Log.debug("processing ...");
		TreeMap props = getProperties();
		logProperties(props);
		String name = context.getSignerName();
		String reqToSign = NativeCommandBuilder.getInstance().viewerSignFile(signerId, fileName, name, props);
		Log.debug("generated request to sign >" + reqToSign + "<");
		Thread signThread = new SignRequestThread (this, context.getViewer(), reqToSign);
		signThread.setDaemon(false);
    	// The thread is queued before it starts, so signCurrentDocument sees a non-empty queue
    	// while it is queued and waits on it instead of starting a second sign.
    	context.getJobQueue().add(signThread);
		signThread.start();
		awaitSignThread(signThread);
	}
	
	/**
	 * Logs the signing properties of the context.
	 */
	private void logProperties(TreeMap props) {
		 // The passed map only decides whether to log. The entries logged come from a fresh
		 // getProperties call.
		 if (null != props) {
			 if (!props.isEmpty()) {
				 TreeMap map = getProperties();
				 Set entries = map.entrySet();
				 Iterator iterator = entries.iterator();
				 while (iterator.hasNext()) {
					 Map.Entry manipEntry = (Map.Entry)iterator.next();
					 String key = (String)manipEntry.getKey();
					 String value = (String)manipEntry.getValue();
					 if (Log.isDebugEnabled()) {
						 Log.debug(" signature props: key/value - " + key + "/" + value);
					 }
				 }
			 }
		 }
	}

	/**
	 * Does not block; it returns as soon as the wait thread is started.
	 */
	public void awaitSignThread(Thread signThread) {
		Thread waitingThread = new SignWaitThread(this, context.getViewer(), signThread);
		waitingThread.start();
	}
	
	/**
	 * Signs the given document data.
	 * 
	 * @param data
	 */
	public void signBytes(byte[] data) {
		// Same sequence as signFile, but it sends the data itself instead of a file name and sends
		// no signer name.
		TreeMap props = getProperties();
		String reqToSign = NativeCommandBuilder.getInstance().viewerSignData(signerId, data, props);
		Thread signThread = new SignRequestThread (this, context.getViewer(), reqToSign);
		context.getJobQueue().add(signThread);
		signThread.setDaemon(false);
		signThread.start();
		awaitSignThread(signThread);
	}
	
	/**
	 * Returns the properties with signing info.
	 * 
	 * @return the signing properties
	 */
	public synchronized TreeMap getProperties() {
		return context.getSignatureProperties();
	}
	
	/**
	 * Initiates the signing of current displayed document,
	 * or waits for the job to be terminated if exist.
	 */
	public void signCurrentDocument() {
		PdfViewerPanel viewer = context.getViewer();
		// An open document is reset first. SignWaitThread runs the finishing steps only when no
		// document is open.
		if (true == context.isDocumentOpen()) {
			if (Log.isDebugEnabled()) {
				Log.debug(" --->close document in viewer before sign task .... ");
			}
			viewer.resetView();
		}
		viewer.disableButtons();
		// When a sign thread is already queued, no new request is made; another wait thread is
		// attached to the last queued thread instead.
		if (context.getJobQueue().size() == 0) {
			Log.debug(" file name in viewer to sign >" + context.getFileName() + "<");  
			signFile(context.getFileName());
		} else {
			awaitSignThread(context.getJobQueue().getLastThread());
		}
	}
	
}
