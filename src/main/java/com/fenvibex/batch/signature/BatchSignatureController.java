package com.fenvibex.batch.signature;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import com.fenvibex.cert.chain.CertificateDetailsDialog;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.registry.DataRegistry;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateChain;
import com.fenvibex.xml.certificate.XmlParser;

/**
 * Handles the batch dialog's action commands, keeps the embed options set by the checkboxes, and
 * drives row-by-row signing, with each selected row signed on its own thread. Threads are only
 * ever added to signThreads, never removed, so the finished check covers every thread started by
 * this controller.
 */
public class BatchSignatureController implements ActionListener {
    private static final Logger logger = Logger.getLogger(BatchSignatureController.class.getName());
    private BatchSignature signature = null;

    LanguageManager resources = null;

    SwingUiHelper view = null;

    SignatureContext host = null;

    /**
     * to handle user request for a displaying a certification dialog
     */
    private CertificateDetailsDialog certificateDialog = null;

    /**
     * flag if signing process should embed attributes
     */
    private boolean embedAttributes = false;
    /**
     * flag if signing process should embed OCSP data
     */
    private boolean embedOCSP = false;
    /**
     * flag if signing process should embed TimeStamp
     */
    private boolean embedTSP = false;

    /**
     * threads started for signing and displaying files
     */
    private Vector signThreads = null;

    /**
     * indicates that actual signing loop should be terminated
     */
    private boolean stopRequested = false;

    /**
     * Helper and language manager are read from host once here, so later changes to them on host
     * are not seen by this controller.
     */
    public BatchSignatureController(SignatureContext host) {
        this.host = host;
        view = this.host.getUiHelper();
        resources = this.host.getLanguageManager();
        signature = this.host.getBatchSignature();
        signThreads = new Vector<Thread>();
    } // end of controller


    /**
     * signature is taken from host when the controller is made and re-read on every event.
     */
    public void actionPerformed(ActionEvent event) {
        String actionCommand = event.getActionCommand();
        signature = host.getBatchSignature();
        if (actionCommand.equalsIgnoreCase(TextFieldFactory.cancelKey)) {
//          call to close workflow requested
            signature.setFromUserAborted(true);
            signature.disposeByCancel();
        } else if (actionCommand.equalsIgnoreCase(TextFieldFactory.detailsKey)) {
//          call to change certificate requested; display a certificate dialog
            showCertificateDialog();
        } else if (actionCommand.equals(TextFieldFactory.helpKey)) {
//          Request to show  main help dialog
            host.resetSession();
            // A selection already set on the help dialog is kept; the host selection is copied
            // only when the dialog has none.
            HelpDialog helpDialog = host.getHelpDialog();
            if (null == helpDialog.getSelection()) {
                helpDialog.setSelection(host.getHelpSelection());
            } // end of if ()
            host.getHelpDialog().setHelpVisible(true);
        } else if (actionCommand.equalsIgnoreCase(TextFieldFactory.lookKey)) {
            displayFile();
        } else if (actionCommand.equalsIgnoreCase(TextFieldFactory.chooseKey)) {
//          nothing to do
        } else if (actionCommand.equalsIgnoreCase(TextFieldFactory.ocspKey)) {
//          get OCSP state
            embedOCSP = ((JCheckBox)event.getSource()).isSelected();
        } else if (actionCommand.equalsIgnoreCase(TextFieldFactory.tspKey)) {
            // The event source must be a JCheckBox. signFileByPath reads the embed flags for every
            // file, so changing a box during a batch affects only the files signed after the
            // change.
            embedTSP = ((JCheckBox)event.getSource()).isSelected();
        } else if (actionCommand.equalsIgnoreCase(TextFieldFactory.attrsKey)) {
            embedAttributes = ((JCheckBox) event.getSource()).isSelected();
        } else if (actionCommand.equalsIgnoreCase(TextFieldFactory.autoCloseKey)) {
            JCheckBox source = (JCheckBox)event.getSource();
            host.setAutoClose(source.isSelected());
        } else if (actionCommand.equalsIgnoreCase(TextFieldFactory.signKey)) {
            // The data view is disabled in all three branches below, including the warning branch.
            host.getDataPanel().setViewEnabled(false);
            // If signing is already done, resources are released. If any thread is still alive,
            // only a warning is shown and nothing restarts. Otherwise signing restarts.
            if (true == isSignProcessed()) {
//              signing is already done, release resources
                signature.disposeResources();
            } else if (false == areSignThreadsFinished()) {
//              not allowed while one or more threads are active
                view.showMessageWithTitle(resources.getText("ID_TXT_DLG_WARNING"), 3,
                        resources.getText("ID_TXT_OLSCSIGN_REQUEST"));
            } else {
//              restart signing
                SignatureRequestPanel requestPanel = host.getRequestPanel();
                host.getRequestPanel().selectTab(0);
                requestPanel.setAutoCloseEnabled(false);
                // The signature stays disabled until signFileAt reaches the end of the rows
                // without a stop request and enables it again.
                signature.setEnabled(false);
                closeDialogs();
                restartSigning();
            } // end of if else
        } else if (actionCommand.equalsIgnoreCase(TextFieldFactory.langKey)) {
//          changing of locale
            String langCode = null;
            // The event source must be a JComboBox.
            JComboBox source = (JComboBox)event.getSource();
            String res = (String)source.getSelectedItem();
            source.setSelectedIndex(source.getSelectedIndex());
            // Either language's name for an entry maps to one code, with case ignored. For
            // example, "English" gives "en_EN". Any other text leaves langCode null, and nothing
            // changes.
            if ((res.equalsIgnoreCase("deutsch")) || (res.equalsIgnoreCase("german"))) {
                langCode = "de_DE";
            } else if (res.equalsIgnoreCase("englisch") || (res.equalsIgnoreCase("english"))) {
                langCode = "en_EN";
            }
            if (langCode != null) {
                // Choosing the language already in use does nothing.
                if (!langCode.equalsIgnoreCase(resources.getCurrentLanguage())) {
                    // Open dialogs are refreshed before the loader runs, and both steps are
                    // skipped if the manager rejects the change.
                    if (resources.changeLanguage(langCode)) {
                       applyLanguageChange();
                       host.getLanguageManager().setCurrentLanguage(langCode);

                    } // end of if ()

                } // end of if ()

            } // end of if ()
        } // end of if ()
    } // end of actionPerformed()


    /**
     * Synchronized so that worker threads see a stop set from another thread.
     */
    public synchronized boolean isStopRequested() {
        return stopRequested;
    }

    public synchronized void setStopRequested(boolean requested) {
        stopRequested = requested;
    }

    /**
     * Delegates to signature, so this needs at least one event to have been handled first.
     */
    public synchronized boolean isSignProcessed() {
        return signature.isSignProcessed();
    }

    /**
     * marks whether the signing of the rows is done
     */
    public synchronized void setSignProcessed(boolean processed) { signature.setSignProcessed(processed); }

    public synchronized boolean isFromUserAborted() {
        return signature.isFromUserAborted();
    }

    /**
     * The certificate path is requested on every call, but the dialog is built only on the first
     * call. Later chains go to host only, and the dialog keeps the chain it was created with.
     */
    public void showCertificateDialog() {
//      mark the current GUI entry as checked
        DataRegistry.getInstance().setChecked(signature.getGuiId(), true);
        CertificateInfo certificateInfo = host.getCertificateInfo();
        CertificateChain chain = null;
//      try to load path
        Certificate2 certificate = host.getCertificate();
        if (null != certificate) {
            try {
                String certificateId = certificate.getCertificateId();
                // The reply "<FAILED/>" (any case) shows a warning, an empty reply is only logged,
                // and a null reply is ignored. A native link error is logged, and the dialog still
                // opens.
                String response = certificateInfo.commit(
                        NativeCommandBuilder.getInstance().getCertPath(certificateInfo.getAlias(), certificateId));
                if (response != null) {
                    view.logXmlData(response, "pathForBatch");
                    if (response.length() > 0) {
                        if (response.equalsIgnoreCase("<FAILED/>")) {
                            String message = resources.getText("ID_TXT_CERT_CHAIN_NOT_FULL");
                            view.showMessageWithTitle(message, 3,
                                    resources.getText("ID_TXT_OLSCSIGN_REQUEST"));
                        } else {
                            XmlParser parser = new XmlParser(XmlParser.TYPE_CHAIN);
                            chain = parser.getResult();
                            parser.parse(response);
                            host.setCertificateChain(chain);
                        } // end of if else
                    } else {
                        Log.debug(this.getClass().getName() + " for path-request no data received");
                    } // end of if else
                }
            } catch (UnsatisfiedLinkError error) {
                Log.error(this.getClass().getName() + " " + error.getMessage());
            }
        } // end of if ()
//      is not initialized before ?
        if (certificateDialog == null) {
            // If no certificate or chain is available, placeholders with id "0" are used so the
            // dialog can still be built.
            if (certificate == null) {
                certificate = new Certificate2(null);
                certificate.setDocumentId("0");
                certificate.setPageNumber("0");
            }
            if (chain == null) {
                chain = new CertificateChain();
                chain.setId("0");
            }
            certificateDialog = host.createCertificateDialog(null, chain);
            certificateDialog.setCertificate(certificate);
        } // end of if ()
        // A visible dialog is hidden first, so toggleView(true) always runs on a hidden dialog.
        if (certificateDialog.isVisible()) {
            certificateDialog.toggleView(false);
        } // end of if ()
        certificateDialog.toggleView(true);
        certificateDialog.setAlwaysOnTop(true);
    } // end of showCertificateDialog()

    /**
     * Starts signing of the row at the given index; unselected rows are skipped.
     */
    public void signFileAt(int index) {
        // Each call handles one row. An unselected row recurses to index + 1 on the same thread,
        // so 300 unselected rows in a row nest 300 calls. For a selected row, no further index is
        // visited here.
        Log.debug(" going to sign file with index = " + index);
//      stop requested: release resources
        if (true == isStopRequested()) {
            signature.disposeResources();
            return;
        } // end of if ()
//      retrieve the needed request data from the row
        Vector vector = host.getRows();
        if (index < vector.size()) {
            SignatureRow row = (SignatureRow)vector.elementAt(index);
//          sign the  selected rows only
            if (true == row.isSelected()) {
                String fileName = row.getCertificateName();
                Log.debug(" going to sign file from the list >" + fileName + "<");
                // A selected row with a null name starts nothing, and no later row is visited from
                // this call.
                if (null != fileName) {
                    SignFileTask task = new SignFileTask(this, fileName, row, index);
                    Thread thread = new Thread(task, "Sign_File_" + index);
                    thread.start();
                    // Registration makes the thread count for areSignThreadsFinished, which blocks
                    // restart and close while it is alive.
                    registerThread(thread);
                    startMonitor(task, thread);
                    // The abort flag is checked again after start, so a thread started during a
                    // user abort is interrupted at once.
                    if (true == isFromUserAborted()) {
                        interruptIfAborted(thread);
                    } // end of if ()
                } // end of if ()
//          next value to sign
            } else if (false == isFromUserAborted()) {
                signFileAt(index + 1);
            } // end of if ()
        } else {
//          all rows are processed
            SignatureRequestPanel requestPanel = host.getRequestPanel();
            if (false == isStopRequested()) {
                signature.setEnabled(true);
                setSignProcessed(true);
                requestPanel.setSignEnabled(true);
                requestPanel.showCompleteState();
                requestPanel.setCancelEnabled(false);
                requestPanel.revalidate();
                if (true == host.isAutoCloseEnabled()) {
                    signature.disposeResources();
                } // end of if ()
            } else {
                requestPanel.setSignEnabled(false);
            } // end of if else
            if (true == isStopRequested()) {
                signature.disposeResources();
            } // end of if ()
        } // end of if else
    } // end of signFileAt()


    /**
     * With no rows nothing is started, and the view and sign button stay disabled. The
     * synchronized accessors used by signFileAt re-enter this monitor without blocking.
     */
    public synchronized void restartSigning() {
        host.getDataPanel().setViewEnabled(false);
        host.getRequestPanel().setSignEnabled(false);
        int size = host.getRows().size();
        int index = 0;
        if (size > 0) {
            signFileAt(0);
        } // end of if ()
    } // end of restartSigning()


    /**
     * An interrupt affects only code that blocks in sleep or wait or that checks the interrupt
     * status.
     */
    public synchronized void interruptIfAborted(Thread thread) {
        if (true == isFromUserAborted()) {
//          interrupt long lasting not I/O operation
            Log.debug("todo Interrupt ... ");
            thread.interrupt();
        } // end of if ()
    } // end of interruptIfAborted()

    public void startMonitor(SignFileTask task, Thread thread) {
        new MonitorThread(this, task, thread).start();
    }

    /**
     * The thread list is guarded by the controller's monitor because registration and checks can
     * come from different threads.
     */
    private synchronized void registerThread(Thread thread) {
        signThreads.add(thread);
    }

    private synchronized Vector getSignThreads() {
        return signThreads;
    }

    /**
     * Shows the data of the selected file in a separate thread.
     */
    public void displayFile() {
        Log.debug("processing display file's  data  ...");
        String path = host.getTableModel().getTitle();
        if (Log.isDebugEnabled())
            Log.debug(" the file name to display \"" + path + "\"");
        if (null != path) {
            host.getDataPanel().setViewEnabled(false);
            Log.debug("going to starts thread  ...");
            Thread thread = new Thread(new DisplayDataTask(this, signature, path));
            registerThread(thread);
            thread.setDaemon(false);
            thread.start();
            startCompletionWaiter(thread);
        } // end of if ()
    } // end of displayFile()

    public void startCompletionWaiter(Thread thread) {
        new CompletionWaiter(this, host.getDataPanel(), thread).start();
    }

    /**
     *
     * @param input file to sign
     * @return integer code of the processing
     */
    public int signFileByPath(String input) {
        int result = -1;
        CertificateInfo certificateInfo = host.getCertificateInfo();
        String sessionId = certificateInfo.getAlias();
        String message = resources.getText("ID_TXT_RESULT_ERR");
        int messageType = 3;
        if (logger.isLoggable(Level.FINEST)) {
            logger.finest("used session id:      " + sessionId);
            logger.finest("used embedAttributes: " + isEmbedAttributes());
            logger.finest("used embedTSP:        " + isEmbedTSP());
            logger.finest("used embedOCSP:       " + isEmbedOCSP());
        } // end of if ()

        // The native command takes the flags as the strings "true" and "false".
        String sEmbedded = "false";
        String sTSPState = "false";
        String sOCSPState = "false";
        if (true == isEmbedAttributes()) {
            sEmbedded = "true";
        } // end of if ()
        if (true == isEmbedTSP()) {
            sTSPState = "true";
        } // end of if ()
        if (true == isEmbedOCSP()) {
            sOCSPState = "true";
        } // end of if ()

        String command = NativeCommandBuilder.getInstance().
                signBatch(sessionId, input, sEmbedded, sTSPState, sOCSPState);
        try {
            String commit = certificateInfo.commit(command);
            Log.debug("sign file return >" + commit + ">");
            if (null != commit) {
                // Replies are trimmed and compared with case ignored, so " <ok/>\n" counts as
                // success.
                if (commit.trim().equalsIgnoreCase("<OK/>")) {
                    result = 0;
                    messageType = 0;
                } else if (commit.trim().equalsIgnoreCase("<FAILED/>")) {
                    result = -1;
                    message = resources.getText("ID_TXT_RESULT_ERR") + "\n" +
                            resources.getText("ID_TXT_QUERY_ERROR") + "\n" +
                            resources.getText("ID_TXT_TASK_ABORTED");
                } else if (commit.trim().equalsIgnoreCase("<CARD_NOTFOUND/>")) {
                    result = -4;
                    setStopRequested(true);
                    message = resources.getText("ID_TXT_RESULT_ERR") + "\n" +
                            resources.getText("ID_TXT_ACTION_E_CARD_NOTFOUND") + "\n" +
                            resources.getText("ID_TXT_TASK_ABORTED");
                } else if (commit.trim().equalsIgnoreCase("<USER_ABORT/>")) {
                    // user abort
                    result = -2;
                    message = resources.getText("ID_TXT_RESULT_ERR") + "\n" +
                            resources.getText("ID_TXT_ACTION_E_ABORT") + "\n" +
                            resources.getText("ID_TXT_TASK_ABORTED");
                } else if (commit.trim().equalsIgnoreCase("<USER_TIMEOUT/>")) {
                    // user timeout
                    result = -3;
                    message = resources.getText("ID_TXT_RESULT_ERR") + "\n" +
                            resources.getText("ID_TXT_ACTION_E_TIMEOUT") + "\n" +
                            resources.getText("ID_TXT_TASK_ABORTED");
                } else if (commit.trim().equalsIgnoreCase("<PIN_LOCKED/>")) {
                    // PIN locked
                    result = -5;
                    message = resources.getText("ID_TXT_RESULT_ERR") + "\n" +
                            resources.getText("ID_TXT_FBZ");
                } else if (commit.trim().equalsIgnoreCase("<UNEXPECTED/>")) {
                    result = -1;
                    messageType = 3;
                    message = resources.getText("ID_TXT_RESULT_ERR") + "\n" +
                            resources.getText("ID_TXT_ACTION_E_UNEXPECTED") + "\n" +
                            resources.getText("ID_TXT_TASK_ABORTED");
                } // end of if else
            } // end of if ()
        } catch (UnsatisfiedLinkError error) {
            result = -1;
            message = resources.getText("ID_TXT_RESULT_ERR") + "\n" +
                    resources.getText("ID_TXT_NATIVE_DATA_EXCEPTION") + " " + error.getMessage() + "\n" +
                    resources.getText("ID_TXT_TASK_ABORTED");
        } // end of try-catch

        // Any non-zero result sets the stop flag, so signFileAt starts no further rows.
        if (result != 0) {
            setStopRequested(true);
            view.showMessageWithTitle(message, messageType,
                    resources.getText("ID_TXT_OLSCSIGN_REQUEST"));
        } // end of if ()
        return result;
    } // end of signFileByPath()


    /**
     * The help dialog is disposed whenever it exists, but the certificate dialog only when
     * visible. Its reference is kept, so showCertificateDialog reuses it.
     */
    public void closeDialogs() {
        if (host.getHelpDialog() != null) {
            host.getHelpDialog().dispose();
        } // end of if ()
        if (certificateDialog != null) {
            if (certificateDialog.isVisible()) {
                certificateDialog.resetPathTab();
                certificateDialog.dispose();
            } // end of if ()
        } // end of if ()
    } // end of closeDialogs()

    /**
     *
     * @return boolean - true if no active threads, otherwise - no closing is done
     */
    public boolean closeIfAllowed() {
        // Returns false if any registered thread, signing or display, is still alive.
        if (false == areSignThreadsFinished()) {
//          show cannot close info dialog

            view.showMessageWithTitle(resources.getText("ID_TXT_DLG_WARNING"), 3,
                    resources.getText("ID_TXT_OLSCSIGN_REQUEST"));
//          do not close dialog
            return false;
        } // end of if ()
        closeDialogs();
        return true;
    } // end of closeIfAllowed()


    /**
     * Returns false at the first live thread. An empty list counts as finished.
     */
    public boolean areSignThreadsFinished() {
        boolean finished = true;
        if (null != getSignThreads()) {
            Vector vector = getSignThreads();
            for (int i = 0; i < vector.size(); i++) {
                Thread thread = (Thread)vector.elementAt(i);
                if (Log.isDebugEnabled()) {
                    Log.debug("Thread - " + thread.getName() + ". Thread's state " + thread.getState());
                } // end of if ()

                if (thread.isAlive()) {
                    if (Log.isDebugEnabled()) {
                        Log.debug("Thread -" + thread.getName() + "- is active. ");
                    } // end of if ()
//                  found the not finished thread and stop checking
                    return false;
                } // end of if ()
            } // end of for ()
            return finished;
        } // end of if ()
        return finished;
    }

    private boolean isEmbedAttributes() { return embedAttributes; }

    private boolean isEmbedOCSP() { return embedOCSP; }

    private boolean isEmbedTSP() { return embedTSP; }


    public void applyLanguageChange() {
        if (certificateDialog != null) {
            certificateDialog.refreshLabels();
        } // end of if ()
        signature.switchLanguage();
        if (host.getHelpDialog() != null) {
            host.getHelpDialog().refreshTexts();
        } // end of if ()
    } // end of applyLanguageChange()


} // end of BatchSignatureController
