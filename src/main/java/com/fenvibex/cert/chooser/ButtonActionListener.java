package com.fenvibex.cert.chooser;

import com.fenvibex.cert.chain.CertificateDetailsDialog;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateChain;
import com.fenvibex.xml.certificate.XmlParser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ButtonActionListener implements ActionListener {
	private ChooserSession session = null;	
	/**
	 * One details form per table row, keyed by the row number as a string. Forms are cached for
	 * the listener's lifetime and never removed.
	 */
	private TreeMap< String, CertificateDetailsDialog > formsByIndex = null;
	//
	public static String CANCEL_COMMAND   = "cancel";
	public static String ACCEPT_COMMAND   = "accept";	
	public static String DETAILS_COMMAND  = "details";	
	public static String FORM_FILE_COMMAND = "form_file";
		
	public ButtonActionListener( ChooserSession newSession ) {
		session = newSession;
		formsByIndex = new TreeMap< String, CertificateDetailsDialog >();		
	}
	
	/**
	 * Process the action from GUI: accept, details or cancel.
	 * @param event the action event
	 */
	public void actionPerformed( ActionEvent event ) {
		CertChooserDialog dlg = session.getChooser();
		String actionName = event.getActionCommand();
		// Commands are matched ignoring case. Unmatched commands are ignored.
		if( actionName.equalsIgnoreCase( ACCEPT_COMMAND ) ) {
			// process accept. 
			dlg.submit();
			
		} else if( actionName.equalsIgnoreCase( CANCEL_COMMAND ) ) {
			// process cancel
			dlg.cancel();
			
		} else if( actionName.equalsIgnoreCase( DETAILS_COMMAND ) ) {
			// process details. 
			CertDetailsPanel certPanel = session.getCertTable();
			Certificate2 cert = certPanel.getSelectedCertInfo();
			int selectedIndex = certPanel.getSelectedRow();
			// Details does nothing when no certificate is selected, which includes the ePA row.
			if( null != cert ) {
				showForm( cert, selectedIndex );
			}
		}
	}
	
	/**
	 * Show the details form of a certificate, creating it on first use.
	 * @param targetCert the certificate to show
	 * @param index the selected row in the table
	 */
	public synchronized void showForm( Certificate2 targetCert, int index ) {
		String strCertIndex         = String.valueOf( index );
		CertificateChain path 		= null;
		String chainPath            = targetCert.getCertPathId();
		//
		// ==============================================================================
		CertificateDetailsDialog form = null;
		// Both branches create a form the same way. The empty check only skips the lookup.
		if( formsByIndex.isEmpty() ) {
			// Without a path id, an empty chain is used and the native side is not queried.
			if( null != chainPath ) {
				path = loadChain( chainPath );
			} else {
				path = new CertificateChain();
			}
			form = session.createForm( chainPath, path);
			form.setCertificate( targetCert );
			formsByIndex.put( strCertIndex, form );
		} else {
			if( formsByIndex.containsKey( strCertIndex ) ) {
				form = formsByIndex.get( strCertIndex );
			} else {
				if( null != chainPath ) {
					path = loadChain( chainPath );
				} else {
					path = new CertificateChain();
				}
				form = session.createForm( chainPath, path);
				form.setCertificate( targetCert );
				formsByIndex.put( strCertIndex, form );
			}
		}
		//
		if( null != form ) {
			// A form that is already visible is hidden and then shown again.
			if( true == form.isVisible() ) {
				form.toggleView( false );
			}
			form.toggleView( true );	
		}
	}
	
	/**
	 * Query the certificate chain for a certificate.
	 * @param certificateId the certificate path id
	 * @return the parsed chain, an empty chain if none was received
	 */
	public CertificateChain loadChain( String certificateId ) {
		// Never returns null. A null response, "<FAILED/>" or a missing native library all yield
		// an empty chain. Only the last two show a message.
		CertificateChain chain = null;
		LanguageManager texts = session.getTexts();
		// =======================================================
		String commitData = NativeCommandBuilder.getInstance().getCertPath( session.getSessionId(), certificateId );
		//
		// query GUI_DATA.
		try {
			String resultData = OLSC_NativeData.getInstance().doCommit( commitData );
			if( null != resultData ) {
				if( Log.isDebugEnabled() ) Log.debug( "received certificates chain ..." );
				
				session.getGuiFactory().logXmlData( resultData, "certPathSK_" + certificateId );
				//
				if( resultData.equalsIgnoreCase( "<FAILED/>" ) ) {
					String errMsg = texts.getText( "ID_TXT_QUERY_ERROR" ) + "\n" + texts.getText( "ID_TXT_ERROR_ACTION_CANCEL" );				
					session.getGuiFactory().showMessageWithTitle( errMsg, 3, texts.getText( "ID_TXT_CHOOSE_CERT" ) );
					//
				} else {
					// parse XML.
					XmlParser parser = new XmlParser( XmlParser.TYPE_CHAIN );
					parser.parse( resultData );
					chain = parser.getCertificateChain();
				}
			}
		} catch( UnsatisfiedLinkError err ) {
			session.getGuiFactory().showMessageWithTitle( texts.getText( "ID_TXT_ERROR_NATIVE_DATA" ) + " \n  " + err.getMessage(), 3, texts.getText( "ID_TXT_CHOOSE_CERT" ) );
			Log.error( err.getMessage(), err );
		}
		// =======================================================
		if( null == chain ) {
			chain = new CertificateChain();
		}
		return chain;
	}
	
	/**
	 * Close all forms, this method is to be called on closing the dialog. 
	 */
	public synchronized void closeAllForms() {
		// Each cached form has its path tab reset and reloaded. The forms are neither disposed nor
		// removed from the map here.
		if( !formsByIndex.isEmpty() ) {
			Set< Map.Entry< String, CertificateDetailsDialog > > formsSet = formsByIndex.entrySet();
			for( Map.Entry< String, CertificateDetailsDialog > formItem :formsSet ) {
				CertificateDetailsDialog form = formItem.getValue();
				form.resetPathTab();
				form.reloadPathTab();
			}	
		}
	}

	/**
	 * Close all forms, this method is to be called on closing the dialog.
	 */
	public void close() {
		closeAllForms();
	}
}
