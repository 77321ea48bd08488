package com.fenvibex.display.certinfo;

import com.fenvibex.cert.form.CertDetailWindow;
import com.fenvibex.cert.form.VerifyFrame;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.cert.ValidationList;

/**
 * Holds the services and data used to display certificates.
 */
public class CertDisplayContext {
	private VerifyFrame certService = null;
	private LanguageManager resourceBundle = null;
	private UiSettings dialogStrings = null;
		
	// holds details of the certificates
	private ValidationList certList = null;
	// holds certificate details
	private CertificateInfo2 certDetails = null;

	private String sessionId = null;
	
	
	/**
	 * The null checks always pass on a new instance. The VerifyFrame is created first because the
	 * reloaded language manager is set on it as message source.
	 */
	public CertDisplayContext() {
		// setup VerifyFrame
		if (null == certService) {
			certService = new VerifyFrame();
		}
		
		if (null == resourceBundle) {
			resourceBundle = LanguageManager.getInstance();
			// reload resources
			resourceBundle.refresh();
			// set resource bundle
			certService.setTexts(resourceBundle);
		}
		
		// for displaying native error messages
		if (null == dialogStrings) {
			dialogStrings = new UiSettings();
		}
	}
	
	public void setSession(String session) {
		// Hands the session to the VerifyFrame's log only; the sessionId field stays unchanged.
		certService.addLog(session);
	}
	
	public synchronized CertDetailWindow createDetailsWindow(String searchKey, ValidationList certificates) {
		return certService.createDetailWindow(searchKey, certificates);
	}
	
	/**
	 * @return the dialogStrings
	 */
	public UiSettings getDialogStrings() {
		return dialogStrings;
	}


	/**
	 * @return the resourceBundle
	 */
	public LanguageManager getResourceBundle() {
		return resourceBundle;
	}



	/**
	 * 
	 * @param aList
	 */
	public synchronized void setCertList(ValidationList aList) {
		certList = aList;
	}
	
	/**
	 * @return the certList
	 */
	public synchronized ValidationList getCertList() {
		return certList;
	}
	

	/**
	 * Releases all held resources.
	 */
	public void release() {
		// After release every field is null, so setSession and createDetailsWindow can no longer
		// be called on this instance.
		certService.dispose();
		resourceBundle = null;
		dialogStrings = null;
		sessionId = null;
		
		certList = null;
		certDetails = null;
		
		certService = null;
	
		System.gc();
	}
}
