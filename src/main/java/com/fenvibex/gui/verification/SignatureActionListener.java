/*
 * Turns action commands from the signature-details form into dialogs and native-layer requests.
 * actionPerformed routes each command string to a handler. Certificate-path and protocol requests
 * build an XML command with NativeCommandBuilder and the committer's session id, then send it
 * through the committer. Show-data requests only build a command and pass it to
 * mainFrame.startDisplay. Combo-box events for an XML reference or a mail part are stored in
 * fields, and showData reads them later, so the selection event must come before show-data for
 * anything but the default signature data. Opened dialogs are kept in fields and in openDialogs so
 * that release can close them.
 */
package com.fenvibex.gui.verification;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JDialog;

import com.fenvibex.certchooser.ChooserDialog;
import com.fenvibex.certchooser.ChooserFrame;
import com.fenvibex.cert.chain.CertificateDetailsDialog;
import com.fenvibex.crl2.CrlDialog;
import com.fenvibex.crl2.SessionContext;
import com.fenvibex.ui.document.DataTypeItem;
import com.fenvibex.ui.document.NamedItem;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.logging.Log;
import com.fenvibex.ocsp.OcspDetailsDialog;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.font.FileDialogs;
import com.fenvibex.res.font.FileFilter;
import com.fenvibex.tsp.TimestampVerifyFrame;
import com.fenvibex.tsp.TspResultDialog;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateStore;
import com.fenvibex.xml.attribute.CertificateChain;
import com.fenvibex.xml.attribute.CertificateDetails;
import com.fenvibex.xml.attribute.CrlList;
import com.fenvibex.xml.attribute.OcspResponseView;
import com.fenvibex.xml.attribute.XmlDocument;
import com.fenvibex.xml.certificate.XmlParser;

/**
  *
  * SignatureActionListener
  *
  * ActionListener for the SignatureDetails.
  */
public class SignatureActionListener implements ActionListener {

    /**
     * Used only for finest-level traces; all other logging in this class goes through Log.
     */
    private static final Logger logger = Logger.getLogger(SignatureActionListener.class.getName());

    /** Data source for all applications texts */
    private LanguageManager languageResources = null;

    /** Application context, used for getting the centralized handlers. */
    private DetailsController appContext = null;

    /** Handler of all message boxes/dialogs. */
    private SwingUiHelper messageDialogs = null;

    /** Formular on which all actions take place */
    private SignatureDetails view = null;

    /** Dialog of the main frame, "Parent" of the opened certificate dialogs. */
    private VerifyDialog mainFrame = null;

    /**
     * Set to mainFrame in the constructor and passed as the owner of every certificate dialog that
     * showCertificateDialog creates.
     */
    private JDialog parentDialog = null;

    /** Path of the present element. */
    private CertificateChain certPath = null;

    /** Time stamp handler of the application context. */
    private TimestampVerifyFrame tspClient = null;

    /**
     * Replaced on each successful showTimestampDialog call; release disposes it and clears the
     * field.
     */
    private TspResultDialog timestampDialog = null;

    /**
     * Closed in release when non-null.
     */
    private OcspDetailsDialog helper = null;

    /** Session manager for search in CRL bases. */
    private SessionContext searchService = null;

    /** Dialog to show the search results */
    private CrlDialog searchDialog = null;

    /**
     * Chooser used by showAttributeCertificates only when a signature has more than one attribute
     * certificate; the constructor marks it confirmed.
     */
    private ChooserFrame attrCertList = null;

    /**
     * Last item picked in the XML-reference combo box; showData asks it for its own index when the
     * stored combo index is above 0.
     */
    private NamedItem selectedReference = null;
    /**
     * Last mail part picked in the mail-signature combo box, read by loadMailPart.
     */
    private DataTypeItem selectedMailPart = null;
    /**
     * Combo index of the XML-reference selection; -1 means no selection event has arrived yet, and
     * showData treats both -1 and 0 as "show signature data".
     */
    private int selectedIndex = -1;

    /**
     * Every dialog created by showCertificateDialog is added here, so release can dispose all of
     * them.
     */
    private Vector<CertificateDetailsDialog> openDialogs = null;

    /**
     * Gets the UI helper, the language manager and the timestamp frame from appContext once, up
     * front. setView must be called before any action that uses getView (signature, CA and root
     * certificate, show data, attribute certificates).
     */
    protected SignatureActionListener(VerifyDialog mainFrame, DetailsController appContext) {

        logger.finest("ctor");

        this.mainFrame = mainFrame;
        this.parentDialog = mainFrame;
        this.appContext = appContext;
        this.messageDialogs = appContext.getUiHelper();
        languageResources = this.appContext.getLanguageManager();
        this.attrCertList = new ChooserFrame();
        this.attrCertList.setConfirmed(true);
        this.openDialogs = new Vector<CertificateDetailsDialog>();
        this.tspClient = this.appContext.getTimestampVerifyFrame();
    }

    /**
     * Gui component which has to be attached to the action listener
     */
    protected void setView(SignatureDetails view) {
        this.view = view;
    }

    /**
     * Get the view on which the actions were processed
     * @return the view
     */
    protected SignatureDetails getView() {
        return this.view;
    }

    /**
     * Actions
     *
     * @param evt   ActionEvent
     */
    public void actionPerformed(ActionEvent evt) {
        // Commands are matched with equals, so an unknown command does nothing, and a null command
        // would throw here.
        String cmdActn = evt.getActionCommand();
        Log.debug("processing, action command -> "  + cmdActn);
        if (cmdActn.equals(ActionConstants.ACTION_CLOSE)) {
            mainFrame.requestClose();
        } else if (cmdActn.equals(ActionConstants.ACTION_SHOW_DATA)) {
            showData();
        } else if (cmdActn.equals(ActionConstants.ACTION_LANGUAGE)) {
            // get the event's source (comboBox)
            JComboBox cbSelectedIndex = (JComboBox) evt.getSource();
            // get the selected item
            String selectedItem = (String)cbSelectedIndex.getSelectedItem();
            // get the resource id of the selected item
            String languageID = languageResources.getText(selectedItem);

            // Maps the localized item text back to a language name in either German or English
            // spelling. Any other text leaves newLang null, and the language stays as it is.
            String newLang = null;
            String oldLang = languageResources.getCurrentLanguage();
            if (languageID.equalsIgnoreCase("deutsch") || languageID.equalsIgnoreCase("german")) {
                newLang = "de_DE";
            } else if (languageID.equalsIgnoreCase("englisch") || languageID.equalsIgnoreCase("english")) {
                newLang = "en_EN";
            }
            // Only switches when the language actually changes, compared case-insensitively. For
            // example, the item text "English" while the current language is "de_DE" gives
            // "en_EN", and setLanguage is called.
            if (newLang != null && (!newLang.equalsIgnoreCase(oldLang))) {
                appContext.setLanguage(newLang);
            }
        } else if (cmdActn.equals(ActionConstants.ACTION_SHOW_CERT_PATH)) {
            // Uses the chain already attached to the signature certificate; no native query is
            // made.
            Certificate2 certificateNode = getView().getSignature();
            showCertificatePath(certificateNode);
        } else if (cmdActn.equals(ActionConstants.ACTION_SAVE_PROTOCOL)) {
            // The file name is asked for first; if the dialog returns null, no native command is
            // sent.
            NativeCommitter commitConnector = appContext.getCommitter();
            String fileWithPath = askProtocolFileName();
            if (null != fileWithPath) {
                String handle = commitConnector.getSessionId();
                String nativeCommand = NativeCommandBuilder.getInstance().generateVerificationProtocol(handle, fileWithPath);
                try {
                    String xmlProtocol = commitConnector.commit(nativeCommand);

                    // A null reply ends the action without any message to the user.
                    if (null == xmlProtocol) {
                        return;
                    }
                    // is it <FAILED/> ?
                    if (true == xmlProtocol.equalsIgnoreCase("<FAILED/>")) {
                        // Message type 3 is used for both error branches of this action.
                        String m2 = languageResources.getText("ID_TXT_QUERY_ERROR") + "\n" + languageResources.getText("ID_TXT_ERROR_ACTION_CANCEL");
                        messageDialogs.showMessageWithTitle(m2, 3, languageResources.getText("ID_TXT_VERIFY_TITLE"));
                    } else if (true == xmlProtocol.trim().length() > 0) {
                        // does the file already exists ?
                        File fileRef = new File(fileWithPath);
                        // An existing file produces a different warning depending on whether it is
                        // writable. Only a result of 0 from the OK/Cancel dialog deletes it and
                        // continues; any other result aborts without writing.
                        if (fileRef.exists() == true) {
                            String s = languageResources.getText("ID_TXT_FILE1");
                            if (false == fileRef.canWrite()) {
                                s += " " + fileWithPath + " " + languageResources.getText("ID_TXT_FILE_EXIST_NOT_WRITE");
                            } else {
                                s += " " + fileWithPath + " " + languageResources.getText("ID_TXT_FILE_EXIST");
                            }
                            String title = languageResources.getText("ID_TXT_PROTOCOL_CFG");
                            int input = messageDialogs.showOkCancelDialog(s, title);
                            if (input == 0) {
                                fileRef.delete();
                            } else {
                                return;
                            }
                        }
                        writeProtocol(fileWithPath, xmlProtocol);
                    } else {
                        if (true == Log.isEnabled()) {
                            Log.debug(" no data received to write a verification protocol");
                        }
                        String m2 = languageResources.getText("ID_TXT_PROTOCOL_CREATE_ERROR") + "\n" + languageResources.getText("ID_TXT_ERROR_NO_DATA");
                        messageDialogs.showMessageWithTitle(m2, 3, languageResources.getText("ID_TXT_VERIFY_TITLE"));
                    }
                } catch (UnsatisfiedLinkError err) {
                    // This error is thrown when a native method's library cannot be linked; here
                    // it is only logged, and the user sees no message.
                    Log.error(getClass().getName() + " " + err.getMessage());
                }
            }
        } else if (cmdActn.equals(ActionConstants.ACTION_CERT_PATH)) {
            // Unlike the signature path above, the CA and root actions fetch the chain with a
            // native query through showCertificateNode.
            Certificate2 node = getView().getCaCertificate();
            if (false == (null == node)) {
                showCertificateNode(node);
            }
        } else if (cmdActn.equals(ActionConstants.ACTION_ROOT_CERT)) {
            Certificate2 node = getView().getRootCertificate();
            if (false == (null == node)) {
                showCertificateNode(node);
            }
        } else if (cmdActn.equals(ActionConstants.ACTION_XML_REFERENCE)) {
            Object srcObj = evt.getSource();
            if ((srcObj instanceof JComboBox) == true) {
                // The local variables shadow the fields of the same names; the setters below are
                // what update the fields.
                int selectedIndex = ((JComboBox) srcObj).getSelectedIndex();
                NamedItem selectedReference = (NamedItem) ((JComboBox) srcObj).getSelectedItem();
                Log.debug("xml-reference: selected index = " + selectedIndex);
                // Index 0 is logged as the combo box's title entry, and showData later treats it
                // as "no reference".
                if (selectedIndex > 0) {
                    Log.debug("xml-reference: selected reference id  = " + selectedReference.toString());
                } else {
                    Log.debug("xml-reference: title >" + selectedReference + "<");
                }
                setSelectedIndex(selectedIndex);
                setSelectedReference(selectedReference);
            }
        } else if (cmdActn.equals(ActionConstants.ACTION_EMAIL_SIGNATURE)) {
            Log.debug("processing ACTION_EMAIL_SIGNATURE ...");
            Object srcObj = evt.getSource();
            if ((srcObj instanceof JComboBox) == true) {
                // The stored item is used by loadMailPart the next time show-data runs in mail
                // mode.
                int selectedIndex = ((JComboBox) srcObj).getSelectedIndex();
                Log.debug("selected index = " + selectedIndex);
                DataTypeItem item = (DataTypeItem) ((JComboBox) srcObj).getSelectedItem();
                // set the selected mail part
                setSelectedMailPart(item);
                Log.debug("selected -> " + item.getDataTypeName());
                Log.debug("is data type supported  -> " + item.isSupported());
                // enable or disable the button according the data type
                mainFrame.setCloseEnabled(item.isSupported());
            }
        } else if (cmdActn.equals(ActionConstants.ACTION_ATTR_CERT)) {
            Log.debug("going to display an attribute certificate");
            try {
                // The chooser runs on its own thread; only exceptions thrown while starting that
                // thread are caught here.
                startAttrCertChooser();
            } catch (Exception ex) {
                Log.error(ex.toString(), ex);
            }
        }
    }

    /**
     * Show the given certificate together with its loaded certificate path.
     * @param node CertDetailsNode
     */
    protected void showCertificateNode(Certificate2 node) {
        // The chain comes from loadCertPath using the node's search key. A null chain, such as on
        // a "<FAILED/>" reply, is replaced by an empty one in showCertificateDialog.
        if (false == (null == node)) {
            // Load its path
            showCertificateDialog(node, loadCertPath(node.getSearchKey()));
        }
    }

    /**
     * Show the certificate path of the selected element.
     * @param node  CertDetailsNode, root certificate in the path
     */
    protected void showCertificatePath(Certificate2 node) {
        // The node must not be null. Its own chain is kept in certPath, and an empty chain is used
        // when it has none.
        this.certPath = node.getCertificateChain();
        if (null == this.certPath) {
            this.certPath = new CertificateChain();
        }
        showCertificateDialog(node, this.certPath);
    }

  // ================================================= PRIVATE ====================================================
    /**
     * Load the complete certification path of the given certificate.
     * @param certKey   String
     * @return ChainHandler
     */
    private CertificateChain loadCertPath(String certKey) {
        // Returns null when the committer replies null, or when it replies "<FAILED/>" (after a
        // warning message). Otherwise it returns the parsed chain, or an empty chain when the
        // parser yields none.
        Log.debug("processing ...");
        Log.debug(" path request for certificate's search key =  " + certKey);

        CertificateChain handler = null;

        NativeCommitter commitConnector = appContext.getCommitter();
        String handle = commitConnector.getSessionId();
        // build the native command
        String commandXml = NativeCommandBuilder.getInstance().getCertPath(handle, certKey);
        Log.debug(commandXml);
        String xmlData = appContext.getCommitter().commit(commandXml);
        if (null != xmlData) {
            messageDialogs.logXmlData(xmlData, certKey);

            // is it "<FAILED/>" ?
            if (true == xmlData.equalsIgnoreCase("<FAILED/>")) {
                String line = languageResources.getText("ID_TXT_CERT_CHAIN_NOT_FULL");
                String title = languageResources.getText("ID_TXT_CERT_DETAILS");
                messageDialogs.showMessageWithTitle(line, 3, title);
            } else {
                // parse xml data and create corresponding data objects
                XmlParser parser = new XmlParser(XmlParser.TYPE_CHAIN);
                parser.parse(xmlData);

                handler = parser.getChain();
                if (null == handler) {
                    handler = new CertificateChain();
                    Log.debug(" path handler is NULL for certificate search key " + certKey);
                }
            }
        }
        return handler;
    }

    /**
     * Written only by actionPerformed and read only by showData.
     */
    private void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    private int getSelectedIndex() {
        return this.selectedIndex;
    }

    private void setSelectedReference(NamedItem selectedReference) {
        this.selectedReference = selectedReference;
    }

    private NamedItem getSelectedReference() {
        return this.selectedReference;
    }

    private void setSelectedMailPart(DataTypeItem selectedMailPart) {
        this.selectedMailPart = selectedMailPart;
    }

    private DataTypeItem getSelectedMailPart() {
        return this.selectedMailPart;
    }

    /**
     *
     * @return  Command to show the selected mail part, string in the xml format.
     */
    private String loadMailPart() {

        // Only builds the display command; nothing is sent to the committer here. It returns null
        // when no part is selected, when the part's index is -1, or when its data type is not
        // supported. For example, a supported part with index 2 yields
        // displayMailPartData(sessionId, "2").
        Log.debug("processing ...");
        String attributeXml = null;
        DataTypeItem mailPart = getSelectedMailPart();
        if (null != mailPart) {
            int selectedIndex = mailPart.getIndex();

            Log.debug("selected index = " + selectedIndex);
            Log.debug("data type of the selected mail part = " + mailPart.getDataTypeName());
            if (selectedIndex != -1) {
                if (true == mailPart.isSupported()) {
                    NativeCommitter instance = appContext.getCommitter();
                    String handle = instance.getSessionId();
                    String nativeCommand = NativeCommandBuilder.getInstance().displayMailPartData(handle, String.valueOf(selectedIndex));
                    attributeXml = nativeCommand;
                } else {
                    Log.debug("Data type is not supported of the selected element an index = " + selectedIndex);
                }
            }
        }
        Log.debug("request to show mail part >" + attributeXml + "<");
        return attributeXml;
    }

    /**
     * Event: Show file data
     */
    private void showData() {
        // In mail mode, a null command ends the action before anything is displayed. Outside mail
        // mode, the command can still be null, for example when the reference's getIndex throws,
        // and that null is passed on to startDisplay.
        String xmlString = null;

        Log.debug(" proccesing ...");
        if (true == appContext.isMailMode()) {
            // check if mail part is available according the selected index of the combo box
            xmlString = loadMailPart();
            if ((null == xmlString) == true) {
                Log.debug("request to show mail part is NULL!");
                return;
            }
        } else {
            Log.debug(" selected cbox index=" + getSelectedIndex());
            // Index -1 (nothing picked) and 0 (title entry) both mean the signature's own data.
            if ((getSelectedIndex() == -1) || (getSelectedIndex() == 0)) {
                Log.debug(" show file's data ...");
                xmlString = loadSignatureData();

            } else {
                Log.debug(" show xml-reference ...");
                try {
                    NamedItem selectedReference = getSelectedReference();

                    String index = null;
                    try {
                        // Uses the reference item's own index, not its position in the combo box.
                        // An exception here is logged and leaves index null, so no reference
                        // command is built.
                        index = String.valueOf(selectedReference.getIndex());
                    } catch (Exception ex) {
                        Log.error(ex.toString(), ex);
                    }
                    if ((null != index) == true) {
                        xmlString = loadXmlReferenceData(index);

                    }
                } catch (NullPointerException nxpEx) {
                    Log.error(nxpEx.toString(), nxpEx);
                    xmlString = loadSignatureData();
                }
            }
        }
        Log.debug(" request show data >" + xmlString + "<");
        try {
            // An interruption while starting the display is logged and not passed on.
            mainFrame.startDisplay(xmlString);
        } catch (InterruptedException ex) {
            Log.error(ex.toString(), ex);
        }
    }

    protected void showTimestampDialog() {
        // Shows a single status line with the key "ID_TXT_STATUS_OK", selected at index 0,
        // together with the TSP parser of the signature certificate. If creating the dialog
        // throws, the field keeps the dialog stored by an earlier call, and that dialog is
        // configured and shown instead.
        Log.debug("processing ...");
        Vector lines = new Vector();
        lines.add("ID_TXT_STATUS_OK");

        Certificate2 node = getView().getSignature();
        try {
            timestampDialog = appContext.getTimestampVerifyFrame().createDialogPanelFor(mainFrame);
        } catch (Exception ex) {
            Log.error(ex.toString(), ex);
        }
        if (false == (null == timestampDialog)) {
            Log.debug("continue setting...");
            timestampDialog.setDataLines(lines);
            timestampDialog.setSelectedIndex(0);
            timestampDialog.setTspParser(node.getTspParser());
            Log.debug("going to refresh...");
            timestampDialog.refreshContent();
            Log.debug("going to display dialog...");
            timestampDialog.setDialogVisible(true);
        }
    }

    /**
     * Generate a window with the given node as background.
     *
     * @param nodeCert      CertDetailsNode (main node)
     * @param nodeOcspResp  Response (first child)
     */
    protected void showNodeWindow(Certificate2 nodeCert, OcspResponseView nodeOcspResp) {

        // Wraps the single OCSP response in a new document at position 0, marks the certificate as
        // selected in the OCSP status frame, and opens the details for entry 0. The created dialog
        // is not stored in any field.
        Log.debug("processing ...");
        appContext.getOcspStatusFrame().setSelectedCertificate(nodeCert);

        XmlDocument ocspDocument = new XmlDocument();
        ocspDocument.addNode(0, nodeOcspResp);

        appContext.createOcspDetailsDialog(mainFrame, ocspDocument, new Vector<String>()).showDetails(0);
    }

    protected void openNodeWindow(Certificate2 nodeCert, OcspResponseView nodeOcspResp) {

        // Same setup as showNodeWindow, but it makes the created dialog visible instead of calling
        // showDetails, and exceptions are only logged.
        Log.debug("processing ...");
        appContext.getOcspStatusFrame().setSelectedCertificate(nodeCert);

        XmlDocument ocspDocument = new XmlDocument();
        ocspDocument.addNode(0, nodeOcspResp);

        try {
            appContext.createOcspDetailsDialog(mainFrame, ocspDocument, new Vector<String>()).setDialogVisible(true);
        } catch (Exception ex) {
            Log.error(ex.toString(), ex);
        }
    }

    /**
     * Initiate the search in a connected CRL database with a given search key.
     *
     * @param searchKey String, key to search for
     * @param crlList   CRL list
     * @param det       details shown in the search result dialog
     */
    protected void search(String searchKey, CrlList crlList, CertificateDetails det) {
        // The search session is created once, on the first call, with the committer's session id.
        // Each call then creates a new result dialog that replaces searchDialog, so release
        // disposes only the last one.
        Log.debug("processing, search key = " + searchKey);
        // Create the search session
        if ((null == searchService) == true) {
            searchService = new SessionContext();
            searchService.setSessionId(appContext.getCommitter().getSessionId());
        }
        // open search result dialog
        searchDialog = searchService.createDialog(searchKey, crlList);
        searchDialog.setCrlInfo(det);
        searchDialog.setDialogVisible(true);
    }

    /**
     * Writes the given verification protocol to the given file.
     * @param fileNameWithPath   String, file that is to create
     * @param protocolXml        String, Protocol data as a xml structure
     */
    public void writeProtocol(String fileNameWithPath, String protocolXml) {

        // errCode becomes 0 only after write, flush and close all succeed. The text is encoded as
        // UTF-8 through a buffered stream. The finally block closes the file stream even after
        // writer.close has closed it; closing an already closed stream has no effect.
        int errCode = -1;
        String errString = null;
        try {
            FileOutputStream fout = new FileOutputStream(fileNameWithPath);
            BufferedOutputStream out = new BufferedOutputStream(fout);
            try {
                OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8");
                try {
                    writer.write(protocolXml);
                    writer.flush();
                    writer.close();
                    errCode = 0;
                } catch (IOException ioExc) {
                    errString = ioExc.getMessage();
                    Log.error("IOException. " + ioExc.getLocalizedMessage());
                }
            } catch (UnsupportedEncodingException uncExc) {
                errString = uncExc.getMessage();
                Log.error("UnsupportedEncodingException. " + uncExc.getLocalizedMessage());
            } finally {
                try {
                    fout.close();
                } catch (IOException closeExc) {
                    Log.error("IOException. " + closeExc.getLocalizedMessage());
                }
            }
        } catch (FileNotFoundException fExc) {
            errString = fExc.getMessage();
            Log.error("FileNotFoundException. " + fExc.getLocalizedMessage());
        }

        // message box title
        String title = null;
        title = languageResources.getText("ID_TXT_PROTOCOL_CFG");

        String text = null;
        // Message type 0 means success. Type 3 is a failure that carries the exception text, for
        // example a FileNotFoundException when the path is a directory. Type 1 remains for a
        // failure whose exception had no message.
        int messageType = 1;
        if (errCode == 0) {
            text = languageResources.getText("ID_TXT_PROTOCOL_CREATED");
            messageType = 0;
        } else {
            text = languageResources.getText("ID_TXT_PROTOCOL_CREATE_ERROR");
            if (errString != null) {
                messageType = 3;
                text += ("\n" + errString);
            }
        }
        messageDialogs.showMessageWithTitle(text, messageType, title);
    }
    /**
     * Show a dialog with the given certificate node.
     *
     * @param certificate   CertDetailsNode
     * @param chain         ChainHandler
     */
    private void showCertificateDialog(Certificate2 certificate, CertificateChain chain) {
        // dialog is always null here, so every call creates a new dialog and registers it in
        // openDialogs. A null chain or certificate is replaced by an empty one so that the dialog
        // can still open.
        CertificateDetailsDialog dialog = null;

        if (null == chain) {
            chain = new CertificateChain();
        }
        if (null == certificate) {
            Log.error("Instance of CertDetailsNode is NULL!");
            certificate = new Certificate2(null);
        }
        if (null == dialog) {
            String issuerKey = certificate.getSearchKey();
            dialog = appContext.createCertificateDialog(issuerKey, chain, parentDialog);

            if (false == appContext.isDetailsEnabled()) {
                dialog.setDetailsEnabled(false);
            }
            openDialogs.add(dialog);
        }
        logger.finest("calling setCertDetailsNode() ...");
        dialog.setCertificate(certificate);

        // An already visible dialog is hidden and then shown again, so it comes back in front with
        // the new certificate.
        if (dialog.isVisible() == true) {
            dialog.toggleView(false);
        }
        dialog.toggleView(true);
        dialog.setAlwaysOnTop(true);
    }

    /**
     * Shows the attribute certificates of the signature: a single one directly in a details dialog,<br>
     * several ones in a chooser dialog.
     */
    protected void showAttributeCertificates() {
        // The signers map is keyed by a hash string and holds Certificate2 values. With exactly
        // one entry, that certificate opens directly with its own chain. With two or more entries,
        // the chooser lists them all, using the session id as the selected name. An empty or null
        // map shows nothing.
        Log.debug("processing ...");
        Certificate2 attributeCert = null;
        CertificateStore attributeData = getView().getSignature().getAttributeData();
        if (false == (null == attributeData)) {
            TreeMap map = attributeData.getSigners();
            if (false == (null == map)) {
                if ((true == map.isEmpty()) == false) {
                    int size = map.size();
                    Log.debug("number of attribute certificate = " + size);
                    if (size == 1) {
                        // direct call
                        Set<Map.Entry> entries = map.entrySet();

                        Iterator iterator = entries.iterator();
                        // The map has exactly one entry here, so the loop runs once; a null value
                        // leaves attributeCert null, and no dialog opens.
                        while (iterator.hasNext()) {
                            Map.Entry me = (Map.Entry) iterator.next();

                            String hash = (String) me.getKey();
                            Certificate2 node = (Certificate2) me.getValue();
                            if (false == (null == node)) {
                                Log.debug("for map key " + hash + " exist a details node");
                                attributeCert = node;
                            }
                        }
                        if (null != attributeCert) {
                            showCertificateDialog(attributeCert, attributeCert.getCertificateChain());
                        }
                    } else {
                        attrCertList.setSelectedName(appContext.getCommitter().getSessionId());
                        attrCertList.loadCertificates(map);
                        ChooserDialog dialog = attrCertList.createDialog();
                        dialog.setAlwaysOnTop(true);
                        dialog.setVisible(true);
                    }
                }
            }
        }
    }

    protected void startAttrCertChooser() {
        // The same instance is passed as both task arguments. Because the thread is not a daemon,
        // it keeps the JVM alive until the task finishes.
        Thread t = new Thread(new AttrCertChooserTask(this, this));
        t.setName("AttrCertChooser");
        t.setDaemon(false);
        t.start();
    }

    /**
     * Each certificate dialog gets reloadPathTab before it is disposed. Errors from closing the
     * view's chain handler are ignored so that the remaining cleanup still runs. appContext and
     * languageResources are nulled at the end, so actions that use them will fail after release.
     * System.gc is only a request to the JVM.
     */
    public synchronized void release() {
        // close the dialog of the certificate details view, if not already closed
        if (false == openDialogs.isEmpty()) {
            CertificateDetailsDialog dialog = null;
            for (int i = 0; i < openDialogs.size(); i++) {
                dialog = openDialogs.elementAt(i);
                if ((null != dialog) == true) {
                    dialog.reloadPathTab();
                    dialog.dispose();
                    dialog = null;
                }
            }
        }
        try {
            getView().getChainHandler().close();
        } catch (Exception e) {
        }
        if ((null != timestampDialog) == true) {
            timestampDialog.disposeAll();
            timestampDialog = null;
        }
        if ((null != tspClient) == true) {
            tspClient.releaseResources();
            tspClient = null;
        }
        if ((null != helper) == true) {
            helper.closeAll();
        }
        if ((null != searchService) == true) {
            searchService.release();
            if ((null != searchDialog) == true) {
                searchDialog.dispose();
            }
        }
        if ((null != attrCertList) == true) {
            attrCertList.closeAll();
        }
        appContext = null;
        languageResources = null;

        // call the garbage collector
        System.gc();
    }

    /**
      * Show a File Dialog to get the name of the protocol file.
      *
      * @return String, Name of the selected element in a file dialog, with the protocol extension.
      */
    public String askProtocolFileName() {
        // The extension defaults to "xml" unless the application context provides one. The dot and
        // extension are appended only when missing: "report" becomes "report.xml", while
        // "report.xml" stays unchanged. A null result passes through unchanged.
        String extension = "xml";
        String ext = appContext.getProtocolExtension();
        if ((null != ext) == true) {
            extension = ext;
        }
        String fileNameWithPath = new FileDialogs(languageResources, messageDialogs).showSaveDialog(new FileFilter(extension, languageResources.getText("ID_TXT_PROTOCOL_VERIFY")), null);
        if ((null != fileNameWithPath) == true) {
            if ((fileNameWithPath.endsWith("." + extension)) == false) {
                fileNameWithPath += "." + extension;
            }
        }
        return fileNameWithPath;
    }

    /**
     * Load document data.
     *
     * @return String, xml string with the file data
     */
    private String loadSignatureData() {
        // Only builds the display command for the current signature's index; startDisplay in
        // showData consumes it.
        String sigIndex = getView().getSignature().getSignatureIndex();
        if (true == Log.isEnabled()) {
            Log.debug("signature index >" + sigIndex + "<");
        }
        // build the native command
        NativeCommitter nativeCommitter = appContext.getCommitter();
        String handle = nativeCommitter.getSessionId();
        return NativeCommandBuilder.getInstance().displayData(handle, sigIndex);
    }

    private String loadXmlReferenceData(String dataReferenceID) {
        // The command carries both the signature index and the reference's own index; like
        // loadSignatureData, it is only built here and not sent.
        String sigIndex = getView().getSignature().getSignatureIndex();
        if (true == Log.isEnabled()) {
            Log.debug("signature index >" + sigIndex + "<");
            Log.debug("xml-reference index >" + dataReferenceID + "<");
        }
        // build the native command
        return NativeCommandBuilder.getInstance().displayXmlReference(appContext.getCommitter().getSessionId(), sigIndex, dataReferenceID);
    }
}
