/*
 * Runs on the event dispatch thread through VisibilityThread's invokeAndWait and passes the task's
 * visible flag to its frame's setFrameVisible.
 */
package com.fenvibex.ui;

import com.fenvibex.log.Logger2;

/**
 * Helper for VisibilityThread
 *
 */
class VisibilityRunnable2 implements Runnable {
      final VisibilityThread task;     
     
      VisibilityRunnable2( VisibilityThread task ) {
         this.task = task;
      }

      public void run() {
          
         Logger2.logDebug( "sets Visible to  " + task.visible );

         task.frame.setFrameVisible( task.visible );
      }
}
