/*
 * Scrolls a ProviderDataPanel's scroll pane by 28 units for each Up or Down key press, reading the
 * owner's scrollPane field on every press; other keys are ignored.
 */
package com.fenvibex.epa.panel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class ScrollKeyListener extends KeyAdapter {

  final ProviderDataPanel owner;
  
  protected ScrollKeyListener(ProviderDataPanel providerDataPanel) {
    this.owner = providerDataPanel;
  }

 @Override
 public void keyPressed(KeyEvent paramKeyEvent) {
    final int code = paramKeyEvent.getKeyCode();
    int value = owner.scrollPane.getVerticalScrollBar().getValue();
   // JScrollBar.setValue clamps to the bar's range, so scrolling past either end stops there.
   if (code == KeyEvent.VK_UP){
     owner.scrollPane.getVerticalScrollBar().setValue(value -28);
   }
   else if (code == KeyEvent.VK_DOWN){
     owner.scrollPane.getVerticalScrollBar().setValue(value +28);
   }
  }

  @Override
  public void keyTyped(KeyEvent paramKeyEvent) {
  }

}
