package com.fenvibex.cert.manager;

/**
 * ManagerRunnable - calls updateDisplay of the button bar in a separate thread
 */
public class ManagerRunnable implements Runnable {
  final CertificateMenuBar owner;

  public ManagerRunnable(CertificateMenuBar manager, CertificateMenuBar buttons) {
    owner = manager;
  }

  /**
   * Runs updateDisplay on whichever thread executes this runnable.
   */
  public void run() {
    owner.exportSelection();
  }

}
