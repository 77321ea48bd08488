/*
 * Resets the pane's value to JOptionPane.UNINITIALIZED_VALUE each time its dialog is shown, so a
 * value from an earlier showing is not reported again.
 */
package com.fenvibex.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JOptionPane;

/**
 * Listener to set Value to uninitialized.
 */
class DialogShownListener extends ComponentAdapter {

   final DialogOptionPane owner;

   DialogShownListener( DialogOptionPane owner ){
      this.owner = owner;
   }

   @Override
   public void componentShown( ComponentEvent e ){
      owner.setValue( JOptionPane.UNINITIALIZED_VALUE );
   }
}
