/*
 * A modal dialog that shows one OCSP result in two tabs, a summary and the signature details, with
 * a close button under them. A single OcspActionListener, created with the result index, is shared
 * by the summary panel's buttons and the close button and tells them apart by action command. The
 * listener must exist before createTabs and createButtonPanel run, because both wire it in.
 * Closing through the button or cancel disposes the dialog, while the window's own close control
 * only hides it.
 */
package com.fenvibex.ocsp;

import com.fenvibex.res.LanguageManager;
import com.fenvibex.ui.BaseDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

public class OcspStatusDialog extends BaseDialog 
{
  private OcspStatusFrame controller = null;
  private LanguageManager messages = null;

  // additional local panel
  private OcspDetailsPanel detailsPanel = null;
  private OcspSummaryPanel summaryPanel = null;
  private OcspActionListener listener = null;
  private JTabbedPane tabbedPane = null;
  private JButton closeButton = null;
  private int certIndex = -1;
  

  /**
   * Project specific constructor
   */
  public OcspStatusDialog(JDialog owner, OcspStatusFrame ctrl, int nIndex) 
  {
    super(owner);

    // Being modal, setVisible(true) blocks the caller until the dialog is hidden or disposed.
    this.setModal(true);

    this.controller = ctrl;
    this.messages = this.controller.getMessages();
    // Created before the tabs and the button panel, which both register it; the summary panel
    // reads the index back from it.
    this.listener = new OcspActionListener(this, this.controller, nIndex);
    this.certIndex = nIndex;

    // The same 430 by 480 size is both the start size and the minimum size, so the dialog cannot
    // shrink below it.
    Dimension mySize = new Dimension(430, 480 );
    setSize( mySize);
    setMinimumSize(mySize); 
    // set title
    setTitle(this.messages.getText("ID_TXT_ONLINE_STATUS") 
              +" - " + this.messages.getText("ID_TXT_DETAILS"));

    // ...Make the enhanced tabbed pane the only component in the window.
    JPanel tabs = createTabs();
    JPanel bPanel = createButtonPanel();
    this.setLayout(new BorderLayout());
    this.add(tabs, BorderLayout.CENTER);
    this.add(bPanel, BorderLayout.SOUTH);
    // The window's close control hides the dialog instead of disposing it, unlike closeDialog.
    this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

  }


  /** 
   * Replacement for show or hide
   */
  public void setDialogVisible(boolean visibility)
  {
    this.setVisible(visibility);
  }


  public JPanel createButtonPanel()
  {
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
    this.closeButton = new JButton( this.messages.getText("ID_TXT_CLOSE") );
    // The action command lets the shared listener tell a close click apart from the summary
    // panel's commands.
    this.closeButton.setActionCommand(OcspActionListener.DETAILS_CLOSE_ACTION);
    this.closeButton.addActionListener(this.listener);
    // Horizontal glue pushes the button to the right edge, and the 3-pixel strut keeps a small gap
    // after it.
    buttonPanel.add( Box.createHorizontalGlue()); 
    buttonPanel.add(this.closeButton);
    buttonPanel.add( Box.createHorizontalStrut(3) );
    buttonPanel.setBorder( new EmptyBorder(5, 5, 5, 10) );
    return buttonPanel;
  }

  /**
   * Centers on the full screen size from Toolkit; for example, a 1920 by 1080 screen and a 430 by
   * 480 dialog give x = 960 - 215 = 745 and y = 540 - 240 = 300. A dialog larger than the screen
   * gets negative coordinates.
   */
  @Override
  public void centerOnScreen(Dimension mySize)
  {
     Toolkit myKit = Toolkit.getDefaultToolkit();
     Dimension screenSize = myKit.getScreenSize();

     int dWidth = (int) screenSize.getWidth();
     int dHeight = (int) screenSize.getHeight();

     // the dialog size
     int mWidth = mySize.width;
     int mHeight = mySize.height;

     int x = (int) ((dWidth) / 2.0D ) - (mWidth/2);
     int y = (int) ((dHeight) / 2.0D ) - (mHeight/2);

     this.setLocation(x, y);
  }

  public JPanel createTabs()  
  {
    // The summary panel takes the listener and gets its index through it, while the details panel
    // receives certIndex directly; both end up with the same index.
    this.tabbedPane = new JTabbedPane();

    //Create the "cards".
    this.summaryPanel = new OcspSummaryPanel(this.controller, this.listener);
    String summaryTitle = this.messages.getText("ID_TXT_SUMMARY"); 

    this.detailsPanel = new OcspDetailsPanel(this.controller, this.certIndex);
    String detailsTitle = this.messages.getText("ID_TXT_DETAILS"); 

    this.tabbedPane.add(summaryTitle, this.summaryPanel);
    this.tabbedPane.add(detailsTitle, this.detailsPanel);

    // With scroll layout the tabs stay in one row and scroll when they do not fit.
    tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

    JPanel tPanel = new JPanel();
    tPanel.setLayout(new BorderLayout());
    tPanel.add(this.tabbedPane, BorderLayout.CENTER);

    return tPanel;
  }

  public void closeDialog() 
  {
    // Frees the dialog's window resources, which hiding through the window's close control does
    // not.
    dispose();
  }

  @Override
  public void cancel() 
  {
    // Routes a cancel the same way as the close button, so both dispose the dialog.
    closeDialog();
  }

}
