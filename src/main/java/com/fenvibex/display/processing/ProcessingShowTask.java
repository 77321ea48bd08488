/*
 * Runnable that, when run, asks its starter's window to build and show the processing result.
 */
package com.fenvibex.display.processing;

class ProcessingShowTask implements Runnable {
	final ProcessingStarter owner;

	ProcessingShowTask(ProcessingStarter starter) {
		this.owner = starter;
	}

	public void run() {
		this.owner.owner.showProcessingInfo();
	}
}
