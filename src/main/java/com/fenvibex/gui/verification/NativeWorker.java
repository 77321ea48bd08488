package com.fenvibex.gui.verification;

/**
 * Runs the frame's conversation with the kernel (the verify request and the reading of its
 * answer) on a thread of its own.
 */
public class NativeWorker implements Runnable {

	private VerificationFrame frame = null;

	public NativeWorker(VerificationFrame frame) {
		this.frame = frame;
	}

	public void run() {
		frame.checkSignature();
	}
}
