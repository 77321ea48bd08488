/*
 * A panel with an instruction row above a labelled PIN row; its password field only ever holds
 * mask characters, never the PIN. buildLayout creates every child and must run before any other
 * method, since they all use those fields. PinEntryPanel drives it: setMaskLength mirrors the
 * digit count, setPinPanelEnabled toggles the whole panel, and setPinEnabled and focusPinField
 * manage focus.
 */
package com.fenvibex.epa.panel;

import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.font.FontProvider;
import com.fenvibex.ui.BasePanel;
import com.fenvibex.ui.ContrastTextPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;
import javax.swing.text.DefaultEditorKit;

public class PinFieldPanel extends BasePanel {

  private LanguageManager messages = null;

  private JPasswordField pinField = null;

  private BasePanel headingRow = null;

  private JTextPane instructionPane = null;

  private JLabel cardLabel = null;

  private BasePanel pinRow = null;

  private BasePanel inputRow = null;

  private BasePanel labelRow = null;

  private BasePanel textRow = null;

  /**
   * The given listener is attached to the password field, where it sees each keystroke before the
   * field inserts it, so consuming a typed digit keeps it out of the field.
   */
  public void buildLayout(final PinKeyListener keyListener) {
    messages = SwingUiHelper.getInstance().getTranslator();
    headingRow = createTextRow();
    pinRow = createPinRow(keyListener);
    // Stacks the text row, an 11-pixel gap, the PIN row, another gap, then glue that takes any
    // spare height.
    setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));
    add(headingRow);
    add(javax.swing.Box.createVerticalStrut(11));
    add(pinRow);
    add(javax.swing.Box.createVerticalStrut(11));
    add(javax.swing.Box.createVerticalGlue());
    setBorder(new EtchedBorder(EtchedBorder.LOWERED));
  }

  private BasePanel createPinRow(final PinKeyListener keyListener) {

    cardLabel = new JLabel();
    String cardLabelString = messages.getText("ID_TXT_PIN_IDENTITY_CARD");
    cardLabel.setText(cardLabelString);
    cardLabel.setFont(FontProvider.getInstance().getPlainFont());
    cardLabel.getAccessibleContext().setAccessibleName(cardLabelString);
    cardLabel.setRequestFocusEnabled(true);
    cardLabel.setFocusable(true);
    cardLabel.setForeground(Color.black);

    // Twelve columns wide; the field keeps a reference back to this panel.
    pinField = new MaskedPasswordField(this, 12);
    // Ctrl+A and word/line selection are disabled in the PIN field
    pinField.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK),
        "none");
    // A single NoOpAction serves both action keys, so double- and triple-click selection performs
    // nothing.
    NoOpAction action = new NoOpAction(this);
    pinField.getActionMap().put(DefaultEditorKit.selectWordAction,
        action);
    pinField.getActionMap().put(DefaultEditorKit.selectLineAction, action);
    cardLabel.setLabelFor(pinField);
    // Each mask character is echoed as a filled circle.
    pinField.setEchoChar('\u25CF');
    pinField.addKeyListener(keyListener);
    pinField.setRequestFocusEnabled(true);
    pinField.setFocusable(true);
    pinField.setCaretPosition(0);

    inputRow = new BasePanel();
    inputRow.setLayout(new BorderLayout());
    // WEST keeps the field at its preferred width instead of stretching it across the row.
    inputRow.add(pinField, BorderLayout.WEST);
    inputRow.add(Box.createHorizontalGlue());

    labelRow = new BasePanel();
    labelRow.setLayout(new javax.swing.BoxLayout(labelRow,
        javax.swing.BoxLayout.LINE_AXIS));
    labelRow.add(cardLabel);
    labelRow.add(Box.createHorizontalStrut(5));
    labelRow.add(inputRow);
    labelRow.setBorder(new javax.swing.border.EmptyBorder(new Insets(0, 5, 0,
        0)));
    return labelRow;
  }

  private BasePanel createTextRow() {
    // The white-background pane is read-only but focusable, and its text doubles as its accessible
    // name.
    instructionPane = new ContrastTextPane(Color.WHITE);
    String instructionPaneText = messages.getText("ID_TXT_PIN_TEXT");
    instructionPane.setText(instructionPaneText);
    instructionPane.setEditable(false);
    instructionPane.setFont(FontProvider.getInstance().getPlainFont());
    instructionPane.getAccessibleContext().setAccessibleName(
        instructionPaneText);
    instructionPane.setRequestFocusEnabled(true);
    instructionPane.setFocusable(true);
    instructionPane.setForeground(Color.black);

    textRow = new BasePanel();
    textRow.setLayout(new javax.swing.BoxLayout(textRow,
        javax.swing.BoxLayout.LINE_AXIS));
    textRow.add(instructionPane);
    textRow.add(javax.swing.Box.createHorizontalGlue());
    textRow.setBorder(new javax.swing.border.EmptyBorder(0, 5, 0, 0));

    return textRow;
  }

  public void refreshFonts() {
    instructionPane.setFont(FontProvider.getInstance().getPlainFont());
    cardLabel.setFont(FontProvider.getInstance().getPlainFont());
  }

  public void setPinText(final String string) {
    pinField.setText(string);
  }

  /**
   * Writes length zeros so the field echoes that many circles; for example, 3 gives "000" and 0
   * empties the field. The real digits are held by PinEntryPanel.
   */
  protected void setMaskLength(final int length) {
    final StringBuffer masking = new StringBuffer();
    for (int i = 0; i < length; i++) {
      masking.append("0");
    }

    pinField.setText(masking.toString());
  }

  /**
   * Affects the text field only, and requests focus only when enabling.
   */
  public void setPinEnabled(boolean status) {
    pinField.setEnabled(status);
    if (status) {
      pinField.requestFocus();
    }
  }

  protected void focusPinField() {
    if (pinField.isEnabled()) {
      pinField.requestFocus();
    }
  }

  /**
   * Enabling clears the field, resets the caret and takes focus, then enables the label, the text
   * and every row. Disabling turns the same components off but keeps the field text.
   */
  public void setPinPanelEnabled(final boolean status) {
    if (status) {
      Log.info("Enable pin panel");
      pinField.setText("");
      cardLabel.setEnabled(true);
      pinField.setEnabled(true);
      pinField.setEditable(true);
      pinField.setCaretPosition(0);
      pinField.requestFocus();
      instructionPane.setEnabled(true);
      pinRow.setEnabled(true);
      headingRow.setEnabled(true);
      inputRow.setEnabled(true);
      labelRow.setEnabled(true);
      textRow.setEnabled(true);
      PinFieldPanel.this.setEnabled(true);
    }
    else {
      Log.info("Disable pin panel");
      cardLabel.setEnabled(false);
      pinField.setEnabled(false);
      instructionPane.setEnabled(false);
      pinRow.setEnabled(false);
      headingRow.setEnabled(false);
      inputRow.setEnabled(false);
      labelRow.setEnabled(false);
      textRow.setEnabled(false);
      PinFieldPanel.this.setEnabled(false);
    }
  }
}
