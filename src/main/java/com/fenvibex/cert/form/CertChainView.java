package com.fenvibex.cert.form;

import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.CustomTreeUI;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.cert.ValidationList;
import com.fenvibex.xml.certvalidation.XmlDataReader;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * Builds the tree to display the certification path.
 * The class also manages the listeners of the built tree.
 */
public class CertChainView {

    /**
     * Reference to the main frame class. It is passed via the constructor
     * to get access to language resources and UI properties.
     */
    private VerifyFrame context = null;

    /**
     * Reference to currently active language resources.
     */
    private LanguageManager textResources = null;

    /**
     * Reference to currently active UI properties.
     */
    private UiSettings settings = null;

    /**
     * Parent window for displaying a certificate.
     */
    private CertDetailWindow chainWindow = null;

    /** Reference to the currently selected certificate. */
    private CertificateInfo2 certificate = null;

    /**
     * Represents the data model of the tree, which is passed to the tree constructor.
     */
    private DefaultTreeModel treeModel = null;

    /** 
     * Root node of the created tree.
     * Displays the top certificate in the path.
     */
    private DefaultMutableTreeNode rootNode = null;

    /**
     * Handles the certificate paths for the search keys.
     */
    private ValidationList pathHandler = null;

    /**
     * It is assigned as selection listener to the created trees.
     */
    private CertSelectionHandler detailsHandler = null;

    /** 
     * The search key, which identifies the required certification path.
     */
    private String searchKey = null;

    /** Text message displayed in case there are no path data for a search key. */
    private JLabel emptyLabel = null;

    /**
     * It handles a set of shown windows, which display details
     * about certificates of the path.
     */
    private TreeMap detailWindows = null;

    /**
     * It displays the certification path and manages selection of its certificates.
     */
    private JTree tree = null;

    /** The window, which includes the tree of the certification path. */
    private JScrollPane scrollPane = null;

    /** Shows whether a certification path collected or not. */
    private boolean chainFound = true;

    /** A flag of using a search key for building the certification path. */
    private boolean searchKeyUsed = true;

    /**
     * Constructor, initializes an instance of this class.
     * @param key The certificate search key.
     *        It can be used for referring the certification path.
     * @param view The text panel where the certificate properties are rendered.
     * @param handler The handler of the certification paths.
     * @param context Main form of the application.
     * @param window Parent window with certification paths.
     */
    protected CertChainView( String key, JTextPane view, ValidationList handler,
    						 VerifyFrame context, CertDetailWindow window ) {
        // chainFound stays false until createChainView or setCertificate finds at least one
        // certificate.
        this.chainFound = false;
        this.context = context;
        this.settings = this.context.getResources();
        this.textResources = this.context.getTexts();
        this.chainWindow = window;
		// A null key means the path is later requested by the certificate's index key instead of a
		// search key.
		if (null != key) {
	        setSearchKey(key);
		    this.searchKeyUsed = true;
		}
		else {
		    this.searchKeyUsed = false;
		}
		// One selection handler is shared by every tree this view builds, and hasPath reads its
		// path node id.
		this.detailsHandler = new CertSelectionHandler(view, this.context, this.chainWindow);
 	    this.pathHandler = handler;
 	    this.detailWindows = new TreeMap();
 	    this.emptyLabel = new JLabel();
 	    // The no-data text is set here and again in refresh, so it follows the active language.
 	    String txtNOData = this.textResources.getText("ID_TXT_ERROR_NO_DATA");
		this.emptyLabel.setText(txtNOData);
		this.chainFound = false;
    }
    
    /**
     * Assigns a specified name to a search key.
     * @param key The search key for the required path.
     */
    public void setSearchKey(String key) {
        this.searchKey = key;
    }
    
    /**
     * Returns the search key of the active certification path.
     * @return The search key, which has been assigned to the active certification path.
     */
    public String getSearchKey() {
        return this.searchKey;
    }
    
	/**
	 * Creates a tree for a certificate chain identified by the search key.
	 * @return The scroll pane with the tree, or with the no-data label if no certificates were found.
	 */
	public JScrollPane createChainView() {
        // An empty key counts as no key: it is passed on as null and searchKeyUsed is cleared. A
        // key that is already null leaves searchKeyUsed unchanged.
        String key = getSearchKey();
        if (null != key) {
            if (0 == key.length()) {
                key = null;
                this.searchKeyUsed = false;
            }
        }
        if (Logger2.isDebugEnabled())
		    Logger2.logDebug("creates chain's tree for the certificate with search key = " + key);
		    
		Vector includedCertificates = null;
		if ( null != this.pathHandler ) {
		   // The returned list is used without a null check, so getOrCreateList must always return
		   // a list.
		   includedCertificates = this.pathHandler.getOrCreateList(key); 
		   if (true == includedCertificates.isEmpty()) {
	            // This check only logs. An empty list leads to the no-data label either way.
	            if (false == this.pathHandler.getByPath().containsKey(key)) {
    		        if (Logger2.isDebugEnabled()) 
				        Logger2.logDebug("! chain certificates not embodied in the path handler for the search key = " + key );
				}
		   }
		}
		else
		    includedCertificates = new Vector();
		    
        // Each call replaces scrollPane with a new pane, so callers must add the returned pane and
        // not keep an older one.
        if ( false == includedCertificates.isEmpty() ) {
    	 if (Logger2.isDebugEnabled()) 
    	 	Logger2.logDebug("path with  chain's certificates for the search key = " + key );
         this.chainFound = true;
         this.scrollPane = buildScrollPane(includedCertificates);
       }
       else {
	        if (Logger2.isDebugEnabled())
    	        Logger2.logDebug(" !path without chain's certificates for the search key = " + key );
    	        
            this.chainFound = false;
    	    this.scrollPane = new JScrollPane();
    	    this.scrollPane.setViewportView(this.emptyLabel);
       }
	   return this.scrollPane;
	}

	/**
	 * createChainView must have run first, because the existing scrollPane is reused. A non-null
	 * path handler is also required. A null certificate is ignored.
	 */
	public synchronized void setCertificate(CertificateInfo2 certificate) {
	    if ( null != certificate ) {
			CertificateInfo2 certInfo = null;
			this.certificate = certificate;
			certInfo = getCertificate();
			int group = certInfo.getGroup();
			if (Logger2.isDebugEnabled()) 
				Logger2.logDebug("Certificate group = " + group);
				
			// Group 0 swaps the no-data text for the root certificate text, which only shows while
			// the label is displayed.
			if ( group == 0) {
				 String txtGroup = this.textResources.getText("ID_TXT_CERT_ROOT"); 
			     if ( null != this.emptyLabel )
				    this.emptyLabel.setText(txtGroup);
				    
			}
		    // Without chain certificates the certificate itself is rendered.
            Vector certList = this.pathHandler.getItemList();
            // Only an empty item list gets the certificate itself as a one-node tree, and the list
            // is written back to the handler. A non-empty list is left as it is, and chainFound
            // keeps its value.
            if ( true == certList.isEmpty() ) {
				if (Logger2.isDebugEnabled())
    				Logger2.logDebug("without chain certs ... ");
    				
    		    certList.add(getCertificate());
    		    this.pathHandler.setItemList(certList);
    		    this.tree = createChainTree(certList);
                this.scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                this.scrollPane.setViewportView(this.tree);
        	    this.chainFound = true;
			}
	    }
	}
	
	public synchronized CertificateInfo2 getCertificate() {
		return this.certificate;
	}

    /**
     * Checks whether the certification path found or not.
     * @return True -- the certification path found and false otherwise.
     */
    public boolean hasPath() {
		// Overwrites whatever createChainView stored. Path node ids 0 and -1 mean no further path;
		// any other id means one exists. For example, id 3 gives true and id 0 gives false.
		if ((false == (0 == this.detailsHandler.getIndex()))
			&&	(false == (-1 == this.detailsHandler.getIndex())))
			this.chainFound = true;
		else
			this.chainFound = false;
		
		return chainFound;
    }

    /**
     * Checks whether the search key should be used or not.
     * @return True -- if a search key used and false otherwise.
     */
    public boolean isSearchKeyUsed() {
       return this.searchKeyUsed;
    }

	/**
	 * Displays the path assigned to the selected certificate.
	 */
	public void showSelectedPath() {
		// A certificate must have been selected in the tree first, because getSelectedCertificate
		// returns null until a selection event.
		CertificateInfo2 selectedCert = this.detailsHandler.getSelectedCertificate();
		String key = selectedCert.getSearchKey();
	    logDebug( " search key of selected path certificate = \"" + key + "\"");
		// A non-empty search key requests the path by that key. A null or empty key requests it by
		// the selected certificate's index key within the current path handler.
		if ( null != key ) {
		   if (0 == key.length()) {
			  key = null;
			  this.searchKeyUsed = false;
		   }
		   else
	     	  this.searchKeyUsed = true;					
		}
		else
			this.searchKeyUsed = false;
		    
	    String certIndex = null;
	    if ( true == isSearchKeyUsed() )
	    	certIndex = key;
	    else
	    	certIndex = selectedCert.getIndexKey();
	    	
	    logDebug(" search key(index) of path certificate = "+ certIndex);
	    	
		ValidationList certGroup = null;
		// This may be null after a failed native query. It is passed on to the window unchecked.
		certGroup = fetchChainHandler(certIndex);
		showCertificateWindow(certGroup, selectedCert);
	}

    /**
     * Adds a specified text to the write debug info routine.
     * @param string A text, which shall be added to the value used by the log routine.
     */
	private void logDebug( String string ){
		// The class name is prepended without a separator, so most messages start with a space.
		if ( Logger2.isDebugEnabled() ) {
			 StringBuffer buffer = new StringBuffer();
			 buffer.append(getClass().getName());
			 buffer.append(string);
			 Logger2.logDebug(buffer.toString());
		 }
	}
	
    synchronized public void showCertificateWindow(ValidationList certGroupObj, CertificateInfo2 selectedCert) {
        ValidationList chain = certGroupObj;
    	CertificateInfo2 info = selectedCert;
        String key =  info.getSearchKey();
        CertDetailWindow certWindow = null;
	    String index = null;
	    // Windows are cached under "path-" plus the certificate's string form, so the same
	    // certificate reopens its existing window. The chain passed on later calls is not applied
	    // to an existing window.
	    index = "path-" + info;
	    if (true == this.detailWindows.isEmpty()) {
		    this.detailWindows.put(index, new CertDetailWindow(key, chain, this.context, this.chainWindow));
	    }
		else 
		if (false == this.detailWindows.containsKey(index)) {
			this.detailWindows.put(index, new CertDetailWindow(key, certGroupObj, this.context,this.chainWindow));
		}
		certWindow = (CertDetailWindow) detailWindows.get(index);
        certWindow.showCertificate(info);
        // Hiding and showing again re-displays a window that is already open.
        if ( true == certWindow.isVisible()) {
	        certWindow.setVisible(false);
        }
        certWindow.setVisible(true);
        certWindow.setAlwaysOnTop(true);
    }
	
	/**
	 * Returns null when the native layer returns null, when it reports <FAILED/>, or when the
	 * native library is not linked. searchKeyUsed decides whether key is treated as a certificate
	 * index or as a search key.
	 */
	public ValidationList fetchChainHandler( String key ) {		
		ValidationList handler = null;
		CertPathSource source = this.context.getLogPanel();
		String request = null;
		String cacheIndex = null;
		String pathHandle = null;
		String index = null;
	    try {
		if ( false == isSearchKeyUsed() ) {
		    pathHandle = this.pathHandler.getLabel();
		    index = key;
            request = NativeCommandBuilder.getInstance().getCertPathBySignerIndex(source.getValue(),pathHandle,index);
			// For example, label "L" and index "2" give "certDetailsPath-SigInd-LCertInd-2", and
			// search key "K" gives "certDetailsPath_K".
			cacheIndex = "certDetailsPath-SigInd-" + pathHandle + "CertInd-" + index; 
			logDebug(" path request for certificate's index =  " + index);
		}
		else {
			// Requests the path by the certificate's search key.
			String certIndex = key;
			request = NativeCommandBuilder.getInstance().getCertPath(source.getValue(),certIndex);
	        cacheIndex = "certDetailsPath_" +  certIndex;
	        logDebug(" path request for certificate's search key =  " + certIndex);
		}
		logDebug(request);
    	// Queries the path data from the native layer.
		String result = source.queryNative(request);
		if ( null != result ) {
			 // The raw result is stored before the failure check, so failure replies are stored
			 // too.
			 this.settings.logXmlData(result, cacheIndex);
			 // In case of failure.
 			 if ( result.equalsIgnoreCase("<FAILED/>") ) {
			     String failedText = this.textResources.getText("ID_TXT_CERT_CHAIN_NOT_FULL");
				 this.settings.showMessage(failedText, 3, this.textResources.getText("ID_TXT_CERT_DETAILS"));				 
			 }
			 else {
		 		 // Loads certificate's path data into the data object.
		 		 XmlDataReader reader = new XmlDataReader(1);
				 handler = reader.getCertificateGroups();
				 
				 if ( false == isSearchKeyUsed() ) {
					  // In index mode the key must be a decimal integer. Otherwise parseInt throws
					  // NumberFormatException, which is not caught here.
					  handler.setCount(Integer.parseInt(index));
					  handler.setLabel(pathHandle);
				 }

				 reader.load(result);
				 if ( null == handler ) {
					 handler = new ValidationList();
					 logDebug(" path handler is NULL for certificate index =  " + key);
				 }
		    }
		}
		}
		catch(UnsatisfiedLinkError uex) {
			// Only UnsatisfiedLinkError is caught here; any other error reaches the caller.
			this.settings.showMessage(uex.getMessage(), 3, this.textResources.getText("ID_TXT_CERT_DETAILS"));
		}
	    return handler;	
	}
    /**
     * Driver of the tree building routine.
     * Also sets up the viewport for the built tree.
     * @param itemList A collection of nodes, which build the tree.
     * @return Represents the created tree. 
     */
    public JScrollPane buildScrollPane(Vector itemList) {
        JScrollPane chainPane = new JScrollPane();
        // Also replaces this.tree, so the tree from an earlier call is no longer referenced.
        this.tree = createChainTree(itemList);
        chainPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        chainPane.setViewportView(this.tree);
        return chainPane;
    }
    /**
     * Creates a tree for a specified chain of certificates.
     * @param nodeItems A collection of nodes, which build the tree.
     * @return Simply returns the generated certification path.
     */
	public JTree createChainTree( Vector nodeItems ) {
	    // The list is ordered from the top certificate down. Each entry becomes the only child of
	    // the one before, so [A, B, C] gives the chain A > B > C.
	    CustomTreeUI treeUI = new CustomTreeUI();	
	    treeUI.setStyle(this.settings.getStyle());

        CertificateInfo2 certificate = null;
		DefaultMutableTreeNode parentNode = null;
        DefaultMutableTreeNode leafNode = null;
		int i = 0;
		// With an empty list rootNode is not reset, so the model gets the previous root, or null
		// on the first call.
		if ( false == nodeItems.isEmpty() ) {
		   Object[] nodes = new Object[nodeItems.size()];
		   while (i < nodeItems.size() ) {
	   			   certificate = (CertificateInfo2) nodeItems.elementAt(i);
     		   // Each certificate receives the current language resources before it is placed in
     		   // the tree.
     		   certificate.setLanguage(this.textResources);
    		       		   
    		   if ( i==0 ) {
          	       parentNode = new DefaultMutableTreeNode(certificate);
         	       this.rootNode = parentNode;
         	       nodes[0] = this.rootNode;
        	   }
        	   else {
        		  leafNode = new DefaultMutableTreeNode(certificate);
        		  parentNode.add(leafNode);
        		  // Each further certificate is a child of the previous one.
        		  parentNode = leafNode;
        		  nodes[i] = parentNode;
        	   }
        	   i = i + 1;
		   }
    	 }
		 this.treeModel = new DefaultTreeModel(this.rootNode);
		 JTree certTree = new JTree(this.treeModel);
		 if ( true == this.settings.isCustomUi() )
		      certTree.setUI(treeUI);
		 CertTreeCellRenderer renderer = new CertTreeCellRenderer(this.context);
		 certTree.setCellRenderer(renderer);
		 certTree.setShowsRootHandles(true); 
		 certTree.setEditable(false); // Restricts the state modification of the tree elements.
	     // This matches the 35-pixel cell height set by the renderer and its 32x32 icons.
	     certTree.setRowHeight(35);
		 // Adds selection listener.
		 certTree.addTreeSelectionListener(this.detailsHandler);
		 certTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		 // Defines if the root of the tree should be visible or not.
		 certTree.setRootVisible(true); 
		 // Sets selection to the root element.
		 certTree.setSelectionRow(0);
		 this.settings.getStyle();
		 return certTree;
	  }
	
	/**
	 * Provides interfaces to refresh this UI module.
	 */
	public void refresh(){
		if (null != this.emptyLabel) {
		    String txtNOData = this.textResources.getText("ID_TXT_ERROR_NO_DATA");
			this.emptyLabel.setText(txtNOData);
		}
		
		if ( null != this.detailsHandler)
			this.detailsHandler.refresh();
		
		refreshWindows();
	}

    /**
     * Refreshes the resources of all elements of the window.
     */
	public void refreshWindows()
	{
		// Must not run after releaseWindows, which sets the map to null.
		if ( false == this.detailWindows.isEmpty() ) {
		   Set entry = this.detailWindows.entrySet();
		   Map.Entry mapEntry = null;
		   CertDetailWindow certWindow = null;
		  for ( Iterator i = entry.iterator(); i.hasNext();  ) {
			    mapEntry= (Map.Entry) i.next();
			    Object key = mapEntry.getKey();
			    String index =  key.toString();
		        certWindow= (CertDetailWindow) this.detailWindows.get(index);
		        certWindow.reload();
		      }
		  }
	}
	/**
	 * Disposes all windows and drops the map. refreshWindows and showCertificateWindow need a map,
	 * so they cannot be used afterwards.
	 */
	public void releaseWindows()
	{
		if ( null != this.detailWindows ) {
		  if ( false == this.detailWindows.isEmpty() ) {
		   Set entry = this.detailWindows.entrySet();
		   Map.Entry mapEntry = null;
		   CertDetailWindow certWindow = null;
		  for ( Iterator i = entry.iterator(); i.hasNext();  ) {
			    mapEntry= (Map.Entry) i.next();
			    Object key = mapEntry.getKey();
			    String index =  key.toString();
		        certWindow= (CertDetailWindow) this.detailWindows.get(index);
		        certWindow.dispose();
		   }
		   this.detailWindows.clear();
		  }
		}
		this.detailWindows = null;
	}

	/**
	 * Disposes all open child windows of the application.
	 */
	public void disposeWindows()
	{
		// Disposes the windows but keeps them cached, so showCertificateWindow later shows the
		// cached instances again.
		if ( null != this.detailWindows ) {
		   if ( false == this.detailWindows.isEmpty() ) {
		   Set entry = this.detailWindows.entrySet();
		   Map.Entry mapEntry = null;
		   CertDetailWindow certWindow = null;
  		  for ( Iterator i = entry.iterator(); i.hasNext();  ) {
			    mapEntry= (Map.Entry) i.next();
			    Object key = mapEntry.getKey();
			    String index =  key.toString();
		        certWindow= (CertDetailWindow) this.detailWindows.get(index);
		        certWindow.dispose();
		  }
		  }
		}
	}
}
