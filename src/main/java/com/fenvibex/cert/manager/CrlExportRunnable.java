package com.fenvibex.cert.manager;

/**
 * CrlExportRunnable - calls exportSelectedCrls of the CertificateActions in a separate thread
 */
public class CrlExportRunnable implements Runnable {
  final CertificateActions owner;

  public CrlExportRunnable(CertificateActions manager, CertificateActions controller) {
    owner = manager;
  }

  /**
   * Runs the whole export, including its file or directory dialogs, on the executing thread.
   */
  public void run() {
    owner.exportCrls();
  }

}
