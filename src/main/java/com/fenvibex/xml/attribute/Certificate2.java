/*
 * Holds one certificate's data as plain strings, flags, vectors and maps, written through setters
 * and read through getters, many of which are aliases that return the same field. Some views are
 * computed again on every call: the owner and issuer short names fall back from the stored short
 * name to the subject or issuer name map, validity texts are reformatted from generalized time by
 * part(), and e-mail addresses merge the subject's e-mail attribute with its alternative names.
 * parse() copies the maps' common names into the short-name fields, so it must run after
 * setSubject and setIssuer to have any effect. Nothing here synchronizes, and most vector and map
 * getters hand out the stored objects themselves, so callers share them and can change them in
 * place.
 */
package com.fenvibex.xml.attribute;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;

import com.fenvibex.res.LanguageManager;
import com.fenvibex.xml.certificate.CertificateFormatter;
import com.fenvibex.xml.certvalidation.GeneralizedTimeParser;

/**
 * One certificate as the kernel describes it in its XML answers: the values that CertDataExtractor
 * copies in (names, serial number, validity, key, extensions, trust and revocation data) and the
 * views that the dialogs read from them. Several getters read one value under the names that the
 * different dialogs use for it.
 */
public class Certificate2
{
  /**
   * The PKCS #9 emailAddress attribute, looked up in the subject and issuer name maps.
   */
  private static final String EMAIL_OID = "1.2.840.113549.1.9.1";
  /**
   * The X.520 organizationName attribute, read by getOrganizations.
   */
  private static final String ORGANIZATION_OID = "2.5.4.10";
  /**
   * The X.520 commonName attribute, which parse() copies into the short-name fields.
   */
  private static final String COMMON_NAME_OID = "2.5.4.3";

  /**
   * Written only by setKey and independent of searchKey, which holds the certificate's ids.
   */
  private String key = null;
  /**
   * Returned by getId, getCertId, getCertificateId, getCertPathId and getSearchKey, and the
   * fallback for getDescription, getBaseName and toString.
   */
  private String searchKey = null;
  private String oid = null;
  private String version = null;
  private String serialNumber = null;
  private String serialNumberHex = null;
  private String ownerSerialNumber = null;
  private String ownerSerialNumberHex = null;
  private String sigAlg = null;
  private String extSigAlg = null;
  private String extSigDigest = null;
  private String digestAlg = null;
  private String hashedMsg = null;
  private String objectTypeOid = null;
  /**
   * Maps an attribute OID to all values of that attribute in the issuer's name; first() reads
   * element 0.
   */
  private TreeMap<String, Vector<String>> issuer = null;
  /**
   * Same layout as issuer, for the subject's name; read by ownerName, getEmailAddresses and
   * getOrganizations.
   */
  private TreeMap<String, Vector<String>> subject = null;
  /**
   * Once non-null, a short name takes precedence over the name map in issuerName() and
   * ownerName().
   */
  private String issuerNameShort = null;
  private String ownerNameShort = null;
  private String name = null;
  /**
   * Returned unchanged by getIssuerNames, and by the issuer entry getters when the issuer map is
   * null or empty.
   */
  private Vector issuerNames = null;
  /**
   * Fallback for the owner entry getters, and the source of the holder line in getOrganizations
   * for an attribute certificate.
   */
  private Vector ownerIssuerNames = null;
  private Vector entityNames = null;
  /**
   * Both alternative-name vectors start empty, so the add methods and the e-mail scans never meet
   * a null vector.
   */
  private Vector<String> subjectAltNames = new Vector<String>();
  private Vector<String> issuerAltNames = new Vector<String>();
  /**
   * Stored exactly as given; each validity getter reparses and reformats it through part().
   */
  private String validFrom = null;
  private String validUntil = null;
  private TreeMap extensions = null;
  private int extensionCount = 0;
  private Vector keyUsage = null;
  private Vector extendedKeyUsage = null;
  private String keyUsageBits = null;
  private boolean digitalSignature = false;
  private boolean nonRepudiation = false;
  private String qcStatements = null;
  private String quality = null;
  private String publicKeyAlg = null;
  private String publicKeyAlgorithmIdentifier = null;
  private String publicKeyExponent = null;
  private String publicKeyModulus = null;
  private String publicKeyOrder = null;
  private String publicKeyParam5 = null;
  private String publicKeyParam6 = null;
  private String publicKeyParam7 = null;
  private String publicKeyParam8 = null;
  private String publicKeyParam9 = null;
  private String publicKeyParam10 = null;
  private String publicKeyParam11 = null;
  private String certPublicKeyAlgorithmIdentifier = null;
  private String certPublicKeyExponent = null;
  private String certPublicKeyModulus = null;
  private String certPublicKeyOrder = null;
  private String certPublicKeyParam5 = null;
  private String certPublicKeyParam6 = null;
  private String certPublicKeyParam7 = null;
  private String certPublicKeyParam8 = null;
  private String certPublicKeyParam9 = null;
  private String certPublicKeyParam10 = null;
  private String certPublicKeyParam11 = null;
  private int certType = 0;
  private String crl = null;
  private String crlEntry = null;
  private String crlExpTime = null;
  private String crlReason = null;
  /**
   * The revocation status as text, starting at "unknown"; getCrlStatus, getRevocationState,
   * getRevokedState and isRevoked all return it.
   */
  private String crlStatus = "unknown";
  /**
   * Kept as text rather than a boolean, starting at "false", like partOfChain.
   */
  private String warning = "false";
  private String filename = null;
  private String partOfChain = "false";
  private int persistency = 0;
  private int trustGroup = 0;
  private int trustLevel = 0;
  private int classState = 0;
  /**
   * Whether this certificate has attribute certificates, while attributeCertificate says whether
   * it is one; only the latter changes getOrganizations.
   */
  private boolean attrAvailable = false;
  private boolean attributeCertificate = false;
  private Vector attributeOids = null;
  private Vector<CertificateAttribute> attributes = null;
  private Vector algorithms = null;
  private String certificateFlag = null;
  private String documentId = null;
  private String pageNumber = null;
  private int position = 0;
  private CertificateChain certificateChain = null;
  private CrlList crlList = null;
  private SignatureInfo signatureInfo = null;
  private LanguageManager resources = null;

  /**
   * getIndex and getIdentifier return its decimal text, so the default 0 reads as "0".
   */
  private int index = 0;
  private String description = null;
  private String attributeIssuer = null;
  private String identity = null;
  private String groupName = null;
  private String verificationTime = null;
  private String timeValidationResult = null;
  /**
   * Null until set, unlike totalSummaryResults, which starts as an empty vector.
   */
  private Vector<String> summaryResults = null;
  private String signatureIndex = null;
  private String signatureTypeId = null;
  private String containerMessageId = null;
  private String trustId = null;
  private String tsaInfo = null;
  private String signerId = null;
  private String signerInfo = null;
  private int timestampCount = 0;
  /**
   * One of three sources that isQualified combines.
   */
  private boolean qualified = false;
  private boolean invalid = false;
  private boolean missing = false;
  private boolean caCertificateMissing = false;
  private boolean signerCertificateMissing = false;
  private boolean chainInfoIncomplete = false;
  private boolean crlChecked = false;
  private boolean ocspChecked = false;
  private boolean invalidSignature = false;

  /**
   * The search key that the kernel knows the certificate by; null where it is set later.
   */
  public Certificate2( String searchKey )
  {
    this.searchKey = searchKey;
  }

  public void setIndex( int value )
  {
    index = value;
  }

  /**
   * A text that is no decimal number leaves the index unchanged.
   */
  public void setIndex( String value )
  {
    try
    {
      // Surrounding blanks are trimmed, so " 7 " gives 7; the value must not be null, since only
      // NumberFormatException is caught.
      index = Integer.parseInt( value.trim() );
    }
    catch( NumberFormatException err )
    {
      // not a number: keep the index
    }
  }

  public String getIndex()
  {
    return String.valueOf( index );
  }

  /**
   * Validity as the kernel sends it: notBefore and notAfter.
   */
  public void setValidity( String notBefore, String notAfter )
  {
    // No parsing or checks here; an unparsable text only shows up when a validity getter reads it.
    validFrom = notBefore;
    validUntil = notAfter;
  }

  /**
   * A validity time (generalized time, e.g. "20250101120000Z") as its local date and time (0), its
   * date and time in CET (1), the offset of CET then, e.g. "UTC+1" (2), or "dd.MM.yyyy HH:mm:ss" in
   * CET (3, the validity that the callers label MEZ); a text that does not parse comes back as given
   * for 0 and 3 and as null otherwise.
   */
  private String part( String value, int pos )
  {
    // A validity that was never set yields null for every pos, including 0 and 3.
    if( null == value )
    {
      return null;
    }
    // Blank text skips the parser and is handled like text that does not parse.
    Date date = value.trim().length() > 0 ? new GeneralizedTimeParser( value.trim() ).parseDate() : null;
    if( null == date )
    {
      // The raw text, e.g. an unparsable "  " returned as "  ", serves the full date views (0 and
      // 3), while the split views (1 and 2) get null.
      return 0 == pos || 3 == pos ? value : null;
    }
    if( 2 == pos )
    {
      // getOffset at that instant includes daylight saving, so a January date gives 3600000 /
      // 3600000 = "UTC+1" and a July date gives 7200000 / 3600000 = "UTC+2"; integer division
      // drops any fractional hour.
      return "UTC+" + TimeZone.getTimeZone( "CET" ).getOffset( date.getTime() ) / 3600000;
    }
    // A new format per call, so no formatter state is shared between calls or threads; pos 0 and 1
    // use the default locale's medium date and time style.
    DateFormat format = 3 == pos ? new SimpleDateFormat( "dd.MM.yyyy HH:mm:ss" )
        : DateFormat.getDateTimeInstance( DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault() );
    // Only pos 0 uses the local zone; pos 1 and 3 use CET, so an instant at 12:00 UTC on 1 January
    // formats for pos 3 as "01.01.2025 13:00:00".
    format.setTimeZone( 0 == pos ? TimeZone.getDefault() : TimeZone.getTimeZone( "CET" ) );
    return format.format( date );
  }

  /**
   * The start of validity in the local zone; unlike the time and zone getters, it returns
   * unparsable text unchanged.
   */
  public String getValidFromDate()
  {
    return part( validFrom, 0 );
  }

  public String getValidFromTime()
  {
    // The start of validity in CET, or null when the text does not parse.
    return part( validFrom, 1 );
  }

  public String getValidFromTimeZone()
  {
    // The CET offset at the start of validity, e.g. "UTC+1".
    return part( validFrom, 2 );
  }

  public String getValidUntilDate()
  {
    // The end of validity in the local zone, with the same fallbacks as getValidFromDate.
    return part( validUntil, 0 );
  }

  public String getValidUntilTime()
  {
    return part( validUntil, 1 );
  }

  public String getValidUntilTimeZone()
  {
    return part( validUntil, 2 );
  }

  public void addSubjectAltName( String value )
  {
    // Duplicates are kept. Entries must be non-null: getEmailAddresses, getIssuerEmail and the
    // alternative-name getters read them without a null check.
    subjectAltNames.add( value );
  }

  public void addIssuerAltName( String value )
  {
    issuerAltNames.add( value );
  }

  /**
   * The first value of an OID in a name map, or null.
   */
  private static String first( TreeMap<String, Vector<String>> names, String oid )
  {
    // A null map, a missing OID and an empty value vector all give null.
    if( null == names || null == names.get( oid ) || names.get( oid ).isEmpty() )
    {
      return null;
    }
    return names.get( oid ).elementAt( 0 );
  }

  /**
   * The short name of the owner: as the kernel sent it, else the common name (or, without one, the
   * organizational unit or first value) of the subject.
   */
  private String ownerName()
  {
    // A stored short name wins even when it is empty; a missing or empty subject map returns the
    // stored value, which may be null.
    if( null != ownerNameShort || null == subject || subject.isEmpty() )
    {
      return ownerNameShort;
    }
    // Nothing is cached, so each call builds a formatter and derives the name again.
    return new CertificateFormatter().getShortName( subject );
  }

  private String issuerName()
  {
    if( null != issuerNameShort || null == issuer || issuer.isEmpty() )
    {
      return issuerNameShort;
    }
    return new CertificateFormatter().getShortName( issuer );
  }

  /**
   * A name as the detail views show it: the short name, then all values of the name as indented
   * lines; without a name map, the names the kernel sent.
   */
  private static Vector namePair( TreeMap<String, Vector<String>> names, String shortName, Vector sent )
  {
    // With no map the vector the kernel sent is returned as is, which may be null.
    if( null == names || names.isEmpty() )
    {
      return sent;
    }
    // Always two elements: the short name, which may be null, and the formatter's text of all map
    // entries.
    Vector<String> pair = new Vector<String>();
    pair.add( shortName );
    pair.add( new CertificateFormatter().formatMapEntries( names ) );
    return pair;
  }

  /**
   * The e-mail addresses of the subject: those of its name, then those of its alternative names
   * (entries such as "rfc822Name: a@b.de" or a plain address).
   */
  public Vector<String> getEmailAddresses()
  {
    Vector<String> result = new Vector<String>();
    // Subject e-mail values come first, in their stored order; duplicates among them are kept.
    if( null != subject && null != subject.get( EMAIL_OID ) )
    {
      result.addAll( subject.get( EMAIL_OID ) );
    }
    for( String alt : subjectAltNames )
    {
      String value = alt.substring( alt.indexOf( ':' ) + 1 ).trim();
      // Requires an "@" after the first character, so "dNSName: host" and "@x" are skipped; the
      // contains check drops addresses already taken from the subject.
      if( value.indexOf( '@' ) > 0 && !result.contains( value ) )
      {
        result.add( value );
      }
    }
    return result;
  }

  public String getOwnerEmail()
  {
    Vector<String> mails = getEmailAddresses();
    // The first address, so the subject's e-mail attribute wins over alternative names.
    return mails.isEmpty() ? null : mails.elementAt( 0 );
  }

  public String getIssuerEmail()
  {
    // Alternative names are scanned only when the issuer name has no e-mail attribute; the first
    // entry with an "@" after its first character wins.
    String mail = first( issuer, EMAIL_OID );
    if( null == mail )
    {
      for( String alt : issuerAltNames )
      {
        String value = alt.substring( alt.indexOf( ':' ) + 1 ).trim();
        if( value.indexOf( '@' ) > 0 )
        {
          return value;
        }
      }
    }
    return mail;
  }

  /**
   * The subject's organizations; of an attribute certificate its holder, as the attribute
   * certificate chooser's details read it: the short name, then the names.
   */
  public Vector<String> getOrganizations()
  {
    Vector<String> result = new Vector<String>();
    // For an attribute certificate the result has two elements; String.valueOf turns a null first
    // element into "null".
    if( attributeCertificate && null != ownerIssuerNames && !ownerIssuerNames.isEmpty() )
    {
      result.add( ownerName() );
      result.add( String.valueOf( ownerIssuerNames.firstElement() ) );
      return result;
    }
    // Otherwise the subject's organization values, or an empty vector when there are none.
    if( null != subject && null != subject.get( ORGANIZATION_OID ) )
    {
      result.addAll( subject.get( ORGANIZATION_OID ) );
    }
    return result;
  }

  /**
   * The issuer names; the argument is not read.
   */
  public Vector<String> getIssuerNames( Certificate2 other )
  {
    return issuerNames;
  }

  /**
   * A file name without extension made from the owner's name (or the search key): characters that
   * a file name can't hold become "_".
   */
  public String getBaseName()
  {
    // Precedence: owner short name, then name, then search key, then "certificate".
    String base = null != ownerName() ? ownerName() : null != name ? name : searchKey;
    if( null == base )
    {
      base = "certificate";
    }
    // Backslash, slash, colon, star, question mark, quote, angle brackets and pipe become "_",
    // then outer blanks are trimmed, so "A/B: C " becomes "A_B_ C".
    return base.replaceAll( "[\\\\/:*?\"<>|]", "_" ).trim();
  }

  public String getFileBaseName()
  {
    return getBaseName();
  }

  /**
   * Takes the texts and fills the short names from the name maps where the kernel sent none.
   */
  public void parse( LanguageManager texts )
  {
    // The same field that setResources and setTexts write.
    resources = texts;
    if( null == ownerNameShort )
    {
      // Fills only a missing short name; after this ownerName() returns the common name instead of
      // the formatter's short name, and a subject without a common name leaves the field null so
      // the formatter still runs.
      ownerNameShort = first( subject, COMMON_NAME_OID );
    }
    if( null == issuerNameShort )
    {
      issuerNameShort = first( issuer, COMMON_NAME_OID );
    }
  }

  /** The description set for the certificate, else its search key (the chooser's key column). */
  public String getDescription()
  {
    // The description wins; without one the search key is returned, which may be null.
    return null != description ? description : searchKey;
  }

  public void setDescription( String value )
  {
    description = value;
  }

  public String getAttributeIssuer()
  {
    return attributeIssuer;
  }

  public void setAttributeIssuer( String value )
  {
    attributeIssuer = value;
  }

  public String getBaseCertificateId()
  {
    // The owner serial number, also returned by getOwnerSerialNumber and
    // getBaseCertificateSerialNumber.
    return ownerSerialNumber;
  }

  public String getIdentity()
  {
    return identity;
  }

  public void setIdentity( String value )
  {
    identity = value;
  }

  /**
   * The text key of the trust group, as the tables translate it.
   */
  public String getGroupName()
  {
    if( null != groupName )
    {
      return groupName;
    }
    // E.g. trust group 2 gives "ID_TXT_CERT_GROUP_2" unless a group name was set.
    return "ID_TXT_CERT_GROUP_" + trustGroup;
  }

  public void setGroupName( String value )
  {
    groupName = value;
  }

  public String getAttributeCertificateText()
  {
    // Null when there are no attributes and also when every description is null.
    if( null == attributes || attributes.isEmpty() )
    {
      return null;
    }
    StringBuffer text = new StringBuffer();
    for( CertificateAttribute attribute : attributes )
    {
      String value = attribute.getDescription();
      if( null != value )
      {
        // Descriptions are joined with no separator, so "A" and "B" give "AB".
        text.append( value );
      }
    }
    return text.length() > 0 ? text.toString() : null;
  }

  public String getVerificationTime()
  {
    return verificationTime;
  }

  public void setVerificationTime( String value )
  {
    verificationTime = value;
  }

  public String getTimeValidationResult()
  {
    return timeValidationResult;
  }

  public void setTimeValidationResult( String value )
  {
    timeValidationResult = value;
  }

  public Vector<String> getSummaryResults()
  {
    return summaryResults;
  }

  public Vector<String> getTotalSummaryResults()
  {
    // Starts as an empty vector; returns null only after setTotalSummaryResults(null).
    return totalSummaryResults;
  }

  public void setSummaryResults( Vector<String> value )
  {
    // Stored without copying, so later changes to the caller's vector show here.
    summaryResults = value;
  }

  public String getSignatureIndex()
  {
    return signatureIndex;
  }

  public void setSignatureIndex( String value )
  {
    signatureIndex = value;
  }

  public String getSignatureTypeId()
  {
    return signatureTypeId;
  }

  public void setSignatureTypeId( String value )
  {
    signatureTypeId = value;
  }

  public String getContainerMessageId()
  {
    return containerMessageId;
  }

  public void setContainerMessageId( String value )
  {
    containerMessageId = value;
  }

  public String getTrustId()
  {
    return trustId;
  }

  public void setTrustId( String value )
  {
    trustId = value;
  }

  public String getTsaInfo()
  {
    return tsaInfo;
  }

  public void setTsaInfo( String value )
  {
    tsaInfo = value;
  }

  public String getSignerId()
  {
    return signerId;
  }

  public void setSignerId( String value )
  {
    signerId = value;
  }

  public String getSignerInfo()
  {
    return signerInfo;
  }

  public void setSignerInfo( String value )
  {
    signerInfo = value;
  }

  public int getTimestampCount()
  {
    return timestampCount;
  }

  public void setTimestampCount( int value )
  {
    timestampCount = value;
  }

  /**
   * Qualified where the kernel marked the quality so or the certificate holds QC statements.
   */
  public boolean isQualified()
  {
    // Any of three sources suffices: the flag, a quality starting with "qualified" in any case (so
    // "Qualified" counts, "advanced" does not), or any non-null QC statements text, even an empty
    // one.
    return qualified || ( null != quality && quality.toLowerCase().startsWith( "qualified" ) ) || null != qcStatements;
  }

  public void setQualified( boolean value )
  {
    qualified = value;
  }

  public boolean isInvalid()
  {
    return invalid;
  }

  public void setInvalid( boolean value )
  {
    invalid = value;
  }

  public boolean isMissing()
  {
    return missing;
  }

  public void setMissing( boolean value )
  {
    missing = value;
  }

  public boolean isCaCertificateMissing()
  {
    return caCertificateMissing;
  }

  public void setCaCertificateMissing( boolean value )
  {
    caCertificateMissing = value;
  }

  public boolean isSignerCertificateMissing()
  {
    return signerCertificateMissing;
  }

  public void setSignerCertificateMissing( boolean value )
  {
    signerCertificateMissing = value;
  }

  public boolean isCertificateChainInfoIncomplete()
  {
    return chainInfoIncomplete;
  }

  public void setCertificateChainInfoIncomplete( boolean value )
  {
    chainInfoIncomplete = value;
  }

  public boolean isCrlChecked()
  {
    return crlChecked;
  }

  public void setCrlChecked( boolean value )
  {
    crlChecked = value;
  }

  public boolean isOcspChecked()
  {
    return ocspChecked;
  }

  public void setOcspChecked( boolean value )
  {
    ocspChecked = value;
  }

  public boolean hasCrl()
  {
    // True once the CRL was checked, or whenever CRL text is present even if unchecked.
    return crlChecked || null != crl;
  }

  public boolean hasOcsp()
  {
    // The same flag that isOcspChecked returns.
    return ocspChecked;
  }

  public boolean hasCertificateChain()
  {
    // Only tests that a chain object was set, not what it holds.
    return null != certificateChain;
  }

  public boolean hasInvalidSignature()
  {
    return invalidSignature;
  }

  public void setInvalidSignature( boolean value )
  {
    invalidSignature = value;
  }

  /**
   * The trust quality that the kernel's trust info names ("qualified", "advanced", "accredited").
   */
  public String getTrustQuality()
  {
    return quality;
  }

  public boolean hasNonRepudiation()
  {
    // The same flag that isNonRepudiation returns.
    return nonRepudiation;
  }

  /**
   * The names the owner logs in with: the e-mail addresses.
   */
  public Vector<String> getLoginNames()
  {
    // A new vector each call, built by getEmailAddresses.
    return getEmailAddresses();
  }

  /**
   * The id the kernel fetches the certification path by: the search key.
   */
  public String getCertPathId()
  {
    return searchKey;
  }

  public String toString()
  {
    // The owner short name, else the search key; with both null the text is "null".
    return null != ownerName() ? ownerName() : String.valueOf( searchKey );
  }

  public String getKey()
  {
    return key;
  }

  public void setKey( String value )
  {
    key = value;
  }

  public String getSearchKey()
  {
    return searchKey;
  }

  public String getCertId()
  {
    return searchKey;
  }

  public String getCertificateId()
  {
    return searchKey;
  }

  /** The index in the kernel's list, which names the OCSP response as GET_OCSP_INFO index=N does (export_OCSP). */
  public String getIdentifier()
  {
    // The decimal index text, unlike getId, which returns the search key.
    return getIndex();
  }

  public String getId()
  {
    return searchKey;
  }

  public void setSearchKey( String value )
  {
    // Changes every id getter at once, and the fallbacks of getDescription, getBaseName and
    // toString.
    searchKey = value;
  }

  public String getOid()
  {
    return oid;
  }

  public void setOid( String value )
  {
    oid = value;
  }

  public String getVersion()
  {
    return version;
  }

  public void setVersion( String value )
  {
    version = value;
  }

  public String getSerialNumber()
  {
    return serialNumber;
  }

  public String getSerialNumberString()
  {
    // The same decimal text as getSerialNumber.
    return serialNumber;
  }

  public void setSerialNumber( String value )
  {
    serialNumber = value;
  }

  public String getSerialNumberHex()
  {
    return serialNumberHex;
  }

  public String getEncodedSerialNumber()
  {
    // The hex form, the same as getSerialNumberHex.
    return serialNumberHex;
  }

  public void setSerialNumberHex( String value )
  {
    serialNumberHex = value;
  }

  public String getOwnerSerialNumber()
  {
    return ownerSerialNumber;
  }

  public String getBaseCertificateSerialNumber()
  {
    return ownerSerialNumber;
  }

  public void setOwnerSerialNumber( String value )
  {
    ownerSerialNumber = value;
  }

  public String getOwnerSerialNumberHex()
  {
    return ownerSerialNumberHex;
  }

  public void setOwnerSerialNumberHex( String value )
  {
    ownerSerialNumberHex = value;
  }

  public String getSigAlg()
  {
    return sigAlg;
  }

  public void setSigAlg( String value )
  {
    sigAlg = value;
  }

  public String getExtSigAlg()
  {
    return extSigAlg;
  }

  public void setExtSigAlg( String value )
  {
    extSigAlg = value;
  }

  public String getExtSigDigest()
  {
    return extSigDigest;
  }

  public void setExtSigDigest( String value )
  {
    extSigDigest = value;
  }

  public String getDigestAlg()
  {
    return digestAlg;
  }

  public void setDigestAlg( String value )
  {
    digestAlg = value;
  }

  public String getHashedMsg()
  {
    return hashedMsg;
  }

  public void setHashedMsg( String value )
  {
    hashedMsg = value;
  }

  public String getObjectTypeOid()
  {
    return objectTypeOid;
  }

  public void setObjectTypeOid( String value )
  {
    objectTypeOid = value;
  }

  public TreeMap<String, Vector<String>> getIssuerMap()
  {
    // The stored map itself; changes made through it show in issuerName() when no short name is
    // stored.
    return issuer;
  }

  public void setIssuer( TreeMap<String, Vector<String>> value )
  {
    // A map set after parse() does not refresh a short name that parse() already filled.
    issuer = value;
  }

  public TreeMap<String, Vector<String>> getSubjectMap()
  {
    return subject;
  }

  public void setSubject( TreeMap<String, Vector<String>> value )
  {
    // As with setIssuer, a short name that parse() already filled stays.
    subject = value;
  }

  public String getIssuer()
  {
    // The issuer's short name, not its map; getIssuerMap returns the map.
    return issuerName();
  }

  public String getIssuerName()
  {
    return issuerName();
  }

  public void setIssuerNameShort( String value )
  {
    issuerNameShort = value;
  }

  public String getOwner()
  {
    return ownerName();
  }

  public String getOwnerName()
  {
    return ownerName();
  }

  public String getSubject()
  {
    // getSubject and getSubjectDn both return the owner short name, not the full name map.
    return ownerName();
  }

  public String getSubjectDn()
  {
    return ownerName();
  }

  public String getSignerName()
  {
    return ownerName();
  }

  public void setOwnerNameShort( String value )
  {
    ownerNameShort = value;
  }

  /** The name set for the certificate (an attribute certificate's holder), else its owner's short name. */
  public String getName()
  {
    // A set name wins over the derived owner name; getAlias returns it without that fallback.
    return null != name ? name : ownerName();
  }

  public String getDisplayName()
  {
    return getName();
  }

  public String getAlias()
  {
    return name;
  }

  public void setName( String value )
  {
    name = value;
  }

  public Vector getIssuerNames()
  {
    return issuerNames;
  }

  public Vector getIssuerEntries()
  {
    // getIssuerEntries, getIssuerAttributes and getVisualIssuer build the same pair.
    return namePair( issuer, issuerName(), issuerNames );
  }

  public Vector getIssuerAttributes()
  {
    return namePair( issuer, issuerName(), issuerNames );
  }

  public Vector getVisualIssuer()
  {
    return namePair( issuer, issuerName(), issuerNames );
  }

  public void setIssuerNames( Vector value )
  {
    issuerNames = value;
  }

  /** The owner's e-mail addresses (the E-Mail column of the chooser's directory and file rows). */
  public Vector getSubjectNames()
  {
    // A fresh vector of e-mail addresses, not the owner's name entries.
    return getEmailAddresses();
  }

  public Vector getOwnerEntries()
  {
    // getOwnerEntries, getSubjectAttributes and getVisualSubject build the same pair.
    return namePair( subject, ownerName(), ownerIssuerNames );
  }

  public Vector getSubjectAttributes()
  {
    return namePair( subject, ownerName(), ownerIssuerNames );
  }

  public Vector getVisualSubject()
  {
    return namePair( subject, ownerName(), ownerIssuerNames );
  }

  /** The owner's e-mail addresses (the chooser's E-Mail column). */
  public Vector getNames()
  {
    return getEmailAddresses();
  }

  public void setOwnerIssuerNames( Vector value )
  {
    ownerIssuerNames = value;
  }

  public Vector getEntityNames()
  {
    return entityNames;
  }

  public Vector getAttributeIssuerNames()
  {
    // The same vector as getEntityNames.
    return entityNames;
  }

  public void setEntityNames( Vector value )
  {
    entityNames = value;
  }

  public Vector<String> getSubjectAltNames()
  {
    // The stored vector; adding to it has the same effect as addSubjectAltName.
    return subjectAltNames;
  }

  public String getOwnerAlternative()
  {
    return subjectAltNames.isEmpty() ? null : subjectAltNames.firstElement();
  }

  public Vector<String> getIssuerAltNames()
  {
    return issuerAltNames;
  }

  public String getIssuerAlternative()
  {
    return issuerAltNames.isEmpty() ? null : issuerAltNames.firstElement();
  }

  public String getValidFrom()
  {
    // The "dd.MM.yyyy HH:mm:ss" CET form; unparsable text comes back unchanged.
    return part( validFrom, 3 );
  }

  public String getValidUntil()
  {
    return part( validUntil, 3 );
  }

  public TreeMap getExtensions()
  {
    // extensionCount is set on its own and is not derived from this map's size.
    return extensions;
  }

  public void setExtensions( TreeMap value )
  {
    extensions = value;
  }

  public int getExtensionCount()
  {
    return extensionCount;
  }

  public void setExtensionCount( int value )
  {
    extensionCount = value;
  }

  public Vector getKeyUsage()
  {
    // getKeyUsage, getKeyUsages, getKeyPurposes and getGeneralPurposes return the same vector.
    return keyUsage;
  }

  public Vector getKeyUsages()
  {
    return keyUsage;
  }

  public Vector getKeyPurposes()
  {
    return keyUsage;
  }

  public Vector getGeneralPurposes()
  {
    return keyUsage;
  }

  public void setKeyUsage( Vector value )
  {
    keyUsage = value;
  }

  public Vector getExtendedKeyUsage()
  {
    // All four extended key usage getters return the same vector.
    return extendedKeyUsage;
  }

  public Vector getExtendedKeyUsages()
  {
    return extendedKeyUsage;
  }

  public Vector getExtendedKeyPurposes()
  {
    return extendedKeyUsage;
  }

  public Vector getExtendedPurposes()
  {
    return extendedKeyUsage;
  }

  public void setExtendedKeyUsage( Vector value )
  {
    extendedKeyUsage = value;
  }

  public String getKeyUsageBits()
  {
    // Stored as text; digitalSignature and nonRepudiation are set separately and not derived from
    // it.
    return keyUsageBits;
  }

  public void setKeyUsageBits( String value )
  {
    keyUsageBits = value;
  }

  public boolean isDigitalSignature()
  {
    return digitalSignature;
  }

  public void setDigitalSignature( boolean value )
  {
    digitalSignature = value;
  }

  public boolean isNonRepudiation()
  {
    return nonRepudiation;
  }

  public void setNonRepudiation( boolean value )
  {
    nonRepudiation = value;
  }

  public String getQcStatements()
  {
    return qcStatements;
  }

  public String getCertificateQuality()
  {
    // Returns the QC statements text; getQuality and getTrustQuality return the quality field
    // instead.
    return qcStatements;
  }

  public void setQcStatements( String value )
  {
    qcStatements = value;
  }

  public String getQuality()
  {
    return quality;
  }

  public void setQuality( String value )
  {
    // Read by isQualified and returned by getQuality and getTrustQuality.
    quality = value;
  }

  public String getPublicKeyAlg()
  {
    return publicKeyAlg;
  }

  public void setPublicKeyAlg( String value )
  {
    publicKeyAlg = value;
  }

  public String getPublicKeyAlgorithmIdentifier()
  {
    return publicKeyAlgorithmIdentifier;
  }

  public void setPublicKeyAlgorithmIdentifier( String value )
  {
    publicKeyAlgorithmIdentifier = value;
  }

  public String getPublicKeyExponent()
  {
    return publicKeyExponent;
  }

  public void setPublicKeyExponent( String value )
  {
    publicKeyExponent = value;
  }

  public String getPublicKeyModulus()
  {
    return publicKeyModulus;
  }

  public void setPublicKeyModulus( String value )
  {
    publicKeyModulus = value;
  }

  public String getPublicKeyOrder()
  {
    return publicKeyOrder;
  }

  public void setPublicKeyOrder( String value )
  {
    publicKeyOrder = value;
  }

  public String getPublicKeyParam5()
  {
    return publicKeyParam5;
  }

  public void setPublicKeyParam5( String value )
  {
    publicKeyParam5 = value;
  }

  public String getPublicKeyParam6()
  {
    return publicKeyParam6;
  }

  public void setPublicKeyParam6( String value )
  {
    publicKeyParam6 = value;
  }

  public String getPublicKeyParam7()
  {
    return publicKeyParam7;
  }

  public void setPublicKeyParam7( String value )
  {
    publicKeyParam7 = value;
  }

  public String getPublicKeyParam8()
  {
    return publicKeyParam8;
  }

  public void setPublicKeyParam8( String value )
  {
    publicKeyParam8 = value;
  }

  public String getPublicKeyParam9()
  {
    return publicKeyParam9;
  }

  public void setPublicKeyParam9( String value )
  {
    publicKeyParam9 = value;
  }

  public String getPublicKeyParam10()
  {
    return publicKeyParam10;
  }

  public void setPublicKeyParam10( String value )
  {
    publicKeyParam10 = value;
  }

  public String getPublicKeyParam11()
  {
    return publicKeyParam11;
  }

  public void setPublicKeyParam11( String value )
  {
    publicKeyParam11 = value;
  }

  public String getCertPublicKeyAlgorithmIdentifier()
  {
    return certPublicKeyAlgorithmIdentifier;
  }

  public void setCertPublicKeyAlgorithmIdentifier( String value )
  {
    certPublicKeyAlgorithmIdentifier = value;
  }

  public String getCertPublicKeyExponent()
  {
    return certPublicKeyExponent;
  }

  public void setCertPublicKeyExponent( String value )
  {
    certPublicKeyExponent = value;
  }

  public String getCertPublicKeyModulus()
  {
    return certPublicKeyModulus;
  }

  public void setCertPublicKeyModulus( String value )
  {
    certPublicKeyModulus = value;
  }

  public String getCertPublicKeyOrder()
  {
    return certPublicKeyOrder;
  }

  public void setCertPublicKeyOrder( String value )
  {
    certPublicKeyOrder = value;
  }

  public String getCertPublicKeyParam5()
  {
    return certPublicKeyParam5;
  }

  public void setCertPublicKeyParam5( String value )
  {
    certPublicKeyParam5 = value;
  }

  public String getCertPublicKeyParam6()
  {
    return certPublicKeyParam6;
  }

  public void setCertPublicKeyParam6( String value )
  {
    certPublicKeyParam6 = value;
  }

  public String getCertPublicKeyParam7()
  {
    return certPublicKeyParam7;
  }

  public void setCertPublicKeyParam7( String value )
  {
    certPublicKeyParam7 = value;
  }

  public String getCertPublicKeyParam8()
  {
    return certPublicKeyParam8;
  }

  public void setCertPublicKeyParam8( String value )
  {
    certPublicKeyParam8 = value;
  }

  public String getCertPublicKeyParam9()
  {
    return certPublicKeyParam9;
  }

  public void setCertPublicKeyParam9( String value )
  {
    certPublicKeyParam9 = value;
  }

  public String getCertPublicKeyParam10()
  {
    return certPublicKeyParam10;
  }

  public void setCertPublicKeyParam10( String value )
  {
    certPublicKeyParam10 = value;
  }

  public String getCertPublicKeyParam11()
  {
    return certPublicKeyParam11;
  }

  public void setCertPublicKeyParam11( String value )
  {
    certPublicKeyParam11 = value;
  }

  public int getCertType()
  {
    return certType;
  }

  public void setCertType( int value )
  {
    certType = value;
  }

  public String getCrl()
  {
    return crl;
  }

  public void setCrl( String value )
  {
    crl = value;
  }

  public String getCrlEntry()
  {
    return crlEntry;
  }

  public void setCrlEntry( String value )
  {
    crlEntry = value;
  }

  public String getCrlExpTime()
  {
    return crlExpTime;
  }

  public String getCrlTime()
  {
    // The same value as getCrlExpTime.
    return crlExpTime;
  }

  public void setCrlExpTime( String value )
  {
    crlExpTime = value;
  }

  public String getCrlReason()
  {
    return crlReason;
  }

  public String getRevocationReasonCode()
  {
    // getCrlReason, getRevocationReasonCode and getRevocationReasonKey all return the same text.
    return crlReason;
  }

  public String getRevocationReasonKey()
  {
    return crlReason;
  }

  public void setCrlReason( String value )
  {
    crlReason = value;
  }

  public String getCrlStatus()
  {
    return crlStatus;
  }

  public String getRevocationState()
  {
    return crlStatus;
  }

  public String getRevokedState()
  {
    return crlStatus;
  }

  public String isRevoked()
  {
    // Returns the status text, "unknown" by default, not a boolean.
    return crlStatus;
  }

  public void setCrlStatus( String value )
  {
    crlStatus = value;
  }

  public String isWarning()
  {
    // The warning as text, "false" by default.
    return warning;
  }

  public void setWarning( String value )
  {
    warning = value;
  }

  public String getFileName()
  {
    // getFileName and getFilePath return the same value that setFilename stores.
    return filename;
  }

  public String getFilePath()
  {
    return filename;
  }

  public void setFilename( String value )
  {
    filename = value;
  }

  public String getPartOfChain()
  {
    // Text, "false" by default.
    return partOfChain;
  }

  public void setPartOfChain( String value )
  {
    partOfChain = value;
  }

  public int getPersistency()
  {
    return persistency;
  }

  public void setPersistency( int value )
  {
    persistency = value;
  }

  public int getTrustGroup()
  {
    return trustGroup;
  }

  public int getGroup()
  {
    // The same value as getTrustGroup, which also builds the default group text key.
    return trustGroup;
  }

  public void setTrustGroup( int value )
  {
    trustGroup = value;
  }

  public int getTrustLevel()
  {
    return trustLevel;
  }

  public void setTrustLevel( int value )
  {
    trustLevel = value;
  }

  public int getClassState()
  {
    return classState;
  }

  public void setClassState( int value )
  {
    classState = value;
  }

  public boolean hasAttributeCertificate()
  {
    // hasAttributeCertificate, hasAttributeCertificates and containsAttributeCertificate read the
    // same flag.
    return attrAvailable;
  }

  public boolean hasAttributeCertificates()
  {
    return attrAvailable;
  }

  public boolean containsAttributeCertificate()
  {
    return attrAvailable;
  }

  public void setAttrAvailable( boolean value )
  {
    attrAvailable = value;
  }

  public boolean isAttributeCertificate()
  {
    return attributeCertificate;
  }

  public void setAttributeCertificate( boolean value )
  {
    // Switches getOrganizations to the holder view when ownerIssuerNames has entries.
    attributeCertificate = value;
  }

  public Vector getAttributeOids()
  {
    return attributeOids;
  }

  /**
   * The same vector as getAttributeOids.
   */
  public Vector getTrustedOids()
  {
    return attributeOids;
  }

  public void setAttributeOids( Vector value )
  {
    attributeOids = value;
  }

  public Vector<CertificateAttribute> getAttributes()
  {
    return attributes;
  }

  public void setAttributes( Vector<CertificateAttribute> value )
  {
    // Read by getAttributeCertificateText, which joins the descriptions.
    attributes = value;
  }

  public Vector getAlgorithms()
  {
    return algorithms;
  }

  public void setAlgorithms( Vector value )
  {
    algorithms = value;
  }

  public String getCertificateFlag()
  {
    return certificateFlag;
  }

  public void setCertificateFlag( String value )
  {
    certificateFlag = value;
  }

  public String getDocumentId()
  {
    return documentId;
  }

  public void setDocumentId( String value )
  {
    documentId = value;
  }

  public String getPageNumber()
  {
    return pageNumber;
  }

  public void setPageNumber( String value )
  {
    pageNumber = value;
  }

  public int getPosition()
  {
    return position;
  }

  public void setPosition( int value )
  {
    position = value;
  }

  public CertificateChain getCertificateChain()
  {
    return certificateChain;
  }

  /**
   * The same chain as getCertificateChain; hasCertificateChain tests it for null.
   */
  public CertificateChain getChain()
  {
    return certificateChain;
  }

  public void setCertificateChain( CertificateChain value )
  {
    certificateChain = value;
  }

  public CrlList getCrlList()
  {
    return crlList;
  }

  public void setCrlList( CrlList value )
  {
    crlList = value;
  }

  public SignatureInfo getSignatureInfo()
  {
    return signatureInfo;
  }

  public void setSignatureInfo( SignatureInfo value )
  {
    signatureInfo = value;
  }

  public LanguageManager getResources()
  {
    // Set by parse, setResources or setTexts; null until one of them runs.
    return resources;
  }

  public void setResources( LanguageManager value )
  {
    resources = value;
  }

  public void setTexts( LanguageManager value )
  {
    resources = value;
  }

  // The signer's attribute certificates, as the sign request reads them (gui.details.RequestData).
  private CertificateStore attributeData = null;

  public CertificateStore getAttributeData()
  {
    // Null until setAttributeData is called.
    return attributeData;
  }

  public void setAttributeData( CertificateStore value )
  {
    attributeData = value;
  }

  // ---- a signer of a verification result (XmlParser type 2), as the verification dialog reads it --

  private String trustLevelName = null;
  /**
   * Starts empty so getTotalSummaryResults never returns null unless null is set.
   */
  private Vector<String> totalSummaryResults = new Vector<String>();
  /**
   * These objects are created with the certificate and have no setters; callers fill the instances
   * that the getters return.
   */
  private XmlDocument ocspResponseData = new XmlDocument();
  private TreeMap<String, HashDetails> hashDetails = new TreeMap<String, HashDetails>();
  private Vector<Object[]> detailsRows = new Vector<Object[]>();
  private TimestampHandler timestampHandler = new TimestampHandler();

  /** The trust level the verification reports for this certificate: trusted, neutral, untrusted. */
  public String getTrustLevelName()
  {
    // A text level, separate from the numeric trustLevel.
    return trustLevelName;
  }

  public void setTrustLevelName( String value )
  {
    trustLevelName = value;
  }

  /** The summary codes of the whole verification (all signers), beside the signer's own. */
  public void setTotalSummaryResults( Vector<String> value )
  {
    totalSummaryResults = value;
  }

  /** The OCSP responses checked for this certificate, by key. */
  public XmlDocument getOcspResponseData()
  {
    // Always the same instance, created with the certificate.
    return ocspResponseData;
  }

  /** The signer's message digests, keyed in their order. */
  public TreeMap<String, HashDetails> getHashDetails()
  {
    // The live map; a TreeMap keeps its entries sorted by key.
    return hashDetails;
  }

  /** The rows (label key, value) of the signature's details tab. */
  public Vector<Object[]> getDetailsRows()
  {
    // The live vector; rows added by callers stay in insertion order.
    return detailsRows;
  }

  /** The signature's time stamps. */
  public TimestampHandler getTimestampHandler()
  {
    return timestampHandler;
  }

  public TimestampHandler getTspParser()
  {
    // The same handler as getTimestampHandler.
    return timestampHandler;
  }
}
