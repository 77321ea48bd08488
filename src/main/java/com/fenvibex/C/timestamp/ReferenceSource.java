/*
 * Contract for supplying the signature references a timestamp covers and for canonicalizing such a
 * list into one byte array.
 */
package com.fenvibex.C.timestamp;

import com.fenvibex.signature.SignatureReference;
import com.fenvibex.C.xadesmodel.TimeStamp;

import java.util.List;

public interface ReferenceSource {
	List<SignatureReference> getReferences();
	byte[] canonicalize(TimeStamp c14nTimeStamp, List<SignatureReference> refList, boolean includeComments);
}
