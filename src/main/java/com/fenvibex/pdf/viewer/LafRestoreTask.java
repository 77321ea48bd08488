/*
 * Reapplies the current look and feel to the owner panel's menu bar; LafRestoreScheduler posts it
 * to the Swing event thread.
 */
package com.fenvibex.pdf.viewer;

import javax.swing.SwingUtilities;

import com.fenvibex.log.Logger2;

/*
 Reload menu's LaF
*/
class LafRestoreTask implements Runnable
{

     final LafRestoreScheduler task;

     LafRestoreTask(LafRestoreScheduler t)
     {
       task = t;
     }

     public void run()
     {
        Logger2.logDebug("restore menu bar ...");
        SwingUtilities.updateComponentTreeUI(task.owner.menuBar);
    }

}
