/*
 * Collects the bound signature's SignedInfo references whose Type is absent or is not the
 * SignedProperties URI, and wraps each as a SignatureReference tied to the same DocumentBinder.
 * The inherited ReferenceCanonicalizer methods turn that list into the bytes to hash.
 */
package com.fenvibex.C.timestamp;

import com.fenvibex.logging.Log;
import com.fenvibex.signature.DocumentBinder;
import com.fenvibex.signature.SignatureReference;
import com.fenvibex.C.xadesmodel.Reference;

import java.util.ArrayList;
import java.util.List;

public class AllDataObjectsTimeStampReferences extends ReferenceCanonicalizer {

    private DocumentBinder signature;
    
    public AllDataObjectsTimeStampReferences(DocumentBinder signature) {
        this.signature = signature;
    }

	public List<SignatureReference> getReferences() {
		List<SignatureReference> retval = new ArrayList<SignatureReference>();
		// A missing binder, signature or SignedInfo gives an empty list instead of a
		// NullPointerException.
		if (signature == null || signature.getSignature() == null || signature.getSignature().getSignedInfo() == null) {
			return retval;
		}
		List<Reference> references = signature.getSignature().getSignedInfo().getReferences();
		for (Reference currentModelRef : references) {
			if (currentModelRef.getType() == null || !"http://uri.etsi.org/01903#SignedProperties".equals(currentModelRef.getType())) {
				SignatureReference ref = new SignatureReference(currentModelRef, signature);
				// A reference whose transformed data is null is left out of the result.
				if (ref.getTransformedData() != null) {
					retval.add(ref);
				}
			}
		}
		Log.debug("Number of AllDataObjectTimeStamp references: " + retval.size());
		return retval;
	}

}
