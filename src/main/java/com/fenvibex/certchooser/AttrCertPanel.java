/*
 * Builds a Swing panel that lists the ChooserFrame's certificate rows in a sortable two-column
 * table, above a read-only styled text pane for details. The constructor prepares the details
 * button and a renderer factory, then buildSplitPane assembles the table, button strip, header and
 * details pane, and loads the controller's rows. The current choice is kept in selectedRow, which
 * getSelectedCertificate turns into a Certificate2 by reading the selected row array from the
 * model. buildCertificateDocument collects parallel lists of texts and style names, and
 * createDocument writes them into a new document whose "regular" and "bold" styles come from
 * addStyles.
 */
package com.fenvibex.certchooser;

import com.fenvibex.logging.Log;
import com.fenvibex.res.IconItem;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.TableSortListener;
import com.fenvibex.res.font.FontProvider;
import com.fenvibex.gui.table.model.CertCellRenderer;
import com.fenvibex.gui.table.model.CertTableModel;
import com.fenvibex.gui.table.model.RendererFactory;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.certificate.CertificateFormatter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.table.JTableHeader;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

/**
 * <CODE>AttrCertPanel</CODE> is the GUI element managinging the attribute certificates
 * shown on the UI of {@link ChooserFrame}. <BR>
 */

public class AttrCertPanel extends JPanel {
    /**
     * Collaborators taken from the controller or built in the constructor; messages supplies every
     * localized label, so it must be set before any building method runs.
     */
    private SwingUiHelper config = null;
    private LanguageManager messages = null;
    private ChooserFrame controller = null;
    private CertTableModel tableModel = null;
    private RendererFactory modelBuilder = null;

    /**
     * Created in the constructor before buildSplitPane, because createButtonPanel registers the
     * listener on this same instance and may disable it.
     */
    private JButton detailsButton = null;
    private JTextPane detailsPane = null;
    private JTable certTable = null;
    private JLabel noChoiceLabel = null;
    /**
     * Index into the model's row vector of the current choice, with -1 meaning nothing is chosen;
     * getSelectedCertificate returns null in that case.
     */
    private int selectedRow = -1;

    // constructor
    public AttrCertPanel(ChooserFrame controller) {
        // The controller must be stored first, since the UI helper and messages are read from it
        // and the button label and RendererFactory need messages.
        this.controller = controller;
        this.config = this.controller.getUi();
        this.messages = this.controller.getMessages();

        detailsButton = new JButton(messages.getText("ID_TXT_DETAILS"));
        // The action command lets ChooserListener, registered later in createButtonPanel,
        // recognise clicks on this button.
        detailsButton.setActionCommand(ChooserListener.DETAILS_COMMAND);

        modelBuilder = new RendererFactory(messages);
        // Must run after detailsButton and modelBuilder exist, as buildSplitPane uses both.
        JSplitPane splitPane = buildSplitPane();
        setLayout(new BorderLayout());
        add( BorderLayout.CENTER, splitPane );
    }

    
    /**
     * Builds the whole top/bottom layout and fills the table from controller.getCertRows(),
     * selecting row 0 when there is at least one row; it also assigns detailsPane, tableModel,
     * certTable and noChoiceLabel, which the other methods use afterwards.
     */
    public synchronized JSplitPane buildSplitPane () {
        Log.debug("going to create JTextPane ");
        // The details pane starts with the placeholder text until a certificate is chosen.
        StyledDocument defaultDocument = createPlaceholderDocument();
        detailsPane = new JTextPane ( defaultDocument );

        Vector tableHeaders = new Vector();

        tableHeaders.add(messages.getText("ID_TXT_OWNER"));
        tableHeaders.add(messages.getText("ID_TXT_ATTRIBUTES"));
        
        // Column names are set on the model before it is attached to the table, so the header
        // shows the localized owner and attribute titles.
        tableModel = modelBuilder.createTableModel();
        tableModel.setColumnNames(tableHeaders);

        certTable = modelBuilder.createTable();

        certTable.setModel(tableModel);

        certTable.requestFocusInWindow();

		JTableHeader header = certTable.getTableHeader();
        header.setUpdateTableInRealTime(true);
        // Header clicks go to TableSortListener with both table and model, and column dragging is
        // turned off.
        header.addMouseListener(new TableSortListener(certTable, tableModel));
        header.setReorderingAllowed(false);
        certTable.setBorder( BorderFactory.createLoweredBevelBorder() );

        CertCellRenderer cellRenderer = modelBuilder.createCellRenderer();
        // One listener receives the model, the table and this panel, and is registered for both
        // key and mouse events on the table.
        TableClickListener tableListener = new TableClickListener(tableModel, certTable, this);

        certTable.addKeyListener(tableListener);
        certTable.addMouseListener(tableListener);

        // The same renderer is used for both cell classes, so icon cells and text cells are drawn
        // by one CertCellRenderer.
        certTable.setDefaultRenderer ( IconItem.class, cellRenderer );
        certTable.setDefaultRenderer ( String.class,   cellRenderer );

        // Keeps the table from being squeezed below 450 by 120 pixels when the split divider
        // moves.
        certTable.setMinimumSize ( new Dimension(450, 120) );

        JScrollPane certScroll = new JScrollPane();
        certScroll.getViewport().add(certTable);
        certScroll.setViewportBorder( BorderFactory.createLineBorder(Color.black) );

        JPanel tablePanel = new JPanel();
        tablePanel.setLayout ( new BorderLayout() );
        JPanel buttonPanel = createButtonPanel();

        noChoiceLabel = new JLabel(messages.getText( "ID_TXT_NO_CHOICE"));
        noChoiceLabel.setBorder(new EmptyBorder(5, 5, 5, 5));

        // Only the button strip goes into tablePanel, at its bottom edge; this panel is then shown
        // in its own scroll pane under the table.
        tablePanel.add(BorderLayout.SOUTH, buttonPanel);

        tablePanel.setBorder(new SoftBevelBorder( SoftBevelBorder.LOWERED ));

        JScrollPane tableScroll = new JScrollPane();
        tableScroll.getViewport().add(tablePanel);
        tableScroll.setViewportBorder( BorderFactory.createLineBorder(Color.black) );
        
        ImageIcon certIcon = SwingUiHelper.loadImageIcon("Zertifikat_32x32.png");
        JLabel certImage = new JLabel(certIcon);
        certImage.setBorder(new EmptyBorder(3,3,3,3));
        
        JLabel certText = new JLabel(messages.getText("ID_TXT_CHOOSE_ATTRCERT"));
        
        JPanel textPane = new JPanel();
        textPane.setLayout(new BoxLayout(textPane, BoxLayout.LINE_AXIS));
        textPane.add(Box.createHorizontalStrut(15));
        textPane.add (certImage);
        textPane.add(Box.createHorizontalStrut(15));
        textPane.add (certText);
        textPane.add(Box.createHorizontalGlue());
        
        // Together with the two 15-pixel struts and the glue, this keeps the icon and prompt at
        // the left of the title row.
        textPane.setBorder(new EmptyBorder(3,3,3,3));
        
        JPanel tablePane = new JPanel();
        tablePane.setLayout(new BorderLayout());
        tablePane.add(BorderLayout.NORTH, textPane);
        tablePane.add(BorderLayout.CENTER, certScroll);
        tablePane.add(BorderLayout.SOUTH, tableScroll);
        tablePane.setMinimumSize(new Dimension(450, 250));

        detailsPane.setEditable(false);
        
        JScrollPane textScroll = new JScrollPane();
        textScroll.setViewportView(detailsPane);
        textScroll.setViewportBorder(BorderFactory.createLineBorder(Color.darkGray));
        
        textScroll.setMinimumSize(new Dimension (450, 150));
        
        // Vertical split: the title, table and buttons on top, the scrollable details pane below;
        // a divider at 250 pixels matches tablePane's 250-pixel minimum height.
        JSplitPane splitPane = new JSplitPane ( JSplitPane.VERTICAL_SPLIT );
        splitPane.setTopComponent( tablePane );
        splitPane.setBottomComponent( textScroll );

        splitPane.setDividerLocation( 250 );

        splitPane.resetToPreferredSizes();
        splitPane.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        
        // A null row list is replaced by an empty vector, so the model always gets a list and the
        // isEmpty check below cannot fail.
        Vector certRows = controller.getCertRows();
        if (null == certRows) {
        	certRows = new Vector();
        }
        tableModel.setRows(certRows);

        // With at least one row, row 0 is selected in the table, recorded in selectedRow and
        // reported to the click listener, so the panel opens with a choice already made.
        if (!certRows.isEmpty()) {
            certTable.changeSelection(0, 0, false, false);
            selectedRow = 0;
            tableListener.selectFirstRow();
        }
        
        if (Log.isDebugEnabled()) {
            Log.debug("entries  count of the table - " + certRows.size());
        }
        return splitPane;
    }

    /**
     * Registers the controller's ChooserListener on the shared details button and disables the
     * button when the controller has no rows; buildSplitPane places the returned panel under the
     * table.
     */
    public JPanel createButtonPanel() {
        ChooserListener listener = controller.getListener();
        JPanel buttonPanel = new JPanel();
        detailsButton.addActionListener(listener);

        if (controller.getCertRows().isEmpty()) {
            detailsButton.setEnabled(false);
        }

        JLabel moreInfoLabel = new JLabel(messages.getText("ID_TXT_ATTRCERT_DETAILS_VIEW"));
        
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(detailsButton);

        buttonPanel.setBorder(new EmptyBorder(3,3,3,3));
        return buttonPanel;
    }
    
    public JButton getDetailsButton() {
    	return detailsButton;
    }

    public JTable getTable() {
    	return certTable;
    }

    public int getSelectedRow() {
    	return selectedRow;
    }
    
    /**
     * Reads the row array at selectedRow from the model, where index 2 holds the Certificate2; for
     * example, selectedRow 1 casts rows.elementAt(1) to Object[] and returns element [2].
     */
    public Certificate2 getSelectedCertificate() {
    	Certificate2 selectedCert = null;
    	if (-1 != selectedRow) {
    		Vector rows = tableModel.getRows();
    		Object[] tableRow = (Object[]) rows.elementAt(selectedRow);
    		selectedCert = (Certificate2)tableRow[2];
    	}
    	return selectedCert;
    }
    
    /**
     * Clearing the choice with -1 also puts the placeholder text back in the details pane; any
     * other value leaves the pane's current content as it is.
     */
    public void setSelectedRow(int row) {
    	selectedRow = row;
		if (selectedRow == -1) {
			detailsPane.setStyledDocument(createPlaceholderDocument());
		}
    }
    
    /**
     * Lets callers turn the details button on or off, for example as the table selection changes.
     */
    public void setDetailsEnabled(boolean enable) {
    	detailsButton.setEnabled(enable);
    }
    
    /**
     * Builds the text to be displayed in the details pane for the selected
     * certificate and sets it there.
     * 
     * @param cert contains the selected certificate information
     */
    public StyledDocument buildCertificateDocument(Certificate2 cert) {
        // A new formatter per call, used below only to test and format the serial number.
        CertificateFormatter formatter = new CertificateFormatter();
        StyledDocument document = null;
        
        String newLine = "\n";
        String indent = "   ";
    	// Issuer and owner start as the localized "not defined" text and are replaced only when
    	// the certificate supplies a value.
    	String issuerText = messages.getText("ID_TXT_NOT_DEFINED");
        String ownerText = messages.getText("ID_TXT_NOT_DEFINED");
        String serialNumberText = null;
        
        // attribute cert 
        if (true == cert.isAttributeCertificate()) {
        	Vector orgnzs = cert.getOrganizations();
        	
        	if (null != orgnzs) {
        		if (!orgnzs.isEmpty()) {
            	    ownerText = (String)orgnzs.elementAt(1);
        		}
        	}
        	
	        // The issuer lookup is guarded because a null or empty issuer vector would throw; on
	        // any exception the error is logged and the default text is kept.
	        try {
        	    Vector issuerVector = cert.getIssuerNames();
        	    issuerText = (String)issuerVector.elementAt(0);
        	} catch (Exception e) {
        		Log.error("can't define an issuer an attribute certificate");
        		Log.error(e.toString(), e);
        	}
        } else { // normal cert 
        	
        	// For ordinary certificates, element 1 of the visual issuer and subject vectors is
        	// shown as issuer and owner.
        	Vector visualIssuerVec = cert.getVisualIssuer();
            issuerText = (String)visualIssuerVec.elementAt(1);
            
            Vector visualSubjVec = cert.getVisualSubject();
            ownerText = (String)visualSubjVec.elementAt(1);
        }
        
        // serial number
        String serialNumber = null;
        // Attribute certificates show the serial number of their base certificate, ordinary ones
        // their own.
        if (true == cert.isAttributeCertificate()) {
        	serialNumber = cert.getBaseCertificateSerialNumber();
        } else {
        	serialNumber = cert.getSerialNumber();
        }
        
        // A non-empty serial is passed through formatSerialNumber; otherwise getSerialNumberString
        // is tried, and if that is empty too the "not defined" text is used.
        if (true == formatter.isNotEmpty(serialNumber)) {
        	serialNumberText = formatter.formatSerialNumber(serialNumber);
        } else {
        	serialNumberText = cert.getSerialNumberString();
			if (false == formatter.isNotEmpty(serialNumberText)) {
				serialNumberText = messages.getText("ID_TXT_NOT_DEFINED");
			}
        }
        
		String generalPurposes = formatLines(cert.getGeneralPurposes());
		if (null == generalPurposes) {
			generalPurposes = indent + messages.getText("ID_TXT_NOT_DEFINED") + newLine;	
		}
		
		String extendedPurposes = formatLines(cert.getExtendedPurposes());
		if (null == extendedPurposes) {
			extendedPurposes = indent + messages.getText("ID_TXT_NOT_DEFINED");	
		}

		// Creating array of texts and styles 
		Vector textsArray = new Vector();
		// textsArray and stylesArray are parallel: text i is inserted with style name i, so every
		// block adds the same number of entries to both lists.
		Vector stylesArray = new Vector();
		
        // Only attribute certificates get the leading heading with the localized "yes" line.
        if (true == cert.isAttributeCertificate()) {
    		textsArray.add(messages.getText("ID_TXT_Node_AttrCert") + ":" + newLine);
    		textsArray.add(messages.getText("ID_TXT_YES") + newLine + newLine);
    		stylesArray.add("bold");
    		stylesArray.add("regular");
        }
        
    	textsArray.add(messages.getText("ID_TXT_ISSUER") + ":" + newLine);
	    textsArray.add(issuerText + newLine);
	    stylesArray.add("bold");
	    stylesArray.add("regular");
	            
        // The general purposes block is shown only for ordinary certificates.
        if (false == cert.isAttributeCertificate()) {
        	textsArray.add(messages.getText("ID_TXT_GENERAL_PURPOSE") + newLine);
        	textsArray.add(generalPurposes + newLine + newLine);
        	stylesArray.add("bold");
    	    stylesArray.add("regular");
        }
	            
    	// The validity block has one bold heading and two regular lines, so three style entries
    	// are added.
    	textsArray.add(messages.getText("ID_TXT_VALID") + ":" + newLine);
    	textsArray.add(indent + messages.getText("ID_TXT_FROM") + " " + cert.getValidFrom() + newLine);
    	textsArray.add(indent + messages.getText("ID_TXT_UNTIL") + " " + cert.getValidUntil() + newLine + newLine);
    	stylesArray.add("bold");
	    stylesArray.add("regular");
	    stylesArray.add("regular");
    	            
    	textsArray.add(messages.getText("ID_TXT_OWNER") + ":" + newLine);
        textsArray.add(ownerText);
        stylesArray.add("bold");
	    stylesArray.add("regular");
        
        String attributeIssuer = cert.getAttributeIssuer();
        
        Log.debug("an attribute certificate owner >" + attributeIssuer + "<");
        
        if (null == attributeIssuer) {
        	attributeIssuer = cert.getBaseCertificateSerialNumber();
        }
        if (null == attributeIssuer ) {
        	String notAvailable = messages.getText("ID_TXT_NOT_DEFINED");
        }
        
    	// The serial number gets a blank line after it because it is the final block.
    	textsArray.add(messages.getText("ID_TXT_SERIAL_NUMBER_BASE_CERTIFICATE") + ":" + newLine);
        textsArray.add(indent + serialNumberText + newLine + newLine);
        stylesArray.add("bold");
	    stylesArray.add("regular");
	  
        // The vectors become String arrays because createDocument takes arrays.
        String[] textsStringArray = new String[textsArray.size()];
        textsStringArray = (String[])textsArray.toArray(textsStringArray);

        String[] stylesStringArray = new String[stylesArray.size()];
        stylesStringArray = (String[])stylesArray.toArray(stylesStringArray);
        
        // The finished document is shown in the details pane at once and is also returned to the
        // caller.
        document = createDocument(textsStringArray, stylesStringArray);
    	detailsPane.setStyledDocument(document);
        
        return document;
    }
    
	/**
	 * Message to be shown on the start up form
	 */
	public StyledDocument createPlaceholderDocument() {
	    String newLine = "\n";	
	    
	    // Two texts with two matching styles: a bold issuer heading followed by the regular "not
	    // defined" line.
	    String[] textArray = new String[] { 
	    	messages.getText("ID_TXT_ISSUER") + newLine, 
	        messages.getText("ID_TXT_NOT_DEFINED") + newLine};
	    
	    String[] stylesArray = new String[] { "bold", "regular" };
	    return createDocument(textArray, stylesArray);
	}	
	
    /**
     * Fills a StyledDocument with texts with given styles.
     * 
     * @param textArray an array of texts to be put in the text pane.
     * @param styleArray array of styles to be used during text settings.
     */
    public StyledDocument createDocument(String[] textArray, String[] styleArray) {
    	
    	// Each call makes a fresh document, so the styles must be added to it before any style
    	// name can be looked up.
    	StyledDocument document = new DefaultStyledDocument();
    	addStyles(document);
    	String text = null;
    	String styleString = null;
    	Style style = null;
    	int noOfLines = -1;
    	
        try {
        	// The loop runs over textArray and reads styleArray at the same index, so a shorter
        	// styleArray ends in an ArrayIndexOutOfBoundsException; each text is appended at the
        	// current end of the document.
        	for (int i = 0; i < textArray.length; i ++ ) {
    	        text = textArray[i];
    	        style = document.getStyle(styleArray[i]);
    	        document.insertString(document.getLength(), text, style);
        	}
        }
        catch (BadLocationException ble) {
             Log.error(getClass().getName() + " " + ble.getMessage());
        }
        return document;
    }
    
    /**
     * Adds regular and bold styles to the given document.
     * 
     * @param doc the document to add styles to.
     */
    public void addStyles(StyledDocument doc) {
    	Font font = FontProvider.getInstance().getDefaultFont();
        // "regular" extends the default style context style and takes its family and size from the
        // application's default font.
        Style regular = doc.addStyle("regular", StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE));
        StyleConstants.setFontFamily(regular, font.getFontName());
        StyleConstants.setFontSize(regular, font.getSize());
        // "bold" inherits from "regular", so only bolding is added and the size is set again to
        // the same value.
        Style s = doc.addStyle("bold", regular);
        StyleConstants.setBold(s, true);
        StyleConstants.setFontSize(s, font.getSize());
    }

    /**
     * Gets a text for a language independed text definition (general purpose,
     * extended general purpose).
     * If the text contains "ID_" at the beginning then it gets to definition from
     * resource files. 
     *  
     * @param vec The vector containing the list if texts to be displayed
     */
    public String formatLines(Vector<String> vec) 
    {
        // A null vector yields the "not defined" text without indent, and an empty vector yields
        // an empty string; otherwise each entry gets its own indented line.
        String indent = "    ";
        String text = null;
        String newLine = "\n";

        if (null == vec) {
        	return messages.getText("ID_TXT_NOT_DEFINED");
        }
        
        if (vec.isEmpty()) {
        	return "";
        }
       
        for (int i = 0; i < vec.size(); i ++) {
        	String itemTxt = vec.elementAt(i);
        	String addedText = null;
        	// Entries starting with "ID_" are resource keys looked up through messages; others are
        	// shown as they are, so ["ID_X", "abc"] gives the indented text for ID_X, a newline,
        	// the indented "abc" and a final newline.
        	if (itemTxt.startsWith("ID_")) {
        		addedText = indent + messages.getText(itemTxt);
        	} else {
        		addedText = indent + itemTxt;
        	}
          
            // text starts as null, so the first line is taken as it is and each later line is
            // appended after it.
            if (null == text) {
        	    text = addedText + newLine;
            } else {
        	    text = text + addedText + newLine;
            }
        }
        
        return text;
    }    
   
    public void reload() {
		// Refreshing is handed entirely to the controller's dialog.
		controller.getDialog().refresh();
	}
    
 }
