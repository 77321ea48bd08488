package com.fenvibex.tsp;

import com.fenvibex.cert.chain.CertificateDetailsDialog;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateChain;
import com.fenvibex.xml.attribute.SignedData;
import com.fenvibex.xml.attribute.TimestampInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * This listener class handles the actions of the TSP details dialog.<br>
 * <br>
 */
public class TspCertActionListener implements ActionListener {
    
    /** Main frame for access to resources */
    private TimestampVerifyFrame context = null;
    
    /** The details dialog whose actions are passed to this class */  
    private TspDetailsDialog detailsDialog = null;
    
    /** Command strings */
    public static String CLOSE_COMMAND              = "tsp_close";
    /**
     * Set on the show-certificate button in TspDetailsPanel. Commands are compared ignoring case.
     */
    public static String CERT_COMMAND               = "responder_cert";
    
    /** Storage for the index of the current timestamp */
    private int tspIndex      = -1;
    
    /**
     * Creates a new instance.
     * 
     * @param dialog Parent dialog
     * @param ctx Main frame for access to resources
     * @param index Index of the current timestamp
     */
    public TspCertActionListener(TspDetailsDialog dialog, TimestampVerifyFrame ctx, int index) {
        
        context        = ctx;
        detailsDialog  = dialog;
        // index is the timestamp's position in the vector from context.getModules().
        tspIndex       = index;
    }
    
    /**
     * Close only hides the details dialog, so the result dialog can reuse its cached instance.
     */
    public void actionPerformed(ActionEvent e) {
        
        String command = null;
        /* get the action command */
        command = e.getActionCommand();
        /* perform action depending on command */
        if (command.equalsIgnoreCase(CLOSE_COMMAND)) {
            
            /* close the details dialog */
            detailsDialog.setDialogVisible(false);
            
        } else if (command.equalsIgnoreCase(CERT_COMMAND)) {
            
            /* show cert the attribute is signed with */
            showResponderCert();
        }
    }
    
    /**
     * Opens the cert details view for the responder certificate.<br>
     */
    private void showResponderCert() {
       
        Vector modules     = context.getModules();
        SignedData signedData  = null;
        Vector certsVec  = null;
        Vector signedInfo  = null;
        Certificate2 signingCert = null;
        CertificateDetailsDialog details = null;
        if( null != modules && false == modules.isEmpty() ) {
            
            // tspIndex must lie inside the modules vector, or elementAt throws. createTabs assigns
            // indexes 0 to n-1 in that vector's order.
            TimestampInfo timestampInfo = (TimestampInfo)modules.elementAt(tspIndex);
            if( null != timestampInfo ) {
                
                signedData = timestampInfo.getSignedData();
                if( null != signedData ) {

                    /* read algorithm info */
                    signedInfo = signedData.describeSignedData();
                    /* get responder certs */
                    certsVec = signedData.getCertificates();
                    if( null != certsVec && !certsVec.isEmpty() ) {
                        // The first certificate is taken as the signing certificate and gets flag
                        // "0". The whole vector, including it, goes into the chain model.
                        signingCert = (Certificate2)certsVec.elementAt(0);
                        /* flag marking the signing certificate */
                        String certFlag = "0";
                        /* only one cert will be processed */
                        if( null != signingCert ) {
                            /* attach signing flag to certificate */
                            signingCert.setCertificateFlag(certFlag);
                            /* add algorithm info */
                            signingCert.setAlgorithms(signedInfo);
                            /* read alias */
                            String alias = signingCert.getAlias();
                            /* create model for the certificate chain */
                            CertificateChain chainToDisplay = buildCertModel(signingCert, certsVec);
                            /* get cert details dialog */
                            details = context.verifySignature(alias, chainToDisplay, detailsDialog);
                            /* pass the certificate to the dialog */
                            details.setCertificate(signingCert);
                            /* disable "details" button if there is no alias */
                            if( null == alias ) {
                                
                                // Without an alias the chain model is built from the certificates
                                // alone, and the details button of the certificate dialog is
                                // disabled.
                                details.setDetailsEnabled(false);
                            }
                            /* last but not least open dialog */
                            if( details.isVisible() ) {
                                
                                details.toggleView(false);
                            }
                            /* show details */
                            details.toggleView(true);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Prepares the model for issuer chain display.
     * 
     * @param leafCert Certificate2 the model is built for
     * @param signerCerts Vector to create the certificate chain from
     * 
     * @return CertificateChain model for the given certificate
     */
    private CertificateChain buildCertModel(Certificate2 leafCert, Vector signerCerts) {
        
        CertificateChain model = null;
        String        alias       = null;
        
        /* step #1: create the model */
        model = new CertificateChain();
        /* step #2: get alias */
        alias = leafCert.getAlias();
        /* step #3: attach certificates */
        if( null != alias ) {
            /* we have an alias, pass it with the certificates */
            model.setCertificates(alias, signerCerts);        
        } else {
            model.setCertificates(signerCerts);
        }
        return model;
    }

   


   
    /**
     * Called when the parent dialogs <code>dispose</code> method gets invoked.
     */
    public void onDismiss() {
        
        // There is nothing to release; disposeDialog calls this hook before disposing.
        return;
    }
}
