/*
 * Asks the user, in a modal dialog, which kind of signed document is being processed: medical
 * brief, eANV confirmation or unknown. Each radio button click updates three mutually exclusive
 * flags. The choice is copied into selection only when OK is pressed; Cancel just disposes the
 * dialog. Callers show the dialog with display(), which blocks until the dialog is disposed, and
 * then read getSelectedType(), which turns a missing selection into "Unknown".
 */
package com.fenvibex.pdf.viewer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;

/**
 * defines a signature type of processing file. <br>
 * Can be a type: <br>
 * medical brief <br>
 * eANV <br>
 * unknown
 */
public class SignatureTypeDialog extends JDialog implements ActionListener
{
  /**
   * controller 
   */
  private PdfViewerController context   = null;   
  /**
   * Supplies the look and feel, button sizes and button factory methods; it is the object returned
   * by the controller's getSettings.
   */
  private SwingUiHelper        buttonFactory    = null; 
  private LanguageManager resources = null;
  
  
  private String             cancelCmd   = "cancel";
  private String             okCmd       = "ok";
  private String             medicalCmd  = "medical";
  private String             eanvCmd     = "eanv";
  /**
   * The radio commands share actionPerformed with the OK and Cancel buttons, and all matching
   * ignores case.
   */
  private String             unknownCmd  = "unknown"; 
  
  /**
   * Null until OK is pressed; after that it is one of "Medical brief", "eANV" or "Unknown".
   */
  private String             selection   = null; 
  private boolean            isMedical   = false;
  private boolean            isEANV      = false;
  /**
   * Unknown starts true, matching the pre-selected radio button, so pressing OK without any click
   * yields "Unknown".
   */
  private boolean            isUnknown   = true;
  
  protected SignatureTypeDialog(PdfViewerController context)
  {
    super (context.getFrame(), /* modal */ true);
     
    this.context = context;
    buttonFactory  = this.context.getSettings();
    resources = this.context.getResources();
    
    buttonFactory.initLookAndFeel();
    
    
    // define a size of dialog
    Dimension dlgSize = new Dimension(400, 250);
    
    setPreferredSize(dlgSize);
    setMinimumSize(dlgSize);
    // Centring uses the intended 400x250 size, because the real size is known only after pack().
    centerOnScreen(dlgSize);
    
    // set a header of dialog
    setTitle(resources.getText("ID_TXT_PDF_VIEWER"));
    
    // define selection panel : Medical, eANV, Unknown.
    setLayout(new BorderLayout());
    
    JPanel rPanel = createRadioPanel();
    JPanel cbPanel = createButtonPanel();
    
    add(rPanel, BorderLayout.CENTER);
    add(cbPanel, BorderLayout.SOUTH);
    
    // window configuration
    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    // DO_NOTHING_ON_CLOSE disables default closing, so this listener is what handles the title
    // bar's close button.
    addWindowListener(new SignatureTypeWindowListener(this));
    setAlwaysOnTop(true);
    
    pack();
  }
  
  private void centerOnScreen(Dimension dlgSize)
  {
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    
    // Example: a 1920x1080 screen and a 400x250 dialog give a centre of (960, 540) and a location
    // of (760, 415).
    int xLoc = (int) (screen.getWidth()/2.0);
    int yLoc = (int) (screen.getHeight()/2.0);

    int xOffset = dlgSize.width;
    int yOffset = dlgSize.height;
    
    setLocation(xLoc - (xOffset / 2), yLoc - (yOffset / 2));
  }
  
  
  /**
   * display a dialog
   */
  protected void display()
  {
    setVisible(true);
  }
  
  /**
   * creates a radio button panel
   * @return panel with the query and the radio buttons
   */
  protected JPanel createRadioPanel()
  {
    
    JPanel panel = null;
    

    String query = resources.getText("ID_TXT_XML_TYPE_QUERY");
    
    JLabel   lbl = new JLabel (query);
    JPanel   lblPanel = new JPanel ();
    
    lblPanel.setLayout(new BorderLayout());
    lblPanel.add(lbl, BorderLayout.CENTER);
    
    panel = new JPanel();
    
    JRadioButton rbMedicalBrief    = createRadioButton(resources.getText("ID_TXT_ELECTRONIC_MEDIC_BRIEF"), medicalCmd, false);
    JRadioButton rbEANVDoc         = createRadioButton(resources.getText("ID_TXT_EANV_CONFIRMATION"), eanvCmd, false);
    // setSelected fires no action event, so the initial flag values must agree with the button
    // that starts selected.
    JRadioButton rbUnknownDoc      = createRadioButton(resources.getText("ID_TXT_UNKNOWN_DOCUMENT"),      unknownCmd, isUnknown);
    
    // Grouping makes the three buttons mutually exclusive on screen.
    ButtonGroup bgSelection = new ButtonGroup();

    bgSelection.add(rbMedicalBrief);
    bgSelection.add(rbEANVDoc);
    bgSelection.add(rbUnknownDoc);
    
    // One column: the query in row 0 and the three buttons in rows 1 to 3.
    panel.setLayout(new GridBagLayout());  
    
    GridBagConstraints c = new GridBagConstraints ();
    
    c.fill      = GridBagConstraints.NONE;
    c.anchor     = GridBagConstraints.WEST;
    
    // weightx 1.0 with fill NONE gives each cell the spare width while the component keeps its own
    // size, so WEST anchoring puts it at the left edge.
    c.weightx    = 1.0;
    c.insets     = new Insets (5,10,5,5);
    
    
    // Query
    c.gridx = 0;
    c.gridy = 0;
    panel.add (lblPanel, c);
    
    // first button
    c.gridx = 0;
    c.gridy = 1;
    panel.add (rbMedicalBrief, c);

    // second button
    c.gridx = 0;
    c.gridy = 2;
    panel.add (rbEANVDoc, c);
    
    // third button
    c.gridx = 0;
    c.gridy = 3;
    panel.add (rbUnknownDoc, c);
    
    return panel;
  }
  /**
   * Creates a radio button
   * 
   * @param caption a text
   * @param aCmd a action command
   * @param selected indicates a button selection
   * 
   * @return radio button
   */
  private JRadioButton createRadioButton(String caption, String aCmd, boolean selected)
  {
    JRadioButton button = new JRadioButton();

    button.setText(caption);
    // The dialog itself is the listener, so each click reaches actionPerformed with aCmd as its
    // command.
    button.addActionListener(this);
    button.setActionCommand(aCmd);
    button.setSelected(selected);
    
    return button;
  }
  
  /**
   * Creates a buttons panel, contains OK and Cancel buttons
   * @return panel with created buttons
   */
  protected JPanel createButtonPanel()
  {
    JPanel buttonPanel =  new JPanel();
    
    JButton bCancel   = null;
    JButton bOK       = null;
    
    // Only Cancel gets the wide dimension; OK is created at the factory's default size.
    Dimension d = buttonFactory.getWideButtonDimension();
    
    bCancel   = buttonFactory.createButtonWithDimension(resources.getText("ID_TXT_CANCEL"), cancelCmd, d );
    bCancel.addActionListener(this);
    
    bOK  = buttonFactory.createButton(resources.getText("ID_TXT_OK"), okCmd   );
    bOK.addActionListener(this);

    buttonPanel.setLayout( new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS ));
    // Leading glue pushes both buttons to the right, and each is followed by a 10-pixel gap.
    buttonPanel.add(Box.createHorizontalGlue());
    buttonPanel.add(bOK);
    buttonPanel.add(Box.createHorizontalStrut(10));
    buttonPanel.add(bCancel);
    buttonPanel.add(Box.createHorizontalStrut(10));
    
    buttonPanel.setBorder(new EmptyBorder(5,0,5,0));
    
    return buttonPanel;
  }
  
  /**
   * capture a current data selection
   * 
   */
  protected void captureSelection()
  {
    Log.debug("processing ...");
    
    // Medical takes precedence over eANV, which takes precedence over Unknown. If all three flags
    // were false, selection would be left unchanged.
    if ( true == isMedical)
    {
      Log.debug("selected medical ...");
      selection = "Medical brief";
    }
    else
    if ( true == isEANV )
    {
      Log.debug("selected eANV ...");
      selection = "eANV";
    }
    else if ( true == isUnknown )
    {
      Log.debug("selected unknown ...");
      selection = "Unknown";
    }
  }
  
  /**
   * return a current selected type
   *   <ul>
   *     <li> "Medical brief"</li> 
   *     <li> "eANV"</li>
   *     <li> "Unknown"</li>
   *   </ul>
   * 
   * @return the selected type, "Unknown" if nothing was selected
   */
  protected String getSelectedType()
  {
    Log.debug("processing ... ");
    
    // A cancelled dialog arrives here with null and gets "Unknown". The default is stored, so
    // later calls return the same value.
    if (null == selection)
    {
      Log.debug("is NULL, use default... ");
      selection = "Unknown";
    }
    
    return selection;
  }
  
  /**
   * capture a user activity
   */
  public void actionPerformed(ActionEvent e)
  {
    String actionCmd = e.getActionCommand();
    
    
    // Cancel disposes without capturing, so earlier radio clicks are discarded.
    if (actionCmd.equalsIgnoreCase(cancelCmd))
    {
      Log.debug("cancel ...");
      close();
    }
    else
    if (actionCmd.equalsIgnoreCase(okCmd))
    {
      Log.debug("ok ...");
      captureSelection();
      close();
    }
    else
     if (actionCmd.equalsIgnoreCase(medicalCmd))
     {
       Log.debug("is Medical selected ...");
       // After any radio click exactly one flag is true, which the if-chain in captureSelection
       // relies on.
       isMedical = true;  isEANV = false;  isUnknown = false;
     }
     else
     if (actionCmd.equalsIgnoreCase(eanvCmd))
     {
       Log.debug("is eANV selected ...");
       isMedical = false;  isEANV = true;  isUnknown = false;
     }
     else
     if (actionCmd.equalsIgnoreCase(unknownCmd))
     {
       Log.debug("is Unknown selected ...");
       isMedical = false;  isEANV = false;  isUnknown = true;
     }
  }
  
  /**
   * Handle closing of the window
   */
  public void close()
  {
    // Disposing ends the blocking display() call and releases the window.
    dispose();
  }
}
