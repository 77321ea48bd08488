/*
 * Encodes IndividualDataObjectsTimeStamp entries. For each timestamp it writes a tag-160 block
 * from a SignerTimestampEncoder built on this encoder, then a tag-161 block of the timestamp as
 * canonicalized by the signer against the references IndividualTimeStampReferences collected. All
 * pairs are wrapped in tag 48.
 */
package com.fenvibex.keyinfo;

import com.fenvibex.logging.Log;
import com.fenvibex.signature.DocumentBinder;
import com.fenvibex.signature.EtsiQNames;
import com.fenvibex.keyinfo.asn1.DerEncoder;
import com.fenvibex.C.timestamp.IndividualTimeStampReferences;
import com.fenvibex.C.xadesmodel.TimeStamp;

import java.util.List;

public class IndividualDataObjectsTimeStampEncoder extends AbstractSignatureEncoder implements EtsiQNames
{
    private List<TimeStamp> dataObjects;
    
    public IndividualDataObjectsTimeStampEncoder(List<TimeStamp> dataObjects, DocumentBinder context)
    {
        super(new IndividualTimeStampReferences(context, dataObjects));
        this.dataObjects = dataObjects;
    }
    
    public byte[] encodeIndividualDataObjectsTimeStamp()
    {
        Log.debug("allDataObjTimeStampToAsn1()");
        
        // Null or empty input returns null, so the caller leaves out tag 168.
        if ((dataObjects == null) || dataObjects.isEmpty())
        {
            return null;
        }
        
        byte[] indivTst = null;
        for (TimeStamp timeStamp : dataObjects)
        {
            indivTst = DerEncoder.concat(indivTst, 
                DerEncoder.encodeTagged(160, new SignerTimestampEncoder(this, timeStamp).encodeTimestamps()));
            
            // The 160/161 pair for one timestamp is complete before the next timestamp starts, so
            // the pairs appear in list order; the references are fetched again on every pass.
            List refs = getSigner().getReferences();
            indivTst = DerEncoder.concat(indivTst, DerEncoder.encodeTagged(161, getSigner().canonicalize(timeStamp, refs, true)));
        }
        
        indivTst = DerEncoder.encodeTagged(48, indivTst);
        Log.debug("Encoded IndividualDataObjectsTimeStamp");
        return indivTst;
    }

}
