package com.fenvibex.res;

/**
 * Provides an array for association between signature verification codes,
 * resource strings and related icons.
 */
public class VerificationMessageTable
{
    /**
     * Contains general signature verification codes. The values
     * are used to display message icons and texts.<br>
     * Each array entry consists of the following parts:<br>
     *   String[i][0] = Verification code as a hexadecimal string.<br>
     *   String[i][1] = Signature verification state icon.<br>
     *   String[i][2] = ResourceString describing the verification result.
     */
    public static String[][] allMessages =
    {{Integer.toHexString(-520085503), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_NOSIGNATURES"},
     {Integer.toHexString(-520085501), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_WRONGSIGNATURE"},
     {Integer.toHexString(-520085483), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_NODTBS"},
     {Integer.toHexString(-520085482), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_UNKNOWNSIGNATUREALG"},
     {Integer.toHexString(-520085481), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_NOSIGNATURE_FOUND"},
     {Integer.toHexString(-520085480), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_SIGNATURESTATEUNKNOWN"},
     {Integer.toHexString(-1593827322), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_WEAKALGORITHM"},
     {Integer.toHexString(-520085470), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_UNKNOWNALGSTRENGTH"},
     {Integer.toHexString(-520085469), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_CHECKALGSTRENGTH"},
     {Integer.toHexString(1627402224), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_INFORMATION"},
     {Integer.toHexString(-520085502), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_WRONGMESSAGEDIGEST"},
     {Integer.toHexString(-520085488), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_WRONGDIGESTALG"},
     {Integer.toHexString(-520085487), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_UNKNOWNDIGESTALG"},
     {Integer.toHexString(-520085486), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_NODIGEST"},
     {Integer.toHexString(-520085485), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_NOCONTENT"},
     {Integer.toHexString(-520085484), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_DIGESTSTATEUNKNOWN"},
     {Integer.toHexString(-520085500), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_WRONGCERTIFICATE"},
     {Integer.toHexString(-1593827323), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_CERTIFICATE"},
     {Integer.toHexString(-520085479), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_UNKNOWNCERTTIME"},
     {Integer.toHexString(-520085472), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_CERTTIMEEXPIRED"},
     {Integer.toHexString(-520085471), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_CERTTIMEINVALID"},
     {Integer.toHexString(-520085468), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_CERTREVOKED"},
     {Integer.toHexString(-520085467), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_UNKNOWNCRLTIME"},
     {Integer.toHexString(-520085466), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_EXPIREDCRL"},
     {Integer.toHexString(-520085465), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_CRLTIMEINVALID"},
     {Integer.toHexString(-520085464), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_UNKNOWNTIME"},
     {Integer.toHexString(-520085463), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_BADKEYSIZE"},
     {Integer.toHexString(-1593827087), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_REVOCATIONFOUND"},
     {Integer.toHexString(-520081423), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_NOREVOCATIONCHECK"},
     {Integer.toHexString(-520085504), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_INCOMPLETE"},
     {Integer.toHexString(-520085453), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_NOSIGNERCERT"},
     {Integer.toHexString(-520085360), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_CERTCHAIN_INCOMPLETE"},
     {Integer.toHexString(-520085359), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_CERTCHAIN_NOCHAIN"},
     {Integer.toHexString(-520085356), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_CERTCHAIN_WRONGCERTIFICATE"},
     {Integer.toHexString(-1593827178), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_CERTCHAIN_WEAKALGORITHM"},
     // The success entry is placed at the last position.
     {Integer.toHexString(553660415), "OK_32x32.png","ID_TXT_SIQ_E_VRF_SUCCESS"}};

    /**
     * Contains signer verification codes. The values
     * are used to display message icons and texts.   String matrix of size [11][3].<br>
     * Each array entry consists of the following parts:<br>
     *   String[i][0] = Verification code as a hexadecimal string.<br>
     *   String[i][1] = Signature verification state icon.<br>
     *   String[i][2] = ResourceString describing the verification result.
     */
    public static String[][] signerMessages =
    {{Integer.toHexString(-520085503), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_NOSIGNATURES"},
     {Integer.toHexString(-520085501), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_WRONGSIGNATURE"},
     {Integer.toHexString(-520085483), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_NODTBS"},
     {Integer.toHexString(-520085482), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_UNKNOWNSIGNATUREALG"},
     {Integer.toHexString(-520085481), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_NOSIGNATURE_FOUND"},
     {Integer.toHexString(-520085480), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_SIGNATURESTATEUNKNOWN"},
     {Integer.toHexString(-1593827322), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_WEAKALGORITHM"},
     {Integer.toHexString(-520085470), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_UNKNOWNALGSTRENGTH"},
     {Integer.toHexString(-520085469), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_CHECKALGSTRENGTH"},
     {Integer.toHexString(1627402224), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_INFORMATION"},
     {Integer.toHexString(-520085453), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_NOSIGNERCERT"}};

    /**
     * Contains message digest verification codes. The values
     * are used to display message icons and texts.   String matrix of size [6][3].<br>
     * Each array entry consists of the following parts:<br>
     *   String[i][0] = Verification code as a hexadecimal string.<br>
     *   String[i][1] = Signature verification state icon.<br>
     *   String[i][2] = ResourceString describing the verification result.
     */
    public static String[][] digestMessages =
    {{Integer.toHexString(-520085502), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_WRONGMESSAGEDIGEST"},
     {Integer.toHexString(-520085488), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_WRONGDIGESTALG"},
     {Integer.toHexString(-520085486), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_NODIGEST"},
     {Integer.toHexString(-520085485), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_NOCONTENT"},
     {Integer.toHexString(-520085484), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_DIGESTSTATEUNKNOWN"},
     {Integer.toHexString(-520085487), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_UNKNOWNDIGESTALG"}};

    /**
     * Contains entries to display certificate verification codes.
     * The values are used to display message icons and texts.
     * String matrix of size [17][3].<br>
     * Each array entry consists of the following parts:<br>
     *   String[i][0] = Verification code as a hexadecimal string.<br>
     *   String[i][1] = Signature verification state icon.<br>
     *   String[i][2] = ResourceString describing the verification result.
     */
    public static String[][] certificateMessages =
    {{Integer.toHexString(-520085500), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_WRONGCERTIFICATE"},
     {Integer.toHexString(-1593827323), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_CERTIFICATE"},
     {Integer.toHexString(-520085479), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_UNKNOWNCERTTIME"},
     {Integer.toHexString(-520085472), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_CERTTIMEEXPIRED"},
     {Integer.toHexString(-520085471), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_CERTTIMEINVALID"},
     {Integer.toHexString(-520085468), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_CERTREVOKED"},
     {Integer.toHexString(-520085467), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_UNKNOWNCRLTIME"},
     {Integer.toHexString(-520085466), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_EXPIREDCRL"},
     {Integer.toHexString(-520085465), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_CRLTIMEINVALID"},
     {Integer.toHexString(-520085464), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_UNKNOWNTIME"},
     {Integer.toHexString(-1593827087), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_REVOCATIONFOUND"},
     {Integer.toHexString(-520081423), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_NOREVOCATIONCHECK"},
     {Integer.toHexString(-520085504), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_INCOMPLETE"},
     {Integer.toHexString(-520085456), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_UNTRUSTED"},
     {Integer.toHexString(-520085455), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_NOCERTCHAINCHECK_OCSP"},
     {Integer.toHexString(-520085454), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_NOCERTCHAINCHECK_CRL"},
     {Integer.toHexString(-520085453), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_NOSIGNERCERT"}};

    /**
     * Contains entries to display certificate chain verification codes.
     * The values are used to display message icons and texts.
     * String matrix of size [22][3].<br>
     * Each array entry consists of the following parts:<br>
     *   String[i][0] = Verification code as a hexadecimal string.<br>
     *   String[i][1] = Signature verification state icon.<br>
     *   String[i][2] = ResourceString describing the verification result.
     */
    public static String[][] certChainMessages =
    {{Integer.toHexString(-520085500), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_WRONGCERTIFICATE"},
     {Integer.toHexString(-1593827323), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_CERTIFICATE_CERTCHAIN"},
     {Integer.toHexString(-520085479), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_UNKNOWNCERTTIME"},
     {Integer.toHexString(-520085472), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_CERTTIMEEXPIRED_CERTCHAIN"},
     {Integer.toHexString(-520085471), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_CERTTIMEINVALID_CERTCHAIN"},
     {Integer.toHexString(-520085468), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_CERTREVOKED_CERTCHAIN"},
     {Integer.toHexString(-520085467), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_UNKNOWNCRLTIME"},
     {Integer.toHexString(-520085466), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_EXPIREDCRL"},
     {Integer.toHexString(-520085465), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_CRLTIMEINVALID"},
     {Integer.toHexString(-520085464), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_UNKNOWNTIME"},
     {Integer.toHexString(-1593827087), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_REVOCATIONFOUND"},
     {Integer.toHexString(-520081423), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_NOREVOCATIONCHECK_CERTCHAIN"},
     {Integer.toHexString(-520085504), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_INCOMPLETE"},
     {Integer.toHexString(-520085456), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_UNTRUSTED"},
     {Integer.toHexString(-520085455), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_NOCERTCHAINCHECK_OCSP"},
     {Integer.toHexString(-520085454), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_NOCERTCHAINCHECK_CRL"},
     {Integer.toHexString(553660415), "OK_32x32.png",
            "ID_TXT_SIQ_E_VRF_SUCCESS_CERTCHAIN"},
     {Integer.toHexString(-520085360), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_CERTCHAIN_INCOMPLETE"},
     {Integer.toHexString(-520085359), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_CERTCHAIN_NOCHAIN"},
     {Integer.toHexString(-520085356), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_CERTCHAIN_WRONGCERTIFICATE"},
     {Integer.toHexString(-1593827178), "Warnung_32x32.png",
            "ID_TXT_SIQ_E_VRF_CERTCHAIN_WEAKALGORITHM"},
     {Integer.toHexString(-520085453), "NichtOK_32x32.png",
            "ID_TXT_SIQ_E_VRF_NOSIGNERCERT_CERTCHAIN"}};
} // End of class VerificationMessageTable
