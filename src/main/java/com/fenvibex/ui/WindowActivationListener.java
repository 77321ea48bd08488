package com.fenvibex.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * WindowListener for dialogs
 *
 */
class WindowActivationListener extends WindowAdapter {
   /* track state */
   boolean activated = false;
   /* the dialog */
   final DialogOptionPane owner;
   
   /**
    * Constructor for WindowActivationListener
    * @param owner Instance of DialogOptionPane
    */
   WindowActivationListener( DialogOptionPane owner ){
         this.owner = owner;
   }

   /**
    * Nothing is done on closing.
    * @param e WindowEvent
    */
   @Override
   public void windowClosing( WindowEvent e ){
   }

   /**
    * Window is activated; selects the initial value once.
    * @param e WindowEvent
    */
   @Override
   public void windowActivated( WindowEvent e ){
      // Only the first activation selects the initial value, so returning to the dialog keeps the
      // user's focus.
      if ( !activated ){
         owner.selectInitialValue();
         activated = true;
      }
   }
   
}
