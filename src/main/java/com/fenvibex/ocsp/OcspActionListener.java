package com.fenvibex.ocsp;

import com.fenvibex.cert.chain.CertificateDetailsDialog;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.font.FileDialogs;
import com.fenvibex.res.font.FileFilter;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateChain;
import com.fenvibex.xml.attribute.OcspResponseView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Handles the buttons of one details window. index is the OCSP response, and so the tab, that the
 * window shows.
 */
public class OcspActionListener implements ActionListener {
	
	private OcspStatusFrame frame = null;
	private LanguageManager messages = null;
	private SwingUiHelper resources = null;
	private OcspStatusDialog detailDialog = null;
	private CertificateChain searchParams = null;

	//OCSP responses base actions
	//helper internal struct definition to recognize the action-command in the states
	//specific to the OcspDetailsDialog
	/** the OCSP details-action id : value = "ocsp_details" */
	public static String OCSP_DETAILS_ACTION =  "ocsp_details";
    /** the internal top level application-exit id : value = "app_exit" */ 
	public static String APP_EXIT_ACTION =  "app_exit";
    
	//helper internal structure definition to recognize a specific action commands in the
	//popup certificate details panel
	/** the detail panels close id : value = "dtlclose" */  
	public static String DETAILS_CLOSE_ACTION = "dtlclose";
	/** the Show cert id : value = "smShowCert" */
	public static String SHOW_CERT_ACTION = "smShowCert";
	/** the Sign cert id : value =  "smShowSigncert" */ 
	public static String SHOW_SIGNCERT_ACTION = "smShowSigncert";
	/** the export action id : value = "smExport" */
	public static String EXPORT_ACTION = "smExport";
	
	private int index = -1;
	
	/**
	 * @param parent the details dialog the actions belong to
	 * @param frame the status frame providing resources, messages and results
	 * @param index the index of the shown OCSP response
	 */
	public OcspActionListener(OcspStatusDialog parent, OcspStatusFrame frame, int index) {
		super();
		this.frame = frame;
		resources = frame.getResourceLoader();
		messages = frame.getMessages();
		this.index = index;
		this.detailDialog = parent;
	}

	public int getIndex() {
		return index;
	}
	
    @Override	
	public void actionPerformed(ActionEvent ae) {
		   String action = ae.getActionCommand(); 
		   // Only hides the window. It stays in the details dialog's map and is shown again later.
		   if(action.equalsIgnoreCase(DETAILS_CLOSE_ACTION)){
			  if(null != detailDialog) {
				 detailDialog.setDialogVisible(false);  
			  }
		   
		   } else  if(action.equalsIgnoreCase(SHOW_CERT_ACTION)) {
			   
			   Certificate2 selected = frame.getSelectedCertificate();
			   searchParams = (null != selected) ? selected.getChain() : null;
			   String key = null;
			   key = (null != selected) ? selected.getSearchKey() : null;
			   if(Log.isDebugEnabled()) Log.debug(getClass().getName()+" search key of the verified certificate="+key);
			   
				if(null == selected) {
				   //try to build from the search key if this cert would null
				   selected = new Certificate2(key);
				}
				//without a chain use the stored entries
				if(null == searchParams) {
		           // Without a chain of its own, the chain is built from the frame's stored
		           // entries.
		           searchParams = new CertificateChain();
		           searchParams.setCertificates(frame.getEntries());
				}
		        CertificateDetailsDialog view = frame.openCertificateView(key, searchParams, detailDialog);
		        view.setCertificate(selected);
		        // A visible view is first toggled off so that toggleView(true) always starts from
		        // hidden.
		        if(view.isVisible())
		           view.toggleView(false);
		        view.toggleView(true);
			   
		   } else  if(action.equalsIgnoreCase(SHOW_SIGNCERT_ACTION)) {
			  OcspResponseView response = null;
			  //get the contained OCSP-Response certificate     
		      response = frame.getResult(index);
		      // The first entry is used as the signer certificate. An empty vector opens nothing.
		      Vector certs = response.getNameHashes();
		      if(!certs.isEmpty()) {
		    	  Certificate2 signer = (Certificate2)certs.elementAt(0);
		    	  String key = signer.getSearchKey();
		    	  KernelSession session = frame.getSession();
		    	  CertificateChain searchParams = null;
		    	  if(null == searchParams) {
		              searchParams = new CertificateChain();
		              // With a search key the chain is keyed by it. Without one it is a plain
		              // list, and the details are disabled below.
		              if(null != key)
		                 searchParams.setCertificatesForKey(key,certs);
		              else 
		     		     searchParams.setCertificates(certs);
		    	  }
		    	  CertificateDetailsDialog view = frame.openCertificateView(key, searchParams, detailDialog);
		    	  view.setCertificate(signer);
		    	  if(null == key) view.setDetailsEnabled(false);
			      if(view.isVisible())
			          view.toggleView(false);
			      view.toggleView(true);
		      }
		      
		   } else  if(action.equalsIgnoreCase(EXPORT_ACTION)) {
			   exportOcspResponse();
		   }
	}
	
    /**
     * exports the OCSP response to a file chosen by the user
     */
	private void exportOcspResponse() {
		Log.debug("processing ..." );

		// A cancelled save dialog gives no path, and then nothing is sent to the native layer.
		boolean upload2Kernel = true;
		String targetPath = buildExportPath();
		
		//request to the Kernel
        if(null == targetPath) {
        	upload2Kernel = false;
        }
        
        if(upload2Kernel) {
           // The export command combines the request stored by applyRequest, the chosen path and
           // the selected certificate's identifier.
           Certificate2 selected = frame.getSelectedCertificate();
           String identifier = (null != selected) ? selected.getIdentifier() : null;
           KernelSession session = frame.getSession();
		
           //upload this data to the Kernel
           String request = NativeCommandBuilder.getInstance().exportOcsp(session.getRequest(), targetPath, identifier);	
		   Log.debug("request to kernel >"+request+"<");
	       
		   try {
		      OLSC_NativeData dr = OLSC_NativeData.getInstance();			
		      String resposne = dr.doCommit(request);
		      Log.debug("answer from kernel >"+resposne+"<");

		      // Only an answer equal to "<FAILED/>", ignoring case, shows an error. A null or any
		      // other answer is silent.
		      if(null != resposne && resposne.equalsIgnoreCase("<FAILED/>")) {
			     String ids = messages.getText("ID_TXT_ERROR")+"\n" + messages.getText("ID_TXT_ERROR_ACTION_CANCEL");
			     resources.showMessageWithTitle(ids, 3, messages.getText("ID_TXT_ONLINE_STATUS"));
		     }
		  
	      } catch(UnsatisfiedLinkError ule) {
	    	  // A missing native library is only logged; the user sees no message.
	    	  Log.error(ule.toString(),ule);
	      }
        }
	}
	
	/**
	 * The default file name is the certificate base name plus ".cer.ors": "cert" gives
	 * "cert.cer.ors". A chosen path without ".ors" gets it appended: "out" gives "out.ors". The
	 * check is case-sensitive, so "X.ORS" gives "X.ORS.ors". A null path stays null.
	 */
	public String buildExportPath() {
		 
		String targetPath;
		String suffix = ".ors";
		Certificate2 selected = frame.getSelectedCertificate();
		String fn = null;
		if(null != selected) {
		   String oldSuffix = ".cer";	
           fn = selected.getFileBaseName()+oldSuffix+suffix; //use only as default file name
		}
		FileDialogs importCert = new FileDialogs(messages, resources);
		FileFilter filter = new FileFilter("ors",messages.getText("ID_TXT_OCSP_RESPONSE_STATUS"));
		targetPath = importCert.showSaveDialogWithName(filter, messages.getText("ID_TXT_OSCP_EXPORT"), fn);
		if(null != targetPath && !targetPath.endsWith(suffix)) {
			targetPath += suffix;
		}		
		return targetPath;
	}
}
