package com.fenvibex.batch.signature;

import java.util.Vector;

import com.fenvibex.cert.form.CertDetailWindow;
import com.fenvibex.cert.form.VerifyFrame;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.cert.ValidationList;

/**
 * Central manager for instances in order to get each possibility applied on any instance and/or get several instances.
 * 
 * @category Functional controller
 */

public class InstancesAdmin {

	private VerifyFrame certService = null;

	private TextFieldFactory fieldFactory = null;

	private CertificateHolder jniProvider = null;

	private HelpSource dataModel = null;

	private AppContext viewPane = null;

	private CertificateInfo2 xmlDocument = null;

	private LanguageManager langInstance = null;

	private UiSettings resources = null;

	private ValidationList xmlRequest = null;

	private HelpDialog helpInstance = null;

	private StateHolder stateHolder = null;

	private BatchSignature owner = null;

	private SignatureTableModel helpers = null;

	private SignatureTable menuPanel = null;

	private RequestPane requestPane = null;

	private String pendingString = null;

	private String certificateName = null;
	
	private Vector fileList = null;
	
	private Vector fileNames = null;

	private boolean visible = false;

	private boolean attributeCert = false;

	private boolean embedOcsp = false;

	private boolean embedTsp = false;

	private boolean embedAttributeCert = false;

	private boolean autoClose = false;

	/**
	 * Instantiates - if necessary - all elements the application needs.
	 */
	public InstancesAdmin() {
		super();
		if (this.resources == null) {
			this.resources = new UiSettings();
		}
		if (this.certService == null) {
			this.certService = new VerifyFrame();
		}
		if (this.langInstance == null) {
			/* instantiate one and the same resource provider */
			this.langInstance = LanguageManager.getInstance();
			this.langInstance.refresh();
			this.certService.setLanguageManager(this.langInstance);
		}
		// Initial capacity 100, growing by 100 when full. setFileList and setFileNames later
		// replace these vectors.
		fileList = new Vector(100,100);
		fileNames = new Vector(100,100);
	}

	/**
	 * Returns a default instance of the menu panel used. As this can occur at any other point in time than the startup
	 * of the application; but controlled by the main application. Stay aware of the happenings.
	 */
	public SignatureTable getMenuPanel() {
		// Created on the first call and returned unchanged afterwards. The other lazy getters
		// below follow the same rule.
		if (null == this.menuPanel) {
			this.menuPanel = new SignatureTable(this);
		}
		return this.menuPanel;
	}

	/**
	 * Returns a default instance of the application pane used. As this can occur at any other point in time than the startup of
	 * the application; but controlled by the main application. Stay aware of the happenings.
	 */
	public RequestPane getRequestPane() {
		if (null == this.requestPane) {
			this.requestPane = new RequestPane(this);
		}
		return this.requestPane;
	}

	/**
	 * Returns a default instance of the view pane used. As this can occur at any other point in time than the startup
	 * of the application; but controlled by the main application. Stay aware of the happenings.
	 */
	public AppContext getViewPane() {
		if (null == this.viewPane) {
			this.viewPane = new AppContext(this);
		}
		return this.viewPane;
	}

	/**
	 * Returns a default instance of the table model used by the application. As this can occur at any other point in
	 * time than the startup of the application; but controlled by the main application. Stay aware of the happenings.
	 */
	public SignatureTableModel getHelpers() {
		if (null == this.helpers) {
			this.helpers = new SignatureTableModel();
		}
		return this.helpers;
	}

	public void setCertificateName(String name) {
		this.certificateName = name;
		// The name is also passed to the certificate service log.
		this.certService.addLog(name);
	}

	public synchronized void setAutoClose(boolean autoClose) {
		this.autoClose = autoClose;
	}

	public synchronized boolean isAutoClose() {
		return this.autoClose;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setAttributeCert(boolean attributeCert) {
		this.attributeCert = attributeCert;
	}

	public boolean isAttributeCert() {
		return this.attributeCert;
	}

	public void setEmbedOcsp(boolean embedOcsp) {
		this.embedOcsp = embedOcsp;
	}

	public boolean isEmbedOcsp() {
		return this.embedOcsp;
	}

	public void setEmbedTsp(boolean embedTsp) {
		this.embedTsp = embedTsp;
	}

	public boolean isEmbedTsp() {
		return this.embedTsp;
	}

	public void setEmbedAttributeCert(boolean embedAttributeCert) {
		this.embedAttributeCert = embedAttributeCert;
	}

	public boolean isEmbedAttributeCert() {
		return this.embedAttributeCert;
	}

	/**
	 * Returns the provider of the card credentials used and hosted by the calling native component.
	 */
	public CertificateHolder getJniProvider() {
		/* LazyLoad */
		if (this.jniProvider == null) {
			// BatchSignature both caches this object and fetches it again through this getter, so
			// it relies on always getting the same instance.
			this.jniProvider = new CertificateHolder(this);
		}
		return this.jniProvider;
	}

	/**
	 * Accept the Owner of the Parameters.
	 * 
	 * @param owner_, indicating the Batch Signature window.
	 */
	public void setOwner(BatchSignature owner_) {
		this.owner = owner_;
	}

	/**
	 * Get the Owner of the Parameters.
	 * 
	 * @return the Batch Signature window.
	 */
	public BatchSignature getOwner() {
		return this.owner;
	}

	public UiSettings getResources() {
		return this.resources;
	}

	public LanguageManager getLangInstance() {
		return this.langInstance;
	}

	public VerifyFrame getCertService() {
		return this.certService;
	}

	public CertDetailWindow loadCertificate(String cert, ValidationList xmlRequest) {
		// setOwner must have been called first, or the certificate window is given a null owner.
		this.certService.setOwner(this.owner);
		return this.certService.showCertificate(cert, xmlRequest);
	}

	/** Accept the XML representation of the core input/output data. */
	public void setXmlDocument(CertificateInfo2 xmlDocument_) {
		this.xmlDocument = xmlDocument_;
	}

	/** Returns the XML representation of the core input/output data. */
	public CertificateInfo2 getXmlDocument() {
		return this.xmlDocument;
	}

	/** Accept the XML representation of the core input/output data. */
	public void setXmlRequest(ValidationList xmlRequest_) {
		this.xmlRequest = xmlRequest_;
	}

	public synchronized void setFileNames(Vector fileNames) {
		// The vector is stored as given and returned as is, so callers share it.
		this.fileNames = fileNames;
	}

	public synchronized Vector getFileNames() {
		return this.fileNames;
	}

	public synchronized void setFileList(Vector fileList) {
		this.fileList = fileList;
	}
	
	public synchronized Vector getFileList() {
		return this.fileList;
	}
	
	public synchronized SignatureRow getFileAt(int index) {
		// Throws ArrayIndexOutOfBoundsException for an index outside the current list.
		return (SignatureRow) this.fileList.elementAt(index);
	}

	public synchronized boolean hasSignedFile() {
		boolean result = false;
		// True as soon as one row is selected. An empty list gives false.
		if ( !this.fileList.isEmpty()) {
			for (int i = 0; i < this.fileList.size(); i++) {
				if (true == ((SignatureRow) this.fileList.elementAt(i)).isSelected()) {
					result = true;
					break;
				}
			}
		}
		
		return result;
	}
	
	/** Returns the model representing the table data. */
	public HelpSource getDataModel() {
		/* LazyLoad */
		if (this.dataModel == null) {
			this.dataModel = new HelpSource(this);
		}
		return this.dataModel;
	}

	/* attempt to release the used resources as they might be released by the garbage collector */
	public void release() {
		// After release, getLangInstance and getResources return null. The certificate service is
		// disposed but stays referenced.
		if (null != this.certService) {
			this.certService.dispose();
		}
		this.setPendingString((String) null);
		this.setXmlRequest((ValidationList) null);

		this.setXmlDocument((CertificateInfo2) null);
		this.langInstance = (LanguageManager) null;
		this.resources = (UiSettings) null;
	}

	/** Accept the support string which could not be initially be loaded. */
	public void setPendingString(String pendingString_) {
		this.pendingString = pendingString_;
	}

	/** Get the StateHolder instance. */
	public StateHolder getStateHolder() {

		// Created once, so stopping and disposing in BatchSignature see the same state.
		if (this.stateHolder == null) {
			this.stateHolder = new StateHolder(this);
		}
		return this.stateHolder;
	}

	/** Get the TextFieldFactory instance. */
	public TextFieldFactory getFieldFactory() {
		if (this.fieldFactory == null) {
			this.fieldFactory = new TextFieldFactory();
		}
		return this.fieldFactory;
	}

	/* make this associated frame useable */
	public void ensureHelpInstance() {

		Logger2.logDebug("getting a help instance ...");
		if (this.helpInstance == null) {
			Logger2.logDebug("create a new help instance ... owner - " + this.owner);
			this.helpInstance = new HelpDialog(this);
		}
	}

	/** access the associated help dialog. */
	public HelpDialog getHelpInstance() {
		Logger2.logDebug("getting a help instance ...");

		Logger2.logDebug("returns a help instance ...");
		// Returns null until ensureHelpInstance has created the dialog.
		return this.helpInstance;
	}
}
