/*
 * Encodes a SignedInfo as its canonical XML bytes under tag 163. The model is turned into a DOM
 * node through the document binder and canonicalized with the algorithm named in the SignedInfo's
 * own CanonicalizationMethod.
 */
package com.fenvibex.keyinfo;

import com.fenvibex.logging.Log;
import com.fenvibex.signature.DocumentBinder;
import com.fenvibex.keyinfo.asn1.DerEncoder;
import com.fenvibex.C.xadesmodel.SignedInfo;
import com.fenvibex.xmlsig.XadesHelper;

import org.apache.xml.security.c14n.CanonicalizationException;
import org.apache.xml.security.c14n.InvalidCanonicalizerException;

public class SignedInfoEncoder
{
    private SignedInfo signedInfo;
    private DocumentBinder context;
    
    public SignedInfoEncoder(SignedInfo signedInfo, DocumentBinder context)
    {
        this.signedInfo = signedInfo;
        this.context = context;
    }
    
    public byte [] encodeSignedInfo()
    {
        byte[] signedRefencesEncoded = null;
        
        // A null SignedInfo is logged and yields null.
        if (signedInfo == null)
        {
            Log.warn("SignedInfo can't be ASN1 encoded. Parameter must be not null!");
            return signedRefencesEncoded;
        }
        
        try
        {
            // Either canonicalization exception is logged and the method returns null, so no
            // tag-163 part is produced.
            byte[] c14nedSignedInfo = XadesHelper.canonicalize(context.toNode(signedInfo), signedInfo.getCanonicalizationMethod().getAlgorithm());
            signedRefencesEncoded = DerEncoder.encodeTagged(163, c14nedSignedInfo);
        }
        catch (InvalidCanonicalizerException e)
        {
            Log.error(e.getMessage(), e);
        }
        catch (CanonicalizationException e)
        {
            Log.error(e.getMessage(), e);
        }
        
        return signedRefencesEncoded;
    }

}
