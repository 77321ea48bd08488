/*
 * Keeps everything one batch signature window shares: request flags, the file rows and their table
 * rows, the signing certificate, and the controller, panels, table and factories. Most components
 * are made lazily by synchronized getters, so the first call from any thread creates the single
 * instance that later calls return. The help dialog is made only by resetSession, and the frame
 * only by setFrame. disposeContext drops the panels, data and dialogs, while the controller, table
 * model and certificate info stay.
 */
package com.fenvibex.batch.signature;

import com.fenvibex.cert.chain.CertificateDetailsDialog;
import com.fenvibex.cert.chain.VerificationFrame;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateChain;

import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Holds what one batch signature window shares: the request parameters, the files to sign, the
 * signing certificate and the panels, controller and dialogs, each created on first use.
 */
public class SignatureContext {

    private SwingUiHelper uiHelper = null;
    private LanguageManager languageManager = null;
    private CertificateInfo certificateInfo = null;
    private Certificate2 certificate = null;
    private CertificateChain certificateChain = null;
    private VerificationFrame certService = null;
    private BatchSignature frame = null;
    private BatchSignatureController controller = null;
    private SignatureRequestPanel requestPanel = null;
    private SignatureDataPanel dataPanel = null;
    private SignatureTableModel tableModel = null;
    private SignatureTable table = null;
    private TextFieldFactory componentFactory = null;
    private HelpSelection helpSelection = null;
    private HelpDialog helpDialog = null;

    private Vector files = new Vector();
    private Vector fileNames = new Vector();
    private String sessionId = null;
    private boolean visible = false;
    private boolean attributeCert = false;
    private boolean embedOcsp = false;
    private boolean embedTsp = false;
    private boolean embedAttributeCert = false;
    private boolean autoClose = false;

    /**
     * The UI helper and the language manager are the only members set at construction, and the
     * language manager is the shared one from getInstance.
     */
    public SignatureContext() {
        this.uiHelper = new SwingUiHelper();
        this.languageManager = LanguageManager.getInstance();
    }

    public SwingUiHelper getUiHelper() {
        return this.uiHelper;
    }

    public LanguageManager getLanguageManager() {
        return this.languageManager;
    }

    /**
     * Created on the first call and handed this context, so the certificate info can reach the
     * window's other parts. It is synchronized so that two threads calling first still get one
     * instance.
     */
    public synchronized CertificateInfo getCertificateInfo() {
        if (null == this.certificateInfo) {
            this.certificateInfo = new CertificateInfo(this);
        }
        return this.certificateInfo;
    }

    public synchronized Certificate2 getCertificate() {
        return this.certificate;
    }

    public synchronized void setCertificate(Certificate2 certificate) {
        this.certificate = certificate;
    }

    /**
     * True once setCertificate has been given a non-null certificate, and false again after
     * disposeContext.
     */
    public synchronized boolean isCertificateExisting() {
        return null != this.certificate;
    }

    /** The certification path of the signing certificate, as the kernel last sent it. */
    public synchronized void setCertificateChain(CertificateChain chain) {
        this.certificateChain = chain;
    }

    /** A details dialog of the given certification path, owned by the batch window, in its session. */
    public synchronized CertificateDetailsDialog createCertificateDialog(String title, CertificateChain chain) {
        if (null == this.certService) {
            this.certService = new VerificationFrame();
            this.certService.setStrings(this.languageManager);
        }
        this.certService.setOwner(this.frame);
        // the dialog's own requests (a path certificate's details, export) carry the session
        this.certService.showStatus(this.sessionId);
        return this.certService.createReport(title, chain);
    }

    /**
     * Not synchronized, unlike most setters here; disposeContext sets the frame back to null.
     */
    public void setFrame(BatchSignature frame) {
        this.frame = frame;
    }

    public BatchSignature getBatchSignature() {
        return this.frame;
    }

    /**
     * The controller is made once and survives disposeContext, so a window reusing this context
     * gets the same controller.
     */
    public synchronized BatchSignatureController getController() {
        if (null == this.controller) {
            this.controller = new BatchSignatureController(this);
        }
        return this.controller;
    }

    /**
     * The controller doubles as the action listener, so both getters return the same instance.
     */
    public ActionListener getActionListener() {
        return getController();
    }

    public synchronized SignatureRequestPanel getRequestPanel() {
        if (null == this.requestPanel) {
            this.requestPanel = new SignatureRequestPanel(this);
        }
        return this.requestPanel;
    }

    public synchronized SignatureDataPanel getDataPanel() {
        if (null == this.dataPanel) {
            this.dataPanel = new SignatureDataPanel(this);
        }
        return this.dataPanel;
    }

    /**
     * The table model takes no context and is kept by disposeContext, while the table is dropped
     * there and rebuilt by the next getTable.
     */
    public synchronized SignatureTableModel getTableModel() {
        if (null == this.tableModel) {
            this.tableModel = new SignatureTableModel();
        }
        return this.tableModel;
    }

    public synchronized SignatureTable getTable() {
        if (null == this.table) {
            this.table = new SignatureTable(this);
        }
        return this.table;
    }

    public synchronized TextFieldFactory getComponentFactory() {
        if (null == this.componentFactory) {
            this.componentFactory = new TextFieldFactory();
        }
        return this.componentFactory;
    }

    public synchronized HelpSelection getHelpSelection() {
        if (null == this.helpSelection) {
            this.helpSelection = new HelpSelection(this);
        }
        return this.helpSelection;
    }

    /** The help dialog, or null until resetSession has created it. */
    public synchronized HelpDialog getHelpDialog() {
        return this.helpDialog;
    }

    /** Creates the help dialog on the first help request. */
    public synchronized void resetSession() {
        // Calling it again while the dialog exists changes nothing; only disposeContext clears it,
        // after which the next call builds a new one.
        if (null == this.helpDialog) {
            this.helpDialog = new HelpDialog(this);
        }
    }

    /** The files to sign, one SignatureRow each. */
    public synchronized Vector getRows() {
        return this.files;
    }

    /**
     * The vector passed in is stored as it is, not copied, so later changes by the caller show
     * through getRows.
     */
    public synchronized void setFiles(Vector files) {
        this.files = files;
    }

    /** The table rows of the files, one SignatureRow.toRow() each. */
    public synchronized Vector getSignatureRows() {
        return this.fileNames;
    }

    public synchronized void setFileNames(Vector fileNames) {
        this.fileNames = fileNames;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setAttributeCert(boolean attributeCert) {
        this.attributeCert = attributeCert;
    }

    /** Attribute certificates can be embedded only when the request offers them. */
    public boolean isAttributesAllowed() {
        return this.attributeCert;
    }

    /**
     * The embed and allow flags return what their setter last set, are false before any setter
     * runs, and are not reset by disposeContext.
     */
    public void setEmbedOcsp(boolean embedOcsp) {
        this.embedOcsp = embedOcsp;
    }

    public boolean isOcspAllowed() {
        return this.embedOcsp;
    }

    public void setEmbedTsp(boolean embedTsp) {
        this.embedTsp = embedTsp;
    }

    public boolean isTspAllowed() {
        return this.embedTsp;
    }

    public void setEmbedAttributeCert(boolean embedAttributeCert) {
        this.embedAttributeCert = embedAttributeCert;
    }

    public boolean isEmbedAttributes() {
        return this.embedAttributeCert;
    }

    /**
     * Unlike the embed flags, autoClose is read and written under the lock.
     */
    public synchronized void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public synchronized boolean isAutoCloseEnabled() {
        return this.autoClose;
    }

    /** Closes the dialogs and lets go of the panels and data of the closed window. */
    public synchronized void disposeContext() {
        // The help dialog is disposed before its reference is cleared so its window is released;
        // the VerificationFrame below is handled the same way.
        if (null != this.helpDialog) {
            this.helpDialog.dispose();
            this.helpDialog = null;
        }
        this.requestPanel = null;
        this.dataPanel = null;
        this.table = null;
        // These become fresh empty vectors rather than null, so getRows and getSignatureRows keep
        // returning a usable vector after disposal.
        this.files = new Vector();
        this.fileNames = new Vector();
        this.certificate = null;
        this.certificateChain = null;
        if (null != this.certService) {
            this.certService.dispose();
            this.certService = null;
        }
        this.frame = null;
    }
}
