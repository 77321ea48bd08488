package com.fenvibex.timestamp;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.ui.ScalableWindow;
import com.fenvibex.xml.cert.AttrNames;
import com.fenvibex.xml.cert.ResponseHandler;
import com.fenvibex.xml.cert.TspResponses;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
 * Timestamp verification window showing one tab per timestamp response, with verify, details and
 * close buttons. Errors, responses and status come in through the setters, and applyContrast then
 * turns them into tabs.
 */
public class TspListDialog extends ScalableWindow implements ActionListener 
{

  private AppContext controller = null;
  private UiSettings settings = null;
  private LanguageManager messages = null;
  private TspResponses tsp = null;
  private TspTabChangeListener changeListener = null;
  private JButton closeButton = null;
  private JButton detailsButton = null;
  private JButton verifyButton = null;
  private Vector<String> errors = null;
  private JLabel messageLabel = null;
  private JPanel contentPanel = null;
  private TreeMap<String,TspDetailsDialog> detailsWindows = null;
  private String statusCodes[][] = null;
  /**
   * Stays -1 until setStatus is called. Any value other than 0 keeps the details button disabled,
   * and applyContrast also disables verify.
   */
  private int status = -1;
  /**
   * Stays -1 until applyContrast finds responses. createTabs reads it to decide whether tab titles
   * get a number.
   */
  private int tspCount = -1;


  /**
   * constructor for modal
   */
  public TspListDialog(AppContext controller, JDialog dialog)
  {
    super(dialog);
    setModal(true);
    this.controller = controller;
    this.settings = this.controller.getSettings();
    this.messages = this.controller.getMessages();
    Logger2.logDebug("with JDialog as an owner ");
    // Runs last because it reads settings and messages, assigned above.
    initialize();
  }
  
  
  /**
   * constructor for modal
   */
  public TspListDialog(AppContext controller, JFrame frame)
  {
    super(frame, true);
    this.controller = controller;
    this.settings = this.controller.getSettings();
    this.messages = this.controller.getMessages();
    Logger2.logDebug("with JFrame as an owner ");
    initialize();
  }

  
  /**
   * this method initializes/reset the dialog
   */
  public void initialize() {
    // messageLabel and detailsWindows must exist before createContentPanel and showDetails use
    // them.
    messageLabel = new JLabel();
    detailsWindows = new TreeMap<String,TspDetailsDialog>();
    statusCodes = AttrNames.STATUS_CODES;
    settings.refresh();
    // The same size is used as the minimum, so the window cannot shrink below 450 by 250.
    Dimension size = new Dimension(450, 250);
    this.setSize(size);
    this.setMinimumSize(size);
    this.setTitle(messages.getText("ID_TXT_OLSC") + " - " + messages.getText("ID_TXT_TIMESTAMP_VERIFY"));
    JPanel content = createContentPanel();
    this.setLayout(new BorderLayout());
    this.add(content, BorderLayout.CENTER);
    // The close box is routed through TspListWindowListener to closeDialog, so it disposes or
    // hides exactly like the Close button.
    this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    this.addWindowListener(new TspListWindowListener(this));
    setAlwaysOnTop(true);
  }
  
  
  /**
   * this method enables/disables the details button
   * @param val enable/disable
   */
  public void setDetailsEnabled(boolean val) {
    detailsButton.setEnabled(val);
  }
  
  
  /**
   * this method creates the content panel
   * @return the content panel
   */
  private JPanel createContentPanel()
  {
    JPanel panel = new JPanel();
    
    panel.setLayout(new BorderLayout());
    // The button panel is built first because createMessagePanel disables detailsButton and would
    // fail on a null button.
    JPanel buttonPanel = createButtonPanel();
    this.contentPanel = createMessagePanel();
    this.setLayout(new BorderLayout());
    panel.add(contentPanel, BorderLayout.CENTER);
    panel.add(buttonPanel, BorderLayout.SOUTH);
    panel.setBorder(new EmptyBorder(3, 3, 3, 3));

    return panel;
  }
  
  
  /**
   * this method set the errors
   * @param errors the errors
   */
  public void setErrors(Vector<String> errors) {
    this.errors = errors;
  }
  
  
  /**
   * this method returns the errors
   * @return the errors
   */
  public Vector<String> getErrors() {
    return this.errors;
  }
  

  
  /**
   * this method sets the tsp
   * @param tsp the tsp
   */
  public void setTsp(TspResponses tsp) {
    this.tsp = tsp;
  }


  /**
   * this method returns the tsp
   * @return the tsp
   */
  public TspResponses getTsp() {
    return this.tsp;
  }


  /**
   * this method sets the status
   * @param status the status
   */
  public void setStatus(int status) {
    this.status = status;
  }
  
  
  /**
   * this method returns the status
   * @return the status
   */
  public int getStatus() {
    return this.status;
  }
  
  
  /**
   * this method creates the message panel. it's used as an intermediate
   * panel
   * @return the message panel
   */
  private JPanel createMessagePanel() {
    // When called from the constructor, errors and status are still unset. The label then shows
    // the no-data text and the details button starts disabled.
    JPanel panel = new JPanel();
    String errMessage = null;
    Vector<String> msgVector = null;
    
    panel.setLayout(new BorderLayout());
    msgVector = getErrors();
    if ((null != msgVector) && (!msgVector.isEmpty())) {
      errMessage = joinMessages(msgVector);
    }
    if (null == errMessage ) {
      errMessage = messages.getText("ID_TXT_ERROR_NO_DATA");
    }
    
    messageLabel.setText(errMessage);
    panel.add(messageLabel, BorderLayout.CENTER);
    messageLabel.setHorizontalAlignment(JLabel.CENTER);
    if (getStatus() != 0) {
      //disable details button
      detailsButton.setEnabled(false);
    }
    
    return panel;
  }
  
  
  /**
   * this method returns the tsp count
   * @return the tsp count
   */
  protected int getTspCount() {
    return this.tspCount;
  }
  
  
  /**
   * this method updates the message and, if the status is ok, adds one tab
   * per tsp. Otherwise the details and verify buttons are disabled.
   */
  public void applyContrast() {
    // Reads errors, status and tsp, so set those first. With status 0, getTsp() must not return
    // null.
    String errMessage = null;
    TreeMap<String,ResponseHandler> tspContent = null;
    Vector<String> msgVector = null;

    msgVector = getErrors();
    if ((null != msgVector) && (!msgVector.isEmpty())) {
      errMessage = joinMessages(msgVector);
    }
    if (null == errMessage ) {
      errMessage = messages.getText("ID_TXT_ERROR_NO_DATA");
    }
    
    messageLabel.setText(errMessage);
    
    if (getStatus() == 0) {
      messageLabel.setVisible(false);
      tspContent = getTsp().getTspResponses();
      if (!tspContent.isEmpty()) {
        // tspCount is set before createTabs because createTabs reads it for the tab titles.
        tspCount = tspContent.size();
        if (Logger2.isDebugEnabled()) {
          Logger2.logDebug(tspCount + " TSPs found ");
        }
        JTabbedPane tabs = createTabs(tspContent);
        tabs.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        tabs.setBackground(settings.getBackgroundColor());
        contentPanel.add(tabs, BorderLayout.CENTER);
      } else {
        messageLabel.setText(messages.getText("ID_TXT_ERROR_NO_DATA"));
        messageLabel.setVisible(true);
        }
      } else {
        //disable details button
        detailsButton.setEnabled(false);
        //disable verify button
        verifyButton.setEnabled(false);
      }
    
    contentPanel.invalidate();

  }


  
  
  /**
   * this method creates a tabbed pane to show one tab per tsp
   * @param tspContent the content 
   * @return the tab
   */
  private JTabbedPane createTabs(TreeMap<String,ResponseHandler> tspContent)
  {
    // Responses follow the TreeMap key order. Each gets a 0-based index through setIndex and sits
    // at the same position in tspArray, which is handed to the controller. TspDetailsPanel and
    // TspDetailsActionHandler look responses up there by that index.
    JScrollPane panel = null;
    Vector<ResponseHandler> tspArray = null;
    JTabbedPane tabs = null;
    int i = 0, j = 0;
    TreeMap<String,ResponseHandler> usedTsp = tspContent;
    
    tspArray = new Vector<ResponseHandler>();
    tabs = new JTabbedPane();

    Iterator<Map.Entry<String, ResponseHandler>> iter = usedTsp.entrySet().iterator();
    while (iter.hasNext()) {
      // i is the 1-based tab number. With three responses the titles end in " - 1", " - 2" and " -
      // 3", and a single response gets no suffix.
      i = j + 1;
      Map.Entry<String, ResponseHandler> item = iter.next();
      ResponseHandler value = item.getValue();
      value.setIndex(j);
      //add tsp to array
      tspArray.add(value);
      String desk = messages.getText("ID_TXT_TIMESTAMP_INFO");
      if (getTspCount() > 1) {
        desk = new String(messages.getText("ID_TXT_TIMESTAMP_INFO")+
                          " - "+ i);
      }
      // createTspPanel also sets the verify and details buttons for this response, so after the
      // loop they match the last response built.
      panel = createTspPanel(value);
      tabs.add(desk, panel);
      j++;
    }
    // Must happen before any details dialog opens, since those read responses back from the
    // controller.
    controller.setTspResponses(tspArray);
    //add a listener for the tab change process
    changeListener = new TspTabChangeListener(this, tspArray);
    tabs.addChangeListener(changeListener);

    
    return tabs;
  }
  
  
  /**
   * this method creates the tsp panel that display the tsp summary info
   * @param tsp the current tsp
   * @return the panel
   */
  public JScrollPane createTspPanel(ResponseHandler tsp) {
    // Builds the summary for one response: time and zone, optional TSA name and status. Missing
    // time, zone or issuer show the not-defined text.
    String signedByTxt = null;
    String issuerStr = null;
    String signStr = null;
    String statusStr = null;
    String value = null;
    JScrollPane scrollPane = null;
    
    String tsaServerDesc = messages.getText("ID_TXT_TSA");
    String tsaName = tsp.getTsaName();
    if (null != tsaName) {
      tsaServerDesc += tsaName;
    }
    
    //issuer
    signedByTxt = messages.getText("ID_TXT_ISSUER_SIGNER_CERT") + ":";
    value = null;
    value = tsp.getIssuer();
    if (null == value) {
      value = messages.getText("ID_TXT_NOT_DEFINED");
    }
    issuerStr = signedByTxt + " " + value;
    
    //status
    signedByTxt = null;
    value = null;
    signedByTxt = messages.getText("ID_TXT_TSP_RESPONSE_STATUS");
    value = messages.getText("ID_TXT_NOT_DEFINED");
    statusStr = signedByTxt + ": " + value;
    value = null;
     
    // Status starts as the not-defined text and is replaced only when the code has a row in
    // statusCodes; column 1 of that row is the message key. For example, with a three-row table
    // code "1" shows row 1's text while "5" stays not defined. Integer.parseInt throws
    // NumberFormatException on non-numeric input.
    String tmpStr = tsp.getStatusCode();
    if (null != tmpStr) {
      int code = Integer.parseInt(tmpStr);
      
      if (code < statusCodes.length) {
        value = messages.getText(statusCodes[code][1]);
      }
      String state = tsp.getStatusText();
      if (null != value) {
        statusStr = new String(signedByTxt + ": " + value);
        if ((null != state) && (state.length()>0)) {
          // The html prefix lets the JLabel put the status text on a second line. That text is
          // shown only when the code was mapped.
          statusStr = "<html>"+ statusStr + "<br>" + state;
        }
      }
    }
    
    //signed at
    String time = null;
    String zone = null;
    time = tsp.getTime();
    zone = tsp.getTimeZone();
    if (null == time) {
      time = messages.getText("ID_TXT_NOT_DEFINED");
    }
    if (null == zone) {
      zone = messages.getText("ID_TXT_NOT_DEFINED");
    }
    signStr = time + " ( " + zone + " " + messages.getText("ID_TXT_DEFAULT_TIME") + ")";
    
    //now create the labels
    JLabel timestampFromLabel = new JLabel();
    timestampFromLabel.setText(messages.getText("ID_TXT_TIMESTAMP_FROM") + ":");
    JLabel signedAtLabel = new JLabel();
    signedAtLabel.setText(signStr);
    JLabel tsaServerLabel = null;
    // The TSA label, and the separator above it, are added only when the response names a TSA.
    if (null != tsaName) {
      tsaServerLabel = new JLabel();
      tsaServerLabel.setText(tsaServerDesc);
    }
    JLabel statusLabel = new JLabel();
    statusLabel.setText(statusStr);
    
    JLabel issuedByLabel = new JLabel();
    issuedByLabel.setText(issuerStr);

    //fill and set content
    JPanel jPanel2 = new JPanel();
    jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.Y_AXIS));
    JSeparator lineSeparator1 = new JSeparator();
    JSeparator lineSeparator2 = new JSeparator();
    jPanel2.add(Box.createHorizontalStrut(3));
    jPanel2.add(timestampFromLabel);
    jPanel2.add(signedAtLabel);
    if (null != tsaServerLabel) {
      jPanel2.add(Box.createHorizontalStrut(3));
      jPanel2.add(lineSeparator1);
      jPanel2.add(tsaServerLabel);
      jPanel2.add(Box.createHorizontalStrut(3));
    }
    jPanel2.add(lineSeparator2);
    jPanel2.add(statusLabel);
    jPanel2.add(issuedByLabel);
    jPanel2.add(Box.createVerticalGlue());
    jPanel2.setBorder(new EmptyBorder(3, 3, 3, 3));
    scrollPane = new JScrollPane(jPanel2);

    
    //enable verify test button if required
    if (true == tsp.isVerifiable()) {
      //enable it
      setVerifyEnabled(true);
    }
    else {
      //disable it
      setVerifyEnabled(false);
    }
    // Details stay enabled if either detail data or content data exists.
    if ((false == tsp.isDetailAvailable()) &&
       (false == tsp.isContentAvailable())) {
      //nothing to show, disable the details button
      setDetailsEnabled(false);
    }
    else {
      //enable the details button
      setDetailsEnabled(true);
    }
    
    
    return scrollPane;
  }
  
  
  /**
   * this method enables/disables the verify button
   * @param val enable/disable
   */
  public void setVerifyEnabled(boolean val) {
    verifyButton.setEnabled(val);
  }
  
  
  /**
   * this method joins errors messages in a single string
   * @param msg all messages
   * @return the merge string
   */
  private String joinMessages(Vector<String> msg) {
    // Each entry is a message key, translated and indented by two spaces. One entry gives "  text"
    // with no newline, while several give "  a\n  b\n". An empty vector returns null, which
    // callers replace with the no-data text.
    String result = null, name = null;
    String tab = "  ";
    Vector<String> msgVector = null;
    
    msgVector = msg;
    //convert items
    if (!msgVector.isEmpty()) {
      if (msgVector.size() == 1) {
        name = msgVector.elementAt(0);
        result = tab + messages.getText(name);
      }
      else {
        for (int i = 0; i < msgVector.size(); i++) {
          name = msgVector.elementAt(i);
          name = tab + messages.getText(name) + "\n";
          if (null == result) {
            result = name;
          }
          else {
            result += name;
          }
        }
      }
    }
    
    return result;
  }
  
  
  /**
   * this method creates the dialog buttons
   * @return the dialog buttons
   */
  private JPanel createButtonPanel() {
    JPanel buttonPane = new JPanel();
    
    //setup button pane
    buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
    //close button
    closeButton = new JButton(messages.getText("ID_TXT_CLOSE"));
    closeButton.setActionCommand("close");
    closeButton.addActionListener(this);
    //details button
    detailsButton = new JButton(messages.getText("ID_TXT_TSP_DETAILS"));
    detailsButton.setActionCommand("details");
    detailsButton.addActionListener(this);
    //verify button
    verifyButton = new JButton(messages.getText("ID_TXT_TSP_VERIFICATION"));
    verifyButton.setActionCommand("verify");
    verifyButton.addActionListener(this);
    //disabled until a tsp allows the verification
    verifyButton.setEnabled(false);
    //add buttons
    buttonPane.add(Box.createHorizontalGlue());
    buttonPane.add(verifyButton);
    buttonPane.add(Box.createHorizontalStrut(5));
    buttonPane.add(detailsButton);
    buttonPane.add(Box.createHorizontalStrut(5));
    buttonPane.add(closeButton);
    buttonPane.add(Box.createHorizontalStrut(3));
    buttonPane.setBorder(new EmptyBorder(5, 5, 5, 10));
    
    return buttonPane;

  }
  
  
  /**
   * this method enables/disables the dialog
   * @param val show(true)/hide(false)
   */
  public void showDialog(boolean val) {
    //show/hide dialog
    setVisible(val);
  }
  

  public void actionPerformed(ActionEvent ev)
  {
    Logger2.logDebug("processing ...");
    String ac = ev.getActionCommand();

    Logger2.logDebug("action command >" + ac + "<") ;
    //handle event
    if (ac.equalsIgnoreCase("close")) {
      Logger2.logDebug("close ..."); 
      closeDialog();
    }
    else if (ac.equalsIgnoreCase("details")) { 
      Logger2.logDebug("details ..."); 
      // Details need a selected tab, which exists only after createTabs has set changeListener.
      if (null != changeListener) {
        try {
          showDetails(changeListener.getSelectedIndex());
        } catch (Exception de) {
          // Failures are logged and swallowed so the dialog stays usable.
          Logger2.logException(de.toString(), de);
        }
      }
    } else if (ac.equalsIgnoreCase("verify")){ 
      Logger2.logDebug("verify ..."); 
      try {
        verifyTsp();
      } catch (Exception ve) {
        Logger2.logException(ve.toString(), ve);;
      }
    }
  }
  
  
  /**
   * this method starts the verification of the selected tsp
   *  see TspVerifier
   */
  private void verifyTsp() {
    ResponseHandler tsp = null;
    Logger2.logDebug("processing ...");
    // changeListener is not checked here. The verify button is enabled only from createTspPanel,
    // which runs inside createTabs before changeListener is assigned at the end.
    tsp = changeListener.getSelectedResponse();
    new TspVerifier(tsp, controller, this).start();
  }
  
  
  /**
   * this method shows the details for the given tsp
   * @param tspId tspId
   */
  public synchronized void showDetails(int tspId) {
    // Keeps one details dialog per response index, cached under "tsp" plus the index (e.g. "tsp2")
    // and reused on later clicks. Requires detailsWindows, which applyFontScale sets to null.
    Logger2.logDebug("processing ...");
    String key = "tsp";
    TspDetailsDialog details = null;
    
    key = key + tspId;
    if (detailsWindows.isEmpty()) {
      //no instances, create new one
      details = new TspDetailsDialog(this, controller, tspId);
      //add it to the list
      detailsWindows.put(key, details);
    } else {
      //check if already created
      if (detailsWindows.containsKey(key)) {
        //show it
        details = detailsWindows.get(key);
      } else {
        //create a new instance
        details = new TspDetailsDialog(this, controller, tspId);
        //add it to the list
        detailsWindows.put(key, details);
      }
    }
    if (null != details) {
      if (details.isVisible()) {
        //hide it first, to ensure that the window appears on top
        details.setDialogShown(false);
      }
      //set it always on top
      details.setAlwaysOnTop(true);
      details.setDialogShown(true);
    }
  }


  /**
   * this method disposes all details dialogs and this dialog
   */
  public void applyFontScale() {
    // Each details dialog's initialize resets its handler and disposes it. The order is details
    // dialogs, then controller resources, then this window. Afterwards detailsWindows is null, so
    // showDetails cannot be used on this instance again.
    Logger2.logDebug("processing ...");
    if (null != detailsWindows) {
      //first close any detail dialog
      Logger2.logDebug("dispose details instances ...");
      for (Map.Entry<String,TspDetailsDialog> mvtDetails : detailsWindows.entrySet()) {
        mvtDetails.getValue().initialize();
      }
      detailsWindows.clear();
    }
    controller.releaseResources();
    detailsWindows = null;
    Logger2.logDebug("this.dispose ...");
    this.dispose();
  }
  
  
  /**
   * this method closes the dialog. If the owner is a JFrame the dialog
   * is disposed, otherwise it is hidden
   */
  @Override
  public void closeDialog() {
    Logger2.logDebug("processing ...");
    // With a JFrame owner everything is disposed. With a dialog owner this window is only hidden,
    // keeping the cached details windows for the next showing.
    if (this.getOwner() instanceof JFrame) {
      Logger2.logDebug("going to dispose ...");
      applyFontScale();
    }
    else {
      Logger2.logDebug("going to set invisible ...");
      showDialog(false);
    }
  }


}
