package com.fenvibex.management;

/**
 * interface that should be implemented by dialogs
 */
public interface DialogTask extends Runnable
{
		/**
		 * stops current task
		 */
	public void stop();
}
