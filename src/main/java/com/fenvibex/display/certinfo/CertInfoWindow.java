package com.fenvibex.display.certinfo;

import com.fenvibex.cert.form.CertDetailWindow;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.xml.certvalidation.XmlDataReader;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.cert.ValidationList;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.Vector;

/**
 * This class extends the {@link java.awt.event.WindowAdapter} to display a certificate.
 * It starts an instance of Runnable {@link com.fenvibex.display.certinfo.CertInfoLoader} 
 * to retrieve the data and set up the window to display certificates. An instance of  
 * {@link com.fenvibex.display.certinfo.CertDisplayContext} holds the details.
 */
public class CertInfoWindow extends WindowAdapter {

	// window showing the certificate details
	private CertDetailWindow certWindow = null;
	
	private CertDisplayContext context = null;
	private LanguageManager resourceBundle = null;
	private UiSettings dialogStrings = null;
	
	private String sessionId = null;
	private String searchKey = null;

	
	
/**
 * 
 * @param aMap
 */
	public CertInfoWindow(final Map<String, String> aMap) {
		if (Logger2.isDebugEnabled()) {
			Logger2.logDebug("CTOR ShwCertInfo");
		}
		// The context must exist before applyParameters, because setSessionId forwards the session
		// to it. Loading starts last so the loader thread sees the session, the search key and the
		// initialized dialog strings.
		context = new CertDisplayContext();
		
		dialogStrings = context.getDialogStrings();
		resourceBundle = context.getResourceBundle();
		
		dialogStrings.init();
		applyParameters(aMap);
		
		// start loading certificates
    startLoading();
	}
	
	/**
	 * 
	 * @param keys
	 */
	public synchronized void applyParameters(final Map<String, String> keys) {
		
		// Only the keys "session" and "Search_Key" are used, matched ignoring case; other entries
		// are only logged. A null map leaves both values null. With debug on, each entry adds a
		// line such as "session - 42" to the parameter file.
		Logger2.logTrace("processing ..."); 
		
		// log command parameters
		String text = null;
		
		String key = null;
		String value = null;
		final String separator = System.getProperty("line.separator");

		if (null != keys) {
			Iterator<Entry<String, String>> i = keys.entrySet().iterator();
			 // iterate through set
			while (i.hasNext()) {
				 Map.Entry<String, String> e = i.next();
	  
			 	 key = e.getKey();
				 value = e.getValue();

				 if (null == text) {
					 text = key + " - " + value + separator;
				 } else {
					 text += key + " - " + value + separator;
				 }

				 if (key.equalsIgnoreCase("session")) {
					 setSessionId(value);
				 } else if (key.equalsIgnoreCase("Search_Key")) {
					 setSearchKey(value);
				}
			}
		}
		
		// debug logging
		if (null != text) {
			if (Logger2.isDebugEnabled()) {
				Logger2.writeText("jxmShowCertParameters.txt", text);
			}
		}
	}
	
	

	// --------------------------------------------------------------------------------
	/**
	 * 
	 * @param aValue
	 */
	protected void setSearchKey(final String aValue) {
		searchKey = aValue;
	}
	
	/**
	 * 
	 * @return the search key
	 */
	protected String getSearchKey() {
		return searchKey;
	}
	
	

	// --------------------------------------------------------------------------------
	/**
	 * 
	 * @param session
	 */
	public void setSessionId(final String session) {
		
		Logger2.logDebug( " Session-ID = " + session);
		
		sessionId = session;
		context.setSession(sessionId);
	}
	
	/**
	 * @return the session id
	 */	
	public String getSessionId() {
		return sessionId;
	}
	
	
	

	// --------------------------------------------------------------------------------
	public void startLoading() {
		// The new thread only hands showCertificate to the event dispatch thread and waits for it,
		// so this may be called from any thread, including the dispatch thread.
		new Thread(new CertInfoLoader(this)).start();
	}
	

	/**
	 * Detail command should display certificate details using the search key
	 */
	public void showCertificate() {
		// A "<FAILED/>" response in any case gives the query error. An empty or null response, or
		// a missing native library, gives the no-data error. In each of these cases the message is
		// shown and dismiss releases the context, so this instance can not be used again.
		String searchKey = getSearchKey();
		
		// success
		boolean isHandled = true;
		int errId =  1;
		String errorMessage = null;

		String request = NativeCommandBuilder.getInstance().getCertInfo(getSessionId(), searchKey);
		if (Logger2.isDebugEnabled()) {
			Logger2.logDebug(" Request to display certificate -->" + request + "<--");
		}
		
		// send request
		try {
			// read data
			String response = OLSC_NativeData.getInstance().doCommit(request);
			
			if (null != response) {
				// save received data from native to debug file
				dialogStrings.saveResponse(response, "showCert");
				
				if (response.equalsIgnoreCase("<FAILED/>")) {
					isHandled = false;
					
					errorMessage = resourceBundle.getText("ID_TXT_QUERY_ERROR") + "\n" + resourceBundle.getText("ID_TXT_ERROR_ACTION_CANCEL");
				} else if (response.length() > 0) {
					showCertificates(response);
				} else {
					isHandled = false;
					errorMessage = resourceBundle.getText("ID_TXT_ERROR_NO_DATA");
				}
			} else {
				isHandled = false;
				errorMessage = resourceBundle.getText("ID_TXT_ERROR_NO_DATA");
			}
		} catch (UnsatisfiedLinkError e) {
			isHandled = false;
			
			// exception is written to debug file if enabled
			Logger2.logError(this.getClass().getName() + " " + e.toString());
			
			errorMessage = resourceBundle.getText("ID_TXT_ERROR_NO_DATA") + ". \n " + e.toString();
		}
		
		// just show an error message to the user
		if (!isHandled) {
			dialogStrings.showMessage(errorMessage, 3, resourceBundle.getText("ID_TXT_CERTIFICATE_1"));
			// release
			dismiss();
		}
	}
	

	/**
	 * 
	 * @param aData
	 */
	public void showCertificates(String aData) {
	  // reference to certificate details
	  CertificateInfo2 certDetails = null;
	  
	  // The TreeMap is iterated in key order, so the entry with the smallest key gets index 0 and
	  // becomes the key node. With three entries the indexes are 0, 1 and 2. An empty map still
	  // reaches showDetails, which then uses a placeholder node.
	  int size = 0;
	  // a vector with certificate details
	  Vector vector = new Vector();
	  String searchKey = null;
		XmlDataReader xmlReader = null;

	  // first certificate of the map
	  CertificateInfo2 keyNode = null;
	  
	    // BEGIN
		// ---------------------------------------------------------------------------------------
  	    // read document
  	    xmlReader = new XmlDataReader(8);
		xmlReader.load(aData);

		// get details map
		TreeMap<String, CertificateInfo2> certificates = xmlReader.getEntryHandler().getEntries();

		// check size of the map
		if (!certificates.isEmpty()) {
			// total number of certificates
			size = certificates.size();
			Logger2.logDebug("certificates size=" + size);

			int index = 0;
			Iterator<Entry<String, CertificateInfo2>> i = certificates.entrySet().iterator();
			// iterate through map and process entries
			while (i.hasNext()) {
				Map.Entry<String, CertificateInfo2> e = i.next();
				// instance of certificate details from xml
				certDetails = e.getValue();
				if (Logger2.isDebugEnabled()) {
					Logger2.logDebug("instance CertificateDetails from xml  " + certDetails);
					Logger2.logDebug("          with search key >" + certDetails.getSearchKey() + "<");
				}

				certDetails.setIndex(index);

				if (index == 0) {
					keyNode = certDetails;
				}

				// add to vector
				vector.add(certDetails);

				index++;
			}
		}
		// ---------------------------------------------------------------------------------------
		// END
		
		searchKey = (null != keyNode) ? keyNode.getSearchKey() : null;
		if (null != searchKey) {
			// With one certificate its chain is fetched from native. With several, all of them are
			// stored as one list under the key node's search key. Without a search key nothing is
			// stored in the context.
			if (size == 1) {
				showCertPath(searchKey);
			} else {
				ValidationList aList = new ValidationList();
				aList.putList(searchKey, vector);
				// add list of certificates to the context
				context.setCertList(aList);
			}
		}
		
		// show details of the key node
		showDetails(keyNode);
	}

	/**
	 * Requests the certificate chain for the search key and stores it in the context.
	 * 
	 * @param searchKey
	 */
	private synchronized void showCertPath(final String searchKey) {
		// Null or "<FAILED/>" data leaves the context list unchanged, and showDetails then falls
		// back to an empty list. A missing native library shows an error but does not dismiss.
		String aData = null;

		String errorMessage = null;

	    // BEGIN  
		// -------------------------------------------------------------------------------------
		String request = NativeCommandBuilder.getInstance().getCertPath(getSessionId(), searchKey);
		
		if (Logger2.isDebugEnabled()) {
			Logger2.logDebug("request for cert chaih >" + request + "<");
		}
		
		try {
			// the native method will return a string containing the path of all certificates
			aData = OLSC_NativeData.getInstance().doCommit(request);
			
			if (null != aData) {
				if (Logger2.isDebugEnabled()) {
					Logger2.logDebug("received certificates chain ...");
				}
				//----------------------------------------------------------------------
				// save received data from native to debug file
				dialogStrings.saveResponse(aData, "showCert_PathSK_" + searchKey);
				//----------------------------------------------------------------------
				// end debug

				if (!aData.equalsIgnoreCase("<FAILED/>")) {
					// received some data
					XmlDataReader xmlObject = new XmlDataReader(1);
					
					// load document
					xmlObject.load(aData);

					// Retrieve a list of certificates
					ValidationList certificates = xmlObject.getCertificateGroups();
					
					// add list of certificates to the context
					context.setCertList(certificates);
				}
				
			}
			// -------------------------------------------------------------------------------------
			// END
			
		} catch (UnsatisfiedLinkError msg) {
			errorMessage = resourceBundle.getText("ID_TXT_ERROR_NATIVE_DATA") +  " \n  " + msg.getMessage();						
			
			dialogStrings.showMessage(errorMessage, 3, resourceBundle.getText("ID_TXT_CERTIFICATE_1"));
			
			// exception is written to the log file if enabled
			Logger2.logError(msg.getMessage());
		}
	}
	

	/**
	 * To Show a certificate with details use a new instance of the certificate details window
	 * 
	 * @param aNode
	 */
	public void showDetails(CertificateInfo2 aNode) {
		
		// A null node is replaced by a CertificateInfo2 with a null search key, and a missing list
		// by an empty one, so a window is still opened. Exceptions while building the window are
		// only logged.
		String searchKey = null;
		
		if (Logger2.isDebugEnabled()) {
			Logger2.logDebug("instance CertificateDetails " + (null != aNode ? aNode.getClass().getName() : null));
		}
		if (null == aNode) {
			aNode = new CertificateInfo2(searchKey);
		} else {
			searchKey = aNode.getSearchKey();
		}
		
		if (Logger2.isDebugEnabled()) {
			Logger2.logDebug(" show certificate with search key = " + searchKey);
		}
		
		ValidationList certificates = context.getCertList();
		if ( null == certificates) {
			certificates = new ValidationList();
		}
		
		if (Logger2.isDebugEnabled()) {
			Logger2.logDebug(" going to create a new instance of the certificate details ");
		}
		
		try {

			certWindow = context.createDetailsWindow(searchKey, certificates);
				
			
			if (Logger2.isDebugEnabled()) {
				Logger2.logDebug(" going to set details node ");
			}
			
			certWindow.setCertificate(aNode);
			
			if (Logger2.isDebugEnabled()) {
				Logger2.logDebug(" going to display details ");
			}
			
			certWindow.setWindowVisible(true);
			
			if (Logger2.isDebugEnabled()) {
				Logger2.logDebug(" going to add window listener ");
			}
			
			// The listener is registered after the window is shown; its windowClosed triggers
			// dismiss.
			certWindow.addWindowListener(this);
			certWindow.setAlwaysOnTop(true);
			
		} catch (Exception e) {
			// exception is written to debug file is Logging is enabled
			Logger2.logException(e.toString(), e);
		}
	}
	
	/**
	 * Sends the dismiss request and releases the window and the context.
	 */	
	public void dismiss() {
		// The dismiss request is sent before any local cleanup, and a missing native library is
		// only logged. The context is released and nulled, so a repeated call skips its release.
		Logger2.logDebug("processing ...");
		
		Logger2.logDebug("going to send dismiss ...");
		
		// send quit command to hardware token communication process
		String request = NativeCommandBuilder.getInstance().dismissOk(getSessionId());

		try {
			// close communication process
			OLSC_NativeData.getInstance().doCommit(request);
		} catch (UnsatisfiedLinkError msg) {
			Logger2.logError(msg.toString());
		}
		
		if (null != certWindow) {
			Logger2.logDebug("going to dispose in an instance of CertificateDetails ...");
		
			certWindow.clear();
			certWindow.dispose();
		}
				
		if (null != context) {
			context.release();
			context = null;
		}

		resourceBundle = null;
		
		Logger2.logDebug("complete ...");
		
		System.gc();
	}

	/**
	 * Releases everything when the details window has been closed.
	 */
	@Override
	public void windowClosed(WindowEvent e) {
		// The listener is removed before dismiss disposes the window, so this adapter gets no
		// further events from it.
		Logger2.logDebug("processing ...");
		
		// remove this window from the event listener
		certWindow.removeWindowListener(this);

		dismiss();		
	}

}
