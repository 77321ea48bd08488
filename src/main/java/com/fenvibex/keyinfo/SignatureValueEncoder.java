/*
 * Encodes the signature timestamps. For each one, its TimestampEncoder item encoding (built with
 * tag 160) is followed by a tag-161 block holding the canonicalized SignatureValue element, and
 * all pairs are wrapped in tag 48. UnsignedPropertiesEncoder.encodeReferenceList is the caller.
 */
package com.fenvibex.keyinfo;

import static com.fenvibex.keyinfo.asn1.DerEncoder.concat;
import static com.fenvibex.keyinfo.asn1.DerEncoder.encodeTagged;

import com.fenvibex.logging.Log;
import com.fenvibex.signature.DocumentBinder;
import com.fenvibex.signature.xadesmodel.SignatureValue;
import com.fenvibex.C.xadesmodel.TimeStamp;

import java.util.Collection;

import org.apache.xml.security.c14n.CanonicalizationException;
import org.apache.xml.security.c14n.Canonicalizer;
import org.apache.xml.security.c14n.InvalidCanonicalizerException;
import org.w3c.dom.Node;

public class SignatureValueEncoder extends TimestampEncoder
{
    private DocumentBinder context;
    
    public SignatureValueEncoder(
        Collection<TimeStamp> tsList,
        DocumentBinder context)
    {
        super(160, tsList);
        this.context = context;
    }

    @Override
    public byte[] encodeTimestamps()
    {
        byte[] encodedTimestamps = null;
        for (TimeStamp object : timestamps)
        {
            try
            {
                byte[] encodedTimestamp = encodeTimestampItem(object);
                // The same SignatureValue is canonicalized for each timestamp, but the bytes can
                // differ between timestamps because the method is chosen per timestamp.
                SignatureValue signatureValue = context.getSignature().getSignatureValue();
                String c14nMethod = "http://www.w3.org/TR/2001/REC-xml-c14n-20010315";
                // the timestamp's own method, where it names one; inclusive C14N otherwise
                if ((object.getCanonicalizationMethod() != null) &&
                        (object.getCanonicalizationMethod().getAlgorithm() != null))
                {
                    c14nMethod = object.getCanonicalizationMethod().getAlgorithm();
                }
                
                // Canonicalizer.getInstance takes the algorithm URI, and an unknown URI raises
                // InvalidCanonicalizerException.
                Canonicalizer c = Canonicalizer.getInstance(c14nMethod);
                Node c14mSignatureValue = context.toNode(signatureValue);
                byte[] c14mValueBuf = c.canonicalizeSubtree(c14mSignatureValue);

                encodedTimestamps = concat(encodedTimestamps, concat(encodedTimestamp, encodeTagged(161, c14mValueBuf)));
            }
            catch (InvalidCanonicalizerException e)
            {
                // Either failure is logged as a warning and that timestamp is dropped entirely,
                // its item encoding included, because nothing is appended until both steps
                // succeed. The remaining timestamps are still encoded.
                Log.warn("Unsupported C14N method - couldn't parse AllDataObjectsTimeStamp!");
            }
            catch (CanonicalizationException e)
            {
                Log.warn("Failed to canonicalize SignatureValue - caught CanonicalizationException!");
            }
        }
        
        return encodeTagged(48, encodedTimestamps);
    }

}
