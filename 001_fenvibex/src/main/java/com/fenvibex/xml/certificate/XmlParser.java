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
 * 5 CRLs, 8 a certificate list, 10 time-stamp responders, 12 algorithms, 13 one certificate.
 */
public class XmlParser
{
  public static final int TYPE_CERTIFICATES = 0;
  public static final int TYPE_CHAIN = 1;
  public static final int TYPE_CRLS = 5;
  public static final int TYPE_LIST = 8;
  public static final int TYPE_TSP = 10;
  public static final int TYPE_ALGORITHMS = 12;
  public static final int TYPE_CERTIFICATE = 13;

  private int mode = -1;
  private CertificateChain chain = null;
  private CertificateCollection collection = null;
  private CertificateGroups groups = null;
  private CertificateStore store = null;
  private CrlList crlList = null;
  private ResponderCollection responders = null;
  private Certificate2 certificate = null;
  private String fileName = null;
  private String error = null;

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
    error = null;
    if( null == xml || xml.trim().length() == 0 )
    {
      error = "no data";
      return;
    }
    JaxbService jaxb = JaxbService.getInstance();
    CertDataExtractor extractor = new CertDataExtractor();
    switch( mode )
    {
      case TYPE_CRLS:
        parse( xml, crlList );
        return;
      case TYPE_TSP:
        extractor.readTSPResponders( jaxb.parseTSPResponders( xml ), responders );
        return;
      case TYPE_TIMESTAMPS:
        readTimestamps( jaxb.parseTimeStampResp( xml ), extractor );
        return;
      case TYPE_OCSP:
        readOcspResponse( jaxb.parseOCSPResponse( xml ) );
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

  public CertificateStore getAttributes()
  {
    return store;
  }

  public CertificateGroups getGroups()
  {
    return groups;
  }

  public TreeMap<String, ResponderInfo> getResponders()
  {
    return null == responders ? null : responders.getResponders();
  }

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
        info.setStatus( String.valueOf( Integer.parseInt( status.getPKIStatus().trim() ) ) );
      }
      catch( RuntimeException e )
      {
        Log.error( "XmlParser: PKIStatus " + status.getPKIStatus() );
      }
      if( values.hasText( status.getPKIFailureInfo() ) )
      {
        info.setFailInfo( status.getPKIFailureInfo().trim() );
      }
    }
    TSTInfo tst = response.getTSTInfo();
    if( null != tst )
    {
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
      info.setOrdering( null != tst.getOrdering() && values.isOrdered( tst.getOrdering() ) );
      info.setNonce( null == tst.getNonce() ? null : values.extractNonce( tst.getNonce() ) );
      if( null != tst.getTSA() && null != tst.getTSA().getGName() )
      {
        info.setTsa( values.extractGNameValue( tst.getTSA().getGName() ) );
        info.setTsaAlias( values.extractGNameAlt( tst.getTSA().getGName() ) );
      }
    }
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
        algorithms.add( data.getDigestAlgs().getOID().getVal() );
        signed.setDigestAlgorithms( algorithms );
        info.setDigestAlgorithm( data.getDigestAlgs().getOID().getVal() );
      }
      if( null != data.getContentInfo() && null != data.getContentInfo().getOID() )
      {
        signed.setContentType( data.getContentInfo().getOID().getVal() );
      }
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
    TreeMap<String, TimestampInfo> read = timestamps.getTimestamps();
    info.setIndex( read.size() );
    read.put( String.valueOf( read.size() ), info );
  }

  // ---- OCSP responses: the kernel's OCSPResponse answer (type 3) -----------------------------

  public static final int TYPE_OCSP = 3;

  private XmlDocument document = new XmlDocument();

  /** The OCSP responses read (type 3), by key. */
  public XmlDocument getDocument()
  {
    return document;
  }

  /** The certificates of a certificate list (type 8) as a document, by key. */
  public XmlDocument getRootDocument()
  {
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
    TreeMap singleResponses = new TreeMap();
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
              statusKey = items.containsKey( XmlConstants.revokeTimeKey ) || items.containsKey( XmlConstants.revokeReasonKey )
                  ? "ID_TXT_OCSP_CERT_STATUS_1"
                  : items.containsKey( XmlConstants.isGoodKey ) ? "ID_TXT_OCSP_CERT_STATUS_0" : "ID_TXT_OCSP_CERT_STATUS_2";
            }
            singleResponses.put( "single_response" + count++, items );
          }
        }
      }
    }
    view.setOcspCertStatusKey( statusKey );
    view.setExtensions( singleResponses );
    document.getResponseMap().put( String.valueOf( document.getResponseMap().size() ), view );
  }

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
      putText( items, XmlConstants.isGoodKey, null == status.getIsGood() ? null : status.getIsGood().getVal() );
      if( null != status.getRevokInfo() )
      {
        putText( items, XmlConstants.revokeTimeKey, values.extractExpTime( status.getRevokInfo().getExpTime() ) );
        putText( items, XmlConstants.revokeReasonKey, values.extractReason( status.getRevokInfo().getReason() ) );
      }
    }
    putText( items, XmlConstants.thisUpdateKey, values.extractThisUpdate( single.getThisUpdate() ) );
    putText( items, XmlConstants.nextUpdateKey, values.extractNextUpdate( single.getNextUpdate() ) );
    TreeMap extensions = values.extractExtensions( single.getExts() );
    if( null != extensions && !extensions.isEmpty() )
    {
      items.put( XmlConstants.certExtsKey, extensions );
    }
    return items;
  }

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
    collection = new CertificateCollection();
    store = new CertificateStore();
    extractor.processCertificates( certificates, collection );
    for( Map.Entry<String, Certificate2> entry : collection.getCertificates().entrySet() )
    {
      store.put( entry.getKey(), entry.getValue() );
    }
  }
}
