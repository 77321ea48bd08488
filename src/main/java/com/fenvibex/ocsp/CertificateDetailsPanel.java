/*
 * Shows the details of the controller's selected certificate in a two-column table, with a
 * read-only text area below it for the chosen row, and shows the result of one OCSP response as a
 * status icon and text under both. The constructor builds the details split pane and the status
 * panel before it calls refreshDisplay, which writes to the table model, the status icon label and
 * the status area that those builders create. refreshDisplay reloads the table from buildRows,
 * selects the first row and asks the detail callback to fill the text area; the same callback also
 * handles the table's key and mouse events. Table rows come from the selected certificate, while
 * the status text comes only from the response passed to the constructor.
 */
package com.fenvibex.ocsp;

import com.fenvibex.gui.table.model.CertCellRenderer;
import com.fenvibex.gui.table.model.CertTableModel;
import com.fenvibex.gui.table.model.DetailCallback;
import com.fenvibex.gui.table.model.RendererFactory;
import com.fenvibex.logging.Log;
import com.fenvibex.res.IconItem;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.OcspResponseView;
import com.fenvibex.xml.certificate.CertificateFormatter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Shows some certificate details. Also displays the OCSP checking result in another GUI part.
 */
public class CertificateDetailsPanel extends JPanel 
{
  /**
   * Supplies the produced-at date and time and the status key for refreshDisplay, which reads it
   * without a null check, so it must be non-null.
   */
  private OcspResponseView  ocspResponse = null;

  /**
   * Created in createDetailsPane; each refreshDisplay call replaces its rows with a fresh
   * buildRows result.
   */
  private CertTableModel    detailModel = null;
  /**
   * Built by the factory around the model, table and details area; refreshDisplay calls it after
   * selecting the first row so the text area follows the selection.
   */
  private DetailCallback    detailCallback = null;

  private OcspStatusFrame   controller = null;
  private SwingUiHelper       resources = null;
  private LanguageManager     messages = null;

  /**
   * Holds the three-line status text, written as the last step of refreshDisplay.
   */
  private  JTextArea        statusArea = null;
  private  JTextArea        detailsArea = null;

  private  JTable           table = null;

  private JLabel            titleLabel = null;
  /**
   * Created in createStatusPanel with the unknown icon; refreshDisplay swaps the icon according to
   * the status key.
   */
  private JLabel            statusIconLabel = null; 
  private  int              certIndex = -1;

  
  /**
   * The constructor. 
   */
  public CertificateDetailsPanel(OcspStatusFrame oController, OcspResponseView oResponse, int nIndex)
  {
    super();

    // The controller must be stored first, because the resource loader and the messages are both
    // read from it.
    this.controller = oController;
    this.resources = this.controller.getResourceLoader();
    this.messages = this.controller.getMessages();

    this.ocspResponse = oResponse; 

    this.certIndex = nIndex;

    ImageIcon titleIcon = SwingUiHelper.loadImageIcon("ZertifikatDetails_32x32.png");
    this.titleLabel = new JLabel(this.messages.getText("ID_TXT_CERTIFICATE_1"), titleIcon, JLabel.CENTER);
    JPanel labelPanel = this.controller.createLabelPanel(this.titleLabel); 
    titleLabel.setBorder( new EmptyBorder(2, 2, 2, 2) );


    // Both builders must run before refreshDisplay below, since it uses detailModel, table,
    // statusIconLabel and statusArea, which only these builders create.
    JSplitPane splitPane = createDetailsPane();
    JPanel statusPanel = createStatusPanel();

    this.setLayout(new BorderLayout());
    this.add(labelPanel, BorderLayout.NORTH);

    this.add(splitPane, BorderLayout.CENTER); 
    this.add(statusPanel, BorderLayout.SOUTH); 
    
    // refresh the dynamic content ...
    refreshDisplay();

  }


  /**
   * Builds the row data 
   */
  public Vector buildRows()
  {
    // Each row is an Object[2]: column 0 is an IconItem holding a message key, and column 1 is
    // either a plain String or a Vector of two strings. Owner and issuer are always added for a
    // selected certificate, while the serial and validity rows depend on their data. For example,
    // a certificate with a serial and both validity pairs gives 5 rows; one with no serial and no
    // valid-until time gives 3.
    Vector allRows = new Vector();

    // Rows come from whatever certificate the controller has selected now, not from ocspResponse,
    // so they can change between calls.
    Certificate2 oCert = this.controller.getSelectedCertificate();
    if(null == oCert)
      return allRows; // an empty vector ...

    ImageIcon rowIcon;
    rowIcon = SwingUiHelper.loadImageIcon("ZertifikatEigenschaften_16x16.png");

    // the owner item
    Object[] stringRow = new Object[2];
    // The item stores the key itself, not text translated through messages.
    String fieldString = "ID_TXT_OWNER";
    IconItem fieldItem = new IconItem(rowIcon, fieldString);
    stringRow[0] = fieldItem;

    String ownerString = oCert.getOwner();
    stringRow[1] = ownerString;
    allRows.addElement( stringRow );

    // the issuer item
    stringRow = new Object[2];
    fieldString = "ID_TXT_ISSUER";
    fieldItem = new IconItem(rowIcon, fieldString);
    stringRow[0] = fieldItem;

    String writerString = oCert.getIssuer();
    stringRow[1] = writerString;
    allRows.addElement( stringRow );


    // the serial number item
    String serialNumberString = oCert.getSerialNumberHex();
    // A null or zero-length serial leaves out the whole row; whitespace is not trimmed, so a
    // serial of spaces still gets a row.
    if( (null != serialNumberString) && (serialNumberString.length() >0) )
    {
       stringRow = new Object[2];
       fieldString = "ID_TXT_SERIAL_NUMBER";
       fieldItem = new IconItem(rowIcon, fieldString);
       stringRow[0] = fieldItem;
      
       CertificateFormatter oFormatter = new CertificateFormatter();
       String formattedHex = oFormatter.formatHex(serialNumberString); 
       // Both entries hold the same formatted hex, giving this row the same two-element Vector
       // shape as the validity rows, which carry a short and a long form.
       Vector rowTab = new Vector();
       rowTab.add(formattedHex);
       rowTab.add(formattedHex);
       stringRow[1] = rowTab;

       allRows.addElement( stringRow );
    }


    // the validity begin item, if initialized
    if( (null != oCert.getValidFromDate()) && (null != oCert.getValidFromTime()) )
    {
      // Reached only when both the date and the time are non-null; empty strings still pass.
      stringRow = new Object[2];
      fieldString = "ID_TXT_VALID_FROM";
      fieldItem = new IconItem(rowIcon, fieldString);
      stringRow[0] = fieldItem;

      Vector<String> rowTab = new Vector<String>();
      String simpleString = oCert.getValidFromDate();
      // The short form is just the date; the long form with date D and time T reads "D -  T " plus
      // the default-time text, with two spaces after the dash because " - " and " " are joined.
      String beginString = simpleString + " - " + " " + oCert.getValidFromTime() +' ' + messages.getText("ID_TXT_DEFAULT_TIME");
      rowTab.add(simpleString);
      rowTab.add(beginString);
      stringRow[1] = rowTab;

      allRows.addElement( stringRow ); 
    }


    // the validity end item, if initialized
    if( (null != oCert.getValidUntilDate()) && (null != oCert.getValidUntilTime()) )
    {
      stringRow = new Object[2];
      fieldString = "ID_TXT_VALID_UNTIL";
      fieldItem = new IconItem(rowIcon, fieldString);
      stringRow[0] = fieldItem;

      Vector<String> rowTab = new Vector<String>();
      String simpleString = oCert.getValidUntilDate();
      // Built the same way as the valid-from long form, from the valid-until date and time.
      String endString = simpleString + " - " + " " + oCert.getValidUntilTime() +  " " + messages.getText("ID_TXT_DEFAULT_TIME");
      rowTab.add(simpleString);
      rowTab.add(endString);
      stringRow[1] = rowTab;

      allRows.addElement( stringRow );
    } 

    return allRows;
  }

  /**
   * Builds the status text first, sets the icon, reloads and selects the table rows, and only then
   * writes the text to statusArea.
   */
  public void refreshDisplay()
  {
    // Uses the platform line separator, so the three status lines break correctly in the text
    // area.
    String newLine = System.getProperty("line.separator");
    String producedAt = this.ocspResponse.getProducedAtDate();
    String producedTime = this.ocspResponse.getProducedAtTime(); 
    String status = this.ocspResponse.getOcspCertStatusKey();
    // Three lines: the last-refresh heading, the date followed by the time and default-time text
    // in parentheses, and the status key translated through messages.
    String textString = messages.getText("ID_TXT_OCSP_LAST_REFRESH") + newLine +
                        producedAt + "  " + '(' + producedTime + ' ' + 
                        this.messages.getText("ID_TXT_DEFAULT_TIME") + ')' + 
                        newLine + messages.getText(status);  


    // picks out the last digit only...
    if(null != status)
    {
      // Only the last character of the key picks the icon: '0' gives OCSPOK, '1' gives
      // OCSPGesperrt, '2' keeps the unknown icon and any other character gives OCSPKeineAntwort.
      // The key must be non-empty, or charAt(-1) throws.
      char statusChar = status.charAt(status.length()-1);
      Log.debug("status <" + statusChar + ">");

      // Loaded before the switch as a default, so case '2' breaks out and keeps the unknown icon.
      ImageIcon iconRef = SwingUiHelper.loadImageIcon("OCSPUnknown_32x32.png");

      switch  (statusChar)
      {
        case '0': iconRef = SwingUiHelper.loadImageIcon("OCSPOK_32x32.png");
        break;
        
        case '1': iconRef = SwingUiHelper.loadImageIcon("OCSPGesperrt_32x32.png");
        break;

        case '2':
        break;

        default :  
                  iconRef = SwingUiHelper.loadImageIcon("OCSPKeineAntwort_32x32.png");
      }

      // With a null status key this is skipped and the label keeps its earlier icon, at first the
      // unknown one set in createStatusPanel.
      this.statusIconLabel.setIcon(iconRef);
    } 

    // the details section ...
    if(null != this.detailModel)
    {
      //Update data
      this.detailModel.setRows(buildRows());

      // The emptiness test runs buildRows again on the controller's current selection, so it
      // matches the rows just set as long as the selection has not changed in between.
      if(buildRows().size() > 0)
      {
         // Row 0 is selected before updateDetails so that the callback has a selected row to
         // describe.
         table.changeSelection(0, 0, false, false);

         if(null != this.detailCallback)
         {
           Log.debug("going to display details...");
           this.detailCallback.updateDetails(); //create the message content related to the new node ...
         }
      }
    }

    // at last, sets the actual status
    this.statusArea.setText(textString);

  }


  /**
   * Also sets detailModel, table, detailsArea and detailCallback as fields, so it must run before
   * refreshDisplay or buildRows results can be shown.
   */
  public JSplitPane createDetailsPane()
  {
     RendererFactory factory = new RendererFactory(this.messages);  

     Vector headers = new Vector();
     headers.add(this.messages.getText("ID_TXT_FIELD"));
     headers.add(this.messages.getText("ID_TXT_VALUE"));

     // The model is named and attached before the table, the renderers and the callback use it;
     // setColumnNames gives the two columns that setColumnWidths expects.
     this.detailModel = factory.createTableModel(); 
     this.detailModel.setColumnNames( headers);

     this.table = factory.createTable();
     this.table.setModel(this.detailModel);

     // Selection handler
     ListSelectionModel selModel = this.table.getSelectionModel(); 
     // Single selection means the details area always describes exactly one row.
     selModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

     this.table.setRowHeight( 20 );

     setColumnWidths(this.table);

     Border thick = BorderFactory.createLoweredBevelBorder();
     this.table.setBorder(thick);
     this.table.setBackground(resources.getBackgroundColor()); 

     JScrollPane scrollPane = new JScrollPane(); 
     scrollPane.setViewportView(this.table);
     // The 130-pixel table height matches the divider location set on the split pane below.
     Dimension winSize = new Dimension(380, 130);
     this.table.setPreferredScrollableViewportSize(winSize);  
     Border compound2 = BorderFactory.createLineBorder(Color.black);
     scrollPane.setViewportBorder(compound2);
     scrollPane.setPreferredSize(winSize);

     // the text panel for the details
     detailsArea = new JTextArea();
     detailsArea.setEditable(false);

     JScrollPane textScrollPane = new JScrollPane(); 
     textScrollPane.setViewportView(this.detailsArea);

     Dimension prefDetailsSize = new Dimension(380, 65);
     // The scroll pane, not the text area, is given this size, so a longer text scrolls.
     this.detailsArea.setMinimumSize(prefDetailsSize);  
     textScrollPane.setMinimumSize(prefDetailsSize);
     textScrollPane.setPreferredSize(prefDetailsSize);

     JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
     // resetToPreferredSizes afterwards lays the split pane out again from the components'
     // preferred sizes, so the final divider position comes from them.
     splitPane.setDividerLocation(130);
     splitPane.setTopComponent(scrollPane);
     splitPane.setBottomComponent(textScrollPane);

     splitPane.resetToPreferredSizes();

     CertCellRenderer rendererOfDetailsTable = factory.createCellRenderer();
     // A single renderer serves both the IconItem field column and String values.
     this.table.setDefaultRenderer(IconItem.class, rendererOfDetailsTable);
     this.table.setDefaultRenderer(String.class, rendererOfDetailsTable);

     // The callback gets the model, the table and the text area, so it can read the selected row
     // and write its details.
     this.detailCallback = factory.createDetailCallback( this.detailModel, this.table, this.detailsArea);

     // Both key and mouse events go to the same callback, so keyboard moves and clicks both
     // refresh the details.
     this.table.addKeyListener(this.detailCallback);
     this.table.addMouseListener(this.detailCallback);

     return splitPane;
  }

  /**
   * Creates statusIconLabel and statusArea as fields; refreshDisplay writes to both, so this must
   * run first.
   */
  protected JPanel createStatusPanel()
  {
    ImageIcon iconRef = SwingUiHelper.loadImageIcon("OCSPUnknown_32x32.png");
    // Starts with the unknown icon until refreshDisplay reads a status key.
    this.statusIconLabel = new JLabel(messages.getText("ID_TXT_STATUS"), iconRef, JLabel.CENTER);
    JPanel statusLabelPanel = this.controller.createLabelPanel(this.statusIconLabel); 
    statusIconLabel.setBorder( new EmptyBorder(2, 2, 2, 2) );


    // adds the scrolling text ...  
    this.statusArea = new JTextArea();
    statusArea.setBorder( new EmptyBorder(2, 2, 2, 2) );

    statusArea.setEditable(false);

    JScrollPane scrollPane = new JScrollPane(); 
    scrollPane.setViewportView(this.statusArea);
    // Keeps at least 370 by 90 pixels for the status text when the window shrinks.
    scrollPane.setMinimumSize( new Dimension(370, 90) );
    Border compound3 = BorderFactory.createLineBorder(Color.black);
    scrollPane.setViewportBorder(compound3);

    JPanel statusPanel = new JPanel();
    statusPanel.setLayout(new BorderLayout());
    statusPanel.add(statusLabelPanel, BorderLayout.NORTH);
    statusPanel.add(scrollPane, BorderLayout.CENTER);
     
    return statusPanel;
  }

  /**
   * Sets the initial width of the field and the value column.
   */
  public void setColumnWidths(JTable thisTable)
  {
    // Needs a column model with at least two columns; the preferred widths of 140 and 180 add up
    // to 320 pixels.
    thisTable.getColumnModel().
              getColumn(0).setPreferredWidth(140);
    thisTable.getColumnModel().
              getColumn(1).setPreferredWidth(180);
  }

}
