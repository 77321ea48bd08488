package com.fenvibex.display.dialog;

/**
 * Runs on the loader thread that MainDialog starts: shows the dialog of its kind, which blocks
 * until the user has answered.
 */
class DialogLoader implements Runnable {

	private final MainDialog owner;

	DialogLoader(MainDialog owner) {
		this.owner = owner;
	}

	public void run() {
		owner.display();
	}
}
