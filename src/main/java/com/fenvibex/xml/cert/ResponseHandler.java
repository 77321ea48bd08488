/*
 * Holds the values a parser sets on one time-stamp response and derives display text from them on
 * request. getTime and getTimeZone both cut the generalized time string, getIssuer reads the
 * SignedData's first signer certificate, and isVerifiable combines the PKI status with the
 * SignedData flag. getTableItems builds a fresh row vector through OcspResponse.addRow, so unset
 * or empty values give no row, and getRows appends the results gathered through
 * addValidationResult. Values must be set before these methods read them; a later setter call
 * changes what the next call returns.
 */
package com.fenvibex.xml.cert;

import com.fenvibex.res.Tag;

import java.util.TreeMap;
import java.util.Vector;

/**
 * One time-stamp response as the kernel reports it: the PKI status, the TSTInfo values and the
 * SignedData that TimeStampRespParser reads, the kernel's validation results, and the rows that
 * the detail panels show. A row is {label key, {value, detail text}}.
 */
public class ResponseHandler implements Tag {

	private int index = 0;
	private String pkiStatus = null;
	private String pkiFreeText = null;
	private String pkiFailureInfo = null;
	private boolean tstInfoAvailable = false;
	private boolean signedDataAvailable = false;
	private String version = null;
	private String policy = null;
	private String hashAlgorithm = null;
	private String hashedMessage = null;
	private String serialNumber = null;
	private String serialNumberHex = null;
	private String genTime = null;
	private Vector accuracy = null;
	private boolean ordering = false;
	private String nonce = null;
	private String tsaName = null;
	private String tsaAltName = null;
	private TreeMap extensions = null;
	private SignedDataResult signedData = null;
	/**
	 * Created empty so that addValidationResult can append without any setter call first; results
	 * keep their order of arrival.
	 */
	private Vector<String> validationResults = new Vector<String>();
	private CertDetailsFactory signerFactory = null;

	public void setIndex(int index) {
		this.index = index;
	}

	public void setPkiStatus(String pkiStatus) {
		this.pkiStatus = pkiStatus;
	}

	public void setPkiFreeText(String pkiFreeText) {
		this.pkiFreeText = pkiFreeText;
	}

	public void setPkiFailureInfo(String pkiFailureInfo) {
		this.pkiFailureInfo = pkiFailureInfo;
	}

	public void setTstInfoAvailable(boolean tstInfoAvailable) {
		this.tstInfoAvailable = tstInfoAvailable;
	}

	public void setSignedDataAvailable(boolean signedDataAvailable) {
		this.signedDataAvailable = signedDataAvailable;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setPolicy(String policy) {
		this.policy = policy;
	}

	public void setHashAlgorithm(String hashAlgorithm) {
		this.hashAlgorithm = hashAlgorithm;
	}

	public void setHashedMessage(String hashedMessage) {
		this.hashedMessage = hashedMessage;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setSerialNumberHex(String serialNumberHex) {
		this.serialNumberHex = serialNumberHex;
	}

	public void setGenTime(String genTime) {
		this.genTime = genTime;
	}

	public void setAccuracy(Vector accuracy) {
		this.accuracy = accuracy;
	}

	public void setOrdering(boolean ordering) {
		this.ordering = ordering;
	}

	public void setNonce(String nonce) {
		this.nonce = nonce;
	}

	public void setTsaName(String tsaName) {
		this.tsaName = tsaName;
	}

	public void setTsaAltName(String tsaAltName) {
		this.tsaAltName = tsaAltName;
	}

	public void setExtensions(TreeMap extensions) {
		this.extensions = extensions;
	}

	public void setSignedDataResult(SignedDataResult signedData) {
		this.signedData = signedData;
	}

	public void addValidationResult(String validationResult) {
		this.validationResults.add(validationResult);
	}

	public void setSignerFactory(CertDetailsFactory signerFactory) {
		this.signerFactory = signerFactory;
	}

	public SignedDataResult getSignedData() {
		return signedData;
	}

	public String getStatusCode() {
		return pkiStatus;
	}

	public String getStatusText() {
		return pkiFreeText;
	}

	/**
	 * The TSA's name, else its alternative name.
	 */
	public String getTsaName() {
		// The alternative name is used only when tsaName is null; an empty tsaName still wins and
		// then gives no TSA row.
		return (null != tsaName) ? tsaName : tsaAltName;
	}

	/**
	 * The issuer of the token's signer certificate; null without one.
	 */
	public String getIssuer() {
		if (null == signedData || null == signedData.getSignerCertificates()
				|| signedData.getSignerCertificates().isEmpty()) {
			return null;
		}
		// Only the first signer certificate is read, even when the SignedData lists several.
		return signedData.getSignerCertificates().elementAt(0).getIssuerName();
	}

	/**
	 * The date and time of the generalized time (yyyyMMddHHmmss[.f]Z), as dd.MM.yyyy HH:mm:ss.
	 */
	public String getTime() {
		// Text shorter than the 14 date-time digits comes back unchanged, and null stays null.
		if (null == genTime || genTime.length() < 14) {
			return genTime;
		}
		// Characters 0-3 are the year, 4-5 the month, 6-7 the day, 8-9 the hour, 10-11 the minute
		// and 12-13 the second; any fraction or zone after them is dropped.
		return genTime.substring(6, 8) + "." + genTime.substring(4, 6) + "." + genTime.substring(0, 4) + " "
				+ genTime.substring(8, 10) + ":" + genTime.substring(10, 12) + ":" + genTime.substring(12, 14);
	}

	/**
	 * The zone of the generalized time: "UTC" for Z, else the offset it gives; null without one.
	 */
	public String getTimeZone() {
		if (null == genTime || genTime.length() < 14) {
			return null;
		}
		if (genTime.endsWith("Z")) {
			return "UTC";
		}
		// The later of the last plus and the last minus marks the offset, so digits followed by
		// -0500 give "-0500"; with neither sign both indexes are -1 and the result is null.
		int sign = Math.max(genTime.lastIndexOf('+'), genTime.lastIndexOf('-'));
		return (sign > 0) ? genTime.substring(sign) : null;
	}

	/**
	 * A granted token (status 0 or 1) with its SignedData can be verified.
	 */
	public boolean isVerifiable() {
		// Status 0 and 1 are the PKIStatus values granted and grantedWithMods; any other status,
		// or no SignedData, makes the token unverifiable even when TSTInfo is present.
		return signedDataAvailable && ("0".equals(pkiStatus) || "1".equals(pkiStatus));
	}

	public boolean isDetailAvailable() {
		return tstInfoAvailable;
	}

	public boolean isContentAvailable() {
		return signedDataAvailable;
	}

	/**
	 * The PKI status and the TSTInfo values.
	 */
	public Vector<Object[]> getTableItems() {
		Vector<Object[]> rows = new Vector<Object[]>();
		OcspResponse.addRow(rows, "ID_TXT_TSP_RESPONSE_STATUS", pkiStatus);
		OcspResponse.addRow(rows, "ID_TXT_STATUS_TEXT", pkiFreeText);
		OcspResponse.addRow(rows, "ID_TXT_FAILURE_INFO", pkiFailureInfo);
		OcspResponse.addRow(rows, "ID_TXT_VERSION", version);
		OcspResponse.addRow(rows, "ID_TXT_TSP_POLICY", policy);
		OcspResponse.addRow(rows, "ID_TXT_HASH_ALGORITHM", hashAlgorithm);
		OcspResponse.addRow(rows, "ID_TXT_HASH_VALUE", hashedMessage);
		// The hex form of the serial number is preferred; the decimal form is shown only when no
		// hex form was set.
		OcspResponse.addRow(rows, "ID_TXT_SERIAL_NUMBER", (null != serialNumberHex) ? serialNumberHex : serialNumber);
		OcspResponse.addRow(rows, "ID_TXT_TSP_TIME", getTime());
		if (null != accuracy && !accuracy.isEmpty()) {
			OcspResponse.addRow(rows, "ID_TXT_TSP_ACCURACY", accuracy.toString());
		}
		// ordering always gives a row, reading true or false, because its string is never empty.
		OcspResponse.addRow(rows, "ID_TXT_TSP_ORDERING", String.valueOf(ordering));
		OcspResponse.addRow(rows, "ID_TXT_TSP_NONCE", nonce);
		OcspResponse.addRow(rows, "ID_TXT_TSA", getTsaName());
		if (null != extensions) {
			// TreeMap.toString prints {key=value, ...}, so an empty map that was set still gives a
			// row reading {}.
			OcspResponse.addRow(rows, "ID_TXT_EXTENSIONS", extensions.toString());
		}
		return rows;
	}

	/**
	 * The table items followed by the kernel's validation results.
	 */
	public Vector<Object[]> getRows() {
		// getTableItems returns a new vector each time, so repeated calls do not pile up
		// validation rows.
		Vector<Object[]> rows = getTableItems();
		for (String result : validationResults) {
			// addRow drops null or empty results like any other value.
			OcspResponse.addRow(rows, "ID_TXT_VALIDATION_RESULT", result);
		}
		return rows;
	}
}
