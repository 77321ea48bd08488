package com.fenvibex.cert.manager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * ManagerWindowListener - listens to window events
 */
class ManagerWindowListener extends WindowAdapter {

  final CertificateManager manager;

  ManagerWindowListener(CertificateManager manager) {
    this.manager = manager;
  }

  /**
   * windowClosing - invoked when a window is in the process of being
   * closed. The close operation can be overridden at this point.
   * @param event the event
   */
  @Override
  public void windowClosing(WindowEvent event) {
    // Closing is delegated to askMe; whether the window actually closes depends on that call.
    manager.askMe();
  }

}
