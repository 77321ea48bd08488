/*
 * Turns an XML string into the in-memory model for one kind of certificate-validation data, chosen
 * by the type code given to the constructor. The constructor allocates only the target object for
 * that type; load then parses the string through the shared JaxbService and hands the parsed tree
 * to a mapper, processor or loader that writes into that target. Callers construct with a type,
 * call load, and then read the result through the getter that matches the type; getters for other
 * types return null. Failures while reading signature results are kept as a message readable
 * through getMessage.
 */
package com.fenvibex.xml.certvalidation;

import com.fenvibex.jaxb.JaxbService;
import com.fenvibex.jaxb.gen.Algorithm;
import com.fenvibex.jaxb.gen.CRLs;
import com.fenvibex.jaxb.gen.Certificate;
import com.fenvibex.jaxb.gen.Certificates;
import com.fenvibex.jaxb.gen.Filename;
import com.fenvibex.jaxb.gen.OCSPResponse;
import com.fenvibex.jaxb.gen.OID;
import com.fenvibex.jaxb.gen.PDFSigMetaDatas;
import com.fenvibex.jaxb.gen.SignatureVerificationResult;
import com.fenvibex.jaxb.gen.TSPResponderCollection;
import com.fenvibex.jaxb.gen.TimeStampResp;
import com.fenvibex.log.Logger2;
import com.fenvibex.xml.cert.CertDetailsFactory;
import com.fenvibex.xml.cert.CertEntryMap;
import com.fenvibex.xml.cert.CertGroup;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.cert.DetailsRegistry;
import com.fenvibex.xml.cert.ItemList;
import com.fenvibex.xml.cert.NodeRegistry;
import com.fenvibex.xml.cert.OcspResponse;
import com.fenvibex.xml.cert.OcspResponses;
import com.fenvibex.xml.cert.ResponseHandler;
import com.fenvibex.xml.cert.TspResponses;
import com.fenvibex.xml.cert.UnitMap;
import com.fenvibex.xml.cert.ValidationList;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.xml.bind.JAXBException;

/**
 * Class reads XML data from given string and package it to an appropriate handler object,
 * according to the contained within it data type.
 */
public class XmlDataReader
{
  private ItemList pdfSignatures = null;
  private NodeRegistry certificates = null;
  private ValidationList certificateGroups = null;
  private OcspResponses ocspList = null;
  private TspResponses timeStampList = null;
  private DetailsRegistry crlList = null;
  private UnitMap tspResponders = null;
  private CertDetailsFactory signatureList = null;
  private CertificateInfo2 algorithmEntry = null;
  private CertGroup entryHandler = null;
  private CertEntryMap summaryHandler = null;
  private String filename = null;
  private String message = null;

  /**
   * Type codes accepted by the constructor and load; they are not contiguous, and TYPE_RESERVED_12
   * has no case in either switch, so a reader built with it allocates nothing and load returns
   * false.
   */
  private final int TYPE_CERTIFICATES = 0;
  private final int TYPE_CRLS = 5;
  private final int TYPE_CERTIFICATE_GROUPS = 1;
  private final int TYPE_SIGNATURES = 2;
  private final int TYPE_OCSP = 3;
  private final int TYPE_TIMESTAMPS = 4;
  private final int TYPE_ALGORITHMS = 7;
  private final int TYPE_HANDLER = 8;
  private final int TYPE_TSP = 10;
  private final int TYPE_PDF = 11;
  private final int TYPE_RESERVED_12 = 12;
  private final int TYPE_CERTIFICATE = 13;
  private final int TYPE_SUMMARY = 14;
  // default
  private int mode = -1;

  /**
   * Leaves mode at -1 and allocates nothing, so load on any non-empty string falls to the default
   * case and returns false.
   */
  public XmlDataReader()
  {
  }

  /**
   * Each case allocates only the targets its mode fills in load; an unknown code leaves every
   * target null. TYPE_SUMMARY and TYPE_HANDLER both need entryHandler, and TYPE_ALGORITHMS and
   * TYPE_CERTIFICATE both start with an empty CertificateInfo2.
   */
  public XmlDataReader( int dataType )
  {
    this.mode = dataType;

    switch ( dataType )
    {
    case TYPE_CERTIFICATES:
      this.certificates = new NodeRegistry();
      break;
    case TYPE_CERTIFICATE_GROUPS:
      this.certificateGroups = new ValidationList();
      break;
    case TYPE_OCSP:
      this.ocspList = new OcspResponses();
      break;
    case TYPE_TIMESTAMPS:
      this.timeStampList = new TspResponses();
      break;
    case TYPE_CRLS:
      this.crlList = new DetailsRegistry();
      break;
    case TYPE_ALGORITHMS:
      algorithmEntry = new CertificateInfo2( null );
      break;
    case TYPE_SUMMARY:
      this.entryHandler = new CertGroup( "handler" );
      this.summaryHandler = new CertEntryMap();
      break;
    case TYPE_HANDLER:
      this.entryHandler = new CertGroup( "handler" );
      break;
    case TYPE_PDF:
      pdfSignatures = new ItemList();
      break;
    case TYPE_SIGNATURES:
      this.signatureList = new CertDetailsFactory();
      this.certificateGroups = new ValidationList();
      break;
    case TYPE_TSP:
      this.tspResponders = new UnitMap();
      break;
    case TYPE_CERTIFICATE:
      algorithmEntry = new CertificateInfo2( null );
      break;
    default :
      break;
    }

  }

  /**
   * Parses the given xml string according to the data type of this reader.
   *
   * @param xmlData - xml string
   * @return false if the xml string is empty, the data type is unknown
   *         or the signature verification result could not be read
   */
  public boolean load( String xmlData )
  {
    // Stays true unless the mode is unknown or reading signatures throws; a null parse result in
    // the other cases is only logged and load still returns true.
    boolean dataLoaded = true;
    // xmlData must not be null; an empty string returns false before any parsing, while a
    // whitespace-only string is passed on to the parser.
    if ( xmlData.length() == 0 )
    {
      Logger2.logError( this.getClass().getName() + " no data obtained: xml is empty !" );
      return false;
    }
    CertificateMapper mapper = new CertificateMapper();
    JaxbService jaxb = JaxbService.getInstance();
    if ( null == jaxb )
    {
      Logger2.logDebug( " instance of CsiqJAXBProcessor is NULL, could't read data !" );
    }

      switch ( this.mode )
      {
        case TYPE_PDF   :
          PDFSigMetaDatas pdfSigMetaDatas = jaxb.parsePdfSigMetaDatas( xmlData );
          if ( null != pdfSigMetaDatas )
          {
            // Only pdfSignatures is kept by this reader; the mapper instance itself is not stored.
            SigMetaDataMapper signMapper = new SigMetaDataMapper( pdfSigMetaDatas, pdfSignatures );
          }
          else
          {
            // data list empty
            Logger2.logError( "NULL - data to read!" );
          }
          break;
  
        case TYPE_CERTIFICATES    :
          Certificates certificates = jaxb.parseCertificates( xmlData );
          if ( null != certificates )
          {
            // The file name is recorded only when both the Filename element and its value are
            // present; otherwise any name from an earlier load stays.
            Filename fn = certificates.getFilename();
            if( null != fn )
            {
              String name = fn.getVal();
              if( null != name )
              {
                setFilename( name );
              }
            }
            CertificatesProcessor cProc = new CertificatesProcessor( certificates, this.certificates );
          }
          else
          {
            // data list empty
            Logger2.logError( "NULL - data to read!" );
          }
          break;
  
        case TYPE_HANDLER   :
          Certificates chEntries = jaxb.parseCertificates( xmlData );
          if ( null != chEntries )
          {
            // Entries are added to the entryHandler created in the constructor, so repeated loads
            // map into the same group.
            mapper.mapCertificates( chEntries, entryHandler );
          }
  
          else
          {
            // data list empty
            Logger2.logError( "NULL - data to read!" );
          }
          break;
  
          case TYPE_CERTIFICATE_GROUPS   :
            Certificates certLst = jaxb.parseCertificates( xmlData );
            if ( null != certLst )
            {
              CertificatesProcessor proc = new CertificatesProcessor( certLst, certificateGroups  );
            }
            else
            {
              // data list empty
              Logger2.logError( "NULL - data to read!" );
            }
            break;
  
          case TYPE_ALGORITHMS   :
            // A fresh group list replaces any earlier one on every load in this mode, so results
            // of a previous call are dropped.
            certificateGroups = new ValidationList();
            CertGroup handling = new CertGroup("handling");
            Certificates certs = jaxb.parseCertificates( xmlData );
            if ( null != certs )
            {
              mapper.mapCertificates( certs, handling );
              TreeMap<String, CertificateInfo2> entriesMap = handling.getEntries();
              if ( entriesMap.isEmpty() )
              {
                Logger2.logError( "NULL - data to read!" );
                break;
              }
              // TreeMap.firstKey gives the smallest key, so the entry with the lowest key becomes
              // algorithmEntry and replaces the one made in the constructor.
              Object topKey = entriesMap.firstKey();
              algorithmEntry = entriesMap.get( topKey );

              // The pattern of that first entry alone decides where the whole list goes; patterns
              // of later entries are not read.
              String ptrnc = algorithmEntry.getPattern();

              // Collects the values in key order; for keys "a" and "b" the list is [entry a, entry
              // b].
              Vector<CertificateInfo2> entriesSet = new Vector<CertificateInfo2>();
              for ( Map.Entry<String, CertificateInfo2> entry : entriesMap.entrySet() )
              {
                String key = entry.getKey();
                CertificateInfo2 val = entry.getValue();
                entriesSet.add( val );
              }
              // With pattern "p" on the first entry, the list is stored under "p"; a null pattern
              // stores it as the plain item list.
              if ( null != ptrnc )
              {
                 // put data
                certificateGroups.putList( ptrnc, entriesSet );
              }
              else
              { // without a pattern the list is stored unmapped
                certificateGroups.setItemList( entriesSet );
              }
            }
            else
            {
              // data list empty
              Logger2.logError( "NULL - data to read!" );
            }
            break;

          case TYPE_CERTIFICATE :
            Certificate certificate = jaxb.parseCertificate( xmlData );
            if ( null != certificate )
            {
              // Maps into the CertificateInfo2 allocated by the constructor, then resets both
              // usage states to "0" so they do not carry values from the certificate data.
              mapper.mapCertificate( certificate, algorithmEntry );
              algorithmEntry.setAlgUsageState( "0" );
              algorithmEntry.setSignUsageState( "0" );
            }
            else
            {
              // data list empty
              Logger2.logError( "NULL - data to read!" );
            }
            break;
  
          case TYPE_OCSP   :
            OCSPResponse response = jaxb.parseOCSPResponse( xmlData );
            if ( null != response )
            {
              // The new response is placed at index 0 before the mapper receives it, so each load
              // in this mode writes to the same slot.
              OcspResponse ocspsResponse = this.ocspList.newOcspResponse();
              ocspList.putOcspResponse( 0, ocspsResponse );
              OcspResponseMapper ocspsMapper = new OcspResponseMapper( response, ocspsResponse  );
            }
            else
            {
              // data list empty
              Logger2.logError( "NULL - data to read!" );
            }
            break;
  
          case TYPE_TIMESTAMPS   :
            TimeStampResp timeStamps = jaxb.parseTimeStampResp( xmlData );
            if ( null != timeStamps )
            {
              // As with OCSP, each time-stamp response goes into slot 0 of the list before the
              // parser fills it.
              ResponseHandler  ccts = this.timeStampList.newTspResponse();
              timeStampList.putTspResponse( 0, ccts );
              TimeStampRespParser tstsMapper = new TimeStampRespParser( timeStamps, ccts );
            }
            else
            {
              // data list empty
              Logger2.logError( "NULL - data to read!" );
            }
            break;
  
          case TYPE_SUMMARY   :
            Certificates summary = jaxb.parseCertificates( xmlData  );
            if ( null != summary )
            {
              // Mapping must come first: summaryHandler is given entryHandler's entries only after
              // they have been filled.
              mapper.mapCertificates( summary, entryHandler );
              summaryHandler.setEntries(entryHandler.getEntries());
            }
            else
            {
              // data list empty
              Logger2.logError( "NULL - data to read!" );
            }
            break;
  
          case TYPE_SIGNATURES  :
            SignatureVerificationResult signatures = null;
            try
            {
              // A JAXBException is caught before the general Exception handler, so parse errors
              // and other failures both set the message and return false, with parse errors also
              // logged as errors.
              signatures = jaxb.parseVerificationResult( xmlData );
            }
            catch( JAXBException jaxbE )
            {
              signatures = null;
              Logger2.logError( jaxbE.toString() );
              Logger2.logException( jaxbE.toString(), jaxbE );
              String mes = jaxbE.toString();
              if ( null != mes )
              {
                setMessage( mes );
              }
              return false;
            }
            catch( Exception e )
            {
              Logger2.logException( e.toString(), e );
              String mes = e.toString();
              if ( null != mes )
              {
                setMessage( mes );
              }
              return false;
            }
            // A null result without an exception is not reported as a failure; load returns true
            // with the signature list left as it was.
            if ( null != signatures )
            {
              try
              {
                // Any exception thrown while the results are read is turned into a message and a
                // false return instead of reaching the caller.
                SignatureResultReader signatureReader = new SignatureResultReader( signatures, signatureList );
              }
              catch( Exception ex )
              {
                Logger2.logException( ex.toString(), ex );
                String mes = ex.toString();
                if ( null != mes )
                {
                  setMessage( mes );
                }
                return false;
              }
            }
            break;
  
          case TYPE_CRLS   :
            CRLs crlss = jaxb.parseCRLs( xmlData );
            if ( null != crlss )
            {
              // The "crls" label distinguishes this first load from loadEntries, which passes
              // "entries" for additional entries.
              CrlDataLoader crlListDataLoader = new CrlDataLoader( crlss, this.crlList, "crls" );
            }
            else
            {
              // data list empty
              Logger2.logError( "NULL - data to read!" );
            }
            break;
  
          case TYPE_TSP  :
            TSPResponderCollection respondersCollection = jaxb.parseTSPResponders( xmlData );
            if ( null != respondersCollection )
            {
              mapper.mapTspResponders( respondersCollection, tspResponders );
            }
            else
            {
              Logger2.logError( "NULL - data to read!" );
            }
            break;

          default:
            // Reached for mode -1 and for any type code without a case, including
            // TYPE_RESERVED_12.
            dataLoaded = false;
      }

      return dataLoaded;
  }

  /**
   * stores the message, putting each colon separated part on its own line
   */
  public void setMessage( String msg )
  {
      // msg must not be null. Each part, including the last, ends with a line break: "a:b:c"
      // becomes "a\nb\nc\n". String.split drops trailing empty parts, so "a:b:" becomes "a\nb\n",
      // while a leading colon keeps an empty first part, ":a" giving "\na\n". A string without a
      // colon is stored unchanged.
      if ( msg.indexOf( ":" ) != -1 )
      {
         String[] msgs = msg.split( ":" );
         StringBuffer buff = new StringBuffer();
         for ( int i = 0; i < msgs.length; i++ )
         {
             buff.append( msgs[i] + "\n" );
         }
         msg = new String( buff );
      }
     message = msg;
  }

  public String getMessage( )
  {
      return message;
  }


  /**
   * this method loads additional entries from given xml string into the given CRL list
   *
   * @param crlsXml - xml string
   * @param crlList - the CRL list to fill
   ***/
  public void loadEntries( String crlsXml, DetailsRegistry crlList )
  {
    // Fills the registry passed by the caller rather than this reader's own crlList, so it works
    // whatever mode the reader was built with.
    JaxbService jaxb = JaxbService.getInstance();
    CRLs crls = jaxb.parseCRLs( crlsXml );
    if ( null != crls )
    {
      Logger2.logDebug( "processing ..." );
      CrlDataLoader crlListDataLoader = new CrlDataLoader( crls, crlList, "entries" );
    }
    else
    {
      // data list empty
      Logger2.logError( "NULL - data to read!" );
    }
  }

  /**
   * This method loads vector of algorithm oids from given xml string
   *
   * @param request - xml string
   * @return Vector<String> oids - the vector of algorithm oids
   ***/
  public Vector getOids( String request )
  {
    Vector<String> oids = new Vector<String>();
    // A null, empty or whitespace-only request returns an empty vector without parsing.
    if ( null != request && request.trim().length() > 0 )
    {
      JaxbService jaxb = JaxbService.getInstance();
      Algorithm alg = jaxb.parseAlgorithm( request );
      if ( null != alg )
      {
        List<OID> oidList = alg.getOID();
        if ( null != oidList )
        {
          Iterator<OID> it = oidList.iterator();
          while( it.hasNext() )
          {
            // Null OIDs, null values and values that are blank after trimming are skipped; the
            // rest are added trimmed in document order, duplicates included. Values " 1.2 ", ""
            // and null give ["1.2"].
            OID currentOID = it.next();
            if ( null != currentOID )
            {
              String val = currentOID.getVal();
              if ( null != val )
              {
                String valTrimmed = val.trim();
                if ( valTrimmed.length() > 0 ) oids.add( valTrimmed );
              }
            }
          }
       }
      }
      else
      {
        // data list empty
        Logger2.logError( "NULL - data to read!" );
       }
    }
    return oids;
  }

  /**
   * this method return the entry handler
   *
   *
   ***/
  public CertGroup getEntryHandler()
  {
    return entryHandler;
  }

  /**
   * this method return the algorithm entry
   *
   *
   ***/
  public CertificateInfo2 getAlgorithmEntry()
  {
    // After a TYPE_ALGORITHMS load this is the entry with the smallest key; for TYPE_CERTIFICATE
    // it is the constructor's object after mapping. Other modes return null.
    return algorithmEntry;
  }


  /**
   * this method return the initialized crlList 
   *
   *
   ***/
  public DetailsRegistry getCrlList()
  {
    return crlList;
  }

  /**
   * this method return the initialized signature list
   *
   *
   ***/
  public CertDetailsFactory getSignatureList()
  {
    // Allocated only for TYPE_SIGNATURES.
    return signatureList;
  }


  /**
   * this method return the initialized certificate list
   *
   *
   ***/
  public NodeRegistry getCertificateList()
  {
    return certificates;
  }


  /**
   * this method return the initialized certificate groups 
   *
   *
   ***/
  public ValidationList getCertificateGroups()
  {
    // Allocated for TYPE_CERTIFICATE_GROUPS and TYPE_SIGNATURES, and replaced on each
    // TYPE_ALGORITHMS load.
    return certificateGroups;
  }

  /**
   * this method return the initialized OCSP responses 
   *
   *
   ***/
  public OcspResponses getOcspList()
  {
    return this.ocspList;
  }

  /**
   * this method return the initialized TSP responses 
   *
   *
   ***/
  public TspResponses getTimeStampList()
  {
    return timeStampList;
  }

  /**
   * this method return the initialized TSP responders 
   *
   *
   ***/
  public UnitMap getTspResponders()
  {
    return tspResponders;
  }

  /**
   * this method return the initialized PDF signatures data
   *
   *
   ***/
  public ItemList getPdfSignatures()
  {
    return pdfSignatures;
  }


  /**
   * this method return the initialized summary
   *
   *
   ***/
  public CertEntryMap getSummaryHandler()
  {
    // Non-null only for TYPE_SUMMARY, and holds entries only after a successful load.
    return summaryHandler;
  }


  /**
   * this method return the filename value
   *
   *
   ***/
  public String getFilename()
  {
    // Set only by a TYPE_CERTIFICATES load whose data carries a file name; null otherwise.
    return filename;
  }


  /**
   * this method sets the filename value
   *
   *
   ***/
  private void setFilename( String fn )
  {
    this.filename = fn;
  }

}
