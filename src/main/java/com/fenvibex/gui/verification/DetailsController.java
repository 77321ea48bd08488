package com.fenvibex.gui.verification;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JDialog;

import com.fenvibex.cert.chain.CertificateDetailsDialog;
import com.fenvibex.ui.document.DataTypeItem;
import com.fenvibex.display.verify.api.DisplayListener;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.logging.Log;
import com.fenvibex.ocsp.OcspDetailsDialog;
import com.fenvibex.ocsp.OcspStatusFrame;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.tsp.TimestampVerifyFrame;
import com.fenvibex.xml.attribute.CertificateChain;
import com.fenvibex.xml.attribute.CertificateStore;
import com.fenvibex.xml.attribute.XmlDocument;
import com.fenvibex.xml.parser.impl.XmlParser;

/**
 * This class provides some basic functionalities used for
 * verifying signatures.
 */
public class DetailsController implements DisplayListener {

	// [ ATTRIBUTES ]

	private LanguageManager                   languageManager   = null;
	private SwingUiHelper                     uiHelper          = null;
	private CertificateChain                  certificateChain  = null;
    private NativeCommitter                   committer         = null;
    private XmlParser                         xmlParser         = null;

	private com.fenvibex.cert.chain.VerificationFrame reportFrame       = null;

    private VerificationFrame                 frame             = null;
	private StatusLabels                      statusLabels      = null;
	private SignatureVerificationDialog       signatureDialog   = null;


	private OcspStatusFrame 				  ocspStatusFrame   = null;
	private TimestampVerifyFrame 			  timestampVerifyFrame = null;
	private CertificateStore                  certificateStore  = null;
	private String                            title             = null;
	private String                            xmlPath           = null;
	private String            				  containerPath     = null;
	private String            				  dataPath          = null;
	private String                            signatureFile     = null;
	private String                            sessionFile       = null;
	private String                            outputFile        = null;
    private TreeMap< String, Vector<SignatureDetails> > signaturesByName = null;
    private Vector<DataTypeItem>               detailEntries     = null;
    private int                               selectedIndex     = -1;
	private boolean                           initialized       = false;
	private boolean                           finished          = false;
	private boolean 						  ready				= false;

	// [ METHODS ]

    /**
     * Constructs a new controller object.
     */
    public DetailsController(){

		// Nothing in this class sets ready back to false, so isReady is true for the controller's
		// whole lifetime.
		ready = true;

        signaturesByName = new TreeMap<String, Vector<SignatureDetails> >();

        xmlParser = new XmlParser();

        // The fields start as null, so each check passes and every helper is created exactly once
        // per controller.
        if (null == this.uiHelper)
			uiHelper = new SwingUiHelper();

		if (null == this.reportFrame)
			reportFrame = new com.fenvibex.cert.chain.VerificationFrame();

		if (null == this.ocspStatusFrame)
			ocspStatusFrame = new OcspStatusFrame();

		if (null == this.timestampVerifyFrame)
			timestampVerifyFrame = new TimestampVerifyFrame();

		// The parser and both frames must already exist, because they receive the strings of the
		// shared, refreshed language manager here.
		if (null == this.languageManager){

			languageManager = LanguageManager.getInstance();
			languageManager.refresh();
			reportFrame.setStrings(languageManager);
			ocspStatusFrame.setMessages(languageManager);
			xmlParser.setStrings(languageManager);
		}



		if (null == committer){
			committer = new NativeCommitter();
		}
    }

    protected XmlParser getXmlParser() {
    	return xmlParser;
    }

    /**
     * Returns <code>true</code> if the controller is ready.
     *
     * @return <code>true</code> when the controller is ready else
     *         <code>false</code>
     */
	public boolean isReady(){

		return ready;
	}

	public boolean isFinished(){
		return finished;
	}

	public void setVerificationFrame
	(
		VerificationFrame frame
	) {

		this.frame = frame;
	}


	public TimestampVerifyFrame getTimestampVerifyFrame
	(
	) {

		return timestampVerifyFrame;
	}

	public void setLanguage
	(
		String language
	)
	{
		// The report frame gets the whole manager, while the OCSP frame only gets the language
		// string. An open signature dialog rereads its texts.
		languageManager.changeLanguage(language);
		reportFrame.setStrings(languageManager);
		ocspStatusFrame.setLocale(language);

		if (null != signatureDialog){
			signatureDialog.refreshTexts();
		}
	}

	public NativeCommitter getCommitter
	(
	) {

		return committer;
	}

	public SwingUiHelper getUiHelper() {

		return uiHelper;
	}

	public LanguageManager getLanguageManager() {

		return languageManager;
	}



	public void setXmlPath
	(
		String xmlPath
	) {

		// The path is kept in sessionFile and parsed at once. The xmlPath field is not changed.
		sessionFile = xmlPath;

		getXmlParser().loadFile(xmlPath);
	}


	/** The session of the dialog that hands its verification to this controller (tsp.VerificationLauncher). */
	public void setSessionID(String sessionId)
	{
		committer.setSessionId(sessionId);
	}

	/**
	 * The time-stamp dialog's verification (tsp.VerificationLauncher): the kernel verifies the
	 * session's time stamp as it verifies a signature (VERIFY); the signers of its report are the
	 * certificate store that the dialog shows (none where the answer can't be read, or where the
	 * time stamp has no session of its own: a signer's time stamp opened from the details).
	 */
	public void setXmlSignatureValidationResult(String document)
	{
		if (null == committer.getSessionId())
		{
			return;
		}
		String xml = committer.commit(NativeCommandBuilder.getInstance().verify(committer.getSessionId(), document));
		getXmlParser().parse(xml);
		setCertificateStore(getXmlParser().getSignatureInfo());
	}

	public OcspDetailsDialog createOcspDetailsDialog
	(
		JDialog parent,
		XmlDocument request,
		Vector<String> responders
	) {

		OcspDetailsDialog dialog = null;
		// The status frame is passed both as receiver and as argument.
		dialog = ocspStatusFrame.createDetailsDialog(parent, ocspStatusFrame, request, responders);

		return dialog;
	}

	public OcspStatusFrame getOcspStatusFrame
	(
	) {

		return ocspStatusFrame;
	}


	/**
	 * Creates a dialog with the report for the passed certificate chain.<br>
	 *
	 * @param name the name of the report
	 * @param chain the certificate chain to be shown
	 * @param parent the parent of the new dialog
	 *
	 * @return the created dialog.
	 */
	public CertificateDetailsDialog createCertificateDialog (String name, CertificateChain chain, JDialog parent)
	{

		// the report's own requests (path details, export) carry the job's session
		reportFrame.showStatus(committer.getSessionId());
		return reportFrame.createReportInDialog(name, chain, parent);
	}



	public void setCheckEnabled (boolean flag)
	{

		reportFrame.setCheckEnabled(flag);
	}

	public String getTitle()
	{

		return title;
	}


	public String getContainerPath()
	{

		return containerPath;
	}

	/**
	 * Returns <code>true</code> if the controller has already
	 * been initialized.
	 *
	 * @return <code>true</code> if the controller has been initialized
	 *         else <code>false</code>
	 */
	protected boolean isInitialized
	(
	) {

        return initialized;
	}

	/**
	 * Sets the detail entries for the signatures.
	 *
	 * @param entries a vector with the detail entries
	 */
	protected void setDetailEntries
	(
		Vector<DataTypeItem> entries
	) {

		detailEntries = entries;
	}

	/**
	 * Returns the detail entries for the signatures.
	 *
	 * @return a vector with the detail entries
	 */
	protected Vector<DataTypeItem> getDetailEntries
	(
	) {

		return detailEntries;
	}

	/**
	 * Sets the signatures.
	 *
	 * @param signatures the signatures grouped by name.
	 */
	public void setSignaturesByName
	(
		TreeMap< String, Vector<SignatureDetails> > signatures
	) {

		// The map is stored by reference, so release clears the caller's map as well.
		signaturesByName = signatures;
	}

	/**
	 * Sets a certificate chain associated with this controller.
	 *
	 * @param certChain the certificate chain to be stored.
	 */
	public void setCertificateChain
	(
		CertificateChain certChain
	) {

		certificateChain = certChain;
	}

	/**
	 * Sets the certificate store.
	 *
	 * @param trustedStore the certificate store to be stored.
	 */
	public void setCertificateStore
	(
		CertificateStore trustedStore
	) {

		certificateStore = trustedStore;
	}

	/**
	 * Returns the stored certificate store.
	 *
	 * @return the certificate store or <code>null</code> if none exists
	 */
	public CertificateStore getCertificateStore
	(
	) {

		return certificateStore;
	}

	/**
	 * Creates the status labels for the passed listener.
	 *
	 * @param listener is a listener that has access to the data.
	 *
	 * @return the created labels
	 */
	public StatusLabels createStatusLabels
	(
		SignatureActionListener listener
	) {

		statusLabels = new StatusLabels(this, listener);

		return statusLabels;
	}

	/**
	 * Returns the last generated status labels.
	 *
	 * @return the previous labels
	 */
	public StatusLabels getStatusLabels
	(
	)
	{

		return statusLabels;
	}

	public void release
	(
	)
	{

		// Frames are released first, then the verification frame is dismissed. After that the
		// language manager and UI helper are null, so methods that use them must not be called
		// again.
		Log.debug("processing ...");

		if (null != reportFrame)
			reportFrame.dispose();

        if (ocspStatusFrame != null)
        	ocspStatusFrame.releaseAll();

		signaturesByName.clear();

		if (null != frame)
		{
			Log.debug(" calls disposeResources from VerifyResult.class ");
			frame.dismiss();

		}

		setCertificateChain((CertificateChain) null);
		languageManager = null;
		uiHelper = null;
	}

	protected boolean hasTitle
	(
		String title
	)
	{

		// False for null, empty or whitespace-only text. "  " gives false and " A " gives true.
		// The parameter hides the title field.
		if (null != title)
		{

			if (title.trim().length() > 0)
				return true;

		}

		return false;
	}

	// ---- the start message's values and the kernel's answer, as the frame hands them on ----

	private String mailParts = null;
	private String dataFileName = null;
	private String response = null;
	private boolean rootCertificateFound = false;

	/** MAIL_PARTS of the start message: the number of parts of a verified e-mail. */
	public void setMailParts(String count)
	{
		mailParts = count;
	}

	/** True when the start message names at least one mail part. */
	public boolean isMailMode()
	{
		try
		{
			return null != mailParts && Integer.parseInt(mailParts.trim()) > 0;
		}
		catch (NumberFormatException ex)
		{
			Log.error("MAIL_PARTS is not a number: " + mailParts);
			return false;
		}
	}

	public boolean isEmailContext()
	{
		return isMailMode();
	}

	/** The mail parts that can be shown, read from the start message. */
	public Vector<DataTypeItem> getEmailSignatures()
	{
		return detailEntries;
	}

	/** file_name of the start message: the verified document. */
	public void setDataFileName(String name)
	{
		dataFileName = name;
	}

	public String getDataFileName()
	{
		return dataFileName;
	}

	/** The kernel's answer to the verify request. */
	public void setResponse(String xml)
	{
		response = xml;
	}

	/** True once the kernel's verification answer is read. */
	public boolean isDataLoaded()
	{
		return null != response;
	}

	/** The document (or a mail part) can be shown once its name or parts are known. */
	public boolean isCloseEnabled()
	{
		return null != dataFileName || isMailMode();
	}

	public void setRootCertificateFound(boolean found)
	{
		rootCertificateFound = found;
	}

	/** A certificate's details (its path up to the root) are offered only when the root was found. */
	public boolean isDetailsEnabled()
	{
		return rootCertificateFound;
	}

	/** The kernel names no protocol format; the protocol is saved as XML. */
	public String getProtocolExtension()
	{
		return null;
	}
}
