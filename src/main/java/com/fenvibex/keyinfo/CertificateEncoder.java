/*
 * Encodes the signer's certificate references. encodeCertificates runs a CertificateEncoder over
 * each SignatureReference, joins the results in list order and wraps them in tag 164, the part
 * SignatureEncoder appends after the signed info.
 */
package com.fenvibex.keyinfo;

import static com.fenvibex.keyinfo.asn1.DerEncoder.concat;
import static com.fenvibex.keyinfo.asn1.DerEncoder.encodeTagged;

import com.fenvibex.signature.SignatureReference;

import java.util.List;

public class CertificateEncoder
{
    private SignatureReference certificate;
    
    public CertificateEncoder(SignatureReference certificate)
    {
        this.certificate = certificate;
    }
    
    public static byte[] encodeCertificates(List<SignatureReference> refList)
    {
        byte[] encodedData = null;
        for (SignatureReference sigRef : refList)
        {
            CertificateEncoder encoder = new CertificateEncoder(sigRef);
            byte[] encoded = encoder.encodeCertificate();
            encodedData = concat(encodedData, encoded);
        }
        
        encodedData = encodeTagged(164, encodedData);
        
        return encodedData;
    }
    
    /**
     * Builds one tag-48 record with six fields in fixed order: the digest value under 160, the URI
     * bytes under 161 (null content when there is no URI), the raw data under 162, and empty
     * contents under 163, 164 and 165.
     */
    public byte [] encodeCertificate()
    {
        byte[] dderBuf = null;
        byte[] buf = encodeTagged(160, certificate.getDigestValue());
        dderBuf = buf;
        
        buf = encodeTagged(161, certificate.getUri() != null ? certificate.getUri().getBytes() : null); 
        dderBuf = concat(dderBuf, buf);
        
        buf = encodeTagged(162, certificate.getData()); 
        dderBuf = concat(dderBuf, buf);
        
        // Fields 163 to 165 are always written empty, so every record has the same six-field
        // shape.
        buf = encodeTagged(163, new byte[]{}); 
        dderBuf = concat(dderBuf, buf);

        buf = encodeTagged(164, new byte[]{}); 
        dderBuf = concat(dderBuf, buf);

        buf = encodeTagged(165, new byte[]{}); 
        dderBuf = concat(dderBuf, buf);
        
        buf = encodeTagged(48, dderBuf);
        return buf;
    }

}
