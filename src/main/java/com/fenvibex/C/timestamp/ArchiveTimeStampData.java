/*
 * Builds the byte string for an archive timestamp by canonicalizing parts of a bound XML signature
 * and joining them with DerEncoder.concat. buildData sets the order. It starts with each
 * SignedInfo Reference, followed by SignedInfo, SignatureValue and KeyInfo. Next come the unsigned
 * signature properties that precede the given timestamp. Last are the signature's Object elements
 * that neither hold QualifyingProperties nor are pointed to by a SignedInfo reference URI. One
 * canonicalization algorithm is used for every part; it comes from the timestamp or falls back to
 * a default. Building the unsigned-properties part adds nil placeholder elements to the list
 * returned by getContent().
 */
package com.fenvibex.C.timestamp;

import com.fenvibex.logging.Log;
import com.fenvibex.signature.DocumentBinder;
import com.fenvibex.signature.EtsiQNames;
import com.fenvibex.C.exceptions.CodedException;
import com.fenvibex.keyinfo.asn1.DerEncoder;
import com.fenvibex.C.xadesmodel.KeyInfoObjectFactory;
import com.fenvibex.C.xadesmodel.QualifyingProperties;
import com.fenvibex.C.xadesmodel.QualifyingPropertyElement;
import com.fenvibex.C.xadesmodel.Reference;
import com.fenvibex.C.xadesmodel.Signature2;
import com.fenvibex.C.xadesmodel.TimeStamp;
import com.fenvibex.xmlsig.XadesHelper;
import com.fenvibex.xmlsig.XmlBinding;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Binder;
import javax.xml.bind.JAXBElement;

import org.w3c.dom.Node;

public class ArchiveTimeStampData implements EtsiQNames {

	private DocumentBinder signature;
	/**
	 * This timestamp's DOM node marks where the included unsigned properties stop, and its
	 * algorithm, if set, is used throughout. When it is null, every unsigned property is included
	 * and the default algorithm is used.
	 */
	private TimeStamp timeStamp;
	
	public ArchiveTimeStampData(DocumentBinder signature) {
		this(null, signature);
	}
	
	public ArchiveTimeStampData(TimeStamp slaveTimeStamp, DocumentBinder signature) {
		this.signature = signature;
		this.timeStamp = slaveTimeStamp;
	}

	/**
	 * Each step appends to the bytes built so far, so reordering these calls changes the output
	 * and any hash computed over it.
	 */
	public byte[] buildData() throws CodedException {
        String canonicalizationMethodAlgorithm = getC14nMethod(timeStamp);
        Signature2 signature2 = signature.getSignature();
        
        byte[] result = canonicalizeReferences(signature2.getSignedInfo().getReferences(), 
        		canonicalizationMethodAlgorithm, signature);
        
        Binder binder = signature.getBinder();
        result = DerEncoder.concat(result, XadesHelper.marshalCanonical(signature2.getSignedInfo(), canonicalizationMethodAlgorithm, binder));
        result = DerEncoder.concat(result, XadesHelper.marshalCanonical(signature2.getSignatureValue(), canonicalizationMethodAlgorithm, binder));
        result = DerEncoder.concat(result, XadesHelper.marshalCanonical(signature2.getKeyInfo(), canonicalizationMethodAlgorithm, binder));
        result = DerEncoder.concat(result, buildUnsignedPropertiesData(timeStamp, signature, canonicalizationMethodAlgorithm));

        return DerEncoder.concat(result, canonicalizeUnsignedReferences(signature2.getObjects(), 
        		canonicalizationMethodAlgorithm, signature));
	}
	
	private byte[] canonicalizeReferences(List<Reference> references, String canonicalizationMethodAlgorithm, DocumentBinder signature2) throws CodedException {
		// With no references the loop never runs and null is returned; buildData then passes that
		// null to DerEncoder.concat as the first piece.
		byte[] result = null;
		for (Reference r : references) {
			 byte[] c14n = XadesHelper.marshalCanonical(r, canonicalizationMethodAlgorithm, signature2.getBinder());
			 result = DerEncoder.concat(result, c14n);
		}
		return result;
	}

	private static byte[] buildUnsignedPropertiesData(TimeStamp timeStamp, DocumentBinder signature2, String c14nMethodAlgorithm) throws CodedException {
		byte[] result = null;
	    Signature2 signature = signature2.getSignature();
		List<Object> unsignedProperties = XadesHelper.getUnsignedSignatureProperties(signature).getContent();
		List<JAXBElement<?>> elements = filterOtherElements(timeStamp, unsignedProperties, signature2);
		KeyInfoObjectFactory objectFactory = new KeyInfoObjectFactory();

		// Each of the four value properties missing from the filtered elements is added as a nil
		// element, both to the content list and to the elements canonicalized below. The check
		// sees only elements before the timestamp, so a value property that occurs after it still
		// gets a placeholder.
		if (!XmlBinding.containsElement(elements, certificateValues)) {
			 JAXBElement<?> nil = objectFactory.createCertificateValues(objectFactory.createCertificateValuesType());
			 nil.setNil(true);
			 unsignedProperties.add(nil);
			 elements.add(nil);
		}
		if (!XmlBinding.containsElement(elements, revocationValues)) {
			 JAXBElement<?> nil = objectFactory.createRevocationValues(objectFactory.createRevocationValuesType());
			 nil.setNil(true);
			 unsignedProperties.add(nil);
			 elements.add(nil);
		}
		if (!XmlBinding.containsElement(elements, attrAuthoritiesCertValues)) {
			 JAXBElement<?> nil = objectFactory.createAttrAuthoritiesCertValues(objectFactory.createCertificateValuesType());
			 nil.setNil(true);
			 unsignedProperties.add(nil);
			 elements.add(nil);			
		}
		if (!XmlBinding.containsElement(elements, attributeRevocationValues)) {
			 JAXBElement<?> nil = objectFactory.createAttributeRevocationValues(objectFactory.createRevocationValuesType());
			 nil.setNil(true);
			 unsignedProperties.add(nil);
			 elements.add(nil);
		}
		// Filtered elements are canonicalized in document order, with any placeholders added above
		// coming last.
		for (JAXBElement<?> childElement : elements) {
			 result = DerEncoder.concat(result, XadesHelper.marshalCanonical(childElement, c14nMethodAlgorithm, signature2.getBinder()));
		}
		return result;
	}

	/**
	 * Returns the JAXBElement entries of the content in order, up to but not including the one
	 * bound to the same DOM node as the timestamp. Entries that are not JAXBElements fail the cast
	 * and are skipped. With a null timestamp, every JAXBElement entry is kept.
	 */
	private static List<JAXBElement<?>> filterOtherElements(TimeStamp timeStamp, List<Object> unsignedProperties, DocumentBinder binder) {
		List<JAXBElement<?>> elements = new ArrayList<JAXBElement<?>>();
		Node timeStampNode = null;
		if (timeStamp != null) {
			timeStampNode = binder.toNode(timeStamp);
		}
		for (Object o : unsignedProperties) {
			try {
				Node elementNode = binder.toNode(o);
				if (timeStampNode == null || !timeStampNode.isSameNode(elementNode)) {
					elements.add((JAXBElement<?>) o);
				} else {
					// Stopping here drops the timestamp and every property after it.
					break;
				}
			} catch (ClassCastException e) {
				// Ignore all others (contents)
			}
		}
		return elements;
	}
	
	private byte[] canonicalizeUnsignedReferences(List<QualifyingPropertyElement> objects, String canonicalizationMethodAlgorithm, DocumentBinder signature2) throws CodedException {
		byte[] result = null;
		List<Reference> sigInfoRefs = signature.getSignature().getSignedInfo().getReferences();
		for (QualifyingPropertyElement element : objects) {
			// An Object is kept only if it carries no QualifyingProperties and no SignedInfo
			// reference URI names its target. The method returns null when no Object qualifies.
			if (!hasQualifyingProperty(element) && !ArchiveTimeStampData.isReferencedBy(element, sigInfoRefs)) {
				byte[] c14n = XadesHelper.marshalCanonical(element, canonicalizationMethodAlgorithm, signature2.getBinder());
				result = DerEncoder.concat(result, c14n);
			}
		}
		return result;
	}
	
	/**
	 * Example: a reference with URI "#obj-1" matches an element whose target is "obj-1". URIs that
	 * are null, empty or do not start with "#" never match, and a null target matches nothing.
	 */
	private static boolean isReferencedBy(QualifyingPropertyElement element, List<Reference> sigInfoRefs) {
		String targetId = element.getTarget();
		for (Reference ref : sigInfoRefs) {
			if (ref.getUri() != null && !ref.getUri().isEmpty() && ref.getUri().startsWith("#")) {
				if (ref.getUri().substring(1).equals(targetId)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns true on the first content entry whose declared type is QualifyingProperties. Entries
	 * that are not JAXBElements, such as text, throw on the cast and are skipped.
	 */
	private static boolean hasQualifyingProperty(QualifyingPropertyElement element) {
		for (Object o : element.getContent()) {
			try {
	 			@SuppressWarnings("unchecked")
	 			JAXBElement<Object> object = JAXBElement.class.cast(o);
	 			if (QualifyingProperties.class.equals(object.getDeclaredType())) {
	 				return true;
	 			}
	 		} catch(ClassCastException e) {
	 			// Ignore all others, especially if complex content
	 			Log.debug("Signature qualifying props not found in this object!");
	 		}
		}
		return false;
	}
	
    /**
     * The timestamp's algorithm is used only when the timestamp, its CanonicalizationMethod and
     * that method's algorithm are all non-null. Otherwise inclusive Canonical XML 1.0 without
     * comments is used.
     */
    private String getC14nMethod(TimeStamp c14nTimeStamp) {
        if (c14nTimeStamp != null && c14nTimeStamp.getCanonicalizationMethod() != null && c14nTimeStamp.getCanonicalizationMethod().getAlgorithm() != null) {
            return c14nTimeStamp.getCanonicalizationMethod().getAlgorithm();
        } else {
            return "http://www.w3.org/TR/2001/REC-xml-c14n-20010315";
        }
    }

}
