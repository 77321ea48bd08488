package com.fenvibex.batch.signature;

import com.fenvibex.gui.jni.data.OLSC_NativeData;

import java.util.TreeMap;

import com.fenvibex.logging.Log;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.certificate.XmlParser;

/**
 * The CertificateInfo class is an extension to hold certificate data and information in one object
 * besides information such as alias and others ...
 */
public class CertificateInfo {
    /**
     * The main context of this application.
     */
    private SignatureContext owner = null;
    /**
     * Pointer to the SwingUiHelper.
     */
    private SwingUiHelper resources = null;   
    /**
     * The alias name.
     */
    private String alias = null;
    /**
     * The certificate subject.
     */
    private String subject = null;
    /**
     * The Certificate issuer.
     */
    private String issuer = null;
    /**
     * The Certificate serial number.
     */
    private String serialNumber = null;
    /**
     * The Certificate valid beginning date.
     */
    private String validFrom = null;
    /**
     * The Certificate valid until date.
     */
    private String validTo = null;
    /**
     * The signature.
     */
    private String signature = null;
    /**
     * The hash.
     */
    private String hash = null;
    /**
     * The certificate chain.
     */
    private String certificateChain = null;
    /**
     * The certificate data.
     */
    private String certificateData = null;
    /**
     * The key id.
     */
    private String keyId = null;

    /**
     * Creates an instance of this object.
     * 
     * @param owner The certificate info owner.
     */
    public CertificateInfo ( SignatureContext owner ) {
        // owner must not be null. The UI helper is taken from it once here.
        this.owner = owner;
        this.resources = this.owner.getUiHelper();
    }
    
    /**
     * @param alias the alias to set
     */
    public void setAlias ( final String alias ) {
        this.alias = alias;
    }

    /**
     * @return the alias
     */
    public String getAlias() {
        return alias;
    }
    
    /**
     * @param subject the subject 
     */
    public void setSubject ( final String subject ) {
        this.subject = subject;
    }

    /**
     * @param issuer the issuer to set
     */
    public void setIssuer ( final String issuer ) {
        this.issuer = issuer;
    }

    /**
     * @param serialNumber the serialNumber to set
     */
    public void setSerialNumber ( final String serialNumber ) {
        this.serialNumber = serialNumber;
    }

    /**
     * @param validFrom the validFrom to set
     */
    public void setValidFrom ( final String validFrom ) {
        this.validFrom = validFrom;
    }

    /**
     * @param validTo the validTo to set
     */
    public void setValidTo ( final String validTo ) {
        this.validTo = validTo;
    }

    /**
     * @param hash the hash to set
     */
    public void setHash ( final String hash ) {
        this.hash = hash;
    }

    /**
     * @param certificateChain the certificateChain to set
     */
    public void setCertificateChain ( final String certificateChain ) {
        this.certificateChain = certificateChain;
    }

    public String getCertificateChain() {
        return certificateChain;
    }

    /**
     * @param certificateData the certificateData to set
     */
    public void setCertificateData ( final String certificateData ) {
        // A null argument throws NullPointerException here, before anything is stored.
        Log.debug ( "sets certificate ..." + certificateData.length());
        this.certificateData = certificateData;
        
        // Setting the data parses it at once and may replace the certificate held by the owner
        // context.
        parseCertificate();
    }
    
    public void setKeyId ( final String keyId ) {
        this.keyId = keyId;
    }

    /**
     * @param signature the signature to set
     */
    public void setSignature ( final String signature ) {
        this.signature = signature;
    }
    
    /**
     * @return the subject
     */
    public String getSubject() {
        return subject;
    }

    /**
     * @return the issuer
     */
    public String getIssuer() {
        return issuer;
    }
    
    /**
     * @return the serialNumber
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * @return the validFrom
     */
    public String getValidFrom() {
        return validFrom;
    }

    /**
     * @return the validTo
     */
    public String getValidTo() {
        return validTo;
    }
    
    /**
     * @return the signature
     */
    public String getSignature() {
        return signature;
    }

    /**
     * @return the hash
     */
    public String getHash() {
        return hash;
    }

    /**
     * @return the certificateData
     */
    public String getCertificateData() {
        return certificateData;
    }
    
    /**
     * Commits the given signature file through the native layer.
     */
    public String commit ( final String signatureFilePath ) {
        
        // now trigger the commit
        OLSC_NativeData nativeData = OLSC_NativeData.getInstance ();
        // The native result is returned unchanged and nothing is stored in this object.
        return nativeData.doCommit ( signatureFilePath );
    }
    
    public void parseCertificate() {

        String certificateContent = getCertificateData();
        if ( null != certificateContent ) {

            // The raw XML is logged before parsing, so it is recorded even if parsing fails.
            this.resources.logXmlData ( certificateContent, "signBatchCert" );

            // get the first certificate from the data, if any ...
            Certificate2 certificate = null;
            TreeMap<?, ?> certificates = null; // may contain other certificates
            Object firstKey = null;
            
            try {
                XmlParser    xmlParser = new XmlParser( XmlParser.TYPE_LIST );
                xmlParser.parse( certificateContent );
                
                // retrieve the first key, if any ...
                certificates = xmlParser.getContainer().getCertificates ();
                
                // Only the entry with the smallest key in the map's ordering is used. An empty map
                // sets the owner's certificate to null.
                if ( false == certificates.isEmpty ()) {
                    firstKey = certificates.firstKey ();
                    // A value that is not a Certificate2 throws ClassCastException. This and any
                    // parse error are logged, and the owner's certificate is left unchanged.
                    certificate = (Certificate2) certificates.get ( firstKey );
                }
                this.owner.setCertificate ( certificate );
            }
            catch ( Exception e ) {
                Log.error ( e.toString(), e );
            }
        }
        else {
            // Null data leaves the owner's certificate unchanged.
            Log.debug ( "!!! certuficate data is null" );
        }
    }
}
