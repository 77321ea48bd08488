/*
 * Listener that logs a window-closing event and hands it to the given MessageDialog's closeDialog,
 * which disposes the dialog and its owner.
 */
package com.fenvibex.a.ui;

import com.fenvibex.log.Logger2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseWindowListener extends WindowAdapter
{
   final MessageDialog dialog;

   CloseWindowListener( MessageDialog messageDialog )
   {
      dialog = messageDialog;
   }

   @Override
   public void windowClosing( WindowEvent e )
   {
      Logger2.logDebug( "window closing ..." );
      dialog.closeDialog();
   }
}
