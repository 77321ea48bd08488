package com.fenvibex.semk;

/**
 * Runnable that shows a MessageDialog and reports progress through TaskStatus flags.
 */
public final class MessageDialogTask implements TaskStatus, Runnable {

	private MessageDialog dialog = null;

	private boolean started = false;
	private boolean finished = false;

	/**
	 * Creates a MessageDialogTask
	 * @param title
	 * @param message
	 * @throws Exception 
	 */
	public MessageDialogTask(String title, Object[] message) throws Exception {
		dialog = new MessageDialog(title, message);
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		started = true;
		if (null != dialog) {
			dialog.show();
		}
		// Set only after show returns. The dialog is modal, so that is after it closes.
		finished = true;
	}

	/* (non-Javadoc)
	 * @see com.fenvibex.semk.TaskStatus#hasFinished()
	 */
	public boolean hasFinished() {
		return finished;
	}

	/* (non-Javadoc)
	 * @see com.fenvibex.semk.TaskStatus#hasStarted()
	 */
	public boolean hasStarted() {
		return started;
	}
}
