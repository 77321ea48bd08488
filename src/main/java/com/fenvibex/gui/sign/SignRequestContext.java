package com.fenvibex.gui.sign;

import java.util.Vector;

import javax.swing.JFrame;

import com.fenvibex.cert.form.CertDetailWindow;
import com.fenvibex.cert.form.VerifyFrame;
import com.fenvibex.ui.document.DataTypeItem;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.cert.ValidationList;

/**
 * Object SignRequestContext supplies data sharing between UI elements. 
 * 
 */
public class SignRequestContext {

	private VerifyFrame certStore = null;
	private SignFieldFactory fieldFactory = null;
	
	private AttrCertLoader attrCertLoader = null;
	
	
	private TabChangeListener documentInfo = null;
	private JFrame frame = null;
	
	private GeneralPanel pdfPartsGetter = null;
	
	private CertificateInfo2 signerData = null;
	
	private LanguageManager language = null;

	private UiSettings resources = null;
	private ValidationList signerInfo = null;

	private ButtonActions buttonActions = null;
	private SignRequestDialog dialog = null;
	
	private String dataName = null;

	private String fileName = null;
	private String mailType = null;
	private String keyType = null;
	private String stampType = null;
	private String fileType = null;
	private String signerText = null;
	private String signType = null;
	
	private boolean signed = false;	
	private boolean attrCertsRequested = false;
	private boolean mailPartsReady = false;
	private int mailIndex = -1;
	private int attachIndex = -1;
	private int pageIndex = -1;
	private int digestIndex = -1;
	private int partsCount = -1;	
	private boolean dirty = false;
	private boolean signatureAllowed = false;
	
	private boolean pdfMode = false;
	private boolean pdfFile = false;
	private boolean mailEnabled = false;
	
	// Used for saving pending parts of a mail document
	private Vector<DataTypeItem> pendingParts = null;

	/**
	 * Constructor. 
	 *
	 * @param dialog The dialog owning this context.
	 */
	public SignRequestContext(SignRequestDialog dialog){
		this.dialog = dialog;
		// The dialog doubles as the owner frame for certificate detail windows.
		frame = dialog;
		pendingParts = new Vector<DataTypeItem>();
		// Default mode. The index and PDF getters test for "sign_digest" case-insensitively.
		signType = "sign_file";
		
		// These fields start null, so the constructor always creates them. The language comes from
		// a shared instance, which is reloaded and then handed to the certificate store.
		if(resources == null) {
			resources = new UiSettings();
		}
		
		// The indices start at 0 here, not at their declared -1.
		mailIndex = 0;
		attachIndex = 0;
		pageIndex = 0;
		
		if(certStore == null) {
			certStore = new  VerifyFrame();
		}
		
		if(language == null) {
			language = LanguageManager.getInstance();
			language.refresh();
			certStore.setLanguage(language);
		}
								 
	}

        /**
         * Checks whehter a signature was created or not.
         * 
         * @return Signature created - True, else False.
         */
	public boolean isSigned()
	{
		return  signed;
	}

	public String getSignType(){
		return signType;
	}
	
	protected boolean isMailEnabled(){
		return mailEnabled;
	}
	
	/**
	 * Fills an internal vector of mail document part items 
	 * 
	 *  
	 * @param mailParts 
	 */
	protected void setMailParts(Vector<DataTypeItem> mailParts){
		// The reference is kept, not copied. reset() clears this same vector, which
		// handleMailParts also fills.
		pendingParts = mailParts;
	}
	
	/**
	 * Gets the internal vector of mail document part items 	
	 */
	protected Vector<DataTypeItem> getMailParts(){
		return pendingParts;
	}
	
	protected int getPartsCount(){
		return partsCount;
	}

	/**
	 * Checks if the attribute certificates of the signer are to be requested.
	 * 
	 * @return True, if the attribute certificates are to be requested, false otherwise.
	 */
	public boolean isAttrCertsRequested(){
		return attrCertsRequested;
	}	
	
	/**
	 * Sets the flag of data availability regarding whether an attribute certificate and 
	 * the verification data are available.
	 * 
	 * @param isReady True, if an attribute certificate or the verification data are available, false otherwise. 
	 */
	protected void setMailPartsReady(boolean isReady){		
		mailPartsReady = isReady;
	}
	
	/**
	 * Gets an availibility of an attribute certificate and verification data.
	 * 
	 * @return True, if an attribute certificate or the verification data are available, false otherwise. 
	 */
	protected boolean isMailPartsReady(){
		return mailPartsReady;
	}

	/**
	 * Gets an index of a mail origin.
	 * 
	 * @return Index of a mail origin. 
	 */
	public int getMailIndex(){
		// Digest mode has a single part, so the index is forced to 0.
		if(getSignType().equalsIgnoreCase("sign_digest")){
			return 0;
		}else{
			return mailIndex;
		}
	}
	
	/**
	 * Sets the flag, which indicates if the document can be signed or not.
	 * 
	 * @param flag Flag which indicates if the document can be signed or not.
	 */
	public void setSignatureAllowed(boolean flag){
		signatureAllowed = flag;
	}
	/**
	 * Checks if the document can be signed or not.
	 * 
	 * @return If the document can be signed or not.
	 */	
	public boolean isSignatureAllowed(){
		return signatureAllowed;
	}
	
	/**
	 * Gets an index of an attachement for a mail.
	 * 
	 * @return Index of an attachement for a mail. 
	 */
	public int getAttachIndex(){
		// note that in digest-mode exists only a one part
		
		if(getSignType().equalsIgnoreCase("sign_digest")){
			return 0;
		}else{
			return attachIndex;
		}
	}

	/**
	 * Sets the flag, which indicates if the content has changed or not.
	 * 
	 * @param flag Flag which indicates if the content has changed or not.
	 */
	public void setDirty(boolean flag){
		dirty = flag;		
	}
	/**
	 * Checks if the content has changed or not.
	 * 
	 * @return If the content has changed or not.
	 */
	public boolean isDirty(){
		return dirty;
	}
	/**
	 * Gets an index of the PDF page.
	 * 
	 * @return Index of the PDF page. 
	 */
	protected int getPageIndex(){
		return pageIndex;
	}

	public void setPdfMode(boolean flag){
		pdfMode = flag;
	}
	
	/**
	 * Returns the flag which indicates if the specific PDF-Editor 
	 * should be used or just the common one.
	 * 
	 * @return If the PDF-Editor or the common one should be used.
	 *	- True: the PDF-Editor. 
	 *	- False: the common one.
	 */
	public boolean isPdfMode(){
	
		// note that in digest-mode exists only a one part
		if(getSignType().equalsIgnoreCase("sign_digest")){
			return false;
		}else{
			return pdfMode;
		}
	}
	
	/**
	 * Gets the panel providing the parts of the loaded document.
	 * 
	 * @return The panel of the document parts. 
	 */
	public GeneralPanel getPdfPartsGetter(){
		// Created on the first call and reused afterwards. The same applies to the other lazy
		// getters below.
		if(null == pdfPartsGetter){
			pdfPartsGetter = new GeneralPanel(this); 
		}
		return pdfPartsGetter;
	}

	/**
	 * Gets an instance of a handler for loading attribute certificates.
	 * 
	 * @return An instance of an AttrCertLoader class.
	 */
	public AttrCertLoader getAttrCertLoader(){
		if(attrCertLoader == null){
			attrCertLoader = new AttrCertLoader(this);		
		}
		return attrCertLoader;
	}
	
	/**
	 * Gets the dialog of the signing operation.
	 * 
	 * @return Representing a Dialog for the signing operation.
	 */
	public SignRequestDialog getDialog(){
		return dialog;
	}

	/**
	 * Gets the UI settings.
	 * 
	 * @return The UI settings.
	 */
	public UiSettings getResources(){
		return resources;
	}
	
	/**
	 * Gets a language instance.
	 * 
	 * @return A language instance.
	 */
	public LanguageManager getLanguage(){
		Logger2.logDebug("getting a language instance ...");
		
		return language;
	}
	
	/**
	 * Gets the CertStore.
	 * 
	 * @return CertStore handler.
	 */
	public VerifyFrame getCertStore() {
		return certStore;
	}
	
	/**
	 * Factory method, creates a detail certificate window
	 * 
	 * @param attrs A special set of attributes describing a certificate's characteristics. 
	 * @return A detail certificate window.
	 */
	public CertDetailWindow createDetailWindow(String attrs, ValidationList validationList){
		// The owner is set on each call, so every detail window attaches to this dialog's frame.
		certStore.setOwner(frame);
		return certStore.createDetailWindow(attrs, validationList);
	}

	/**
	 * Sets a row of certificate-related data.
	 * 
	 * @param data A handler of data for verifying a signature content.
	 */
	public void setSignerData(CertificateInfo2 data) {
		signerData = data;
	}
	/**
	 * Gets a row of certificate-related data.
	 * 
	 * @return A handler of data for verifying a signature content.
	 */
	public CertificateInfo2 getSignerData(){
		return signerData;
	}

	/**
	 * Sets a verification data for a signature content.
	 * 
	 * @param info A handler of data for verifying a signature content.
	 */
	public void setSignerInfo(ValidationList info) {
		signerInfo = info;
	}
	/**
	 * Gets a verification data for a signature content.
	 * 
	 * @return A handler of data for verifying a signature content.
	 */
	public ValidationList getSignerInfo(){
		return signerInfo;
	}

	/**
	 * Sets the name of the data.
	 * 
	 * @param name The name of the data.
	 */
	public void setDataName(String name) {
		this.dataName = name;
	}
	
	/**
	 * Gets a controller of actions for tabbed buttons.
	 * 
	 * @return A controller of actions for tabbed buttons.
	 */
	public ButtonActions getButtonActions(){
		Logger2.logDebug(" getButtonActionsInstance() " );
		
		if(buttonActions == null){
			Logger2.logDebug(" creating a new instance " );
			buttonActions = new ButtonActions(this);
		}
		
		Logger2.logDebug(" returns instance of ButtonActions " );
		return buttonActions;
	}

	/**
	 * Gets a factory for creating controller's UI elements.
	 * 
	 * @return A factory for creating controller's UI elements.
	 */
	public SignFieldFactory getFieldFactory(){
		
		if(fieldFactory == null){
			fieldFactory = new SignFieldFactory();
		}
		
		return fieldFactory;
	}

	/**
	 * Sets the file name and detects whether the given documet is in PDF-format
	 * 
	 * @param fileName Path of the file.
	 */

	public void setFileName(String fileName) {
		this.fileName = fileName;
		detectPdf();
	}
	/**
	 * Gets the path to the given file.
	 * 
	 * @return The path to the given file.
	 */
	public String getFileName(){
		return fileName;
	}
	
	/**
	 * Detects a PDF-file
	 */
	private void detectPdf(){
		
		String name = getFileName();
		
		if(null != name){

			int pos = name.lastIndexOf( "." );
			
			if(pos != -1){
				String type = name.substring(pos);				
				
				if(type.equalsIgnoreCase(".pdf")){
					fileType = "pdf";
					pdfFile = true;
				}
			}		
		}		
	}
	
	/**
	 * Gets the handler of the document info.
	 * 
	 * @return The handler of the document info.
	 */
	public TabChangeListener getDocumentInfo() {
		
		if(documentInfo == null){
			documentInfo = new TabChangeListener(this);
		}
		
		return documentInfo;
	}

	/**
	 * Disposes almost all resources used by the SignRequest dialog.
	 */
	public void reset(){
		
		if(null != certStore){
			certStore.dispose();
		}
		pendingParts.clear();
		
		setDataName(null);
		setSignerInfo(null);
		setSignerData(null);		
		
		language = null;
		resources = null;		
		fileName = null;	
	}
}
