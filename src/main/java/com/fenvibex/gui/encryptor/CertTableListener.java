package com.fenvibex.gui.encryptor;

import com.fenvibex.logging.Log;
import com.fenvibex.table.ResultTableModel;
import com.fenvibex.xml.attribute.Certificate2;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;

/**
 * Listens for changes in one of the tables.<br><br>
 */
public class CertTableListener implements KeyListener, MouseListener
{
    /** Table. */
    private JTable table = null;
    /** Associated table model. */
    private ResultTableModel tableModel = null;
    /** Panel for this table. */
    private LdapSearchPanel searchPanel = null;

    /** Application content. */
    private EncryptorFrame context = null;

    /**
     * Constructor.<br><br>
     *
     * @param tabMod associated table model
     * @param atable associated table
     * @param pan associated panel
     * @param cont application content container
     */
    public CertTableListener(ResultTableModel tabMod, 
                             JTable atable, 
                             LdapSearchPanel pan, 
                             EncryptorFrame cont) 
    {
        super();

        tableModel = tabMod;
        table = atable;
        searchPanel = pan;

        context = cont;
    }

    /**
     * Key pressed in table.
     *
     * @param e occured event
     */
    public void keyPressed(KeyEvent e)
    {
        // arrow up & down
        int code = e.getKeyCode();
        // Both press and release are handled, so one arrow key syncs the selection twice.
        if (code == KeyEvent.VK_UP || code == KeyEvent.VK_DOWN)
        {
            onSelectionChanged();
        }
    }

    /**
     * Key released in table.
     *
     * @param e occured event
     */
    public void keyReleased(KeyEvent e)
    {
        // arrow up & down
        int code = e.getKeyCode();
        if (code == KeyEvent.VK_UP || code == KeyEvent.VK_DOWN)
        {
            onSelectionChanged();
        }
    }

    /**
     * The selection may have changed, notify table.<br><br>
     */
    protected void onSelectionChanged()
    {
        // Shared sync for keys and mouse. It pushes the table's selection into the model and
        // panel, enables buttons and shows the first selected certificate.
        int[] selRows = null;
        
        selRows = table.getSelectedRows(); 
        
        if (null != selRows)
        {
            if (selRows.length > 0)
            {
                searchPanel.setDetailsEnabled(true);
                searchPanel.setAcceptEnabled(true);

                tableModel.setSelectedRows(selRows);

                for (int i=0; i < selRows.length; i++)
                {
                    // Only the first selected row's certificate goes to the details pane.
                    if (i == 0)
                    // first row selected
                    {
                        Object[] rows = null;
                        Certificate2 tmpCert = null;
                        
                        // Selected indices are used directly as model rows, which holds only while
                        // the table shows rows in model order.
                        rows = (Object[])tableModel.getRows().elementAt(selRows[0]);
                        
                        // certificate is stored in the third column
                        tmpCert = (Certificate2)rows[2];
                        
                        // set text into details area
                        searchPanel.showCertDetails(tmpCert);
                    }
                    
                    if (Log.isDebugEnabled())
                    {
                        Log.debug(i + ". selRow=" + selRows[i]);
                    }
                }
            }
            else
            {
                // On an empty selection the details button stays enabled.
                tableModel.setSelectedRows((int[]) null);
                searchPanel.setSelectAllEnabled( false);
                searchPanel.setAcceptEnabled(false);
            }

            // The panel always receives the array, even when empty; its setSelectedRows then
            // clears the details text.
            searchPanel.setSelectedRows(selRows);
            String id = null;

            id = tableModel.getTitle();

            if (id != null)
            {
                if (id.length() > 0)
                {
                    context.setSelectedCertId(id);
                }
            }
            
            // A null title clears any selection at once. An empty title is not passed to the frame
            // but does not clear the selection.
            if (null == id ||
                selRows.length <= 0 ||
                tableModel.getRows().size() <= 0)
            {
                clearTableSelection();
            }
        }
    }

    protected void clearTableSelection()
    {
        table.clearSelection();

        searchPanel.updateSelectionState(false);
    }


    /**
     * Key typed, not handled.
     *
     * @param e event
     */
    public void keyTyped(KeyEvent e) {}
    
    /**
     * Mouse pressed over table, not handled.
     *
     * @param e event
     */
    public void mousePressed(MouseEvent e) 
    {
        // pressed into my table
    }
    
    /**
     * Mouse released over table.<br><br>
     * 
     * Updates the selection state.
     *
     * @param e event
     */
    public void mouseReleased(MouseEvent e)
    {
        // mouse released while on my table
        onSelectionChanged();
    }
    
    /**
     * Mouse clicked on item.<br><br>
     * 
     * @param e event
     */
    public void mouseClicked(MouseEvent e)
    {
        // mouse clicked while on my table
    }
    
    /**
     * Mouse entered table.<br><br>
     * 
     * @param e event
     */
    public void mouseEntered(MouseEvent e)
    {
        // mouse entered my table
    }
    
    /**
     * Mouse exited table.<br><br>
     * 
     * @param e event
     */    
    public void mouseExited(MouseEvent e)
    {
        // mouse exited my table    
    }    
}
