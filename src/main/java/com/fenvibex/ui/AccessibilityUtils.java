package com.fenvibex.ui;

import java.awt.Container;

/**
 * Contains utility methods used to make
 * components accessible.
 *
 */
public class AccessibilityUtils {
   
   /**
    * Add the Accessible context to the components in the tree
    * of the given component.
    * @param comp Component tree to make accessible
    */
   public static void makeAccessible( final Container comp ){         
     // run() executes on the calling thread, which only queues the walk on the dispatch thread.
     new TreeRefreshThread( comp ).run();
   }
   
}
