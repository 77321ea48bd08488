package com.fenvibex.ui;

import com.fenvibex.log.Logger2;

import javax.swing.SwingUtilities;

/**
 * Entry to launch thread that concerns Frame setVisible.
 * Launches process in background.
 *
 */
public class VisibilityThread implements Runnable {
   /* the Frame */
   final ScalableFrame owner;
   
   /**
    * The frame whose visibility is changed. Both it and owner come from the constructor.
    */
   ScalableFrame frame = null;
   boolean visible  = true;
   
   /**
    * Constructor
    * @param owner Instance of owner Frame
    * @param comp Instance of Frame
    * @param visible visible to be set
    */
   public VisibilityThread( final ScalableFrame owner, final ScalableFrame comp, final boolean visible ){
         this.owner = owner;
         this.frame = comp;
         this.visible = visible;
   }

   /**
    * Set visible in background
    */
   @Override
   public void run(){
      Logger2.logDebug( "run ... " );

      try {

         Logger2.logDebug( "invokeAndWait... " );

         // invokeAndWait blocks this background thread until setFrameVisible has run on the
         // dispatch thread. Failures are only logged.
         SwingUtilities.invokeAndWait( new VisibilityRunnable2( this ) );
      } catch ( Exception ex ){
         Logger2.logException(   ex.toString(), ex );
      }
   }
}
