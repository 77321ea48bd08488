/*
 * Shows the signature rows of one OCSP result in a two-column table, with a read-only text area
 * under it that describes the selected row. The result is fetched from the controller by the index
 * given at construction. createSplitPane, called from the constructor, builds the model, table,
 * text area and TableDetailListener and then calls refreshRows, which needs all of them.
 * refreshRows loads the rows, selects the first one and asks the listener to update the text; the
 * listener also reacts to the table's key and mouse events.
 */
package com.fenvibex.ocsp;

import com.fenvibex.gui.table.model.CertCellRenderer;
import com.fenvibex.gui.table.model.CertTableModel;
import com.fenvibex.gui.table.model.RendererFactory;
import com.fenvibex.logging.Log;
import com.fenvibex.res.IconItem;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.xml.attribute.OcspResponseView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class OcspDetailsPanel extends JPanel 
{
  private OcspStatusFrame      controller = null;
  private LanguageManager        messages = null;

  /**
   * Created in createSplitPane before refreshRows runs, so the first load can already update the
   * info text.
   */
  private TableDetailListener        listener = null;

  private CertTableModel            tableModel = null;
  private JTable                        table = null;

  private JTextArea                      infoArea = null;

  /**
   * Passed to controller.getResult on every refreshRows call to fetch the response whose signature
   * rows are shown.
   */
  private  int                        certIndex = -1;


  /**
   * messages must be set before createSplitPane, which reads the header texts and passes messages
   * to the listener.
   */
  public OcspDetailsPanel(OcspStatusFrame ctrl, int nIndex)  
  {
    super();

    this.controller = ctrl;
    this.messages = this.controller.getMessages();

    this.certIndex = nIndex;

    JSplitPane splitPane = createSplitPane();
    this.setLayout(new BorderLayout());
    this.add(splitPane, BorderLayout.CENTER);
    this.setBorder( new EmptyBorder(3, 3, 3, 3) );

  }


  /**
   * A null result only logs a warning and a null row vector changes nothing, so the table keeps
   * its old rows in both cases. An empty vector clears the table without selecting anything.
   */
  public void refreshRows()
  {
    OcspResponseView oResult = this.controller.getResult(this.certIndex); 

    if(null != oResult)
    {
      Vector allRows = oResult.buildSignatureRows();

      if(null != allRows)
      {
        this.tableModel.setRows(allRows);

        // selects the first row
        if(allRows.size() >= 1)
        {
           // Selecting row 0 before updateDetail gives the listener a row to describe.
           this.table.changeSelection(0, 0, false, false);

           if(null != this.listener)
           {
             Log.debug("going to display details...");
             this.listener.updateDetail(); // update the info text
           }
        }
      }
    }
    else
    {
      Log.warn(" no data for the OCSP details ");
    }
  }
 

  /**
   * Order matters: model, table, text area and listener must all exist before refreshRows is
   * called at the end.
   */
  public JSplitPane createSplitPane()
  {
    RendererFactory factory = new RendererFactory(this.messages);  

    Vector headers = new Vector();
    headers.add( this.messages.getText("ID_TXT_FIELD"));
    headers.add( this.messages.getText("ID_TXT_VALUE"));
    
    this.tableModel = factory.createTableModel(); 
    this.tableModel.setColumnNames(headers);

    this.table = factory.createTable();
    this.table.setModel(this.tableModel);

    // Selection handler
    ListSelectionModel selModel = this.table.getSelectionModel(); 
    selModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    this.table.setRowHeight(20);

    setColumnWidths(this.table);

    Border bevelEdge = BorderFactory.createLoweredBevelBorder();
    this.table.setBorder(bevelEdge);

    JScrollPane tableScrollPane = new JScrollPane(); 
    tableScrollPane.setViewportView(this.table);
    Dimension tableSize = new Dimension(370, 150);
    this.table.setPreferredScrollableViewportSize(tableSize);  
    Border tableBorder = BorderFactory.createLineBorder(Color.black);
    tableScrollPane.setViewportBorder(tableBorder);

    // the text panel for the details
    this.infoArea = new JTextArea();
    this.infoArea.setBorder( new EmptyBorder(3, 3, 3, 3) );
    this.infoArea.setEditable(false);

    JScrollPane textScrollPane = new JScrollPane(); 

    Dimension preferredSize = new Dimension(350, 120);
    textScrollPane.setPreferredSize(preferredSize);

    textScrollPane.setViewportView(this.infoArea);
    Border textBorder = BorderFactory.createLineBorder(Color.black);
    textScrollPane.setViewportBorder(textBorder);

    // adds both components to the split pane ...
    JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    // The divider sits at 230 pixels, below the table's 150-pixel preferred viewport, which leaves
    // extra room for the rows.
    splitPane.setDividerLocation(230);
    splitPane.setTopComponent(tableScrollPane);
    splitPane.setBottomComponent(textScrollPane);

    // Gets the model, the table, the text area and the messages, so it can translate and show the
    // details of the selected row.
    this.listener = new TableDetailListener( this.tableModel, this.table, this.infoArea, this.messages);
    
    CertCellRenderer tableRenderer = factory.createCellRenderer();
    this.table.addKeyListener(this.listener);
    this.table.addMouseListener(this.listener);

    this.table.setDefaultRenderer(IconItem.class, tableRenderer);
    this.table.setDefaultRenderer(String.class, tableRenderer);

    // Fills the table while the pane is still being built, so the tab has content as soon as it
    // appears.
    refreshRows();

    return splitPane;

  }

  /**
   * Needs at least two columns; the preferred widths of 150 and 170 add up to 320 pixels.
   */
  public void setColumnWidths(JTable tab)
  {
    tab.getColumnModel().
    getColumn(0).setPreferredWidth(150);
    tab.getColumnModel().
    getColumn(1).setPreferredWidth(170);
  }

}
