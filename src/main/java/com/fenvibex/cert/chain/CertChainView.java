/*
 * Builds and manages the Swing view of one certificate's certification path, along with the detail
 * dialogs opened from it. createChainPane asks the CertificateChain handler for the chain of the
 * current search key. It wraps either a single-branch tree from buildTree or a status label in a
 * scroll pane, and setCertificate later reuses that pane. A shared PathTreeListener reports the
 * selected tree row. openSelectedPath turns that selection into a search key or a list index;
 * fetchPathHandler sends the matching request through PathRequest and parses the XML answer, and
 * openPathWindow shows a cached CertificateDetailsDialog for it. The searchKeyActive flag is
 * shared by these steps and decides which request kind is built.
 */
package com.fenvibex.cert.chain;

import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.logging.Log;
import com.fenvibex.res.CustomTreeUI;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateChain;
import com.fenvibex.xml.certificate.XmlParser;

import java.awt.Color;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class CertChainView 
{
    private VerificationFrame context = null;
    private LanguageManager texts = null;
    private SwingUiHelper resources = null;
    private CertificateDetailsDialog detailsWindow = null;
    
    private Certificate2 certificate = null;     
    private DefaultTreeModel treeModel = null;
    private DefaultMutableTreeNode rootNode = null;
    
    /**
     * Source of the chain for createChainPane and setCertificate, and of the signer index for
     * index-based requests.
     */
    private CertificateChain pathHandler = null;    
    private PathTreeListener selectionListener = null;
    private String searchKey = null;
    private JLabel statusLabel = null;
    /**
     * Raw map from "path-" plus a certificate's string form to its CertificateDetailsDialog; keys
     * are kept in string order.
     */
    private TreeMap pathWindows = null;
    
    private JTree tree = null; 
    private JScrollPane scrollPane = null;    
    /**
     * Recomputed by createChainPane, setCertificate and hasChainCertificates, so its value
     * reflects whichever of them ran last.
     */
    private boolean hasChain = true;
    /**
     * True makes fetchPathHandler request by search key, false by signer and certificate index.
     */
    private boolean searchKeyActive = true;

    /**
     * Creates a new instance
     * @param code - a search key of certificate
     * @param path - a text pane handed to the tree selection listener
     * @param handler - a certification path handler
     * @param context - a main window frame
     * @param window - a certificate details dialog
     */
    protected CertChainView(String code, JTextPane path, CertificateChain handler,
                                VerificationFrame context, CertificateDetailsDialog window) 
    {
        this.hasChain = false;
        this.context = context;
        this.resources = this.context.getImageLoader();
        this.texts = this.context.getStrings();
        this.detailsWindow = window;
        
        // Any non-null code, even an empty one, turns search-key mode on here; createChainPane
        // later turns it off for an empty key.
        if (null != code) {
            this.setSearchKey(code);
            this.searchKeyActive = true;
        }
        else {
            this.searchKeyActive = false;
        }
        
        // One listener instance is attached to every tree that buildTree creates, so the selection
        // state lives here and not in a tree.
        this.selectionListener = new PathTreeListener(path, this.context,this.detailsWindow);
        this.pathHandler = handler;
        this.pathWindows = new TreeMap();
        
        this.statusLabel = new JLabel();
        
        // This label is the pane content whenever no chain is found; setCertificate and resetView
        // change its text later.
        String labelTxt = this.texts.getText("ID_TXT_ERROR_NO_DATA");
        this.statusLabel.setText(labelTxt);                
        this.hasChain = false;
    }
    
    
    /**
     * Sets a search key for a certificate at a certification path
     * @param index - a search key of certificate
     */
    public void setSearchKey(String index)
    {
        this.searchKey = index;        
    }
    
    
    /**
     * Retrieves a search key for a certificate at a certification path
     * @return a search key of certificate
     */
    public String getSearchKey() 
    {
        return this.searchKey;
    }


    /**
     * Creates a certification path's view for a selected certificate
     * @return a certification path's view
     */
    public JScrollPane createChainPane()
    {
        String key = this.getSearchKey();
        if (null != key) {
            // An empty key is treated as no key: it becomes null and search-key mode is switched
            // off before getChain is called.
            if (key.length() == 0) {
                key = null;
                this.searchKeyActive = false;
            }
        }
        if (Log.isDebugEnabled()) {
            Log.debug("creates chain's tree for the certificate with search key = " + key);
        }  
                
        // create the chain certificates for this certificate.
        Vector chain = null;
        if (null != this.pathHandler) {            
            chain = this.pathHandler.getChain(key);
            // An empty chain is not an error here; the map lookup only adds a debug line when the
            // key is unknown to the handler.
            if (chain.isEmpty()) {
                Map certMap = pathHandler.getChainMap();
                if ( false == certMap.containsKey(key)) {
                    if (Log.isDebugEnabled()) {
                        Log.debug("! chain certificates not embodied in the path handler for the search key = " + key);
                    }
                }
            }
        }
        else {
            // Without a handler the empty vector sends the view to the status-label branch below.
            chain = new Vector<Certificate2>();
        }
        
        
        // A non-empty chain becomes a tree; otherwise the pane shows the status label, for example
        // the no-data text set in the constructor.
        if ( false == chain.isEmpty() ) {
            if (Log.isDebugEnabled()) {
                Log.debug("path with  chain's certificates for the search key = " + key);
            }            
            this.hasChain = true;
            this.scrollPane = this.createPathPane(chain);
        } 
        else {
            if (Log.isDebugEnabled()) {
                Log.debug(" !path without chain's certificates for the search key = " + key);
            }
            this.hasChain = false;
            this.scrollPane = new JScrollPane();           
            this.scrollPane.setViewportView(this.statusLabel);
        }
        // Kept in the field because setCertificate later puts a tree into this same pane.
        return this.scrollPane;
    }    


    /**
     * Appends a selected certificate as a root path element
     */
    public synchronized void setCertificate(Certificate2 certificate)
    {
        // A null certificate leaves the view and the stored certificate unchanged.
        if (null != certificate){
            
            Vector pathCerts = null;
            this.certificate = certificate;
            int group = this.getCertificate().getGroup();
            if (Log.isDebugEnabled()) {
                Log.debug("Certificate group = " + group);
            }
            
            // Group 0 switches the status label to the root-certificate text.
            if ( group == 0) { 
                String rootTxt = this.texts.getText("ID_TXT_CERT_ROOT");
                if (null != this.statusLabel) {                                 
                    this.statusLabel.setText(rootTxt);
                }
            }
            
            // Only acts when the handler has no chain certificates: it stores this certificate as
            // the single element and shows it as a one-node tree. It needs a non-null pathHandler
            // and a scrollPane created earlier by createChainPane.
            Vector chain = this.pathHandler.getChainCertificates();
            if (chain.isEmpty() ) {
                if (Log.isDebugEnabled()) {
                    Log.debug("without chain certs ... ");
                }
                chain.add(this.getCertificate());            
                this.pathHandler.setChainCertificates(chain);
                this.tree = this.buildTree(chain);
                this.scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);                
                this.scrollPane.setViewportView(this.tree);
                this.hasChain = true;
            }
        }
    }


    /**
     * Retrieves a selected certificate as a root path element
     */
    public synchronized Certificate2 getCertificate()
    {
        return this.certificate;
    }    
    
    
    /**
     * Returns true if a row other than the first one is selected in the path tree,
     * otherwise returns false
     */    
    public boolean hasChainCertificates()
    {
        // Row 0 (the root) or -1 (nothing selected) gives false; any deeper row, such as row 2,
        // gives true, and the result is also stored in hasChain.
        if (    ((this.selectionListener.getSelectedRow()) == 0) 
             || ((this.selectionListener.getSelectedRow()) == -1) ) {
            this.hasChain = false;
        }
        else{
            this.hasChain = true;
        }
        return this.hasChain;       
    }
    
    
    /**
     * Returns a true if for a certificate a search key is active, otherwise returns false
     * 
     */
    public boolean isSearchKeyActive(){
        return this.searchKeyActive;
    }


    /**
     * Opens a certificate details dialog window for a selected certificate
    */
    public void openSelectedPath()
    {
        // Expects a certificate to be selected in the tree.
        Certificate2 certificate = this.selectionListener.getSelectedCertificate();
        String label = certificate.getSearchKey(); 
        logDebug(" search key of selected path certificate = \"" + label + "\"");    
        
        // A non-empty search key selects search-key mode; a null or empty one falls back to the
        // certificate's list index.
        if (null != label) {
            if (label.length() == 0) {
                label = null;
                this.searchKeyActive = false;
            } else {
                this.searchKeyActive = true;
            }
        }         
        else {
            this.searchKeyActive = false;
        }
        
        // use the search key, or the list index if no search key is active
        CertificateChain handler = null;
        String key = null;
        String listIndex = null;
        if (true == this.isSearchKeyActive()) {
            key = label;
        }
        else {
            listIndex = certificate.getIndex();
            key = listIndex;            
        }
        logDebug(" search key(index) of path certificate = " + key);
        
        // find the certificate and its chain
        handler = this.fetchPathHandler(key);        
        
        // The handler is passed on even when the request failed and fetchPathHandler returned
        // null.
        this.openPathWindow(handler, certificate);
    }
    
    
    /**
     * Writes logging data if a debug log level is active
     */
    private void logDebug(String message)
    {
        if (Log.isDebugEnabled()) {
            // The class name is joined directly to the message, which is why the messages passed
            // in start with a space.
            Log.debug(this.getClass().getName() + message);
        }        
    }    


    /**
    * Opens a certificate path dialog window for a selected certificate.
    */
    public synchronized void openPathWindow(CertificateChain handler, Certificate2 cert)
    {
        String key = cert.getSearchKey();
        // The dialog cache key is built from the certificate's string form, so certificates with
        // the same string share one dialog.
        String paneKey = "path-" + cert; 
        
        // Both branches create a dialog only when none exists for the key; after that the cached
        // dialog is reused with the handler it was created with.
        if( this.pathWindows.isEmpty() ) {
            this.pathWindows.put(paneKey, new CertificateDetailsDialog(key, handler, this.context, this.detailsWindow));
        } 
        else {
            if(! this.pathWindows.containsKey(paneKey) ) {
                this.pathWindows.put(paneKey, new CertificateDetailsDialog(key, handler, this.context,  this.detailsWindow));
            }
        }
        
        // set a current selected certificate
        CertificateDetailsDialog window = (CertificateDetailsDialog)this.pathWindows.get(paneKey);
        // The cached dialog is given the newly selected certificate each time.
        window.setCertificate(cert);        
        // An already visible dialog is hidden and shown again, then kept above other windows.
        if(window.isVisible()) {
            window.setVisible(false);
        }
        window.setVisible(true);
        window.setAlwaysOnTop(true);
    }


    /**
     * Requests the certification path of a certificate
     * @param index - a search key or a list index of certificate
     */
    public CertificateChain fetchPathHandler(String index) 
    {
        CertificateChain handler = null;
        PathRequest requester = this.context.getStatus();
        // The payload held by the frame's PathRequest is passed as the first argument of both
        // request kinds.
        String gangLeichDeBuch = requester.getPayload();
        String xmlResult = null;        
        
        String certIndex = null;
        String sigIndex = null;
        String xmlReq = null;
        String fileName = null;
        
        try {
            // Index mode combines the handler's signer index with the given certificate index; the
            // file name only labels the logged XML answer.
            if (false == this.isSearchKeyActive()) {                
                sigIndex = this.pathHandler.getSignatureIndex();
                certIndex = index;                
                xmlReq = NativeCommandBuilder.getInstance().getCertPathBySignerIndex(
                                                    gangLeichDeBuch, sigIndex, certIndex);                
                fileName = "certDetailsPath-SigInd-" + sigIndex + "CertInd-" + certIndex;
                logDebug(" path request for certificate's index =  " + certIndex);
            }
            else {
                String searchKey = index;
                xmlReq = NativeCommandBuilder.getInstance().getCertPath(gangLeichDeBuch, searchKey);                
                fileName = "certDetailsPath_" + searchKey;
                logDebug(" path request for certificate's search key =  " + searchKey);
            }            
            logDebug(xmlReq);
            
            // The request goes to the native layer, and the answer is XML text or null.
            xmlResult = requester.commitRequest(xmlReq);            
            if (xmlResult != null) {
                this.resources.logXmlData(xmlResult, fileName);
                // A "<FAILED/>" answer, compared without case, shows the chain-not-full message
                // with type 3 and leaves handler null.
                if (xmlResult.equalsIgnoreCase("<FAILED/>")) {
                    // message on "certificate chain is not full"
                    String message = this.texts.getText("ID_TXT_CERT_CHAIN_NOT_FULL");                            
                    this.resources.showMessageWithTitle(message, 3,
                            this.texts.getText("ID_TXT_CERT_DETAILS"));
                
                }  
                else {                 
                    XmlParser pathParser = new XmlParser(XmlParser.TYPE_CHAIN);
                    // The handler is taken from the parser before parse runs, and in index mode it
                    // is given the index and the signer index; certIndex must be a decimal integer
                    // for parseInt.
                    handler = pathParser.getResult();
                    if (false == this.isSearchKeyActive()) {
                        handler.setIndex(Integer.parseInt(certIndex));
                        handler.setSignerIndex(sigIndex);
                    }
                    pathParser.parse(xmlResult);
                    // When the parser yields no result, an empty CertificateChain is returned
                    // instead of null.
                    if (null == handler) {
                        handler = new CertificateChain();
                        logDebug(" path handler is NULL for certificate index =  " + index);
                    }
                }                
            }            
        }
        catch (UnsatisfiedLinkError ex)
        {
            // Only a native linking error is caught and shown as a message; other exceptions reach
            // the caller.
            this.resources.showMessageWithTitle(ex.getMessage
                    () , 3, this.texts.getText("ID_TXT_CERT_DETAILS"));
        }
        // Null when the answer was null, "<FAILED/>" or a linking error occurred.
        return handler;
    }


    /**
     * Creates a certification path's GUI element
     * @param chain - a vector of path certificates
     * @return a certification path's view
     */
    public JScrollPane createPathPane(Vector chain)
    {
        // A local pane; createChainPane stores the returned pane in the field.
        JScrollPane scrollPane = new JScrollPane();
        this.tree = this.buildTree(chain);
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setViewportView(this.tree);
        return scrollPane;
    }  

    
    /**
     * Builds a tree of the path certificates, each certificate being
     * the child of the one before it.
     * @param certificates - a vector of path certificates
     * @return a tree of the certification path
     */
    public JTree buildTree(Vector certificates)
    {
        // custom UI for drawing the lines of the tree structure
        CustomTreeUI treeUi = new CustomTreeUI();
        // The custom line UI is prepared here but installed below only when running on Linux.
        treeUi.setLineColor(this.resources.getBackgroundColor());
 
        DefaultMutableTreeNode node = null;
        DefaultMutableTreeNode nextNode = null;
        int velem = 0;
        int size = 0;
        int level = 0;
        int pathIndx = 0;
        
        // Each certificate becomes the child of the one before it, so chain [A, B, C] gives root
        // A, child B and grandchild C, one node per row. With an empty vector, rootNode keeps
        // whatever a previous build left in it.
        if( false == certificates.isEmpty()) {
            size = certificates.size();
            Object[] pathNodes = new Object[size]; 
            
            for ( pathIndx = 0; pathIndx < size; pathIndx++) {
                Certificate2 certificate = (Certificate2)certificates.elementAt(pathIndx);
                certificate.setTexts(this.texts);
                
                if( velem == 0 ) { 
                    this.rootNode = new DefaultMutableTreeNode(certificate);                    
                    node = this.rootNode;
                    pathNodes[0] = this.rootNode;
                }
                else {
                    nextNode = new DefaultMutableTreeNode(certificate); 
                    node.add(nextNode); 
                    node = nextNode;
                    pathNodes[pathIndx] = node;                    
                }
                velem++;
            }            
        }
        this.treeModel = new DefaultTreeModel(rootNode);
        
        JTree tree = new JTree(this.treeModel);      
        if (true == this.resources.isLinux())
        {
            tree.setUI(treeUi);
        }
 
        // Each tree gets its own renderer, bound to the same frame.
        tree.setCellRenderer(new CertCellRenderer(this.context));
        tree.setShowsRootHandles(true);
        tree.setEditable(false);
        // Matches the 35-pixel height the renderer sets on each cell.
        tree.setRowHeight(35);
        
        tree.addTreeSelectionListener(this.selectionListener);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setRootVisible(true);
        // Selecting row 0 selects the root, so the shared listener sees a selection as soon as the
        // tree is built.
        tree.setSelectionRow(0);  
        
        Color color = this.resources.getBackgroundColor();
        return tree;
    }    
    
    /**
     * <b>Resets the status label, the selection listener and the path windows</b>
     *
     */
    public void resetView()
    {
        if (null != this.statusLabel) {
            String labelTxt = this.texts.getText("ID_TXT_ERROR_NO_DATA");
            this.statusLabel.setText(labelTxt);            
        }
        
        if (null != this.selectionListener) {
            // Clears the selection state that hasChainCertificates and openSelectedPath read.
            this.selectionListener.reset();
        }
         
        // Needs pathWindows to still exist, so it must come before disposePathWindows.
        refreshPathWindows();
    }
    
    
    /**
     * Refreshes the strings of all path windows
     */
    public void refreshPathWindows()
    {
        if( false == this.pathWindows.isEmpty()) {
            CertificateDetailsDialog window = null;
            for (Iterator it = this.pathWindows.entrySet().iterator(); it.hasNext();) {
                
                Map.Entry entry = (Map.Entry) it.next();
                String key = entry.getKey().toString();
                window = (CertificateDetailsDialog)entry.getValue();                
                // Each cached dialog reloads its texts, so a language change reaches open and
                // hidden dialogs alike.
                window.refreshLabels();
            }
        }    
    }
    
    
    /**
     * Disposes all windows created for a selected certificate
     */
    public void disposePathWindows()
    {
        if( (this.pathWindows != null) && (false == this.pathWindows.isEmpty())) {
            CertificateDetailsDialog window = null;
            for (Iterator it = this.pathWindows.entrySet().iterator(); it.hasNext();) {
                
                Map.Entry entry = (Map.Entry) it.next();
                String key = entry.getKey().toString();
                window = (CertificateDetailsDialog)entry.getValue();                
                window.dispose();
            }
            // After the dialogs are disposed the map is cleared and then dropped; the null at the
            // end is set in every case.
            this.pathWindows.clear();
        } 
        this.pathWindows = null;
    }

    
    /**
     * Closes all windows created for a selected certificate
     */
    public void closePathWindows()
    {
        // Disposes the dialogs but keeps them in the map, so openPathWindow shows the same
        // instances again later.
        if( (null != this.pathWindows) && ( false == this.pathWindows.isEmpty() )) {
            CertificateDetailsDialog window = null;
            for (Iterator it = this.pathWindows.entrySet().iterator(); it.hasNext();) {
                
                Map.Entry entry = (Map.Entry) it.next();
                String key = entry.getKey().toString();
                window = (CertificateDetailsDialog)entry.getValue();                
                window.dispose();
            }
        } 
    }    
}
