package com.fenvibex.certchooser;

import com.fenvibex.cert.chain.CertificateDetailsDialog;
import com.fenvibex.cert.chain.VerificationFrame;
import com.fenvibex.logging.Log;
import com.fenvibex.res.IconItem;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateChain;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

@SuppressWarnings("serial")
public class ChooserFrame extends JFrame { // class start----------------------------------------------
	
    // resources
	private VerificationFrame certFormFactory = null;
	private SwingUiHelper ui = null;
	private LanguageManager messages = null;

    // GUI components
	private AttrCertPanel certTable = null;
	private ChooserListener listener = null;
	private ChooserDialog dialog = null;
	
    // data
    private Vector<Object[]> certRows = null;
    private TreeMap<String, Certificate2> certificates = null;
    
	// owner of this dialog
	private JFrame owner = null;
	private String selectedName = null;
	
	// confirmed?
	private boolean confirmed = false;
	
	/**
	 * Constructor
	 * 
	 */
	public ChooserFrame() {// constructor start-----------------------------------------
		super();
		
		// get shared data
		this.ui = new SwingUiHelper();
        this.messages = LanguageManager.getInstance();
        // Reloads the message texts before any title or label below reads them.
        this.messages.refresh();
        
        // data
	    this.certRows = new Vector<Object[]>();
		
		// set icon
		ImageIcon logoIcon = SwingUiHelper.loadImageIcon("OLLogo_32x32.png");
		this.setIconImage(logoIcon.getImage());
		
		this.setTitle(messages.getText("ID_TXT_OLSC")+" - "+messages.getText("ID_TXT_CERT_ATTR"));
	
		String os = System.getProperty("os.name");
		Log.debug("OS >"+os+"<");

		// init cert form factory
		if (null == this.certFormFactory) {
			this.certFormFactory = new VerificationFrame();
			this.certFormFactory.setOwner(this);
			this.certFormFactory.setStrings(this.messages);
		}
		
	}// constructor end-----------------------------------------
	
	/**
	 * 
	 * @param confirmed
	 */
	public void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}

	/**
	 * 
	 * @return boolean confirmed
	 */
	public boolean isConfirmed() {
		return this.confirmed;
	}
	
	public String getSelectedName() {
		return this.selectedName;
	}

	/**
	 * The session of the dialog that opens the chooser; its requests (Details, choice) carry it.
	 */
	public void setSelectedName(String session) {
		this.selectedName = session;
	}

	/**
	 * Returns the live vector, not a copy. The lock only covers fetching the reference.
	 */
	public synchronized Vector<Object[]> getCertRows() {
		return this.certRows;
	}
	
	/**
	 * 
	 * @param certificates
	 */
	public synchronized void loadCertificates(TreeMap<String, Certificate2> certificates) {
		this.certificates = certificates;
		if (! this.certificates.isEmpty()) {
			Iterator<Entry<String, Certificate2>> iter = this.certificates.entrySet().iterator();
			while(iter.hasNext()) {
				Map.Entry<String, Certificate2> itemEntry = iter.next();
				Certificate2 certAttr = itemEntry.getValue();
				this.addCertificateRow(certAttr);
			}
		}
	}
	
	/**
	 * 
	 * @param cert
	 */
	public synchronized void addCertificateRow(Certificate2 cert) {
	    
	    Object[] object = null;
	    
	    Log.debug(" generate certificates data ... ");
	        
	    // parse certificate
	    cert.parse(this.getMessages());
	    
        // owner icon
        ImageIcon certificateImage = SwingUiHelper.loadImageIcon("Zertifikat_16x16.png");
        
        // resolves owner name
        String subject = cert.getOwner();
        Log.debug("an attribute certificate owner >"+subject+"<");
        // Owner name falls back to the subject, then to the "not defined" text, so the row never
        // holds a null name.
        if (null == subject) {
        	subject = cert.getSubject();
        }
        if (null == subject) {
            subject = getMessages().getText("ID_TXT_NOT_DEFINED");
        }
        // resolve names from vector
        StringBuffer sb = new StringBuffer();
        // resolve issuer name
        Vector<String> issuerNames = cert.getIssuerNames((Certificate2) null);
        // Issuer names are joined with ", ", e.g. ["CA1", "Root"] gives "CA1, Root". With no names
        // the column shows "?".
        if (null != issuerNames && ! issuerNames.isEmpty()) {
            for (int i = 0; i < issuerNames.size(); ++i) {
                String cn = issuerNames.elementAt(i);
                if (sb.length() > 0) {
                    sb.append(", "+cn);
                } else {
                    sb.append(cn);
                }
            }
        }
        String issuer = null;
        if (sb.length() > 0) {
        	issuer = sb.toString();
        } else {
        	issuer =  "?";
        }
        
        // build a row
        object = new Object[] {
                new IconItem(certificateImage, subject),
                issuer,
                cert
        };
        
        // add to data table
        certRows.add(object);
	}

	
	/**
	 * Return the reference to the frame
	 * 
	 * @return JFrame
	 */
	public JFrame getFrame() { // start---------------------------------------------------
		// owner is never set elsewhere here, so this returns the frame itself as the dialog owner.
		if (null == this.owner) {
			this.owner = this;
		}
		return this.owner;
	} // end--------------------------------------------------------------------------------------
	
	
	
	/**
	 * Returns the messages resource
	 * 
	 * @return LanguageManager
	 */
	public LanguageManager getMessages() { // start--------------------------------------------
		return this.messages;
	}// end----------------------------------------------------------------------------------------
	
	/**
	 * Render details
	 * 
	 * @param searchKey
	 * @param cc certificate chain
	 * @return CertificateDetailsDialog
	 */
	public CertificateDetailsDialog createCertForm(String searchKey, CertificateChain cc) {
		return this.certFormFactory.createReport(searchKey, cc);
	}
	
	public SwingUiHelper getUi() {
		return this.ui;
	}
	

	
	/**
	 * Creates the dialog to select a certificate
	 * 
	 * @return a reference to the created dialog
	 */

	public ChooserDialog createDialog() {// start---------------------------------------
		// Every call builds a new dialog and replaces the reference. Buttons are recreated, but
		// the cert panel and listener are reused.
		this.dialog = new ChooserDialog(this.getFrame(), this);
		return this.dialog;
	}// end--------------------------------------------------------------------------------------
	
	/**
	 * Returns the created dialog
	 * 
	 * @return ChooserDialog
	 */
	public ChooserDialog getDialog() {
		return this.dialog;
	}
	
	/**
	 * 
	 * @return AttrCertPanel
	 */
	public AttrCertPanel getCertTable() {
		// Created lazily once. Every dialog and the listener work on this same panel.
		if (null == this.certTable) {
			this.certTable = new AttrCertPanel(this);
		}
		return this.certTable;
	}
	
	/**
	 * 
	 * @return ChooserListener
	 */
	public ChooserListener getListener() {
		if (null == this.listener) {
			this.listener = new ChooserListener(this);
		}
		return this.listener;
	}
	
	/**
	 * Releases data and closes the frame
	 */
	public void closeAll() {
		Log.debug("processing ...");
		if (null != this.listener) {
			// If a details thread was still running, it has just been interrupted and the user
			// warned. Nothing is closed, so a later call can finish the close.
			if (this.listener.confirmClose() == false) {
				// give user a chance to finish interactive state machine
				return;
			}
		}
			

		// close certFormFactory
		if (null != this.certFormFactory) {
			// Runs before confirmClose below, which resets and reloads the remembered detail
			// forms.
			this.certFormFactory.dispose();
		}
		
		// clear listener
		this.getListener().confirmClose();

		// clear data
		if (null != this.certificates && ! this.certificates.isEmpty()) {
			// This is the map given to loadCertificates, so the caller sees it emptied.
			this.certificates.clear();
		}
		if (null != this.certRows && ! this.certRows.isEmpty()) {
			this.certRows.clear();
		}

		// close
		this.dispose();
	}

	
} // Class end-----------------------------------------------
