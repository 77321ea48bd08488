/*
 * Polls another thread every 200 ms until it ends, then re-enables the CertificateMenuBar passed
 * as controller (not the owner).
 */
package com.fenvibex.cert.manager;

import com.fenvibex.log.Logger2;

/**
 * ComponentEnableThread - enables the button bar again once the watched thread has finished
 */
public class ComponentEnableThread extends Thread {
  private Thread watched = null;
  private CertificateMenuBar component = null;
  final CertificateMenuBar owner;

  public ComponentEnableThread(CertificateMenuBar owner, CertificateMenuBar controller, Thread other) {
    super();
    this.owner = owner;
    watched = other;
    component = controller;
  }

  @Override
  public void run() {
    // poll every 2/10 second
    while (watched.isAlive()) {
      try {
        Thread.sleep(200);
      } catch (InterruptedException ie) {
        // An interrupt is logged and passed on to the watched thread. Polling continues until that
        // thread has ended.
        Logger2.logException(ie.toString(), ie);
        watched.interrupt();
      }
    }
    component.setEnabled(true);
  }
}
