/*
 * Maps dotted OID strings to readable names through static lookup tables and, where a table gives
 * a resource key, through localized text from LanguageManager. getAttributeName and
 * getAlgorithmName each check their own small table first and otherwise delegate to
 * getOidDescription. getOidDescription tries oidDisplayKeys, whose hits are translated through the
 * cached LanguageManager. It then tries oidDescriptions, and if neither matches it returns the
 * trimmed input. The only mutable state is the static instance that getInstance hands out and the
 * per-instance lookup field, which getLookup fills once and reuses. Because the constructor calls
 * getLookup, the language resources are loaded before any name lookup runs.
 */
package com.fenvibex.res;

/**
 * This class holds static OID tables and turns dotted OID strings into display names. Where a
 * display key exists, the localized text from LanguageManager is used. Otherwise the English
 * description is used, and failing that the OID string itself.
 */
public class OidNames {
	/**
	 * This instance is created on the first getInstance call and returned on every later call. The
	 * constructor is public, so instances built directly do not share this one.
	 */
	private static OidNames instance = null;
	/**
	 * This field is filled lazily by getLookup and then kept for the lifetime of the instance.
	 */
	private LanguageManager lookup = null;
	
	/**
	 * Each entry here is described through getOidDescription. An OID missing from both
	 * oidDisplayKeys and oidDescriptions would be shown as its bare dotted number. specialOids
	 * below must stay a subset of this array, so removing an entry here that specialOids lists
	 * breaks that rule.
	 */
	public static final String[] extensionOids = {
	    "2.5.29.15",
	    "2.5.29.16",
	    "2.5.29.19",
	    "2.5.29.31",
	    "2.5.29.33",
	    "2.5.29.32",
	    "2.5.29.35",
	    "2.5.29.36",
	    "2.5.29.37",
	    // Authority Information Access
	    "1.3.6.1.5.5.7.1.1",
	    "2.5.29.17",
	    "2.5.29.18",
	    "2.5.29.28",
	    "2.5.29.20",
	    "2.5.29.29",
	    "2.5.29.30",
	    "2.5.29.46",
	    // QCStatements
	    "1.3.6.1.5.5.7.1.3",
	    // Validity Model
	    "1.3.6.1.4.1.8301.3.5",
	    "1.3.36.8.3.4",
	    "1.3.36.8.3.2",
	    "2.5.29.9",
	};
	
	// has to be subset of extensionOids
	public static final String[] specialOids = {
		    "1.3.6.1.4.1.8301.3.5",
		    "1.3.36.8.3.4",
		    "1.3.36.8.3.2",
		    "2.5.29.9",
		    "2.5.29.33",
		    "2.5.29.36",
	};
	
	/*  
	 * 2nd field: display key in language resource table, or null to fall back to getOidDescription
	 * */
	public static final String[][] attributeNames = {
	        {"2.5.4.3",    "ID_TXT_OID_2.5.4.3_DSN",   "CommonName"},
	        {"2.5.4.4",    "ID_TXT_OID_2.5.4.4_DSN",   "SurName"},
	        {"2.5.4.5",    null,                       "SerialNumber"},
	        {"2.5.4.6",    "ID_TXT_OID_2.5.4.6_DSN",   "Country"},
	        {"2.5.4.7",    "ID_TXT_OID_2.5.4.7_DSN",   "Locality"},
	        {"2.5.4.8",    "ID_TXT_OID_2.5.4.8_DSN",   "State"},
	        {"2.5.4.9",    "ID_TXT_OID_2.5.4.9_DSN",   "StreetAddress"},
	        {"2.5.4.10",   "ID_TXT_OID_2.5.4.10_DSN",  "Organisation"},
	        {"2.5.4.11",   "ID_TXT_OID_2.5.4.11_DSN",  "Organisational Unit"},
	        {"2.5.4.12",   "ID_TXT_OID_2.5.4.12_DSN",  "Title"},
	        {"2.5.4.13",   "ID_TXT_OID_2.5.4.13_DSN",  "Description"},

	        {"2.5.4.14",   null,                                "searchGuide"},
	        {"2.5.4.15",   null,                                "businessCategory"},
	        {"2.5.4.16",   null,                                "postalAddress"},
	        {"2.5.4.17",   null,                                "postalCode"},
	        {"2.5.4.18",   null,                                "postOfficeBox"},
	        {"2.5.4.19",   null,                                "physicalDeliveryOfficeName"},
	        {"2.5.4.20",   null,                                "telephoneNumber"},
	        {"2.5.4.21",   null,                                "telexNumber"},
	        {"2.5.4.22",   null,                                "teletexTerminalIdentifier"},
	        {"2.5.4.23",   null,                                "facsimileTelephoneNumber"},
	        {"2.5.4.24",   null,                                "x121Address"},
	        {"2.5.4.25",   null,                                "internationaliSDNNumber"},
	        {"2.5.4.26",   null,                                "registeredAddress"},
	        {"2.5.4.27",   null,                                "destinationIndicator"},
	        {"2.5.4.28",   null,                                "preferredDeliveryMethod"},
	        {"2.5.4.29",   null,                                "presentationAddress"},
	        {"2.5.4.30",   null,                                "supportedApplicationContext"},
	        {"2.5.4.31",   "ID_TXT_OID_2.5.4.31_DSN",  "member"},
	        {"2.5.4.32",   "ID_TXT_OID_2.5.4.32_DSN",  "owner"},
	        {"2.5.4.33",   "ID_TXT_OID_2.5.4.33_DSN",  "roleOccupant"},
	        {"2.5.4.34",   "ID_TXT_OID_2.5.4.34_DSN",  "seeAlso"},
	        {"2.5.4.35",   null,   "userPassword"},

	        {"2.5.4.36",   null,   "userCertificate"},
	        {"2.5.4.37",   null,   "cACertificate"},
	        {"2.5.4.38",   null,   "AuthorityRevocationList"},
	        {"2.5.4.39",   null,   "CRL"},
	        {"2.5.4.40",   null,   "CrossCertificatePair"},

	        {"2.5.4.41",   "ID_TXT_OID_2.5.4.41_DSN",  "name"},
	        {"2.5.4.42",   "ID_TXT_OID_2.5.4.42_DSN",  "GivenName"},
	        {"2.5.4.43",   "ID_TXT_OID_2.5.4.43_DSN",  "Initials"},
	        {"2.5.4.44",   null,   "generationQualifier"},
	        {"2.5.4.45",   null,   "x500UniqueIdentifier"},
	        {"2.5.4.46",   null,   "dnQualifier"},
	        {"2.5.4.47",   null,   "enhancedSearchGuide"},
	        {"2.5.4.48",   null,   "protocolInformation"},
	        {"2.5.4.49",   null,   "distinguishedName"},
	        {"2.5.4.50",   null,   "uniqueMember"},
	        {"2.5.4.51",   null,   "houseIdentifier"},
	        {"2.5.4.52",   null,   "supportedAlgorithms"},
	        {"2.5.4.53",   null,   "deltaRevocationList"},
	        {"2.5.4.54",   null,   "dmdName"},
	        {"2.5.4.58",   null,   "Attribute Certificate attribute"},
	        {"2.5.4.65",   null,   "Pseudonym"},
	        {"0.9.2342.19200300.100.1.25", "ID_TXT_OID_0.9.2342.19200300.100.1.25_DSN", "domainComponent"},
	        {"1.2.840.113549.1.9.1",       "ID_TXT_OID_1.2.840.113549.1.9.1_DSN",       "EMail"},
	        {"1.3.6.1.5.5.7.9.1", null,   "Date of birth"},
	        {"1.3.6.1.5.5.7.9.2", null,   "Place of birth"},
	        {"1.3.6.1.5.5.7.9.3", null,   "Gender"},
	        {"1.3.6.1.5.5.7.9.4", null,   "Country of citizenship"},
	        {"1.3.6.1.5.5.7.9.5", null,   "Country of residence"}
	    };

	
	
	/**
	 * These are pairs of OID and English description. getOidDescription reaches this table only
	 * when oidDisplayKeys has no entry for the OID. Matching is exact and case-sensitive against
	 * the trimmed input, and the scan stops at the first matching row. Description strings are
	 * returned verbatim, including any trailing spaces.
	 */
	public static final String[][] oidDescriptions = {
	        {"0.2.262",             "Germany ITU member"},
	        {"0.2.262.1",           "Deutsche Telekom AG"},
	        {"0.2.262.1.3",         "d1 (Public Land Mobile Network(D900-GSM))"},
	        {"0.2.262.1.10.1.0",    "authentication"},
	        {"0.2.262.1.10.1.1",    "signature"},
	        {"0.2.262.1.10.1.2",    "encryption"},
	        {"0.2.262.1.10.1.3",    "oneWayFunction"},
	        {"0.2.262.1.10.1.4",    "fecFunction"},
	        {"0.2.262.1.10.2.0",    "algorithms"},
	        {"0.2.262.1.10.2.1",    "attributeTypes"},
	        {"0.2.262.1.10.2.2",    "certificateTypes"},
	        {"0.2.262.1.10.2.3",    "messageTypes"},
	        {"0.2.262.1.10.2.4",    "plProtocol "},
	        {"0.2.262.1.10.2.5",    "smeAndComponentsOfSme"},
	        {"0.2.262.1.10.2.6",    "fec"},
	        {"0.2.262.1.10.2.7",    "usefulDefinitions"},
	        {"0.2.262.1.10.2.8",    "stefiles"},
	        {"0.2.262.1.10.2.9",    "sadmib"},
	        {"0.2.262.1.10.2.10",   "electronicOrder"},
	        {"0.2.262.1.10.2.11",   "telesecTtpAsymmetricApplication"},
	        {"0.2.262.1.10.2.12",   "telesecTtpBasisApplication"},
	        {"0.2.262.1.10.2.13",   "telesecTtpMessages"},
	        {"0.2.262.1.10.2.14",   "telesecTtpTimeStampApplication"},
	        {"0.2.262.1.10.3.0",    "telesecOtherName"},
	        {"0.2.262.1.10.3.1",    "directory"},
	        {"0.2.262.1.10.3.2",    "directoryType"},
	        {"0.2.262.1.10.3.3",    "directoryGroup"},
	        {"0.2.262.1.10.3.4",    "directoryUser"},
	        {"0.2.262.1.10.3.5",    "symmetricKeyEntry"},
	        {"0.2.262.1.10.7.0",    "applicationGroupIdentifier"},
	        {"0.2.262.1.10.7.1",    "certificateType"},
	        {"0.2.262.1.10.7.2",    "telesecCertificate"},
	        {"0.2.262.1.10.7.3",    "certificateNumber"},
	        {"0.2.262.1.10.7.4",    "certificateRevocationList "},
	        {"0.2.262.1.10.7.5",    "creationDate"},
	        {"0.2.262.1.10.7.6",    "issuer"},
	        {"0.2.262.1.10.7.7",    "namingAuthority"},
	        {"0.2.262.1.10.7.8",    "publicKeyDirectory"},
	        {"0.2.262.1.10.7.9",    "securityDomain "},
	        {"0.2.262.1.10.7.10",   "subject"},
	        {"0.2.262.1.10.7.11",   "timeOfRevocation"},
	        {"0.2.262.1.10.7.12",   "userGroupReference"},
	        {"0.2.262.1.10.7.13",   "validity"},
	        {"0.2.262.1.10.7.14",   "zert93"},
	        {"0.2.262.1.10.7.15",   "securityMessEnv"},
	        {"0.2.262.1.10.7.16",   "anonymizedPublicKeyDirectory"},
	        {"0.2.262.1.10.7.17",   "telesecGivenName"},
	        {"0.2.262.1.10.7.18",   "nameAdditions"},
	        {"0.2.262.1.10.7.19",   "telesecPostalCode"},
	        {"0.2.262.1.10.7.20",   "nameDistinguisher"},
	        {"0.2.262.1.10.7.21",   "telesecCertificateList"},
	        {"0.2.262.1.10.7.22",   "teletrustCertificateList"},
	        {"0.2.262.1.10.7.23",   "x509CertificateList"},
	        {"0.2.262.1.10.7.24",   "timeOfIssue"},
	        {"0.2.262.1.10.7.25",   "physicalCardNumber"},
	        {"0.2.262.1.10.7.26",   "fileType"},
	        {"0.2.262.1.10.7.27",   "ctlFileIsArchive"},
	        {"0.2.262.1.10.7.28",   "emailAddress"},
	        {"0.2.262.1.10.7.29",   "certificateTemplateList"},
	        {"0.2.262.1.10.7.30",   "directoryName"},
	        {"0.2.262.1.10.7.31",   "directoryTypeName"},
	        {"0.2.262.1.10.7.32",   "directoryGroupName"},
	        {"0.2.262.1.10.7.33",   "directoryUserName"},
	        {"0.2.262.1.10.7.34",   "revocationFlag"},
	        {"0.2.262.1.10.7.35",   "symmetricKeyEntryName"},
	        {"0.2.262.1.10.7.36",   "glNumber"},
	        {"0.2.262.1.10.7.37",   "goNumber"},
	        {"0.2.262.1.10.7.38",   "gKeyData"},
	        {"0.2.262.1.10.7.39",   "zKeyData"},
	        {"0.2.262.1.10.7.40",   "ktKeyData"},
	        {"0.2.262.1.10.7.41",   "ktKeyNumber"},
	        {"0.2.262.1.10.7.51",   "timeOfRevocationGen "},
	        {"0.2.262.1.10.7.52",   "liabilityText"},
	        {"0.2.262.1.10.7.106",  "x509RootCACertificate"},
	        {"0.2.262.1.10.7.107",  "x509CrossCertificate"},
	        {"0.2.262.1.10.11.1",   "securityApplication"},
	        {"0.2.262.1.10.12.0",   "certExtensionLiabilityLimitationExt"},
	        {"0.2.262.1.10.12.1",   "telesecCertIdExt"},
	        {"0.2.262.1.10.12.2",   "Telesec policyIdentifier"},
	        {"0.2.262.1.10.12.3",   "telesecPolicyQualifierID"},
	        {"0.2.262.1.10.12.4",   "telesecCRLFilteredExt"},
	        {"0.2.262.1.10.12.5",   "telesecCRLFilterExt"},
	        {"0.2.262.1.10.12.6",   "telesecNamingAuthorityExt"},
	        {"0.2.262.2",           "MeTechnology Europe GmbH"},
	        {"0.2.262.2.1",         "dynamic loadable library descriptions"},
	        {"0.2.262.2.1.1",       "modulename"},
	        {"0.2.262.2.1.2",       "modulesize"},
	        {"0.2.262.2.1.3",       "moduleversion"},
	        {"0.4.0.1862.1.1",      "QC EU Compliance"},
	        {"0.4.0.1862.1.2",      "QC EU LimitValue"},
	        {"0.4.0.1862.1.3",      "EU QC Retention Period"},
	        {"0.4.0.1862.1.4",      "QC Secure Signature Device"},
	        {"1.2.840.10040.4.1",   "DSA"},
	        {"1.2.840.10040.4.3",   "dsa-with-SHA1"},
	        {"1.2.840.10045",       "ANSI X9.62 ECDH"},
	        {"1.2.840.10045.1",     "ecdsa-with-SHA1"},
	        {"1.2.840.10045.1.1",   "prime-field"},
	        {"1.2.840.10045.1.2",   "characteristic-two-field"},
	        {"1.2.840.10045.2",     "ANSI X9.62"},
	        {"1.2.840.10045.2.1",   "Elliptic Curve PublicKey"},
	        {"1.2.840.10045.3.0.1", "c2pnb163v1"},
	        {"1.2.840.10045.3.0.2", "c2pnb163v2"},
	        {"1.2.840.10045.3.0.3", "c2pnb163v3"},
	        {"1.2.840.10045.3.0.4", "c2pnb176w1"},
	        {"1.2.840.10045.3.0.5", "c2tnb191v1"},
	        {"1.2.840.10045.3.0.6", "c2tnb191v2"},
	        {"1.2.840.10045.3.0.7", "c2tnb191v3"},
	        {"1.2.840.10045.3.0.10","c2pnb208w1"},
	        {"1.2.840.10045.3.0.11","c2tnb239v1"},
	        {"1.2.840.10045.3.0.12","c2tnb239v2"},
	        {"1.2.840.10045.3.0.13","c2tnb239v3"},
	        {"1.2.840.10045.3.0.16","c2pnb272w1"},
	        {"1.2.840.10045.3.0.17","c2pnb304w1"},
	        {"1.2.840.10045.3.0.18","c2tnb359v1"},
	        {"1.2.840.10045.3.0.19","c2pnb368w1"},
	        {"1.2.840.10045.3.0.20","c2tnb431r1"},
	        {"1.2.840.10045.3.1.1", "prime192v1"},
	        {"1.2.840.10045.3.1.2", "prime192v2"},
	        {"1.2.840.10045.3.1.3", "prime192v3"},
	        {"1.2.840.10045.3.1.4", "prime239v1"},
	        {"1.2.840.10045.3.1.5", "prime239v2"},
	        {"1.2.840.10045.3.1.6", "prime239v3"},
	        {"1.2.840.10045.3.1.7", "prime256v1"},
	        {"1.2.840.10045.4",     "signatures"},
	        {"1.2.840.10045.4.1",   "ecdsa-with-SHA1"},
	        {"1.2.840.10045.4.3.1", "ecdsa-with-Sha224"},
	        {"1.2.840.10045.4.3.2", "ecdsa-with-Sha256"},
	        {"1.2.840.10045.4.3.3", "ecdsa-with-Sha384"},
	        {"1.2.840.10045.4.3.4", "ecdsa-with-Sha512"},
	        {"1.2.840.113533",      "Nortel Networks"},
	        {"1.2.840.113533.7",    "Entrust Technologies"},
	        {"1.2.840.113533.7.65",    "Secure Networks Certificate Extensions"},
	        {"1.2.840.113533.7.65.0",  "Entrust Version Extension"},
	        {"1.2.840.113549",      "RSA"},
	        {"1.2.840.113549.1",    "PKCS"},
	        {"1.2.840.113549.1.1",  "PKCS#1"},
	        {"1.2.840.113549.1.1.1","rsaEncryption"},
	        {"1.2.840.113549.1.1.2","md2WithRSAEncryption"},
	        {"1.2.840.113549.1.1.3","md4WithRSAEncryption"},
	        {"1.2.840.113549.1.1.4","md5WithRSAEncryption"},
	        {"1.2.840.113549.1.1.5","sha1WithRSAEncryption"},
	        {"1.2.840.113549.1.1.6","rsaOAEPEncryptionSET"},
	        {"1.2.840.113549.1.1.10","RSA with PSS padding"},
	        {"1.2.840.113549.1.1.11","sha256WithRSAEncryption"},
	        {"1.2.840.113549.1.1.12","sha384WithRSAEncryption"},
	        {"1.2.840.113549.1.1.13","sha512WithRSAEncryption"},
	        {"1.2.840.113549.1.2",  "PKCS#2"},
	        {"1.2.840.113549.1.3",  "PKCS#3"},
	        {"1.2.840.113549.1.4",  "PKCS#4"},
	        {"1.2.840.113549.1.5",  "PKCS#5"},
	        {"1.2.840.113549.1.6",  "PKCS#6"},
	        {"1.2.840.113549.1.7",  "PKCS#7"},
	        {"1.2.840.113549.1.7.1","Data"},
	        {"1.2.840.113549.1.7.2","signedData"},
	        {"1.2.840.113549.1.7.3","envelopedData"},
	        {"1.2.840.113549.1.7.4","signedAndEnvelopedData"},
	        {"1.2.840.113549.1.7.5","digestedData"},
	        {"1.2.840.113549.1.7.6","encryptedData"},
	        {"1.2.840.113549.1.8",  "PKCS#8"},
	        {"1.2.840.113549.1.9",  "PKCS#9"},
	        {"1.2.840.113549.1.9.1","e-mailAddress"},
	        {"1.2.840.113549.1.9.2","PKCS#9 unstructuredName"},
	        {"1.2.840.113549.1.9.3","contentType"},
	        {"1.2.840.113549.1.9.4","messageDigest"},
	        {"1.2.840.113549.1.9.5","SigningTime"},
	        {"1.2.840.113549.1.9.6","counterSign"},
	        {"1.2.840.113549.1.9.7","Challenge Password"},
	        {"1.2.840.113549.1.9.8","PKCS#9 unstructuredAddress"},
	        {"1.2.840.113549.1.9.9","RSA_extCertAttrs"},
	        {"1.2.840.113549.1.9.13","Signing Description"},
	        {"1.2.840.113549.1.9.14","PKCS#9 ExtensionRequest"},
	        {"1.2.840.113549.1.9.15","S/MIME capabilities"},
	        {"1.2.840.113549.1.9.15.1","RSA preferSignedData"},
	        {"1.2.840.113549.1.9.16",  "S/MIME Object Identifier Registry"},
	        {"1.2.840.113549.1.9.16.0","S/MIME Modules"},
	        {"1.2.840.113549.1.9.16.0.1","Cryptographic Message Syntax"},
	        {"1.2.840.113549.1.9.16.0.2","Enhanced Security Services for S/MIME"},
	        {"1.2.840.113549.1.9.16.1.4","TimeStampToken"},
	        {"1.2.840.113549.1.9.16.2","S/MIME Attributes"},
	        {"1.2.840.113549.1.9.16.2.1","Receipt Request"},
	        {"1.2.840.113549.1.9.16.2.2","Security Label"},
	        {"1.2.840.113549.1.9.16.2.3","ML Expansion History"},
	        {"1.2.840.113549.1.9.16.2.11","Encryption key preference"},
	        {"1.2.840.113549.1.9.16.2.12","SigningCertificate"},
	        {"1.2.840.113549.1.9.16.2.14","timeStampToken"},
	        {"1.2.840.113549.1.9.16.2.18","signerAttr"},
	        {"1.2.840.113549.1.9.16.2.47","signingCertificateV2"},
	        {"1.2.840.113549.1.9.20","PKCS#9 Attribute: friendlyName"},
	        {"1.2.840.113549.1.9.22","certTypes"},
	        {"1.2.840.113549.1.10", "PKCS#10"},
	        {"1.2.840.113549.2",    "PKCS#2"},
	        {"1.2.840.113549.2.2",  "md2"},
	        {"1.2.840.113549.2.4",  "md4"},
	        {"1.2.840.113549.2.5",  "md5"},
	        {"1.2.840.113549.3",    "Encryption Algorithms"},
	        {"1.2.840.113549.3.2",  "RC2 in CBC mode"},
	        {"1.2.840.113549.3.4",  "RSA RC4 without MAC"},
	        {"1.2.840.113549.3.7",  "DES in CBC mode"},
	        {"1.2.840.113549.3.9",  "RC5 with CBC"},
	        {"1.2.840.113549.3.10", "id-desCDMF"},
	        {"1.2.840.113583.1.2.1","Zertifikatsrichtlinie Adobe"},
	        {"1.2.840.113583.1.1.8","PDF signature certificate verification information (1.2.840.113583.1.1.8)"},
	        {"1.3.6.1.4.1.311.2",   "Authenticode Microsoft OIDs"},
	        {"1.3.6.1.4.1.311.2.1.4","SPC_INDIRECT_DATA_OBJID"},
	        {"1.3.6.1.4.1.311.2.1.14","CERT_EXTENSIONS"},
	        {"1.3.6.1.4.1.311.3",   "Time Stamping"},
	        {"1.3.6.1.4.1.311.3.4", "Permissions"},
	        {"1.3.6.1.4.1.311.3.10","Crypto 2.0"},
	        {"1.3.6.1.4.1.311.10.1","CTL"},
	        {"1.3.6.1.4.1.311.10.2","Next Update Location"},
	        {"1.3.6.1.4.1.311.10.3.1","Signer of CTL"},
	        {"1.3.6.1.4.1.311.10.3.3","Microsoft Server Gated Crypto - SGC"},
	        {"1.3.6.1.4.1.311.10.3.4","Encrypting File System"},
	        {"1.3.6.1.4.1.311.10.3.4.1","File Recovery"},
	        {"1.3.6.1.4.1.311.20.2.1","EnrollmentAgent"},
	        {"1.3.6.1.4.1.311.20.2.2","Smart Card Logon"},
	        {"1.3.6.1.4.1.311.21",  "Microsoft CertSrv Infrastructure"},
	        {"1.3.6.1.4.1.311.21.1","CERTSRV_CA_VERSION"},
	        {"1.3.6.1.4.1.311.21.2","CERTSRV_PREVIOUS_CERT_HASH"},
	        {"1.3.6.1.4.1.311.21.3","CRL_VIRTUAL_BASE"},
	        {"1.3.6.1.4.1.311.21.4","CRL_NEXT_PUBLISH"},
	        {"1.3.6.1.4.1.311.21.5","KP_CA_EXCHANGE"},
	        {"1.3.6.1.4.1.311.21.6","KP_KEY_RECOVERY_AGENT"},
	        {"1.3.6.1.4.1.311.21.7","CERTIFICATE_TEMPLATE"},
	        {"1.3.6.1.4.1.311.21.8","ENTERPRISE_OID_ROOT"},
	        {"1.3.6.1.4.1.311.21.9","RDN_DUMMY_SIGNER"},
	        {"1.3.6.1.4.1.311.21.10","APPLICATION_CERT_POLICIES"},
	        {"1.3.6.1.4.1.311.21.11","APPLICATION_POLICY_MAPPINGS"},
	        {"1.3.6.1.4.1.5472",   "Timeproof"},
	        {"1.3.6.1.4.1.5472.1.1","Timeproof TSS80"},
	        {"1.3.6.1.4.1.5472.1.2","Timeproof TSS380"},
	        {"1.3.6.1.4.1.5472.1.3","Timeproof TSS400"},
	        {"1.3.6.1.4.1.6529",   "German Federal Office for Information Security (1.3.6.1.4.1.6529)"},
	        {"1.3.6.1.4.1.6529.1.1","Certificate policy of the German Federal Office for Information Security (1.3.6.1.4.1.6529.1.1)"},
	        {"1.3.6.1.4.1.7924",    "German Federal Office for Information Security (1.3.6.1.4.1.7924)"},
	        {"1.3.6.1.4.1.7924.1.1","Certificate policy of the German Federal Office for Information Security: Security guideline of the root certification entity of the administration (1.3.6.1.4.1.7924.1.1)"},
	        {"1.3.6.1.4.1.8301",    "TU Darmstadt (1.3.6.1.4.1.8301)"},
	        {"1.3.6.1.4.1.8301.3",  "TU Darmstadt, CDC Research Group (1.3.6.1.4.1.8301.3)"},
	        {"1.3.6.1.4.1.8301.3.5","Validity Model"},
	        {"1.3.6.1.4.1.8301.3.5.1","TU Darmstadt, Validity Model: Chain Model"},
	        {"1.3.6.1.4.1.8301.3.5.2","TU Darmstadt, Validity Model: Shell Model"},
	        {"1.3.6.1.4.1.19300",    "Deutscher Sparkassen Verlag GmbH (1.3.6.1.4.1.19300)"},
	        {"1.3.6.1.4.1.19300.10.1","Die qualifizierten Personenzertifikate "},
	        {"1.3.6.1.4.1.19300.10.2","Die Personenzertifikate f\u00fcr Authentisierung und Verschl\u00fcsselung"},
	        {"1.3.6.1.4.1.22883",       "Example Signature Vendor (1.3.6.1.4.1.22883)"},
	        {"1.3.6.1.4.1.22883.1",     "Signature Creation Environment"},
	        {"1.3.6.1.4.1.22883.1.1",   "Product Name"},
	        {"1.3.6.1.4.1.22883.1.2",   "version"},
	        {"1.3.6.1.4.1.22883.2.41",       "Certification Authority (CH)"},
	        {"1.3.6.1.4.1.22883.2.41.1",     "Accredited Certification Authority (CH)"},
	        {"1.3.6.1.4.1.22883.2.41.2",     "Registered Certification Authority (CH)"},
	        {"1.3.6.1.4.1.22883.2.41.9",     "Other Certification Authority (CH)"},
	        {"1.3.6.1.4.1.22883.2.49.1",     "Accredited Certification Authority"},
	        {"1.3.6.1.4.1.22883.2.49.2",     "Shown Certification Authority"},
	        {"1.3.6.1.4.1.22883.2.49.9",     "Other Certification Authority"},
	        {"1.3.6.1.5.5.7.1.1",   "Authority Information Access"},
	        {"1.3.6.1.5.5.7.1.3",   "QCStatements"},
	        {"1.3.6.1.5.5.7.2.1",   "Certificate Practice Statement Pointer"},
	        {"1.3.6.1.5.5.7.2.2",   "User Notice"},
	        {"1.3.6.1.5.5.7.3",    "PKIX key purpose"},
	        {"1.3.6.1.5.5.7.3.1",   "Serverauthentifizierung (Webserver)"},
	        {"1.3.6.1.5.5.7.3.2",   "Client-Authentisierung"},
	        {"1.3.6.1.5.5.7.3.3",   "code signing"},
	        {"1.3.6.1.5.5.7.3.4",   "email protection"},
	        {"1.3.6.1.5.5.7.3.5",   "IPSec end system"},
	        {"1.3.6.1.5.5.7.3.6",   "IPSec tunnel"},
	        {"1.3.6.1.5.5.7.3.7",   "IPSec user"},
	        {"1.3.6.1.5.5.7.3.8",   "timestamping"},
	        {"1.3.6.1.5.5.7.3.9",   "OCSP signing"},
	        {"1.3.6.1.5.5.7.9.1",   "Date of birth"},
	        {"1.3.6.1.5.5.7.9.2",   "Place of birth"},
	        {"1.3.6.1.5.5.7.9.3",   "Gender"},
	        {"1.3.6.1.5.5.7.9.4",   "Country of citizenship"},
	        {"1.3.6.1.5.5.7.9.5",   "Country of residence"},
	        {"1.3.6.1.5.5.7.11.1",  "Conformance with requirements defined in RFC 3039(Version 1)"},
	        {"1.3.6.1.5.5.7.11.2",  "Conformance with requirements defined in RFC 3039(Version 2)"},
	        {"1.3.6.1.5.5.7.48.1",  "OCSP"},
	        {"1.3.6.1.5.5.7.48.1.1","BasicOcspResponse"},
	        {"1.3.6.1.5.5.7.48.1.2","OCSP nonce"},
	        {"1.3.6.1.5.5.7.48.1.3","OCSP CRL Reference"},
	        {"1.3.6.1.5.5.7.48.1.5","pkix_ocsp_nocheck"},
	        {"1.3.6.1.5.5.7.48.1.6","ocspResponseArchiveCutoff"},
	        {"1.3.6.1.5.5.7.48.2",  "CA issuers"},
	        {"1.3.6.1.5.5.7.48.3",  "Timestamping"},
	        {"1.3.14",              "OIW"},
	        {"1.3.14.3.2",          "OIWSEC"},
	        {"1.3.14.3.2.2",        "md4RSA"},
	        {"1.3.14.3.2.3",        "md5RSA"},
	        {"1.3.14.3.2.4",        "md4RSA2"},
	        {"1.3.14.3.2.6",        "desECB"},
	        {"1.3.14.3.2.7",        "desCBC"},
	        {"1.3.14.3.2.8",        "desOFB"},
	        {"1.3.14.3.2.9",        "desCFB"},
	        {"1.3.14.3.2.10",       "desMAC"},
	        {"1.3.14.3.2.11",       "rsaSign"},
	        {"1.3.14.3.2.12",       "dsa"},
	        {"1.3.14.3.2.13",       "shaDSA"},
	        {"1.3.14.3.2.14",       "mdc2RSA"},
	        {"1.3.14.3.2.15",       "shaRSA"},
	        {"1.3.14.3.2.16",       "dhCommMod"},
	        {"1.3.14.3.2.17",       "desEDE"},
	        {"1.3.14.3.2.18",       "sha"},
	        {"1.3.14.3.2.19",       "mdc2"},
	        {"1.3.14.3.2.20",       "dsaComm"},
	        {"1.3.14.3.2.21",       "dsaCommSHA"},
	        {"1.3.14.3.2.22",       "rsaXchg"},
	        {"1.3.14.3.2.23",       "keyHashSeal"},
	        {"1.3.14.3.2.24",       "md2RSASign"},
	        {"1.3.14.3.2.25",       "md5RSASign"},
	        {"1.3.14.3.2.26",       "sha1"},
	        {"1.3.14.3.2.27",       "dsaSHA1"},
	        {"1.3.14.3.2.28",       "dsaCommSHA1"},
	        {"1.3.14.3.2.29",       "sha1WithRSAEncryptionOIW"},
	        {"1.3.14.7.2",          "OIWDIR"},
	        {"1.3.14.7.2.1",        "CRPT"},
	        {"1.3.14.7.2.2",        "HASH"},
	        {"1.3.14.7.2.3",        "SIGN"},
	        {"1.3.14.7.2.2.1",      "md2"},
	        {"1.3.14.7.2.3.1",      "md2RSA"},
	        {"1.3.36",              "TeleTrustT"},
	        {"1.3.36.3",            "Teletrust defined algorithms"},
	        {"1.3.36.3.1.11",       "DESCBC3"},
	        {"1.3.36.3.2.1",        "ripemd160"},
	        {"1.3.36.3.3.1.2",      "ripemd160WithRSASignature"},
	        {"1.3.36.3.3.2.8",      "ECC Brainpool"},
	        {"1.3.36.3.3.2.8.1.1.1","brainpoolp160r1"},
	        {"1.3.36.3.3.2.8.1.1.2","brainpoolp160t1"},
	        {"1.3.36.3.3.2.8.1.1.3","brainpoolp192r1"},
	        {"1.3.36.3.3.2.8.1.1.4","brainpoolp192t1"},
	        {"1.3.36.3.3.2.8.1.1.5","brainpoolp224r1"},
	        {"1.3.36.3.3.2.8.1.1.6","brainpoolp224t1"},
	        {"1.3.36.3.3.2.8.1.1.7","brainpoolp256r1"},
	        {"1.3.36.3.3.2.8.1.1.8","brainpoolp256t1"},
	        {"1.3.36.3.3.2.8.1.1.9","brainpoolp320r1"},
	        {"1.3.36.3.3.2.8.1.1.10","brainpoolp320t1"},
	        {"1.3.36.3.3.2.8.1.1.11","brainpoolp384r1"},
	        {"1.3.36.3.3.2.8.1.1.12","brainpoolp384t1"},
	        {"1.3.36.3.3.2.8.1.1.13","brainpoolp512r1"},
	        {"1.3.36.3.3.2.8.1.1.14","brainpoolp512t1"},
	        {"1.3.36.8.1",          "isismtt_cp"},
	        {"1.3.36.8.1.1",        "sigGconform"},
	        {"1.3.36.8.3",          "ISIS attribute"},
	        {"1.3.36.8.3.1",        "Date Of certificate generation"},
	        {"1.3.36.8.3.2",        "Procuration"},
	        {"1.3.36.8.3.3",        "Admission"},
	        {"1.3.36.8.3.4",        "Monetary limit"},
	        {"1.3.36.8.3.5",        "Declaration of Majority"},
	        {"1.3.36.8.3.8",        "Restriction"},
	        {"1.3.36.8.3.12",       "certInDirSince"},
	        {"1.3.36.8.3.13",       "CertHash"},
	        {"1.3.36.8.3.14",       "NameAtBirth"},
	        {"1.3.36.8.3.15",       "Additional information"},
	        {"1.3.76.14.1.1.1",     "InfoCamere. digital signature manual"},
	        {"1.3.76.14.1.1.11",    "Certificate Policy. INDI-CPCA-CNS (1.3.76.14.1.1.11)"},
	        {"1.3.132.0.1",         "sect163k1"},
	        {"1.3.132.0.2",         "sect163r1"},
	        {"1.3.132.0.3",         "sect239k1"},
	        {"1.3.132.0.4",         "sect113r1"},
	        {"1.3.132.0.5",         "sect113r2"},
	        {"1.3.132.0.6",         "secp112r1"},
	        {"1.3.132.0.7",         "secp112r2"},
	        {"1.3.132.0.8",         "secp160r1"},
	        {"1.3.132.0.15",        "sect163r2"},
	        {"1.3.132.0.16",        "sect283k1"},
	        {"1.3.132.0.17",        "sect283r1"},
	        {"1.3.132.0.22",        "sect131r1"},
	        {"1.3.132.0.23",        "sect131r2"},
	        {"1.3.132.0.24",        "sect193r1"},
	        {"1.3.132.0.25",        "sect193r2"},
	        {"1.3.132.0.26",        "sect233k1"},
	        {"1.3.132.0.27",        "sect233r1"},
	        {"1.3.132.0.28",        "secp128r1"},
	        {"1.3.132.0.29",        "secp128r2"},
	        {"1.3.132.0.30",        "secp160r2"},
	        {"1.3.132.0.33",        "secp224r1"},
	        {"1.3.132.0.34",        "secp384r1"},
	        {"1.3.132.0.35",        "secp521r1"},
	        {"1.3.132.0.36",        "sect409k1"},
	        {"1.3.132.0.37",        "sect409r1"},
	        {"1.3.132.0.38",        "sect571k1"},
	        {"1.3.132.0.39",        "sect571r1"},
	        {"2.5.4.3",             "CommonName"},
	        {"2.5.4.4",             "SurName"},
	        {"2.5.4.5",             "SerialNumber"},
	        {"2.5.4.6",             "Country"},
	        {"2.5.4.7",             "Locality"},
	        {"2.5.4.8",             "State"},
	        {"2.5.4.9",             "StreetAddress"},
	        {"2.5.4.10",            "Organisation"},
	        {"2.5.4.11",            "Organisational Unit"},
	        {"2.5.4.12",            "Title"},
	        {"2.5.4.13",            "Description"},
	        {"2.5.4.14",            "searchGuide"},
	        {"2.5.4.15",            "businessCategory"},
	        {"2.5.4.16",            "postalAddress"},
	        {"2.5.4.17",            "postalCode"},
	        {"2.5.4.18",            "postOfficeBox"},
	        {"2.5.4.19",            "physicalDeliveryOfficeName"},
	        {"2.5.4.20",            "telephoneNumber"},
	        {"2.5.4.21",            "telexNumber"},
	        {"2.5.4.22",            "teletexTerminalIdentifier"},
	        {"2.5.4.23",            "facsimileTelephoneNumber"},
	        {"2.5.4.24",            "x121Address"},
	        {"2.5.4.25",            "internationaliSDNNumber"},
	        {"2.5.4.26",            "registeredAddress"},
	        {"2.5.4.27",            "destinationIndicator"},
	        {"2.5.4.28",            "preferredDeliveryMethod"},
	        {"2.5.4.29",            "presentationAddress"},
	        {"2.5.4.30",            "supportedApplicationContext"},
	        {"2.5.4.31",            "member"},
	        {"2.5.4.32",            "owner"},
	        {"2.5.4.33",            "roleOccupant"},
	        {"2.5.4.34",            "seeAlso"},
	        {"2.5.4.35",            "userPassword"},
	        {"2.5.4.36",            "UserCertificate"},
	        {"2.5.4.37",            "CA Certificate"},
	        {"2.5.4.38",            "AuthorityRevocationList"},
	        {"2.5.4.39",            "Certificate Revocation List"},
	        {"2.5.4.40",            "CrossCertificatePair"},
	        {"2.5.4.41",            "name"},
	        {"2.5.4.42",            "GivenName"},
	        {"2.5.4.43",            "Initials"},
	        {"2.5.4.44",            "generationQualifier"},
	        {"2.5.4.45",            "x500UniqueIdentifier"},
	        {"2.5.4.46",            "dnQualifier"},
	        {"2.5.4.47",            "enhancedSearchGuide"},
	        {"2.5.4.48",            "protocolInformation"},
	        {"2.5.4.49",            "distinguishedName"},
	        {"2.5.4.50",            "uniqueMember"},
	        {"2.5.4.51",            "houseIdentifier"},
	        {"2.5.4.52",            "supportedAlgorithms"},
	        {"2.5.4.53",            "deltaRevocationList"},
	        {"2.5.4.54",            "dmdName"},
	        {"2.5.4.58",            "Attribute Certificate attribute"},
	        {"2.5.4.65",            "Pseudonym"},
	        {"2.5.8",               "X.500 defined algorithms"},
	        {"2.5.29.1",            "(old) Authority Key Identifier"},
	        {"2.5.29.2",            "(old) Primary Key Attributes"},
	        {"2.5.29.3",            "Certificate Policies"},
	        {"2.5.29.4",            "Primary Key Usage Restriction"},
	        {"2.5.29.7",            "(old) Subject Alternative Name"},
	        {"2.5.29.8",            "(old) Issuer Alternative Name"},
	        {"2.5.29.9",            "Subject Directory Attributes"},
	        {"2.5.29.10",           "(old) Basic Constraints"},
	        {"2.5.29.14",           "Subject key identifier"},
	        {"2.5.29.15",           "Key Usage"},
	        {"2.5.29.16",           "Private Key Usage Period"},
	        {"2.5.29.17",           "Subject Alternative Name"},
	        {"2.5.29.18",           "Issuer Alternative Name"},
	        {"2.5.29.19",           "Basic Constraints"},
	        {"2.5.29.20",           "CRL Number"},
	        {"2.5.29.21",           "Reason Code"},
	        {"2.5.29.22",           "(old) ExpirationData"},
	        {"2.5.29.23",           "Hold Instruction Code"},
	        {"2.5.29.24",           "Invalidity Date"},
	        {"2.5.29.25",           "(old) CRL Distribution Points"},
	        {"2.5.29.26",           "(old) Issuing Distribution Point"},
	        {"2.5.29.27",           "Delta CRL indicator"},
	        {"2.5.29.28",           "Issuing Distribution Point"},
	        {"2.5.29.29",           "Certificate Issuer"},
	        {"2.5.29.30",           "Name Constraints"},
	        {"2.5.29.31",           "CRL Distribution Points"},
	        {"2.5.29.32",           "Certificate Policies"},
	        {"2.5.29.32.0",         "Any Certificate Policy"},
	        {"2.5.29.33",           "Policy Mappings"},
	        {"2.5.29.34",           "(old) Policy Constraints "},
	        {"2.5.29.35",           "Authority Key Identifier"},
	        {"2.5.29.36",           "Policy Constraints"},
	        {"2.5.29.37",           "Extended key usage"},
	        {"2.5.29.46",           "Delta CRL Distribution Point"},
	        {"2.16.840.1.101.2.1.1.22", "Key Exchange Algorithm"},
	        {"2.16.840.1.101.3.4.2.1", "SHA256"},
	        {"2.16.840.1.101.3.4.2.2", "SHA384"},
	        {"2.16.840.1.101.3.4.2.3", "SHA512"},
	        {"2.16.840.1.113730",   "Netscape"},
	        {"2.16.840.1.113730.1", "Netscape certificate extension"},
	        {"2.16.840.1.113730.1.1","Netscape certificate type"},
	        {"2.16.840.1.113730.1.2","Netscape base url"},
	        {"2.16.840.1.113730.1.3","Netscape revocation url"},
	        {"2.16.840.1.113730.1.4","Netscape CA revocation url"},
	        {"2.16.840.1.113730.1.7","Netscape certificate renewal url"},
	        {"2.16.840.1.113730.1.8","Netscape CA policy url"},
	        {"2.16.840.1.113730.1.12","Netscape SSL server name"},
	        {"2.16.840.1.113730.1.13","Netscape comment"},
	        {"2.16.840.1.113730.2", "Netscape data type"},
	        {"2.16.840.1.113730.2.5","Netscape certificate sequence"},
	        {"2.16.840.1.113730.4.1","Netscape SGC"}
	    };
	
	/**
	 * display key for  oidDescriptions matching in {@link OidNames#getOidDescription}
	 */
	private static final String[][] oidDisplayKeys = {
		    {"0.2.262.1.10.7.52",   "ID_TXT_OID_02262110752"},        //liabilityText
	        {"0.2.262.1.10.12.0",   "ID_TXT_OID_0.2.262.1.10.12.0"},
		    {"0.4.0.1862.1.1",      "ID_TXT_OID_040186211"},
		    {"0.4.0.1862.1.2",      "ID_TXT_OID_040186212"},
		    {"2.5.4.3",             "ID_TXT_OID_2.5.4.3"},        //CommonName
	        {"2.5.4.4",             "ID_TXT_OID_2.5.4.4"},        //SurName
	        {"2.5.4.5",             "ID_TXT_OID_2.5.4.5"},        //SerialNumber   
	        {"2.5.4.6",             "ID_TXT_OID_2.5.4.6"},        //Country
	        {"2.5.4.7",             "ID_TXT_OID_2.5.4.7"},        //Locality
	        {"2.5.4.8",             "ID_TXT_OID_2.5.4.8"},        //State
	        {"2.5.4.9",             "ID_TXT_OID_2.5.4.9"},        //StreetAddress
	        {"2.5.4.10",            "ID_TXT_OID_2.5.4.10"},       //Organisation
	        {"2.5.4.11",            "ID_TXT_OID_2.5.4.11"},       //Organisational Unit
	        {"2.5.4.12",            "ID_TXT_OID_2.5.4.12"},       //Title
	        {"2.5.4.13",            "ID_TXT_OID_2.5.4.13"},       //Description
	        {"2.5.4.14",            "ID_TXT_OID_2.5.4.14"},       //searchGuide
	        {"2.5.4.15",            "ID_TXT_OID_2.5.4.15"},       //businessCategory
	        {"2.5.4.16",            "ID_TXT_OID_2.5.4.16"},       //postalAddress
	        {"2.5.4.17",            "ID_TXT_OID_2.5.4.17"},       //postalCode
	        {"2.5.4.18",            "ID_TXT_OID_2.5.4.18"},       //postOfficeBox
	        {"2.5.4.19",            "ID_TXT_OID_2.5.4.19"},       //physicalDeliveryOfficeName
	        {"2.5.4.20",            "ID_TXT_OID_2.5.4.20"},       //telephoneNumber
	        {"2.5.4.21",            "ID_TXT_OID_2.5.4.21"},       //telexNumber
	        {"2.5.4.22",            "ID_TXT_OID_2.5.4.22"},       //teletexTerminalIdentifier
	        {"2.5.4.23",            "ID_TXT_OID_2.5.4.23"},       //facsimileTelephoneNumber
	        {"2.5.4.24",            "ID_TXT_OID_2.5.4.24"},       //x121Address
	        {"2.5.4.25",            "ID_TXT_OID_2.5.4.25"},       //internationaliSDNNumber
	        {"2.5.4.26",            "ID_TXT_OID_2.5.4.26"},       //registeredAddress
	        {"2.5.4.27",            "ID_TXT_OID_2.5.4.27"},       //destinationIndicator
	        {"2.5.4.28",            "ID_TXT_OID_2.5.4.28"},       //preferredDeliveryMethod
	        {"2.5.4.29",            "ID_TXT_OID_2.5.4.29"},       //presentationAddress
	        {"2.5.4.30",            "ID_TXT_OID_2.5.4.30"},       //supportedApplicationContext
	        {"2.5.4.31",            "ID_TXT_OID_2.5.4.31"},       //member
	        {"2.5.4.32",            "ID_TXT_OID_2.5.4.32"},       //owner
	        {"2.5.4.33",            "ID_TXT_OID_2.5.4.33"},       //roleOccupant
	        {"2.5.4.34",            "ID_TXT_OID_2.5.4.34"},       //seeAlso
	        {"2.5.4.35",            "ID_TXT_OID_2.5.4.35"},       //userPassword
	        {"2.5.4.36",            "ID_TXT_OID_2.5.4.36"},       //userCertificate
	        {"2.5.4.37",            "ID_TXT_OID_2.5.4.37"},       //cACertificate
	        {"2.5.4.38",            "ID_TXT_OID_2.5.4.38"},       //AuthorityRevocationList
	        {"2.5.4.39",            "ID_TXT_OID_2.5.4.39"},       //CRL
	        {"2.5.4.40",            "ID_TXT_OID_2.5.4.40"},       //CrossCertificatePair
	        {"2.5.4.41",            "ID_TXT_OID_2.5.4.41"},       //name
	        {"2.5.4.42",            "ID_TXT_OID_2.5.4.42"},       //GivenName
	        {"2.5.4.43",            "ID_TXT_OID_2.5.4.43"},       //Initials
	        {"2.5.4.44",            "ID_TXT_OID_2.5.4.44"},       //generationQualifier
	        {"2.5.4.45",            "ID_TXT_OID_2.5.4.45"},       //x500UniqueIdentifier
	        {"2.5.4.46",            "ID_TXT_OID_2.5.4.46"},       //dnQualifier
	        {"2.5.4.47",            "ID_TXT_OID_2.5.4.47"},       //enhancedSearchGuide
	        {"2.5.4.48",            "ID_TXT_OID_2.5.4.48"},       //protocolInformation
	        {"2.5.4.49",            "ID_TXT_OID_2.5.4.49"},       //distinguishedName
	        {"2.5.4.50",            "ID_TXT_OID_2.5.4.50"},       //uniqueMember
	        {"2.5.4.51",            "ID_TXT_OID_2.5.4.51"},       //houseIdentifier
	        {"2.5.4.52",            "ID_TXT_OID_2.5.4.52"},       //supportedAlgorithms
	        {"2.5.4.53",            "ID_TXT_OID_2.5.4.53"},       //deltaRevocationList
	        {"2.5.4.54",            "ID_TXT_OID_2.5.4.54"},       //dmdName
	        {"2.5.4.58",            "ID_TXT_OID_2.5.4.58"},       //Attribute Certificate attribute
	        {"2.5.4.65",            "ID_TXT_OID_2.5.4.65"},       //Pseudonym
	        {"0.9.2342.19200300.100.1.25",    "ID_TXT_OID_0.9.2342.19200300.100.1.25"},
	        {"1.2.840.113549.1.9.1",          "ID_TXT_OID_1.2.840.113549.1.9.1"},
	        {"1.3.6.1.5.5.7.9.1",             "ID_TXT_OID_1.3.6.1.5.5.7.9.1"},
	        {"1.3.6.1.5.5.7.9.2",             "ID_TXT_OID_1.3.6.1.5.5.7.9.2"},
	        {"1.3.6.1.5.5.7.9.3",             "ID_TXT_OID_1.3.6.1.5.5.7.9.3"},
	        {"1.3.6.1.5.5.7.9.4",             "ID_TXT_OID_1.3.6.1.5.5.7.9.4"},
	        {"1.3.6.1.5.5.7.9.5",             "ID_TXT_OID_1.3.6.1.5.5.7.9.5"},
	        {"2.5.29.1",            "ID_TXT_OID_29_1"},
	        {"2.5.29.2",            "ID_TXT_OID_29_2"},
	        {"2.5.29.3",            "ID_TXT_OID_29_3"},
	        {"2.5.29.4",            "ID_TXT_OID_29_4"},
	        {"2.5.29.7",            "ID_TXT_OID_29_7"},
	        {"2.5.29.8",            "ID_TXT_OID_29_8"},
	        {"2.5.29.9",            "ID_TXT_OID_29_9"},
	        {"2.5.29.10",           "ID_TXT_OID_29_10"},
	        {"2.5.29.14",           "ID_TXT_OID_29_14"},
	        {"2.5.29.15",           "ID_TXT_OID_29_15"},
	        {"2.5.29.16",           "ID_TXT_OID_29_16"},
	        {"2.5.29.17",           "ID_TXT_OID_29_17"},
	        {"2.5.29.18",           "ID_TXT_OID_29_18"},
	        {"2.5.29.19",           "ID_TXT_OID_29_19"},
	        {"2.5.29.20",           "ID_TXT_OID_29_20"},
	        {"2.5.29.21",           "ID_TXT_OID_29_21"},
	        {"2.5.29.23",           "ID_TXT_OID_29_23"},
	        {"2.5.29.28",           "ID_TXT_OID_29_28"},
	        {"2.5.29.29",           "ID_TXT_OID_29_29"},
	        {"2.5.29.30",           "ID_TXT_OID_29_30"},
	        {"2.5.29.31",           "ID_TXT_OID_29_31"},
	        {"2.5.29.32",           "ID_TXT_OID_29_32"},
	        {"2.5.29.32.0",         "ID_TXT_OID_29_32_0"},
	        {"2.5.29.33",           "ID_TXT_OID_29_33"},
	        {"2.5.29.35",           "ID_TXT_OID_29_35"},
	        {"2.5.29.36",           "ID_TXT_OID_29_36"},
	        {"2.5.29.37",           "ID_TXT_OID_29_37"},
	        {"2.5.29.46",           "ID_TXT_OID_29_46"},
	        {"1.2.840.113549.1.7.1","ID_TXT_OID_1.2.840.113549.1.7.1"},
	        {"1.2.840.113549.1.9.3","ID_TXT_OID_1.2.840.113549.1.9.3"},
	        {"1.2.840.113549.1.9.4","ID_TXT_OID_1.2.840.113549.1.9.4"},
	        {"1.2.840.113549.1.9.5","ID_TXT_OID_1.2.840.113549.1.9.5"},
	        {"1.2.840.113549.1.9.16.2.12", "ID_TXT_OID_1.2.840.113549.1.9.16.2.12"},
	        {"1.2.840.113549.1.9.16.2.18", "ID_TXT_OID_1.2.840.113549.1.9.16.2.18"},
	        {"1.2.840.113549.1.9.16.2.47", "ID_TXT_OID_1.2.840.113549.1.9.16.2.47"},
	        {"1.3.6.1.4.1.311.21.1", "ID_TXT_OID_1.3.6.1.4.1.311.21.1"},
	        {"1.3.6.1.4.1.22883.1",    "ID_TXT_OID_1.3.6.1.4.1.22883.1"},
	        {"1.3.6.1.4.1.22883.1.1",  "ID_TXT_OID_1.3.6.1.4.1.22883.1.1"},
	        {"1.3.6.1.4.1.22883.1.2",  "ID_TXT_OID_1.3.6.1.4.1.22883.1.2"},
	        {"1.3.6.1.4.1.8301.3.5",   "ID_TXT_OID_136141830135"},
	        {"1.3.6.1.4.1.8301.3.5.1", "ID_TXT_OID_1361418301351"},
	        {"1.3.6.1.4.1.8301.3.5.2", "ID_TXT_OID_1361418301352"},
	        {"1.3.6.1.4.1.22883.2.41",        "ID_TXT_OID_13614122883241"},
	        {"1.3.6.1.4.1.22883.2.41.1",      "ID_TXT_OID_136141228832411"},
	        {"1.3.6.1.4.1.22883.2.41.2",      "ID_TXT_OID_136141228832412"},
	        {"1.3.6.1.4.1.22883.2.41.9",      "ID_TXT_OID_136141228832419"},
	        {"1.3.6.1.4.1.22883.2.49.1",      "ID_TXT_OID_136141228832491"},
	        {"1.3.6.1.4.1.22883.2.49.2",      "ID_TXT_OID_136141228832492"},
	        {"1.3.6.1.4.1.22883.2.49.9",      "ID_TXT_OID_136141228832499"},
	        {"1.3.6.1.5.5.7.1.1",   "ID_TXT_OID_136155711"},
	        {"1.3.6.1.5.5.7.3.1",   "ID_TXT_OID_136155731"},
	        {"1.3.6.1.5.5.7.3.2",   "ID_TXT_OID_136155732"},
	        {"1.3.6.1.5.5.7.3.3",   "ID_TXT_OID_136155733"},
	        {"1.3.6.1.5.5.7.3.4",   "ID_TXT_OID_136155734"},
	        {"1.3.6.1.5.5.7.3.5",   "ID_TXT_OID_136155735"},
	        {"1.3.6.1.5.5.7.3.6",   "ID_TXT_OID_136155736"},
	        {"1.3.6.1.5.5.7.3.7",   "ID_TXT_OID_136155737"},
	        {"1.3.6.1.5.5.7.3.8",   "ID_TXT_OID_136155738"},
	        {"1.3.6.1.5.5.7.3.9",   "ID_TXT_OID_136155739"},
	        {"1.3.6.1.5.5.7.48.1",  "ID_TXT_OID_1361557481"},
	        {"1.3.6.1.5.5.7.48.1.6","ID_TXT_OID_13615574816"},
	        {"1.3.6.1.5.5.7.48.2",  "ID_TXT_OID_1361557482"},
	        {"1.3.6.1.5.5.7.48.3",  "ID_TXT_OID_1361557483"},
	        {"1.3.36.8.3.12",       "ID_TXT_OID_13368312"},
	        {"1.3.36.8.3.13",       "ID_TXT_OID_13368313"},
	        {"1.3.36.8.1.1",        "ID_TXT_OID_1.3.36.8.1.1"},
	        {"1.3.36.8.3.1",        "ID_TXT_OID_1.3.36.8.3.1"},
	        {"1.3.36.8.3.2",        "ID_TXT_OID_1336832"},
	        {"1.3.36.8.3.3",        "ID_TXT_OID_1.3.36.8.3.3"},
	        {"1.3.36.8.3.8",        "ID_TXT_OID_1336838"},
	        {"1.3.36.8.3.5",        "ID_TXT_OID_1336835"},
	        {"1.3.36.8.3.15",       "ID_TXT_OID_13368315"},	        
	    };
		
	/**
	 * Alternative display keys for some OIDs.
	 */
	private static final String[][] oidDisplayKeysAlt = {
		    {"1.3.6.1.4.1.8301.3.5.1", "ID_TXT_OID_1361418301351S"},
		    {"1.3.6.1.4.1.8301.3.5.2", "ID_TXT_OID_1361418301352S"},
		    {"1.3.6.1.5.5.7.3.1",      "ID_TXT_OID_136155731S"},
		    {"1.3.6.1.5.5.7.3.2",      "ID_TXT_OID_136155732S"},
		    {"1.3.6.1.5.5.7.3.3",      "ID_TXT_OID_136155733S"},
		    {"1.3.6.1.5.5.7.3.4",      "ID_TXT_OID_136155734S"},
		    {"1.3.6.1.5.5.7.3.5",      "ID_TXT_OID_136155735S"},
		    {"1.3.6.1.5.5.7.3.6",      "ID_TXT_OID_136155736S"},
		    {"1.3.6.1.5.5.7.3.7",      "ID_TXT_OID_136155737S"},
		    {"1.3.6.1.5.5.7.3.8",      "ID_TXT_OID_136155738S"},
		    {"1.3.6.1.5.5.7.3.9",      "ID_TXT_OID_136155739S"},
		    {"1.3.6.1.5.5.7.48.1",     "ID_TXT_OID_1361557481S"},
		    {"1.3.6.1.5.5.7.48.2",     "ID_TXT_OID_1361557482S"},
		    {"1.3.6.1.5.5.7.48.3",     "ID_TXT_OID_1361557483S"},
	};
	
	/**
	 * getAlgorithmName consults these short names before getOidDescription, so they take
	 * precedence. For example, "1.2.840.10045.2.1" gives "ECDSA" rather than "Elliptic Curve
	 * PublicKey" from oidDescriptions, and "1.2.840.113549.1.1.1" gives "RSA" rather than
	 * "rsaEncryption".
	 */
	public static final String[][] algorithmNames = {
	        {"1.2.840.113549.1.1.1", "RSA"},
	        {"1.2.840.10040.4.1",   "DSA"},
	        {"1.2.840.10045.2.1",   "ECDSA"}
	    };

	/**
	 * The lookup is fetched eagerly, so constructing an instance already reloads the language
	 * resources. The first name lookup then finds them in place.
	 */
	public OidNames() {
		// Load language resources
		getLookup();
	}
	
	/**
	 * Every caller that goes through this method shares one instance, and with it one cached
	 * LanguageManager. The resources are therefore refreshed only once for all of those callers,
	 * when the instance is first built, and not again on later calls.
	 */
	public static OidNames getInstance(){
		// The instance is built on first use only. Its construction also loads the language
		// resources through getLookup.
		if(null == instance) instance = new OidNames();
		// After the first call this returns the same object every time, because instance is
		// assigned only in the line above and nothing in the shown code resets it to null.
		return instance;
	}
	
	/**
	 * This returns the cached language manager, fetching and reloading it only if it is not cached
	 * yet.
	 */
	public LanguageManager getLookup(){
		// The null check is the only guard on the fetch below. Once lookup has been assigned, no
		// shown code sets it back to null, so the branch runs at most once per instance. Since the
		// constructor already calls this method, the branch normally runs during construction and
		// is skipped by every name lookup.
		if (null==lookup) {
			// The manager is stored in the field before refresh is called on it. A second call
			// made while refresh is still running would therefore find lookup non-null and skip
			// the branch.
			lookup = LanguageManager.getInstance();
			// The reload happens only when this instance first caches the manager; later calls
			// reuse it without reloading. Each newly constructed OidNames triggers one reload of
			// its own.
			lookup.refresh();
		}
		// Every call after the first returns the same manager object without refreshing it again,
		// so getText calls from the lookup methods all go through this one cached reference.
		return lookup;
	}

	
	/**
	 * Returns the name of an attribute's oid.
	 * If no name can be found, the oid is returned.
	 * If the attribute has a display key, the localized text is returned.
	 * 
	 * @param oid
	 *            the oid the name shall be retrieved for
	 * @return the name or oid String
	 */
	public String getAttributeName(String oid) {
		// The result stays null unless some row of attributeNames matches.
		String result = null;
		// This loop has no break, so the whole table is always scanned and a later matching row
		// would overwrite an earlier one. The other lookups in this class stop at the first match
		// instead.
		for (int  index = 0; index < attributeNames.length; index++) {
			// Matching uses equalsIgnoreCase but does not trim. An oid with surrounding spaces
			// matches no row and is returned exactly as given. A null oid throws a
			// NullPointerException here.
			if (oid.equalsIgnoreCase(attributeNames[index][0])) {
				String key = attributeNames[index][1];
				// A non-null key names an entry in the language resource table.
				if (null != key) {
					// The constructor has already filled the cached lookup, so this call normally
					// just returns the cached manager without a refresh. Whatever getText gives is
					// stored unchanged. If it is null, the fallback below replaces it with the raw
					// oid.
					result = getLookup().getText(key);
				} else {
					result = getOidDescription(oid);
				}
			}
		}
		// This covers an oid that matched no row, and a lookup that yielded null. Either way the
		// untrimmed input is returned, unlike getOidDescription, which returns the trimmed form.
		if (null == result) {
			result = oid;
		}
		// The result is never null here. Either a row produced a non-null value, or the fallback
		// assigned oid, which cannot be null because a null oid already threw in the loop.
		return result;
	}

	/**
	 * Returns a short algorithm name for the OIDs listed in algorithmNames, and otherwise whatever
	 * getOidDescription gives. Worked example: "1.2.840.10040.4.3" is not in algorithmNames, so
	 * the call falls through. It is not in oidDisplayKeys either, so oidDescriptions supplies
	 * "dsa-with-SHA1". By contrast, "1.2.840.10040.4.1" stops at the first table and yields "DSA".
	 */
	public String getAlgorithmName(String oid) {
		// Surrounding spaces are removed before matching. A null oid throws a NullPointerException
		// here.
		String trimmed = oid.trim();
		// Null here means no short name was found yet. The check after the loop relies on this
		// value to decide whether to fall back.
		String name = null;
		// The length is read once before the loop. With three rows, the scan makes at most three
		// string comparisons.
		int  length = algorithmNames.length;
		// The loop walks algorithmNames in declaration order. If an OID were listed twice, only
		// its first row could ever be returned, because of the break below.
		for (int  index = 0; index < length; index++) {
			// Matching is exact and case-sensitive, and the first match ends the scan at the break
			// below.
			if (trimmed.equals(algorithmNames[index][0])) {
				// Column 1 holds the short name that is returned as is. It is not passed through
				// the language manager, so these names are never localized.
				name = algorithmNames[index][1];
				// Leaving the loop here makes the first matching row final, and it skips the
				// remaining comparisons.
				break;
			}
		}

		// Only OIDs absent from algorithmNames reach getOidDescription. Their result can then be
		// localized text, an English description, or the trimmed OID.
		if (null == name) {
			// The untrimmed oid is passed on, but getOidDescription trims it itself, so the
			// outcome is the same as for the trimmed value. Unknown OIDs therefore come back as
			// the trimmed dotted string.
			name = getOidDescription(oid);
		}

		// The value returned is either a short name from algorithmNames or exactly what
		// getOidDescription returned. No further trimming or translation happens here.
		return name;
	}
	
	/**
	 * Gets the description by an oid.
	 * The oid is looked up in oidDisplayKeys first (localized text), then in oidDescriptions.
	 * If nothing is found, the trimmed oid is returned.
	 * 
	 * @param oid
	 *            the cleartext oid
	 * @return the description of the oid
	 */
	public  String getOidDescription(String oid) {
        // A null oid throws a NullPointerException here. An empty or unknown oid matches nothing
        // and comes back trimmed, so an empty string returns an empty string.
        String trimmed = oid.trim();
        // This stays null until one of the two tables matches. After the first loop it briefly
        // holds a resource key rather than display text.
        String description = null;
        // The flag tells a display-key hit apart from the second stage. On that path description
        // holds a resource key that still has to be translated, not text to be returned.
        boolean bFound = false;
        // This local alias refers to the same static array as oidDescriptions. Assigning an array
        // reference copies no rows, so the scan below sees the table exactly as declared.
        String[][] descriptions = oidDescriptions;
        // This is the same kind of alias, for oidDisplayKeys. That table is private and is read
        // only by this method in the shown code.
        String[][] displayKeys  = oidDisplayKeys;
        // The variable length is reused. It is set here for the display-key loop and reassigned to
        // the description table's size before the second loop. Both assignments are needed because
        // the two tables have different row counts.
        int length = displayKeys.length;
        //Search for a display key
        for (int i = 0; i < length; i++) {
            // The comparison uses exact, case-sensitive equals on the trimmed value.
            // getAttributeName instead uses equalsIgnoreCase without trimming. For strings made
            // only of digits and dots, both comparisons give the same answer.
            if (trimmed.equals(displayKeys[i][0])) {
                // Column 1 is a resource key such as "ID_TXT_OID_29_15". It is not yet display
                // text, which is why the flag below routes it through getText instead of returning
                // it directly.
                description = displayKeys[i][1];
                // Setting the flag together with the break ensures that the first matching row is
                // the one used.
                bFound = true;
                // The first matching display key wins.
                break;
            }
        }
        if ( bFound == true ) { //Was found
            // The text from the language manager is returned as is. The trimmed-oid fallback below
            // is never applied to a display-key hit, so whatever getText gives for a missing
            // resource key reaches the caller.
            return getLookup().getText( description );
        }
        //Search direct equivalent
        length = descriptions.length;
        // This is the second stage, reached only when no display key matched. The first match wins
        // here too.
        for (int i = 0; i < length; i++) {
            // The match is exact against the trimmed input. For example, "1.3.14.3.2.26" matches
            // its row and yields "sha1". A prefix such as "1.3.14.3.2" matches only its own row,
            // "OIWSEC", and not a longer OID, because no partial or hierarchical matching is done.
            if (trimmed.equals(descriptions[i][0])) {
                // The English text is returned without going through the language manager, so OIDs
                // resolved here read the same in every language.
                description = descriptions[i][1];
                // Stopping at the first hit means that if an OID were ever listed twice, the
                // earlier row would be the one returned.
                break;
            }
        }
        // An OID found in neither table is returned in trimmed form, for example " 1.2.3 " becomes
        // "1.2.3". On this path the result is never null.
        if (null == description) {
            // This also covers an empty or all-space input. trim turns it into "", which matches
            // no row, so "" is returned.
            description = trimmed;
        }
        // On this path the result is either an English description from oidDescriptions or the
        // trimmed OID, and it is never null. Only the earlier display-key return depends on what
        // getText produces.
        return description;
    }//end getOidDescription

}
