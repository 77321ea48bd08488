/*
 * Acts as the shared hub of the encryptor screen: it holds the table models, panels, dialogs,
 * handlers and selection values that CertActionHandler and the other classes fetch through its
 * getters. Most collaborators are built lazily on the first getter call and then reused, so every
 * caller works on the same instances. The constructor loads the language texts, creates a
 * VerificationFrame owned by this frame, and leaves window closing to FrameCloseListener. The
 * dialog getters return null until the matching create method has run.
 */
package com.fenvibex.gui.encryptor;

import com.fenvibex.cert.chain.CertificateDetailsDialog;
import com.fenvibex.cert.chain.VerificationFrame;
import com.fenvibex.ldap.CipherInfo;
import com.fenvibex.ldap.LdapSearchTask;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.table.ResultTableModel;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateChain;

import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JFrame;

public class EncryptorFrame extends JFrame {

	private VerificationFrame certManager = null;

	private SwingUiHelper resources = null;

	private LanguageManager localeText = null;

	private CertSelectionPanel certListPanel = null;

	private LdapSearchPanel chooserPanel = null;

	private CertActionHandler handler = null;

	private CertificateChooserDialog selectionDialog = null;
	
	private CertChooserDialog chooserDialog = null;

	private CertificateFileLoader fileLoader = null;

	private JFrame frame = null;

	private Vector certs = null;

	private TreeMap certIndex = null;

	private String searchTerm = null;

	private ResultTableModel leftTable = null;

	private ResultTableModel rightTable = null;

	private ResultTableModel ldapTable = null;

	private String filePath = null;

	// Spezifische Informationen, die uber <code>ChooserDialog</code> erfragt
	// werden
	// z.B. Daten fuer Suche
	private LdapSearchTask ldapModel = null;

	/**
	 * Set by the selection logic and reset to null by the handler after every move between tables.
	 * showDetails shows a selection hint while it is null.
	 */
	private String selectedCertId = null;

	/**
	 * importFromLdap in the handler reads this array and adds each entry to the right table. When
	 * it is null, nothing is added.
	 */
	private Certificate2 selectedNodes[] = null;

	private LdapActionHandler chooserController = null;

	private String algorithmNames[] = null;

	private Map options = null;

	@SuppressWarnings("unused")
	private String statusText = null;

	@SuppressWarnings("unused")
	private String statusDetail = null;

	private CipherInfo certSource = null;

	protected String getSelectedCertId() {
		return this.selectedCertId;
	}

	protected void setSelectedCertId(String selectedCertId) {
		this.selectedCertId = selectedCertId;
	}

	/**
	 * On a new instance localeText is still null, so the shared LanguageManager is taken and
	 * refreshed before any text is read.
	 */
	protected EncryptorFrame() {
		super();
		// Instanz der Klasse zum Verwalten der Zeichensätze
		this.resources = new SwingUiHelper();
		// Klasse zum Holen von Zeichenkombinationen
		if (null == this.localeText) {
			this.localeText = LanguageManager.getInstance();
		}
		// Zeichensätze neu erfragen
		this.localeText.refresh();
		// Bild fuer das Fenster laden
		this.setIconImage(SwingUiHelper.loadImageIcon("OLLogo_32x32.png").getImage());
		// Erstelle Instanz <code>CertificateManager</code>, um
		// Zertifikatsverwaltung darzustellen
		if (null == this.certManager) {
			// Created once per frame with this frame as owner; createCertWindow builds every
			// details dialog through it.
			this.certManager = new VerificationFrame();
			this.certManager.setOwner(this);
			this.certManager.setStrings(this.localeText);
		}
		// Schliessen wird ueber den eigenen Listener behandelt
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		// Listener hinzufuegen: <code>Window Event Closing</code> auffangen
		this.addWindowListener(new FrameCloseListener(this));
	}	

	/**
	 * The handler writes the search keys of all right-table rows here, each followed by "\r"; keys
	 * A and B give "A\rB\r", and an empty table gives "".
	 */
	protected void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	protected String getFilePath() {
		return this.filePath;
	}

	/**
	 * CertActionHandler keeps the references it gets here in its constructor, so this model must
	 * not be replaced later. The same holds for the right table.
	 */
	protected ResultTableModel getLeftTable() {
		if (null == this.leftTable) {
			this.leftTable = new ResultTableModel(this.localeText);
			this.leftTable.setTitle("left");
		}

		return this.leftTable;
	}

	protected ResultTableModel getRightTable() {
		if (null == this.rightTable) {
			this.rightTable = new ResultTableModel(this.localeText);
			this.rightTable.setTitle("right");
		}

		return this.rightTable;
	}

	protected ResultTableModel getLdapTable() {
		if (null == this.ldapTable) {
			this.ldapTable = new ResultTableModel(this.localeText);
			this.ldapTable.setTitle("ldap");
		}

		return this.ldapTable;
	}

	protected void setSearchTerm(String searchTerm) {
		this.searchTerm = searchTerm;
	}

	/**
	 * Combined with a certificate's search key to build the native certificate-path query in
	 * showCertWindow.
	 */
	protected String getSearchTerm() {
		return this.searchTerm;
	}

	protected void setCerts(Vector certs) {
		this.certs = certs;
	}

	protected Vector getCerts() {
		return this.certs;
	}

	protected synchronized void setCertIndex(TreeMap certIndex) {
		this.certIndex = certIndex;
	}

	/**
	 * Returns this frame, which becomes the owner of both chooser dialogs.
	 */
	protected JFrame getFrame() {
		if (null == this.frame) {
			this.frame = this;
		}

		return this.frame;
	}

	protected LanguageManager getLocaleText() {
		return localeText;
	}

	/**
	 * The handler passes a null pin and a chain that may be an empty CertificateChain when the
	 * native query failed or returned nothing.
	 */
	protected CertificateDetailsDialog createCertWindow(String pin, CertificateChain handler) {
		return this.certManager.createReport(pin, handler);
	}

	protected SwingUiHelper getResources() {
		return this.resources;
	}

	/**
	 * Each call builds a new dialog and replaces the stored reference. The handler's accept and
	 * cancel commands act on whatever reference is stored.
	 */
	protected CertificateChooserDialog createSelectionDialog() {
		this.selectionDialog = new CertificateChooserDialog(this.getFrame(), this);
		return this.selectionDialog;
	}
	
	protected CertChooserDialog createChooserDialog() {
		this.chooserDialog = new CertChooserDialog(this.getFrame(), this);
		return this.chooserDialog;
	}	

	/**
	 * Null until createSelectionDialog has run, so accept or cancel events before that have no
	 * dialog to act on.
	 */
	protected CertificateChooserDialog getSelectionDialog() {
		return this.selectionDialog;
	}
	
	protected CertChooserDialog getChooserDialog() {
		return this.chooserDialog;
	}	

	protected CertSelectionPanel getCertListPanel() {
		if (null == this.certListPanel) {
			this.certListPanel = new CertSelectionPanel(this);
		}
		return this.certListPanel;
	}
	
	protected LdapSearchPanel getChooserPanel() {
		if (null == this.chooserPanel) {
			this.chooserPanel = new LdapSearchPanel(this);
		}
		return this.chooserPanel;
	}	

	/**
	 * Built on the first call; its constructor calls getLeftTable, getRightTable, getResources and
	 * getLocaleText, so those must be usable at that point.
	 */
	protected CertActionHandler getHandler() {
		if (null == this.handler) {
			this.handler = new CertActionHandler(this);
		}
		return this.handler;
	}
	
	protected LdapActionHandler getChooserController() {
		if (null == this.chooserController) {
			this.chooserController = new LdapActionHandler(this);
		}
		return this.chooserController;
	}	

	/**
	 * Disposes the certificate manager before this frame, then drops the references; a later
	 * getHandler or getCertListPanel call would build fresh instances.
	 */
	protected void releaseResources() {
		// Verwaltung der Zertifikate loeschen
		if (null != this.certManager) {
			this.certManager.dispose();
		}
		// Internes Fenster loeschen
		this.dispose();
		this.resources = null;
		this.localeText = null;
		this.certListPanel = null;
		this.handler = null;
	}

	/**
	 * @param algorithmNames
	 *            <code>String[]</code>
	 */
	protected void setAlgorithmNames(String[] algorithmNames) {
		this.algorithmNames = algorithmNames;
	}

	/**
	 * @return <code>String[]</code>
	 */
	protected String[] getAlgorithmNames() {
		return this.algorithmNames;
	}

	/**
	 * @param options
	 *            <code>Map</code>
	 */
	protected void setOptions(Map options) {
		this.options = options;
	}

	/**
	 * @return <code>Map</code>
	 */
	protected Map getOptions() {
		return this.options;
	}

	protected LdapSearchTask getLdapModel() {
		if (this.ldapModel == null) {
			// Built with two null arguments on the first call and reused afterwards.
			this.ldapModel = new LdapSearchTask(null, null);
		}
		return this.ldapModel;
	}

	/**
	 * 
	 * @param certificate
	 *            <code>Certificate2[]</code>
	 */
	protected void setSelectedNodes(Certificate2[] certificate) {
		this.selectedNodes = certificate;
	}

	/**
	 * @return <code>Certificate2[]</code>
	 */
	protected Certificate2[] getSelectedNodes() {
		return this.selectedNodes;
	}

	public void setCertSource(CipherInfo certSource) {
		this.certSource = certSource;
	}

	public CipherInfo getCertSource() {
		return this.certSource;
	}
}
