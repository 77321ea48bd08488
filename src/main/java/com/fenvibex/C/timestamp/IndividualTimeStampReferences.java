/*
 * Resolves the data-object references named by the Include elements of a list of timestamps into
 * SignatureReferences. The SignedInfo references other than the SignedProperties one are first
 * indexed by Id. Each Include with referenced data set and a "#id" URI is then looked up in that
 * index, and canonicalization comes from ReferenceCanonicalizer.
 */
package com.fenvibex.C.timestamp;

import com.fenvibex.logging.Log;
import com.fenvibex.signature.DocumentBinder;
import com.fenvibex.signature.SignatureReference;
import com.fenvibex.C.xadesmodel.IncludeType;
import com.fenvibex.C.xadesmodel.Reference;
import com.fenvibex.C.xadesmodel.TimeStamp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndividualTimeStampReferences extends ReferenceCanonicalizer implements ReferenceSource {

	private List<TimeStamp> qualifyingPropertiesList;
	private DocumentBinder signature;
	
	public IndividualTimeStampReferences(DocumentBinder signature, List<TimeStamp> qualifyingPropertiesList) {
		this.qualifyingPropertiesList = qualifyingPropertiesList;
		this.signature = signature;
	}
	
	public List<SignatureReference> getReferences() {
		List<SignatureReference> retval = new ArrayList<SignatureReference>();
		List<Reference> references = signature.getSignature().getSignedInfo().getReferences();
		// The map is keyed by Id: when two references share an Id the later one wins, and a
		// reference without an Id is stored under the null key.
		Map<String, Reference> refMap = new HashMap<String, Reference>(references.size());
		for (Reference currentModelRef : references) {
			if (currentModelRef.getType() == null || !"http://uri.etsi.org/01903#SignedProperties".equals(currentModelRef.getType())) {
				refMap.put(currentModelRef.getId(), currentModelRef);
			}
		}
		for (TimeStamp currentTimeStamp : qualifyingPropertiesList) {
			List<IncludeType> includes = currentTimeStamp.getIncludes();
			for (IncludeType include : includes) {
				if (include.getReferencedData()) {
					String uri = include.getUri();
					// Example: Include URI "#ref-1" looks up Id "ref-1". URIs without a leading
					// "#" are ignored, and a reference included by two timestamps is added twice.
					if (uri.startsWith("#")) {
						Reference currentModelRef = refMap.get(uri.substring(1));
						if (currentModelRef == null) {
							Log.debug("No usable SignedInfo reference for TS include with id=" + uri);
							continue;
						}
						Log.debug("Adding indiv. DAO TS reference with id=" + uri);
						retval.add(new SignatureReference(currentModelRef, signature));
					}
				}
			}
		}
		return retval;
	}
	
}
