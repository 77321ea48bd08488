package com.fenvibex.cert.ctl;

import com.fenvibex.cert.crl.CrlPopupMenu;
import com.fenvibex.cert.manager.CertificateMenuBar;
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
 * GUI-table for certificates. 
 * 
 */
public class CtlTable extends JTable implements TypeInfo, SelectionListener, KeyListener, MouseListener {

    private UiSettings resources        = null;
    private AdminContext manager       = null;
    private CtlContext context          = null;
    private CtlTableModel   model        = null;
    private int             selectedRowCount = -1;
    private int[]           selectedRows     = null;
    private int[]           selectedColumns  = null;

    /**
     * table for certificates list.
     * 
     * @param context context
     * @throws NullPointerException if context is null
     */
    protected CtlTable(CtlContext context) {
        this.context = context;
        this.manager = this.context.getManager();
        this.resources = this.context.getResources();
        model = this.context.getTableModel();
        
        setModel(model); 
        setRowHeight(22);

        configureColumnWidths();
        setCellSelectionEnabled(false);
        setRowSelectionAllowed(true);
        setColumnSelectionAllowed(false);
        
        setAutoCreateColumnsFromModel(false);
        setIntercellSpacing(new Dimension(5, 3));

        getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        setBorder(BorderFactory.createLoweredBevelBorder());
        getTableHeader().setReorderingAllowed(false);
        
        Vector vColumnNames = model.getColumnNames();
        ColumnTooltipHeader header = new ColumnTooltipHeader(getColumnModel());
        header.setTooltips(vColumnNames);
        setTableHeader(header);
        header.setReorderingAllowed(false);

        addKeyListener(this);
        addMouseListener(this);
        
        TrustStatusRenderer renderer = this.context.getRenderer();
        setDefaultRenderer(String.class, renderer);
    }

    /* (non-Javadoc)
     * @see javax.swing.JTable#setRowHeight(int)
     */
    public void setRowHeight(int rh) {
        super.setRowHeight(rh);
    }

    /* (non-Javadoc)
     * @see javax.swing.JTable#getModel()
     */
    public TableModel getModel() {
        return model;
    }

    private void configureColumnWidths() {
        int numColumns = model.getColumnCount();
        TableColumn column = null;

        for (int i = 0; i < numColumns; i++) {
            column = getColumnModel().getColumn(i);
            switch (i) {
            case 0:
                column.setPreferredWidth(250);
                break;
            case 1:
                column.setPreferredWidth(120);
                break;
            case 2:
                column.setPreferredWidth(80);
                break;
            case 3:
                column.setPreferredWidth(120);
                break;
            case 4:
                column.setPreferredWidth(80);
                break;
            }
        }
    }

    protected void processKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
            EventListener listeners[] = super.getListeners(KeyListener.class);
            for (int i = 0; i < listeners.length; i++) {
                KeyListener kListener = (KeyListener) listeners[i];
                if (keyEvent.getID() == KeyEvent.KEY_PRESSED) {
                    kListener.keyPressed(keyEvent);
                } else if (keyEvent.getID() == KeyEvent.KEY_RELEASED) {
                    kListener.keyReleased(keyEvent);
                } else if (keyEvent.getID() == KeyEvent.KEY_TYPED) {
                    kListener.keyTyped(keyEvent);
                }
            }
        } else {
            super.processKeyEvent(keyEvent);
        }
    }

    /**
     * a mouse-click selects a row. But do not edit the data.
     */
    public void mouseClicked(MouseEvent e) {
        int clickCount = e.getClickCount();
        updateSelection(clickCount);

        if (e.getButton() == MouseEvent.BUTTON3 && getKind() > 0) {
            showContextMenu(e);
        }
    }

    private void showContextMenu(MouseEvent me) {
        CrlPopupMenu pop = new CrlPopupMenu(manager, this);
        pop.show(me.getComponent(), me.getX(), me.getY());
    }

    private void updateSelection(int clickCount) {
        int rows[] = getSelectedRows();
        int[] columns = getSelectedColumns();

        // get number of rows selected
        int selectedCount = getSelectedRowCount();
        setSelectedRowCount(selectedCount);
        model.setSelectedRow(selectedCount);

        Logger2.logDebug("selected row count = " + selectedCount);
        if (null != rows) {
            Logger2.logDebug("selected rows: l=" + rows.length);
            for (int i = 0; i < rows.length; i++) {
                Logger2.logDebug("  selected rows: index=" + rows[i]);
            }
        }

        if (null != columns) {
            Logger2.logDebug("selected columns: l=" + columns.length);
            for (int i = 0; i < columns.length; i++) {
                Logger2.logDebug("  selected Columns: index=" + columns[i]);
            }
        }

        setSelectedRows(rows);
        setSelectedColumns(columns);
        model.setSelectedRows(rows);
        model.setSelectedColumns(columns);

        if (selectedCount == 0) {
            clearSelectionState();
            return;   // return now
        }

        // double-click on a single selected row triggers the manager's action
        if (selectedCount == 1 && clickCount == 2) {
            manager.getActions();
        }
        CertificateMenuBar buttons = manager.getTable();
        buttons.updateMenuStates();
    }

    /**
     * sets row indices to be selected.
     * 
     * @param rows rows to be selected
     */
    public void setSelectedRows(int[] rows) {
        selectedRows = rows;
    }

    /**
    * sets column indices to be selected.
    * 
    * @param columns columns to be selected
    */
   public void setSelectedColumns(int[] columns) {
       selectedColumns = columns;
   }

   /**
    * clears previous user's selections.
    */
   public void clearSelectionState() {
       setSelectedRows((int[])null);
       setSelectedColumns((int[])null);
       setSelectedRowCount(-1);
       model.setSelectedRows((int[])null);
       model.setSelectedColumns((int[])null);
       model.setSelectedRow(0);
       clearSelection();
   }
    
    public void mouseEntered(MouseEvent event) {
    }

    public void mouseExited(MouseEvent event) {
    }

    public void mousePressed(MouseEvent event) {
    }

    public void mouseReleased(MouseEvent event) {
    }

    public void keyPressed(KeyEvent event) {
        int key = event.getKeyCode();
        if (key == KeyEvent.VK_ENTER) {
            int column = this.getSelectedColumn();
            if (column == 0) {
                // do action as the same as the button
                manager.getActions();
            }
        } else if (key == KeyEvent.VK_UP || key == KeyEvent.VK_DOWN) {
            updateSelection(1);
        }
    }

    public void keyReleased(KeyEvent event) {
        int key = event.getKeyCode();
        if (key == KeyEvent.VK_UP || key == KeyEvent.VK_DOWN) {
            updateSelection(1);
        }
    }

    public void keyTyped(KeyEvent event) {
    }

    /**
     * restores the selection of the given row.
     */
    public void onSelect(int row) {
        if (Logger2.isDebugEnabled()) {
            Logger2.logDebug("restore selection for the row = " + row);
        }
        if (model.getItems().size() > 0) {
            this.changeSelection(row, 0, false, false);
            this.updateSelection(1);
        } else {
            Logger2.logDebug("table size = " + model.getItems().size());
        }
    }
    
    private void setSelectedRowCount(int selectedCount) {
        selectedRowCount = selectedCount;
    }
    
    /**
     * Gets the selected count of rows of the table.
     *
     * @return number of selected rows.
     */
    public int getKind() {
        return selectedRowCount;
    }
    
    /**
     * Gets this Type.
     *
     * @return the Type this component belongs to
     */
    public String getType() {
        return AdminContext.CTLS_TYPE;
    }
}
