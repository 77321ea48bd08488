package com.fenvibex.cert.form;

import java.awt.Font;
import java.util.Vector;

import javax.swing.JTextPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.accessibility.UiTheme;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.certvalidation.CertificateFormatter;

/**
 * Handles selections of a certificate within the certification path tree.
 * Refreshes the details view if another certificate is selected by the user
 * and loads it with the properties of the selected certificate.
 */
public class CertSelectionHandler implements TreeSelectionListener {
    
    /**
     * Reference to currently active language resources.
     * It is used to get the texts to be rendered on the UI.
     */
    private LanguageManager textResources = null;
    
    /** Reference to a selected certificate. */
    private CertificateInfo2 selectedCertificate = null;
    
    /**
     * Reference to the main window of the application.
     */
    private VerifyFrame context = null;
        
    /**
     * Instance of the child window.
     */
    private CertDetailWindow chainWindow = null;
    
    /** 
     * Panel, which displays certificate properties.
     */
    private JTextPane detailsPane = null;
    
    /**
     * Path node id of the selected certificate.
     */
    private int index = 0;

    /**
     * Creates a selection handler for the given panel and certificate window.
     * @param view Panel used to display information about the certificate.
     * @param context The application's main form.
     * @param window Child window to display certificates.
     */
    protected CertSelectionHandler(JTextPane view, VerifyFrame context, CertDetailWindow window) {
    	this.detailsPane = view;
    	this.context = context;
    	this.chainWindow = window;
    	this.textResources = this.context.getTexts();
    }

    /**
     * Processes the tree node selection changes.
     * @param e The given event includes information about the changed certificate.
     */
    public void valueChanged(TreeSelectionEvent e) {
		Logger2.logDebug("processing ...");
		int selectedIndex = 0;
		CertificateInfo2 certificate = null;
    	TreePath path = e.getNewLeadSelectionPath();
		// A removed selection leaves no new lead: the certificate shown stays.
		if (null == path) {
			return;
		}
		Object[] nodes = path.getPath();

		// The loop leaves certificate as the last element of the path, which is the selected node.
		for (int i=0; i < nodes.length; i++) {
		    DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes[i];
			certificate = (CertificateInfo2) node.getUserObject();
		}		
		setSelectedCertificate(certificate);
		int id = certificate.getPathId();
		if (Logger2.isDebugEnabled())
			Logger2.logDebug("Certificate details. Path node id = " + id);
		// Path node ids 0 and -1 disable the path action in the child window.
		if ((0 == id) | (-1 == id)) {
		    this.chainWindow.setPathEnabled(false);
		}
		else
		    this.chainWindow.setPathEnabled(true);
		    
		// The id is stored even when it is -1, so CertChainView.hasPath can read it.
		setIndex(id);			
		// With id -1 the details pane keeps showing the previous certificate.
		if ( -1 != id ) {
			// Reloads the certificate's details.
			showCertificate(certificate);
		}
		else 
			Logger2.logDebug(" Path node id = -1 !");
			
    }

	/**
	 * Stores the currently selected certificate and passes it to the child window.
	 * @param certificate The selected certificate.
	 */
	public void setSelectedCertificate(CertificateInfo2 certificate) {
		this.selectedCertificate = certificate;
		// chainWindow must be non-null, because every selection is forwarded to it.
		this.chainWindow.setCertificate(certificate);
	}

    /**
     * Returns a current selected certificate.
     * @return The last selected certificate that is associated with the instance.
     */
    public CertificateInfo2 getSelectedCertificate() {
        return this.selectedCertificate;
    }
        
    /**
     * Displays the details of a given certificate.
     * @param certificate Contains information about a specified certificate.
     */
    public void showCertificate(CertificateInfo2 certificate) {
    	StyledDocument document = buildDocument(certificate);
    	this.detailsPane.setStyledDocument(document);
    }
    
    /**
     * Prepares document information to be displayed.
     * @param certificate The data object,
     * 				   which contains a list of the certificate properties.
     * @return A complete stylized document that has been ready to display.
     */
    public StyledDocument buildDocument(CertificateInfo2 certificate) {
        // renderList and styleList must stay in step, with one style name per text block, because
        // createDocument pairs them by position. For example, the issuer adds two texts and two
        // styles.
		CertificateFormatter formatter = new CertificateFormatter();  		    	    	 
		String endOfLine = "\n";	
    	String controlIntend = "   ";
		Vector stringList = null;

		// Initializes common certificate's properties.
    	String issuer = this.textResources.getText("ID_TXT_NOT_DEFINED");
    	String owner = this.textResources.getText("ID_TXT_NOT_DEFINED");		
    	if (true  == certificate.isAttributeCert()){
		 	Vector holderList = certificate.getHolderList();
		 	if (( null != holderList )
		 		&& ( false == holderList.isEmpty() ) ) {
    			// The owner is taken from position 1, so a non-empty holder list needs at least
    			// two entries. This lookup is outside the try block.
    			owner = (String)holderList.elementAt(1);
			}
    		// For attribute certificates a failed issuer lookup is only logged, and the issuer
    		// stays as the not-defined text.
    		try {
				stringList = certificate.getAttrIssuerList();
    			issuer = (String)stringList.elementAt(0);
			}
			catch( Exception ex ) {
 	     	   Logger2.logError("can't define an issuer an attribute certificate");
	    	   Logger2.logException(ex.toString(), ex);
			}
		}
		else {
 	  	    // Issuer and subject lists need at least two entries, since the name is read from
 	  	    // position 1. Nothing here catches a shorter list.
 	  	    stringList = certificate.getIssuerList();
    		issuer = (String)stringList.elementAt(1);

  		    stringList = certificate.getSubjectList();
    		owner = (String)stringList.elementAt(1);
    	}
    		
    		// Retrieves the Serial number of the certificate.
    		String serialString = null;
    		if( true  == certificate.isAttributeCert() )
    		    serialString = certificate.getAttrSerial();
    		else
    		    serialString = certificate.getSerial();

    		String serial = null;
    		// Only a non-blank serial is hex-formatted. Otherwise the serial text is used, then
    		// the not-defined text.
    		if ( true == formatter.isNonBlank(serialString)) {
    			serial = formatter.formatHexBytes(serialString); 
    			
     		}
    		else {
    			// Falls back to the serial text of the certificate.
    			serial = certificate.getSerialNumberHex();
    			if ( false == formatter.isNonBlank(serial)) {
					// Assigns the default 'Value not defined' to the serial number.
					serial = this.textResources.getText("ID_TXT_NOT_DEFINED");
				}
    		}
    		// Purpose of this certificate value.
    		String purpose = this.context.getPurposeText(certificate.getPurpose());

			Vector renderList = new Vector();
			Vector styleList = new Vector();

			if (true  == certificate.isAttributeCert()) {
    		    renderList.add(this.textResources.getText("ID_TXT_RESTRICTIVE_ATTRCERT")+":"+endOfLine);
			    renderList.add(this.textResources.getText("ID_TXT_YES") + endOfLine + endOfLine);
    			styleList.add("bold");
    			styleList.add("regular");
		    }

			renderList.add(this.textResources.getText("ID_TXT_ISSUER")+":"+endOfLine);
   			renderList.add(issuer + endOfLine);
    		styleList.add("bold");
    		styleList.add("regular");

    		if (false == certificate.isAttributeCert()) {
			    renderList.add(this.textResources.getText("ID_TXT_GENERAL_PURPOSE") + endOfLine);
    			renderList.add(purpose + endOfLine);
    			styleList.add("bold");
    			styleList.add("regular");
			}

			String validFrom = null;
			String validUntil = null;
			// The validity block needs both dates and both default-time values; if any one is
			// missing, the whole block is left out.
			if ((null != certificate.getValidFrom()) 
		  		&& (null != certificate.getValidFromDefault())) {
				validFrom = certificate.getValidFrom() 
						+ " (" + certificate.getValidFromDefault() + " " 
						+ this.textResources.getText("ID_TXT_DEFAULT_TIME")+")";
			 }
			if ( (null != certificate.getValidUntil())
		  		 && (null != certificate.getValidUntilDefault())) {
				validUntil = certificate.getValidUntil() 
						+ " (" + certificate.getValidUntilDefault() + " " 
						+ this.textResources.getText("ID_TXT_DEFAULT_TIME")+")";
			}

			if ((null != validFrom) && (null != validUntil)) {
    			renderList.add(this.textResources.getText("ID_TXT_VALIDITY_PERIOD") + ":" + endOfLine);
    			renderList.add(controlIntend 
    						+ this.textResources.getText("ID_TXT_FROM") + " " + validFrom
    						+ endOfLine);
    		    renderList.add(controlIntend 
    		    			+ this.textResources.getText("ID_TXT_UNTIL") + " " + validUntil
    		    			+ endOfLine + endOfLine);

    			styleList.add("bold");
    			styleList.add("regular");
    			styleList.add("regular");
			}			
			Vector statusList = this.context.getProcessingMessages(certificate);
			
			if (null != statusList) {
    			renderList.add(this.textResources.getText("ID_TXT_CERT_STATUS")+":"+endOfLine);
    			styleList.add("bold");
     			renderList.add("\n");
    			styleList.add("regular");
    			renderList.add(" - " + this.textResources.getText("ID_TXT_NODE_TimeValidationResult") + ":" + endOfLine);
    			styleList.add("bold");

				String text = null;
    		    int i = 0;
				// All status lines are joined into one regular block, each indented by six spaces.
				// For example, ["a", "b"] gives "      a\n      b\n". An empty list leaves text
				// null, so no block is added.
				while (i < statusList.size()) {
            		if ( i == 0 )
				 		text = controlIntend
				 			+ controlIntend 
				 			+ (String)statusList.elementAt(i)+endOfLine;
					else
    	    		    text = text
		    	   			+ controlIntend
    			 			+ controlIntend 
	    			 		+ (String)statusList.elementAt(i)+endOfLine;
					i+=1;
				}		
				if ( null != text ) {
    		    	 renderList.add(text + endOfLine);
    				styleList.add("regular");
				}
							
				String controlText = null;
			    boolean ocspControl = certificate.isOcspControl();
		   		boolean revocationCheck = certificate.isRevocationCheck();
				// The combined label is kept when neither check is set. The revocation check wins
				// when both are set.
				controlText = " - " +  this.textResources.getText("ID_TXT_OCSP_CONTROL")
					+"/"+this.textResources.getText("ID_TXT_RevocationCheck"); 
				if ( (false == ocspControl) & 
					 (false == revocationCheck)) {
  					controlText = " - "  
      					+  this.textResources.getText("ID_TXT_OCSP_CONTROL")
						+"/"+this.textResources.getText("ID_TXT_RevocationCheck"); 					
   				}
				else 
				if ( true == revocationCheck ) {
   					controlText = " - "  
      					+  this.textResources.getText("ID_TXT_RevocationCheck");
 				}
				else 
				if ( true == ocspControl ) {
   					controlText = " - "  
      					+  this.textResources.getText("ID_TXT_OCSP_CONTROL");
  				}
			    renderList.add(controlText+":"+endOfLine);
    			styleList.add("bold");
				
				text = this.context.getStatusText(certificate);
    		    renderList.add(controlIntend
    		    	+ controlIntend
    		    	+ text + endOfLine + endOfLine);
    			styleList.add("regular");
			}
    		else
    			Logger2.logDebug("no certificate's status data !");
    		    			
			renderList.add(this.textResources.getText("ID_TXT_OWNER") + ":" + endOfLine);
			renderList.add(owner + endOfLine);
    		styleList.add("bold");
    		styleList.add("regular");

    		if (true == certificate.isAttributeCert()) {
				renderList.add(this.textResources.getText("ID_TXT_SERIAL_NUMBER_BASE_CERTIFICATE") + ":"+endOfLine);			    
			}
			else {
				renderList.add(this.textResources.getText("ID_TXT_SERIAL_NUMBER") + ":"+endOfLine);			    
			}
    		renderList.add(controlIntend
    						+ serial + endOfLine + endOfLine);
    		styleList.add("bold");
    		styleList.add("regular");

    		// Builds the styled document from the collected text blocks.
    		int length = renderList.size();
    		// Both arrays are sized by renderList, which relies on the two lists having equal
    		// length.
    		return createDocument(
    			(String[])renderList.toArray(new String[length]),
    			(String[])styleList.toArray(new String[length]));
    }
    
    /**
     * Creates a stylized document for the certificate.
     * @param text An array of text blocks,
     * 			   which combined with their respective styles provide a fully style document.
     * @param styleList An array of style names,
     * 					one for each text block of the given array.
     * @return A new styled document.
     */
    public StyledDocument createDocument(String[] text, String[] styleList) {
    	String[] textArray = text;
    	String[] styleArray = styleList;
    	StyledDocument doc = new DefaultStyledDocument();
    	// Adds the styles to the document.
    	applyStyles(doc);
    	// Assigns styles to appended text.
    	Style style = null;
    	String stringValue = null;

    	int pos = -1;
    	try {
        	for ( int i=0; i < textArray.length; i++ ) {
        		stringValue = textArray[i];
        	   	// Style names must be "regular" or "bold", as added by applyStyles.
        	   	style = doc.getStyle(styleArray[i]);
        		doc.insertString(doc.getLength(), stringValue, style);
        	}
    	} catch (BadLocationException ble) {
        	System.out.println(ble.getMessage());
    	}
    	return doc;
	}
    /**
     * Adds the "regular" and "bold" styles to the given document.
     * @param doc Document, to which style presets are applied
     */
    public void applyStyles(StyledDocument doc) {
   		Font textFont = UiTheme.getInstance().getPlainFont();
    	// Regular features related to the sample text.
    	Style regularStyle = doc.addStyle("regular", StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE));
      	StyleConstants.setFontFamily(regularStyle, textFont.getFontName());
    	StyleConstants.setFontSize(regularStyle, textFont.getSize());
    	Style style = null;
    	// Bold style based on the regular one.
    	style = doc.addStyle("bold", regularStyle);
    	StyleConstants.setBold(style, true);
    	StyleConstants.setFontSize(style, textFont.getSize());
  	}
  	
    /**
     * Sets the path node id of the selected certificate.
     * @param index Path node id of the selected certificate.
     */
  	public void setIndex(int index) {
    	this.index = index;
  	}
  	
  	/**
  	 * @return the path node id of the selected certificate.
  	 */
  	public int getIndex()
  	{
  		return this.index;
  	}

  		
    /**
     * Renders the selected certificate again in the detail view.
     */
  	public void refresh(){
		// Rebuilds the document with the current language texts. Before the first selection
		// nothing is shown.
		if (null != this.selectedCertificate) {
	    	showCertificate(this.selectedCertificate);
		}
  	}
}
