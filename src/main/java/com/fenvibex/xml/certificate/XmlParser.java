/*
 * Reads one kernel XML answer into the model objects that the constructor's mode selects, and
 * exposes them through getters. parse resets the error text, then dispatches on the mode. Answers
 * with their own root element (CRLs, responders, time stamps, OCSP, verification results, one
 * certificate) are read and returned from the first switch. All other modes parse a Certificates
 * root and fill groups and store, chain, collection or attributes. Time stamps and OCSP responses
 * are added to the timestamps and document fields, keyed by their count, so repeated calls
 * accumulate. readSigner and readCertificateInfo temporarily point those fields at a signer's or
 * certificate's own holder, so the nested readers fill that holder, then restore them.
 */
package com.fenvibex.xml.certificate;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import com.fenvibex.jaxb.JaxbService;
import com.fenvibex.jaxb.gen.Algorithm;
import com.fenvibex.jaxb.gen.Certificate;
import com.fenvibex.jaxb.gen.Certificates;
import com.fenvibex.jaxb.gen.OID;
import com.fenvibex.logging.Log;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateChain;
import com.fenvibex.xml.attribute.CertificateCollection;
import com.fenvibex.xml.attribute.CertificateGroups;
import com.fenvibex.xml.attribute.CertificateStore;
import com.fenvibex.xml.attribute.CrlList;
import com.fenvibex.xml.attribute.ResponderCollection;
import com.fenvibex.xml.attribute.ResponderInfo;
import com.fenvibex.xml.attribute.TimestampHandler;
import com.fenvibex.xml.attribute.TimestampInfo;
import com.fenvibex.jaxb.gen.BasicOCSPResponse;
import com.fenvibex.jaxb.gen.CertID;
import com.fenvibex.jaxb.gen.CertStatus;
import com.fenvibex.jaxb.gen.OCSPResponse;
import com.fenvibex.jaxb.gen.ResponseData;
import com.fenvibex.jaxb.gen.SingleResponse;
import com.fenvibex.xml.attribute.OcspResponseView;
import com.fenvibex.xml.attribute.XmlConstants;
import com.fenvibex.xml.attribute.XmlDocument;
import com.fenvibex.jaxb.gen.PKIStatusInfo;
import com.fenvibex.jaxb.gen.TSTInfo;
import com.fenvibex.jaxb.gen.TimeStampResp;
import com.fenvibex.jaxb.gen.TimeStampToken;

/**
 * Reads a kernel answer (XML) into the certificate model: the type given at construction picks
 * what the answer holds, with the type codes of the verification model's reader
 * (xml.certvalidation.XmlDataReader): 0 the certificate store (groups), 1 a certificate chain,
 * 5 CRLs, 8 a certificate list, 10 time-stamp responders, 12 algorithms, 13 one certificate;
 * 2 a signature verification result (the signers, getSignatureInfo).
 */
public class XmlParser
{
  /**
   * Type codes passed to the constructor. Codes 2, 3, 4 and 14 are declared further down, next to
   * their readers.
   */
  public static final int TYPE_CERTIFICATES = 0;
  public static final int TYPE_CHAIN = 1;
  public static final int TYPE_CRLS = 5;
  public static final int TYPE_LIST = 8;
  public static final int TYPE_TSP = 10;
  public static final int TYPE_ALGORITHMS = 12;
  public static final int TYPE_CERTIFICATE = 13;

  /**
   * Stays -1 only until the constructor stores the caller's code.
   */
  private int mode = -1;
  private CertificateChain chain = null;
  private CertificateCollection collection = null;
  private CertificateGroups groups = null;
  private CertificateStore store = null;
  private CrlList crlList = null;
  private ResponderCollection responders = null;
  private Certificate2 certificate = null;
  /**
   * Set only by the Certificates-root modes, and only when the answer carries a Filename element.
   */
  private String fileName = null;
  /**
   * Null after a successful parse. Each parse call clears it first.
   */
  private String error = null;

  /**
   * Only the model objects of the chosen mode are created, so the getters of other modes return
   * null. Codes 2, 3, 4, 12 and 14 create nothing here. Their holders are made at field
   * declaration, in readSignatures, or in readAttributeCertificates; parseAlgorithms needs no
   * mode.
   */
  public XmlParser( int mode )
  {
    this.mode = mode;
    switch( mode )
    {
      case TYPE_CERTIFICATES:
        groups = new CertificateGroups();
        store = new CertificateStore();
        break;
      case TYPE_CHAIN:
        chain = new CertificateChain();
        break;
      case TYPE_CRLS:
        crlList = new CrlList();
        break;
      case TYPE_LIST:
        collection = new CertificateCollection();
        break;
      case TYPE_CERTIFICATE:
        // An empty certificate that the TYPE_CERTIFICATE branch of parse fills through
        // readCertificate.
        certificate = new Certificate2( null );
        break;
      case TYPE_TSP:
        responders = new ResponderCollection();
        break;
      default:
        break;
    }
  }

  /**
   * Parses the answer; an empty or unreadable answer leaves the model empty and sets the error
   * text.
   */
  public void parse( String xml )
  {
    // Cleared so that a failure from an earlier call on the same parser is not reported again.
    error = null;
    // A null or whitespace-only answer sets "no data" and leaves every model object as it was.
    if( null == xml || xml.trim().length() == 0 )
    {
      error = "no data";
      return;
    }
    JaxbService jaxb = JaxbService.getInstance();
    // One extractor serves every branch of this call, including the nested time-stamp reads.
    CertDataExtractor extractor = new CertDataExtractor();
    switch( mode )
    {
      case TYPE_CRLS:
        // The list created for TYPE_CRLS is passed on. An unreadable answer is only logged by
        // CrlListReader and does not set the error text.
        parse( xml, crlList );
        return;
      case TYPE_TSP:
        extractor.readTSPResponders( jaxb.parseTSPResponders( xml ), responders );
        return;
      case TYPE_TIMESTAMPS:
        // Each call adds one TimestampInfo to the shared handler, so parsing two answers gives
        // entries "0" and "1".
        readTimestamps( jaxb.parseTimeStampResp( xml ), extractor );
        return;
      case TYPE_OCSP:
        // Each call adds one OcspResponseView to document, keyed by the count before the add.
        readOcspResponse( jaxb.parseOCSPResponse( xml ) );
        return;
      case TYPE_SIGNATURES:
        // Handled apart from the rest because its JAXB call can throw JAXBException, which
        // readSignatures turns into the error text.
        readSignatures( xml, extractor );
        return;
      case TYPE_CERTIFICATE:
      {
        Certificate cert = jaxb.parseCertificate( xml );
        if( null == cert )
        {
          error = "certificate not readable";
          return;
        }
        extractor.readCertificate( cert, certificate );
        return;
      }
      default:
        break;
    }
    // Every mode not handled above reaches this point. Modes without a branch in the second
    // switch, code 12 among them, end at its default with an "unknown type" error after the answer
    // is parsed.
    Certificates certificates = jaxb.parseCertificates( xml );
    if( null == certificates )
    {
      error = "certificates not readable";
      Log.error( "XmlParser: " + error );
      return;
    }
    if( null != certificates.getFilename() )
    {
      fileName = certificates.getFilename().getVal();
    }
    switch( mode )
    {
      case TYPE_CERTIFICATES:
        // The groups are filled first; then every certificate of every group is copied into the
        // flat store under the key it has in its group.
        extractor.processCertMgrDataList( certificates.getCertMgrData(), groups );
        for( Map.Entry<String, CertificateCollection> group : groups.getCollections().entrySet() )
        {
          for( Map.Entry<String, Certificate2> entry : group.getValue().getCertificates().entrySet() )
          {
            store.put( entry.getKey(), entry.getValue() );
          }
        }
        break;
      case TYPE_CHAIN:
        // CertMgrData entries are preferred. The plain Certificate elements build the chain only
        // when there are no CertMgrData entries.
        if( !certificates.getCertMgrData().isEmpty() )
        {
          extractor.fillCertMgrDataList( certificates.getCertMgrData(), chain );
        }
        else
        {
          extractor.fillCertificatePath( certificates.getCertificate(), chain );
        }
        break;
      case TYPE_LIST:
        extractor.processCertificates( certificates, collection );
        break;
      case TYPE_ATTRIBUTES:
        // readAttributeCertificates replaces collection and store with new objects, so this mode
        // needs nothing from the constructor.
        readAttributeCertificates( certificates, extractor );
        break;
      default:
        error = "unknown type " + mode;
        break;
    }
  }

  /**
   * Parses CRLs into the given list.
   */
  public void parse( String xml, CrlList list )
  {
    // A null list is ignored without setting the error text.
    if( null == list )
    {
      return;
    }
    new CrlListReader().read( JaxbService.getInstance().parseCRLs( xml ), list );
  }

  /**
   * The algorithm OIDs of an algorithm answer, trimmed, in their order; empty where there are
   * none.
   */
  public Vector<String> parseAlgorithms( String xml )
  {
    // Independent of the mode, so any parser can read an algorithm answer. Entries whose val is
    // null or blank are skipped.
    Vector<String> oids = new Vector<String>();
    Algorithm algorithm = JaxbService.getInstance().parseAlgorithm( xml );
    if( null != algorithm && null != algorithm.getOID() )
    {
      for( Iterator<OID> it = algorithm.getOID().iterator(); it.hasNext(); )
      {
        OID oid = it.next();
        if( null != oid && null != oid.getVal() && oid.getVal().trim().length() > 0 )
        {
          oids.add( oid.getVal().trim() );
        }
      }
    }
    return oids;
  }

  /**
   * getCertificateChain, getResult and getChain return the same object, which is null unless the
   * mode is TYPE_CHAIN.
   */
  public CertificateChain getCertificateChain()
  {
    return chain;
  }

  public CertificateChain getResult()
  {
    return chain;
  }

  public CertificateChain getChain()
  {
    return chain;
  }

  /**
   * The three collection getters return the same object. It exists for TYPE_LIST, and after an
   * attributes parse.
   */
  public CertificateCollection getContainer()
  {
    return collection;
  }

  public CertificateCollection getRoot()
  {
    return collection;
  }

  public CertificateCollection getRequest()
  {
    return collection;
  }

  /**
   * Holds the flattened groups in TYPE_CERTIFICATES mode and the attribute certificates in
   * TYPE_ATTRIBUTES mode; null otherwise.
   */
  public CertificateStore getAttributes()
  {
    return store;
  }

  public CertificateGroups getGroups()
  {
    return groups;
  }

  /**
   * Null unless the parser was built with TYPE_TSP.
   */
  public TreeMap<String, ResponderInfo> getResponders()
  {
    return null == responders ? null : responders.getResponders();
  }

  /**
   * getCrlList and getList return the same list, which is null unless the mode is TYPE_CRLS.
   */
  public CrlList getCrlList()
  {
    return crlList;
  }

  public CrlList getList()
  {
    return crlList;
  }

  public Certificate2 getCertificate()
  {
    return certificate;
  }

  public String getFileName()
  {
    return fileName;
  }

  public String getError()
  {
    return error;
  }

  // ---- time stamps (TSP): the kernel's TimeStampResp answer (type 4) -------------------------

  public static final int TYPE_TIMESTAMPS = 4;

  /**
   * Created with the parser, so it exists in every mode. readSigner swaps it for a signer's own
   * handler while reading that signer's time stamps.
   */
  private TimestampHandler timestamps = new TimestampHandler();

  public TimestampHandler getTimestampHandler()
  {
    return timestamps;
  }

  /**
   * Reads a time-stamp response into one TimestampInfo of the handler: the PKI status, the
   * TSTInfo values, and the token's signed data with its certificates.
   */
  private void readTimestamps( TimeStampResp response, CertDataExtractor extractor )
  {
    // A null response sets the error text and adds nothing to the handler.
    if( null == response )
    {
      error = "time stamp not readable";
      Log.error( "XmlParser: " + error );
      return;
    }
    CertValueConverter values = new CertValueConverter();
    TimestampInfo info = new TimestampInfo();
    PKIStatusInfo status = response.getPKIStatusInfo();
    if( null != status )
    {
      try
      {
        // Parsing and reprinting normalises the status, so " 0 " becomes "0". A null or
        // non-numeric status throws inside the try, is only logged, and leaves the status unset.
        info.setStatus( String.valueOf( Integer.parseInt( status.getPKIStatus().trim() ) ) );
      }
      catch( RuntimeException e )
      {
        Log.error( "XmlParser: PKIStatus " + status.getPKIStatus() );
      }
      // The failure info is copied, trimmed, only when hasText accepts it.
      if( values.hasText( status.getPKIFailureInfo() ) )
      {
        info.setFailInfo( status.getPKIFailureInfo().trim() );
      }
    }
    TSTInfo tst = response.getTSTInfo();
    if( null != tst )
    {
      // Each TSTInfo child is optional, and an absent child leaves the matching TimestampInfo
      // value null.
      info.setVersion( null == tst.getVersion() ? null : values.extractVersion( tst.getVersion() ) );
      info.setPolicyTsa( null == tst.getPolicy() ? null : values.extractPolicyOid( tst.getPolicy() ) );
      if( null != tst.getMsgImpr() )
      {
        info.setHashAlgorithm( values.extractMsgImprHashAlg( tst.getMsgImpr() ) );
        info.setMessageDigest( values.extractMsgImprHashedMsg( tst.getMsgImpr() ) );
      }
      info.setSerialNumber( null == tst.getSerialNumber() ? null : values.extractSerialNumberValue( tst.getSerialNumber() ) );
      info.setPrimarySerialNumber( null == tst.getSerNumbHex() ? null : values.extractSerNumbHex( tst.getSerNumbHex() ) );
      if( null != tst.getGenTime() && values.hasText( tst.getGenTime().getVal() ) )
      {
        info.setCreationInfo( tst.getGenTime().getVal() );
      }
      // An absent Ordering element counts as not ordered.
      info.setOrdering( null != tst.getOrdering() && values.isOrdered( tst.getOrdering() ) );
      info.setNonce( null == tst.getNonce() ? null : values.extractNonce( tst.getNonce() ) );
      if( null != tst.getTSA() && null != tst.getTSA().getGName() )
      {
        // The TSA's name value and its alternative form both come from the same GName.
        info.setTsa( values.extractGNameValue( tst.getTSA().getGName() ) );
        info.setTsaAlias( values.extractGNameAlt( tst.getTSA().getGName() ) );
      }
    }
    // A SignedData is attached even when the token has none, so readers of the info get an empty
    // object rather than null.
    com.fenvibex.xml.attribute.SignedData signed = new com.fenvibex.xml.attribute.SignedData();
    info.setSignedData( signed );
    TimeStampToken token = response.getTimeStampToken();
    if( null != token && null != token.getSignedData() )
    {
      com.fenvibex.jaxb.gen.SignedData data = token.getSignedData();
      signed.setVersion( null == data.getVersion() ? null : values.extractVersion( data.getVersion() ) );
      if( null != data.getDigestAlgs() && null != data.getDigestAlgs().getOID() )
      {
        Vector<String> algorithms = new Vector<String>();
        // A single digest OID is read. It is stored both as a one-element list on the signed data
        // and as the info's digest algorithm.
        algorithms.add( data.getDigestAlgs().getOID().getVal() );
        signed.setDigestAlgorithms( algorithms );
        info.setDigestAlgorithm( data.getDigestAlgs().getOID().getVal() );
      }
      if( null != data.getContentInfo() && null != data.getContentInfo().getOID() )
      {
        signed.setContentType( data.getContentInfo().getOID().getVal() );
      }
      // The signer list is set even when empty, so it is never null after a read.
      Vector<com.fenvibex.xml.attribute.SignerInfo> signers = new Vector<com.fenvibex.xml.attribute.SignerInfo>();
      if( null != data.getSignerInfos() )
      {
        for( com.fenvibex.jaxb.gen.SignerInfo signer : data.getSignerInfos().getSignerInfo() )
        {
          com.fenvibex.xml.attribute.SignerInfo entry = new com.fenvibex.xml.attribute.SignerInfo();
          entry.setVersion( null == signer.getVersion() ? null : values.extractVersion( signer.getVersion() ) );
          entry.setSerialNumber( null == signer.getSerNumb() ? null : values.getValue( signer.getSerNumb() ) );
          entry.setIssuerCertificates( null == signer.getIssuer() ? null : values.getIssuer( signer.getIssuer() ) );
          entry.setDigestAlgorithm( null == signer.getDigestAlg() ? null : signer.getDigestAlg().getVal() );
          signers.add( entry );
        }
      }
      signed.setSignerInfos( signers );
      if( null != data.getCertificates() )
      {
        // The token's certificates are read into a temporary collection and copied in its
        // iteration order into three views of the same objects: a store and a map by key, and a
        // plain list.
        CertificateCollection certificates = new CertificateCollection();
        extractor.processCertificates( data.getCertificates(), certificates );
        CertificateStore store = new CertificateStore();
        TreeMap<String, Certificate2> map = new TreeMap<String, Certificate2>();
        Vector<Certificate2> list = new Vector<Certificate2>();
        for( Map.Entry<String, Certificate2> entry : certificates.getCertificates().entrySet() )
        {
          store.put( entry.getKey(), entry.getValue() );
          map.put( entry.getKey(), entry.getValue() );
          list.add( entry.getValue() );
        }
        signed.setCertificates( list );
        info.setCertificateStore( store );
        info.setCertificateMap( map );
      }
    }
    // The index is the count before the add, and the key is its decimal text, so the first entry
    // is "0". Because the map sorts keys as strings, "10" sorts before "2".
    TreeMap<String, TimestampInfo> read = timestamps.getTimestamps();
    info.setIndex( read.size() );
    read.put( String.valueOf( read.size() ), info );
  }

  // ---- OCSP responses: the kernel's OCSPResponse answer (type 3) -----------------------------

  public static final int TYPE_OCSP = 3;

  /**
   * Created with the parser. readCertificateInfo swaps it for a certificate's own document while
   * reading that certificate's OCSP responses.
   */
  private XmlDocument document = new XmlDocument();

  /** The OCSP responses read (type 3), by key. */
  public XmlDocument getDocument()
  {
    return document;
  }

  /** The certificates of a certificate list (type 8) as a document, by key. */
  public XmlDocument getRootDocument()
  {
    // A new document on each call, wrapping the certificate map of the type-8 collection. It is
    // empty when there is no collection.
    XmlDocument root = new XmlDocument();
    if( null != collection )
    {
      root.setResponseMap( collection.getCertificates() );
    }
    return root;
  }

  /**
   * Reads an OCSP response into one OcspResponseView of the document: status, type, signature,
   * responder, production time and the single responses (keys of XmlConstants).
   */
  private void readOcspResponse( OCSPResponse response )
  {
    // A null response sets the error text and adds no view.
    if( null == response )
    {
      error = "OCSP response not readable";
      Log.error( "XmlParser: " + error );
      return;
    }
    CertValueConverter values = new CertValueConverter();
    OcspResponseView view = new OcspResponseView();
    if( null != response.getRespStatus() )
    {
      view.setResponseStatus( response.getRespStatus().getVal() );
    }
    if( null != response.getAttrOID() )
    {
      view.setResponseType( response.getAttrOID().getVal() );
    }
    BasicOCSPResponse basic = response.getBasicOCSPResponse();
    // Keyed "single_response0", "single_response1" and so on. As string keys, "single_response10"
    // sorts before "single_response2".
    TreeMap singleResponses = new TreeMap();
    // Taken from the first single response only, because every branch of the test yields a
    // non-null key. It stays null when there are no single responses.
    String statusKey = null;
    if( null != basic )
    {
      view.setSignAlgorithm( null == basic.getExtSigAlg() ? null : values.extractExtSigAlg( basic.getExtSigAlg() ) );
      view.setSignature( null == basic.getExtSigDigest() ? null : values.extractExtSigDigest( basic.getExtSigDigest() ) );
      ResponseData data = basic.getResponseData();
      if( null != data )
      {
        view.setVersion( null == data.getVersion() ? null : values.extractVersion( data.getVersion() ) );
        if( null != data.getResponderID() )
        {
          if( null != data.getResponderID().getDName() )
          {
            view.setResponseMap( values.extractDNameMap( data.getResponderID().getDName() ) );
          }
          if( null != data.getResponderID().getKeyHash() )
          {
            view.setResponderKeyHash( values.extractKeyHash( data.getResponderID().getKeyHash() ) );
          }
        }
        if( null != data.getProducedAt() )
        {
          view.setProducedTime( values.extractProducedAt( data.getProducedAt() ) );
        }
        if( null != data.getResponses() )
        {
          int count = 0;
          for( SingleResponse single : data.getResponses().getSingleResponse() )
          {
            TreeMap items = readSingleResponse( single, values );
            if( null == statusKey )
            {
              // Revocation data is tested before isGood, so a response carrying both counts as
              // revoked (status 1). isGood alone gives status 0, and neither gives status 2.
              statusKey = items.containsKey( XmlConstants.revokeTimeKey ) || items.containsKey( XmlConstants.revokeReasonKey )
                  ? "ID_TXT_OCSP_CERT_STATUS_1"
                  : items.containsKey( XmlConstants.isGoodKey ) ? "ID_TXT_OCSP_CERT_STATUS_0" : "ID_TXT_OCSP_CERT_STATUS_2";
            }
            singleResponses.put( "single_response" + count++, items );
          }
        }
      }
    }
    // the responder's certificates of the response, the signer first (OcspActionListener shows it)
    CertificateCollection certificates = new CertificateCollection();
    if( null != basic && null != basic.getCertificates() )
    {
      // A new extractor is used here because this method has no extractor parameter.
      new CertDataExtractor().processCertificates( basic.getCertificates(), certificates );
    }
    // The responder certificates in the collection's order, or an empty vector when the response
    // has no basic part or no certificates.
    view.setNameHashes( new Vector( certificates.getCertificates().values() ) );
    view.setOcspCertStatusKey( statusKey );
    view.setExtensions( singleResponses );
    // The key is the count before the put, so the views are "0", "1" and so on, in call order.
    document.getResponseMap().put( String.valueOf( document.getResponseMap().size() ), view );
  }

  /**
   * Every field goes through putText, so a blank or absent value leaves its key out of the map;
   * the status test in readOcspResponse relies on that absence.
   */
  private TreeMap readSingleResponse( SingleResponse single, CertValueConverter values )
  {
    TreeMap items = new TreeMap();
    CertID id = single.getCertID();
    if( null != id )
    {
      putText( items, XmlConstants.hashAlgKey, values.extractHashAlg( id.getHashAlg() ) );
      putText( items, XmlConstants.issrNameHashKey, values.extractIssuerNameHash( id.getIssrNameHash() ) );
      putText( items, XmlConstants.issrKeyHashKey, values.extractIssuerKeyHash( id.getIssrKeyHash() ) );
      putText( items, XmlConstants.serialNumKey, values.extractSerNumb( id.getSerNumb() ) );
      putText( items, XmlConstants.serialNumHexKey, values.extractSerNumbHex( id.getSerNumbHex() ) );
    }
    CertStatus status = single.getCertStatus();
    if( null != status )
    {
      // isGood is stored only when its val attribute is present and non-blank.
      putText( items, XmlConstants.isGoodKey, null == status.getIsGood() ? null : status.getIsGood().getVal() );
      if( null != status.getRevokInfo() )
      {
        putText( items, XmlConstants.revokeTimeKey, values.extractExpTime( status.getRevokInfo().getExpTime() ) );
        putText( items, XmlConstants.revokeReasonKey, values.extractReason( status.getRevokInfo().getReason() ) );
      }
    }
    putText( items, XmlConstants.thisUpdateKey, values.extractThisUpdate( single.getThisUpdate() ) );
    putText( items, XmlConstants.nextUpdateKey, values.extractNextUpdate( single.getNextUpdate() ) );
    // Extensions are added under one key, and only when at least one was extracted.
    TreeMap extensions = values.extractExtensions( single.getExts() );
    if( null != extensions && !extensions.isEmpty() )
    {
      items.put( XmlConstants.certExtsKey, extensions );
    }
    return items;
  }

  /**
   * Trims before storing, so " abc " is stored as "abc", while null or "  " leaves the map
   * unchanged.
   */
  private static void putText( TreeMap items, String key, String value )
  {
    if( null != value && value.trim().length() > 0 )
    {
      items.put( key, value.trim() );
    }
  }

  // ---- attribute certificates: the kernel's answer to GET_CERT_ATTRIBUTES (type 14) -----------

  public static final int TYPE_ATTRIBUTES = 14;

  /**
   * Reads the AttrData entries of the answer into the attribute store (getAttributes), keyed
   * "0", "1", ... in their order.
   */
  private void readAttributeCertificates( Certificates certificates, CertDataExtractor extractor )
  {
    // A new collection and a new store on every call, so a second attribute parse replaces the
    // first result rather than adding to it.
    collection = new CertificateCollection();
    store = new CertificateStore();
    extractor.processCertificates( certificates, collection );
    for( Map.Entry<String, Certificate2> entry : collection.getCertificates().entrySet() )
    {
      store.put( entry.getKey(), entry.getValue() );
    }
  }

  // ---- signature verification results: the kernel's answer to VERIFY (type 2) ---------------

  public static final int TYPE_SIGNATURES = 2;

  /**
   * Null until a type-2 parse gets past the JAXB step. It stays null when that step throws.
   */
  private CertificateStore signatures = null;

  /**
   * The signers of a verification result (type 2), keyed "0", "1", ... in their order; each is the
   * signer's certificate with its chain, OCSP responses, digests, signature and time stamps.
   */
  public CertificateStore getSignatureInfo()
  {
    return signatures;
  }

  private void readSignatures( String xml, CertDataExtractor extractor )
  {
    com.fenvibex.jaxb.gen.SignatureVerificationResult result = null;
    try
    {
      result = JaxbService.getInstance().parseVerificationResult( xml );
    }
    catch( javax.xml.bind.JAXBException e )
    {
      // The linked exception's message is preferred when there is one; otherwise the exception's
      // own message, with a null message giving "null".
      error = null == e.getLinkedException() ? String.valueOf( e.getMessage() ) : e.getLinkedException().getMessage();
      Log.error( "XmlParser: " + error );
      return;
    }
    // Created before the null checks, so a result without signer infos gives an empty store, not
    // null.
    signatures = new CertificateStore();
    if( null == result || null == result.getSignerInfos() )
    {
      return;
    }
    // the protocol's time, the signing time of a signer whose report gives none of its own
    String signingTime = null;
    // The protocol time is taken only when the whole chain of elements down to the time reference
    // is present.
    if( null != result.getSignatureInfo() && null != result.getSignatureInfo().getProtocolCreationInfo()
        && null != result.getSignatureInfo().getProtocolCreationInfo().getTimeReferenceInfo()
        && null != result.getSignatureInfo().getProtocolCreationInfo().getTimeReferenceInfo().getTimeReference() )
    {
      signingTime = signingTime( result.getSignatureInfo().getProtocolCreationInfo().getTimeReferenceInfo().getTimeReference().getZtime() );
    }
    // One summary vector is built once, and the same object is given to every signer.
    Vector<String> total = values( null == result.getConcentrateSummary() ? null : result.getConcentrateSummary().getValue() );
    int index = 0;
    // Null entries are skipped without using up an index, so the keys stay contiguous from "0".
    for( com.fenvibex.jaxb.gen.P72SignerInfo info : result.getSignerInfos().getP72SignerInfo() )
    {
      if( null != info )
      {
        Certificate2 signer = readSigner( info, extractor );
        // readSigner sets the signer info only from the signer's own time reference; this branch
        // fills in the protocol time only when that is absent.
        if( null == signer.getSignerInfo() )
        {
          signer.setSignerInfo( signingTime );
        }
        signer.setTotalSummaryResults( total );
        signatures.put( String.valueOf( index++ ), signer );
      }
    }
  }

  /**
   * One signer: its certificate is the first of its chain (missing where the chain is empty); a
   * signer without a validation result is invalid.
   */
  private Certificate2 readSigner( com.fenvibex.jaxb.gen.P72SignerInfo info, CertDataExtractor extractor )
  {
    com.fenvibex.jaxb.gen.P72SignerInfoValidationResult validation = info.getP72SignerInfoValidationResult();
    com.fenvibex.jaxb.gen.SignerRoleValidationResult role = null == validation ? null : validation.getSignerRoleValidationResult();
    Vector<Certificate2> path = new Vector<Certificate2>();
    // Chain certificates keep their report order, and each gets its position as its index, so the
    // first certificate (the signer's) has index 0.
    if( null != role && null != role.getSigner() && null != role.getSigner().getCertificateChainInfo() )
    {
      for( com.fenvibex.jaxb.gen.CertificateInfo certificateInfo : role.getSigner().getCertificateChainInfo().getCertificateInfo() )
      {
        if( null != certificateInfo )
        {
          path.add( readCertificateInfo( certificateInfo, extractor ) );
          path.lastElement().setIndex( path.size() - 1 );
        }
      }
    }
    // An empty chain gives a placeholder certificate marked missing. It still gets the empty chain
    // and the rest of the signer data.
    Certificate2 signer = path.isEmpty() ? new Certificate2( null ) : path.firstElement();
    signer.setMissing( path.isEmpty() );
    CertificateChain chain = new CertificateChain();
    chain.setCertificates( path );
    signer.setCertificateChain( chain );
    // an attribute certificate of the signer stands in the report as a signer role (its chain)
    signer.setAttrAvailable( null != role && !role.getSignerRole().isEmpty() );
    if( null != info.getSignatureIndex() )
    {
      signer.setSignatureIndex( info.getSignatureIndex().getVal() );
      chain.setSignatureIndex( info.getSignatureIndex().getVal() );
    }
    if( null != info.getFilename() )
    {
      signer.setFilename( info.getFilename().getVal() );
    }
    // Without a validation result the signer is marked invalid and returned, carrying only its
    // chain, index and file name.
    if( null == validation )
    {
      signer.setInvalid( true );
      return signer;
    }
    signer.setSummaryResults( values( null == validation.getConcentrateSummary() ? null : validation.getConcentrateSummary().getValue() ) );
    com.fenvibex.jaxb.gen.PKCS1SignatureInfo pkcs1 = validation.getPKCS1SignatureInfo();
    if( null != pkcs1 )
    {
      com.fenvibex.xml.attribute.SignatureInfo signature = new com.fenvibex.xml.attribute.SignatureInfo();
      com.fenvibex.jaxb.gen.PKCS1Signature value = pkcs1.getPKCS1Signature();
      if( null != value )
      {
        signature.setAlgorithmName( value.getAlgorithmName() );
        signature.setOid( null == value.getOID() ? null : value.getOID().getVal() );
        signature.setProvider( value.getProvider() );
        signature.setContentText( null == value.getContent() ? null : value.getContent().getvalue() );
        signature.setPaddingScheme( value.getPaddingScheme() );
        signature.setKeyLength( value.getKeyLength() );
      }
      if( null != pkcs1.getPKCS1SignatureValidationResult() && null != pkcs1.getPKCS1SignatureValidationResult().getValue() )
      {
        signature.setSignatureValidation( pkcs1.getPKCS1SignatureValidationResult().getValue().getvalue() );
      }
      signer.setSignatureInfo( signature );
    }
    int count = 0;
    for( com.fenvibex.jaxb.gen.MessageDigestInfo digest : validation.getMessageDigestInfo() )
    {
      com.fenvibex.xml.attribute.HashDetails details = new com.fenvibex.xml.attribute.HashDetails();
      // The fallback index is one-based while the map key is zero-based, so a first digest without
      // its own index has key "000" and hash index "1". Three-digit padding keeps string order
      // numeric up to 999 digests.
      details.setHashIndex( null == digest.getIndex() ? String.valueOf( count + 1 ) : digest.getIndex() );
      com.fenvibex.jaxb.gen.MessageDigest value = digest.getMessageDigest();
      if( null != value )
      {
        details.setDigestAlgorithm( value.getAlgorithmName() );
        details.setNodeOid( null == value.getOID() ? null : value.getOID().getVal() );
        details.setProvider( value.getProvider() );
        details.setContent( null == value.getContent() ? null : value.getContent().getvalue() );
      }
      if( null != digest.getMessageDigestValidationResult() && null != digest.getMessageDigestValidationResult().getValue() )
      {
        details.setCheckHash( digest.getMessageDigestValidationResult().getValue().getvalue() );
      }
      signer.getHashDetails().put( String.format( "%03d", count++ ), details );
    }
    if( null != validation.getTimeReferenceInfo() && null != validation.getTimeReferenceInfo().getTimeReference()
        && null != validation.getTimeReferenceInfo().getTimeReference().getZtime() )
    {
      // The time reference becomes a details row. It also becomes the signer info, which stops
      // readSignatures from using the protocol time.
      signer.getDetailsRows().add( new Object[] { "ID_TXT_NODE_TimeReference", validation.getTimeReferenceInfo().getTimeReference().getZtime().getvalue() } );
      signer.setSignerInfo( signingTime( validation.getTimeReferenceInfo().getTimeReference().getZtime() ) );
    }
    if( null != role && null != role.getSigner() && null != role.getSigner().getCertificateChainValidationResult()
        && null != role.getSigner().getCertificateChainValidationResult().getValidationModelInfo()
        && null != role.getSigner().getCertificateChainValidationResult().getValidationModelInfo().getValidationModelType() )
    {
      signer.getDetailsRows().add( new Object[] { "ID_TXT_NODE_ValidationModelType",
          role.getSigner().getCertificateChainValidationResult().getValidationModelInfo().getValidationModelType().getvalue() } );
    }
    if( null != validation.getTimeStampInfos() )
    {
      // The handler is redirected so that readTimestamps adds to this signer's handler. It must be
      // restored after the loop, or later top-level time stamps would land in this signer.
      TimestampHandler own = timestamps;
      timestamps = signer.getTimestampHandler();
      for( com.fenvibex.jaxb.gen.TimeStampInfo stamp : validation.getTimeStampInfos().getTimeStampInfo() )
      {
        if( null != stamp && null != stamp.getTimeStampResp() )
        {
          readTimestamps( stamp.getTimeStampResp(), extractor );
        }
      }
      timestamps = own;
      // The count is taken from the signer's handler after the loop, so it covers every response
      // read.
      signer.setTimestampCount( signer.getTimestampHandler().getTimestamps().size() );
    }
    return signer;
  }

  /**
   * One certificate of a signer's chain with what its validation reports: trust group and level,
   * trusted OIDs, validity check, CRL state and OCSP responses.
   */
  private Certificate2 readCertificateInfo( com.fenvibex.jaxb.gen.CertificateInfo info, CertDataExtractor extractor )
  {
    // Each chain entry starts as an empty certificate and is filled only from the parts its report
    // carries.
    Certificate2 certificate = new Certificate2( null );
    if( null != info.getCertificate() )
    {
      extractor.readCertificate( info.getCertificate(), certificate );
    }
    if( null != info.getCertMgrData() && null != info.getCertMgrData().getTrustInfo() )
    {
      extractor.readTrustInfo( info.getCertMgrData().getTrustInfo(), certificate );
    }
    if( null != info.getCertMgrData() && null != info.getCertMgrData().getSearchKey() )
    {
      certificate.setSearchKey( info.getCertMgrData().getSearchKey().getVal() );
    }
    com.fenvibex.jaxb.gen.CertificateValidationResult result = info.getCertificateValidationResult();
    if( null == result )
    {
      return certificate;
    }
    if( null != result.getTrustLevelInfo() )
    {
      // The trust level is trimmed, or null when absent. Whenever TrustLevelInfo exists, the OID
      // list is set, even when it is empty.
      certificate.setTrustLevelName( null == result.getTrustLevelInfo().getLevel() ? null : result.getTrustLevelInfo().getLevel().trim() );
      Vector<String> oids = new Vector<String>();
      if( null != result.getTrustLevelInfo().getTrustOIDs() )
      {
        for( com.fenvibex.jaxb.gen.TrustOID oid : result.getTrustLevelInfo().getTrustOIDs().getTrustOID() )
        {
          oids.add( oid.getvalue().trim() );
        }
      }
      certificate.setAttributeOids( oids );
    }
    if( null != result.getTimeValidationResult() && null != result.getTimeValidationResult().getValidated() )
    {
      certificate.setTimeValidationResult( result.getTimeValidationResult().getValidated().getVal() );
    }
    if( null != result.getCRLRevocationInfo() )
    {
      // CRL information takes precedence: the OCSP state becomes the status only when no CRL
      // information was reported.
      certificate.setCrlChecked( true );
      certificate.setCrlStatus( result.getCRLRevocationInfo().getRevocationState() );
    }
    certificate.setOcspChecked( null != result.getOCSPRevocationInfo() );
    if( certificate.isOcspChecked() && !certificate.isCrlChecked() )
    {
      // the OCSP state (Not_Revoked, Revoked, ...) is the certificate's revocation state
      certificate.setCrlStatus( result.getOCSPRevocationInfo().getRevocationState() );
    }
    if( null != result.getRevocCheckBase() && null != result.getRevocCheckBase().getOCSPInfos() )
    {
      // The same redirect as for time stamps: readOcspResponse adds views to this certificate's
      // document until document is restored after the loop.
      XmlDocument own = document;
      document = certificate.getOcspResponseData();
      for( com.fenvibex.jaxb.gen.OCSPInfo ocsp : result.getRevocCheckBase().getOCSPInfos().getOCSPInfo() )
      {
        if( null != ocsp && null != ocsp.getOCSPResponse() )
        {
          readOcspResponse( ocsp.getOCSPResponse() );
        }
      }
      document = own;
      // the responder and production time as the dialog shows them ("name;key": time, responder)
      for( Object value : certificate.getOcspResponseData().getResponseMap().values() )
      {
        OcspResponseView view = (OcspResponseView)value;
        // Each view receives its production time and responder ID joined by ';'; for example, time
        // "T" and responder "R" give "T;R".
        view.parseResponder( view.getProducedAtTime() + ";" + view.getResponderId() );
      }
    }
    return certificate;
  }

  /** A signing time as the signer info: its CET text and its origin; null without a time. */
  private static String signingTime( com.fenvibex.jaxb.gen.Ztime time )
  {
    // A missing time or time text gives null, and the callers then leave or replace the signer
    // info as they decide.
    if( null == time || null == time.getvalue() )
    {
      return null;
    }
    // splitCreationInfo always returns two elements, so the first element is the CET text, or the
    // raw text when it does not parse. A null origin gives the suffix ";null" through string
    // concatenation.
    return new CertificateFormatter().splitCreationInfo( time.getvalue().trim() ).firstElement() + ";" + time.getOrigin();
  }

  /** The texts of a value list (a concentrate), trimmed, without empty ones. */
  private static Vector<String> values( List<com.fenvibex.jaxb.gen.Value> list )
  {
    // For example, the values " a ", "" and null give the single text "a".
    Vector<String> texts = new Vector<String>();
    if( null != list )
    {
      for( com.fenvibex.jaxb.gen.Value value : list )
      {
        if( null != value && null != value.getvalue() && value.getvalue().trim().length() > 0 )
        {
          texts.add( value.getvalue().trim() );
        }
      }
    }
    return texts;
  }
}
