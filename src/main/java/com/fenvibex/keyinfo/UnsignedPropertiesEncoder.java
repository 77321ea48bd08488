/*
 * Wraps a signature's unsigned properties for SignatureEncoder. An UnsignedPropertiesParser
 * extracts the signature timestamps, archive timestamps and OCSP values, and each public method
 * hands one of these lists to its encoder. Every method returns null when there are no unsigned
 * properties.
 */
package com.fenvibex.keyinfo;

import static com.fenvibex.keyinfo.asn1.DerEncoder.concat;

import com.fenvibex.signature.DocumentBinder;
import com.fenvibex.C.timestamp.UnsignedPropertiesParser;
import com.fenvibex.C.xadesmodel.OCSPValuesType;
import com.fenvibex.C.xadesmodel.UnsignedProperties2;

import java.util.List;

public class UnsignedPropertiesEncoder
{
    private UnsignedProperties2 unsignedProperties;
    private DocumentBinder context;
    private UnsignedPropertiesParser unsignedPropertiesHelper;
    
    public UnsignedPropertiesEncoder(UnsignedProperties2 properties,
        DocumentBinder signer)
    {
        this.unsignedProperties = properties;
        this.context = signer;
        // The parser exists only when properties are present; each method checks
        // unsignedProperties first, so it never reaches a null parser.
        if (this.unsignedProperties != null)
        {
            this.unsignedPropertiesHelper = new UnsignedPropertiesParser(this.unsignedProperties);
        }
    }
    
    /**
     * Despite its name, this encodes the signature timestamps through SignatureValueEncoder, and
     * SignatureEncoder puts the result under tag 166.
     */
    public byte[] encodeReferenceList()
    {
        if (unsignedProperties == null)
        {
            return null;
        }
        
        byte[] certificateRefs = null;
        SignatureValueEncoder sve = new SignatureValueEncoder(unsignedPropertiesHelper.getSignatureTimeStamps(), context);
        certificateRefs = concat(certificateRefs, sve.encodeTimestamps());
        return certificateRefs;
    }
    
    public byte[] encodeTimeStampList()
    {
        if (unsignedProperties == null)
        {
            return null;
        }
        
        byte[] timeStampList = null;
        // These are the archive timestamps; a CodedException inside ArchiveTimeStampEncoder
        // surfaces here as an IllegalStateException.
        ArchiveTimeStampEncoder encoder = new ArchiveTimeStampEncoder(unsignedPropertiesHelper.getArchiveTimeStamps(), context);
        timeStampList = concat(timeStampList, encoder.encodeTimestamps());
        return timeStampList;
    }
    
    public byte[] encodeCertificateValueList()
    {
        if (unsignedProperties == null)
        {
            return null;
        }
        
        byte[] certificateValues = null;
        List<OCSPValuesType> tokens = unsignedPropertiesHelper.getOcspValues();
        
        // An empty OCSP list returns null without calling CertificateValuesEncoder.
        if (!tokens.isEmpty())
        {
            CertificateValuesEncoder cve = new CertificateValuesEncoder(tokens);
            certificateValues = cve.encodeCertificateValues();
        }
        
        return certificateValues;
    }
}
