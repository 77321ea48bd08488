package com.fenvibex.cert.crl;

import com.fenvibex.cert.manager.ColumnTooltipHeader;
import com.fenvibex.cert.manager.AdminContext;
import com.fenvibex.cert.manager.TrustStatusRenderer;
import com.fenvibex.cert.manager.TypeInfo;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.SelectionListener;
import com.fenvibex.res.UiSettings;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.EventListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * This class provides the table for the crls managing.
 * It displays the details of the crls.
 * It also provides the crl selection methods.
 */
public class CrlTable
extends JTable
implements TypeInfo, SelectionListener, KeyListener, MouseListener
{
    /**
     * The table model for the crl table.
     * 
     * @see CrlTableModel
     */
    private CrlTableModel model = null;

    /**
     * Access to fonts and colors for the crl table.
     */
    private UiSettings theme = null;

    /**
     * Access to the crl view components
     * like the CrlPanel and the CrlTableModel.
     * 
     * @see CrlViewContext
     */
    private CrlViewContext context = null;

    /**
     * Access to the manager components for retrieving 
     * the buttonbar and the actions.
     * 
     * @see AdminContext
     */
    private AdminContext manager = null;

    /**
     * The count of selected rows.
     */
    private int selectedCount = -1;

    /**
     * The selected rows.
     */
    private int[] selectedRows = null;

    /**
     * The selected columns.
     */
    private int[] selectedColumns = null;

    /**
     * Builds the table on the shared model from the context. The order matters: the columns must
     * exist through setModel before their widths are set.
     */
    protected CrlTable(CrlViewContext context)
    {
        this.context = context;
        this.manager = this.context.getManager(); 
        theme = this.context.getTheme();
        model = this.context.getTableModel();
        
        setModel(model);
        setRowHeight(22);
        // The widths are applied to the columns that setModel just created. After
        // setAutoCreateColumnsFromModel(false), later model changes no longer rebuild the columns,
        // so these widths stay.
        configureColumnWidths();
        setCellSelectionEnabled(false);
        setRowSelectionAllowed(true);
        setColumnSelectionAllowed(false);
        setAutoCreateColumnsFromModel(false);
        
        setIntercellSpacing(new Dimension(5,3));
        getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        setBorder(BorderFactory.createLoweredBevelBorder());
        getTableHeader().setReorderingAllowed(false);
        // The column names also serve as header tooltips. The header is replaced only after the
        // column model is filled.
        Vector columnNames = model.getColumnNames();
        ColumnTooltipHeader header = new ColumnTooltipHeader(getColumnModel());
        header.setTooltips(columnNames);
        setTableHeader(header);
        header.setReorderingAllowed(false);
        
        // The table is its own key and mouse listener, so the handlers below see the events for
        // this component.
        addKeyListener(this);
        addMouseListener(this);
        
        TrustStatusRenderer renderer = this.context.getRenderer();
        // The model reports String for every column, so this one renderer paints every cell.
        setDefaultRenderer(String.class, renderer);
    }

    /**
     * Set the height of a row.
     * 
     * @param height the height to set
     */
    public void setRowHeight(int height)
    {
        super.setRowHeight(height);
    }
    
    /**
     * Get the table model. 
     * 
     * @return the table model.
     */
    public TableModel getModel() 
    {
        return model;
    }
    
    /**
     * Configure the column widths.
     */
    private void configureColumnWidths()
    {
        // Widths by index follow the column order in CrlTableModel: issuer 250, serial number 80,
        // creation date 120, update date 120, size 80. Any column beyond index 4 keeps the default
        // width.
        int j = model.getColumnCount();
        TableColumn cl=null;

        for (int i=0; i<j; i++)
        {
            cl = getColumnModel().getColumn(i);

            switch (i)
            {
            case 0:
                cl.setPreferredWidth(250);
                break;
                
            case 1:
                cl.setPreferredWidth(80);
                break; 
                
            case 2:
                cl.setPreferredWidth(120);
                break;   
            
            case 3:
                cl.setPreferredWidth(120);
                break;
                
            case 4:
                cl.setPreferredWidth(80);
                break;
            }
        }
     }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#processKeyEvent(java.awt.event.KeyEvent)
     */
    protected void processKeyEvent(KeyEvent e)
    {
        int keyCode = e.getKeyCode(); 

        // Enter is not handed to super, so JTable's own Enter key binding never runs. Instead,
        // every registered KeyListener, this table included, receives pressed, released and typed
        // calls for the single event.
        if (keyCode == KeyEvent.VK_ENTER)
        {        
            EventListener[] listener = (EventListener[])this.getListeners(KeyListener.class);
    
            for (int i=0; i<listener.length; i++)
            {
                KeyListener keyListener = (KeyListener)listener[i];
        
                keyListener.keyPressed(e);
                keyListener.keyReleased(e);
                keyListener.keyTyped(e);
            }
        }
        else
        {
            super.processKeyEvent(e);
        }
    }

    public void mouseClicked(MouseEvent e)
    {
        int clickCount = e.getClickCount();
        handleSelection(clickCount);
        // The menu opens only on the right button and only when at least one row is selected.
        // handleSelection runs first, so getKind() reflects this click.
        if(e.getButton() == MouseEvent.BUTTON3 && getKind() > 0 ) {
            showContextMenu(e);
        }
    }

    private void showContextMenu(MouseEvent e) {
        CrlPopupMenu popUp = new CrlPopupMenu(context.getManager(), this);
        popUp.show(e.getComponent(), e.getX(), e.getY());
    }

    public void mouseEntered(MouseEvent e)
    {
        // not used
    }
    public void mouseExited(MouseEvent e)
    {
        // not used
    }
    public void mousePressed(MouseEvent e)
    {
        // not used
    }
    public void mouseReleased(MouseEvent e)
    {
        // not used
    }

    public void keyPressed(KeyEvent e)
    {
        int keyCode = e.getKeyCode();

        if(keyCode == KeyEvent.VK_ENTER && e.getID() == KeyEvent.KEY_PRESSED)
        {
            int column = getSelectedColumn();
            // Only a selection in column 0, the issuer column, opens the details on Enter.
            if(column == 0) //name-column
            {
                manager.getActions().showCrlDetails();
            }
        }
        else if(keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN)
        {
            // On key press the listeners run before the table's key binding moves the selection,
            // so this call still sees the old row. keyReleased records the new one.
            handleSelection(1);
        }
    }

    public void keyReleased(KeyEvent event)
    {
        int keyCode = event.getKeyCode();
        if(keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN)
        {
            handleSelection(1);
        }
    }

    public void keyTyped(KeyEvent arg0)
    {
        // nothing to do here
    }
    
    /**
     * Copies the current JTable selection into both this table and the model. A double click on
     * exactly one row opens the details.
     */
    private void handleSelection(int clickCount)
    {
        int[] selectedRowCopy = getSelectedRows();
        int[] selectedColumnCopy = getSelectedColumns();
        int selectedRowCount = this.getSelectedRowCount();

        setSelectedCount(selectedRowCount);
        model.setSelectedCount(selectedRowCount);
        Logger2.logDebug("selected row count = " + selectedRowCount);
        if(null != selectedRowCopy) {
            Logger2.logDebug("selected rows: l=" + selectedRowCopy.length);
            for(int i = 0; i < selectedRowCopy.length; i++) {
                Logger2.logDebug("  selected rows: index=" + selectedRowCopy[i]);
            }
        }
        if(null != selectedColumnCopy) {
            Logger2.logDebug("selected columns: l=" + selectedColumnCopy.length);
            for(int i = 0; i < selectedColumnCopy.length; i++) {
                Logger2.logDebug("  selected Columns: index=" + selectedColumnCopy[i]);
            }
        }
        setSelectedRows(selectedRowCopy);
        setSelectedColumns(selectedColumnCopy);
        model.setSelectedRows(selectedRowCopy);
        model.setSelectedColumns(selectedColumnCopy);
        // With no selection, the state is reset and the menu states are refreshed before the
        // method returns.
        if (selectedRowCount == 0) {
            clearSelectionState();
            manager.getTable().updateMenuStates();
            return;
        }
        if (selectedRowCount == 1 && clickCount == 2) {
            manager.getActions().showCrlDetails();
        }
        manager.getTable().updateMenuStates();
    }
    
    /**
     * Store the selected rows.
     * @param rows selected rows.
     */
    public void setSelectedRows(int[] rows)
    {
        selectedRows = rows;
    }
    
    /**
     * Store the selected columns.
     * @param columns selected columns.
     */
    public void setSelectedColumns(int[] columns)
    {
        selectedColumns = columns;
    }
    
    /**
     * Clears the selection state of the table.
     */
    public void clearSelectionState()
    {
        setSelectedRows(null);
        setSelectedColumns(null);
        // The table uses -1 for "no selection" while the model gets 0. Both mean that no detail is
        // available.
        setSelectedCount(-1);
        model.setSelectedRows(null);
        model.setSelectedColumns(null);
        model.setSelectedCount(0);
        clearSelection();
    }

    /**
     * tabIndex is used as a row index and must be smaller than the model's row count. Nothing
     * happens on an empty model.
     */
    public void onSelect(int tabIndex)
    {
        if (Logger2.isDebugEnabled()) {
            Logger2.logDebug("restore selection for the row = " + tabIndex);
        }
        if(model.getItems().size() > 0) {
            changeSelection(tabIndex, 0, false, false);
            handleSelection(1);
        } else {
            Logger2.logDebug("table size = " + model.getItems().size());
        }
    }
    
    private void setSelectedCount(int selectedCount)
    {
        this.selectedCount = selectedCount;
    }
    /**
     * Returns the count of selected rows,
     * or -1 if there is no selection.
     */
    public int getKind()
    {
        // Returns -1 when nothing is selected, otherwise the number of selected rows. The value 0
        // is replaced by -1 at once in handleSelection.
        return selectedCount;
    }
    
    /**
     * For the table the type info is a String
     * with value: AdminContext.CRLS_TYPE
     */

    public String getType()
    {
        return AdminContext.CRLS_TYPE;
    }
}
