/*
 * As a Thread, reads the signer certificates out of a time-stamp response's SignedData, then hands
 * the Swing window work to the event dispatch thread through invokeLater. Without any signer it
 * logs and disables the dialog's verify button instead of opening a window.
 */
package com.fenvibex.timestamp;

import com.fenvibex.cert.form.CertDetailWindow;
import com.fenvibex.log.Logger2;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.cert.ResponseHandler;
import com.fenvibex.xml.cert.SignedDataResult;
import com.fenvibex.xml.cert.ValidationList;

import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Verifies the selected time stamp of the list dialog: opens the certificate verification window
 * for the signer certificate of its SignedData, with the certificates the response carries.
 */
public class TspVerifier extends Thread {

  private ResponseHandler tsp = null;
  private AppContext controller = null;
  private TspListDialog dialog = null;

  public TspVerifier(ResponseHandler tsp, AppContext controller, TspListDialog dialog) {
    this.tsp = tsp;
    this.controller = controller;
    this.dialog = dialog;
  }

  public void run() {
    SignedDataResult signed = (null == tsp) ? null : tsp.getSignedData();
    Vector<CertificateInfo2> signers = (null == signed) ? null : signed.getSignerCertificates();
    if ((null == signers) || signers.isEmpty()) {
      Logger2.logError("missing certificates info!");
      dialog.setVerifyEnabled(false);
      return;
    }
    // Only the first signer is shown. Before the window sees it, it is given the certificate list
    // the SignedData carries.
    final CertificateInfo2 signer = signers.elementAt(0);
    signer.setCertificateList(signed.getCertificateList());
    final ValidationList list = new ValidationList();
    list.setItemList(signers);
    // The window is created and shown on the event dispatch thread; signer and list are final so
    // the anonymous Runnable can capture them.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        // A null parent means the window is not opened over a details dialog.
        CertDetailWindow window = controller.createCertDialog(signer.getSubjectName(), list, null);
        window.setCertificate(signer);
        window.setDialogShown(true);
      }
    });
  }
}
