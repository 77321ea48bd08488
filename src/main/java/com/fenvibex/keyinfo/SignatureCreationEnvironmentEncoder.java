/*
 * Finds the SignatureCreationEnvironment element that a signed reference points to and encodes its
 * product and version strings. It scans the SignedInfo references for one whose type equals
 * emptyMarker and whose URI is a same-document fragment. It then looks the element up by id in the
 * signature document, unmarshals it with JAXB and emits product under tag 128 followed by version
 * under tag 129, with no outer wrapper. SignatureEncoder adds tag 169.
 */
package com.fenvibex.keyinfo;

import static com.fenvibex.keyinfo.asn1.DerEncoder.concat;
import static com.fenvibex.keyinfo.asn1.DerEncoder.encodeTagged;

import com.fenvibex.logging.Log;
import com.fenvibex.signature.DocumentBinder;
import com.fenvibex.refdata.SignatureCreationEnvironment;
import com.fenvibex.C.xadesmodel.Reference;
import com.fenvibex.C.xadesmodel.SignedInfo;
import com.fenvibex.xmldocument.XmlDocument;

import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.w3c.dom.Node;

public class SignatureCreationEnvironmentEncoder
{
    private DocumentBinder context;
    private static final Object emptyMarker = "";
    
    public SignatureCreationEnvironmentEncoder(DocumentBinder context)
    {
        this.context = context;
    }
    
    public byte[] encodeSignatureCreationEnvironment()
    {
        SignatureCreationEnvironment sigEnv = null;
        byte[] derEnvir = null;
        
        SignedInfo signedInfo = context.getSignature().getSignedInfo();
        
        // With no SignedInfo or no references, this returns null before anything is logged.
        if ((signedInfo == null) ||
            (signedInfo.getReferences() == null) ||
            signedInfo.getReferences().isEmpty())
        {
            return null;
        }
        
        List<Reference> signedRefs = signedInfo.getReferences();
        
        Node elmt = null;
        for (Reference ref : signedRefs)
        {
            if ((ref.getType() == null) || !ref.getType().equals(emptyMarker))
            {
                continue;
            }
            
            String id = ref.getUri();
            Log.debug("SignatureCreationEnvironment reference: " + id);
            
            // Only a URI starting with '#' is resolved, by its id without the '#'; for example
            // "#env1" looks up id env1. The scan stops at the first such reference, but a matching
            // reference with another URI form lets the scan continue.
            if ((id != null) && id.startsWith("#"))
            {
                elmt = XmlDocument.findElementById(context.getSignatureDocument(), id.substring(1));
                break;
            }
        }
        
        // If no element was found or unmarshalling failed, the method returns null.
        if (elmt != null)
        {
            sigEnv = unmarshalEnvironment(elmt);
            
            if (sigEnv != null)
            {
                String prod = sigEnv.getProduct();
                String ver = sigEnv.getVersion();
                byte[] buf = concat(encodeTagged(128, prod == null ? null : prod.getBytes()),
                    encodeTagged(129, ver == null ? null : ver.getBytes()));

                derEnvir = buf;
            }
        }
        
        Log.debug("Serialized SignatureCreationEnvironment");
        return derEnvir;
    }
    
    /**
     * A new JAXBContext is built on each call, and a JAXBException is swallowed and yields null.
     */
    private static SignatureCreationEnvironment unmarshalEnvironment(Node elmt)
    {
        SignatureCreationEnvironment env = null;
        
        try
        {
            Unmarshaller u = JAXBContext.newInstance(SignatureCreationEnvironment.class).createUnmarshaller();
            
            env = (SignatureCreationEnvironment) u.unmarshal(elmt);
        }
        catch (JAXBException e)
        {
        }
        
        return env;
    }
    
}
