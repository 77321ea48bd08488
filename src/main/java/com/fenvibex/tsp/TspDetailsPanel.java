package com.fenvibex.tsp;

import com.fenvibex.gui.table.model.CertCellRenderer;
import com.fenvibex.gui.table.model.CertTableModel;
import com.fenvibex.gui.table.model.DetailCallback;
import com.fenvibex.gui.table.model.RendererFactory;
import com.fenvibex.logging.Log;
import com.fenvibex.res.IconItem;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.SignedData;
import com.fenvibex.xml.attribute.TimestampInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

/**
 * This panel contains a certificate table and a description panel. 
 * <br>
 * @see TspDetailsDialog
 * <br>
 */

public class TspDetailsPanel extends JPanel { 

    /** Main frame for access to resources */
    private TimestampVerifyFrame context = null;
    
    private SwingUiHelper          settings         = null;
    private LanguageManager        resources        = null;
    /**
     * Created in createSplitPane and filled by loadCertificates, so the split pane must be built
     * first.
     */
    private CertTableModel         tableModel       = null;
    
    /** Listener for user actions */
    private TspCertActionListener      actionListener   = null;
    
    /** Listener responsible for details table*/
    private DetailCallback   tableSelectionHandler  = null;

    /** Certificate table, details text and show cert button */
    private JTable           certTable        = null;
    private JTextArea        detailsText      = null;
    private JButton          showCertButton   = null;
    
    /** Index of this TSP */
    private int tspIndex           = -1;
    
    
    /**
     * Creates a new instance.
     * 
     */
    public TspDetailsPanel(TimestampVerifyFrame ctx, TspCertActionListener listener, int index) {

        super();
        context        = ctx;
        actionListener = listener;
        settings = context.getResourceLoader();
        resources = context.getLocalizer();
        // Read by loadCertificates, so it has to be set before that call.
        tspIndex       = index;
        setLayout(new BorderLayout());
        /* create panel parts */
        JSplitPane splitPane   = createSplitPane();
        // Both parts must exist before loadCertificates runs. It fills the table model, selects a
        // row through the table and the selection handler, and may disable showCertButton.
        JPanel panel  = createButtonRow();
        /* add parts to the table panel */
        add(splitPane, BorderLayout.CENTER);
        add(panel, BorderLayout.SOUTH);
        setBorder(new EmptyBorder(3, 3, 3, 3));
        /* load certificate data */
        loadCertificates();
    }
    
    /**
     * Creates the button row.
     * 
     * @return Button panel
     */
    private JPanel createButtonRow() {

        /* create show cert button */
        String text = resources.getText("ID_TXT_SIGN_CERT_SHOW");
        showCertButton = new JButton(text);
        showCertButton.setActionCommand(TspCertActionListener.CERT_COMMAND);
        showCertButton.addActionListener(actionListener);
        /* add button to panel */
        JPanel buttonPanel = settings.createButtonPanel(showCertButton);
        buttonPanel.setBorder(new EmptyBorder(5,5,5,5));
        return buttonPanel;
    }
 
    /**
     * Loads certificate data into the table.<br>
     */
    private void loadCertificates() {
        
        Vector       certModules     = null;
        TimestampInfo    timestampInfo   = null;
        boolean      containsCert    = false;
        /* read certificate data */
        certModules = context.getModules();
        /* check if data available  */
        if( null != certModules && false == certModules.isEmpty() ) {
            
            /* read timestamp */
            timestampInfo = (TimestampInfo)certModules.elementAt(tspIndex);
            /* read description vector */
            Vector certData = timestampInfo.describeTimestamp();
            /* store data into the model */
            tableModel.setRows(certData);
            // Selecting the first row in code fires no key or mouse event, so the handler is told
            // directly to fill the details text.
            if( certData.size() >= 1 ) {

                /* select the first row */
                certTable.changeSelection(0, 0, false, false);
                if( null != tableSelectionHandler ) {
                    
                    Log.debug("going to display details...");
                    /* notify the details view */
                    tableSelectionHandler.updateDetails();
                }
            }
            /* read algorithm info */
            SignedData signedData = null;
            Vector signedInfo = null;
            Vector certsVec   = null;
            if( null != timestampInfo ) {
                
                signedData = timestampInfo.getSignedData();
                if( null != signedData ) {
                    
                    signedInfo = signedData.describeSignedData();
                    certsVec = signedData.getCertificates();
                    if( null != certsVec && !certsVec.isEmpty() ) {
                        
                        containsCert = true;
                    }
                }
            }
        } 
        // The button is enabled only when the timestamp has signed data with at least one
        // certificate. That is the same condition showResponderCert needs before it does anything.
        if( false == containsCert ) {
            
            /* certificates not present */
            Log.warn("missing certificates info!");
            showCertButton.setEnabled(false);
            
        }
    }
    
    
    /** 
     * Creates the split panel that holds certificate table and details panel.
     * 
     * @return Split panel
     */
    private JSplitPane createSplitPane() {

        JScrollPane scrollTable;
        JScrollPane scrollText;
        
        RendererFactory   rendererFactory = null;
        
        Vector<String>            colTitles       = null;
        CertCellRenderer  cellRenderer    = null;
        
        /* make an instance available */
        rendererFactory = new RendererFactory(resources);
        /* create table model with column titles */
        colTitles = new Vector<String>();
        colTitles.add(resources.getText("ID_TXT_FIELD"));
        colTitles.add(resources.getText("ID_TXT_VALUE"));
        tableModel = rendererFactory.createTableModel();
        tableModel.setHeaders(colTitles);
        /* create the certificate table */
        certTable = rendererFactory.createTable();
        certTable.setModel(tableModel);
        // Only one row can be selected at a time, so the details text always describes a single
        // field.
        certTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        certTable.setRowHeight(24);
        // Needs the two columns that come from the header vector, so it must follow setModel.
        setColumnWidths(certTable);
        certTable.setBorder(BorderFactory.createLoweredBevelBorder());
        scrollTable = new JScrollPane();
        scrollTable.setViewportView(certTable);
        /* set size */
        certTable.setPreferredScrollableViewportSize(new Dimension(380, 200));
        scrollTable.setViewportBorder(BorderFactory.createLineBorder(Color.black));
        /* create text area for details */
        detailsText    = new JTextArea();
        detailsText.setBorder(new EmptyBorder(3,3,3,3));
        detailsText.setEditable(false);
        scrollText     = new JScrollPane();
        scrollText.setSize(new Dimension(380, 80));
        scrollText.setViewportView(detailsText);
        scrollText.setViewportBorder(BorderFactory.createLineBorder(Color.black));
        /* create split pane */
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        // The table asks for a 200-high viewport but the divider sits at 180. The text area below
        // gets the remaining height.
        splitPane.setDividerLocation(180);
        splitPane.setTopComponent(scrollTable);
        splitPane.setBottomComponent(scrollText);
        /* create, register and attach certificate table selection handler to the table */
        tableSelectionHandler = rendererFactory.createDetailCallback(tableModel, certTable, detailsText);
        // The handler is given the model, the table and the text area it works on, and listens to
        // both keyboard and mouse on the table.
        certTable.addKeyListener(tableSelectionHandler);
        certTable.addMouseListener(tableSelectionHandler);
        /* create custom cell renderer */
        cellRenderer = rendererFactory.createCellRenderer();
        // IconItem cells and String cells share the same renderer.
        certTable.setDefaultRenderer(IconItem.class, cellRenderer);
        certTable.setDefaultRenderer(String.class, cellRenderer);
        return splitPane;
    }
    
    
    
    /**
     * Sets column widths.<br>
     * 
     * @param table Table to set column width for
     */
    private void setColumnWidths(JTable table) {
        
        // Both columns get a preferred width of 200. Index 1 only exists once the model has
        // produced two columns.
        table.getColumnModel().getColumn(0).setPreferredWidth(200);
        table.getColumnModel().getColumn(1).setPreferredWidth(200);
    }
    
    
}
