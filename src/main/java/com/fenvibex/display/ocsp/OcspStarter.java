/*
 * Runnable meant for a background thread: it hands an OcspShowTask to the Swing event thread and
 * blocks until it finishes, logging interruption or any exception the task throws.
 */
package com.fenvibex.display.ocsp;

import com.fenvibex.log.Logger2;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public class OcspStarter
  implements Runnable
{
  final OcspWindow owner;

  protected OcspStarter(OcspWindow owner)
  {
    this.owner = owner;
  }

  public void run() {
    try {
      SwingUtilities.invokeAndWait(new OcspShowTask(this));
    }
    catch (InterruptedException e)
    {
      Logger2.logException(e.toString(), e);
    }
    catch (InvocationTargetException e) {
      Logger2.logException(e.toString(), e);
    }
  }
}
