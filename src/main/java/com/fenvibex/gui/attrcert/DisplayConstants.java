package com.fenvibex.gui.attrcert;

import com.fenvibex.res.VerificationMessageTable;

/**
 * Class DisplayConstants is a utility class for defining constants that are
 * employed throughout the application and shared with different classes.
 * 
 * 
 */
public class DisplayConstants {

	public static String invalidDataMessage = "Data is invalid";

    /**
     * internal keys for properties of tabs pane captions 
     */
    protected static String infoKey = "info";
    protected static String validityKey = "validity";
    protected static String generalKey = "general";
    /**
     * tspKey to unknownKey also fill the first column of timeOriginTable; the table copies their
     * values at class load, so reassigning these fields later does not change the lookup.
     */
    protected static String tspKey = "tsp";
    protected static String attrKey = "attr";
    protected static String pdfKey = "pdf";
    protected static String externKey = "extern";
    protected static String nowKey = "now";
    protected static String unknownKey = "unknown";
    /**
     * Mapping of time origin locator strings to resource keys
     */
    protected static String timeOriginTable[][] = {
        {tspKey, "ID_TXT_TIME_ORIGIN_FROM_TSP"},
        {attrKey, "ID_TXT_TIME_ORIGIN_FROM_ATTR"},
        {pdfKey, "ID_TXT_TIME_ORIGIN_FROM_PDFDICTIONARY"},
        {externKey, "ID_TXT_TIME_ORIGIN_FROM_JOBPARAMETER"},
        {nowKey, "ID_TXT_TIME_ORIGIN_FROM_CURRENT_TIME"},
        {unknownKey, "ID_TXT_TIME_ORIGIN_FROM_UNDEFINED"}
    };
    /**
     * Known object ids and their associated key value-strings for accreditation levels
     */
    public static String[][] oidTypes = {
        {"1.3.6.1.4.1.22883.2.49.1", "accredited"},
        {"1.3.6.1.4.1.22883.2.49.1.100", "accredited"},
        {"1.3.6.1.4.1.22883.2.49.2", "qualified"}
    };
    /**
     * Strings for repesenting node types
     */
    public static final String[] nodeTypeNames =
            new String[]{
        "none",
        "Element",
        "Attr",
        "Text",
        "CDATA",
        "EntityRef",
        "Entity",
        "ProcInstr",
        "Comment",
        "Document",
        "DocType",
        "DocFragment",
        "Notation"
    };
    /**
     * the display name for specifying the key for dialog preferences containing
     * the width property for the details dialog box
     */
    public static String detailsDialog = "dlgDetails";
    /**
     * The display name for specifying the key for the dialog preferences
     * containing the width property for the data view dialog box
     */
    public static String dataViewDialog = "dlgDataView";
    /**
     * The display name for the key for the dialog preferences containing the
     * width property for the close dialog box
     */
    public static String closeDialog = "dlgClose";
    /**
     * Key names for button names that invoke actions for the dialog
     */
    public static String helpKey = "help";
    public static String closeKey = "close";
    public static String languageKey = "language";
    public static String moreDetailsKey = "moreDetails";
    public static String createProtocolKey = "createProtocol";
    /**
     * Key names of data aggregation data elements
     */
    public static String cfgKey = "cfg";
    public static String caKey = "ca";
    public static String rootKey = "root";
    public static String timestampKey = "timestamp";
    public static String ocspKey = "ocsp";
    public static String crlKey = "crl";
    public static String attrCertsKey = "attrcerts";
    /**
     * Aggregation message section/node(s) caption keys
     */
    public static String xmlReferenceKey = "xml_reference";
    public static String emailSignatureKey = "email_signature";
    public static String validityDetailsKey = "validity_details_at";
    /**
     * The main summary table of extra messages
     */
    public static String[][] extraTableA = VerificationMessageTable.allMessages;
    /**
     * The signature verification summary table of extra messages
     */
    public static String[][] extraTableB = VerificationMessageTable.signerMessages;

    /**
     * Message image names and their alert messages
     */
    public static String[][] verificationSummaries =
            {
                {Integer.toHexString(-520085504), "NichtOK_32x32.png", "ID_TXT_SIQ_E_VRF_SUMMARY_INCOMPLETE"},
                {Integer.toHexString(-520085503), "NichtOK_32x32.png", "ID_TXT_SIQ_E_VRF_SUMMARY_NOSIGNATURE"},
                {Integer.toHexString(-520085502), "NichtOK_32x32.png", "ID_TXT_SIQ_E_VRF_SUMMARY_WRONG"},
                {Integer.toHexString(-520085501), "NichtOK_32x32.png", "ID_TXT_SIQ_E_VRF_SUMMARY_WRONG"},
                {Integer.toHexString(-520085500), "NichtOK_32x32.png", "ID_TXT_SIQ_E_VRF_SUMMARY_WRONG"},
                {Integer.toHexString(-1593827323), "Warnung_32x32.png", "ID_TXT_SIQ_E_VRF_SUMMARY_CORRECT"},
                {Integer.toHexString(-1593827322), "NichtOK_32x32.png", "ID_TXT_SIQ_E_VRF_SUMMARY_WEAK"},
                {Integer.toHexString(-1593827322), "NichtOK_32x32.png", "ID_TXT_SIQ_E_VRF_SUMMARY_WEAK"},
                {Integer.toHexString(553660415), "OK_32x32.png", "ID_TXT_SIQ_E_VRF_SUMMARY_VALID"}
            };
    /**
     * The main signature digest verification summary table of extra messages
     */
    public static String[][] extraTableC = VerificationMessageTable.digestMessages;
    /**
     * The signature certificate summary table of extra messages
     */
    public static String[][] extraTableD = VerificationMessageTable.certificateMessages;

    // -----------------------------------------------------------------------------------------
    // Only subclasses create instances.
    protected DisplayConstants() {
    }

    /**
     * Lookup a string and return the property value associated with it; else
     * return null.
     * 
     * @param origin
     * @return the resource key or null
     */
    protected String lookupTimeOrigin(String origin) {
        // Returns null for null, blank or unrecognised input. Whitespace is trimmed and case
        // ignored, so " TSP " gives "ID_TXT_TIME_ORIGIN_FROM_TSP". The constructor is protected,
        // so this is reached through subclasses.
        String key = null;

        if (null != origin) {

            String source = origin.trim();

            // A string that is empty after trimming returns null without scanning the table.
            if (source.length() > 0) {

                int index = 0;

                for (index = 0; index < timeOriginTable.length; index++) {

                    // The first matching row wins, so if two rows share a key, the earlier one
                    // decides.
                    if (source.equalsIgnoreCase(timeOriginTable[index][0])) {

                        key = timeOriginTable[index][1];
                        break;

                    }
                }
            }
        }

        return key;
    }
}
