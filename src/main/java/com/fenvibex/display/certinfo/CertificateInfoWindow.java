/*
 * Displays certificate details for one native session in a modal dialog and reports the end of
 * that display back to the native side. The constructor reads the session and search key from a
 * parameter map, then hands itself to ShowCertificateTask on a new thread. showCertificate asks
 * the native layer for a certificate list. parseCertificateList turns that list into Certificate2
 * objects and a CertificateChain kept in the shared CertificateDetailsFactory, and
 * showCertificateDetails opens the dialog. The error paths in showCertificate and
 * showCertificateDetails, and the dialog's windowClosed event, all end in dismissCertificate,
 * which sends dismiss-OK, disposes the dialog and releases the factory.
 */
package com.fenvibex.display.certinfo;

import com.fenvibex.cert.chain.CertificateDetailsDialog;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateChain;
import com.fenvibex.xml.certificate.XmlParser;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public class CertificateInfoWindow extends WindowAdapter {

  /**
   * Set by showCertificateDetails and disposed by dismissCertificate when it is non-null.
   */
  private CertificateDetailsDialog                       detailsWindow   = null;

  /**
   * Supplies the UI helper, the texts and the dialog, and carries the session id and the current
   * chain between methods. dismissCertificate releases it and sets it to null.
   */
  private CertificateDetailsFactory  detailsFactory = null;
  private LanguageManager texts                   = null;
  private SwingUiHelper          imageManager            = null;

  private String                  sessionId               = null;
  private String                  searchKey               = null;

  /**
   * CTOR
   * @param parameters
   */
  public CertificateInfoWindow(Map<String, String> parameters) {
    if (Log.isEnabled()) {
    	Log.info("CTOR ShwCertInfo");
    }
    // The factory is created first because processParameters may call setSessionId, which forwards
    // the id to the factory.
    this.detailsFactory = new CertificateDetailsFactory();

    this.imageManager = detailsFactory.getUiHelper();
    this.texts        = detailsFactory.getLanguageManager();
    // The look and feel is set before any message box or dialog is created.
    this.imageManager.initLookAndFeel();
    this.processParameters(parameters);

    // The background task starts only after the parameters are applied, so the session id and
    // search key are already stored when it runs.
    this.startBackgroundTask();
  }

  /**
   * method to set parameters to display
   * @param urlParameters
   */
  public synchronized void processParameters(final Map<String, String> urlParameters ) {

     // Keys match case-insensitively. Only session and Search_Key are stored; every other entry is
     // only logged. If two keys differ only in case, the one iterated last wins.
     String key = null;
     Log.debug("processing ...");

     String initMsg = null;
     String nl = System.getProperty("line.separator");

     if (null != urlParameters) {
       for (Map.Entry<String, String> entry : urlParameters.entrySet()) {
          key = entry.getKey();

           String value = entry.getValue();

            // Builds one line per entry. For example, {session=42} gives "session - 42" followed
            // by the platform line separator.
            if (null == initMsg) {
              initMsg = key + " - " + value + nl;
            }
            else {
              initMsg += key + " - " + value + nl;
            }

           if (key.equalsIgnoreCase("session")) {
               this.setSessionId(value);
           }
           else if (key.equalsIgnoreCase("Search_Key")) {
             this.setSearchKey(value);
           }
       }
     }
     // The dump file is written only when logging is on and at least one entry was seen. A null or
     // empty map writes nothing and leaves both ids unset.
     if (null != initMsg && Log.isEnabled()) {
       Log.infoToFile("jxmShowCertParameters.txt", initMsg);
     }
  }

  /**
   * method to overwrite former searchkey...
   * @param key
   */
  protected void setSearchKey(final String key) {
    this.searchKey = key;
  }

  /**
   * method to get former searchkey...
   * @return searchKey
   */
  protected String getSearchKey() {
    return this.searchKey;
  }

  /**
   * Setter for sessionId
   * @param sessionId
   */
  public void setSessionId(final String sessionId) {
     Log.info(" Session-ID = " + sessionId);

     this.sessionId = sessionId;
     // Keeps the factory on the same session id as this window.
     this.detailsFactory.setSessionId(this.sessionId);
  }

  /**
   * Getter for sessionId
   * @return sessionId
   */
  public String getSessionId() {
     return this.sessionId;
  }

  /**
   * New Thread to do the job ...
   */
  public void startBackgroundTask() {

     // The constructor returns without waiting for the native round trip.
     Thread bkgrTask = new Thread(new ShowCertificateTask (this));
     bkgrTask.start();
  }

  /**
   * Call native for data
   */
  public void showCertificate() {
     String rspnsXml = null;

     boolean error           = false;
     String  errorMsg        = null;

     //1. Try to get certificate
     String searchKey = this.getSearchKey();

     // The search key is null when the parameters held no Search_Key, and it is passed to the
     // builder as it is.
     String request = NativeCommandBuilder.getInstance().getCertInfo(this.getSessionId(), searchKey);
	 if (Log.isEnabled()) {
		 Log.info(" Request to display certificate -->" + request + "<--");
	 }
	 
     // Four outcomes follow. A null or empty response shows the no-data text. A case-insensitive
     // <FAILED/> shows the query-error text plus the cancel hint. Anything else is parsed and
     // displayed.
     try {
         rspnsXml = OLSC_NativeData.getInstance().doCommit(request);

		 if (rspnsXml != null)
		 {
			 //write xml for debugging
			 imageManager.logXmlData( rspnsXml, "showCert" );
		 }
	 
         //2. Parse the response and initiate display new the Dialog
         // 2a. handle FAILED ...
		 if (rspnsXml != null) {
	         // 2a.1 Failed
	         if (rspnsXml.equalsIgnoreCase("<FAILED/>")) {
	           error        = true;
	           errorMsg     = this.texts.getText("ID_TXT_QUERY_ERROR") + "\n" + this.texts.getText("ID_TXT_ERROR_ACTION_CANCEL");
	         }
	         // 2b. normal data...
	         else if (rspnsXml.length() > 0) {
	           parseCertificateList(rspnsXml);
	         }
	         else {
	           error = true;
	           errorMsg = this.texts.getText("ID_TXT_ERROR_NO_DATA");
	         }
		 }
		 else {
			 error = true;
			 errorMsg = this.texts.getText("ID_TXT_ERROR_NO_DATA");
		 } //if (null != rspnsXml)
     }
     catch(UnsatisfiedLinkError err) {
         // A missing native library goes down the same error path, with the error text appended to
         // the no-data message.
         Log.error(this.getClass().getName() + " " + err.toString());
         errorMsg = this.texts.getText("ID_TXT_ERROR_NO_DATA") + ". \n " + err.toString();
         error = true;
     }

     // On success nothing more happens here, because parseCertificateList has already opened the
     // dialog. On error the message is shown before the dismiss, so the user sees it before the
     // window goes away.
     if (true == error) {
         //Display error and dismiss ...
    	 this.imageManager.showMessage(errorMsg, 3, this.texts.getText("ID_TXT_CERTIFICATE_1"));

         this.dismissCertificate();
         return;
     }
  }

  /**
   * Parse a xml response to fill CertificateDetails
   * @param rspnsXml
   */
  public void parseCertificateList(final String rspnsXml) {

    Certificate2        certDetails = null;
    Vector<Certificate2> certificates = new Vector<Certificate2>();

    Certificate2 first = null;

    TreeMap<String, Certificate2> certs = null;
    int                 certSize= 0;
    int                 curPos  = 0;
    XmlParser           parser = null;

    //Parse the response and initiate display new the Dialog
    parser = new XmlParser(XmlParser.TYPE_LIST);
    parser.parse(rspnsXml);
    // TreeMap iteration follows key order, so positions 0 to n-1 and the choice of the first
    // certificate both follow the sorted keys.
    certs = parser.getContainer().getCertificates();

    if (false == certs.isEmpty()) {
      certSize = certs.size();
      Log.info("certificates size=" + certSize);
      int pos = 0;
      for (Map.Entry<String, Certificate2> aCert : certs.entrySet()) {
        certDetails = aCert.getValue();
        if (Log.isEnabled()) {
          Log.info("instance CertificateDetails from xml  " + certDetails);
          Log.info("          with search key >" + certDetails.getSearchKey() + "<");
        }
        //Save the position in the complete list
        certDetails.setPosition(pos);
        // Example: keys "a", "b" and "c" get positions 0, 1 and 2, and the certificate under "a"
        // becomes first.
        if (pos == 0) {
          first = certDetails;
        }
        certificates.add(certDetails);
        pos++;
      }
    }

    // With a single certificate, its chain is fetched from the native side. With several, the list
    // itself becomes the chain, keyed by the first certificate's search key. If the list is empty
    // or the first certificate has no search key, the factory keeps whatever chain it already
    // held.
    String searchKey = (null != first) ? first.getSearchKey() : null;
    if (null != searchKey) {
      if (certSize == 1) {
        showCertificateChain(searchKey);
      }
      else {
        CertificateChain chain = new CertificateChain();
        chain.setCertificates(searchKey, certificates);
        this.detailsFactory.setCertificateChain(chain);
      }
    }
    // Called even when nothing was parsed; showCertificateDetails then substitutes an empty
    // Certificate2.
    showCertificateDetails(first);
  }

  /**
   * Get certificate pathes for last selected certificates...
   *
   */
  private synchronized void showCertificateChain(final String searchKey) {
    String rspnsXml                 = null;
    XmlParser                   parser = null;
    CertificateChain   chain  = null;

    // A null response or <FAILED/> leaves the factory's chain unchanged. The dialog then uses the
    // chain set earlier, or an empty one if none was set.
    String request = NativeCommandBuilder.getInstance().getCertPath(this.getSessionId(), searchKey);
	 if (Log.isEnabled()) {
    	Log.info("request for cert chaih >" + request + "<");
	 }

     try {
       rspnsXml = OLSC_NativeData.getInstance().doCommit(request);

	   if (null != rspnsXml) {
		 //write xml for debugging
        	 if (Log.isEnabled()) {
        	 Log.info("received certificates chain ...");
        	 }
		 imageManager.logXmlData( rspnsXml, "showCert_PathSK_" + searchKey );

		 //2. Parse the response and initiate display new the Dialog
		 // 2a. handle FAILED ...
		 if (false == rspnsXml.equalsIgnoreCase("<FAILED/>")) {
		    parser = new XmlParser(XmlParser.TYPE_CHAIN);
		    parser.parse(rspnsXml);
		    chain = parser.getCertificateChain();
		    this.detailsFactory.setCertificateChain(chain);
		 }
	    }
      }
      catch(UnsatisfiedLinkError err) {
    	// Unlike showCertificate, this path only shows the message and does not dismiss, so
    	// parseCertificateList still goes on to open the details dialog.
    	this.imageManager.showMessage(this.texts.getText("ID_TXT_ERROR_NATIVE_DATA") + " \n  " + err.getMessage(),
                                     3, this.texts.getText("ID_TXT_CERTIFICATE_1"));

    	Log.error(err.getMessage());
      }
    }

  /**
   * Displays the details dialog for the given certificate
   * @param details
   */
  public void showCertificateDetails(final Certificate2 details) {

    String searchKey = null;
    Certificate2 certDetails;
	
      if (Log.isEnabled()) {
    	  Log.info("instance CertificateDetails " + (null == details ? null : details.getClass().getName()));
      }	  

      // A null argument yields a placeholder Certificate2 with a null search key, so the dialog
      // can still open.
      if (null == details) {
         certDetails = new Certificate2(searchKey);
      }
      else {
        certDetails = details;
        searchKey   = details.getSearchKey();
      }

      if (Log.isEnabled()) {
    	  Log.info(" show certificate with search key = " + searchKey);
      }
      CertificateChain chain = this.detailsFactory.getCertificateChain();

      // An empty chain replaces a missing one, so createDetailsDialog always receives a non-null
      // chain.
      if (null == chain) {
        chain = new CertificateChain();
      }

      if (Log.isEnabled()) {
    	  Log.info(" going to create a new instance of the certificate details ");
      }
      try {
        // Any exception while building or showing the dialog is logged, shown as a message and
        // followed by a dismiss.
        this.detailsWindow = this.detailsFactory.createDetailsDialog(searchKey, chain);
		
		if (Log.isEnabled()) {
			Log.info(" going to set details node ");
		}
        this.detailsWindow.setCertificate(certDetails);
		
		if (Log.isEnabled()) {
			Log.info(" going to add window listener ");
		}
        // Registering as listener ties windowClosed to dismissCertificate. The dialog is modal, so
        // the listener is registered before it is shown.
        this.detailsWindow.addWindowListener(this);

        this.detailsWindow.setAlwaysOnTop(true);

		if (Log.isEnabled()) {
			Log.info(" going to display details ");
		}
        this.detailsWindow.toggleView(true);
      }
      catch(Exception exc) {
    	  Log.error(exc.toString(), exc);
    	  // The listener is removed before dismissing because dismissCertificate disposes the
    	  // dialog. The windowClosed that this produces would otherwise run dismissCertificate a
    	  // second time.
    	  if (null != this.detailsWindow) {
    	    this.detailsWindow.removeWindowListener(this);
    	  }
    	  this.imageManager.showMessage(this.texts.getText("ID_TXT_ERROR_NO_DATA") + ". \n " + exc.toString(),
    	                                3, this.texts.getText("ID_TXT_CERTIFICATE_1"));
    	  this.dismissCertificate();
      }
  }

  /**
   * Sends dismiss and closes the window ...
   */
  public void dismissCertificate() {

    Log.info("processing ...");

    Log.info("going to send dismiss ...");

    // Dismiss-OK is sent on both the error path and the normal close path. A link error while
    // sending is only logged, so the cleanup below still runs.
    String request = NativeCommandBuilder.getInstance().dismissOk(this.getSessionId());

         try {
           OLSC_NativeData.getInstance().doCommit(request);
         }
         catch(UnsatisfiedLinkError err) {
             Log.error(err.toString());
         }

         if (null != this.detailsWindow) {
             Log.info("going to dispose in an instance of CertificateDetails ...");
             // The dialog's own disposeDialog runs first, then the AWT dispose.
             this.detailsWindow.disposeDialog();
             this.detailsWindow.dispose();
         }

         // After this point the factory and the texts are null, so methods that read them cannot
         // be used again; this call ends the window's use.
         if (null != this.detailsFactory) {
           this.detailsFactory.release();
           this.detailsFactory = null;
         }

         this.texts               = null;

         Log.info("complete ...");
         // Only asks the JVM to collect garbage; the dismiss does not depend on it.
         System.gc();

  }

  /* (non-Javadoc)
   * @see java.awt.event.WindowAdapter#windowClosed(java.awt.event.WindowEvent)
   */
  @Override
  public void windowClosed(WindowEvent event) {
    Log.info("processing ...");
    // The listener is removed first so that the dispose inside dismissCertificate does not deliver
    // another windowClosed to this object.
    this.detailsWindow.removeWindowListener(this);
    this.dismissCertificate();
  }

}
