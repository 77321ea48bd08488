/*
 * Text field that listens to its own keys and asks the owning menu bar to run performSearch on
 * every key release.
 */
package com.fenvibex.cert.manager;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

import com.fenvibex.log.Logger2;

class SearchField extends JTextField implements KeyListener {

  final CertificateMenuBar owner;

  public SearchField(CertificateMenuBar all) {
    super();
    owner = all;
    addKeyListener(this);
  }

  public void keyPressed(KeyEvent ev) {
  }

  public void keyReleased(KeyEvent ev) {
    // Automatically start search
    if (Logger2.isDebugEnabled()) {
      // The text is read from the owner's searchField, not from this instance.
      Logger2.logDebug("Search for certs with " + owner.searchField.getText());
    }
    // Runs on every key release, including keys that do not change the text, such as arrow keys.
    owner.performSearch();
  }

  public void keyTyped(KeyEvent ev) {
  }

}
