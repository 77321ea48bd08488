/*
 * Runnable that can also be told to stop, as DialogRegistry.stopAll does for each registered
 * dialog.
 */
package com.fenvibex.dialogs;

public interface StoppableRunnable extends Runnable {


	public void stop();
}
