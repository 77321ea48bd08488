/*
 * Collects an OCSP response's values through setters and turns them into display rows on request.
 * getStatus reads the first entry of the single-response map. getInfoLines and getValidationLines
 * build a fresh vector on each call, and every row passes through addRow, which drops null or
 * empty values, so a value not yet set simply gives no row. addRow is package-visible and also
 * builds the time-stamp response rows.
 */
package com.fenvibex.xml.cert;

import com.fenvibex.res.IconEntry;
import com.fenvibex.res.Tag;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * One OCSP response as the kernel reports it: the values that OcspResponseMapper and
 * ValidationResultProcessor read from the XML, the certificate it was asked for, and the rows
 * that the detail panels show. A row is {label key, {value, detail text}}.
 */
public class OcspResponse implements Tag {

	private String responseStatus = null;
	private String responseOid = null;
	private String signatureAlgorithm = null;
	private String signatureDigest = null;
	private String version = null;
	private String responseTotal = null;
	private String producedAt = null;
	private String responderKeyHash = null;
	/**
	 * Name parts of the responder, which joinValues prints as key=value pairs in the map's key
	 * order.
	 */
	private TreeMap responderName = null;
	private TreeMap extensions = null;
	/**
	 * Gates the extensions row in getInfoLines: at 0 no row is built, whatever the extensions map
	 * holds.
	 */
	private int extensionCount = 0;
	/**
	 * Single responses, keyed so that firstKey picks the one that the status and update rows
	 * describe; each value is itself a TreeMap of attribute names to strings.
	 */
	private TreeMap singleResponses = null;
	private Vector certificates = null;
	private ValidationList chainInfo = null;
	private String validationModel = null;
	private CertNode certNode = null;
	private CertificateInfo2 currentCert = null;
	private Vector<CertificateInfo2> certList = null;

	public void setResponseStatus(String responseStatus) {
		this.responseStatus = responseStatus;
	}

	public void setResponseOid(String responseOid) {
		this.responseOid = responseOid;
	}

	public void setSignatureAlgorithm(String signatureAlgorithm) {
		this.signatureAlgorithm = signatureAlgorithm;
	}

	public void setSignatureDigest(String signatureDigest) {
		this.signatureDigest = signatureDigest;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setResponseTotal(String responseTotal) {
		this.responseTotal = responseTotal;
	}

	public void setProducedAt(String producedAt) {
		this.producedAt = producedAt;
	}

	public void setResponderKeyHash(String responderKeyHash) {
		this.responderKeyHash = responderKeyHash;
	}

	public void setResponderName(TreeMap responderName) {
		this.responderName = responderName;
	}

	public void setExtensions(TreeMap extensions) {
		this.extensions = extensions;
	}

	public void setExtensionCount(int extensionCount) {
		this.extensionCount = extensionCount;
	}

	public void setSingleResponses(TreeMap singleResponses) {
		this.singleResponses = singleResponses;
	}

	public void setCertificates(Vector certificates) {
		this.certificates = certificates;
	}

	public void setChainInfo(ValidationList chainInfo) {
		this.chainInfo = chainInfo;
	}

	public void setValidationModel(String validationModel) {
		this.validationModel = validationModel;
	}

	public void setCertNode(CertNode certNode) {
		this.certNode = certNode;
	}

	public void setCurrentCert(CertificateInfo2 currentCert) {
		this.currentCert = currentCert;
	}

	public void setCertList(Vector<CertificateInfo2> certList) {
		this.certList = certList;
	}

	/**
	 * The text key of the certificate status in the first single response: good 0, revoked 1,
	 * unknown 2; 3 when the response holds no single response.
	 */
	public String getStatus() {
		TreeMap first = firstSingleResponse();
		if (null == first) {
			return "ID_TXT_OCSP_CERT_STATUS_3";
		}
		// Revocation data is checked before IS_GOOD, so a map holding both a revocation time and
		// IS_GOOD still reports revoked (key 1).
		if (first.containsKey(AttrNames.REVOCATION_TIME) || first.containsKey(AttrNames.REVOCATION_REASON)) {
			return "ID_TXT_OCSP_CERT_STATUS_1";
		}
		if (first.containsKey(AttrNames.IS_GOOD)) {
			return "ID_TXT_OCSP_CERT_STATUS_0";
		}
		// A first single response holding none of these keys counts as unknown.
		return "ID_TXT_OCSP_CERT_STATUS_2";
	}

	/**
	 * The response's own values, then those of its first single response.
	 */
	public Vector<Object[]> getInfoLines() {
		Vector<Object[]> rows = new Vector<Object[]>();
		addRow(rows, "ID_TXT_OCSP_RESPONSE_STATUS", responseStatus);
		addRow(rows, "ID_TXT_VERSION", version);
		addRow(rows, "ID_TXT_OCSP_RESPONDER", joinValues(responderName));
		addRow(rows, "ID_TXT_OCSP_RESPONDER_KEY_HASH", responderKeyHash);
		addRow(rows, "ID_TXT_OCSP_PRODUCED_AT", producedAt);
		addRow(rows, "ID_TXT_SIGNATURE_ALGORITHM", signatureAlgorithm);
		addRow(rows, "ID_TXT_OCSP_RESPONSE_TYPE", responseOid);
		addRow(rows, "ID_TXT_OCSP_CERT_STATUS", getStatus());
		// The update and revocation rows come only from the first single response; later entries
		// in the map are not shown.
		TreeMap first = firstSingleResponse();
		if (null != first) {
			addRow(rows, "ID_TXT_OCSP_THIS_UPDATE", (String) first.get(AttrNames.THIS_UPDATE));
			addRow(rows, "ID_TXT_OCSP_NEXT_UPDATE", (String) first.get(AttrNames.NEXT_UPDATE));
			addRow(rows, "ID_TXT_REVOCATION_DATE", (String) first.get(AttrNames.REVOCATION_TIME));
			addRow(rows, "ID_TXT_REVOCATION_REASON", (String) first.get(AttrNames.REVOCATION_REASON));
		}
		if (extensionCount > 0) {
			addRow(rows, "ID_TXT_EXTENSIONS", joinValues(extensions));
		}
		return rows;
	}

	/**
	 * The kernel's validation of the response: model, checked time and signer chain.
	 */
	public Vector<Object[]> getValidationLines() {
		Vector<Object[]> rows = new Vector<Object[]>();
		addRow(rows, "ID_TXT_VALIDATION_MODEL", validationModel);
		addRow(rows, "ID_TXT_OCSP_PRODUCED_AT", producedAt);
		// Certificates carried in the response come first, each in its string form, then the owner
		// name of every certificate in the validated chain.
		if (null != certificates) {
			for (Object certificate : certificates) {
				addRow(rows, "ID_TXT_CERTIFICATE", String.valueOf(certificate));
			}
		}
		if (null != chainInfo && null != chainInfo.getItemList()) {
			for (CertificateInfo2 certificate : chainInfo.getItemList()) {
				addRow(rows, "ID_TXT_CERTIFICATE", certificate.getOwnerName());
			}
		}
		return rows;
	}

	private TreeMap firstSingleResponse() {
		if (null == singleResponses || singleResponses.isEmpty()) {
			return null;
		}
		// firstKey is the lowest key in the map's ordering, not the first one inserted; the cast
		// expects every value to be a TreeMap.
		return (TreeMap) singleResponses.get(singleResponses.firstKey());
	}

	private static String joinValues(TreeMap map) {
		if (null == map || map.isEmpty()) {
			return null;
		}
		StringBuilder text = new StringBuilder();
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			if (text.length() > 0) {
				text.append(", ");
			}
			// For example, {CN=Resp, O=Org} yields "CN=Resp, O=Org"; a null or empty map yields
			// null, so addRow leaves that row out.
			text.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return text.toString();
	}

	/**
	 * Values that the response does not hold give no row.
	 */
	static void addRow(Vector<Object[]> rows, String label, String value) {
		if (null == value || 0 == value.length()) {
			return;
		}
		// The value fills both the shown cell and its detail text, so the detail panel repeats it;
		// the label is a text key and the icon is left null.
		Vector<String> cell = new Vector<String>();
		cell.add(value);
		cell.add(value);
		rows.add(new Object[] { new IconEntry(null, label), cell });
	}
}
