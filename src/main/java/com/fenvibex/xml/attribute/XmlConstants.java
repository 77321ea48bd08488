/*
 * Holds the shared string vocabulary used to label and describe serial numbers, key fields, CRL
 * reasons, OCSP responses and status codes, along with String tables that pair a code or label
 * with a text ID or message. All fields are public, static and not final. They are set in textual
 * order when the class first loads, so any table or alias built from a label keeps the value that
 * label had at that moment. The status tables pair string codes with text IDs: OCSP rows also
 * carry a details ID, and TSA rows carry plain English messages. The PKI and TSA tables end with
 * an unknownMarker row. The two lookup methods scan their table linearly and compare
 * case-insensitively.
 */
package com.fenvibex.xml.attribute;

import com.fenvibex.res.SwingUiHelper;

import javax.swing.ImageIcon;

public class XmlConstants {
    /**
     * flagZero and flagOne share their values with the Alt pair below, but they are separate
     * fields, so reassigning one leaves its twin unchanged.
     */
    public static String flagZero        = "0";
    public static String flagOne         = "1";

        public static String flagOneAlt      = "1";
        public static String flagZeroAlt     = "0";

    /**
     * keyLabel, parLabel and lngLabel are also exposed as KEY_MODULUS, KEY_EXPONENT and
     * KEY_PARAM_5 at the end of the class, which copy these values once at class load.
     */
    public static String keyLabel        = "Key";
    public static String parLabel        = "Par";
    public static String lngLabel        = "Lng";

    public static String versionLabel    = "Version";

    public static String oidLabel        = "OID";

    public static String fieldIdLabel    = "FieldID";

    public static String labelA          = "A";
    public static String labelB          = "B";
    public static String baseLabel       = "Base";
    public static String orderLabel      = "Order";
    public static String cofactorLabel   = "Cofactor";

    public static String isCaLabel       = "isCA";
    public static String pathLenLabel    = "PathLen";

    public static String notBeforeLabel  = "NotBefore";
    public static String notAfterLabel   = "NotAfter";

    public static String idLabel         = "ID";

    public static String snLabel         = "SN";

    public static String crlNumberLabel  = "CRLNumber";

    public static String subjKeyIdLabel  = "SubjKeyID";

    // common attributes
    public static String attrLabel       = "attr";

    /**
     * lookupIdText compares case-insensitively, so this "oid" and oidLabel's "OID" both match the
     * oidLowerLabel row of idTextTable and both yield " ".
     */
    public static String oidLowerLabel   = "oid";

    public static String currencyLabel   = "Currency";
    public static String limitLabel      = "Limit";
    public static String dateLabel       = "date";

    public static String noticeLabel            = "Notice";
    public static String reqExplPolicyLabel     = "ReqExplPolicy";
    public static String inhibPolMappingLabel   = "InhibPolMapping";
    public static String issrLabel              = "Issr";
    public static String subjLabel              = "Subj";


    public static String currencyCodeLabel      = "CurrencyCode";
    public static String amountLabel            = "Amount";
    public static String exponentLabel          = "Exponent";

    public static String onlyUserCertsLabel     = "onlyContainUserCerts";
    public static String onlyCaCertsLabel       = "onlyContainCACerts";
    public static String reasonsLabel           = "reasons";
    public static String indirectCrlLabel       = "indirectCRL";
    public static String onlyAttrCertsLabel     = "onlyContainAttributeCerts";

    // crl fields
    public static String serNumbLabel    = "SerNumb";
    /**
     * serNumbHexLabel is not part of serialFieldNames, but it maps to the same text ID as
     * serNumbLabel in idTextTable.
     */
    public static String serNumbHexLabel = "SerNumbHex";
    public static String expTimeLabel    = "ExpTime";
    public static String extsLabel       = "Exts";
    /**
     * The array is built from the three label fields at class load and holds the strings they had
     * then, so reassigning serNumbLabel later does not change this array.
     */
    public static String[] serialFieldNames =
                    { serNumbLabel, expTimeLabel, extsLabel };

    /**
     * Static initializers run on first use of the class, so reading any constant here, even a
     * plain string, first runs these three loadImageIcon calls on the same resource name.
     */
    public static ImageIcon certPropertiesIcon     = SwingUiHelper.loadImageIcon("ZertifikatEigenschaften_16x16.png");
    public static ImageIcon certPropertiesIconAlt  = SwingUiHelper.loadImageIcon("ZertifikatEigenschaften_16x16.png");
    public static ImageIcon certPropertiesIconCopy = SwingUiHelper.loadImageIcon("ZertifikatEigenschaften_16x16.png");

    /**
     * Pairs a label with a text ID. The attr, date and oid rows map to a single space, so
     * lookupIdText returns a non-blank-looking " " for them instead of null. Because lookup stops
     * at the first match, a label added twice only ever returns its earlier row.
     */
    public static String[][] idTextTable = {
        { subjKeyIdLabel, "ID_TXT_SUBJECT_KEY_ID" },
        { isCaLabel,      "ID_TXT_EXT_CERT_CA"    },
        { pathLenLabel,   "ID_TXT_EXT_CERT_NUMBER" },
        { crlNumberLabel, "ID_TXT_CRL_NUMBER"      },
        { serNumbLabel,   "ID_TXT_SERIAL_NUMBER"   },
        { serNumbHexLabel,"ID_TXT_SERIAL_NUMBER"   },
        { expTimeLabel,   "ID_TXT_REVOCATION_DATE" },
        // common attributes
        { attrLabel,      " "                },
        { dateLabel,      " "                },
        { oidLowerLabel,  " "                },
        { currencyCodeLabel, "ID_TXT_CURRENCY" },
        { amountLabel,    "ID_TXT_AMOUNT" },
        { exponentLabel,  "ID_TXT_EXPONENT" }
    };

    /**
     * Level names are upper-case while the mode and format names below are lower-case; nothing in
     * this class normalizes case between them.
     */
    public static String advancedLevel   = "ADVANCED";
    public static String qualifiedLevel   = "QUALIFIED";
    public static String accreditedLevel  = "ACCREDITED";
    public static String unknownLevel     = "UNKNOWN";

    public static String attachedMode      = "attached";
    public static String detachedMode      = "detached";
    public static String embeddedMode      = "embedded";

    public static String xmlFormat         = "xml";

    /**
     * These snake-case keys form the first column of singleResponseGetters, where each one is
     * linked to its getter name only by sharing a row.
     */
    public static String hashAlgKey        = "hash_alg";
    public static String issrNameHashKey   = "issr_name_hash";
    public static String issrKeyHashKey    = "issr_key_hash";
    public static String serialNumKey      = "serial_num";
    public static String serialNumHexKey   = "serial_num_hex";
    public static String isGoodKey         = "is_good";
    public static String revokeReasonKey   = "revoke_reason";
    public static String revokeTimeKey     = "revoke_time";
    public static String thisUpdateKey     = "this_update";
    public static String nextUpdateKey     = "next_update";
    public static String certExtsKey       = "cert_exts";
    /**
     * Each row pairs a key with a method name held as a plain string. Nothing in this class
     * resolves or checks those names, so renaming a getter elsewhere does not fail compilation
     * here.
     */
    public static String[] [] singleResponseGetters = {
    	{serialNumKey,      "getSingleResponseCertSerialNumber"},
    	{serialNumHexKey,   "getSingleResponseCertSerialNumberHex"},
        {hashAlgKey,        "getSingleResponseCertHashAlg"},
        {issrNameHashKey,   "getSingleResponseCertIssrNameHash"},
        {issrKeyHashKey,    "getSingleResponseCertIssrKeyHash"},
        {isGoodKey,         "getSingleResponseCertStatus"},
        {revokeReasonKey,   "getSingleResponseCertRevokedReason"},
        {revokeTimeKey,     "getSingleResponseCertExpTime"},
        {thisUpdateKey,     "getSingleResponseCertThisUpdate"},
        {nextUpdateKey,     "getSingleResponseCertNextUpdate"},
        {certExtsKey,       "getSingleResponseCertExts"}
    };

    /**
     * OIDs are held as dotted-decimal strings, so any comparison against them must use that same
     * textual form.
     */
    public static String emailAddressOid        = "1.2.840.113549.1.9.3";
    public static String challengePasswordOid   = "1.2.840.113549.1.9.5";
    public static String vendorOid              = "1.3.6.1.4.1.22883.1";
    public static String messageDigestOid       = "1.2.840.113549.1.9.4";

    public static String timeReferenceLabel     = "TimeReference";
    public static String algNameLabel           = "AlgName";
    public static String algSecurityLabel       = "AlgSecurity";
    public static String expirationDateLabel    = "ExpirationDate";
    public static String expiredForLabel        = "ExpiredFor";
    public static String minKeyLengthLabel      = "MinKeyLength";
    public static String secondsUnit            = "seconds";
    public static String millisUnit             = "millis";
    public static String microsUnit             = "micros";

    // not defined value
    public static String unknownMarker          = "77";

    // ocsp status
    public static String[][] ocspStatusTable = {
        { "0", "ID_TXT_OCSP_RESPONSE_STATUS_0", "ID_TXT_OCSP_RESPONSE_STATUS_0" },
        { "1", "ID_TXT_OCSP_RESPONSE_STATUS_1", "ID_TXT_OCSP_RESPONSE_STATUS_DETAILS_1" },
        { "2", "ID_TXT_OCSP_RESPONSE_STATUS_2", "ID_TXT_OCSP_RESPONSE_STATUS_DETAILS_2" },
        { "3", "ID_TXT_OCSP_RESPONSE_STATUS_3", "ID_TXT_OCSP_RESPONSE_STATUS_DETAILS_3" },
        { "5", "ID_TXT_OCSP_RESPONSE_STATUS_5", "ID_TXT_OCSP_RESPONSE_STATUS_DETAILS_5" },
        { "6", "ID_TXT_OCSP_RESPONSE_STATUS_6", "ID_TXT_OCSP_RESPONSE_STATUS_DETAILS_6" }
    };

    // pki status
    public static String[][] pkiStatusTable = {
        { "0", "ID_TXT_PKI_STATUS_0" },
        { "1", "ID_TXT_PKI_STATUS_1" },
        { "2", "ID_TXT_PKI_STATUS_2" },
        { "3", "ID_TXT_PKI_STATUS_3" },
        { "4", "ID_TXT_PKI_STATUS_4" },
        { "5", "ID_TXT_PKI_STATUS_5" },
        { unknownMarker, "unknown" }
    };

    // tsa errors
    public static String[][] tsaErrorTable = {
        { "0", "unrecognized or unsupported Algorithm Identifier" },
        { "2", "transaction not permitted or supported" },
        { "5", "the data submitted has the wrong format" },
        { "14","the TSA's time source is not available" },
        { "15","the requested TSA policy is not supported by the TSA" },
        { "16","the requested extension is not supported by the TSA" },
        { "17","the additional information requested could not be understood or is not available"},
        { "25","the request cannot be handled due to system failure" },
        { unknownMarker, "unknown" }
    };

    // crl reasons
    public static String [][] crlReasonTable ={
      	{"unspecified", "ID_TXT_CRL_REASON_UNSPECIFIED"},
      	{"keyCompromise", "ID_TXT_CRL_REASON_KEY_COMPROMISE"},
      	{"cACompromise", "ID_TXT_CRL_REASON_CA_COMPROMISE"},
      	{"affiliationChanged", "ID_TXT_CRL_REASON_AFFILIATION_CHANGED"},
      	{"superseded", "ID_TXT_CRL_REASON_SUPERSEDED"},
      	{"cessationOfOperation", "ID_TXT_CRL_REASON_CESSATION_OF_OPERATION"},
      	{"certificateHold", "ID_TXT_CRL_REASON_CERTIFICATE_HOLD"},
      	{"removeFromCRL", "ID_TXT_CRL_REASON_REMOVE_FROM_CRL"},
      	{"privilegeWithdrawn", "ID_TXT_CRL_REASON_PRIVILEGE_WITH_DRAWN"},
      	{"aACompromise", "ID_TXT_CRL_REASON_AA_COMPROMISE"}
      };



    /**
     * Returns the second column of the first idTextTable row whose label equals keyId ignoring
     * case, or null when no row matches. For example, "ISCA" matches isCaLabel and returns
     * "ID_TXT_EXT_CERT_CA", while "Order" has no row and returns null.
     */
    public static String lookupIdText(String keyId) {
        String keyToLook = keyId;
        String idText = null;
        int j;

        for (j = 0; j < idTextTable.length; j++) {
            // equalsIgnoreCase is called on the argument, so a null keyId throws
            // NullPointerException here rather than producing null.
            if (keyToLook.equalsIgnoreCase(idTextTable[j][0])) {
                idText = idTextTable[j][1];
                break;
            }
        }

        return idText;
    }

    /**
     * Returns the text ID for a CRL reason name from crlReasonTable, or "ID_TXT_REASON_UNKNOWN"
     * when no row matches. For example, "KEYCOMPROMISE" matches "keyCompromise" and returns
     * "ID_TXT_CRL_REASON_KEY_COMPROMISE".
     */
    public static String lookupCrlReasonText(String keyId) {
        String idText = "ID_TXT_REASON_UNKNOWN";
        String [][] cTab = XmlConstants.crlReasonTable;

        for (int j=0; j<cTab.length; j++) {
            // Calling equalsIgnoreCase on the table entry means a null keyId matches nothing, so
            // null returns the default instead of throwing.
            if(cTab[j][0].equalsIgnoreCase(keyId)) {
                idText = cTab[j][1];
                break;
            }

        }
        return idText;
    }

    /**
     * Keys of the public key items (SubjPubKeyInfo/Items) that CertDataExtractor copies into the
     * certificate's key fields.
     */
    public static String KEY_MODULUS              = keyLabel;
    /**
     * These aliases copy their label's value at class load; reassigning a label such as parLabel
     * afterwards does not change the matching KEY_ field.
     */
    public static String KEY_EXPONENT             = parLabel;
    public static String KEY_ALGORITHM_IDENTIFIER = oidLabel;
    public static String KEY_ORDER                = orderLabel;
    public static String KEY_PARAM_5              = lngLabel;
    public static String KEY_PARAM_6              = versionLabel;
    public static String KEY_PARAM_7              = fieldIdLabel;
    public static String KEY_PARAM_8              = labelA;
    public static String KEY_PARAM_9              = labelB;
    public static String KEY_PARAM_10             = baseLabel;
    public static String KEY_PARAM_11             = cofactorLabel;
}
