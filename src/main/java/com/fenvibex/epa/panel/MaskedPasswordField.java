/*
 * A password field that rejects paste with the look-and-feel's error feedback and discards every
 * mouse-motion listener added through addMouseMotionListener.
 */
package com.fenvibex.epa.panel;

import java.awt.event.MouseMotionListener;

import javax.swing.JPasswordField;
import javax.swing.UIManager;

class MaskedPasswordField extends JPasswordField {

  final PinFieldPanel owner;

  MaskedPasswordField(PinFieldPanel owner, int length) {
    super(length);
    this.owner = owner;
  }

  @Override
  public void paste(){
    UIManager.getLookAndFeel().provideErrorFeedback(this);
  }
  
  @Override
  public void addMouseMotionListener(MouseMotionListener mml){
  }
}
