package com.fenvibex.display.certinfo;

/**
 * The background work of the certificate display: asks the kernel for the certificate and shows
 * it.
 */
public class ShowCertificateTask implements Runnable
{
  private CertificateInfoWindow window = null;

  public ShowCertificateTask( CertificateInfoWindow window )
  {
    this.window = window;
  }

  public void run()
  {
    window.showCertificate();
  }
}
