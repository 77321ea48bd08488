/*
 * Filters keys for the PIN field. keyPressed records whether a digit key began the keystroke and
 * handles Backspace, Delete and Enter. keyTyped swallows characters unless a digit press came
 * first and maxReached is false, and passes digits to appendDigit. Backspace and Delete erase the
 * whole PIN and notify nextbutton true to false, while Enter notifies nextpage only once
 * minReached is set.
 */
package com.fenvibex.epa.panel;

import com.fenvibex.logging.Log;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class PinKeyListener extends KeyAdapter {

  private boolean digitEntered = false;
  final PinEntryPanel pinPage;

  protected PinKeyListener(final PinEntryPanel p ){
    pinPage = p;
  }

  @Override
  public void keyPressed(KeyEvent e) {
    Log.debug(" key pressed");
    if (Character.isDigit(e.getKeyChar())) {
      digitEntered = true;
    }
    else if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
      Log.info("Input VK_BACK_SPACE");
      pinPage.refresh();
      pinPage.notifyChange("nextbutton", Boolean.valueOf(true), Boolean.valueOf(false));
    }
    else if (e.getKeyCode() == KeyEvent.VK_DELETE) {
      Log.info("Input VK_DELETE");
      pinPage.refresh();
      pinPage.notifyChange("nextbutton", Boolean.valueOf(true), Boolean.valueOf(false));
    }
    else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      Log.info("Input VK_ENTER");
      if (pinPage.minReached) {
        pinPage.notifyChange("nextpage", null, null);
      }
      digitEntered = false;
    }
    else {
      Log.info("Input is bad");
      // Any other key clears the flag, so its typed character is swallowed.
      digitEntered = false;
    }
  }

  @Override
  public void keyTyped(KeyEvent e) {
    final char c = e.getKeyChar();
    if (!digitEntered) {
      e.consume();
      return;
    }

    if (pinPage.maxReached) {
      e.consume();
      Log.info("Max length is already reached!");
      return;
    }

    if (Character.isDigit(c)) {
      Log.info("Input = *");
      e.consume();
      pinPage.appendDigit(c);
      return;
    }
  }
}
