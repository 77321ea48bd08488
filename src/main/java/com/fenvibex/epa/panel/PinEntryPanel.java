/*
 * A wizard page that shows the requested data items above a PIN field and switches between a data,
 * PIN and transfer state through setMessage. initialize builds the heading, the ItemListPanel grid
 * and the PinFieldPanel, and wires in a PinKeyListener that sends digits back through appendDigit.
 * Digits go into a CsiqSecString, while the field only shows a mask of the same length. minReached
 * and maxReached are shared with the listener, which reads them to allow Enter and to block
 * further digits.
 */
package com.fenvibex.epa.panel;

import com.fenvibex.logging.Log;
import com.fenvibex.message.IdFieldList;
import com.fenvibex.message.MaskItem;
import com.fenvibex.message.SessionConfig;
import com.fenvibex.gui.jni.data.CsiqSecString;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.font.FontProvider;
import com.fenvibex.ui.ContrastTextPane;
import com.fenvibex.wizard.BrowserLinkPage;

import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.EtchedBorder;

public class PinEntryPanel extends BrowserLinkPage {

  private LanguageManager messages = null;

  private JTextPane headingPane = null;

  private ItemListPanel pinPanel = null;

  private PinFieldPanel pinField = null;

  private int maxPinLength = 0;

  private int minPinLength = 0;

  private int enteredLength = 0;

  private CsiqSecString pinSecret = null;

  /**
   * Set once the count equals maxPinLength; while it is true, PinKeyListener consumes further
   * digits, and refresh clears it.
   */
  boolean maxReached = false;

  /**
   * Set the first time the count reaches minPinLength, so the enabling notification fires once;
   * PinKeyListener lets Enter advance only while it is true.
   */
  boolean minReached = false;

  private String okButtonText = null;

  private String nextButtonText = null;
  
  private FontProvider fontTheme = null;

  private IdFieldList providerList = null;

  public PinEntryPanel()
  { 
    
  }

  /** Builds the page and returns its status code. */
  public int initialize()
  {
    messages = SwingUiHelper.getInstance().getTranslator();
    maxPinLength = SessionConfig.getInstance().getMaxPinLength();
    minPinLength = SessionConfig.getInstance().getMinPinLength();
    
    fontTheme = FontProvider.getInstance();
    nextButtonText = messages.getText("ID_TXT_NEXT_WIZARD");
    // Padded with spaces and used as the new button label when the PIN state is entered.
    okButtonText =  "  " + messages.getText("ID_TXT_OK") + "   ";

    buildPage(SwingUiHelper.getInstance().getTranslator().getText(
        "ID_TXT_EPA_REQUESTED_DATA"));

    JPanel thePanel = getBodyPanel();
    thePanel.setLayout(new javax.swing.BoxLayout(thePanel,
        javax.swing.BoxLayout.Y_AXIS));

    thePanel.add(buildHeadingPanel());

    
    providerList = new IdFieldList();
    
    pinPanel = new ItemListPanel();
    pinPanel.buildItems(providerList.getItems());
    pinPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
    thePanel.add(pinPanel);

    thePanel.add(javax.swing.Box.createVerticalStrut(6));
    pinField = new PinFieldPanel();
    pinField.buildLayout(new PinKeyListener((this)));
    thePanel.add(pinField);
    // An empty message takes the default branch, which disables the PIN panel and enables the item
    // grid. This runs before pinSecret exists, and it only works because that branch never calls
    // refresh.
    setMessage("");
    pinSecret = new CsiqSecString();
    return 553648129;
  }

  private JPanel buildHeadingPanel() {
    JPanel headingPanel = new JPanel();
    String headingText = messages.getText("ID_TXT_PASS_HEADING_TEXT");
    headingPane = new ContrastTextPane(headingPanel.getBackground());
    headingPane.setFont(fontTheme.getPlainFont());
    headingPane.setEditable(false);
    headingPane.setText(headingText);
    headingPane.getAccessibleContext().setAccessibleName(headingText);
    headingPane.setRequestFocusEnabled(true);
    headingPane.setFocusable(true);
    headingPanel.setLayout(new javax.swing.BoxLayout(headingPanel,
        javax.swing.BoxLayout.X_AXIS));
    headingPanel.add(headingPane);
    headingPanel.add(javax.swing.Box.createHorizontalGlue());
    return headingPanel;
  }
  
  
  @Override
  public void setMessage(String message) {
    Log.debug("Update..........");
    // In the data state the items are usable and the PIN field is emptied and disabled; the label
    // notification passes null as the old value and the next text as the new one.
    if ("data".equalsIgnoreCase(message)) {
      setTitleEnabled(true);
      headingPane.setEnabled(true);
      setItemsEnabled(true);
      pinField.setPinText("");
      pinPanel.setEnabled(true);
      pinField.setPinPanelEnabled(false);
      notifyChange("newtitel", null, nextButtonText);
    }
    else if ("pin".equalsIgnoreCase(message)) {
      Log.debug("update pin panel");
      setTitleEnabled(false);
      headingPane.setEnabled(false);
      // Any earlier PIN is discarded before the field is re-enabled, and the button label changes
      // from the next text to the OK text.
      refresh();
      setItemsEnabled(false);
      pinPanel.setEnabled(false);
      pinField.setPinPanelEnabled(true);
      notifyChange("newtitel", nextButtonText, okButtonText);
    }
    else if ("transfer".equalsIgnoreCase(message)) {
      setTitleEnabled(false);
      headingPane.setEnabled(false);
      setItemsEnabled(false);
      pinPanel.setEnabled(false);
      pinField.setPinPanelEnabled(false);
      notifyChange("newtitel", null, nextButtonText);
    }
    else  {
      pinField.setPinPanelEnabled(false);
      pinPanel.setEnabled(true);
    }
  }
  
  /**
   * Enabling reactivates each item, but an item whose panel reports isDisabled keeps its check box
   * disabled; disabling turns off the panel and the check box alike.
   */
  private void setItemsEnabled(boolean status) {
    MaskItemPanel[] itemsArray = pinPanel.getItemPanels();
      for (int m = 0; m < itemsArray.length; m++) {
        if (status) {
          itemsArray[m].getCheckBox().setActive(true);
          itemsArray[m].setEnabled(true);
          if (itemsArray[m].isDisabled()) {
            itemsArray[m].getCheckBox().setEnabled(false);
          }
          else {
            itemsArray[m].getCheckBox().setEnabled(true);
          }
        } 
        else {
          itemsArray[m].getCheckBox().setActive(false);
          itemsArray[m].setEnabled(false);
          itemsArray[m].getCheckBox().setEnabled(false);
        }
        itemsArray[m].getCheckBox().refresh();
      }
  }
  
      /**
       * Collects the items of checked panels in grid order; if none are checked, it returns an
       * empty Vector.
       */
      public Vector<MaskItem> getSelectedItems() {

    Vector<MaskItem> myReturn = new Vector<MaskItem>();
    MaskItemPanel[] temp = pinPanel.getItemPanels();

    for (int i = 0; i < temp.length; i++) {
      MaskItemPanel item = temp[i];
      if (item.isChecked()) {
        MaskItem curItem = item.getItem();
        myReturn.add(curItem);
      }
    }
    return myReturn;
  }

  /**
   * Adds one digit to the secret and grows the mask by one, stopping at six digits whatever
   * maxPinLength is. Example with min 4 and max 6: the fourth digit sends nextbutton false to true
   * once, and the sixth sets maxReached, so the listener swallows later digits.
   */
  void appendDigit(char digit) {
    if (null == pinSecret) {
      pinSecret = new CsiqSecString();
    }

    if (enteredLength == 6) {
      return;
    }

    enteredLength++;

    // The char is stored as one byte; for '0' to '9' that byte is its ASCII code.
    pinSecret.append((byte) digit);
    pinField.setMaskLength(enteredLength);

    if ((enteredLength == minPinLength) && (!minReached)) {
      notifyChange("nextbutton", Boolean.valueOf(false), Boolean.valueOf(true));
      Log.info("MinPinLength is reached, MinPinLength = " + minPinLength);
      minReached = true;
    }

    if (enteredLength == maxPinLength) {
      maxReached = true;
      Log.info("MaxPinLength is reached, " + maxPinLength);
    }
  }

  @Override
  public void onShow() {
    // Writes six mask characters into the field only; the secret and the count are untouched.
    pinField.setPinText("000000");
  }

  @Override
  public CsiqSecString getSecret() {
    return pinSecret;
  }

  /**
   * Clears the count, both flags, the secret and the field text. The listener calls this on
   * Backspace or Delete, so one key erases the whole PIN. pinSecret must already exist.
   */
  @Override
  public void refresh() {
    enteredLength = 0;
    maxReached = false;
    minReached = false;
    pinSecret.reset();
    pinField.setPinText("");
  }

  @Override
  public void setBusy(boolean status) {
    pinField.setPinEnabled(status);
  }

  @Override
  public void onHide() {
    pinField.focusPinField();
  }
  
  @Override
  public void refreshFonts() {
  pinField.refreshFonts();
  headingPane.setFont(fontTheme.getPlainFont());
  pinPanel.refreshFonts();
  }
  

}
