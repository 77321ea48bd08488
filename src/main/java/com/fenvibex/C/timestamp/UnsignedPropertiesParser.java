/*
 * Sorts the content of an UnsignedProperties2 element into typed lists by element name, so callers
 * can ask for signature timestamps, archive timestamps, revocation values or OCSP values. Parsing
 * is lazy: the first getter call runs parse once and sets parsed. Every later call returns the
 * same lists without re-reading the content. The getters hand out the internal lists themselves,
 * so changes one caller makes to them are seen by later callers.
 */
package com.fenvibex.C.timestamp;

import com.fenvibex.logging.Log;
import com.fenvibex.signature.EtsiQNames;
import com.fenvibex.C.xadesmodel.CertificateValuesType;
import com.fenvibex.C.xadesmodel.CompleteCertificateRefsType;
import com.fenvibex.C.xadesmodel.CounterSignatureType;
import com.fenvibex.C.xadesmodel.OCSPValuesType;
import com.fenvibex.C.xadesmodel.RevocationValues;
import com.fenvibex.C.xadesmodel.RevocationValuesRef;
import com.fenvibex.C.xadesmodel.TimeStamp;
import com.fenvibex.C.xadesmodel.UnsignedProperties2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

public class UnsignedPropertiesParser implements EtsiQNames {

	/**
	 * Each list is named after the element it holds. The name-to-list pairing is defined only in
	 * parse().
	 */
	private List<CounterSignatureType> counterSignatureList = new ArrayList<CounterSignatureType>();
	private List<TimeStamp> signatureTimeStampList = new ArrayList<TimeStamp>();
	private List<CompleteCertificateRefsType> completeCertificateRefsList = new ArrayList<CompleteCertificateRefsType>();
	private List<RevocationValuesRef> completeRevocationRefsList = new ArrayList<RevocationValuesRef>();
	private List<CompleteCertificateRefsType> attributeCertificateRefsList = new ArrayList<CompleteCertificateRefsType>();
	private List<RevocationValuesRef> attributeRevocationRefsList = new ArrayList<RevocationValuesRef>();
	private List<TimeStamp> sigAndRefsTimeStampList = new ArrayList<TimeStamp>();
	private List<TimeStamp> refsOnlyTimeStampList = new ArrayList<TimeStamp>();
	private List<CertificateValuesType> certificateValuesList = new ArrayList<CertificateValuesType>();
	private List<RevocationValues> revocationValuesList = new ArrayList<RevocationValues>();
	private List<CertificateValuesType> timeStampTokens = new ArrayList<CertificateValuesType>();
	private List<RevocationValues> attributeRevocationValuesList = new ArrayList<RevocationValues>();
	private List<TimeStamp> archiveTimeStampList = new ArrayList<TimeStamp>();
	/**
	 * The source element, which the constructor guarantees is never null.
	 */
	private UnsignedProperties2 unsignedProperties;

	/**
	 * Guards parse so it runs at most once, since parse appends without clearing and a second run
	 * would add every entry again. Content added to the source after the first getter call is
	 * never picked up.
	 */
	boolean parsed = false;

    public UnsignedPropertiesParser(UnsignedProperties2 unsignedProperties) {
        if (unsignedProperties == null) {
            throw new IllegalArgumentException("UnsignedSignaturePropertiesType must be not null!");
        }
        this.unsignedProperties = unsignedProperties;
    }
    
	/**
	 * Tries the element names in a fixed order and stops at the first whose QName and value type
	 * both match; an entry that matches none is dropped. Every content entry must be a
	 * JAXBElement, because the cast happens before extractValue. A ClassCastException there
	 * escapes parse with parsed still false.
	 */
	private void parse() {
		for (Object o : unsignedProperties.getContent()) {
			CounterSignatureType c = (CounterSignatureType) extractValue((JAXBElement<?>) o, counterSignature, CounterSignatureType.class);
			if (c != null) {
				counterSignatureList.add(c);
				continue;
			}
			TimeStamp t = (TimeStamp) extractValue((JAXBElement<?>) o, signatureTimeStamp, TimeStamp.class);
			if (t != null) {
				signatureTimeStampList.add(t);
				continue;
			}
			CompleteCertificateRefsType vr = (CompleteCertificateRefsType) extractValue((JAXBElement<?>) o, completeCertificateRefs, CompleteCertificateRefsType.class);
			if (vr != null) {
				completeCertificateRefsList.add(vr);
				continue;
			}
			RevocationValuesRef r = (RevocationValuesRef) extractValue((JAXBElement<?>) o, completeRevocationRefs, RevocationValuesRef.class);
			if (r != null) {
				completeRevocationRefsList.add(r);
				continue;
			}
			CompleteCertificateRefsType vr2 = (CompleteCertificateRefsType) extractValue((JAXBElement<?>) o, attributeCertificateRefs, CompleteCertificateRefsType.class);
			if (vr2 != null) {
				attributeCertificateRefsList.add(vr2);
				continue;
			}
			RevocationValuesRef r2 = (RevocationValuesRef) extractValue((JAXBElement<?>) o, attributeRevocationRefs, RevocationValuesRef.class);
			if (r2 != null) {
				attributeRevocationRefsList.add(r2);
				continue;
			}
			TimeStamp t2 = (TimeStamp) extractValue((JAXBElement<?>) o, sigAndRefsTimeStamp, TimeStamp.class);
			if (t2 != null) {
				sigAndRefsTimeStampList.add(t2);
				continue;
			}
			TimeStamp t3 = (TimeStamp) extractValue((JAXBElement<?>) o, refsOnlyTimeStamp, TimeStamp.class);
			if (t3 != null) {
				refsOnlyTimeStampList.add(t3);
				continue;
			}
			CertificateValuesType vt2 = (CertificateValuesType) extractValue((JAXBElement<?>) o, certificateValues, CertificateValuesType.class);
			if (vt2 != null) {
				certificateValuesList.add(vt2);
				continue;
			}
			RevocationValues rvt = (RevocationValues) extractValue((JAXBElement<?>) o, revocationValues, RevocationValues.class);
			if (rvt != null) {
				revocationValuesList.add(rvt);
				continue;
			}
			CompleteCertificateRefsType vt3 = (CompleteCertificateRefsType) extractValue((JAXBElement<?>) o, attrAuthoritiesCertValues, CompleteCertificateRefsType.class);
			if (vt3 != null) {
				attributeCertificateRefsList.add(vt3);
				continue;
			}
			RevocationValues rvt2 = (RevocationValues) extractValue((JAXBElement<?>) o, attributeRevocationValues, RevocationValues.class);
			if (rvt2 != null) {
				attributeRevocationValuesList.add(rvt2);
				continue;
			}
			TimeStamp t4 = (TimeStamp) extractValue((JAXBElement<?>) o, archiveTimeStamp, TimeStamp.class);
			if (t4 != null) {
				archiveTimeStampList.add(t4);
				continue;
			}
		}
		parsed = true;
	}

	/**
	 * Returns the value only when the element's QName equals typeName and the value is an instance
	 * of clazz. A null element, a different name or a value of another type all give null, so
	 * parse moves on to the next name.
	 */
	private static Object extractValue(JAXBElement<?> unsignedProperty, QName typeName, Class<?> clazz) {
		Object retval = null;
	 	if (unsignedProperty == null) {
			Log.warn("No unsigned prop argument!");
            return null;
        }
 		try {
 			if (unsignedProperty.getName().equals(typeName)) {
                // Class.cast throws ClassCastException for a value of the wrong type, which is
                // caught below; a null value passes the cast and also yields null.
                retval = clazz.cast(unsignedProperty.getValue());
            }
 		} catch(ClassCastException e) {
 			Log.debug("No RevocationValuesType! " + unsignedProperty.getName());
 		}
		return retval;
	}

	/**
	 * Parses on first use; the list is empty when no signature timestamp was found.
	 */
	public List<TimeStamp> getSignatureTimeStamps() {
		if (!parsed) {
			parse();
		}
		return signatureTimeStampList;
	}

	/**
	 * Parses on first use and returns the RevocationValues entries in content order.
	 */
	public List<RevocationValues> getRevocationValues() {
		if (!parsed) {
			parse();
		}
		return revocationValuesList;
	}

	/**
	 * Keeps only RevocationValues that have OCSP values. Parsing runs through getRevocationValues().
	 */
	public List<OCSPValuesType> getOcspValues() {
		// Example: with three RevocationValues, one of which has no OCSP values, two
		// OCSPValuesType objects are returned in content order.
		List<RevocationValues> timeStampData = getRevocationValues();
		List<OCSPValuesType> results = new ArrayList<OCSPValuesType>();
		for (RevocationValues rvt : timeStampData) {
			OCSPValuesType ocspValues = rvt.getOcspValues();
			if (ocspValues != null) {
				results.add(ocspValues);
			}
		}
		return results;
	}

	/**
	 * Returns the archive timestamps in the order they appear in the content, parsing first if
	 * needed.
	 */
	public List<TimeStamp> getArchiveTimeStamps() {
		if (!parsed) {
			parse();
		}
		return archiveTimeStampList;
	}
}
