/*
 * Details tab of the TSP details dialog: a vertical split pane with a two-column field/value table
 * on top and a read-only text area below, plus a button that shows the signer certificate. The
 * constructor builds all components first and then calls populate, which loads the rows of the
 * response at tspIndex from the AppContext. The selection handler made by TableComponentFactory
 * copies the selected row's detail into the text area. populate selects the first row and
 * refreshes the detail by hand, and disables the button when the response carries no signer
 * certificates.
 */
package com.fenvibex.timestamp;

import com.fenvibex.log.Logger2;
import com.fenvibex.model.table.CellRenderer;
import com.fenvibex.model.table.ResultTableModel;
import com.fenvibex.model.table.RowDetailListener;
import com.fenvibex.model.table.TableComponentFactory;
import com.fenvibex.res.IconEntry;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.cert.ResponseHandler;
import com.fenvibex.xml.cert.SignedDataResult;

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
import javax.swing.table.TableColumn;

public class TspDetailsPanel extends JPanel
{

  private AppContext controller = null;
  private UiSettings settings = null;
  private LanguageManager messages = null;
  private ResultTableModel certTableModel = null;
  private TspDetailsActionHandler listener = null;
  /**
   * Listener created by the factory and registered for key and mouse events on the table; it fills
   * valueArea from the selected row.
   */
  private RowDetailListener tableHandler = null;
  private JTable fieldTable = null;
  private JTextArea valueArea = null;
  private JButton showCertButton = null;
  /**
   * Position of the response in the controller's list; it is shared with the handler that reacts
   * to the show button.
   */
  private int tspIndex = -1;


  /**
   * constructor
   * @param controller the controller
   * @param listener the listener
   * @param tspIndex the current tsp index
   */
  public TspDetailsPanel(AppContext controller, TspDetailsActionHandler listener, 
                         int tspIndex)
  {
    this.controller = controller;
    this.listener = listener;
    this.settings = this.controller.getSettings();
    this.messages = this.controller.getMessages();
    this.tspIndex = tspIndex;
    // Order matters here: populate uses the table model, the table, the selection handler and the
    // show button, so it must run after both create methods.
    setLayout(new BorderLayout());
    JSplitPane splitPane = createSplitPane();
    JPanel bottomPanel = createButtonPanel();
    add(splitPane, BorderLayout.CENTER);
    add(bottomPanel, BorderLayout.SOUTH);
    this.setBorder(new EmptyBorder(3, 3, 3, 3));
    populate();
  }
  
  
  /**
   * this method creates the button panel
   * @return the button panel
   */
  private JPanel createButtonPanel() {
    //create show button
    showCertButton = new JButton(messages.getText("ID_TXT_SIGN_CERT_SHOW"));
    // This command makes the shared handler run verifyResponderCert, which opens the signer
    // certificate window for this tsp index.
    showCertButton.setActionCommand(TspDetailsActionHandler.verifyCommand);
    showCertButton.addActionListener(listener);
    
    // The settings object builds the surrounding panel, so this panel only supplies the button and
    // an outer border.
    JPanel bottomPanel = settings.createButtonPanel(showCertButton);
    bottomPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

    return bottomPanel;
  }
  

  /**
   * this method populate the table and text area
   */
  private void populate() {
    // Stays false unless a non-empty signer certificate list is found; false logs an error and
    // disables the show button.
    boolean status = false;
    Vector<CertificateInfo2> certVector = null;
    Vector itemVector = null;
    Vector<ResponseHandler> tspResponses = null;
    ResponseHandler tspResponse = null;

    tspResponses = controller.getTspResponses();
    
    // With a null or empty response list nothing is loaded, the table stays empty and the show
    // button ends disabled.
    if ((null != tspResponses) && (!tspResponses.isEmpty())) {
      //get tsp response for current tabIndex
      tspResponse = tspResponses.elementAt(tspIndex);
      itemVector = tspResponse.getTableItems();
      this.certTableModel.setItems(itemVector);
      // With at least one row the first row is selected, so the text area opens with content
      // instead of blank.
      if (itemVector.size() >= 1) {
        //preselect the first certificate
        this.fieldTable.changeSelection(0, 0, false, false);
        // The handler is registered only as a key and mouse listener, not on the selection model,
        // so the programmatic changeSelection above does not reach it and refreshDetail must be
        // called directly.
        if (null != this.tableHandler) {
          Logger2.logDebug("going to display details...");
          //we need to set the details manually to get this working
          this.tableHandler.refreshDetail();
        }
      }
      if (null != tspResponse) {
        SignedDataResult signed = tspResponse.getSignedData();
        if (null != signed) {
          certVector = signed.getCertificateList();
          // Only the signer certificate list decides whether the show button stays enabled,
          // matching what verifyResponderCert needs to open a window.
          certVector = signed.getSignerCertificates();
          if ((null != certVector) && (!certVector.isEmpty())) {
            status = true;
          }
        }
      }
    }
    if (false == status) {
      //no certificate available, something is wrong
      Logger2.logError("missing certificates info!");
      showCertButton.setEnabled(false);
    }
  }
  
  
  /**
   * this method creates the split pane
   * @return the split pane
   */
  private JSplitPane createSplitPane() {
    TableComponentFactory builder = null;
    JScrollPane topScrollPanel = null;
    JScrollPane bottomScrollPanel = null;
    JSplitPane splitPanel = null;
    Vector<String> header = null;

    // One factory builds the model, table, selection handler and renderer, all sharing the same
    // messages.
    builder = new TableComponentFactory(messages);
    
    header = new Vector<String>();
    header.add(messages.getText("ID_TXT_FIELD"));
    header.add(messages.getText("ID_TXT_VALUE"));
    
    // The two-name header is set on the model before the model is attached to the table, so the
    // table has columns 0 and 1 when setColumnWidths runs.
    certTableModel = builder.createModel();
    certTableModel.setColumnNames(header);
    fieldTable = builder.createTable();
    fieldTable.setModel(certTableModel);
    // Single selection keeps the text area tied to exactly one row.
    fieldTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    fieldTable.setRowHeight(24);
    setColumnWidths(fieldTable);
    fieldTable.setBorder(BorderFactory.createLoweredBevelBorder());
    
    topScrollPanel = new JScrollPane();
    topScrollPanel.setViewportView(fieldTable);
    // The 380x200 preferred viewport, with the divider at 180 pixels below, gives the table most
    // of the initial height and leaves the rest to the value area.
    fieldTable.setPreferredScrollableViewportSize(new Dimension(380, 200));
    topScrollPanel.setViewportBorder(BorderFactory.createLineBorder(Color.black));
    valueArea = new JTextArea();
    valueArea.setBorder(new EmptyBorder(3, 3, 3, 3));
    valueArea.setEditable(false);
    bottomScrollPanel = new JScrollPane();
    bottomScrollPanel.setSize(new Dimension(380, 80));
    bottomScrollPanel.setViewportView(valueArea);
    bottomScrollPanel.setViewportBorder(BorderFactory.createLineBorder(Color.black));
    splitPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    splitPanel.setDividerLocation(180);
    splitPanel.setTopComponent(topScrollPanel);
    splitPanel.setBottomComponent(bottomScrollPanel);
    // The handler receives the model, table and text area so it can look up the selected row and
    // write its detail below.
    tableHandler = builder.createSelectionListener(certTableModel, fieldTable, valueArea);
    this.fieldTable.addKeyListener(tableHandler);
    fieldTable.addMouseListener(tableHandler);
    CellRenderer renderer = builder.createRenderer();
    // The same renderer draws icon cells and text cells, so both kinds of value look alike in the
    // table.
    fieldTable.setDefaultRenderer(IconEntry.class, renderer);
    fieldTable.setDefaultRenderer(String.class, renderer);
    
    return splitPanel;
  }
  

  /**
   * this method set the column width for the given table
   * @param table - the table in focus
   */
  private void setColumnWidths(JTable table)
  {
    
    // Both columns prefer 200 pixels, 400 in all, which matches the dialog's 400-pixel width
    // before borders and scroll bar.
    TableColumn c2 = table.getColumnModel().getColumn(0);
    c2.setPreferredWidth(200);
    TableColumn c3 = table.getColumnModel().getColumn(1);
    c3.setPreferredWidth(200);
    
  }
  
  
  
  
  
}
