/*
 * Encodes SignedProperties by concatenating the signature-property encoding with the
 * data-object-property encoding, in that order, without a tag of its own. SignatureEncoder wraps
 * the result in tag 165.
 */
package com.fenvibex.keyinfo;

import static com.fenvibex.keyinfo.asn1.DerEncoder.concat;

import com.fenvibex.logging.Log;
import com.fenvibex.signature.DocumentBinder;
import com.fenvibex.C.xadesmodel.SignedProperties;

public class SignedPropertiesEncoder
{
    private SignedProperties signedProperties;
    private DocumentBinder context;
    
    public SignedPropertiesEncoder(SignedProperties properties,
        DocumentBinder signer)
    {
        this.signedProperties = properties;
        // The binder is passed on to both sub-encoders, which use it for node conversion and
        // timestamp references.
        this.context = signer;
    }
    
    /**
     * Returns null for null properties instead of building an encoder.
     */
    public static byte[] encodeSignedProperties(SignedProperties properties, DocumentBinder context)
    {
        SignedPropertiesEncoder encoder = null;
        byte[] propertiesEncoded = null;
        if (properties != null)
        {
            encoder = new SignedPropertiesEncoder(properties, context);
            propertiesEncoded = encoder.encode();
        }
        
        return propertiesEncoded;
    }
        
    public byte[] encode()
    {
        Log.debug("");
        if (signedProperties == null)
        {
            return null;
        }
        
        byte[] props = null;
        
        // Either part may be null, for example when SignedSignatureProperties is absent, and the
        // other part is still emitted.
        SignaturePropertiesEncoder signatureProps = new SignaturePropertiesEncoder(signedProperties.getSignedSignatureProperties(), context);
        byte[] derSigProps = signatureProps.encodeSignatureProperties();
        props = derSigProps;
       
        SignedDataObjectPropertiesEncoder sodProps = new SignedDataObjectPropertiesEncoder(signedProperties.getSignedDataObjectProperties(), context);
        byte[] derSigData = sodProps.encodeSignedDataObjectProperties();
        props = concat(props, derSigData);

        Log.debug("Encoded SignedProperties");
        
        return props;
    }

}
