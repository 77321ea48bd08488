/*
 * Handles the button commands of one TSP details dialog. The close command hides the dialog, and
 * the responder command opens a certificate window for the signer of the timestamp response at
 * tspIndex. Responses are read from the shared AppContext on each click. TspListDialog.createTabs
 * stores them in tab order, so tspIndex is also the tab position.
 */
package com.fenvibex.timestamp;

import com.fenvibex.cert.form.CertDetailWindow;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.cert.ResponseHandler;
import com.fenvibex.xml.cert.SignedDataResult;
import com.fenvibex.xml.cert.ValidationList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class TspDetailsActionHandler implements ActionListener {

  private AppContext controller = null;
  private TspDetailsDialog detailsDialog = null;
  /**
   * These public command strings tie buttons to the branches of actionPerformed: TspDetailsDialog
   * sets closeCommand on its close button and TspDetailsPanel sets verifyCommand on its
   * show-certificate button.
   */
  public static String closeCommand = "tsp_close";
  public static String verifyCommand = "responder_cert";
  /**
   * Index into the controller's response list; it stays -1 only until the constructor stores the
   * caller's value.
   */
  private int tspIndex = -1;
  
  /**
   * constructor
   * @param details the details dialog
   */
  public TspDetailsActionHandler(TspDetailsDialog details, AppContext controller, int tspIndex) 
  {
    this.controller = controller;
    this.detailsDialog = details;
    this.tspIndex = tspIndex;
  }

  public void actionPerformed(ActionEvent ev)
  {
    String ac = ev.getActionCommand();
    
    // Matching ignores case, so "TSP_CLOSE" also closes; any command matching neither constant is
    // ignored.
    if (ac.equalsIgnoreCase(closeCommand)) {
      //close window
      detailsDialog.setDialogShown(false);
    } else if (ac.equalsIgnoreCase(verifyCommand)){
      verifyResponderCert();
    }
  }
  
  
  /**
   * this method shows the responder signer certificate
   */
  private void verifyResponderCert() {
    Vector<ResponseHandler> tspResponses = null;
    ResponseHandler tspResponse = null;
    
    // Fetched fresh on each click rather than cached, so it reflects the list most recently set by
    // TspListDialog.createTabs.
    tspResponses = controller.getTspResponses();
    
    // Each step below stops silently on a null or empty value, so a response without signed data
    // or signer certificates makes the button do nothing.
    if ((null != tspResponses) && (!tspResponses.isEmpty())) {
      //get tsp response for current tabIndex
      tspResponse = tspResponses.elementAt(tspIndex);
      if (null != tspResponse) {
        //get signed data
        SignedDataResult signed = tspResponse.getSignedData();
        if (null != signed) {
          Vector<CertificateInfo2> realCertList = null;
          Vector<CertificateInfo2> certsFromSigned = null;
          CertificateInfo2 signerCert = null;
          CertDetailWindow certDlg = null;
          
          // The full certificate list is attached to the signer certificate below, while the
          // validation list is built from the signer certificates only.
          realCertList = signed.getCertificateList();
          
          certsFromSigned = signed.getSignerCertificates();
          // Only the first signer certificate is shown; any others reach the window solely through
          // the validation list.
          if ((null != certsFromSigned) && (!certsFromSigned.isEmpty())) {
            //get the first element
            signerCert = certsFromSigned.elementAt(0) ;
            String dn = "0";
            if (null != signerCert) {
              signerCert.setVersion(dn);
              //set the real Cert List
              signerCert.setCertificateList(realCertList);
              dn = signerCert.getSubjectName();
              ValidationList list = createCertificateInfo(signerCert, certsFromSigned);
              // The certificate window is owned by the details dialog, so it opens over it rather
              // than over the list dialog.
              certDlg = controller.createCertDialog(dn, list, detailsDialog);
              certDlg.setCertificate(signerCert);
              // Without a subject name the window still opens, but its actions are disabled.
              if (null == dn) {
                certDlg.setActionsEnabled(false);
              }
              if (certDlg.isVisible()) {
                //hide it first to display it over own window
                certDlg.setDialogShown(false);
              }
              certDlg.setDialogShown(true);
            }
          }
        }
      }
    }
  }
  
  
  /**
   * this method creates the validation list for the given responder certificate
   * @param responder the responder certificate
   * @param certList the certificates
   * @return the validation list
   */
  private ValidationList createCertificateInfo(CertificateInfo2 responder,  
                                              Vector<CertificateInfo2> certList) {
    String responderName = null;
    ValidationList result = null;
    
    // A new list is built on each call, so nothing from a previous click carries over.
    result = new ValidationList();
    
    responderName = responder.getSubjectName();
    // With a subject name the certificates are filed under that name; without one they become the
    // plain item list, so the list is never left empty of the given certificates.
    if (null != responderName) {
      result.putList(responderName, certList);
    }
    else {
      result.setItemList(certList);
    }
    
    return result;
  }
  
  
  /**
   * this method reset/invalidate this class
   */
  public void reset() {
    
  }
  
  
  
}
