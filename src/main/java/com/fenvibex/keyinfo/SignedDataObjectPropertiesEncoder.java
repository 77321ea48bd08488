/*
 * Encodes SignedDataObjectProperties as up to three tagged parts: commitment-type indications
 * under 166, all-data-objects timestamps under 167 and individual data-object timestamps under
 * 168. Each part is produced by its own encoder and appended only when non-null, so the parts keep
 * this order but any of them can be absent. The result has no outer wrapper and follows the
 * signature properties in SignedPropertiesEncoder's output.
 */
package com.fenvibex.keyinfo;

import static com.fenvibex.keyinfo.asn1.DerEncoder.concat;
import static com.fenvibex.keyinfo.asn1.DerEncoder.encodeTagged;

import com.fenvibex.logging.Log;
import com.fenvibex.signature.DocumentBinder;
import com.fenvibex.keyinfo.asn1.DerEncoder;
import com.fenvibex.C.xadesmodel.CommitmentTypeEntry;
import com.fenvibex.C.xadesmodel.SignedDataObjectProperties;
import com.fenvibex.C.xadesmodel.TimeStamp;

import java.util.List;

public class SignedDataObjectPropertiesEncoder
{
    private SignedDataObjectProperties properties;
    private DocumentBinder context;
    
    public SignedDataObjectPropertiesEncoder(SignedDataObjectProperties properties, DocumentBinder context)
    {
        this.properties = properties;
        this.context = context;
    }
    
    public byte[] encodeSignedDataObjectProperties()
    {
        Log.debug("");
        // Null properties return null, and SignedPropertiesEncoder then has only the
        // signature-property part.
        if (properties == null)
        {
            return null;
        }
        
        byte[] assembled = null;
        
        List<CommitmentTypeEntry> commitmentTypeIndications = properties.getCommitmentTypeIndications();
        byte[] derCommitmentTypeIndications = encodeCommitmentTypes(commitmentTypeIndications);
        if (derCommitmentTypeIndications != null)
        {
            assembled = concat(assembled, encodeTagged(166, derCommitmentTypeIndications));
        }
        
        
        // AllDataObjectsTimeStamp
        List<TimeStamp> allDataObjectsTimeStamps = properties.getAllDataObjectsTimeStamps();
        
        // AllDataObjectsTimeStampEncoder returns null for a null or empty list, which drops tag
        // 167.
        AllDataObjectsTimeStampEncoder encoder = new AllDataObjectsTimeStampEncoder(allDataObjectsTimeStamps, context);
        byte[] derAllDataObjectsTimeStamp = encoder.encodeAllDataObjectsTimeStamp();
        if (derAllDataObjectsTimeStamp != null)
        {
            assembled = concat(assembled, encodeTagged(167, derAllDataObjectsTimeStamp));
        }

        
        // IndividualDataObjectsTimeStamp
        List<TimeStamp> individualDataObjectsTimeStamps = properties.getIndividualDataObjectsTimeStamps();
        
        // The same holds for individual timestamps and tag 168.
        IndividualDataObjectsTimeStampEncoder encoder2 = new IndividualDataObjectsTimeStampEncoder(individualDataObjectsTimeStamps, context);
        byte[] dermMsgs = encoder2.encodeIndividualDataObjectsTimeStamp();
        if (dermMsgs != null)
        {
            assembled = concat(assembled, encodeTagged(168, dermMsgs));
        }
        
        Log.debug("Encoded SignedDataObjectProperties");
        return assembled;
    }
    
    /**
     * Builds a tag-48 sequence with one tag-160 element per usable entry, each holding the bytes
     * of the commitment type's qualifier value.
     */
    private static byte[] encodeCommitmentTypes(List<CommitmentTypeEntry> entries)
    {
        byte[] ids = null;
        byte[] derIdentifier = null;
        
        Log.debug("commitmentTypeIndicationToAsn1()");
        
        // A null or empty list returns null, so tag 166 is left out.
        if ((entries == null) || entries.isEmpty())
        {
            return null;
        }
        
        for (CommitmentTypeEntry entry : entries)
        {
            // Entries missing any step from entry to qualifier value are skipped without logging.
            // For example, with three entries where the middle one lacks a qualifier, the sequence
            // holds two elements.
            if (entry == null ||
                entry.getCommitmentTypeId() == null ||
                entry.getCommitmentTypeId().getIdentifier() == null ||
                entry.getCommitmentTypeId().getIdentifier().getQualifier() == null ||
                entry.getCommitmentTypeId().getIdentifier().getQualifier().getValue() == null)
            {
                continue;
            }
            
            derIdentifier = DerEncoder.encodeTagged(160,
                entry.getCommitmentTypeId().getIdentifier().getQualifier().getValue().getBytes());
            ids = concat(ids, derIdentifier);
        }
        
        ids = encodeTagged(48, ids);
        Log.debug("Encoded CommitmentTypeIndication");
        return ids;
    }
    
}
