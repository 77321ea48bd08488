/*
 * Modal window, owned by a TspListDialog, that shows one timestamp response in two tabs: a summary
 * built by MessageSource and a field table built by TspDetailsPanel, with a close button below. A
 * single TspDetailsActionHandler created in the constructor serves both the close button and the
 * details panel's show-certificate button. Closing by button or window frame only hides the
 * dialog, so TspListDialog.showDetails can show the cached instance again; initialize() disposes
 * it when the list dialog is torn down.
 */
package com.fenvibex.timestamp;

import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.ui.ScalableWindow;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

public class TspDetailsDialog extends ScalableWindow {

  private AppContext controller = null;
  private UiSettings settings = null;
  private LanguageManager messages = null;
  private TspListDialog parentDialog = null;
  private JButton closeButton = null;
  private JTabbedPane tabs = null;
  private MessageSource summaryPanel = null;
  private TspDetailsPanel detailsPanel = null;
  private TspDetailsActionHandler listener = null;
  /**
   * Index of the response this dialog shows; it is passed to the handler and to both tab panels.
   */
  private int tspIndex = -1;
  
  
  /**
   * constructor
   * @param owner the owner
   */
  public TspDetailsDialog(TspListDialog owner, AppContext controller, int tspIndex)
  {
    super(owner);
    setModal(true);
    this.parentDialog = owner;
    this.tspIndex = tspIndex;
    this.controller = controller;
    // The handler must exist before createContentPanel runs below, because both button panels
    // register it as their action listener.
    this.listener = new TspDetailsActionHandler(this, this.controller, tspIndex);
    this.settings = this.controller.getSettings();
    this.messages = this.controller.getMessages();
    // Settings are refreshed before createContentPanel reads the background color from them.
    this.settings.refresh();
    this.setTitle(messages.getText("ID_TXT_TIMESTAMP_INFO") + 
                  " - " + messages.getText("ID_TXT_DETAILS"));
 
    this.setLayout(new BorderLayout());
    this.add(createContentPanel(), BorderLayout.CENTER);
    // The same 400x450 size is used as the minimum, so the window can grow but not shrink below
    // its opening size.
    Dimension size = new Dimension(400, 450);
    this.setSize(size);
    this.setMinimumSize(size);
    // Default closing is turned off so that TspDetailsWindowListener routes the frame's close
    // button to closeDialog, which hides the window instead of disposing it.
    this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    this.addWindowListener(new TspDetailsWindowListener(this));
  }
  
  
  /**
   * this method creates the content panel with the summary and details tabs
   * @return the content panel
   */
  private JPanel createContentPanel() {
    JPanel main = null;
    
    tabs = new JTabbedPane();
    // Summary is added first and therefore is tab 0, the tab shown when the dialog opens; details
    // is tab 1.
    summaryPanel = new MessageSource(controller, tspIndex);
    String tmpStr = messages.getText("ID_TXT_SUMMARY");
    detailsPanel = new TspDetailsPanel(controller, listener, tspIndex);
    
    String tmpStr2 = messages.getText("ID_TXT_DETAILS");
    tabs.add(tmpStr, summaryPanel);
    tabs.add(tmpStr2, detailsPanel);
    // Scroll layout keeps the tabs on a single row instead of wrapping them.
    tabs.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
    tabs.setBackground(settings.getBackgroundColor());
    
    main = new JPanel();
    
    main.setLayout(new BorderLayout());
    main.add(tabs, BorderLayout.CENTER);
    
    // create button panel
    JPanel bottomPanel = createButtonPanel();
    //create top level panel
    JPanel p = new JPanel();
    p.setLayout(new BorderLayout());
    p.add(main, BorderLayout.CENTER);
    p.add(bottomPanel, BorderLayout.SOUTH);
    p.setBorder(new EmptyBorder(3, 3, 3, 3));
    
    return p;
  }
  
  
  /**
   * this method creates the buttons 
   * @return the bottom panel
   */
  private JPanel createButtonPanel() {
    JPanel buttonPane = new JPanel();
    //setup button pane
    buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
    //add a close button
    closeButton = new JButton(messages.getText("ID_TXT_CLOSE"));
    // Using the handler's constant makes a click on this button take the close branch of
    // actionPerformed.
    closeButton.setActionCommand(TspDetailsActionHandler.closeCommand); 
    closeButton.addActionListener(listener);
    // The glue pushes the close button to the right edge, and the 3-pixel strut keeps a small gap
    // after it.
    buttonPane.add(Box.createHorizontalGlue());
    buttonPane.add(closeButton);
    buttonPane.add(Box.createHorizontalStrut(3));
    buttonPane.setBorder(new EmptyBorder(5, 5, 5, 10));
    
    return buttonPane;
  }
  

  /**
   * this method sets the dialog visible
   * @param val show
   */
  public void setDialogShown(boolean val) {
    this.setVisible(val);
  }
  
  
  /**
   * this method resets the listener and disposes the dialog
   */
  public void initialize() {
    // Dispose releases the window's native resources; TspListDialog clears its cache of details
    // dialogs after calling this on each of them.
    listener.reset();
    this.dispose();
  }
  
  
  /**
   * this method closes the dialog
   */
  @Override
  public void closeDialog() {
    // Hiding rather than disposing keeps the instance reusable from the list dialog's cache.
    this.setDialogShown(false);
  }
    

}
