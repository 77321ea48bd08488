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

/**
 * Sorts unsigned property elements into lists by qualified name. Parsing is lazy and runs on the
 * first getter call.
 */
public class UnsignedPropertiesParser implements EtsiQNames {

	/**
	 * Field names do not describe their contents. The name-to-list pairing is defined only in
	 * parse().
	 */
	private List<CounterSignatureType> certificates = new ArrayList<CounterSignatureType>();
	/**
	 * Holds elements named signatureTimeStamp.
	 */
	private List<TimeStamp> certificateRefs = new ArrayList<TimeStamp>();
	private List<CompleteCertificateRefsType> certificateValuesRefs = new ArrayList<CompleteCertificateRefsType>();
	private List<RevocationValuesRef> revocationValuesRefs = new ArrayList<RevocationValuesRef>();
	private List<CompleteCertificateRefsType> signatureTimeStampRefs = new ArrayList<CompleteCertificateRefsType>();
	private List<RevocationValuesRef> signatureTimeStampValues = new ArrayList<RevocationValuesRef>();
	private List<TimeStamp> archiveRefs = new ArrayList<TimeStamp>();
	private List<TimeStamp> archiveTimeStampRefs = new ArrayList<TimeStamp>();
	private List<CertificateValuesType> archiveTimeStamps = new ArrayList<CertificateValuesType>();
	/**
	 * Holds elements named revocationValues.
	 */
	private List<RevocationValues> timeStamps = new ArrayList<RevocationValues>();
	private List<CertificateValuesType> timeStampTokens = new ArrayList<CertificateValuesType>();
	private List<RevocationValues> revocationRefs = new ArrayList<RevocationValues>();
	/**
	 * Holds elements named archiveTimeStamp.
	 */
	private List<TimeStamp> archiveTimeStampDataRefs = new ArrayList<TimeStamp>();
	private UnsignedProperties2 unsignedProperties;

	/**
	 * Once set, getters never parse again. They return these lists themselves, not copies.
	 */
	boolean parsed = false;

    public UnsignedPropertiesParser(UnsignedProperties2 unsignedProperties) {
        if (unsignedProperties == null) {
            // A null argument is rejected at construction so that parse() can rely on it.
            throw new IllegalArgumentException("UnsignedSignaturePropertiesType must be not null!");
        }
        this.unsignedProperties = unsignedProperties;
    }
    
	/**
	 * Every content item is cast to JAXBElement outside any try block. The first matching name
	 * wins, and items matching no name are dropped.
	 */
	private void parse() {
		for (Object o : unsignedProperties.getContent()) {
			CounterSignatureType c = (CounterSignatureType) extractValue((JAXBElement<?>) o, counterSignature, CounterSignatureType.class);
			if (c != null) {
				certificates.add(c);
				continue;
			}
			TimeStamp t = (TimeStamp) extractValue((JAXBElement<?>) o, signatureTimeStamp, TimeStamp.class);
			if (t != null) {
				certificateRefs.add(t);
				continue;
			}
			CompleteCertificateRefsType vr = (CompleteCertificateRefsType) extractValue((JAXBElement<?>) o, completeCertificateRefs, CompleteCertificateRefsType.class);
			if (vr != null) {
				certificateValuesRefs.add(vr);
				continue;
			}
			RevocationValuesRef r = (RevocationValuesRef) extractValue((JAXBElement<?>) o, completeRevocationRefs, RevocationValuesRef.class);
			if (r != null) {
				revocationValuesRefs.add(r);
				continue;
			}
			// attributeCertificateRefs entries share a list with attrAuthoritiesCertValues
			// entries.
			CompleteCertificateRefsType vr2 = (CompleteCertificateRefsType) extractValue((JAXBElement<?>) o, attributeCertificateRefs, CompleteCertificateRefsType.class);
			if (vr2 != null) {
				signatureTimeStampRefs.add(vr2);
				continue;
			}
			RevocationValuesRef r2 = (RevocationValuesRef) extractValue((JAXBElement<?>) o, attributeRevocationRefs, RevocationValuesRef.class);
			if (r2 != null) {
				signatureTimeStampValues.add(r2);
				continue;
			}
			TimeStamp t2 = (TimeStamp) extractValue((JAXBElement<?>) o, sigAndRefsTimeStamp, TimeStamp.class);
			if (t2 != null) {
				archiveRefs.add(t2);
				continue;
			}
			TimeStamp t3 = (TimeStamp) extractValue((JAXBElement<?>) o, refsOnlyTimeStamp, TimeStamp.class);
			if (t3 != null) {
				archiveTimeStampRefs.add(t3);
				continue;
			}
			CertificateValuesType vt2 = (CertificateValuesType) extractValue((JAXBElement<?>) o, certificateValues, CertificateValuesType.class);
			if (vt2 != null) {
				archiveTimeStamps.add(vt2);
				continue;
			}
			RevocationValues rvt = (RevocationValues) extractValue((JAXBElement<?>) o, revocationValues, RevocationValues.class);
			if (rvt != null) {
				timeStamps.add(rvt);
				continue;
			}
			CompleteCertificateRefsType vt3 = (CompleteCertificateRefsType) extractValue((JAXBElement<?>) o, attrAuthoritiesCertValues, CompleteCertificateRefsType.class);
			if (vt3 != null) {
				signatureTimeStampRefs.add(vt3);
				continue;
			}
			RevocationValues rvt2 = (RevocationValues) extractValue((JAXBElement<?>) o, attributeRevocationValues, RevocationValues.class);
			if (rvt2 != null) {
				revocationRefs.add(rvt2);
				continue;
			}
			TimeStamp t4 = (TimeStamp) extractValue((JAXBElement<?>) o, archiveTimeStamp, TimeStamp.class);
			if (t4 != null) {
				archiveTimeStampDataRefs.add(t4);
				continue;
			}
		}
		parsed = true;
	}

	/**
	 * Returns null when the element is null, the name differs or the value has another type. A
	 * type mismatch is logged, not thrown.
	 */
	private static Object extractValue(JAXBElement<?> unsignedProperty, QName typeName, Class<?> clazz) {
		Object retval = null;
	 	if (unsignedProperty == null) {
			Log.warn("No unsigned prop argument!");
            return null;
        }
 		try {
 			if (unsignedProperty.getName().equals(typeName)) {
                retval = clazz.cast(unsignedProperty.getValue());
            }
 		} catch(ClassCastException e) {
 			Log.debug("No RevocationValuesType! " + unsignedProperty.getName());
 		}
		return retval;
	}

	public List<TimeStamp> getCertificateRefs() {
		if (!parsed) {
			parse();
		}
		return certificateRefs;
	}

	public List<RevocationValues> getTimeStamps() {
		if (!parsed) {
			parse();
		}
		return timeStamps;
	}

	/**
	 * Keeps only RevocationValues that have OCSP values. Parsing runs through getTimeStamps().
	 */
	public List<OCSPValuesType> getTimeStampTokens() {
		List<RevocationValues> timeStampData = getTimeStamps();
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
	 * Returns the archiveTimeStamp entries.
	 */
	public List<TimeStamp> getArchiveTimeStampRefs() {
		if (!parsed) {
			parse();
		}
		return archiveTimeStampDataRefs;
	}
}
