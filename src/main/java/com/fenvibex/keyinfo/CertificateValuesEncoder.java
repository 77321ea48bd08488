/*
 * Flattens OCSP values into a run of tag-4 elements, one per encapsulated value, walking each
 * OCSPValuesType in collection order. No outer wrapper is added, and an empty collection, or one
 * whose entries hold no values, returns null.
 */
package com.fenvibex.keyinfo;

import static com.fenvibex.keyinfo.asn1.DerEncoder.concat;
import static com.fenvibex.keyinfo.asn1.DerEncoder.encodeTagged;

import com.fenvibex.C.xadesmodel.EncapsulatedPKIDataType;
import com.fenvibex.C.xadesmodel.OCSPValuesType;

import java.util.Collection;

public class CertificateValuesEncoder
{
    private Collection<OCSPValuesType> certificateValues;
    
    public CertificateValuesEncoder(
        Collection<OCSPValuesType> certificateValues)
    {
        this.certificateValues = certificateValues;
    }
    
    public byte[] encodeCertificateValues() 
    {
        byte[] derBytes = null;
        for (OCSPValuesType ocsp : certificateValues)
        {
            for (EncapsulatedPKIDataType cert : ocsp.getEncapsulatedOCSPValues())
            {
                derBytes = concat(derBytes, encodeTagged(4, cert.getValue()));
            }
        }
        
        return derBytes;
    }

}
