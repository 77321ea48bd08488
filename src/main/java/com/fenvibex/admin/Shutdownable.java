package com.fenvibex.admin;

/**
 * Holders of this interface can end the application. In AdminClient this also releases the
 * single-instance lock.
 */
public interface Shutdownable
{
   /**
    * Removes locks and releases resources before shutting down.
    */
   public void shutdown();
}
