/*
 * Builds the summary tab for one OCSP result in three stacked parts: a header naming the selected
 * certificate with a show-certificate button, an HTML block with the status, produced time and
 * signer plus a show-signer button, and a read-only status text with an export button. The
 * response is fetched from the controller by the listener's index, and the certificate is the
 * controller's current selection. All three buttons send their action commands to the shared
 * OcspActionListener. The constructor builds the top, center and bottom parts in that order,
 * because the bottom status text reads certSerial, set while building the top, and producedAt, set
 * while building the center.
 */
package com.fenvibex.ocsp;

import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.OcspResponseView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class OcspSummaryPanel extends JPanel
{ 
  // the background data
  private OcspResponseView      ocspResponse = null;
  // the controller ...
  private OcspStatusFrame      controller = null;
  /**
   * Provides createButtonPanel, which lays out each of the three buttons.
   */
  private SwingUiHelper          resources = null;
  private LanguageManager        messages = null;

  // the actionlistener
  private OcspActionListener     listener = null;

  // text automatic generated which can be exported
  private JTextArea                 textArea = null;

  // the header label
  private JLabel                  headerLabel = null;
  /**
   * Shows the HTML built by buildDetailHtml.
   */
  private JLabel                  detailLabel = null;

  /**
   * Disabled when no signer is known.
   */
  private JButton                signButton = null;
  /**
   * Enabled only while the selected certificate has a non-blank display name.
   */
  private JButton                  certButton = null;

  private JButton                  exportButton = null;

  // header info
  private String                 certSerial = null; 
  /**
   * Holds a message key, not display text: first the not-defined key, then the response's status
   * key, translated only in buildDetailHtml.
   */
  private String                 responderName = null; 
  /**
   * Translated not-defined text, shown in place of the produced time when producedAt is null.
   */
  private String                 unknownValue = null;

  /**
   * Either translated not-defined text or the response's signer; createCenterPanel compares it
   * with that text to enable the signer button.
   */
  private String                 signer = null;
  /**
   * Stays null when there is no response, and both buildDetailHtml and buildStatusText branch on
   * it.
   */
  private String                 producedAt = null;
  private String                 producedTime = null;

  // for simple indentation
  private String                 indent = "  ";
  private String                 lineIndent = "  ";

  /**
   * Created at the start of createBottomPanel, so updateStatusIcon checks it for null.
   */
  private JLabel                 statusIconLabel = null; 


  /**
   * The listener must be non-null, since its index picks the response; getResult may return null,
   * and the center and bottom parts allow for that.
   */
  public OcspSummaryPanel(OcspStatusFrame oController, OcspActionListener listener)
  {
    this.controller = oController;
    this.resources = this.controller.getResourceLoader();
    this.messages = this.controller.getMessages();

    this.listener = listener;
      
    //Read the data based on the index
    int certIndex = this.listener.getIndex();
    // The index comes from the shared listener, the same one the dialog built for this result.
    this.ocspResponse = this.controller.getResult(certIndex); 

    Log.debug("OCSP summary ...");

    // first, a header info with a open button for a certificate
    // the second part shows information about the ocsp status content
    // the third part contains a text area to place the text. There is 
    // a button to export this text, too.
    this.setLayout(new BorderLayout());

    JPanel topPanel = createTopPanel();
    JPanel centerPanel = createCenterPanel();
    JPanel bottomPanel = createBottomPanel();

    this.add(topPanel, BorderLayout.NORTH);
    this.add(centerPanel, BorderLayout.CENTER);
    this.add(bottomPanel, BorderLayout.SOUTH);

  }



  /**
   * Needs certButton and headerLabel to exist already, so it runs at the end of createTopPanel.
   * With no selected certificate, certSerial keeps its earlier value and the header is not
   * redrawn.
   */
  public void updateButtonState()
  { 
    Log.debug("processing ...");
    Certificate2  oCert = this.controller.getSelectedCertificate();

    if(null != oCert)
    {
      // The display name is stored in certSerial, which the header, the button state and
      // buildStatusText all use.
      this.certSerial = oCert.getDisplayName();

      refreshHeader();

      // A null, empty or all-space name disables the button.
      if(false == isPresent(this.certSerial))
      {
        this.certButton.setEnabled(false);
      }
      else
      {
        this.certButton.setEnabled(true);
      }
    }
    else
    {
      this.certButton.setEnabled(false);
    }
               
  }

  public JPanel createTopPanel() 
  {
    Log.debug("processing ...");

    // top panel
    JPanel topPanel = new JPanel();
    topPanel.setLayout(new BorderLayout());


    // a button row at the end of the top panel
    this.certButton = new JButton( messages.getText("ID_TXT_CERT_DISPLAY"));
    // The command string lets the shared listener tell which button fired.
    this.certButton.setActionCommand(OcspActionListener.SHOW_CERT_ACTION);
    this.certButton.addActionListener(this.listener);

    JPanel buttonPanel = this.resources.createButtonPanel(this.certButton);
     
    // the header
    this.headerLabel = new JLabel();
    Log.debug("sets textpane not editable ...");
   
    // At this point certSerial is still null, so the header first shows the not-defined text;
    // updateButtonState below redraws it with the name.
    refreshHeader();

    topPanel.add(this.headerLabel, BorderLayout.CENTER);
    topPanel.add(buttonPanel, BorderLayout.SOUTH);

    topPanel.setBorder( new EmptyBorder(5, 3, 3, 5) );

    // Runs last, once both the button and the header label exist.
    updateButtonState();

    return topPanel;
   
  } 

  public void refreshHeader()
  {
    Log.debug("processing ...");

    String htmlString = buildHeaderHtml(); 

    this.headerLabel.setText(htmlString);

  }


  /**
   * With display name N the result is "<html>" plus two spaces, the translated heading, "<br>",
   * two spaces and N, then "</html>"; a blank name is replaced by the not-defined text.
   */
  public String buildHeaderHtml()
  {
    String cutDoc = "</html>";
    String brTag = "<br>";
    String startHtml = "<html>";
    String emptyLineHtml = null;

    String serialText;
    if(false == isPresent(this.certSerial))
    {
      serialText = this.messages.getText("ID_TXT_NOT_DEFINED");
    }
    else
    {
      serialText = this.certSerial;
    }

    // contains now the formatted string ...
    String headerString = startHtml +
      indent +this.messages.getText("ID_TXT_CERT_UNDER_TEST_FOR") + brTag +
      lineIndent + serialText + cutDoc;


    return headerString;
  }

  /**
   * Defaults are set first and replaced only when a response exists, so a missing response shows
   * not-defined texts and leaves producedAt null.
   */
  public JPanel createCenterPanel()
  {

    this.responderName = "ID_TXT_NOT_DEFINED";
    this.unknownValue = this.messages.getText("ID_TXT_NOT_DEFINED");
    this.signer = this.messages.getText("ID_TXT_NOT_DEFINED");

    // set the right references ...
    if(null != this.ocspResponse)
    { 
      // The status key is kept untranslated here and translated when the HTML is built.
      this.responderName = this.ocspResponse.getOcspCertStatusKey();
      // get date and time
      this.producedAt = this.ocspResponse.getProducedAtDate(); 
      this.producedTime = this.ocspResponse.getProducedAtTime(); 
      this.signer = this.ocspResponse.getSigner();
    }

    this.signButton = new JButton( this.messages.getText("ID_TXT_SIGN_CERT_SHOW") );
    this.signButton.setActionCommand(OcspActionListener.SHOW_SIGNCERT_ACTION);
    this.signButton.addActionListener(this.listener);

    JPanel buttonPanel = this.resources.createButtonPanel(signButton); 
   
    JPanel centerPanel = new JPanel();
    centerPanel.setLayout(new BorderLayout());

    this.detailLabel = new JLabel();
    refreshDetailText();
    centerPanel.add(this.detailLabel, BorderLayout.CENTER);
    centerPanel.add(buttonPanel, BorderLayout.SOUTH);
    centerPanel.setBorder( new EmptyBorder(3, 3, 3, 5) );

    // The signer is compared with the translated not-defined text, ignoring case, so a missing
    // response disables the button.
    if(signer.equalsIgnoreCase( this.messages.getText("ID_TXT_NOT_DEFINED")) )
    {
      signButton.setEnabled(false);
    }

    return centerPanel;

  }

  public void refreshDetailText()
  {
    String htmlString = buildDetailHtml(); 
    this.detailLabel.setText(htmlString);
  }


  /**
   * Three sections, each a heading followed by an indented value: the status, the last refresh and
   * the signer. The two branches differ only in the refresh value; with date D and time T it reads
   * "D  T" plus the default-time text.
   */
  public String buildDetailHtml()
  {
    String cutDoc = "</html>";
    String brTag = "<br>";
    String startHtml = "<html>";
    String emptyLineHtml = null;

    String detailString = null;

    // A null producedAt, as when there is no response, puts the not-defined text in place of date
    // and time.
    if(null != this.producedAt)
         detailString = startHtml + 
                        indent + this.messages.getText("ID_TXT_OCSP_CONTENT") + brTag + 
                        lineIndent + this.messages.getText(this.responderName) + brTag + brTag +
                        indent + this.messages.getText("ID_TXT_OCSP_LAST_REFRESH")+ brTag + 
                        lineIndent + this.producedAt + "  " + this.producedTime + ' ' + 
                        this.messages.getText("ID_TXT_DEFAULT_TIME") + brTag + brTag +  
                        indent + this.messages.getText("ID_TXT_OCSP_ANSWER_SIGN") +brTag + 
                        lineIndent + this.signer + brTag + 
                        cutDoc;
    else
         detailString = startHtml + 
                        indent + this.messages.getText("ID_TXT_OCSP_CONTENT") + brTag + 
                        lineIndent + this.messages.getText(this.responderName) + brTag + brTag +
                        indent + this.messages.getText("ID_TXT_OCSP_LAST_REFRESH")+ brTag +
                        lineIndent + this.unknownValue + brTag + brTag +
                        indent + this.messages.getText("ID_TXT_OCSP_ANSWER_SIGN") + brTag +
                        lineIndent + this.signer + brTag + 
                        cutDoc;

    return detailString;
  }


  /**
   * statusIconLabel is created before buildStatusText runs, because that call also sets the status
   * icon.
   */
  public JPanel createBottomPanel()
  {

    // the status label
    this.statusIconLabel = new JLabel();
    // The label starts with text only and gets its icon only from updateStatusIcon.
    this.statusIconLabel.setText( this.messages.getText("ID_TXT_OCSP_CHECK_STATUS"));
    JPanel labelPanel = this.controller.createLabelPanel(this.statusIconLabel);

    this.textArea = new JTextArea();
    this.textArea.setBorder( new EmptyBorder(3, 5, 5, 5) );

    this.textArea.setEditable(false);

    JScrollPane textScrollPane = new JScrollPane(); 
    textScrollPane.setViewportView(this.textArea);

    Dimension preferredSize = new Dimension(350, 95);
    textScrollPane.setPreferredSize(preferredSize);
    Border compound2 = BorderFactory.createLineBorder(Color.black);
    textScrollPane.setViewportBorder(compound2);

    String exportString = this.messages.getText("ID_TXT_OCSP_STATUS_EXPORT");
    this.exportButton = new JButton( exportString );
    this.exportButton.setActionCommand(OcspActionListener.EXPORT_ACTION);

    JPanel buttonPanel = this.resources.createButtonPanel(this.exportButton);
    buttonPanel.setBorder( new EmptyBorder(3, 3, 3, 3) );
    this.exportButton.addActionListener(this.listener);

    // The whole bottom panel with the label and the text field for the content
    JPanel bottomPanel = new JPanel();
    bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.Y_AXIS));

    // A 1-pixel strut at the top of the vertical box.
    Component verticalGlue = Box.createVerticalStrut(1); 
    bottomPanel.add(verticalGlue);
    bottomPanel.add(labelPanel);
    bottomPanel.add(textScrollPane);
    bottomPanel.add(buttonPanel);

    //initial content ... NEVER NULL ...
    String statusText = buildStatusText();  
    if(null != statusText)
    {
       this.textArea.setText(statusText);
       // Putting the caret at 0 makes the scroll pane show the start of the text instead of its
       // end.
       this.textArea.setCaretPosition(0);
    }

    return bottomPanel;

  }

  /**
   * The first part is either the not-found message, when certSerial is blank, or the validity
   * block from buildSignatureText. The produced time and status are added only when producedAt is
   * set. For example, a named certificate with both dates and producedAt D gives the validity
   * block, a newline, the from text, "    D    (    T" plus the default-time text and ")", then
   * the is-text and the translated status on indented lines. The call also updates the icon.
   */
  public String buildStatusText()
  {
    String statusText = null;
    String newLine = "\n";
    String emptyLineText = null; 

    // certSerial is the display name stored by updateButtonState.
    if(false == isPresent(this.certSerial))
    {
      statusText = this.messages.getText("ID_TXT_OCSP_CERT_NOT_FOUND") + newLine;
    }
    else
    {
      String signatureStatusText = buildSignatureText();
      if(null == statusText)
      {
        statusText = signatureStatusText + newLine; // for the largest part
      }
      else
      {
        statusText = statusText + signatureStatusText + newLine; 
      }
    }
     
    // adds date and time related info ...
    if(null != this.producedAt)
    {
      // ocspResponse is non-null here, because producedAt is only set when a response exists.
      String statusValue = this.ocspResponse.getOcspCertStatusKey();
      String statusAtTime = this.messages.getText("ID_TXT_OCSP_FROM")+ newLine + 
                                 "    " + this.producedAt + "    (" + "    " +
                                 this.producedTime + ' ' + this.messages.getText("ID_TXT_DEFAULT_TIME") + ')' + newLine +
                                 "  " + this.messages.getText("ID_TXT_OCSP_RESPONSE_CERT_IS") + newLine +
                                 "    " + this.messages.getText(statusValue);  

      if(null == statusText)
      {
        statusText = statusAtTime; // for the largest part
      }
      else
      {
        statusText = statusText + statusAtTime; 
      }
    }

    // updates the icon related to the status ...
    updateStatusIcon();

    return statusText;

  }

  /**
   * Uses the same mapping as the details panel: the last character of the key gives '0' OCSPOK,
   * '1' OCSPGesperrt, '2' the unknown icon, and any other character OCSPKeineAntwort. A missing
   * response or key leaves the label without an icon, and the key must be non-empty.
   */
  protected void updateStatusIcon()
  {

    String status = (null != this.ocspResponse) ? this.ocspResponse.getOcspCertStatusKey() : null;
    if(null != status)
    {
      char statusChar = status.charAt(status.length()-1);
      Log.debug("status <" + statusChar + ">");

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

      // Guards calls made before createBottomPanel has created the label.
      if(null != this.statusIconLabel)
      {
        this.statusIconLabel.setIcon(iconRef);
      }

    } 

  }


  /**
   * Uses the error text unless a certificate is selected and both of its validity dates are
   * non-blank; the times are not checked.
   */
  public String buildSignatureText()
  {
    String statusText = new String();
    Certificate2 oCert = this.controller.getSelectedCertificate();

    // This default covers both a missing certificate and a certificate without both dates.
    statusText = this.messages.getText("ID_TXT_SIGN_CHECK_ERROR");
    if(null == oCert)
    {
      statusText = this.messages.getText("ID_TXT_SIGN_CHECK_ERROR");
    }
    else if ( (true == isPresent(oCert.getValidFromDate()) ) && (true == isPresent(oCert.getValidUntilDate()) ) )
    { 
      final String newLine = "\n";
      // With date D and time T this gives "D (T" plus the default-time text and ")".
      String beginString = oCert.getValidFromDate() + " (" + oCert.getValidFromTime() + " " + this.messages.getText("ID_TXT_DEFAULT_TIME")  + ")";
      String endString = oCert.getValidUntilDate() + " (" + oCert.getValidUntilTime() +  " " + this.messages.getText("ID_TXT_DEFAULT_TIME") + ")";

      statusText =  this.messages.getText("ID_TXT_NODE_Validity") + ':'  + newLine +  indent +
                    this.messages.getText("ID_TXT_FROM")+ ' ' + beginString + newLine + indent +
                    this.messages.getText("ID_TXT_TOOL_TO")+ ' ' + endString + newLine;


    }

    return statusText;

  }

  /**
   * Returns true if the supplied string contains something non empty.
   *
   */
  public boolean isPresent(String thisString)
  {
    // Whitespace counts as absent: "  " trims to "" and returns false, while " a " returns true.
    // Trimming reassigns only the local parameter.
    if(null == thisString)
    {
      return false;
    }
    
    thisString = thisString.trim(); // drops the spaces
    if(thisString.length() <= 0)
    {
      return false; // its an empty string ...
    }

    return true;
       
  }
     
 }
