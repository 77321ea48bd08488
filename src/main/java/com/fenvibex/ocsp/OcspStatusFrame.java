/*
 * Holds the state shared by the OCSP status windows: the resource helper, the language table, the
 * kernel session, a verification frame, the selected certificate, fallback certificate entries and
 * the list of shown OCSP responses. The constructor creates every one of these helpers, so dialogs
 * and listeners can read them through the getters right away. The details dialog stores the
 * responses here through setResults, and action listeners fetch them by tab index with getResult.
 * After releaseAll, getMessages, getResourceLoader and getSession return null.
 */
package com.fenvibex.ocsp;

import com.fenvibex.cert.chain.CertificateDetailsDialog;
import com.fenvibex.cert.chain.VerificationFrame;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.XmlDocument;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateChain;
import com.fenvibex.xml.attribute.OcspResponseView;

import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class OcspStatusFrame extends JFrame {
	
	//Kernel data storages
	//contains the resource loader
	private SwingUiHelper resources = null; 
	//holds the interface between the gui and internal subsystem, the Kernel
	private KernelSession session = null;
	//certificates used to build a chain if the selected certificate has none
	private Vector entries = null;
	
	private LanguageManager messages = null;
	private Certificate2 selectedCertificate = null;
	private VerificationFrame certManager = null;
	private JFrame ownerFrame = null;
	private Vector results = null;
	
	/**
	 * default constructor
	 */
	public OcspStatusFrame() {
		super();
		entries = new Vector();
		
		if(null == resources) {
		   resources = new SwingUiHelper();
 		}
		if(null == certManager) {
			certManager = new VerificationFrame();
		}
	    // The verification frame is created in the block above, so it already exists here when it
	    // receives the refreshed language table.
	    if(null == messages) {
		   messages = LanguageManager.getInstance();
		   messages.refresh();
		   certManager.setStrings(messages);
	    }	
   	   if(null == session) {
	       session = new KernelSession();		
	   }
   	   results = new Vector();
	   setIconImage(SwingUiHelper.loadImageIcon("OLLogo_32x32.png").getImage());
	   setTitle(messages.getText("ID_TXT_ONLINE_STATUS"));
	   setExtendedState(JFrame.ICONIFIED);
	}
	
	public JFrame getFrame() {
		// With no other owner set, this frame becomes the owner, so dialogs from
		// createDetailsFrame are owned by it.
		if(null == ownerFrame) {
			ownerFrame = this;
		}
		return ownerFrame;
	}

	public synchronized LanguageManager getMessages() {
		return messages;
	}

	public synchronized void setMessages(LanguageManager tableContent) {
		this.messages = tableContent;
		certManager.setStrings(tableContent);
	}

	public synchronized void setLocale(String language) {
		messages.changeLanguage(language);
		certManager.setStrings(messages);
	}
	
	public OcspDetailsDialog createDetailsFrame(OcspStatusFrame parent,  XmlDocument content, Vector resultTable) {
		return new OcspDetailsDialog(getFrame(), this,  content, resultTable);
	}
	
	public OcspDetailsDialog createDetailsDialog(JDialog dialog, OcspStatusFrame parent,  XmlDocument content, Vector resultTable) {
		return new OcspDetailsDialog(dialog, this,  content, resultTable);
	}
	
	public OcspQuery createRequest() {
		return  new OcspQuery(resources, getSession(), getMessages());
	}

	public  SwingUiHelper getResourceLoader() {
		return resources;
	}	
	
	public KernelSession getSession(){
		return session;
	}
	
	/**
	 * The request stays in the session so that a later export can pass it to the native command
	 * builder through getRequest.
	 */
	public void applyRequest(String request) {
		session.setRequest(request);
		certManager.showStatus(request);
    }
	
	public CertificateDetailsDialog openCertificateView(String title, CertificateChain chain,  JDialog ownerDialog) {
		return certManager.createReportInDialog(title, chain, ownerDialog);
	}
	
	public void setSelectedCertificate(Certificate2 selectedCertificate) {
		this.selectedCertificate = selectedCertificate;
	}
	
	public Certificate2 getSelectedCertificate() {
		return selectedCertificate;
	}
	
	public synchronized void setEntries(Vector entries) {
		this.entries = entries;
	}

	public synchronized Vector getEntries() {
		return entries;
	}
	
	/**
	 * Returns null for -1, the value meaning no tab is selected, and for an index past the end.
	 * For example, with two stored results, index 1 gives the second result and index 2 gives
	 * null.
	 */
	public synchronized OcspResponseView getResult(int index) {
		OcspResponseView result = null;
		int size = results.size();
		if(index != -1 && index < size ) {
			result = (OcspResponseView)results.elementAt(index);
		}
		return result;
	}

	/**
	 * The list is kept as passed. The details dialog fills it in tab order, so entry i belongs to
	 * tab i.
	 */
	public synchronized void setResults(Vector results) {
		this.results = results;
	}
	
	public JPanel createLabelPanel(JLabel lab) {
		JPanel msgP = new JPanel();
		msgP.setLayout(new BoxLayout(msgP, BoxLayout.Y_AXIS));
		msgP.add(Box.createHorizontalStrut(6));
		msgP.add(Box.createVerticalStrut(3));
		msgP.add(lab);
		msgP.add(Box.createVerticalStrut(3));
		msgP.add(Box.createHorizontalGlue());
		return msgP;
	}
	
	/**
	 * Each of these references becomes null, so any getter or locale change called after this call
	 * finds nothing.
	 */
	public void releaseAll() {
		this.resources = null;
		this.messages = null;
		this.session = null;
		this.selectedCertificate = null;
		this.certManager = null;
		dispose();		
	}
}
