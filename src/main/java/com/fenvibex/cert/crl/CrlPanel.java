package com.fenvibex.cert.crl;

import com.fenvibex.cert.manager.CertificateMenuBar;
import com.fenvibex.res.TableSortListener;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.xml.attribute.CertificateDetails;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.JTableHeader;

/**
 * This class provides a JPanel with layout and scrollpane containing the table displaying 
 * the crls.
 * 
 * @see CrlTableModel
 * @see CrlTable
 */
public class CrlPanel 
extends JPanel 
{   
    /** 
     * Model for the table layer.
     */   
    private CrlTableModel tableModel = null;
    
    /**
     * Access to the language messages
     * for the text components.
     */
    private LanguageManager messages = null;
    
    /**
     * Access to the color and fonts settings.
     */
    private UiSettings theme = null;
    
    /**
     * Access to the crl view components
     * like the CrlTable and the CrlTableModel.
     * 
     * @see CrlViewContext
     */
    private CrlViewContext context = null;
    
    /** 
     * The crl table. Displays the crls.
     */
    private JTable table = null;
    
    /**
     * ScrollPane for the crl table.
     */
    private JScrollPane scrollPane = null;
    
    /**
     * Constructor. Initializes the setup of
     * the crl table panel.
     * 
     * @param context includes all relevant components like
     *        the <code>CrlTableModel</code> and the <code>CrlTable</code>.
     */
    protected CrlPanel(CrlViewContext context) 
    {
        // The theme is needed by createScrollPane, so it is stored before that call.
        this.context = context;
        this.messages = this.context.getMessages();
        this.theme = this.context.getTheme();

        // createScrollPane also sets the tableModel and table fields, and updateStatus relies on
        // them.
        JScrollPane scrollPane = createScrollPane();
        setLayout(new BorderLayout());
        add(scrollPane, BorderLayout.CENTER);
    }
    
    /**
     * Return the crls as a Vector of row arrays, representing the rows(crls)
     * and the columns(crl details).
     * This function fetches the crl entries of the manager
     * and provides them as the rows of the crl table.
     *  
     * @return the Vector of crl rows.
    */
    public Vector loadCrlRows()
    {
        Vector crlItems = null;     
        Vector rows = null;            
        Object[] row = null;     
    
        rows = new Vector();
        // Rows follow the key order of the TreeMap. The count shown in the status line includes
        // every entry.
        TreeMap entries = this.context.getManager().getTrustService().getEntries();
        int size = entries.size();

        if (!(entries.isEmpty()))
        {
            // iterate over the TreeMap and add the rows of the CertDetailsNodes to Vector
            
            for(Iterator iter = entries.entrySet().iterator(); iter.hasNext();)
            {
                Map.Entry mapEntry = (Map.Entry) iter.next();
                String ctlMapEntryKey = mapEntry.getKey().toString();
                CertificateDetails crlNode = (CertificateDetails) mapEntry.getValue();
                
                // copy single row from CertDetailsNode to row
               
                row = crlNode.toRow();
                row[5] = ctlMapEntryKey;
                rows.addElement(row);
            }
        }
        // Setting the status is a side effect of loading. For 3 entries, the status reads the CRLS
        // title, a colon, then "3" and the size text.
        String status = size + " " + messages.getText("ID_TXT_CRL_SIZE");
        setStatusText(status);
        
        return rows;
    } 

    /** 
     * Refreshes the table.
     */
    public void refreshTable()
    {
        CrlTableModel crlTabModel = null;    

        Vector crlRows = loadCrlRows();
        crlTabModel = context.getTableModel();            
        // setItems empties the Vector the model held before, and the new rows replace it.
        crlTabModel.setItems(crlRows);    
        
        int numberOfRows = crlRows.size();
        CertificateMenuBar bb = this.context.getManager().getTable();
        // The button bar is enabled exactly when at least one CRL has been loaded.
        if(numberOfRows==0)
        {
            bb.refreshMenuStates(false);
        }
        else bb.refreshMenuStates(true);
    }
      
    public void setStatusText(String status)
    {
        String statusText = messages.getText("ID_TXT_CRLS_TITLE");
        statusText +=": " + status;
        context.getManager().getCertPanel().setTitleText(statusText);
    }
    
    /** 
     * Updates the status.
     */
    public void updateStatus()
    {
        String crlsCount = null;

        // tableModel is set only in createScrollPane, which runs from the constructor.
        int numberOfRows = tableModel.getRowCount();
        if(numberOfRows==-1)
        {
            numberOfRows=0;
        }
        crlsCount = String.valueOf(numberOfRows);               
        String statusText = messages.getText("ID_TXT_CRLS_TITLE");
        statusText +=": ";
        statusText += crlsCount + " " + messages.getText("ID_TXT_CRL_SIZE");        
        context.getManager().getCertPanel().setTitleText(statusText);
        
        CertificateMenuBar bb = this.context.getManager().getTable();
        if(numberOfRows==0)
        {
            bb.refreshMenuStates(false);
        }
        else bb.refreshMenuStates(true);
    }
    
    /** 
     * Creates the scrollpane and adds the table.
     */
    public JScrollPane createScrollPane() 
    {
        tableModel = context.getTableModel();
        table = context.getTable();
        table.requestFocusInWindow();
   
        // Create a table header.
        
        JTableHeader heading = table.getTableHeader();
        heading.setUpdateTableInRealTime(true);
        // Header clicks go to TableSortListener, which gets both this table and its model.
        heading.addMouseListener(new TableSortListener(table, tableModel));
    
        // Add the table to a scrollpane.
        
        scrollPane = new JScrollPane();    
        scrollPane.setViewportView(table);
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // Set the size of the table and the viewport.
        
        table.setPreferredScrollableViewportSize(new Dimension(485, 220));
        scrollPane.setViewportBorder(BorderFactory.createLineBorder(Color.black));
    
        // Set scrollpane colors.
        
        scrollPane.getViewport().setBackground(theme.getBackgroundColor());
        // The viewport is made opaque so the theme background fills the area below the last row.
        scrollPane.getViewport().setOpaque(true);
        
        return scrollPane;
    }
 }
