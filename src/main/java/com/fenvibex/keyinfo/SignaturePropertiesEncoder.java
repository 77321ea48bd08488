/*
 * Encodes SignedSignatureProperties as up to five tagged parts in fixed order: signing time 160,
 * signing-certificate references 161, policy identifier 162, production place 163 and signer roles
 * 164. Each part comes from a private helper or another encoder and is appended only when it is
 * non-null, so absent properties leave gaps in the tag sequence rather than empty fields. The
 * result has no outer wrapper; SignedPropertiesEncoder puts it ahead of the data-object
 * properties.
 */
package com.fenvibex.keyinfo;

import static com.fenvibex.keyinfo.asn1.DerEncoder.concat;
import static com.fenvibex.keyinfo.asn1.DerEncoder.encodeTagged;

import com.fenvibex.logging.Log;
import com.fenvibex.signature.DocumentBinder;
import com.fenvibex.C.xadesmodel.CertIDListType;
import com.fenvibex.C.xadesmodel.CertIDType;
import com.fenvibex.C.xadesmodel.SignaturePolicyIdentifier;
import com.fenvibex.C.xadesmodel.SignatureProductionPlace;
import com.fenvibex.C.xadesmodel.SignedSignatureProperties;

public class SignaturePropertiesEncoder
{
    private SignedSignatureProperties signatureProperties;
    private DocumentBinder context;
    
    public SignaturePropertiesEncoder(SignedSignatureProperties signatureProperties, DocumentBinder context)
    {
        this.signatureProperties = signatureProperties;
        this.context = context;
    }
    
    public byte[] encodeSignatureProperties()
    {
        // Null input returns null, and a properties object with none of the five parts also ends
        // up null.
        if (signatureProperties == null)
        {
            return null;
        }
        
        byte[] props = null;
        
        byte[] signingTime = encodeSigningTime(signatureProperties);
        if (signingTime != null)
        {
            props = concat(props, encodeTagged(160, signingTime));
        }
        
        // Despite the name, this part is built from the signing-certificate list, not from
        // commitment types.
        byte[] commitments = encodeCommitments(signatureProperties);
        if (commitments != null)
        {
            props = concat(props, encodeTagged(161, commitments));
        }
        
        byte[] signaturePolicy = encodePolicyIdentifier(signatureProperties, context);
        if (signaturePolicy != null)
        {
            signaturePolicy = encodeTagged(162, signaturePolicy);
            props = concat(props, signaturePolicy);
        }
        
        byte[] productionPlace = encodeProductionPlace(signatureProperties);
        if (productionPlace != null)
        {
            productionPlace = encodeTagged(163, productionPlace);
            props = concat(props, productionPlace);
        }
        
        CertifiedRolesEncoder certifiedRolesEncoder = new CertifiedRolesEncoder(signatureProperties.getSignerRole());
        byte[] signerRoles = certifiedRolesEncoder.encode();
        if (signerRoles != null)
        {
            props = concat(props, encodeTagged(164, signerRoles));
        }        
       
        return props;
    }
    
    private static byte[] encodeSigningTime(SignedSignatureProperties signedProperties)
    {
        // A missing time, or an empty lexical form, means there is no signing-time part.
        if ((signedProperties.getSigningTime() == null) ||
                (signedProperties.getSigningTime().toXMLFormat().isEmpty()))
        {
            return null;
        }
        
        // The time is encoded as the bytes of its XML Schema lexical form under tag 24, not as a
        // converted binary value.
        String xsdBuf = signedProperties.getSigningTime().toXMLFormat();
        Log.debug("Parsed Signing time: " + xsdBuf);
        return encodeTagged(24, xsdBuf.getBytes());
    }
    
    /**
     * Delegates to SignaturePolicyIdentifierEncoder, which returns null when there is no policy
     * identifier, so tag 162 is then left out.
     */
    private static byte[] encodePolicyIdentifier(SignedSignatureProperties signedSignatureProperties, DocumentBinder context)
    {
        if (signedSignatureProperties == null)
        {
            return null;
        }
        
        SignaturePolicyIdentifier policyIdentifier = signedSignatureProperties.getSignaturePolicyIdentifier();
        SignaturePolicyIdentifierEncoder encoder = new SignaturePolicyIdentifierEncoder(policyIdentifier, context);
        byte[] policyIdentifierOut = encoder.encodePolicyIdentifier();
        
        Log.debug("Serialized PolicyIdentifier to ASN1");
        return policyIdentifierOut;
    }
    
    /**
     * Each CertIDType becomes its own tag-48 record, and the records are joined without an outer
     * wrapper. This returns null when there is no signing-certificate list, and an empty list also
     * leaves the result null.
     */
    private static byte[] encodeCommitments(SignedSignatureProperties signedSignatureProperties)
    {
        byte[] derCerts = null;
        CertIDListType refs = signedSignatureProperties.getSigningCertificate();
        
        if (refs == null)
        {
            return null;
        }
        
        for (CertIDType ref : refs.getCerts())
        {
            byte[] derCert = null;
            
            // The digest algorithm URI (161) is written only alongside a digest value (160), and
            // only when it is non-empty.
            if (ref.getCertDigest() != null)
            {
                derCert = encodeTagged(160, ref.getCertDigest().getDigestValue());
                if ((ref.getCertDigest().getDigestMethod() != null) &&
                        (ref.getCertDigest().getDigestMethod().getAlgorithm() != null) &&
                        !ref.getCertDigest().getDigestMethod().getAlgorithm().isEmpty())
                {
                    derCert = concat(derCert, encodeTagged(161, ref.getCertDigest().getDigestMethod().getAlgorithm().getBytes()));
                }
            }
            
            if (ref.getIssuerSerial() != null)
            {
                // An empty issuer name is skipped, the same as a missing one.
                if ((ref.getIssuerSerial().getX509IssuerName() != null) &&
                        !ref.getIssuerSerial().getX509IssuerName().isEmpty())
                {
                    derCert = concat(derCert, encodeTagged(162, ref.getIssuerSerial().getX509IssuerName().getBytes()));
                }
                
                // The serial number is written as BigInteger.toByteArray, the minimal
                // two's-complement big-endian form, so 255 becomes the two bytes 0x00 0xFF.
                if (ref.getIssuerSerial().getSerialNumber() != null)
                {
                    derCert = concat(derCert, encodeTagged(163, ref.getIssuerSerial().getSerialNumber().toByteArray()));
                }
            }
            
            // Record fields follow the order 160 to 164 and each is optional, so a certificate
            // given only by URI yields a record that holds just the 164 field.
            if ((ref.getUri() != null) &&
                    !ref.getUri().isEmpty())
            {
                derCert = concat(derCert, encodeTagged(164, ref.getUri().getBytes()));
            }
            
            derCerts = concat(derCerts, encodeTagged(48, derCert));
        }
        
        return derCerts;
    }
    
    /**
     * Unlike the other parts, all four fields are always written: city 160, state or province 161,
     * postal code 162 and country 163. Missing values get null content, so field positions stay
     * fixed.
     */
    private static byte[] encodeProductionPlace(SignedSignatureProperties signedSignatureProperties)
    {
        if ((signedSignatureProperties == null) ||
                (signedSignatureProperties.getSignatureProductionPlace() == null))
        {
            return null;
        }
        
        byte[] derLocation = null;
        
        SignatureProductionPlace location = signedSignatureProperties.getSignatureProductionPlace();
        
        byte[] buf = encodeTagged(160, location.getCity() == null ? null : location.getCity().getBytes());
        derLocation = buf;
        
        buf = encodeTagged(161, location.getStateOrProvince() == null ? null : location.getStateOrProvince().getBytes());
        derLocation = concat(derLocation, buf);
        
        buf = encodeTagged(162, location.getPostalCode() == null ? null : location.getPostalCode().getBytes());
        derLocation = concat(derLocation, buf);
        
        buf = encodeTagged(163, location.getCountry() == null ? null : location.getCountry().getBytes());
        derLocation = concat(derLocation, buf);
        
        Log.debug("Serialized SignatureProductionPlace to ASN1");
        return derLocation;
    }

}
