/*
 * Encodes a signature's AllDataObjectsTimeStamp list into DER bytes. It hands the timestamps, with
 * the references that AllDataObjectsTimeStampReferences collected for the document, to the
 * inherited encodeSignatures.
 */
package com.fenvibex.keyinfo;

import com.fenvibex.logging.Log;
import com.fenvibex.signature.DocumentBinder;
import com.fenvibex.signature.EtsiQNames;
import com.fenvibex.C.timestamp.AllDataObjectsTimeStampReferences;
import com.fenvibex.C.xadesmodel.TimeStamp;

import java.util.List;

public class AllDataObjectsTimeStampEncoder extends AbstractSignatureEncoder implements EtsiQNames
{
    private List<TimeStamp> dataObjects;
    private DocumentBinder context;
    
    public AllDataObjectsTimeStampEncoder(List<TimeStamp> dataObjects, DocumentBinder context)
    {
        super(new AllDataObjectsTimeStampReferences(context));
        this.dataObjects = dataObjects;
        this.context = context;
    }
    
    public byte[] encodeAllDataObjectsTimeStamp()
    {
        Log.debug("allDataObjTimeStampToAsn1()");
        
        // A null or empty list yields null, and SignedDataObjectPropertiesEncoder then leaves out
        // its tag-167 part.
        if ((dataObjects == null) || dataObjects.isEmpty())
        {
            return null;
        }
        
        byte[] allDataTstObj1 = null;
        
        // The references come from the signer that the superclass was built with in the
        // constructor.
        byte[] allDecTst = encodeSignatures(getSigner().getReferences(), dataObjects);
        
        allDataTstObj1 = allDecTst;
        Log.debug("Encoded AllDataObjectsTimeStamp");
        return allDataTstObj1;
    }
    
}
