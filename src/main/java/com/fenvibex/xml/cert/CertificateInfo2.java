/*
 * Holds one entry of the verification model as plain fields that readers fill through setters and
 * views read back. Many getters and setters are aliases of one field, so a value written under one
 * name shows under every other, as setCrlPresent and setRevocationCheck both drive hasCrl and
 * isRevocationCheck. Only a few results are derived: the index as text, the time-stamp count
 * parsed from its string, and the table row that toRowData builds from owner, validity, trust, key
 * size and serial. Text flags and states start with fixed texts ("false", "0", "2") rather than
 * null, and each setter stores its argument as given.
 */
package com.fenvibex.xml.cert;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;

import com.fenvibex.res.IconEntry;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.Tag;
import com.fenvibex.res.UiSettings;

/**
 * One certificate (or signer, time-stamp or algorithm entry) of the verification model, as the
 * mappers of xml.certvalidation fill it from the kernel's XML, and the row that the certificate
 * tables show for it. Several getters read one value under the names the different views use.
 */
public class CertificateInfo2 implements Tag
{
  /**
   * The key the entry is known by; getSearchKey, getKey, getCertificateId and getSignatureId all
   * return it, and toRowData puts it in the last column and uses it as the owner text of last
   * resort.
   */
  private String searchKey = null;
  private String alias = null;
  private String id = null;
  private String chainId = null;
  /**
   * chainIndex, position, subIndex, signatureIndex and signerIndex are kept as text and never
   * parsed here, unlike the int fields index and certificateIndex.
   */
  private String chainIndex = null;
  private String position = null;
  private String subIndex = null;
  private String signatureIndex = null;
  private String signerIndex = null;
  private int certificateIndex = 0;
  private String version = null;
  private String serialNumber = null;
  private String serialNumberHex = null;
  /**
   * Filled by setIssuer and setSubject and read by getIssuerMap and getSubjectMap; getIssuer and
   * getSubject return the text fields issuerName and ownerName instead.
   */
  private TreeMap<String, Vector<String>> issuer = null;
  private TreeMap<String, Vector<String>> subject = null;
  private String issuerName = null;
  private String ownerName = null;
  private Vector issuerList = null;
  private Vector subjectList = null;
  private Vector purposes = null;
  private String purpose = null;
  private String quality = null;
  /**
   * Each date has a second Default field with its own getter and setter; none of the four is
   * derived from another.
   */
  private String validFrom = null;
  private String validFromDefault = null;
  private String validUntil = null;
  private String validUntilDefault = null;
  private int pathId = 0;
  private int group = 0;
  /**
   * Text flags, not booleans: they read "false" until a setter stores another text, and no getter
   * turns them into a boolean.
   */
  private String revokedFlag = "false";
  private String warningFlag = "false";
  private String status = null;
  private String verificationTime = null;
  private boolean attributeCert = false;
  private boolean attrCerts = false;
  private boolean ocspControl = false;
  private boolean revocationCheck = false;
  private boolean selfSigned = false;
  private boolean unknown = false;
  private boolean signingCertMissing = false;
  private boolean errorState = false;
  /**
   * Separate from validState: toRowData picks the validity icon from validState and never reads
   * this flag.
   */
  private boolean invalid = false;
  private boolean digestIndexPresent = false;
  private String pattern = null;
  private String algUsageState = null;
  private String signUsageState = null;
  private String filename = null;
  private String digestAlgorithm = null;
  private String digestEncryptionAlgorithm = null;
  private String encryptedDigest = null;
  private String signatureTime = null;
  private String signatureTimeOrigin = null;
  private String signatureType = null;
  private String validSum = null;
  private String validationModel = null;
  private String validationTime = null;
  private String validationTimeOrigin = null;
  private String timeStampCount = null;
  private Vector signedAttributes = null;
  private Vector unsignedAttributes = null;
  private Vector concentrate = null;
  private Vector chainConcentrate = null;
  private Vector concentrateSummary = null;
  private Vector summaryConcentrate = null;
  private TreeMap messageDigests = null;
  private CertEntryMap signerRoles = null;
  private CertEntryMap entryMap = null;
  private ValidationList certificateChain = null;
  /**
   * A list of further entries of this same class, stored as given.
   */
  private Vector<CertificateInfo2> certificateList = null;
  private CertNode certNode = null;
  private LanguageManager messages = null;
  private String pubKeyAlgorithm = null;
  private String pubKeyItem1 = null;
  private String pubKeyItem2 = null;
  private String pubKeyItem3 = null;
  private String pubKeyItem4 = null;
  private String pubKeyItem5 = null;
  private String pubKeyItem6 = null;
  private String pubKeyItem7 = null;
  private String pubKeyItem8 = null;
  private String pubKeyItem9 = null;
  private String pubKeyItem10 = null;
  private String pubKeyItem11 = null;
  /**
   * Zero-based position kept as an int; getIndex and getIndexKey render it as text and
   * getIndexText adds one, so 2 gives "2", "2" and "3".
   */
  private int index = 0;
  /**
   * Starts at "0", so an entry whose validity was never set shows as valid in toRowData.
   */
  private String validState = "0";
  /**
   * Starts at "2" (neutral), which toRowData shows with the question-mark icon until a reader sets
   * another level.
   */
  private String trustLevel = "2";
  private String keySize = null;
  /**
   * Null until setAttributes, and then the very vector passed in, so later changes to that vector
   * show here.
   */
  private Vector<String> attributes = null;
  /**
   * Set directly as an int and independent of timeStampCount.
   */
  private int signatureCount = 0;

  /**
   * The search key that the kernel knows the entry by; null where it is set later.
   */
  public CertificateInfo2( String searchKey )
  {
    this.searchKey = searchKey;
  }

  public void setIndex( int value )
  {
    index = value;
  }

  /**
   * Same text as getIndexKey; both turn the int with String.valueOf, so index 0 gives "0".
   */
  public String getIndex()
  {
    return String.valueOf( index );
  }

  public String getIndexKey()
  {
    return String.valueOf( index );
  }

  /**
   * The index as the chooser shows it, counting from 1.
   */
  public String getIndexText()
  {
    // Example: index 0 gives "1" and index 4 gives "5"; an index of Integer.MAX_VALUE wraps to a
    // negative text.
    return String.valueOf( index + 1 );
  }

  /**
   * "0" where the certificate is valid now, "-1" where not.
   */
  public void setValidState( String value )
  {
    // Only the exact text "-1" selects the not-OK icon in toRowData; any other value, null
    // included, selects the OK icon.
    validState = value;
  }

  public String getValidState()
  {
    return validState;
  }

  /**
   * The trust level as the tables show it: "0" trusted, "1" not trusted, "2" neutral.
   */
  public void setTrustLevel( String value )
  {
    // toRowData shows "0" with the OK icon, "1" with the not-OK icon and anything else, null
    // included, with the question-mark icon; the text itself becomes the entry's label.
    trustLevel = value;
  }

  public String getTrustLevel()
  {
    return trustLevel;
  }

  /**
   * Shown as the fourth column of toRowData, a single space when null.
   */
  public void setKeySize( String value )
  {
    keySize = value;
  }

  public String getKeySize()
  {
    return keySize;
  }

  public void setAttributes( Vector<String> value )
  {
    attributes = value;
  }

  /**
   * The attribute texts of an attribute certificate; the argument is not read.
   */
  public Vector<String> getAttributes( CertificateInfo2 other )
  {
    return attributes;
  }

  public void setSignatureCount( int value )
  {
    signatureCount = value;
  }

  public int getSignatureCount()
  {
    return signatureCount;
  }

  /**
   * The number of time-stamps, 0 where the kernel sent none or no number.
   */
  public int getTimestampCount()
  {
    try
    {
      // Parses the stored text after trimming, so " 3 " gives 3; null gives 0 without parsing.
      return null == timeStampCount ? 0 : Integer.parseInt( timeStampCount.trim() );
    }
    catch( NumberFormatException err )
    {
      // Non-numeric or empty text, or a number beyond the int range such as "3000000000", lands
      // here and counts as 0.
      return 0;
    }
  }

  /**
   * The row of the certificate tables: owner, validity ("0"/"-1") and trust level as icon
   * entries, then key size, serial number and the search key (not shown).
   */
  public Object[] toRowData()
  {
    // Each call loads the icons again through UiSettings.loadIcon and builds new entries, so the
    // row is a fresh array every time.
    ImageIcon certIcon = UiSettings.loadIcon( "Zertifikat_16x16.png" );
    ImageIcon validIcon = UiSettings.loadIcon( "-1".equals( validState ) ? "NichtOK_16x16.png" : "OK_16x16.png" );
    ImageIcon trustIcon = UiSettings.loadIcon( "0".equals( trustLevel ) ? "OK_16x16.png"
        : "1".equals( trustLevel ) ? "NichtOK_16x16.png" : "Fragezeichen_16x16.png" );
    // Owner text falls back from ownerName to alias to the search key; String.valueOf turns a null
    // key into the text "null".
    String owner = null != ownerName ? ownerName : null != alias ? alias : String.valueOf( searchKey );
    // Six columns: three icon entries carrying the owner, the raw validState and the raw
    // trustLevel, then key size and serial with a single space for null, and the search key as is.
    return new Object[] { new IconEntry( certIcon, owner ), new IconEntry( validIcon, validState ),
        new IconEntry( trustIcon, trustLevel ), null == keySize ? " " : keySize,
        null == serialNumber ? " " : serialNumber, searchKey };
  }

  public String toString()
  {
    // Unlike toRowData, skips alias and goes straight from ownerName to the search key.
    return null != ownerName ? ownerName : String.valueOf( searchKey );
  }

  public String getSearchKey()
  {
    return searchKey;
  }

  /**
   * Alias of getSearchKey, as are getCertificateId and getSignatureId; setSearchKey changes what
   * all four return.
   */
  public String getKey()
  {
    return searchKey;
  }

  public String getCertificateId()
  {
    return searchKey;
  }

  public String getSignatureId()
  {
    return searchKey;
  }

  /**
   * Replaces the key given to the constructor, also in toRowData's last column.
   */
  public void setSearchKey( String value )
  {
    searchKey = value;
  }

  public String getAlias()
  {
    return alias;
  }

  /**
   * Returns alias, the same value as getAlias.
   */
  public String getCertificateName()
  {
    return alias;
  }

  /**
   * The owner text toRowData falls back on when ownerName is null.
   */
  public void setAlias( String value )
  {
    alias = value;
  }

  public String getId()
  {
    return id;
  }

  public void setId( String value )
  {
    id = value;
  }

  public String getChainId()
  {
    return chainId;
  }

  public void setChainId( String value )
  {
    chainId = value;
  }

  public String getChainIndex()
  {
    return chainIndex;
  }

  public void setChainIndex( String value )
  {
    chainIndex = value;
  }

  public String getPosition()
  {
    return position;
  }

  public void setPosition( String value )
  {
    position = value;
  }

  public String getSubIndex()
  {
    return subIndex;
  }

  public void setSubIndex( String value )
  {
    subIndex = value;
  }

  public String getSignatureIndex()
  {
    return signatureIndex;
  }

  public void setSignatureIndex( String value )
  {
    signatureIndex = value;
  }

  public String getSignerIndex()
  {
    return signerIndex;
  }

  public void setSignerIndex( String value )
  {
    signerIndex = value;
  }

  public int getCertificateIndex()
  {
    return certificateIndex;
  }

  public void setCertificateIndex( int value )
  {
    certificateIndex = value;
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

  /**
   * Reads serialNumber, as does getAttrSerial; the hex form comes only from getSerialNumberHex.
   */
  public String getSerial()
  {
    return serialNumber;
  }

  public String getAttrSerial()
  {
    return serialNumber;
  }

  /**
   * Feeds getSerialNumber, getSerial, getAttrSerial and the fifth column of toRowData, where null
   * becomes a single space.
   */
  public void setSerialNumber( String value )
  {
    serialNumber = value;
  }

  public String getSerialNumberHex()
  {
    return serialNumberHex;
  }

  public void setSerialNumberHex( String value )
  {
    serialNumberHex = value;
  }

  public TreeMap<String, Vector<String>> getIssuerMap()
  {
    return issuer;
  }

  /**
   * Stores the map read by getIssuerMap; issuerName, which getIssuer returns, stays as it was.
   */
  public void setIssuer( TreeMap<String, Vector<String>> value )
  {
    issuer = value;
  }

  public TreeMap<String, Vector<String>> getSubjectMap()
  {
    return subject;
  }

  /**
   * Stores the map read by getSubjectMap; getSubject returns ownerName, which this leaves
   * unchanged.
   */
  public void setSubject( TreeMap<String, Vector<String>> value )
  {
    subject = value;
  }

  public String getIssuerName()
  {
    return issuerName;
  }

  /**
   * Returns issuerName, the text set by setIssuerName, not the map set by setIssuer.
   */
  public String getIssuer()
  {
    return issuerName;
  }

  public void setIssuerName( String value )
  {
    issuerName = value;
  }

  public String getOwnerName()
  {
    return ownerName;
  }

  public String getOwner()
  {
    return ownerName;
  }

  /**
   * Returns ownerName like getOwner and getSubjectName, not the subject map.
   */
  public String getSubject()
  {
    return ownerName;
  }

  public String getSubjectName()
  {
    return ownerName;
  }

  /**
   * Changes what getOwnerName, getOwner, getSubject, getSubjectName, toString and toRowData's
   * first column show.
   */
  public void setOwnerName( String value )
  {
    ownerName = value;
  }

  public Vector getIssuerList()
  {
    return issuerList;
  }

  public Vector getAttrIssuerList()
  {
    return issuerList;
  }

  public void setIssuerList( Vector value )
  {
    issuerList = value;
  }

  public Vector getSubjectList()
  {
    return subjectList;
  }

  /**
   * Returns subjectList, the same vector as getSubjectList.
   */
  public Vector getHolderList()
  {
    return subjectList;
  }

  public void setSubjectList( Vector value )
  {
    subjectList = value;
  }

  public Vector getPurposes()
  {
    return purposes;
  }

  public void setPurposes( Vector value )
  {
    purposes = value;
  }

  public String getPurpose()
  {
    return purpose;
  }

  public void setPurpose( String value )
  {
    purpose = value;
  }

  public String getQuality()
  {
    return quality;
  }

  public void setQuality( String value )
  {
    quality = value;
  }

  public String getValidFrom()
  {
    return validFrom;
  }

  public void setValidFrom( String value )
  {
    validFrom = value;
  }

  public String getValidFromDefault()
  {
    return validFromDefault;
  }

  public void setValidFromDefault( String value )
  {
    validFromDefault = value;
  }

  public String getValidUntil()
  {
    return validUntil;
  }

  public void setValidUntil( String value )
  {
    validUntil = value;
  }

  public String getValidUntilDefault()
  {
    return validUntilDefault;
  }

  public void setValidUntilDefault( String value )
  {
    validUntilDefault = value;
  }

  public int getPathId()
  {
    return pathId;
  }

  public void setPathId( int value )
  {
    pathId = value;
  }

  public int getGroup()
  {
    return group;
  }

  public void setGroup( int value )
  {
    group = value;
  }

  public String getRevokedFlag()
  {
    return revokedFlag;
  }

  /**
   * Same text field as getRevokedFlag, "false" until set.
   */
  public String getRevokedState()
  {
    return revokedFlag;
  }

  public void setRevokedFlag( String value )
  {
    revokedFlag = value;
  }

  public String getWarningFlag()
  {
    return warningFlag;
  }

  public void setWarningFlag( String value )
  {
    warningFlag = value;
  }

  public String getStatus()
  {
    return status;
  }

  /**
   * A free text kept apart from validState and revokedFlag.
   */
  public void setStatus( String value )
  {
    status = value;
  }

  public String getVerificationTime()
  {
    return verificationTime;
  }

  public void setVerificationTime( String value )
  {
    verificationTime = value;
  }

  public boolean isAttributeCert()
  {
    return attributeCert;
  }

  public void setAttributeCert( boolean value )
  {
    attributeCert = value;
  }

  public boolean hasAttrCerts()
  {
    return attrCerts;
  }

  /**
   * Sets attrCerts, read by hasAttrCerts; a field apart from attributeCert of isAttributeCert.
   */
  public void setAttrCerts( boolean value )
  {
    attrCerts = value;
  }

  public boolean isOcspControl()
  {
    return ocspControl;
  }

  /**
   * Same flag as isOcspControl, written by setOcspControl and setOcspPresent alike.
   */
  public boolean hasOcsp()
  {
    return ocspControl;
  }

  public void setOcspControl( boolean value )
  {
    ocspControl = value;
  }

  public boolean isRevocationCheck()
  {
    return revocationCheck;
  }

  /**
   * Same flag as isRevocationCheck, written by setRevocationCheck and setCrlPresent alike.
   */
  public boolean hasCrl()
  {
    return revocationCheck;
  }

  public void setRevocationCheck( boolean value )
  {
    revocationCheck = value;
  }

  public boolean isSelfSigned()
  {
    return selfSigned;
  }

  public void setSelfSigned( boolean value )
  {
    selfSigned = value;
  }

  public boolean isUnknown()
  {
    return unknown;
  }

  public void setUnknown( boolean value )
  {
    unknown = value;
  }

  public boolean isSigningCertMissing()
  {
    return signingCertMissing;
  }

  public void setSigningCertMissing( boolean value )
  {
    signingCertMissing = value;
  }

  public boolean hasErrorState()
  {
    return errorState;
  }

  public void setErrorState( boolean value )
  {
    errorState = value;
  }

  public boolean isInvalid()
  {
    return invalid;
  }

  public void setInvalid( boolean value )
  {
    invalid = value;
  }

  public boolean isDigestIndexPresent()
  {
    return digestIndexPresent;
  }

  public void setDigestIndexPresent( boolean value )
  {
    digestIndexPresent = value;
  }

  public String getPattern()
  {
    return pattern;
  }

  public void setPattern( String value )
  {
    pattern = value;
  }

  public String getAlgUsageState()
  {
    return algUsageState;
  }

  public void setAlgUsageState( String value )
  {
    algUsageState = value;
  }

  public String getSignUsageState()
  {
    return signUsageState;
  }

  public void setSignUsageState( String value )
  {
    signUsageState = value;
  }

  public String getFilename()
  {
    return filename;
  }

  public void setFilename( String value )
  {
    filename = value;
  }

  public String getDigestAlgorithm()
  {
    return digestAlgorithm;
  }

  public void setDigestAlgorithm( String value )
  {
    digestAlgorithm = value;
  }

  public String getDigestEncryptionAlgorithm()
  {
    return digestEncryptionAlgorithm;
  }

  public void setDigestEncryptionAlgorithm( String value )
  {
    digestEncryptionAlgorithm = value;
  }

  public String getEncryptedDigest()
  {
    return encryptedDigest;
  }

  public void setEncryptedDigest( String value )
  {
    encryptedDigest = value;
  }

  public String getSignatureTime()
  {
    return signatureTime;
  }

  public void setSignatureTime( String value )
  {
    signatureTime = value;
  }

  /**
   * Kept beside signatureTime and set on its own; neither is derived from the other.
   */
  public String getSignatureTimeOrigin()
  {
    return signatureTimeOrigin;
  }

  public void setSignatureTimeOrigin( String value )
  {
    signatureTimeOrigin = value;
  }

  public String getSignatureType()
  {
    return signatureType;
  }

  public void setSignatureType( String value )
  {
    signatureType = value;
  }

  public String getValidSum()
  {
    return validSum;
  }

  public void setValidSum( String value )
  {
    validSum = value;
  }

  public String getValidationModel()
  {
    return validationModel;
  }

  public void setValidationModel( String value )
  {
    validationModel = value;
  }

  public String getValidationTime()
  {
    return validationTime;
  }

  public void setValidationTime( String value )
  {
    validationTime = value;
  }

  public String getValidationTimeOrigin()
  {
    return validationTimeOrigin;
  }

  public void setValidationTimeOrigin( String value )
  {
    validationTimeOrigin = value;
  }

  /**
   * The raw text as stored; getTimestampCount gives the parsed number.
   */
  public String getTimeStampCount()
  {
    return timeStampCount;
  }

  /**
   * Stores the text as given; a bad number is only noticed when getTimestampCount parses it, and
   * then it counts as 0.
   */
  public void setTimeStampCount( String value )
  {
    timeStampCount = value;
  }

  public Vector getSignedAttributes()
  {
    return signedAttributes;
  }

  public void setSignedAttributes( Vector value )
  {
    signedAttributes = value;
  }

  public Vector getUnsignedAttributes()
  {
    return unsignedAttributes;
  }

  public void setUnsignedAttributes( Vector value )
  {
    unsignedAttributes = value;
  }

  public Vector getConcentrate()
  {
    return concentrate;
  }

  /**
   * Returns concentrate, the same vector as getConcentrate.
   */
  public Vector getDetails()
  {
    return concentrate;
  }

  public void setConcentrate( Vector value )
  {
    concentrate = value;
  }

  /**
   * chainConcentrate is a third separate vector, not derived from concentrate.
   */
  public Vector getChainConcentrate()
  {
    return chainConcentrate;
  }

  public void setChainConcentrate( Vector value )
  {
    chainConcentrate = value;
  }

  /**
   * Reads concentrateSummary, a field apart from summaryConcentrate; each of the two has its own
   * setter, so they can differ.
   */
  public Vector getConcentrateSummary()
  {
    return concentrateSummary;
  }

  public void setConcentrateSummary( Vector value )
  {
    concentrateSummary = value;
  }

  public Vector getSummaryConcentrate()
  {
    return summaryConcentrate;
  }

  public void setSummaryConcentrate( Vector value )
  {
    summaryConcentrate = value;
  }

  /**
   * Same map as getMessageDigests, set by setMessageDigests.
   */
  public TreeMap getDigestMap()
  {
    return messageDigests;
  }

  public TreeMap getMessageDigests()
  {
    return messageDigests;
  }

  public void setMessageDigests( TreeMap value )
  {
    messageDigests = value;
  }

  public CertEntryMap getSignerRoles()
  {
    return signerRoles;
  }

  public void setSignerRoles( CertEntryMap value )
  {
    signerRoles = value;
  }

  /**
   * Same map as getEntryMap; signerRoles is a separate CertEntryMap.
   */
  public CertEntryMap getCertEntries()
  {
    return entryMap;
  }

  public CertEntryMap getEntryMap()
  {
    return entryMap;
  }

  public void setEntryMap( CertEntryMap value )
  {
    entryMap = value;
  }

  /**
   * Returns certificateChain, as getCertificateChain does.
   */
  public ValidationList getPathHandler()
  {
    return certificateChain;
  }

  public ValidationList getCertificateChain()
  {
    return certificateChain;
  }

  public void setCertificateChain( ValidationList value )
  {
    certificateChain = value;
  }

  public Vector<CertificateInfo2> getCertificateList()
  {
    return certificateList;
  }

  public void setCertificateList( Vector<CertificateInfo2> value )
  {
    certificateList = value;
  }

  public CertNode getCertNode()
  {
    return certNode;
  }

  /**
   * Same node as getCertNode; setCertNode and setPkcs1SignatureInfo write the one field.
   */
  public CertNode getPkcs1SignatureInfo()
  {
    return certNode;
  }

  public void setCertNode( CertNode value )
  {
    certNode = value;
  }

  public void setPkcs1SignatureInfo( CertNode value )
  {
    certNode = value;
  }

  public LanguageManager getMessages()
  {
    return messages;
  }

  public void setMessages( LanguageManager value )
  {
    messages = value;
  }

  /**
   * Writes the same field as setMessages; getMessages returns whichever was called last.
   */
  public void setLanguage( LanguageManager value )
  {
    messages = value;
  }

  public String getPubKeyAlgorithm()
  {
    return pubKeyAlgorithm;
  }

  public void setPubKeyAlgorithm( String value )
  {
    pubKeyAlgorithm = value;
  }

  public String getPubKeyItem1()
  {
    return pubKeyItem1;
  }

  public void setPubKeyItem1( String value )
  {
    pubKeyItem1 = value;
  }

  public String getPubKeyItem2()
  {
    return pubKeyItem2;
  }

  public void setPubKeyItem2( String value )
  {
    pubKeyItem2 = value;
  }

  public String getPubKeyItem3()
  {
    return pubKeyItem3;
  }

  public void setPubKeyItem3( String value )
  {
    pubKeyItem3 = value;
  }

  public String getPubKeyItem4()
  {
    return pubKeyItem4;
  }

  public void setPubKeyItem4( String value )
  {
    pubKeyItem4 = value;
  }

  public String getPubKeyItem5()
  {
    return pubKeyItem5;
  }

  public void setPubKeyItem5( String value )
  {
    pubKeyItem5 = value;
  }

  public String getPubKeyItem6()
  {
    return pubKeyItem6;
  }

  public void setPubKeyItem6( String value )
  {
    pubKeyItem6 = value;
  }

  public String getPubKeyItem7()
  {
    return pubKeyItem7;
  }

  public void setPubKeyItem7( String value )
  {
    pubKeyItem7 = value;
  }

  public String getPubKeyItem8()
  {
    return pubKeyItem8;
  }

  public void setPubKeyItem8( String value )
  {
    pubKeyItem8 = value;
  }

  public String getPubKeyItem9()
  {
    return pubKeyItem9;
  }

  public void setPubKeyItem9( String value )
  {
    pubKeyItem9 = value;
  }

  public String getPubKeyItem10()
  {
    return pubKeyItem10;
  }

  public void setPubKeyItem10( String value )
  {
    pubKeyItem10 = value;
  }

  public String getPubKeyItem11()
  {
    return pubKeyItem11;
  }

  public void setPubKeyItem11( String value )
  {
    pubKeyItem11 = value;
  }

  // ---- the validation result of the report, as xml.certvalidation's readers set it ----

  private String revocationState = null;
  /**
   * These revocation fields are apart from revokedFlag, so setting them leaves getRevokedFlag and
   * getRevokedState as they were.
   */
  private String revocationTime = null;
  private String revocationOrigin = null;
  private String revocationReason = null;
  private String revocationTimeRef = null;
  private String revocationTimeOrigin = null;
  private String timeValue = null;
  private String validatedValue = null;
  private Vector<String> trustOids = null;
  private OcspResponses ocspResponses = null;
  private DetailsRegistry detailsRegistry = null;
  private TspResponses tspResponses = null;

  /** A CRL was checked: the flag that hasCrl() reads. */
  public void setCrlPresent( boolean value )
  {
    // Writes the revocationCheck field that setRevocationCheck also writes, so whichever runs
    // later decides.
    revocationCheck = value;
  }

  /** An OCSP response was checked: the flag that hasOcsp() reads. */
  public void setOcspPresent( boolean value )
  {
    // Writes ocspControl, shared with setOcspControl; the later call decides what isOcspControl
    // and hasOcsp return.
    ocspControl = value;
  }

  public void setRevocationState( String value )
  {
    revocationState = value;
  }

  public void setRevocationTime( String value )
  {
    revocationTime = value;
  }

  public void setRevocationOrigin( String value )
  {
    revocationOrigin = value;
  }

  public void setRevocationReason( String value )
  {
    revocationReason = value;
  }

  public void setRevocationTimeRef( String value )
  {
    revocationTimeRef = value;
  }

  public void setRevocationTimeOrigin( String value )
  {
    revocationTimeOrigin = value;
  }

  public void setTimeValue( String value )
  {
    timeValue = value;
  }

  public void setValidatedValue( String value )
  {
    validatedValue = value;
  }

  /**
   * A list apart from trustLevel; storing OIDs here leaves the level and its icon in toRowData
   * unchanged.
   */
  public void setTrustOids( Vector<String> value )
  {
    trustOids = value;
  }

  public void setOcspResponses( OcspResponses value )
  {
    ocspResponses = value;
  }

  public void setDetailsRegistry( DetailsRegistry value )
  {
    detailsRegistry = value;
  }

  /**
   * Independent of timeStampCount: storing responses here does not change what getTimestampCount
   * returns.
   */
  public void setTspResponses( TspResponses value )
  {
    tspResponses = value;
  }
}
