package com.fenvibex.pdf.viewer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes the signature type dialog when the user closes its window, like its cancel button.
 */
class SignatureTypeWindowListener extends WindowAdapter {

  final SignatureTypeDialog dialog;

  SignatureTypeWindowListener(SignatureTypeDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void windowClosing(WindowEvent e) {
    dialog.close();
  }
}
