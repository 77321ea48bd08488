/*
 * Dialog window whose every constructor calls initialize, and those taking a title set it only
 * when it is non-null. initialize turns off the default close action and installs a
 * CloseWindowListener, so the window's close box ends in closeDialog, which disposes the owner
 * first and then the dialog itself.
 */
package com.fenvibex.a.ui;

import com.fenvibex.ui.ScalableWindow;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class MessageDialog extends ScalableWindow
{

   public MessageDialog( String title )
   {
      super();
      if ( null != title )
         setTitle( title );
      initialize();
   }

   public MessageDialog( JFrame owner, String title )
   {
      super( owner );
      if ( null != title )
         setTitle( title );
      initialize();
   }

   public MessageDialog( JDialog owner, String title )
   {
      super( owner );
      if ( null != title )
         setTitle( title );
      initialize();
   }

   public MessageDialog()
   {
      super();
      initialize();
   }

   public MessageDialog( JFrame owner )
   {
      super( owner );
      initialize();
   }

   public MessageDialog( JDialog owner )
   {
      super( owner );
      initialize();
   }

   /**
    * Subclasses that override this must call it, or the close box stops reaching closeDialog.
    */
   protected void initialize()
   {
      setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );
      addWindowListener( new CloseWindowListener( this ) );
   }

   // closing the dialog also disposes its owner
   @Override
   public void closeDialog()
   {
      // With no owner, only the dialog itself is disposed.
      if ( null != getOwner() )
         getOwner().dispose();
      dispose();
   }
}
