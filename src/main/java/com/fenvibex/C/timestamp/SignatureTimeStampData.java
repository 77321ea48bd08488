/*
 * Turns a signature's SignatureValue element into the canonical bytes that a signature time stamp
 * covers, using the signature's JAXB binder.
 */
package com.fenvibex.C.timestamp;

import com.fenvibex.logging.Log;
import com.fenvibex.signature.DocumentBinder;
import com.fenvibex.C.exceptions.CodedException;
import com.fenvibex.xmlsig.XadesHelper;

public class SignatureTimeStampData {


    private DocumentBinder signature;
    
    /**
     * Null is accepted here; it is checked only when the data is built.
     */
    public SignatureTimeStampData(DocumentBinder signature) {
        this.signature = signature;
    }
    
	public byte[] buildSignatureTimeStampData() throws CodedException {
	    // Any missing link in this chain fails with a CodedException rather than yielding empty
	    // time stamp input.
	    if (signature == null || signature.getSignature() == null || signature.getSignature().getSignatureValue() == null) {
	        Log.error("No data for SignatureTimeStamp computation available!");
	        throw new CodedException("No data for SignatureTimeStamp computation available!");
	    }

        // Always uses inclusive C14N without comments. No time stamp's method is consulted here.
        return XadesHelper.marshalCanonical(signature.getSignature().getSignatureValue(),
                "http://www.w3.org/TR/2001/REC-xml-c14n-20010315", signature.getBinder());
	}
	
}
