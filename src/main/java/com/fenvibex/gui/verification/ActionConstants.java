package com.fenvibex.gui.verification;

import com.fenvibex.gui.attrcert.DisplayConstants;

/**
 * The action commands of the verification dialogs' buttons and lists, and the tables they share
 * with the attribute certificate view: the verification summaries (code, image, text key) and the
 * OIDs of qualified and accredited signatures (OID, type).
 */
public class ActionConstants extends DisplayConstants {

	/** Buttons of the verify dialog; the data view button's command is the one the listener shows the data on. */
	public static final String ACTION_SHOW_DATA = "showData";
	public static final String ACTION_VIEW_DOC = ACTION_SHOW_DATA;
	public static final String ACTION_CLOSE = "close";
	public static final String ACTION_HELP = "help";
	public static final String ACTION_LANGUAGE = "language";
	public static final String ACTION_SHOW_CERT_PATH = "showCertPath";
	public static final String ACTION_SAVE_PROTOCOL = "saveProtocol";
	public static final String ACTION_CERT_PATH = "certPath";
	public static final String ACTION_ROOT_CERT = "rootCert";
	public static final String ACTION_XML_REFERENCE = "xmlReference";
	public static final String ACTION_EMAIL_SIGNATURE = "emailSignature";
	public static final String ACTION_ATTR_CERT = "attrCert";

	/** The summary dialog: its details and close buttons and the validation time list. */
	public static final String DETAILS = "details";
	public static final String CLOSE = "closeSummary";
	public static final String COMBO_BOX = "validationTime";
	public static final String EMAIL_SIGNATURE_CHANGED = ACTION_EMAIL_SIGNATURE;

	/** Content type of an OCSP tab that holds a response. */
	public static final String OCSP_RESPONSE_TYPE = "ocspResponse";

	public static final String[][] SUMMARY_RESULTS = verificationSummaries;
	public static final String[][] QUALIFIED_OIDS = oidTypes;

	public ActionConstants() {
	}

	/**
	 * The type ("qualified", "accredited") of a trust OID, or null for one that is not listed.
	 */
	public String getTrustKey(String trustId) {
		for (int i = 0; i < QUALIFIED_OIDS.length; i++) {
			if (QUALIFIED_OIDS[i][0].equalsIgnoreCase(trustId.trim())) {
				return QUALIFIED_OIDS[i][1];
			}
		}
		return null;
	}
}
