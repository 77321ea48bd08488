package com.fenvibex.cert.chain;

import java.awt.Component;

import com.fenvibex.xml.attribute.Certificate2;

/**
 * Exports a certificate of the details dialog (file choice and the kernel's export) off the
 * event thread.
 */
public class ExportTask implements Runnable
{
  private Component owner = null;
  private CertificateDetailsDialog dialog = null;
  private Certificate2 certificate = null;

  public ExportTask( Component owner, CertificateDetailsDialog dialog, Certificate2 certificate )
  {
    this.owner = owner;
    this.dialog = dialog;
    this.certificate = certificate;
  }

  public void run()
  {
    dialog.exportCertificate( certificate );
  }
}
