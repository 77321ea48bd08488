package com.fenvibex.gui.details;

import java.util.Vector;

import javax.swing.JFrame;

import com.fenvibex.cert.chain.CertificateDetailsDialog;
import com.fenvibex.cert.chain.VerificationFrame;
import com.fenvibex.ui.document.DataTypeItem;
import com.fenvibex.gui.sign.SignFieldFactory;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateChain;

/**
 * Provides a container class which is filled with the input parameters
 * received from a sign request. It holds storage for all the parts of the given
 * signer data.
 */

public class SignRequestContext {

    private VerificationFrame certManager = null;
    private SignFieldFactory options = null;
    private RequestData requestData = null;
    private DialogHelper dialogHelper = null;

    private JFrame frame = null;    // owner for dialogs which need one
    private SignatureInfoPanel presenter = null;
    private Certificate2 signRequest = null;
    private LanguageManager language = null;

    private SwingUiHelper resources = null;

    private CertificateChain template = null;
    private SigningActionListener buttonActions = null;
    private SignRequestDialog dialog = null;
    private String profile = null;
    private String documentPath = null;
    private String contentType = null;
    private String charset = null;
    private String encoding = null;
    private String documentType = null;
    private String fileSuffix = null;
    private String signMode = null;
    private boolean valid = false;
    private boolean mailEnabled = false;
    private boolean autoSubmit = false;
    private int pageIndex = -1;
    private int posX = -1;
    private int posY = -1;
    private int boxWidth = -1;
    private int signatureCount = -1;
    private boolean timestampRequested = false;
    private boolean hidePanel = false;
    private boolean showWatermark = false;

    /**
     * Detection state to be created one time from the document's suffix.
     */
    private boolean isPdf = false;	// := document type is PDF ...

    /**
     * Case the signer is operation on a mail / mail body ...
     */
    private boolean mailMode = false;

    /**
     * Holds a list of all documents and / or attachemnts of a mail envelop.
     */
    private Vector<DataTypeItem> attachments = null;

    /**
     * Fetches all relevant resources and instances. Creates / fetches instances
     * of helper classes providing some method used by many other clients.
     *
     * @param dlg the dialog owning this context
     */
    public SignRequestContext(SignRequestDialog dlg) {
        // The dialog also serves as the owner frame for reports created by createSignature().
        dialog = dlg;
        frame = dlg;
        attachments = new Vector<DataTypeItem>();
        // sign_file | sign_digest
        signMode = "sign_file";

        // fetch some resources first, if not already available:
        if (resources == null) {
            resources = new SwingUiHelper();
        }

        // initialize default page item properties.
        pageIndex = 0;
        posX = 0;
        posY = 0;

        // if not done before, initialize the certificate manager:
        if (certManager == null) {
            certManager = new VerificationFrame();
        }

        // if set before, use the provided object:
        if (language == null) {
            // The shared LanguageManager is refreshed and handed to the certificate manager before
            // either is used.
            language = LanguageManager.getInstance();
            language.refresh();
            certManager.setStrings(language);
        }
    }

    /**
     * Answers if the content is valid.
     *
     * @return boolean
     */
    public boolean isValid() {
        return valid;
    }

    /**
     * Returns the signature mode of this session. Applys a correct value during
     * initialization.
     *
     * @return String. For example 'sign_file' or 'sign_digest'
     *
     */
    public String getSignMode() {
        return signMode;
    }

    /**
     * Case this is a mail sign request. It holds a body and a list of
     * documents.
     *
     * @return boolean True if signer operates on a mail, false otherwise
     */
    protected boolean isMailMode() {
        return mailMode;
    }

    /**
     * Setter method for a list of all mail parts.
     *
     * @param v a named vector
     */
    protected void setAttachments(Vector<DataTypeItem> v) {
        attachments = v;
    }

    /**
     * Returns a list of details to display in the details table. Might be one
     * line in file mode, and 'n' lines in case of an mail header with more than
     * one attachements, or an email with one or more documents upon it.
     *
     * @return Vector. A list of DataTypeItem objects.
     */
    protected Vector<DataTypeItem> getAttachments() {
        return attachments;
    }

    /**
     * getter method for the signature count.
     *
     * @return int. The signature count
     */
    protected int getSignatureCount() {
        return signatureCount;
    }

    /**
     *
     * @return boolean. true if the options 'attach mail' is enabled, false if
     * not.
     */
    public boolean isMailEnabled() {
        return mailEnabled;
    }

    /**
     * Set a new value for the autosubmit flag.
     *
     * @param state the new state
     */
    protected void setAutoSubmit(boolean state) {
        autoSubmit = state;
    }

    /**
     * Answers if the request is submitted automatically.
     *
     * @return boolean True if the request is submitted automatically
     */
    protected boolean isAutoSubmit() {
        return autoSubmit;
    }

    /**
     * Returns the page index to take for signature aka stamp.
     *
     * @return int. The one and only page index a signature appears upon
     */
    public int getPageIndex() {
        int result = pageIndex;

        // in digest mode, switch default to page zero
        String mode = getSignMode();
        // In digest mode the result is always 0, whatever page index is stored.
        if (mode.equalsIgnoreCase("sign_digest")) {
            result = 0;
        }
        return result;
    }

    /**
     * Sets the hide panel state to the specified boolean parameter.
     *
     * @param value
     */
    public void setHidePanel(boolean value) {
        hidePanel = value;
    }

    /**
     * Determines if the visible state of the button panel has to be hidden.
     *
     * @return boolean
     */
    public boolean isHidePanel() {
        return hidePanel;
    }

    /**
     * Getter method for the allowed x position of page items aka signature
     * stamp location at the current page.
     *
     * @return int The x position of the stamp item
     */
    public int getPosX() {
        int x = posX;

        // in digest mode a stamp cannot be written, so
        // return a default stamp box position of 0 here:
        String mode = getSignMode();
        // In digest mode the result is 0; getPosY() has no such override.
        if (mode.equalsIgnoreCase("sign_digest")) {
            x = 0;
        }
        return x;
    }

    /**
     * Case the signature to create should be time stamped.
     *
     * @param value The requested state
     */
    public void setTimestampRequested(boolean value) {
        timestampRequested = value;
    }

    /**
     * Answers if the choosen signature profile has a time stamp attached.
     *
     * @return boolean
     */
    public boolean isTimestampRequested() {
        return timestampRequested;
    }

    /**
     * getter method for position y of a page item.
     *
     * @return int. One and only allowed y position
     */
    protected int getPosY() {
        return posY;
    }

    /**
     * Setter method for the watermark flag.
     *
     * @param value Set the state of the watermark
     */
    public void setShowWatermark(boolean value) {
        showWatermark = value;
    }

    /**
     * Determines if the watermark has to be displayed.
     *
     * @return boolean
     */
    public boolean isShowWatermark() {
        boolean result = showWatermark;

        // in digest mode, default to not showing a marker!
        String mode = getSignMode();
        // In digest mode the watermark is never reported as shown, whatever flag is stored.
        if (mode.equalsIgnoreCase("sign_digest")) {
            result = false;
        }
        return result;
    }

    /**
     * getter for the one and only instance of the main panel handler
     *
     * @return SignatureInfoPanel
     */
    public SignatureInfoPanel getPresenter() {
        // Created lazily and kept, so all callers share one panel per context.
        if (null == presenter) {
            presenter = new SignatureInfoPanel(this);
        }
        return presenter;
    }

    /**
     * Getter
     *
     * @return RequestData instance
     */
    public RequestData getRequestData() {
        // Created lazily and kept. The dialog's stored instance and the one used when committing
        // are therefore the same object.
        if (requestData == null) {
            requestData = new RequestData(this);
        }
        return requestData;
    }

    /**
     * Getter
     *
     * @return SignRequestDialog instance
     */
    public SignRequestDialog getDialog() {
        return dialog;
    }

    /**
     * getter method which is called to get a reference to the current instance
     * of the ui resources helper.
     *
     * @return SwingUiHelper
     */
    public SwingUiHelper getLanguage() {
        return resources;
    }

    /**
     * Getter for the current instance of the LanguageManager, used by the info
     * / verification manager.
     *
     * @return LanguageManager
     */
    public LanguageManager getResources() {
        // Every call writes a trace line.
        Log.trace("getting a language instance ...");
        return language;
    }

    /**
     * Getter for the current context's certificate manager aka verification
     * service
     *
     * @return VerificationFrame
     */
    public VerificationFrame getCertManager() {
        return certManager;
    }

    /**
     * Requests the creation of a new signature report.
     *
     * @param text the text of the report
     * @param certificate the certificate to report on
     * @return CertificateDetailsDialog the created report
     */
    public CertificateDetailsDialog createSignature(String text, CertificateChain certificate) {
        // The owner is set again on each call, so every report is parented to this context's
        // dialog.
        certManager.setOwner(frame);
        return certManager.createReport(text, certificate);
    }

    /**
     * Holds a new instance of sign request
     *
     * @param s Setter
     */
    public void setSignRequest(Certificate2 s) {
        signRequest = s;
    }

    /**
     * getter method
     *
     * @return Certificate2 The one and only instance of the wrapper class for
     * the signer
     */
    public Certificate2 getSignRequest() {
        return signRequest;
    }

    /**
     * Setter method
     *
     * @param s sets the current value of the template
     */
    public void setTemplate(CertificateChain s) {
        template = s;
    }

    /**
     * getter method
     *
     * @return CertificateChain the template
     */
    public CertificateChain getTemplate() {
        return template;
    }

    /**
     * Setter method for the profile id
     *
     * @param s the profile id
     */
    public void setProfile(String s) {
        profile = s;
    }

    /**
     * getter method. The current instance holds all the buttons handlers.
     *
     * @return SigningActionListener The current instance of the button handler
     */
    public SigningActionListener getButtonActions() {
        Log.trace(" getButtonActionsInstance() ");
        // Created once per context and never cleared by reset().
        if (buttonActions == null) {
            Log.trace(" creating a new instance ");
            buttonActions = new SigningActionListener(this);
        }

        Log.trace(" returns instance of ButtonActions ");
        return buttonActions;
    }

    /**
     * getter method for the options dialog.
     *
     * @return SignFieldFactory The one and only instance
     */
    public SignFieldFactory getOptions() {
        if (options == null) {
            options = new SignFieldFactory();
        }
        return options;
    }

    /**
     * setter method and gate for the sign request process. This is the one and
     * only checkpoint. The path of the document has to be specified completely.
     *
     * @param path A string to a file, may be file uri or not
     */
    public void setDocumentPath(String path) {
        documentPath = path;
        // Detection only ever sets the PDF flag. A later non-PDF or null path leaves the earlier
        // result in place.
        detectPdf();
    }

    /**
     * Getter for the document path.
     *
     * @return String A string holding the absolute path / uri of the file to
     * sign.
     */
    public String getDocumentPath() {
        return documentPath;
    }

    /**
     * Detects type of the document, currently to be done by checking its
     * suffix.
     */
    private void detectPdf() {
        String fileName = getDocumentPath();
        int suffix = 0;
        if (null != fileName) {
            suffix = fileName.lastIndexOf(".");

            if (suffix != -1) {
                // check if the suffix is the one of a pdf document:
                String fileType = fileName.substring(suffix);
                // Only the text after the last dot counts: "Report.PDF" matches, while "a.pdf.zip"
                // gives ".zip" and "/dir.v2/file" gives ".v2/file".
                if (fileType.equalsIgnoreCase(".pdf")) {
                    documentType = "pdf";
                    isPdf = true;
                }
            }
        }
    }

    /**
     * getter for the button handler for the panel to collect additional data
     * like continue and cancel.
     *
     * @return DialogHelper
     */
    public DialogHelper getDialogHelper() {
        if (dialogHelper == null) {
            dialogHelper = new DialogHelper(this);
        }
        return dialogHelper;
    }

    /**
     * Clears all references.
     */
    public void reset() {
        // The certificate manager is disposed but its reference kept, so getCertManager() still
        // returns the disposed instance.
        if (null != certManager) {
            certManager.dispose();
        }
        // The list is cleared in place, so anyone holding the same vector, such as the one passed
        // in by setAttachments(), sees it empty.
        attachments.clear();
        setProfile(null);
        setTemplate((CertificateChain) null);
        setSignRequest((Certificate2) null);
        // Request data, presenter, button actions and dialog helper survive the reset; only the
        // references cleared here become null.
        language = null;
        resources = null;
        documentPath = null;
    }

    // Setters for the start message's parameters (SignRequestDialog's make* methods).

    public void setValid(boolean value) {
        valid = value;
    }

    public void setSignMode(String value) {
        signMode = value;
    }

    public void setMailMode(boolean value) {
        mailMode = value;
    }

    public void setMailEnabled(boolean value) {
        mailEnabled = value;
    }

    public void setSignatureCount(int value) {
        signatureCount = value;
    }

    /** State of the OCSP option: 0 off, 1 on, 2 on and fixed. */
    public void setPageIndex(int value) {
        pageIndex = value;
    }

    /** State of the time stamp option: 0 off, 1 on, 2 on and fixed. */
    public void setPosX(int value) {
        posX = value;
    }

    /** State of the attribute certificate option: 0 off, 1 on, 2 on and fixed, 3 off. */
    public void setPosY(int value) {
        posY = value;
    }
}
