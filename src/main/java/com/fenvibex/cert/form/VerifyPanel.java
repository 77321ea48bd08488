package com.fenvibex.cert.form;

import com.fenvibex.log.Logger2;
import com.fenvibex.model.table.CellRenderer;
import com.fenvibex.model.table.ResultTableModel;
import com.fenvibex.model.table.RowDetailListener;
import com.fenvibex.model.table.TableComponentFactory;
import com.fenvibex.res.IconEntry;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.xml.cert.CertificateInfo2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Panel showing verification results using GUI components.
 * 
 */
public class VerifyPanel extends JPanel {

    /** GUI root element */
    private VerifyFrame parent                  = null;
    /** table component model */
    private ResultTableModel        listModel       = null;
    /** localization text resources */
    private LanguageManager           texts           = null;
    /** parsed XML result */
    private CertificateInfo2   result          = null;
    /** UI components skin */
    private UiSettings           resources       = null;
    /** model factory */
    private TableComponentFactory   tableFactory    = null;
    /** listener for listening double click and selecting rows */
    private RowDetailListener       mouseHandler    = null;

    private JScrollPane             textScroll      = null;

    /** GUI component for showing detailed info about each table record */
    private JTextArea               detailsArea     = null;
    /** result table with reports */
    private JTable                  table           = null;
    
    /**
     * The split pane sizes below are derived from these values.
     */
    private int splitWidth = 350;
    private int splitHeight = 360;
    
    /**
     * @param parent  frame container
     */
    protected VerifyPanel(VerifyFrame parent) {
        this.parent = parent;
        // The parent must already have its texts set. The table factory and the header labels read
        // them.
        texts = this.parent.getTexts();
        resources = this.parent.getResources();
        
        tableFactory = new TableComponentFactory(texts);
        // The table must exist before createTopSplitPane runs, because that method sets the
        // table's model and selection settings.
        table = tableFactory.createTable();
        
        setLayout(new BorderLayout());
        // This call must come before createSelectionListener. It assigns listModel, and
        // detailsArea through createDetailsPane, so moving it later would pass nulls to the
        // listener.
        JSplitPane panel = createTopSplitPane();
        
        CellRenderer render = tableFactory.createRenderer();
        mouseHandler = tableFactory.createSelectionListener(listModel, table, detailsArea);
        table.addKeyListener(mouseHandler);
        table.addMouseListener(mouseHandler);
        
        table.setDefaultRenderer(IconEntry.class, render);
        table.setDefaultRenderer(String.class, render);
        setBackground(resources.getBackground());
        add(panel, BorderLayout.CENTER);
    }

    /**
     * sets fixed table columns width.
     */
    public void setDetailColumnWidths() {
        // The table must have at least two columns, or getColumn throws.
        TableColumn column = null;
        column = table.getColumnModel().getColumn(0);
        column.setMinWidth(180);
        column = table.getColumnModel().getColumn(1);
        // The two minimum widths add up to 390 (180+210), which is wider than the split width of
        // 350.
        column.setMinWidth(210);
    }

    /**
     * sets XML report parsing results to the panel.
     * 
     * @param results  parsed results
     */
    public synchronized void setResult(CertificateInfo2 results) {
        result = results;
        // The results must not be null. Their details become the table rows.
        setRows(result.getDetails());
    }
    
    /**
     * sets request focus for table.
     * 
     * @param ask   flag to set focus
     */
    public void requestTableFocus(boolean ask) {
        Logger2.logDebug("sets focus to -" + ask);
        if (true == ask) {
            table.requestFocusInWindow();
        } else {
            // When ask is false, focus is still requested, through requestFocus(boolean) with
            // temporary set to false.
            table.requestFocus(ask);
            
        }
    }

    /**
     * sets rows by putting all rows (messages) into table's model, refreshing table rows and displays first row.
     * 
     * @param rows  rows to display
     */
    public synchronized void setRows(Vector rows) {
        // The rows must not be null. An empty vector clears the table and leaves both the
        // selection and the details area unchanged.
        int items = rows.size();
        listModel.setItems(rows);
        if (items >= 1) {
            // The first row is selected first, so that refreshDetail has a selected row to show.
            table.changeSelection(0, 0, false, false);  // same as clicking in the table programmatically
            if (null != mouseHandler) {
                Logger2.logDebug("going to display details...");
                mouseHandler.refreshDetail();
            }
        }
    }

    /**
     * clears details area.
     */
    public void clearDetails() {
        if (null != table) {
            table.clearSelection();
            // The details area exists once the constructor has run, because createTopSplitPane
            // creates it together with the table.
            detailsArea.setText(" ");
        }
    }
    
    /**
     * creates a vertical split pane with the table on the top and the details area on the bottom.
     * 
     * @return  split pane
     */
    public JSplitPane createTopSplitPane() {
        String leftSideHeader = texts.getText("ID_TXT_FIELD");
        String rightSideHeader = texts.getText("ID_TXT_VALUE");

        int width = splitWidth;
        // (360 - 40) / 2 = 160, which is used as the minimum height of both panes.
        int height = (splitHeight - 40) / 2;
        Vector columnNames = new Vector();
        columnNames.add(leftSideHeader);
        columnNames.add(rightSideHeader);

        int h = 20;
        // 160 + 20 = 180, which is the initial position of the divider.
        h = height + h;
        Dimension dimension = new Dimension(width, height);
        listModel = tableFactory.createModel();
        listModel.setColumnNames(columnNames);
        table.setModel(listModel);

        // sets selection model - single selection and disables cell selection
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setRowHeight(22);
        table.setCellSelectionEnabled(false);
        table.setRowSelectionAllowed(true);
        table.setColumnSelectionAllowed(false);

        // The widths are set after setModel, because a new model can rebuild the columns and
        // discard earlier widths.
        setDetailColumnWidths();

        JScrollPane topLeft = new JScrollPane();
        topLeft.setViewportView(table);

        JScrollPane bottom = createDetailsPane();
        
        topLeft.setMinimumSize(dimension);
        bottom.setMinimumSize(dimension);

        JSplitPane splitPane = null;
        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        splitPane.setTopComponent(topLeft);

        splitPane.setBottomComponent(bottom);
        splitPane.setDividerLocation(h);
        splitPane.resetToPreferredSizes();
        return splitPane;
    }

    public JScrollPane createDetailsPane() {
        detailsArea = new JTextArea();
        detailsArea.setEditable(false);
        
        textScroll = new JScrollPane();
        textScroll.setViewportView(detailsArea);
        return textScroll;
    }

    public void updateHeaders() {
        TableColumn column = null;
        TableColumnModel model = table.getColumnModel();
        int columnsNum = model.getColumnCount();
        Vector columnHeaders = new Vector();
        String label = null;
        for (int i = 0; i < columnsNum; i++) {
            column = model.getColumn(i);
            switch (i) {
            case 0:
                label = texts.getText("ID_TXT_FIELD");
                column.setHeaderValue(label);
                columnHeaders.add(label);
                break;
            case 1:
                label = texts.getText("ID_TXT_VALUE");
                column.setHeaderValue(label);
                columnHeaders.add(label);
                break;
            }

            // This runs on every pass of the loop with the vector built so far. After the last
            // pass the model holds labels for columns 0 and 1 only.
            listModel.setColumnNames(columnHeaders);
            table.getTableHeader().repaint();
        }
    }
}
