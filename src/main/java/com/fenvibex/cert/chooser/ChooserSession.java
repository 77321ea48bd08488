/*
 * Holds the shared state of one chooser run: language texts, the GUI helper, a hidden parent
 * frame, the report factory for certificate details, the rows, the certificates, the session id
 * and the ePA flag. The dialog, the table and the button listener find each other through it. The
 * table and the listener are created lazily, one of each, so the dialog and the listener share
 * them. disposeAll releases the report factory and the frame once the dialog is done.
 */
package com.fenvibex.cert.chooser;

import com.fenvibex.cert.chain.CertificateDetailsDialog;
import com.fenvibex.cert.chain.VerificationFrame;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateChain;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JFrame;

public class ChooserSession {
	private VerificationFrame formFactory = null;
	private SwingUiHelper guiFactory = null;
	private LanguageManager texts = null;
	private CertDetailsPanel certTable = null;
	private ButtonActionListener listener = null;
	private CertChooserDialog chooser = null;
	private CertificateDetailsDialog form = null;
	private Vector< Object[] > rows = null;
	private TreeMap< String, Certificate2 > certificates = null;
	private JFrame frame = null;
	private String sessionId = null;
	private boolean containsEpa = false;

	// =============================================================================
	public ChooserSession() {
		guiFactory = new SwingUiHelper();
		texts = LanguageManager.getInstance();
		texts.refresh();		
		//
		JFrame defaultFrame = new JFrame();
		// The default frame supplies the icon and the title for the modal chooser and the detail
		// reports it owns.
		defaultFrame.setIconImage( SwingUiHelper.loadImageIcon( "OLLogo_32x32.png" ).getImage() );
		defaultFrame.setTitle( texts.getText( "ID_TXT_OLSC" ) + " - " + texts.getText( "ID_TXT_CHOOSE_CERT" ) );
		setFrame( defaultFrame );
		//
		if( null == formFactory ) {
			formFactory = new VerificationFrame();
			formFactory.setOwner( defaultFrame );
			formFactory.setStrings( texts );
		}
	}
	
	public void setSessionId( String newSessionId ) {
		sessionId = newSessionId;
		// Works only because the constructor has already created the report factory.
		formFactory.showStatus( sessionId );
	}

	public String getSessionId() {
		return sessionId;
	}
	
	public void setRows( Vector< Object[] > newRows ) {
		rows = newRows;
	}
	
	public Vector< Object[] > getRows() {
		return rows;
	}
	
	public synchronized void setCertificates( TreeMap< String, Certificate2 > newCerts ) {
		certificates = newCerts;
	}
	
	protected synchronized void setContainsEpa( boolean newContainsEpa ) {
		Log.debug( "sets contains ePA to -> " + newContainsEpa );
		containsEpa = newContainsEpa;
	}
	
	protected synchronized boolean isContainsEpa() {
		Log.debug( "contains ePA -> " + containsEpa );
		return containsEpa;
	}
	
	public void setFrame( JFrame newFrame ) {
		frame = newFrame; 
	}
	
	public JFrame getFrame() {
		return frame;
	}
	
	public LanguageManager getTexts() {
		return texts;
	}
	
	public CertificateDetailsDialog createForm( String certPathInProgress, CertificateChain chain ) {
		return formFactory.createReport( certPathInProgress, chain );	
	}
	
	public SwingUiHelper getGuiFactory() {
		return guiFactory;
	}
	
	public CertChooserDialog showChooser() {
		try {						
			// If this throws, the error is logged and the chooser keeps its previous value, null
			// on the first call.
			chooser = new CertChooserDialog( getFrame(), this );
			chooser.showDialog();
		} catch( Exception e ) {
			Log.error( e.toString(), e );
		}
		return chooser;
	}
	
	public CertChooserDialog getChooser() {
		return chooser;
	}
	
	// =============================================================================
	public CertDetailsPanel getCertTable() {
		// Both the dialog's content and the listener's details action call this, so they see the
		// same table and selection.
		if( null == certTable ) {
			certTable = new CertDetailsPanel( this );
		}
		return certTable;
	}
	
	public ButtonActionListener getListener() {
		if( null == listener ) {
			listener = new ButtonActionListener( this );
		}
		return listener;
	}
	
	/**
	 * Frees the report factory and the parent frame; the dialog disposes itself after calling
	 * this.
	 */
	public void disposeAll() {
		if( null != formFactory ) {
			formFactory.dispose();
		}
		if( null != this.getFrame() ) {
			this.getFrame().dispose();
		}
	}
}
