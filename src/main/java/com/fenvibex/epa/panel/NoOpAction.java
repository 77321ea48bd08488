/*
 * An action whose actionPerformed does nothing, installed to replace selection actions.
 */
package com.fenvibex.epa.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NoOpAction extends AbstractAction {

  final PinFieldPanel owner;

  NoOpAction(PinFieldPanel pFieldPanel) {
    owner = pFieldPanel;
  }

  public void actionPerformed(ActionEvent e) {
  }

}
