package com.fenvibex.gui.attrcert;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import com.fenvibex.certchooser.CertChooserDialog;
import com.fenvibex.certchooser.CertChooserFrame;
import com.fenvibex.cert.form.CertDetailWindow;
import com.fenvibex.directory.search.SearchController;
import com.fenvibex.directory.search.SearchDialog;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.log.Logger2;
import com.fenvibex.ocsp.OcspFrame;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.res.accessibility.ExtensionFileFilter;
import com.fenvibex.res.accessibility.FileChooserDialog2;
import com.fenvibex.timestamp.AppContext;
import com.fenvibex.timestamp.TspListDialog;
import com.fenvibex.ui.document.DataTypeItem;
import com.fenvibex.ui.document.NamedItem;
import com.fenvibex.xml.certvalidation.XmlDataReader;
import com.fenvibex.xml.cert.CertDetailsNode;
import com.fenvibex.xml.cert.CertEntryMap;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.cert.DetailsRegistry;
import com.fenvibex.xml.cert.OcspResponse;
import com.fenvibex.xml.cert.OcspResponses;
import com.fenvibex.xml.cert.ValidationList;

/**
 * Action listener for the signature data view.<br>
 * Controls all events of components.
 */

public class AttrCertActionListener implements ActionListener {
    /**
     * Used only for fine-grained tracing; all other logging goes through Logger2.
     */
    private static final Logger logger = Logger.getLogger(
            AttrCertActionListener.class.getName()
    );

    /**
     * Object of Language Manager.
     * Language sensitive text
     */
    private LanguageManager strings = null;

    /**
     * Controller giving access to resources and certificate windows.
     */
    private CertContext controller = null;

    /**
     * Used to inform the user, by displaying modal, modeless or flying messages.
     */
    private UiSettings messageBox = null;

    /**
     * A signature node.
     * An object of the tree view table model
     * which class is implemented in this package.
     */
    private NodeTree signatureNode = null;
    /**
     * Data view dialog.
     */
    private DataView dataView = null;

    /**
     * Parent dialog
     */
    private JDialog dialog = null;

    /**
     * Object of class {@link ValidationList} that contains all client certificates
     * from CA up to the specified user.
     */
    private ValidationList pathHandler = null;

    /**
     * Taken from the controller in the constructor and closed and cleared in release().
     */
    private AppContext chooser = null;
    /**
     * Time stamp dialog from showCertDialog; it is kept so release() can reach it.
     */
    private TspListDialog certDialog = null;
    private OcspFrame tempComponent = null;
    /**
     * Created on first use in searchCertificate and reused; the signature id is set only at
     * creation.
     */
    private SearchController searchController = null;
    /**
     * Holds only the dialog of the latest search, which is the one disposed in release().
     */
    private SearchDialog searchDialog = null;

    /**
     * This dialog is shown if a signature has more than one
     * attribute certificate.
     */
    private CertChooserFrame attrCertChooser = null;
    /**
     * Set by the xml-reference combo box. Index -1 means nothing was chosen and index 0 is the
     * title entry; showData shows the whole signed data for both.
     */
    private NamedItem selectedRef = null;
    private DataTypeItem selectedMailPart = null;
    private int selectedIndex = -1;

    /**
     * Every window opened through openCertDetails is added here so release() can clean up and
     * dispose it.
     */
    private Vector<CertDetailWindow> certDialogs = null;

    /**
     * Constructor of the class
     *
     * @param view {@link DataView} a view for the signature related information
     * @param ctrl instance of {@link CertContext} giving access to resources and certificate windows
     */
    protected AttrCertActionListener(DataView view, CertContext ctrl) {
        super();
        logger.finest("ctor");
        this.dataView = view;
        // The data view also serves as the parent dialog for certificate windows.
        this.dialog = view;
        this.controller = ctrl;
        // Message box and strings are read from ctrl once, so ctrl must not be null.
        this.messageBox = controller.getMessageBox();
        this.strings = controller.getStrings();

        // One chooser frame is created here, marked busy, and reused for every signature with
        // several attribute certificates.
        attrCertChooser = new CertChooserFrame();
        attrCertChooser.setBusy(true);

        this.certDialogs = new Vector<CertDetailWindow>();

        this.chooser = ctrl.getAppContext();
    }

    /**
     * Sets the current signature node.
     *
     * @param signatureNode A signature node
     */
    protected void setSignatureNode(NodeTree signatureNode) {
        this.signatureNode = signatureNode;
    }

    /**
     * Returns a reference to current signature tree node.
     *
     * @return A signature node.
     */
    protected NodeTree getSignatureNode() {
        return this.signatureNode;
    }

    /**
     * Processes all actions of GUI components
     */
    public void actionPerformed(ActionEvent e) {
        // The command is matched by equality against the DisplayConstants keys. A command that
        // matches none is ignored.
        String action = e.getActionCommand();
        Logger2.logDebug("processing, action command -> " + action);
        if (action.equals(DisplayConstants.closeKey)) {
            this.dataView.close();

        } else if (action.equals(DisplayConstants.dataViewDialog)) {
            showData();

        } else if (action.equals(DisplayConstants.languageKey)) {
            // The combo item is a text key. Its localized text is compared with both the German
            // and the English names, so the match works whichever language is active.
            String lang = null;
            String selected = (String) ((JComboBox) e.getSource()).getSelectedItem();
            String language = this.strings.getText(selected);
            String currentLanguage = strings.getCurrentLanguage();
            if (language.equalsIgnoreCase("deutsch") || language.equalsIgnoreCase("german")) {
                lang = "de_DE";
            } else if (language.equalsIgnoreCase("englisch") || language.equalsIgnoreCase("english")) {
                lang = "en_EN";
            }

            // Any other language leaves lang null. The language is changed only when it differs
            // from the current one, case ignored.
            if (lang != null && !lang.equalsIgnoreCase(currentLanguage)) {
                controller.changeLanguage(lang);
            }

        } else if (action.equals(DisplayConstants.moreDetailsKey)) {
            // This reuses the path handler stored with the signature instead of requesting a new
            // chain, as showNode does.
            showNodeWithPathHandler(getSignatureNode().getSignatureInfo());
        } else if (action.equals(DisplayConstants.cfgKey)) {
            String path;
            SignatureOptions signatureOptions = controller.getSignatureOptions();
            // A null path means the chooser was cancelled, and no request is sent.
            path = askProtocolFileName();
            if (null != path) {
                String cmdLine = NativeCommandBuilder.getInstance().generateVerificationProtocol(signatureOptions.getSignatureId(), path);
                try {
                    // A null reply ends the action without any message.
                    String request = signatureOptions.sendRequest(cmdLine);
                    if (null != request) {
                        // The failure marker is compared case-insensitively. No file is written in
                        // that case, and path is reused as the message text.
                        if (request.equalsIgnoreCase("<FAILED/>")) {
                            path = strings.getText("ID_TXT_QUERY_ERROR") + "\n" +
                                    strings.getText("ID_TXT_ERROR_ACTION_CANCEL");
                            messageBox.showMessage(path, 3, strings.getText("ID_TXT_VERIFY_TITLE"));
                        } else {
                            // A reply of only whitespace counts as no data.
                            if (request.trim().length() > 0) {
                                File file = new File(path);
                                // For an existing file, the user is asked, and on yes the file is
                                // deleted first. On any other answer nothing is written.
                                if (file.exists()) {
                                    String msg = strings.getText("ID_TXT_FILE1");
                                    if (false == file.canWrite()) {
                                        msg = msg + " " + path + " " + strings.getText("ID_TXT_FILE_EXIST_NOT_WRITE");
                                    } else {
                                        msg = msg + " " + path + " " + strings.getText("ID_TXT_FILE_EXIST");
                                    }

                                    String title = strings.getText("ID_TXT_PROTOCOL_CFG");
                                    int option = messageBox.showConfirm(msg, title);
                                    if (JOptionPane.YES_OPTION == option) {
                                        file.delete();
                                    } else {
                                        return;
                                    }
                                }
                                writeProtocol(path, request);
                            } else {
                                if (Logger2.isDebugEnabled()) {
                                    Logger2.logDebug(" no data received to write a verification protocol");
                                }
                                path = strings.getText("ID_TXT_PROTOCOL_CREATE_ERROR") + "\n" +
                                        strings.getText("ID_TXT_ERROR_NO_DATA");

                                messageBox.showMessage(path, 3, strings.getText("ID_TXT_VERIFY_TITLE"));
                            }
                        }
                    }
                } catch (UnsatisfiedLinkError ulr) {
                    // A native method that cannot be linked is only logged; the user sees no
                    // message.
                    Logger2.logError(this.getClass().getName() + " " + ulr.getMessage());
                }
            }
        } else if (action.equals(DisplayConstants.caKey)) {
            // CA or root node may be null, in which case the button does nothing. showNode
            // requests a fresh path for the node.
            CertificateInfo2 caNode = getSignatureNode().getCaNode();
            if (null != caNode) {
                showNode(caNode);
            }
        } else if (action.equals(DisplayConstants.rootKey)) {
            CertificateInfo2 rootNode = getSignatureNode().getRootNode();
            if (null != rootNode) {
                showNode(rootNode);
            }
        } else if (action.equals(DisplayConstants.xmlReferenceKey)) {
            Object source = e.getSource();
            if (source instanceof JComboBox) {
                int selected = ((JComboBox) source).getSelectedIndex();
                NamedItem item = (NamedItem) ((JComboBox) source).getSelectedItem();
                Logger2.logDebug("xml-reference: selected index = " + selected);
                // Index 0 is the title entry of the combo box, so only indices above 0 are real
                // references.
                if (selected > 0) {
                    Logger2.logDebug("xml-reference: selected reference id  = " + item.toString());
                } else {
                    Logger2.logDebug("xml-reference: title >" + item + "<");
                }
                // Both values are only stored here; showData reads them later.
                setSelectedIndex(selected);
                setSelectedRef(item);
            }
        } else if (action.equals(DisplayConstants.emailSignatureKey)) {
            Logger2.logDebug("processing ACTION_EMAIL_SIGNATURE ...");
            Object source = e.getSource();
            if (source instanceof JComboBox) {
                int selected = ((JComboBox) source).getSelectedIndex();
                Logger2.logDebug("selected index = " + selected);
                DataTypeItem item = (DataTypeItem) ((JComboBox) source).getSelectedItem();
                setSelectedMailPart(item);
                Logger2.logDebug("selected -> " + item.getDataTypeName());
                Logger2.logDebug("is data type supported  -> " + item.isSupported());
                // The support flag goes to the data view so it can reflect whether the selected
                // part can be shown.
                dataView.setDataTypeSupported(item.isSupported());
            }
        } else if (action.equals(DisplayConstants.attrCertsKey)) {
            Logger2.logDebug("going to display an attribute certificate");
            try {
                // The chooser runs through a separate thread. Any failure to start it is only
                // logged.
                startChooserThread();
            } catch (Exception ex) {
                Logger2.logException(ex.toString(), ex);
            }
        }
    }

    /**
     * Creates a dialog to display the certificate details for the given signature node
     *
     * @param certDetailsNode the instance of {@link CertificateInfo2}
     */
    protected void showNode(CertificateInfo2 certDetailsNode) {
        // A null node does nothing. Otherwise the certificate path is requested again from the
        // native side for the node's search key.
        if (null != certDetailsNode) {
            openCertDetails(certDetailsNode, loadPathHandler(certDetailsNode.getSearchKey()));
        }
    }

    /**
     * Opens a window for the certificate details using the path handler
     * of the given node.
     *
     * @param certDetailsNode the instance of {@link CertificateInfo2}
     */
    protected void showNodeWithPathHandler(CertificateInfo2 certDetailsNode) {
        // The node must not be null. A missing path handler is replaced by an empty
        // ValidationList, which is also kept in the field.
        this.pathHandler = certDetailsNode.getPathHandler();
        if (null == this.pathHandler) {
            this.pathHandler = new ValidationList();
        }
        openCertDetails(certDetailsNode, this.pathHandler);
    }

    /**
     * Loads a path handler for the current signature id and a search key.
     *
     * @param searchKey - the search key of the certificate.
     * @return path handler instance.
     */
    private ValidationList loadPathHandler(String searchKey) {
        Logger2.logDebug("processing ...");
        Logger2.logDebug(" path request for certificate's search key =  " + searchKey);
        ValidationList pathHandler = null;
        // The request combines the current signature id with the certificate's search key.
        String cmdLine = NativeCommandBuilder.getInstance().getCertPath(controller.getSignatureOptions().getSignatureId(), searchKey);
        Logger2.logDebug(cmdLine);
        String request = controller.getSignatureOptions().sendRequest(cmdLine);

        if (null != request) {
            // The raw reply is saved before it is checked, so a failure reply is saved as well.
            this.messageBox.logXmlData(request, searchKey);

            // On failure, a message is shown and null is returned. openCertDetails then
            // substitutes an empty list.
            if (request.equalsIgnoreCase("<FAILED/>")) {
                String msg = strings.getText("ID_TXT_CERT_CHAIN_NOT_FULL");
                this.messageBox.showMessage(msg, 3,
                        strings.getText("ID_TXT_CERT_DETAILS"));
            } else {
                XmlDataReader parser = new XmlDataReader(1);
                parser.load(request);
                pathHandler = parser.getCertificateGroups();
                // A reply without certificate groups yields an empty list rather than null.
                if (null == pathHandler) {
                    pathHandler = new ValidationList();
                    Logger2.logDebug(" path handler is NULL for certificate search key " + searchKey);
                }
            }
        }
        // Null only when the native side returned null or the failure marker.
        return pathHandler;
    }

    /**
     * Sets an index of a user has selected in the drop down menu.
     *
     * @param selectedIndex index
     */
    private void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Returns an index which has been selected by a user in the drop down menu.
     *
     * @return index
     */
    private int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * Sets a selected reference to XML file.
     *
     * @param item Named item
     */
    private void setSelectedRef(NamedItem item) {
        this.selectedRef = item;
    }

    /**
     * Returns current selected reference to XML file.
     *
     * @return instance of class {@link NamedItem} that holds name and an index
     */
    private NamedItem getSelectedRef() {
        return this.selectedRef;
    }

    /**
     * Sets a selected mail part of an S/MIME or MIME signature.
     *
     * @param dataTypeItem the selected data type
     */
    private void setSelectedMailPart(DataTypeItem dataTypeItem) {
        this.selectedMailPart = dataTypeItem;
    }

    /**
     * Returns a data type which has been selected by a user from drop down menu
     *
     * @return the selected data type item
     */
    private DataTypeItem getSelectedMailPart() {
        return this.selectedMailPart;
    }

    /**
     * Creates a native command line to show the data of a mail part that a user has chosen in the combo box.
     *
     * @return native command line
     */
    private String getMailPartData() {
        String cmdLine = null;
        Logger2.logDebug("processing ...");
        DataTypeItem dataTypeItem = getSelectedMailPart();
        if (null != dataTypeItem) {
            int index = dataTypeItem.getIndex();
            Logger2.logDebug("selected index = " + index);
            Logger2.logDebug("data type of the selected mail part = " + dataTypeItem.getDataTypeName());
            // Index -1 marks no mail part. An unsupported data type also yields no command, and a
            // null result makes showData stop.
            if (index != -1) {
                if (true == dataTypeItem.isSupported()) {
                    String id = controller.getSignatureOptions().getSignatureId();
                    cmdLine = NativeCommandBuilder.getInstance().displayMailPartData(id, String.valueOf(index));
                } else {
                    Logger2.logDebug("Data type is not supported of the selected element an index = " + index);
                }
            }
        }
        Logger2.logDebug("request to show mail part >" + cmdLine + "<");
        return cmdLine;
    }

    /**
     * Performs command line to display the signed data.
     */
    private void showData() {
        String cmdLine = null;
        Logger2.logDebug(" proccesing ...");
        // Signature mode shows a mail part. Otherwise an XML reference or the whole signed data is
        // shown.
        if (true == controller.isSignatureMode()) {
            cmdLine = getMailPartData();
            // Without a command, the data view is not asked to show anything.
            if (null == cmdLine) {
                Logger2.logDebug("request to show mail part is NULL!");
                return;
            }
        } else {
            Logger2.logDebug(" selected cbox index=" + getSelectedIndex());
            // Both -1 (nothing chosen) and 0 (title entry) fall back to the whole signed data.
            if (getSelectedIndex() != -1 && getSelectedIndex() != 0) {
                Logger2.logDebug(" show xml-reference ...");
                try {
                    NamedItem item = getSelectedRef();
                    String ref = null;
                    // A null or failing selected item is handled here. ref then stays null, and no
                    // reference request is built.
                    try {
                        ref = String.valueOf(item.getIndex());
                    } catch (Exception ex) {
                        Logger2.logException(ex.toString(), ex);
                    }
                    if (null != ref) {
                        cmdLine = getXmlReferenceData(ref);
                    }
                } catch (NullPointerException nex) {
                    // Reached only for a NullPointerException while building the reference
                    // request. The whole signed data is shown instead.
                    Logger2.logException(nex.toString(), nex);
                    cmdLine = getSignatureData();
                }
            } else {
                Logger2.logDebug(" show file's data ...");
                cmdLine = getSignatureData();
            }
        }
        Logger2.logDebug(" request show data >" + cmdLine + "<");
        // Showing may block; an interruption is only logged.
        try {
            this.dataView.show(cmdLine);
        } catch (InterruptedException ex) {
            Logger2.logException(ex.toString(), ex);
        }
    }

    /**
     * Displays a dialog with the time stamp information of the current signature.
     */
    protected void showCertDialog() {
        Logger2.logDebug("processing ...");
        // The dialog always gets the single OK text key and status 0. Only the time stamp comes
        // from the signature node, which must be set.
        java.util.Vector<String> stringVector = new java.util.Vector<String>();
        stringVector.add("ID_TXT_STATUS_OK");

        CertificateInfo2 certDetailsNode = getSignatureNode().getSignatureInfo();

        // If creation throws, the field keeps the dialog from an earlier call, if any, and that
        // one is filled and shown.
        try {
            certDialog = controller.getAppContext().createTspDialog(this.dataView);
        } catch (Exception ex) {
            Logger2.logException(ex.toString(), ex);
        }
        if (null != certDialog) {
            Logger2.logDebug("continue setting...");
            certDialog.setErrors(stringVector);
            certDialog.setStatus(0);
            certDialog.setTsp(certDetailsNode.getTsp());
            Logger2.logDebug("going to refresh...");
            certDialog.applyContrast();
            Logger2.logDebug("going to display dialog...");
            certDialog.showDialog(true);
        }
    }

    /**
     * Displays a certificate details window together with the given OCSP response.
     *
     * @param certNode     Instance of a card entry that connected to certificate
     * @param ocspResponse OCSP response to display
     */
    protected void displayNode(CertificateInfo2 certNode, OcspResponse ocspResponse) {
        Logger2.logDebug("processing ...");
        // The certificate is placed in the settings before the window is created. The window
        // itself receives only the responses and an empty error list.
        controller.getSettings().setCertificate(certNode);
        OcspResponses ocspResponses = new OcspResponses();
        // The single response is stored under key 0.
        ocspResponses.putOcspResponse(0, ocspResponse);
        CertDetailWindow certDialog = controller.createCertWindow(this.dataView, ocspResponses, new Vector<String>());
        // Unlike displayNodeQuietly, failures here propagate to the caller.
        certDialog.setTab(0);
    }

    /**
     * Displays a certificate details window together with the given OCSP response;
     * errors are only logged.
     *
     * @param certNode     Instance of a card entry that connected to certificate
     * @param ocspResponse OCSP response to display
     */
    protected void displayNodeQuietly(CertificateInfo2 certNode, OcspResponse ocspResponse) {
        Logger2.logDebug("processing ...");
        controller.getSettings().setCertificate(certNode);
        OcspResponses ocspResponses = new OcspResponses();
        ocspResponses.putOcspResponse(0, ocspResponse);

        // Creation and display errors are only logged.
        try {
            CertDetailWindow certDialog = controller.createCertWindow(this.dataView, ocspResponses, new Vector<String>());
            certDialog.setDisplayed(true);
        } catch (Exception ex) {
            Logger2.logException(ex.toString(), ex);
        }
    }

    /**
     * Creates a frame to display the results of certificate directory service for a
     * user certificate.
     *
     * @param searchKey Search key of the certificate for which a search should be done.
     * @param registry Responses of the certificate registry
     * @param certNode The certificate node for which information to be displayed.
     */
    protected void searchCertificate(String searchKey, DetailsRegistry registry, CertDetailsNode certNode) {
        Logger2.logDebug("processing, search key = " + searchKey);
        // The signature id is taken from the first call only.
        if (null == searchController) {
            searchController = new SearchController();
            searchController.setSignatureId(controller.getSignatureOptions().getSignatureId());
        }
        // Each search replaces the previous dialog reference.
        searchDialog = searchController.search(searchKey, registry);
        searchDialog.setCertNode(certNode);
        searchDialog.display(true);
    }

    /**
     * Performs a writer to output to the file by the given file name and
     * text node.
     *
     * @param pathProtocol - the name of the file for writing the text node
     * @param textNode     - text node
     */
    public void writeProtocol(String pathProtocol, String textNode) {
        FileOutputStream fout;
        BufferedOutputStream bos;
        OutputStreamWriter writer;

        // nRC becomes 0 only after write, flush and close all succeeded.
        int nRC = -1;
        String msg = null;
        try {
            fout = new FileOutputStream(pathProtocol);
            bos = new BufferedOutputStream(fout);
            try {
                // Every Java platform supports UTF-8, so the encoding branch is not expected in
                // practice.
                writer = new OutputStreamWriter(bos, "UTF-8");
                try {
                    writer.write(textNode);
                    writer.flush();
                    writer.close();
                    nRC = 0;
                } catch (IOException ioe) {
                    msg = ioe.getMessage();
                    Logger2.logError("IOException. " + ioe.getLocalizedMessage());
                    try {
                        fout.close();
                    } catch (IOException closeEx) {
                    }
                }
            } catch (UnsupportedEncodingException unce) {
                msg = unce.getMessage();
                Logger2.logError("UnsupportedEncodingException. " + unce.getLocalizedMessage());
            }

        } catch (FileNotFoundException ex) {
            msg = ex.getMessage();
            Logger2.logError("FileNotFoundException. " + ex.getLocalizedMessage());
        }
        textNode = null;

        String title = strings.getText("ID_TXT_PROTOCOL_CFG");
        // Message type is 0 on success and 3 when an exception message is available, otherwise 1.
        int messageType = 1;
        String text;
        if (nRC == 0) {
            text = strings.getText("ID_TXT_PROTOCOL_CREATED");
            messageType = 0;
        } else {
            text = strings.getText("ID_TXT_PROTOCOL_CREATE_ERROR");

            if (null != msg) {
                messageType = 3;
                text = text + "\n" + msg;
            }
        }
        // A message is shown in every case, success or not.
        this.messageBox.showMessage(text, messageType, title);
    }

    /**
     * Creates a dialog window of the certificate details for the given node and displays it.
     *
     * @param node - a tree node with certificate details
     */
    private void openCertDetails(CertificateInfo2 node, ValidationList pathHandler) {
        CertDetailWindow certWindow = null;
        String searchKey;

        // Null inputs are replaced by empty placeholders, so a window can always be created. A
        // missing node is logged as an error.
        if (null == pathHandler) {
            pathHandler = new ValidationList();
        }

        if (null == node) {
            Logger2.logError("Instance of CertDetailsNode is NULL!");
            node = new CertificateInfo2(null);
        }

        if (null == certWindow) {
            searchKey = node.getSearchKey();
            // Each call creates a new window.
            certWindow = controller.createCertWindow(searchKey, pathHandler, dialog);

            // The incomplete-chain flag is read from the controller after the window was created.
            if (false == controller.isChainComplete()) {
                certWindow.setChainComplete(false);
            }
            // Tracked so release() can dispose it.
            certDialogs.add(certWindow);
        }

        logger.finest("calling setCertDetailsNode() ...");
        certWindow.setCertificateInfo(node);

        if (certWindow.isVisible()) {
            certWindow.setDisplayed(false);
        }

        certWindow.setDisplayed(true);
        // The window stays above other windows, including its parent dialog.
        certWindow.setAlwaysOnTop(true);
    }

    /**
     * Processes the event for displaying all attribute certificates
     * connected to the signature. Should the signature has more than one
     * attribute certificate a dialog appears where user should select
     * a certificate to display.
     */
    protected void showAttrCertificates() {
        Logger2.logDebug("processing ...");
        CertificateInfo2 certDetailsNode = null;
        // Requires the signature node and its signature info to be set.
        CertEntryMap certEntryMap = getSignatureNode().getSignatureInfo().getCertEntries();
        if (null != certEntryMap) {
            TreeMap treeMap = certEntryMap.getEntries();

            // A null or empty map shows nothing.
            if (null != treeMap && !treeMap.isEmpty()) {
                int count = treeMap.size();
                Logger2.logDebug("number of attribute certificate = " + count);
                // With a single entry, the certificate opens directly with its own path handler,
                // and the chooser is skipped.
                if (count == 1) {
                    Set<Map.Entry> set = treeMap.entrySet();
                    // The break takes the first non-null value; with one entry the loop runs once.
                    for (Map.Entry n : set) {
                        String key = (String) n.getKey();
                        certDetailsNode = (CertificateInfo2) n.getValue();
                        if (null != certDetailsNode) {
                            Logger2.logDebug("for map key " + key + " exist a details node");
                            break;
                        }
                    }
                    if (null != certDetailsNode) {
                        openCertDetails(certDetailsNode, certDetailsNode.getPathHandler());
                    }
                } else {
                    // With several entries, the shared chooser frame is loaded with the whole map
                    // and a new dialog is created each time.
                    attrCertChooser.loadCertificates(treeMap);
                    CertChooserDialog dialog = attrCertChooser.createDialog();
                    dialog.setAlwaysOnTop(true);
                    dialog.setVisible(true);
                }
            }
        }
    }

    /**
     * Runs a thread to display an attribute certificate window
     */
    protected void startChooserThread() {
        // invokeAndWait throws when called on the event dispatch thread, where actionPerformed
        // runs. A separate thread therefore waits for showAttrCertificates to run there.
        Thread theTimer = new Thread(new AttrCertChooserThread(this, this));
        theTimer.setName("AttrCertChooser");
        // Not a daemon, so the JVM does not exit while the chooser task is pending.
        theTimer.setDaemon(false);
        theTimer.start();
    }

    /**
     * Prepares to finish the current instance of this class.
     */
    public synchronized void release() {
        // Windows are cleaned up before being disposed.
        if (!certDialogs.isEmpty()) {
            for (int i = 0; i < certDialogs.size(); i++) {
                CertDetailWindow certDialog = certDialogs.elementAt(i);
                if (null != certDialog) {
                    certDialog.cleanUp();
                    certDialog.dispose();
                    certDialog = null;
                }
            }
        }

        // Any failure to reset the tree model is ignored, for example when no signature node was
        // set.
        try {
            this.getSignatureNode().getTreeModel().reset();
        } catch (Exception e) {
        }

        if (null != this.certDialog) {
            this.certDialog.applyFontScale();
            this.certDialog = null;
        }

        // Closed once and cleared.
        if (null != chooser) {
            chooser.close();
            chooser = null;
        }

        if (null != tempComponent) {
            tempComponent.close();
        }

        // The search dialog exists only after a search, which also creates the controller.
        if (null != searchController) {
            searchController.close();
            if (null != searchDialog) {
                searchDialog.dispose();
            }
        }

        if (null != attrCertChooser) {
            attrCertChooser.cleanUp();
        }

        // Controller and strings are cleared last. Any later call that uses them fails, so the
        // instance must not be used after release().
        controller = null;
        strings = null;
        System.gc();
    }

    /**
     * Asks the user for the protocol file and appends the protocol type as extension if missing.
     *
     * @return the chosen file path or null
     */
    public String askProtocolFileName() {
        String protocolFile;
        final String defaultType = "xml";
        // The protocol type serves as both filter and extension, with xml when none is set.
        String verifyType = controller.getProtocolType();
        if (null != verifyType) {
            protocolFile = verifyType;
        } else {
            protocolFile = defaultType;
        }

        FileChooserDialog2 cfgChooser = new FileChooserDialog2(strings, messageBox);
        String filePath = cfgChooser.chooseFile(
                new ExtensionFileFilter(
                        protocolFile, strings.getText("ID_TXT_PROTOCOL_VERIFY")), null);
        if (null != filePath) {
            // With type xml, "report" becomes "report.xml" and "report.xml" is kept. The check is
            // case-sensitive, so "report.XML" becomes "report.XML.xml".
            if (!filePath.endsWith("." + protocolFile)) {
                filePath = filePath + "." + protocolFile;
            }
        }
        return filePath;
    }

    /**
     * Creates a command line to show the signed data of the current signature.
     *
     * @return command line.
     */
    private String getSignatureData() {
        CertificateInfo2 certDetailsNode = getSignatureNode().getSignatureInfo();
        // The signature index comes from the current signature info, which must be set.
        String signatureIndex = certDetailsNode.getSignatureIndex();
        if (Logger2.isDebugEnabled()) {
            Logger2.logDebug("signature index >" + signatureIndex + "<");
        }
        return NativeCommandBuilder.getInstance().displayData(controller.getSignatureOptions().getSignatureId(), signatureIndex);
    }

    /**
     * Creates a command line to show the data of a file in particular xml-reference that
     * has been chosen by a user in the combo box.
     *
     * @param refIndex XML reference index
     * @return command line
     */
    private String getXmlReferenceData(String refIndex) {
        CertificateInfo2 certDetailsNode = getSignatureNode().getSignatureInfo();
        String signatureIndex = certDetailsNode.getSignatureIndex();
        if (Logger2.isDebugEnabled()) {
            Logger2.logDebug("signature index >" + signatureIndex + "<");
            Logger2.logDebug("xml-reference index >" + refIndex + "<");
        }
        // refIndex is the reference index held by the NamedItem, not the combo box position.
        return NativeCommandBuilder.getInstance().displayXmlReference(controller.getSignatureOptions().getSignatureId(), signatureIndex, refIndex);
    }
}
