/*
 * Shows a modal dialog where the user picks one timestamp responder, then reports the pick to the
 * native kernel for a session. The constructor fills three parallel vectors (issuer names, URLs,
 * ResponderInfo objects) from a TreeMap and builds the panels. It then blocks in setVisible until
 * the dialog is disposed. Combo box events update the highlighted issuer and URL and the default
 * checkbox, and the checkbox events in turn move selectedIndex. Choose sends a confirm command
 * with the picked responder's id, Cancel sends a cancel command, and every path ends in
 * closeDialog.
 */
package com.fenvibex.tsp.chooser;

import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.ResponderInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class ResponderChooserDialog extends JDialog implements ActionListener,
		ItemListener {

  private LanguageManager resources = null;
  private SwingUiHelper uiFactory = null;

  private JCheckBox defaultCheckBox = null;
  private JComboBox issuerComboBox = null;
  private JTextArea detailsTextArea = null;

  /**
   * Parallel vectors: position i in each holds the name, URL and ResponderInfo of the same map
   * entry. The combo box index addresses all three, so they must be filled in the same order.
   */
  private Vector issuerNames = null;
  private Vector responderUrls = null;
  private Vector responderInfos = null;
  private JFrame ownerFrame = null;
  private JButton cancelButton = null;
  private JButton chooseButton = null;

  /**
   * Action commands set on the Cancel button, the Choose button and the combo box; actionPerformed
   * matches them case-insensitively to pick a branch.
   */
  private String closeCommand = "close";
  private String okCommand = "ok";
  private String issuerCommand = "iss";

  /**
   * The default fields follow defaultIndex, the chosen fields copy the highlighted ones when
   * Choose is pressed, and the highlighted fields track the entry currently shown in the combo
   * box.
   */
  private String defaultUrl = null;
  private String defaultIssuer = null;
  private String chosenUrl = null;
  private String chosenIssuer = null;
  private String highlightedUrl = null;
  private String highlightedIssuer = null;
  private String sessionId = null;

  /**
   * defaultIndex is the entry flagged default in the input, or -1 if none. selectedIndex is the
   * entry the default checkbox currently marks. Choose compares the two to set changed.
   */
  private int defaultIndex = -1;
  private int selectedIndex = -1;
  boolean changed = true;

  // build the dialog
  public ResponderChooserDialog(TreeMap list, String session, JFrame frame) {

    // Modal: since setVisible(true) is the constructor's last step, the constructor returns only
    // after closeDialog disposes the dialog.
    super(frame, true);

    ownerFrame = frame;

    resources = LanguageManager.getInstance();
    resources.refresh();

    uiFactory = new SwingUiHelper();
    uiFactory.initLookAndFeel();

    sessionId = session;
    // issuerNames must exist before the combo box is built on it; populateList fills it
    // afterwards.
    issuerNames = new Vector();
    responderUrls = new Vector();
    defaultCheckBox = new JCheckBox();
    detailsTextArea = new JTextArea();
    issuerComboBox = new JComboBox(issuerNames);
    changed = false;
    responderInfos = new Vector();
    // Preferred, minimum and maximum size are all 450x250, and centerOnScreen uses this same size
    // to position the dialog.
    Dimension preferred = new Dimension(450, 250);

    setPreferredSize(preferred);
    setMaximumSize(preferred);
    setMinimumSize(preferred);

    centerOnScreen(preferred);

    setTitle(resources.getText("ID_TXT_OLSC") + " - "
        + resources.getText("ID_TXT_RESPONDER_CHOOSER"));
    setLayout(new BorderLayout());
    // Must run before buildContentPanel, because buildIssuerPanel reads defaultIndex and
    // responderUrls to set the initial selection.
    populateList(list);
    add(buildContentPanel(), "Center");

    // The close button does nothing by itself; DialogWindowListener routes it to closeDialog,
    // which does not call sendCancelToKernel.
    setDefaultCloseOperation(javax.swing.JDialog.DO_NOTHING_ON_CLOSE);
    addWindowListener(new DialogWindowListener(this));
    pack();
    setAlwaysOnTop(true);
    setVisible(true);

  }

  /**
   * Walks the TreeMap in ascending key order, appending each entry's name, URL and info at the
   * same position. An entry flagged default sets both indices and the default name and URL, so
   * with several flagged entries the last one wins. An empty map leaves all vectors empty and both
   * indices at -1.
   */
  public void populateList(TreeMap list) {
    if (!(list.isEmpty())) {

      Set set = list.entrySet();
      Iterator i = set.iterator();
      int counter = 0;

      while (i.hasNext()) {
        Map.Entry me = (Map.Entry) i.next();
        String index = (String) me.getKey();
        ResponderInfo ri = (ResponderInfo) me.getValue();
        String name = ri.getIssuerName();
        String url = ri.getUrl();

        issuerNames.add(name);
        responderUrls.add(url);
        responderInfos.add(ri);

        if (true == ri.isDefault()) {
          defaultIndex = counter;
          selectedIndex = counter;
          defaultIssuer = name;
          defaultUrl = url;
        }
        counter++;
      }
    }
  }

  /**
   * Puts the dialog's centre on the screen centre: for a 1920x1080 screen and the 450x250 dialog,
   * the top-left corner lands at (960-225, 540-125) = (735, 415).
   */
  public void centerOnScreen(Dimension dialog) {

    Toolkit kit = Toolkit.getDefaultToolkit();
    Dimension screen = kit.getScreenSize();

    int scrx = (int) screen.getWidth();
    int scry = (int) screen.getHeight();
    int dlgx = dialog.width;
    int dlgy = dialog.height;

    setLocation(((scrx / 2) - (dlgx / 2)),
        ((scry / 2) - (dlgy / 2)));
  }

  public JPanel buildContentPanel() {
    JPanel content = new JPanel();
    content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));

    // buildDefaultPanel runs before buildIssuerPanel, so the checkbox already has its item
    // listener when buildIssuerPanel calls setSelected. The add order below, not this build order,
    // sets the on-screen order.
    JPanel radioButtonsPanel = buildDefaultPanel();
    JPanel comboBoxPanel = buildIssuerPanel();
    JPanel textAreaPanel = buildDetailsPanel();
    JPanel buttonPanel = buildButtonPanel();

    content.add(comboBoxPanel);
    content.add(textAreaPanel);
    content.add(radioButtonsPanel);
    content.add(buttonPanel);

    return content;
  }

  /**
   * Selects the configured default entry and ticks the checkbox, or selects entry 0 unticked when
   * none is flagged. The action listener is attached before setSelectedIndex, so that call also
   * runs the issuer branch of actionPerformed and sets the highlighted issuer and URL.
   */
  public JPanel buildIssuerPanel() {

    JPanel issPanel = new JPanel();
    issPanel.setLayout(new BoxLayout(issPanel, BoxLayout.LINE_AXIS));

    issuerComboBox.setActionCommand(issuerCommand);
    issuerComboBox.setEditable(false);
    issuerComboBox.addActionListener(this);
    issuerComboBox.setBorder(new EmptyBorder(3, 3, 3, 3));
    issuerComboBox.setBackground(uiFactory.getBackgroundColor());

    if (defaultIndex != -1) {
      selectedIndex = defaultIndex;
      issuerComboBox.setSelectedIndex(defaultIndex);
      detailsTextArea.setText((String) responderUrls.elementAt(defaultIndex));
      defaultCheckBox.setSelected(true);
    }

    else {
      Log.debug("sets selected index = 0");
      selectedIndex = 0;
      issuerComboBox.setSelectedIndex(0);
      detailsTextArea.setText((String) responderUrls.elementAt(0));
      defaultCheckBox.setSelected(false);
    }

    issPanel.add(Box.createHorizontalStrut(5));
    issPanel.add(issuerComboBox);
    issPanel.setBorder(uiFactory.createTitledBorder(resources
        .getText("ID_TXT_TIMESTAMP_ISSUER")));

    return issPanel;
  }

  public JPanel buildDetailsPanel() {

    JPanel defaultPanel = new JPanel();
    defaultPanel.setLayout(new BorderLayout());

    JScrollPane scrollPane = null;

    Dimension prefSizeDetails = new Dimension(400, 35);

    // Read-only and line-wrapped, so a long responder URL wraps inside the 400x35 scroll area.
    detailsTextArea.setEditable(false);
    detailsTextArea.setLineWrap(true);
    detailsTextArea.setMargin(new Insets(5, 5, 5, 5));
    detailsTextArea.setCaretPosition(0);

    scrollPane = new JScrollPane(detailsTextArea);
    scrollPane.setViewportBorder(BorderFactory.createLineBorder(Color.black));
    scrollPane.setPreferredSize(prefSizeDetails);

    defaultPanel.add(scrollPane, BorderLayout.CENTER);
    defaultPanel.setBorder(uiFactory.createTitledBorder(resources
        .getText("ID_TXT_TIMESTAMP_URL")));

    return defaultPanel;
  }

  /**
   * The checkbox is disabled, so the user cannot toggle it. Its state changes only through the
   * setSelected calls in buildIssuerPanel and actionPerformed, which reach itemStateChanged.
   */
  public JPanel buildDefaultPanel() {

    JPanel radioPanel = new JPanel();
    radioPanel.setLayout(new BoxLayout(radioPanel, BoxLayout.LINE_AXIS));

    defaultCheckBox.setText(resources.getText("ID_TXT_DEFAULT_USE"));
    defaultCheckBox.addItemListener(this);
    defaultCheckBox.setEnabled(false);

    radioPanel.add(Box.createHorizontalStrut(5));
    radioPanel.add(defaultCheckBox);
    radioPanel.add(Box.createHorizontalGlue());
    radioPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

    if (true == issuerNames.isEmpty()) {
      defaultCheckBox.setEnabled(false);
    }

    return radioPanel;
  }

  /**
   * Each button carries the command string actionPerformed dispatches on; the leading glue pushes
   * both buttons to the right edge.
   */
  public JPanel buildButtonPanel() {

    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));

    cancelButton = uiFactory.createButtonWithDimension(resources
        .getText("ID_TXT_CANCEL"), closeCommand, uiFactory
        .getNormalButtonDimension());

    cancelButton.addActionListener(this);

    chooseButton = uiFactory.createButtonWithDimension(resources
        .getText("ID_TXT_CERT_CHOOSE"), okCommand, uiFactory
        .getNormalButtonDimension());

    chooseButton.addActionListener(this);

    buttonPanel.add(Box.createHorizontalGlue());
    buttonPanel.add(chooseButton);
    buttonPanel.add(Box.createHorizontalStrut(3));
    buttonPanel.add(cancelButton);
    buttonPanel.add(Box.createHorizontalStrut(3));
    buttonPanel.setBorder(new EmptyBorder(5, 5, 5, 10));

    return buttonPanel;
  }

  /**
   * Maps the combo box position to the ResponderInfo at the same position in responderInfos and
   * returns its id. Callers need a selection in the combo box, which actionPerformed checks before
   * confirmSelection.
   */
  public String getSelectedResponderId() {

    String strResponderIndex = null;

    int selected = issuerComboBox.getSelectedIndex();

    Log.debug("combo box selected index = " + selected);

    ResponderInfo ri = null;
    ri = (ResponderInfo) responderInfos.elementAt(selected);

    strResponderIndex = ri.getId();

    Log.debug("strResponderIndex = " + strResponderIndex);

    return strResponderIndex;
  }

  public void actionPerformed(ActionEvent event) {

    JComboBox combo = null;

    String command = event.getActionCommand();

    Log.debug("action " + command);

    if (command.equalsIgnoreCase(closeCommand)) {
      cancelDialog();

    } else if (command.equalsIgnoreCase(okCommand)) {

      // Choose: the highlighted entry becomes the chosen one. Then selectedIndex is compared with
      // defaultIndex to decide whether the default changed, and the default fields move to the new
      // index or are cleared.
      chosenIssuer = highlightedIssuer;
      chosenUrl = highlightedUrl;

      Log.debug("config default index = " + defaultIndex);
      Log.debug("choice default index = " + selectedIndex);

      // Example: defaultIndex 2 and the user picks entry 0. The checkbox is cleared, but its
      // DESELECTED event sees combo index 0 != selectedIndex 2, so selectedIndex stays 2, changed
      // becomes false, and entry 0's id is still sent.
      if (defaultIndex != selectedIndex) {
        changed = true;
        if (selectedIndex != -1) {
          defaultIndex = selectedIndex;
          defaultUrl = (String) responderUrls.elementAt(defaultIndex);
          defaultIssuer = (String) issuerNames.elementAt(defaultIndex);
        } else {
          defaultIndex = -1;
          defaultUrl = null;
          defaultIssuer = null;
        }
      } else {
        changed = false;
      }
      // With no selection there is no responder to confirm, so the user is told and the kernel
      // receives a cancel instead.
      if (issuerComboBox.getSelectedIndex() != -1) {
        confirmSelection();
      } else {
        uiFactory.showInfoDialog(resources.getText("ID_TXT_CHOOSE_NO_DATA"));
        cancelDialog();
      }

    } else if (command.equalsIgnoreCase(issuerCommand)) {

      // Issuer branch: the checkbox is ticked only when the shown entry is the one selectedIndex
      // marks, and the details area shows the new entry's URL.
      combo = (JComboBox) event.getSource();
      int selected = combo.getSelectedIndex();

      Log.debug("combo box selected index = " + selected);

      highlightedIssuer = (String) combo.getSelectedItem();
      highlightedUrl = (String) responderUrls.elementAt(selected);

      if (null != defaultCheckBox) {
        if (selected == selectedIndex) {
          defaultCheckBox.setSelected(true);
        } else {
          defaultCheckBox.setSelected(false);
        }
      }

      if (null != detailsTextArea) {
        if (false == responderUrls.isEmpty() && selected != -1) {
          detailsTextArea.setText(highlightedUrl);
        }
      }
    }
  }

  /**
   * Reacts only to the default checkbox. Deselect clears selectedIndex only when the shown entry
   * is the marked one and a configured default exists; select marks the currently shown entry.
   */
  public void itemStateChanged(ItemEvent e) {

    JCheckBox cb = (JCheckBox) e.getItemSelectable();
    int idx = -1;

    if (cb == defaultCheckBox) {

      if (e.getStateChange() == ItemEvent.DESELECTED) {
        Log.debug("deselected ...");
        int selected = issuerComboBox.getSelectedIndex();
        Log.debug("selected index = " + selected);
        if (selected == selectedIndex) {
          if (defaultIndex != -1)
            selectedIndex = -1;
        }
      }

      else if (e.getStateChange() == ItemEvent.SELECTED) {
        Log.debug("selected ...");

        selectedIndex = issuerComboBox.getSelectedIndex();
      }
    }
  }

  /**
   * Builds a cancel command for this session and commits it through the native bridge. If the
   * native library is not loaded, the error is logged and the dialog still closes.
   */
  public void sendCancelToKernel() {

    final String msg = NativeCommandBuilder.getInstance().selectIndexCancel(
        sessionId);

    Log.debug("sends to kernel >" + msg + "<");

    try {

      final OLSC_NativeData nativeData = OLSC_NativeData.getInstance();

      nativeData.doCommit(msg);

    } catch (UnsatisfiedLinkError e) {

      Log.error(e.toString());

    }

  }

  /**
   * Sends a confirm command with the session and responder id. If the commit returns <FAILED/> in
   * any letter case, an error message titled with the chooser name is shown; an
   * UnsatisfiedLinkError is only logged.
   */
  public void processSelection(String index) {

    Log.debug("processing ...");

    final String msg = NativeCommandBuilder.getInstance().selectIndexConfirm(
        sessionId, index);

    Log.debug("sends to kernel >" + msg + "<");

    String failed = null;

    try {

      final OLSC_NativeData nativeData = OLSC_NativeData.getInstance();

      failed = nativeData.doCommit(msg);

      if (failed.equalsIgnoreCase("<FAILED/>")) {
        final String text = resources.getText("ID_TXT_QUERY_ERROR") + "\n"
            + resources.getText("ID_TXT_ERROR_ACTION_CANCEL");
        uiFactory.showMessageWithTitle(text, 3,
            resources.getText("ID_TXT_RESPONDER_CHOOSER"));
      }

    } catch (UnsatisfiedLinkError e) {

      Log.error(getClass().getName() + " " + e.toString());

    }

  }

  /**
   * Confirm path: sends the selected responder's id to the kernel, then closes the dialog whether
   * or not the commit reported failure.
   */
  public void confirmSelection() {

    String sel = null;

    if (Log.isDebugEnabled())
      Log.debug(" Selected index of TSPResponder = " + getSelectedResponderId());

    sel = getSelectedResponderId();

    processSelection(sel);
    closeDialog();
  }

  public void cancelDialog() {
    sendCancelToKernel();
    closeDialog();
  }

  /**
   * Shared by every exit path: clears the names, URLs and combo box items, then disposes the owner
   * frame and this dialog, which ends the constructor's modal wait. The nulled fields cannot be
   * used afterwards.
   */
  public void closeDialog() {
    issuerNames.clear();
    responderUrls.clear();
    issuerComboBox.removeAllItems();

    if (null != ownerFrame)
      ownerFrame.dispose();

    issuerNames = null;
    responderUrls = null;
    issuerComboBox = null;
    dispose();
    System.gc();
  }
}
