/*
 * Builds the certificate chooser from a parameter map and shows it. The constructor reads the
 * session id, the Base64 certificate list and the ePA flag, turns each parsed certificate into a
 * table row, appends a placeholder row when ePA is set, then hands the rows to the shared
 * ChooserSession and opens the dialog. The order matters: the icons and the row vector must exist
 * before the parameters are read, because adding a certificate fills both into a row.
 */
package com.fenvibex.cert.chooser;

import com.fenvibex.logging.Log;
import com.fenvibex.converters.Base642;
import com.fenvibex.res.IconItem;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.certificate.XmlParser;

import java.awt.event.WindowAdapter;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;

public class CertChooserController extends WindowAdapter {	
	private ChooserSession session = null;
	//
	private ImageIcon qualifiedIcon 	= null;
	private ImageIcon certIcon      	= null;
	private String sessionId        	= null;
	private Vector< Object[] > rows 	= null;
	// =================================================================
	// ---------------------------------------------
	/**
	 * @param list parameters map.
	 */
	public CertChooserController( Map< String, String > list ) {
		// ==========================================================
		session = new ChooserSession();
		// Created before readParameters, since each parsed certificate is appended here straight
		// away.
		rows = new Vector< Object[] >();
		// ==========================================================
		Log.debug( " constructor ... " );
		
		// Loaded before the parameters are read, so that addCertificate can put one of these two
		// icons into each row.
		qualifiedIcon = SwingUiHelper.loadImageIcon( "ZertifikatQualifiziert_16x16.png" );
		certIcon      = SwingUiHelper.loadImageIcon( "Zertifikat_16x16.png" );

		Log.debug( " going to read parameters ... " );
		// Keys are matched without regard to case and unknown keys are ignored, so the session id,
		// the certificates and the ePA flag may arrive in any order.
		readParameters( list );
		
		// The flag is only known after readParameters, and the ePA row is appended after all
		// certificate rows, so it is always the last row.
		if( true == session.isContainsEpa() ) {
			Log.debug( " contain epa ... " );
			addTemporaryCertificate();
		}
		
		Log.debug( " going to display chooser ... " );
		// The dialog is modal and is shown with invokeAndWait, so the constructor returns only
		// after the chooser has been closed.
		display();
	}
	
	/**
	 * Read parameters list, set parameters for XML request. 
	 * @param list list of the parameters.
	 */
	protected void readParameters( Map< String, String > list ) {
		Log.debug( getClass().getName() + " get parameters ... " );
		//
		// =============================================================
		if( null != list ) {
			Iterator< Map.Entry< String, String > > items =list.entrySet().iterator();
			while( items.hasNext() ) {
				Map.Entry< String, String > item = items.next();
				String key   = item.getKey();
				String value = item.getValue();
				if( key.equalsIgnoreCase( "session" ) ) {
					setSessionId( value );
					
				} else if( key.equalsIgnoreCase( "certificates" ) ) {
					// prepare list of certificates.
					parseCertificates( value );
					
				} else if( key.equalsIgnoreCase( "ePA" ) ) {
					Log.debug( "?ePA certificate : " + value );
					// Only the text "true", in any case, sets the flag; any other value leaves it
					// at its default of false.
					if( value.equalsIgnoreCase( "true" ) ) {
						session.setContainsEpa( true );						
					}
				}
			}	
		}
	}
	
	public void setSessionId( String id ) {
		Log.debug( "processing, session ID=" + id );		
		session.setSessionId( id );
		sessionId = id;
	}
	
	/**
	 * Parse certificates from base 64. 
	 * @param base64Certificates the string with certificates as base 64 data.
	 */
	public synchronized void parseCertificates( String base64Certificates ) {
		if( null != base64Certificates ) {
			// base64 decode
			String xmlCertificates =  Base642.decode( base64Certificates, "UTF-8" );
			if( Log.isDebugEnabled() ) {
				Log.debugData( "jXmlCertsChooser.xml", xmlCertificates );
			}
			// parse xml data, register certificates data into object.
			XmlParser parser = new XmlParser( XmlParser.TYPE_LIST );
			parser.parse( xmlCertificates );
			//
			TreeMap< String, Certificate2 > treeMap = parser.getRequest().getCertificates();
			// The session keeps the whole map; rows follow its string key order, so keys "1", "10"
			// and "2" give rows in the order 1, 10, 2.
			session.setCertificates( treeMap );
			//
			if( false == treeMap.isEmpty() ) {
				// parse and add into GUI.				
				Set< Map.Entry< String, Certificate2 > > certs = treeMap.entrySet();
				Iterator< Map.Entry< String, Certificate2 > > items =certs.iterator();
				while( items.hasNext() ) {
					Map.Entry< String, Certificate2 > item = items.next();
					Certificate2 cert = item.getValue();
					//
					addCertificate( cert );
				}
			}
		}
	}
	
	public synchronized void addCertificate( Certificate2 cert ) {
		Log.debug( " generate certificates data ... " );
		
		if( null != cert ) {
			// Trust quality wins over the key usage: "qualified" or "accredited" gives the
			// qualified icon, "advanced" or any other value the plain one. Only without trust
			// quality does the non-repudiation bit choose, e.g. a certificate with no trust info
			// but that bit set shows as qualified.
			ImageIcon    icon      = certIcon;
			String 		 status    = cert.getTrustQuality();
			if( null != status ) {
				Log.debug( " check quality from <TrustInfo> " );
				if( status.equalsIgnoreCase( "qualified" ) ) {
					icon = qualifiedIcon;
				} else if( status.equalsIgnoreCase( "advanced" ) ) {
					icon = certIcon;
				} else if( status.equalsIgnoreCase( "accredited" ) ) {
					icon = qualifiedIcon;
				} else {
					icon = certIcon;
				}
			} else {
				Log.debug( " check quality from NonRepudiation-Bit " );
				if( true == cert.hasNonRepudiation() ) {
					icon = qualifiedIcon;
				}
			}
			//
			String owner = cert.getOwner();
			// The second column shows the first login name, or stays empty when there is none.
			String description = "";
			Vector< String > loginNames = cert.getLoginNames();
			if( null != loginNames ) {
				if( false == loginNames.isEmpty() ) {
					description = loginNames.elementAt( 0 );
				}
			}
			// A row holds the icon with the owner, the description and the certificate itself, so
			// the selected certificate can later be read back from the table.
			Object[] data = { new IconItem( icon, owner ), description, cert };
			rows.add( data );
		}
	}
	
	/**
	 * Add temporary data into GUI for processing of ePA. 
	 */
	protected void addTemporaryCertificate() {
		Log.debug( "processing ..." );
		
		if( true == session.isContainsEpa() ) {
			// add epa data into table.
			ImageIcon tempCertIcon = SwingUiHelper.loadImageIcon( "ZertifikatTemporaer(TMP)_16x16.png" );
			String owner = session.getTexts().getText( "ID_TXT_IDENTITY_CARD" );				
			// The certificate slot stays null; submit treats a null selected certificate as the
			// ePA choice.
			Object[] data = { new IconItem( tempCertIcon, owner ), "", null };
			rows.add( data );
		}
	}
	
	// ------------------------------------------------
	/**
	 * Show certificate chooser dialog.
	 */
	public void display() {
		Log.debug( " processing ... " );
		// The same vector is handed over, so it must be complete here: the dialog disables OK when
		// it is null or empty.
		session.setRows( rows );
		session.showChooser();
	}
	
	/**
	 * Process cancel. Sends cancel to DLL and closes the shown chooser. 
	 */
	public void disposeChooser() {
		// The chooser is null if it was never built, for example when its constructor failed.
		if( null != session.getChooser() ) {
			session.getChooser().onCancel();
		}
		System.gc();
	}
	// ------------------------------------------------
}
