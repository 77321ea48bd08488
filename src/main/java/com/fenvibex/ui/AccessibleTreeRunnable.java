/*
 * Runnable queued by AccessibleTreeTask.run; on the event dispatch thread it walks the task's own
 * container.
 */
package com.fenvibex.ui;

/**
 * Helper for AccessibleTreeTask.
 *
 */
class AccessibleTreeRunnable implements Runnable {
   final AccessibleTreeTask task;     
  
   AccessibleTreeRunnable( AccessibleTreeTask task ) {
      this.task = task;
   }  
   
   public void run() {
      task.makeComponentsAccessible( task.container );
   }
}
