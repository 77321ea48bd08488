package com.fenvibex.cert.manager;

import com.fenvibex.log.Logger2;

/**
 * ControllerEnableThread - enables the frame of the CertificateActions again once the watched thread has finished
 */
public class ControllerEnableThread extends Thread {
  private Thread watched = null;
  private CertificateActions controller = null;
  final CertificateActions owner;

  public ControllerEnableThread(CertificateActions owner, CertificateActions controller, Thread other) {
    super();
    this.owner = owner;
    watched = other;
    this.controller = controller;
  }

  @Override
  public void run() {
    // poll every 2/10 second
    while (watched.isAlive()) {
      try {
        Thread.sleep(200);
      } catch (InterruptedException ie) {
        Logger2.logException(ie.toString(), ie);
        watched.interrupt();
      }
    }
    // Re-enables the controller's frame only once the watched thread has ended.
    controller.setFrameEnabled(true);
  }
}
