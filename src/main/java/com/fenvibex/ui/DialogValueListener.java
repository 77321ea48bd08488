/*
 * Watches the pane's property changes. Events with a null new value are ignored. A chosen value
 * other than uninitialized is stored on the pane and the dialog is hidden. Font changes are only
 * logged.
 */
package com.fenvibex.ui;

import com.fenvibex.log.Logger2;
import com.fenvibex.a.ui.MessageDialog;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JOptionPane;

/**
 * PropertiesListener.
 * Sets the value on the pane and hides the dialog once a value
 * is chosen; font changes are only logged.
 *
 */
class DialogValueListener implements PropertyChangeListener {

   final DialogOptionPane pane;
   final MessageDialog dialog;

   DialogValueListener( DialogOptionPane pane, MessageDialog dialog ){
      this.pane = pane;
      this.dialog = dialog;
   }

   public void propertyChange( PropertyChangeEvent e ){
      
      Object o = e.getNewValue();
      String propName = e.getPropertyName();      
      
      Logger2.logDebug( "event.getNewValue() >"+ o + "<" );
      Logger2.logDebug( "event.getPropertyName() >"+ e.getPropertyName() + ">" );
      
      if ( null != o ){
         Logger2.logDebug( "event.getNewValue().class >"+ o.getClass().getName() + "<" );
      }else{
         return;
      }
      
      if ( (e.getNewValue() != JOptionPane.UNINITIALIZED_VALUE) && e.getPropertyName().equals( JOptionPane.VALUE_PROPERTY ) ){         
         Logger2.logDebug( " sets value ..." );
         
         // The pane already holds this value, and property change support fires no event when old
         // and new values are equal, so this listener is not called again.
         pane.setValue( e.getNewValue() );
         
         Logger2.logDebug( " sets dialog visible(false)" );
         
         dialog.setVisible( false );
         
      }else if ( propName.equalsIgnoreCase("font") ){
         
         // The cast assumes that any property named "font", in any letter case, carries a Font.
         Font f = (Font) o;
         
         int fontSize = f.getSize();         
         
         Logger2.logDebug( " font size = " + fontSize  );         
         Logger2.logDebug( " font name = " + f.getFontName() );
         
      }
   }
}
