package com.fenvibex.display.crl;

import com.fenvibex.frames.crl.CrlFrame;
import com.fenvibex.frames.crl.CrlWindowFactory;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.xml.certvalidation.XmlDataReader;
import com.fenvibex.xml.cert.CertDetailsNode;
import com.fenvibex.xml.cert.DetailsRegistry;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;

/**
 * Requests a CRL from native and displays it in a window.
 */
public class CrlWindow extends WindowAdapter {
  
	private String sessionId = null;

	private UiSettings dialogStrings = null;
	private LanguageManager resourceBundle = null;
	
	private CrlWindowFactory windowFactory = null;
	private CrlFrame crlWindow = null;


/**
 * Using a Map instance for setting parameters.
 * 
 * @param aMap
 */	
	public CrlWindow(Map aMap) {

	    // Resources are reloaded and the dialog strings initialized before load. load runs
	    // synchronously in the constructor and needs both for its messages.
	    dialogStrings = new UiSettings();

	    resourceBundle = LanguageManager.getInstance();
	    resourceBundle.refresh();

	    dialogStrings.init();
	    
	    readParameters(aMap);
	    
	    load();
	}
	
/**
 * Apply the session parameter from the given map
 */
	void readParameters(Map aMap) {
		// Unlike the certificate window, the key "session" is matched exactly. A null map is
		// logged and leaves the session null. A missing key gives a null session without a log
		// entry.
		try {
			setSessionId((String)aMap.get("session"));
		} catch (NullPointerException npe) {
			Logger2.logError(this.getClass().getName() + " Session-ID " + npe.getMessage());
		}
	}

	public void setSessionId(String aValue) {
		// reference to current session id
		sessionId = aValue;
	}

	public String getSessionId() {
		return sessionId;
	}
	
	
	/**
	 * Requests the CRL data from native and shows it, or shows an error message and dismisses
	 */
	public void load() {
		// default error message
		String errorMessage = resourceBundle.getText("ID_TXT_QUERY_ERROR");
		// handled
		boolean acceptNativeData = true;
		

		// build request for native
		String requestToNative = NativeCommandBuilder.getInstance().getCrlInfo(getSessionId(), "-1");

		// request data
		try {
			// read data
			String response = OLSC_NativeData.getInstance().doCommit(requestToNative);
			
			// Only "<FAILED/>" in any case and null are errors; an empty response is passed to
			// showCrl. The default query error text is used for "<FAILED/>".
			if (null != response) {
				// save received data from native to debug file
				dialogStrings.saveResponse(response, "showCRL");
				
	
				if (response.equalsIgnoreCase("<FAILED/>")) {
					
					acceptNativeData = false;
				} else {
					showCrl(response);
				}
			} else {
				errorMessage = resourceBundle.getText("ID_TXT_ERROR_NO_DATA");
				acceptNativeData = false;
			}
		} catch (UnsatisfiedLinkError e) {
			
			Logger2.logError(this.getClass().getName() +  " " + e.toString());
			
			// on error
			errorMessage = resourceBundle.getText("ID_TXT_NATIVE_DATA_EXCEPTION") + "\n " + e.toString();
			acceptNativeData = false;
		} catch (NoSuchElementException e) {
			
			Logger2.logError(this.getClass().getName() +  " " + e.toString());
			
			// no CRL node in the response
			errorMessage = resourceBundle.getText("ID_TXT_ERROR_NO_DATA");
			acceptNativeData = false;
		}
		
		// handle unresolved error
		if (!acceptNativeData) {
			// show message box
			dialogStrings.showMessage(errorMessage, 3, resourceBundle.getText("ID_TXT_CRL_TITLE"));
			// release
			dismiss();
		}
	}

	/** Read a document buffer with a CRL node from native
	 * the string buffer is passed to Xml parser
	 */
	public void showCrl(String aData) {

	  // reference to certificate details
	  CertDetailsNode aNode = null;
	  
	  // a map containing details per node
	  DetailsRegistry nodeList = null;
	  
	    // The registry is taken before load and read after it, so it must be the object that load
	    // fills. The document must hold at least one node, since firstKey throws
	    // NoSuchElementException on an empty map. The node with the smallest key is shown first.
	    if (null != aData) {

	    	// instance of Xml parser for this entry point
	    	XmlDataReader xmlReader = new XmlDataReader(5);

	    	// get a reference to the CRL data structure of the parser
	    	nodeList = xmlReader.getCrlList();

	    	// ---------------------------------------------------------------------------------------
	    	// read document
	    	xmlReader.load(aData);
	    	// get details map
			TreeMap certMap = nodeList.getDetailsMap();

	        aNode = (CertDetailsNode)certMap.get(certMap.firstKey());

	        windowFactory = new CrlWindowFactory();
	        
			// Open window
			crlWindow = windowFactory.createFrame(null, nodeList);
			crlWindow.setDetailsNode(aNode);			
			
			if (crlWindow.isVisible()) {
				crlWindow.setWindowVisible(false);
			}
			crlWindow.setWindowVisible(true);
			
			// add listener
			crlWindow.addWindowListener(this);
			// ---------------------------------------------------------------------------------------
	    }
	}

	/** send a hidden request, request comes from window
	 * this method is same as Cancel button
	 */
	public void dismiss() {
		// send quit command to hardware token communication process
		String requestToNative = NativeCommandBuilder.getInstance().dismissOk(getSessionId());

		// The dismiss request is sent even when loading failed. The frame is nulled after
		// disposal, so a repeated call skips it, while the factory is closed on every call.
		try {
			// close communication process
			OLSC_NativeData.getInstance().doCommit(requestToNative);
		} catch (UnsatisfiedLinkError msg) {
			
			// exception is written to debug file is Logging is enabled
			Logger2.logError(this.getClass().getName() +  " " + msg.toString());
		}
		

		// dispose window
		if (null != crlWindow) {
			crlWindow.dispose();
			crlWindow = null;
		}
		
		if (null != windowFactory) {
			windowFactory.close();
		}
	
		System.gc();
	}

// ---------------------------------------------------------------------------------------
/**
 * Method from java.awt.event.WindowListener.windowClosed
 */	
	@Override
	public void windowClosed(WindowEvent e) {
		// remove this window from the event listener
		crlWindow.removeWindowListener(this);

		// this is the same as Cancel button
		dismiss();
	  }
}
