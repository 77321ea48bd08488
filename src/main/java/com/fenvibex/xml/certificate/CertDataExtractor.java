/*
 * Copies certificate data unmarshalled from XML by JAXB into `Certificate2` entries and into
 * chain, group and responder collections. Entry points such as `fillCertMgrDataList`,
 * `processCertificates` and `processCertMgrDataList` create a `Certificate2` for each input
 * element and assign it a key and index. They then pass it to a `read…` method that fills it field
 * by field. `readCertificate` reads the plain certificate parts through reflection, and
 * `readAttrData` covers attribute certificates, delegating subject, issuer, attributes and
 * public-key items to smaller readers. A single `CertValueConverter` held by the instance turns
 * JAXB values into strings and maps, and nearly every field is stored only when that converter
 * reports a value.
 */
package com.fenvibex.xml.certificate;

import com.fenvibex.jaxb.gen.Alg;
import com.fenvibex.jaxb.gen.Attr;
import com.fenvibex.jaxb.gen.AttrCert;
import com.fenvibex.jaxb.gen.AttrCertIssuer;
import com.fenvibex.jaxb.gen.AttrCertSubject;
import com.fenvibex.jaxb.gen.AttrCertificateInfo;
import com.fenvibex.jaxb.gen.AttrData;
import com.fenvibex.jaxb.gen.AttrOID;
import com.fenvibex.jaxb.gen.AttrValue;
import com.fenvibex.jaxb.gen.Attributes;
import com.fenvibex.jaxb.gen.BaseCertID;
import com.fenvibex.jaxb.gen.CRLInfo;
import com.fenvibex.jaxb.gen.CertMgrData;
import com.fenvibex.jaxb.gen.Certificate;
import com.fenvibex.jaxb.gen.Certificates;
import com.fenvibex.jaxb.gen.DigestAlg;
import com.fenvibex.jaxb.gen.DigestedObjectType;
import com.fenvibex.jaxb.gen.EntityName;
import com.fenvibex.jaxb.gen.ExtSigAlg;
import com.fenvibex.jaxb.gen.ExtSigDigest;
import com.fenvibex.jaxb.gen.Exts;
import com.fenvibex.jaxb.gen.Filename;
import com.fenvibex.jaxb.gen.GName;
import com.fenvibex.jaxb.gen.GNames;
import com.fenvibex.jaxb.gen.HashedMsg;
import com.fenvibex.jaxb.gen.IssrSer;
import com.fenvibex.jaxb.gen.Issuer;
import com.fenvibex.jaxb.gen.Item;
import com.fenvibex.jaxb.gen.Items;
import com.fenvibex.jaxb.gen.ObjectDigestInfo;
import com.fenvibex.jaxb.gen.PublicKey;
import com.fenvibex.jaxb.gen.PublicKeyCert;
import com.fenvibex.jaxb.gen.SearchKey;
import com.fenvibex.jaxb.gen.SerNumb;
import com.fenvibex.jaxb.gen.SerNumbHex;
import com.fenvibex.jaxb.gen.SigAlg;
import com.fenvibex.jaxb.gen.SubjPubKeyInfo;
import com.fenvibex.jaxb.gen.Subject;
import com.fenvibex.jaxb.gen.TSPResponderCollection;
import com.fenvibex.jaxb.gen.TSPResponderData;
import com.fenvibex.jaxb.gen.TrustInfo;
import com.fenvibex.jaxb.gen.Validity;
import com.fenvibex.jaxb.gen.Version;
import com.fenvibex.logging.Log;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateAttribute;
import com.fenvibex.xml.attribute.CertificateChain;
import com.fenvibex.xml.attribute.CertificateCollection;
import com.fenvibex.xml.attribute.CertificateGroups;
import com.fenvibex.xml.attribute.ResponderCollection;
import com.fenvibex.xml.attribute.ResponderInfo;
import com.fenvibex.xml.attribute.XmlConstants;
import com.fenvibex.xml.reader.attrvalue.AdmissionReader;
import com.fenvibex.xml.reader.attrvalue.ProcurationReader;
import com.fenvibex.xml.reader.attrvalue.SubjectDirectoryAttributesReader;
import com.fenvibex.xml.reader.extension.RevocationEntry;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Stateless apart from the shared converter, so one instance can serve repeated calls; only
 * `processCertificates` and `processCertMgrDataList` synchronize on it.
 */
public class CertDataExtractor
{
	/**
	 * Shared by every read method; it both extracts values from JAXB objects and decides, through
	 * `hasValue`, whether a value is worth storing.
	 */
	private CertValueConverter converter = null;
	/**
	 * `readSubjPubKeyInfo` compares its label argument to this text, ignoring case, to choose the
	 * certificate-public-key setters instead of the plain public-key setters.
	 */
	private String publicKeyCertLabel = "PublicKeyCert";
	
	
	public CertDataExtractor(){
		converter = new CertValueConverter();
	}
	
	
	/**
	 * processes all input data read from the XML package
	 */
	public void fillCertMgrDataList(	List<CertMgrData> certs2Process,
										CertificateChain certCollection)
	{
		// `idx` is the position inside this chain and always starts at 0. `i` starts at the
		// chain's start index and becomes the entry key, so a start index of 5 with three entries
		// gives keys "5","6","7" and indices 0,1,2.
		int idx = 0;
		
		String key;
		String certoid;
		
		int i           = certCollection.getStartIndex();
		
		String oid = certCollection.getOid();
		// The chain is registered with this same `Vector` when the first entry arrives, so entries
		// appended later become visible through that chain as well.
		Vector vect       = new Vector();
		
		Iterator it = certs2Process.iterator();
		while ( it.hasNext() ){
			Certificate2 certEntry = new Certificate2( null );
			
			// `readCertMgrData` returns the search key, but only the value from the first element
			// is used, as the key of the whole chain.
			certoid =readCertMgrData( (CertMgrData) it.next(),
					certEntry );
			
			key = String.valueOf( i );
			certEntry.setKey( key );
			
			// Entries get the chain's OID only when the chain has one; otherwise their OID is left
			// as the constructor set it.
			if ( null != oid ){
				certEntry.setOid( oid );
			}
			
			vect.add( certEntry );
			
			if ( idx == 0 ){
				// register the chain under the first certificate's search key
				certCollection.putChain(certoid, vect );}
			
			certEntry.setIndex(idx);
			
			// When the current entry is marked part of the chain ("true", any case) and is not the
			// first, every earlier entry whose flag is non-null and not "true" is switched to
			// "true". For example, if the third entry is flagged, entries 0 and 1 become "true",
			// while an earlier entry with a null flag keeps it.
			if ( certEntry.getPartOfChain().equalsIgnoreCase( "true" ) && vect.size() > 1 ){
				
				for ( int certno = 0; certno < idx; certno ++ ){
					Certificate2 certX = (Certificate2)vect.elementAt( certno );
					String chainend = certX.getPartOfChain();
					
					if ( null != chainend && ! chainend.equalsIgnoreCase( "true" ) ){
						certX.setPartOfChain( "true" );
					}
					
				}  // end  for ( int certno = 0; certno < idx; certno ++ )
				
			}   // end if
			
			// Both counters advance once per element, so the key always equals the start index
			// plus the position.
			idx ++;
			i++;
			
		}   // end while ( it.hasNext() )
		
	}
	
	
	
	/**
	 * fills the certificate chain from the given certificates
	 * in list order
	 */
	public void fillCertificatePath( 
			List<Certificate> certs2Process,
			CertificateChain certCollection )
	{
		
		String key;
		
		// Uses the same counter scheme as `fillCertMgrDataList`, but it reads bare `Certificate`
		// elements through `readCertificate` and has no search key to take a chain key from.
		int idx = 0;
		int i           = certCollection.getStartIndex();
		
		String oid = certCollection.getOid();
		Vector vect       = new Vector();
		
		Iterator it = certs2Process.iterator();
		while ( it.hasNext() ){
			Certificate2 certEntry = new Certificate2( null );
			
			readCertificate( (Certificate) it.next(),
					certEntry );
			
			key = String.valueOf( i );
			certEntry.setKey( key );
			
			if ( null != oid ){
				certEntry.setOid( oid );
			}
			
			vect.add( certEntry );
			
			if ( idx == 0 ){
				// The chain is registered under the fixed key "path" rather than a search key,
				// with the growing `Vector` it shares with the loop.
				certCollection.putChain( "path", vect );
			}
			
			certEntry.setIndex(idx);
			
			idx ++;
			i++;
			
		}   // end while ( it.hasNext() )
		
	}
	
	
	/**
	 * Fills the collection from one source list only, tried in the order plain certificates,
	 * manager data, attribute data; the first non-empty list wins. For example, if both
	 * certificates and manager data are present, only the certificates are read. For every entry
	 * the key, OID and index all equal its 0-based position in the chosen list.
	 */
	public synchronized void processCertificates( 
			Certificates certificates,
			CertificateCollection certCollection )
	{
		Log.debug("processing ...");
		
		String key;
		
		int idx = 0;
		
		List certs2Process = certificates.getCertificate();
		List mgrData       = certificates.getCertMgrData();
		List attrData      = certificates.getAttrData();
		
		if( ! certs2Process.isEmpty() ){
			Iterator it = certs2Process.iterator();
			while ( it.hasNext() ){
				Certificate2 certEntry = new Certificate2( null );
				key = String.valueOf( idx );
				certEntry.setKey( key );
				
				certEntry.setOid( String.valueOf(idx) );
				certEntry.setIndex(idx);
				
				// The entry is put into the collection before its contents are read, so it stays
				// registered even if reading logs errors partway through.
				certCollection.put(key, certEntry);
				
				readCertificate( (Certificate) it.next(), certEntry );
				idx ++;
			}
			
		}else if ( ! mgrData.isEmpty() ){
			
			// Same per-entry pattern as the certificate branch, but filled by `readCertMgrData`,
			// which also reads filename, trust and CRL data around the embedded certificate.
			Iterator it = mgrData.iterator();
			while ( it.hasNext() ){
				Certificate2 certEntry = new Certificate2( null );
				key = String.valueOf( idx );
				certEntry.setKey( key );
				
				certEntry.setOid( String.valueOf(idx) );
				certEntry.setIndex(idx);
				
				certCollection.put(key, certEntry);
				
				readCertMgrData( (CertMgrData) it.next(), certEntry );
				idx ++;
			}
			
		}else if ( ! attrData.isEmpty() ){
			
			// Attribute-certificate branch; `readAttrData` marks each entry as an attribute
			// certificate.
			Iterator it = attrData.iterator();
			while ( it.hasNext() ){
				Certificate2 certEntry = new Certificate2( null );
				key = String.valueOf( idx );
				certEntry.setKey( key );
				
				certEntry.setOid( String.valueOf(idx) );
				certEntry.setIndex(idx);
				
				certCollection.put(key, certEntry );
				
				readAttrData( (AttrData)it.next(), certEntry );
				idx ++;
			}
			
		}
		
	}
	
	
	
	/**
	 * Sorts manager entries into groups: each entry is read first, then the collection for its
	 * group is looked up, and the entry is stored there under its search key. Entries whose search
	 * key the converter rejects are read but not stored anywhere.
	 */
	public synchronized void processCertMgrDataList(
			List certs2Process,
			CertificateGroups certGrp )
	{
		// value
		Certificate2 certEntry = null;
		CertificateCollection certColl = null;
		
		String alias = null;
		
		Iterator it = certs2Process.iterator();
		while ( it.hasNext() ){
			// Every entry here is constructed with "NON", unlike the `null` used by the chain and
			// collection builders.
			certEntry = new Certificate2( "NON" );
			
			alias = readCertMgrData( (CertMgrData)it.next(), certEntry );
			
			// The group name reported by the entry after reading is passed through the UI
			// translator before lookup, so collections must be registered under translated names.
			certColl = certGrp.getCollection(
					SwingUiHelper.getInstance().translate(certEntry.getGroupName()) );
			
			if ( true == converter.hasValue(alias) ){
				certColl.put(alias, certEntry );
			}
			
		}   // end while ( it.hasNext() )
		
	}
	
	
	/**
	 * reads the certificate manager data into the given entry
	 * 
	 * @return the value of the search key
	 */
	public String readCertMgrData(
			CertMgrData certMgrData,
			Certificate2 certEntry )
	{
		// `alias` holds the filename only inside this method; the value returned is the search
		// key, not the filename.
		String alias = null;
		
		
		// Filename --------------------------------------------
		if( null != certMgrData.getFilename() ){
			alias = certMgrData.getFilename().getVal();
			if ( true == converter.hasValue( alias  ) ){
				certEntry.setFilename( alias );
			}
		}
		
		
		// SearchKey -------------------------------------------
		String searchKey  = certMgrData.getSearchKey().getVal();
		// The search key is returned as read even when `hasValue` rejects it and it is not stored
		// on the entry.
		if( true == converter.hasValue( searchKey ) ){
			certEntry.setSearchKey( searchKey );
		}
		
		
		// trustInfo ---------------------------
		TrustInfo trustInfo = certMgrData.getTrustInfo();
		if ( null != trustInfo ){
			readTrustInfo( trustInfo, certEntry );
		}
		
		
		// AttrAvailable
		String tmpCert = certMgrData.getAttrAvailable().getVal();
		
		// `Boolean.valueOf` yields `true` only for "true" in any case; any other non-empty text
		// gives `false`.
		if ( true == converter.hasValue( tmpCert ) ){
			certEntry.setAttrAvailable( Boolean.valueOf( tmpCert ).booleanValue() );
		}
		
		// CRL --------------------------------------------
		CRLInfo crlInfoEntry = certMgrData.getCRLInfo();
		if( null != crlInfoEntry ){
			
			// These flags mean "field missing": each starts `true` and is cleared once the
			// matching CRL field holds a value.
			boolean crl    = true;
			boolean entry  = true;
			boolean expire = true;
			
			String entryM = crlInfoEntry.getEntry();
			String crlM = crlInfoEntry.getCrl();
			String expM = crlInfoEntry.getExpTime();
			String reason = null;
			
			
			
			if( true == converter.hasValue( crlM ) ){
				crl = false;
				certEntry.setCrl( crlM );
			}
			
			if( true == converter.hasValue( entryM ) ){
				entry = false;
				certEntry.setCrlEntry( entryM );
			}
			
			if( true == converter.hasValue( expM ) ){
				expire = false;
				certEntry.setCrlExpTime( expM );
			}
			
			reason = crlInfoEntry.getReason();
			
			if( true == converter.hasValue( reason ) ){
				certEntry.setCrlReason( reason );
			}
			
			// Status rules: crl, entry and expiry all present gives "true"; crl present with
			// expiry or entry missing gives "false"; no crl gives "unknown". For example, crl plus
			// expiry without entry gives "false". The reason never affects the status.
			if ( false == crl && false == entry && false == expire ){
				certEntry.setCrlStatus( "true" );
			}else if ( (false == crl && true == expire ) ||
					(false == crl && true == entry )){
				certEntry.setCrlStatus( "false" );
			}else{
				certEntry.setCrlStatus( "unknown" );
			}
			
		}   // end if ( null != crlInfoEntry )
		
		
		
		// Certificate ------------------------------------------------
		Certificate certificate = certMgrData.getCertificate();
		
		// The embedded certificate is read after the manager fields, and the same entry receives
		// its version, serials, names, key and extensions.
		readCertificate( certificate, certEntry );
		
		return searchKey;
	}
	
	
	/**
	 * Parses the numeric trust fields independently. A parse failure is logged and leaves only
	 * that field unset, and the remaining fields are still read.
	 */
	public void readTrustInfo( TrustInfo trustInfo, Certificate2 certEntry )
	{
		if ( null != trustInfo )
		{
			String group = trustInfo.getGroup();
			if ( true == converter.hasValue( group ) ){
				try
				{
					certEntry.setTrustGroup( Integer.parseInt( group ) );
				}catch( NumberFormatException ex ){
					Log.error( " The input data for trusted group is invalid! " +
							ex.getMessage(), ex );
				}
			}
			
			
			// level
			String level = trustInfo.getLevel();
			if ( true == converter.hasValue( level ) ){
				try{
					certEntry.setTrustLevel( Integer.parseInt( level ) );
				}catch(Exception e){
					// no action
					Log.error( e.toString(), e );
				}
			}
			
			
			// certType
			String certType = trustInfo.getType();
			if( true == converter.hasValue( certType ) ){
				
				// `ctype` defaults to 5, and that default is what gets stored when the text is not
				// a number. Types 0, 1, 3 and 4 are accepted silently; any other number is logged
				// but still stored. For example, "2" is logged and stored as 2, while "x" is
				// logged and stored as 5.
				int ctype = 5;
				
				try
				{
					ctype = Integer.parseInt( certType );
					
					if ( ctype != 0 &&
							ctype != 1 &&
							ctype != 3 &&
							ctype != 4 ){
						Log.error( "unknown certificate type = " + ctype );
					}
					
				}catch(Exception ex){
					Log.error( "Error of the certificate type >" + certType + "<" );
					Log.error( ex.toString(), ex );
				}
				
				certEntry.setCertType( ctype );
				
			}   // end if( true == converter.hasValue( certType ) )
			
			
			// persistency ----------------------------------------
			String persistency = trustInfo.getPersistency();
			if ( true == converter.hasValue( persistency ) ){
				try{
					certEntry.setPersistency( Integer.parseInt( persistency ) );   
				}catch(Exception e){
					Log.error( e.toString(), e );
				}
			}
			
			
			
			// quality
			String quality = trustInfo.getQuality();
			// Quality is stored as text, without parsing.
			if ( true == converter.hasValue( quality ) ){
				certEntry.setQuality( quality );
			}
			
		}
		
	}
	
	
	
	/**
	 * Each certificate part is fetched by invoking the getter names in `methods` through
	 * reflection, and the array position selects the `switch` case, so adding or reordering a
	 * getter requires moving the matching case too. A reflection failure for one getter is logged,
	 * and the loop continues with the next.
	 */
	public void readCertificate( 
			Certificate certificate,
			Certificate2 certEntry )
	{
		Certificate cert = certificate;
		
		// the index of each getter selects the matching case below
		String methods[] =  {
				"getVersion",
				"getSerNumb",
				"getSerNumbHex",
				"getSigAlg",        
				"getIssuer",
				"getValidity",
				"getSubject",
				"getSubjPubKeyInfo",
				"getExtSigAlg",
				"getExtSigDigest",
				"getExts"
		};
		
		
		for ( int i = 0; i < methods.length; i++ ){
			
			// value
			String pValue = methods[i];
			
			// The runtime class is used, so getters are found on whatever `Certificate` subclass
			// is passed in.
			Class c2s = cert.getClass();
			Method method = null;
			
			try
			{
				// A `null` parameter-type array looks up a public no-argument method; a getter
				// that does not exist raises `NoSuchMethodException`, which the outer catch logs.
				method = c2s.getMethod( pValue, (Class[])null );
				
				try
				{   
					// An exception thrown inside the getter arrives wrapped in
					// `InvocationTargetException` and is logged by the inner catch.
					Object obj = method.invoke( cert, (Object[])null );
					
					switch(i) {
					
					case  0:
					{
						Version version = null;
						version = (Version)obj;
						String v = converter.getValue( version );
						if ( true == converter.hasValue( v ) ){
							certEntry.setVersion( v );
						}
					} break;
					
					
					case  1:
					{
						SerNumb serNumb = null;
						serNumb = (SerNumb)obj;
						
						String sn = converter.getValue( serNumb );
						
						if ( true == converter.hasValue( sn ) ){
							certEntry.setSerialNumber( sn );
						}
					} break;
					
					
					case  2:
					{
						SerNumbHex serNumbHex = null;
						serNumbHex = (SerNumbHex)obj;
						
						String hv = converter.getValue( serNumbHex );
						
						if ( true == converter.hasValue( hv ) ){
							certEntry.setSerialNumberHex( hv );
						}
					} break;
					
					
					
					case  3:
					{
						SigAlg sigAlg = null;
						sigAlg = (SigAlg)obj;
						
						String sigAlgorithm = converter.getValue( sigAlg );
						
						if ( true == converter.hasValue( sigAlgorithm ) ){
							
							certEntry.setSigAlg( sigAlgorithm );
						}
					} break;
					
					
					
					case  4:
					{
						Issuer isr = null;
						isr = (Issuer)obj;
						
						// The issuer map is stored only when the converter returns a non-null map.
						TreeMap issuer = converter.getIssuer( isr );
						
						if ( null != issuer ){
							certEntry.setIssuer( issuer );
						}
					} break;
					
					
					
					case  5:
					{
						Validity validity = null;
						validity = (Validity)obj;
						
						String notB = converter.getNotBefore( validity );
						String notA = converter.getNotAfter( validity );
						
						// Both bounds are required, so a validity element with only a not-before
						// or only a not-after value leaves the entry's validity unset.
						if ( true == converter.hasValue( notB ) &&
								true == converter.hasValue( notA ) ){
							certEntry.setValidity( notB, notA );
						}
					} break;
					
					
					
					case  6:
					{
						Subject subj = null;
						subj = (Subject)obj;
						
						// Unlike the other cases, the subject is stored unconditionally, whatever
						// the converter returns.
						certEntry.setSubject( converter.getSubject( subj ) );
					} break;
					
					
					case  7:
					{
						SubjPubKeyInfo subjPubKeyInfo = null;
						subjPubKeyInfo = (SubjPubKeyInfo)obj;
						
						// "PublicKey" does not equal `publicKeyCertLabel`, so the subject's key
						// values go to the plain public-key setters.
						readSubjPubKeyInfo( subjPubKeyInfo, certEntry, "PublicKey" );
						
					} break;
					
					
					
					case  8:
					{
						ExtSigAlg extSigAlg = null;
						extSigAlg = (ExtSigAlg)obj;
						
						String esa = converter.getValue( extSigAlg );
						
						if ( true == converter.hasValue( esa ) ){
							
							certEntry.setExtSigAlg( esa );
						}
					} break;
					
					
					
					case  9:
					{
						ExtSigDigest extSigDigest = null;
						extSigDigest = (ExtSigDigest)obj;
						
						String esd = converter.getValue( extSigDigest );
						
						if ( true == converter.hasValue( esd ) ){
							
							certEntry.setExtSigDigest( esd );
						}
					} break;
					
					
					case  10:
					{
						Exts extensions = null;
						extensions = (Exts)obj;
						
						RevocationEntry revocationEntry  = null;
						String ku = null;
						
						/**
						 * maps the extension OIDs to their entries
						 */
						TreeMap extensionsInput = converter.getExtensions( extensions );
						
						// The map and its size are stored before the individual extensions are
						// inspected, so an empty map sets a count of 0.
						certEntry.setExtensions( extensionsInput );
						certEntry.setExtensionCount( extensionsInput.size() );
						
						if ( ! extensionsInput.isEmpty() ){
							
							
							// keyUsage
							if( extensionsInput.containsKey( "2.5.29.15" ) ){
								
								revocationEntry = (RevocationEntry)extensionsInput.get( "2.5.29.15" );
								
								revocationEntry.getOid();
								certEntry.setKeyUsage( revocationEntry.getValues() );
								revocationEntry.getOid();

								ku = revocationEntry.getValue();


								certEntry.setKeyUsageBits( ku );

								if ( null != ku ){
									
									// Character 0 of the bit string is digitalSignature and
									// character 1 is nonRepudiation, following the bit order of
									// X.509 KeyUsage. For example, "110000000" sets both flags and
									// "01…" sets only nonRepudiation. These flags are only ever
									// set to `true` here, never cleared.
									if( ku.charAt( 0 ) == '1' ){
										certEntry.setDigitalSignature( true );
									}

									if( ku.charAt( 1 ) == '1' ){
										certEntry.setNonRepudiation( true );
									}

								}   // end if ( null != ku )

							}   // end if keyUsage

							
							
							// extendedKeyUsage
							if( extensionsInput.containsKey( "2.5.29.37" ) ){
								// extendedKeyUsage: the value list is stored as returned by the
								// extension entry.
								revocationEntry = (RevocationEntry)extensionsInput.get( "2.5.29.37" );
								
								certEntry.setExtendedKeyUsage( revocationEntry.getValues() );
								
							}   // end if extendedKeyUsage
							
							

							
							// subjectAltName
							if( extensionsInput.containsKey( "2.5.29.17" ) ){
								
								// subjectAltName: each value is cast to `String` and appended in
								// list order through `addSubjectAltName`, so repeated reads of the
								// same entry would accumulate.
								revocationEntry = (RevocationEntry)extensionsInput.get( "2.5.29.17" );

								Vector trimmed = revocationEntry.getValues();

								if ( ! trimmed.isEmpty() ){

									String san = null;
									for ( int i1 = 0; i1 < trimmed.size(); i1++ ){
										san = (String)trimmed.elementAt( i1 );
										
										certEntry.addSubjectAltName( san );
									}

								}   // end if ( ! trimmed.isEmpty() )

							}   // end if subjectAltName

							

							// issuerAltName
							if( extensionsInput.containsKey( "2.5.29.18" ) ){
								
								// issuerAltName is handled the same way as subjectAltName,
								// appending each value in order.
								revocationEntry = (RevocationEntry)extensionsInput.get( "2.5.29.18" );

								Vector trimmed = revocationEntry.getValues();
								
								if ( ! trimmed.isEmpty() ){

									String ian = null;
									for ( int i1 = 0; i1 < trimmed.size(); i1++ ){
										ian = (String)trimmed.elementAt( i1 );
										
										certEntry.addIssuerAltName( ian );
									}   // end for ( int i1 = 0; i1 < trimmed.size(); i1++ )

								}   // end if ( ! trimmed.isEmpty() )

							}   // end if issuerAltName

							
							
							// qcStatements
							if( extensionsInput.containsKey( "1.3.6.1.5.5.7.1.3" ) ){
								
								// qcStatements is stored as a single value, and only when that
								// value is non-null.
								revocationEntry = (RevocationEntry)extensionsInput.get( "1.3.6.1.5.5.7.1.3" );
								
								String admission = revocationEntry.getValue();
								
								if ( null != admission ){
									certEntry.setQcStatements( admission );
								}
								
							}   // end if qcStatements
							
							
						}   // end if ( ! extensionsInput.isEmpty() )

						


					} break;
					
					
					
					default:
						break; // may not reach here
					}
					
				}catch(  IllegalArgumentException ex ){
					Log.error( ex.getMessage() );
					Log.error( ex.getMessage(), ex );
				}catch( IllegalAccessException ex ){
					Log.error( ex.getMessage() );
					Log.error( ex.getMessage(), ex );
				}catch( InvocationTargetException ex ){
					Log.error( ex.getMessage() );
					Log.error( ex.getMessage(), ex );
				}
				
			}catch( SecurityException ex ){
				Log.error( ex.getMessage() );
				Log.error( ex.getMessage(), ex );
			}catch( NoSuchMethodException ex ){
				Log.error( ex.getMessage() );
				Log.error( ex.getMessage(), ex );
			}
			
			
		}   // end for ( int i = 0; i < methods.length; i++ )
		
	}
	
	
	
	/**
	 * A `null` collection returns without touching `responderCollection`. Each non-null element
	 * becomes a `ResponderInfo` keyed by its list position; `null` elements are skipped but still
	 * consume a position. For example, [A, null, B] yields keys "0" and "2".
	 */
	public void readTSPResponders( 
			TSPResponderCollection data,
			ResponderCollection responderCollection )
	{
		if( null == data )
		{
			return;
		}
		
		
		List tspResponders = data.getTSPResponderData();
		int idx = 0;
		
		String oid = null;
		ResponderInfo entry = null;
		TSPResponderData tspResponderData = null;
		
		Iterator it = tspResponders.iterator();
		while ( it.hasNext() ){
			if ( null != ( tspResponderData = (TSPResponderData)it.next() ) ){
				
				entry = new ResponderInfo();
				oid = String.valueOf(idx);
				// The entry is added before its fields are set; later setters modify the object
				// already held by the collection.
				responderCollection.add( entry, oid );
				
				// Index ---------------------------------------------
				String val =tspResponderData.getIndex();
				if ( true == converter.hasValue( val ) ){
					entry.setIndex( val );
				}
				
				
				// isDefault -----------------------------------------
				val = tspResponderData.getIsDefault();
				// Only "yes" (any case) marks the default responder; any other value leaves the
				// default flag untouched.
				if ( true == converter.hasValue( val ) &&
						val.equalsIgnoreCase( "yes" ) ){
					
					entry.setDefault( true );
				}
				
				
				// displayableName -----------------------------------------
				val = tspResponderData.getDisplayableName();
				if ( true == converter.hasValue( val ) ){
					entry.setDisplayableName( val );
				}
				
				
				// URL ---------------------------------------------------
				val = tspResponderData.getServiceURL();
				if ( true == converter.hasValue( val ) ){
					entry.setServiceUrl( val );
				}
				
				
			}
			
			idx++;
			
		}   // end while ( it.hasNext() )
		
		
	}
	
	
	
	/**
	 * Marks the entry as an attribute certificate, then fills filename, search key and trust data.
	 * Next come the fields from the inner certificate info and finally the outer signature
	 * algorithm and digest from `AttrCert`. Unlike `readCertificate`, it uses direct getters
	 * rather than reflection.
	 */
	public void readAttrData( AttrData attrData, Certificate2 certEntry )
	{
		if ( null == attrData ){
			return;
		}
		
		
		certEntry.setAttributeCertificate( true );
		
		// Filename 
		Filename filename = attrData.getFilename();
		
		if ( null != filename ){
			String val = filename.getVal();
			if ( true == converter.hasValue( val ) ){
				certEntry.setFilename( val );
			}
		}
		
		
		//SearchKey 
		SearchKey searchKey = attrData.getSearchKey();
		
		if ( null != searchKey ){
			String val = searchKey.getVal();
			if ( true == converter.hasValue( val ) ){
				certEntry.setSearchKey( val );
			}
		}
		
		
		// trustInfo ---------------------------
		TrustInfo trustInfo = attrData.getTrustInfo();
		if ( null != trustInfo ){
			readTrustInfo( trustInfo, certEntry );
		}
		
		
		
		// AttrCert ------------------------------------------------------
		AttrCert attrCert = attrData.getAttrCert();
		
		// Every part of the certificate info is optional: each block below runs only when its
		// element is present.
		AttrCertificateInfo attrCertificateInfo = attrCert.getAttrCertificateInfo();
		if ( null != attrCertificateInfo ){
			
			Version version = attrCertificateInfo.getVersion();
			if( null != version ){
				String val = version.getVal();
				if ( true == converter.hasValue( val ) ){
					certEntry.setVersion( val );
					
				}
			}
			
			
			// AttrCertSubject ------------------------------------------------
			AttrCertSubject attrCertSubject = 
				attrCertificateInfo.getAttrCertSubject();
			
			if ( null != attrCertSubject ){
				// Holder data such as owner names, owner serials, entity names and digest info
				// comes from the subject reader.
				readAttrCertSubject( attrCertSubject, certEntry );
			}
			
			
			// AttrCertIssuer ---------------------------------------------------
			AttrCertIssuer attrCertIssuer = 
				attrCertificateInfo.getAttrCertIssuer();
			if ( null != attrCertIssuer ){
				// The issuer reader stores the issuer names and the short name of the first
				// issuer.
				readAttrCertIssuer( attrCertIssuer, certEntry );
			}
			
			
			// sigAlgorithm  ---------------------------------------------------
			SigAlg sigAlg = attrCertificateInfo.getSigAlg();
			if ( null != sigAlg ){
				
				String val = sigAlg.getVal();
				if ( true == converter.hasValue( val ) ){
					certEntry.setSigAlg( val );
				}
			}
			
			
			// Serial Number ---------------------------------------------------
			SerNumb serNumb = attrCertificateInfo.getSerNumb();
			if ( null != serNumb ){
				String val = serNumb.getVal();
				if ( true == converter.hasValue( val ) ){
					certEntry.setSerialNumber( val );
				}
			}
			
			
			// Serial Number HEX ---------------------------------------------
			SerNumbHex serNumbHex = attrCertificateInfo.getSerNumbHex();
			if ( null != serNumbHex ){
				String val = serNumbHex.getVal();
				if ( true == converter.hasValue( val ) ){
					certEntry.setSerialNumberHex( val );
				}
			}
			
			
			// Validity ---------------------------------------------------
			Validity validity = attrCertificateInfo.getValidity();
			if ( null != validity ){
				
				// As in `readCertificate`, validity is stored only when both bounds have values.
				String notB = converter.getNotBefore( validity );
				String notA = converter.getNotAfter( validity );
				
				if ( true == converter.hasValue( notB ) &&
						true == converter.hasValue( notA ) ){
					
					certEntry.setValidity( notB, notA );
				}
			}
			
			
			// Attributes ---------------------------------------------------
			Attributes attributes = attrCertificateInfo.getAttributes();
			if ( null != attributes ){
				readAttributes( attributes, certEntry );
			}
			
			
			// Extensions  ----------------------------------------------
			Exts exts = attrCertificateInfo.getExts();
			if ( null != exts ){
				// Unlike `readCertificate`, the extensions and their count are stored only for a
				// non-empty map, so an empty extension block leaves the entry's previous values in
				// place.
				TreeMap extensionsK = converter.getExtensions( exts );
				
				if ( ! extensionsK.isEmpty() ){
					
					certEntry.setExtensions( extensionsK );
					certEntry.setExtensionCount( extensionsK.size() );
					
				}
				
			}
			
			
		}   // end if ( null != attrCertificateInfo )
		
		
		
		// OUTER SIG ALGORITHM --------------------------------------------
		ExtSigAlg extSigAlg = attrCert.getExtSigAlg();
		if ( null != extSigAlg ){
			// The outer algorithm and digest are read through the converter rather than `getVal`,
			// matching how `readCertificate` handles the same element types.
			String val = converter.getValue( extSigAlg );
			
			if ( true == converter.hasValue( val ) ){
				certEntry.setExtSigAlg( val );
			}
			
		}
		
		
		// extSigDigest --------------------------------------------
		ExtSigDigest extSigDigest = attrCert.getExtSigDigest();
		if ( null != extSigDigest ){
			
			String val = converter.getValue( extSigDigest );
			
			if ( true == converter.hasValue( val ) ){
				certEntry.setExtSigDigest( val );
			}
		}
		
		
		
	}
	
	
	
	/**
	 * Reads three independent optional parts of the holder: the base certificate ID (issuer names,
	 * owner short name, owner serials), the entity names, and the object digest info (keys, digest
	 * algorithm, hash, type OID).
	 */
	public void readAttrCertSubject( 
			AttrCertSubject attrCertSubject,
			Certificate2 certEntry )
	{
		Log.debug("processing ...");
		
		// BaseCertID -------------------------------------------------
		BaseCertID baseCertID = attrCertSubject.getBaseCertID();
		if ( null != baseCertID ){
			
			
			// IssrSer -------------------------------------------------
			IssrSer issrSer = baseCertID.getIssrSer();
			if ( null != issrSer ){
				
				
				//GNames -------------------------------------------------
				GNames gNames = issrSer.getGNames();
				if ( null != gNames ){
					
					GNames gNamesRef = gNames;
					
					// All general names are stored, but only when the converter returns at least
					// one.
					Vector names = converter.getNames( gNames );
					
					if ( ! names.isEmpty() ){
						certEntry.setOwnerIssuerNames( names );
					}
					
					
					// owner name  --------------------------------------------
					List gName = gNamesRef.getGName();
					
					if ( null != gName && ! gName.isEmpty() ){
						
						// Only the first general name yields the short name. Its OID list is
						// turned into a map, and the formatter derives the short name from that
						// map; the same text then becomes both the entry name and the owner short
						// name.
						GName ugName = (GName)gName.get( 0 );
						
						if ( null != ugName ){
							List oid = ugName.getOID();
							TreeMap oidK = converter.getOidMap( oid );
							
							if ( null != oidK && ! oidK.isEmpty() ){
								CertificateFormatter formatter = 
									new CertificateFormatter();
								
							 String ownerNameShort = formatter.getShortName( oidK );
							 Log.debug("owner name short(2.5.4.3) >" + ownerNameShort + "<");
								
								if ( true == converter.hasValue( ownerNameShort ) ){
									certEntry.setName( ownerNameShort );
									
									certEntry.setOwnerNameShort( ownerNameShort );
								}
								
							}   // end if ( null != oidK && ! oidK.isEmpty() )
							
						}   // end if ( null != ugName )
						
					}   // end if ( null != gName && ! gName.isEmpty() )
					
					
				}   // end if ( null != gNames )
				
				
				
				// ownerSerNumb ---------------------------------------------
				SerNumb ownerSerNumb = issrSer.getSerNumb();
				if ( null != ownerSerNumb ){
					String val = ownerSerNumb.getVal();
					
					if ( true == converter.hasValue( val ) ){
					certEntry.setOwnerSerialNumber( val );
					}
				}
				
				
				// ownerSerNumbHex -----------------------------------------
				SerNumbHex ownerSerNumbHex = issrSer.getSerNumbHex();
				if ( null != ownerSerNumbHex ){
					String val = ownerSerNumbHex.getVal();
					
					if ( true == converter.hasValue( val ) ){
					certEntry.setOwnerSerialNumberHex( val );
					}
				}
				
				
			}   // end if ( null != issrSer )
			
		}   // end if ( null != baseCertID )
		
		
		
		
		// EntityName ----------------------------------------------
		EntityName entityName = attrCertSubject.getEntityName();
		if ( null != entityName ){
			
			// GNames  ---------------------------------------------
			GNames gNames = entityName.getGNames();
			
			if ( null != gNames ){
				// Entity names are stored separately from the owner issuer names read above.
				Vector names = converter.getNames( gNames );
				
				if ( ! names.isEmpty() ){
						certEntry.setEntityNames( names );
				}
				
			}   // end if ( null != gNames )
			
			
		}   // end if ( null != entityName )
		
		
		
		// Object Digest Info ---------------------------------------------
		ObjectDigestInfo objectDigestInfo = attrCertSubject.getObjectDigestInfo();
		
		if ( null != objectDigestInfo ){

			// digestedObjectType ---------------------------------
			DigestedObjectType digestedObjectType = 
				objectDigestInfo.getDigestedObjectType();
			if ( null != digestedObjectType ){
				
				
				// public Key 
				PublicKey publicKey = digestedObjectType.getPublicKey();
				if ( null != publicKey ){
					
					SubjPubKeyInfo subjPubKeyInfo = publicKey.getSubjPubKeyInfo();
					
					if ( null != subjPubKeyInfo ){
						// The two key sources are read with different labels, so a digested public
						// key and a digested public-key certificate land in separate setters and
						// may both be present.
						readSubjPubKeyInfo( subjPubKeyInfo, certEntry, "PublicKey" );
					}
					
					
				} 
				
				PublicKeyCert publicKeyCert = digestedObjectType.getPublicKeyCert();
				if ( null != publicKeyCert ){
					
					SubjPubKeyInfo subjPubKeyInfo = 
						publicKeyCert.getSubjPubKeyInfo();
					
					if ( null != subjPubKeyInfo ){
						readSubjPubKeyInfo( subjPubKeyInfo,
								certEntry,
								publicKeyCertLabel );
					}
					
				}   // end if ( null != publicKeyCert )
				
			}   // end if ( null != digestedObjectType )
			
			
			
			// digestAlg -------------------------------------------------
			DigestAlg digestAlg = objectDigestInfo.getDigestAlg();
			if( null != digestAlg ){
				String digestAlgV = digestAlg.getVal();
				
				if ( true == converter.hasValue( digestAlgV ) ){
					certEntry.setDigestAlg( digestAlgV );
				}
			}
			
			
			
			// hashedMsg -------------------------------------------------
			HashedMsg hashedMsg = objectDigestInfo.getHashedMsg();
			if( null != hashedMsg ){
				String value = hashedMsg.getVal();
				
				if ( true == converter.hasValue( value ) ){
				certEntry.setHashedMsg( value );
				}
			}
			
			
			
			// objectTypeOID  -------------------------------------------------
			String objectTypeOID = objectDigestInfo.getObjectTypeOID();
			// The object type OID is a plain string and needs no converter extraction.
			if ( true == converter.hasValue( objectTypeOID ) ){
				certEntry.setObjectTypeOid( objectTypeOID );
			}
			
			
		}   // end if ( null != objectDigestInfo )
		
		
	}
	
	
	
	/**
	 * Stores all issuer general names, then derives a short name from the first one the same way
	 * `readAttrCertSubject` derives the owner short name, and saves it as the issuer short name.
	 */
	public void readAttrCertIssuer( 
			AttrCertIssuer attrCertIssuer,
			Certificate2 certEntry )
	{
		if( null != attrCertIssuer ){
			//GNames ----------------------------------------------
			GNames gNames = attrCertIssuer.getGNames();
			
			if ( null != gNames ){
				
				Vector names = converter.getNames( gNames );
				
				if ( ! names.isEmpty() ){
					certEntry.setIssuerNames( names );
				}
				
				// short name of the first issuer name
				List gName = gNames.getGName();
				
				if ( null != gName && ! gName.isEmpty() ){
					
					GName ugName = (GName)gName.get( 0 );
					
					if ( null != ugName ){
						List oid = ugName.getOID();
						TreeMap oidK = converter.getOidMap( oid );
						
						if ( null != oidK && ! oidK.isEmpty() ){
							CertificateFormatter formatter = 
								new CertificateFormatter();
							
						 String ownerNameShort = formatter.getShortName( oidK );
						 Log.debug("issuer short name(2.5.4.3 ) >" + ownerNameShort + "<");
							
							if ( true == converter.hasValue( ownerNameShort ) ){
							  certEntry.setIssuerNameShort( ownerNameShort );
							}
							
							
						}   // end if ( null != oidK && ! oidK.isEmpty() )
						
					}   // end if ( null != ugName )
					
				}   // end if ( null != gName && ! gName.isEmpty() )
				
			}   // end if ( null != gNames )
			
		}
		
		
	}
	
	
	
	
	
	
	/**
	 * reads the OIDs and values of the attributes of an attribute certificate
	 * 
	 * content of "Attr": OID, AttrValue(items(item(key, val), item[{ key, val}])
	 */
	public void readAttributes( 
			Attributes attributes,
			Certificate2 certEntry )
	{
		// Builds two parallel vectors in the same order, the OID strings and the matching
		// `CertificateAttribute` objects. Attributes without an OID element are skipped silently,
		// while those whose OID the converter rejects are logged and skipped. Nothing is stored on
		// the entry when the attribute list is empty.
		Log.debug("processing ...");
		
		Vector allAttOIDs   = new Vector();
		Vector allAttr      = new Vector();
		
		
		if( null != attributes ){
			
			List attr = attributes.getAttr();
			
			
			if ( null != attr && ! attr.isEmpty() ){
				
				Attr attributesInst = null;
				AttrOID attrOID = null;
				String val = null;
				
				CertificateAttribute attribute = null;
				
				Iterator it = attr.iterator();
				
				while ( it.hasNext() ){
					
					attributesInst = (Attr)it.next();
					
					if ( null != attributesInst ){
						
						attrOID = attributesInst.getAttrOID();
						if ( null != attrOID ){
							val = attrOID.getVal();
							
							if ( true == converter.hasValue( val ) ){
								
								attribute = new CertificateAttribute();
								
								allAttOIDs.add( val );
								
								// The attribute is added to the vector before its value is read;
								// `readAttrValue` then fills that same object in place.
								attribute.setOid( val );
								allAttr.add( attribute );
								
								
								AttrValue attrValue = attributesInst.getAttrValue();
								if ( null != attrValue ){
									Log.debug("going to read AttrValue ...");
									readAttrValue( val, attrValue,
											attribute );
								}
								
							}else{ 
								Log.error( "unknown an attribute certificate OID >" + val + "<" );
							}
							
						}   // end if( null != attrOID )
						
						
					}   // end if ( null != attributesInst )
					
					
				}   // end while ( it.hasNext() )
				
				
				// Both setters run after the loop, so even when every attribute was skipped, empty
				// vectors replace any earlier values.
				certEntry.setAttributeOids( allAttOIDs );
				certEntry.setAttributes( allAttr );
				
				
			}   // end if ( null != attr && ! attr.isEmpty() )
			
			
		}   // end if( null != attributes )
		
	}
	
	
	
	
	
	
	/**
	 * Copies the key algorithm and key items onto the entry. A missing key info or algorithm
	 * element ends the method before any items are read.
	 */
	public void readSubjPubKeyInfo( 
			SubjPubKeyInfo subj,
			Certificate2 certEntry,
			String label )
	{
		
		if ( null == subj ){
			return;
		}
		
		
		Alg alg = subj.getAlg();
		if ( null == alg ){
			return;
		}
		
		String algorithm = alg.getVal();
		if ( true == converter.hasValue( algorithm ) ){
			certEntry.setPublicKeyAlg( algorithm );
		}
		
		
		
		// Items -------------------------------------------------
		Items items = subj.getItems();
		
		String key = null;
		String val = null;
		
		// Items are matched by key against the `XmlConstants` names, ignoring case; unknown keys
		// and pairs whose key or value the converter rejects are ignored.
		List item = items.getItem();
		Item kval = null;
		
		Iterator it = item.iterator();
		
		while( it.hasNext() ){
			
			kval = (Item)it.next();
			
			key  = kval.getKey();
			val  = kval.getVal();
			
			if ( true == converter.hasValue( key ) &&
					true == converter.hasValue( val ) ){
				
				if( key.equalsIgnoreCase( XmlConstants.KEY_MODULUS ) ){
					
					// The label decides the target for each key: a label equal to "PublicKeyCert"
					// in any case selects the `setCertPublicKey…` setters, and any other label,
					// such as "PublicKey", selects the plain ones.
					if ( label.equalsIgnoreCase( publicKeyCertLabel ) ){
						certEntry.setCertPublicKeyModulus( val );
					}else{
						certEntry.setPublicKeyModulus( val );
					}
					
				}else if( key.equalsIgnoreCase( XmlConstants.KEY_EXPONENT ) ){
					
					if ( label.equalsIgnoreCase( publicKeyCertLabel ) ){
						certEntry.setCertPublicKeyExponent( val );
					}else{
						certEntry.setPublicKeyExponent( val );
					}
					
				}else if( key.equalsIgnoreCase( XmlConstants.KEY_ALGORITHM_IDENTIFIER ) ){
					
					if ( label.equalsIgnoreCase( publicKeyCertLabel ) ){
						certEntry.setCertPublicKeyAlgorithmIdentifier(  val  );
					}else{
						certEntry.setPublicKeyAlgorithmIdentifier(  val  );
					}
					
				}else if( key.equalsIgnoreCase( XmlConstants.KEY_ORDER ) ){
					
					if ( label.equalsIgnoreCase( publicKeyCertLabel ) ){
						certEntry.setCertPublicKeyOrder( val );
					}else{
						certEntry.setPublicKeyOrder( val );
					}
					
				}else if( key.equalsIgnoreCase( XmlConstants.KEY_PARAM_5 ) ){
					if ( label.equalsIgnoreCase( publicKeyCertLabel ) ){
						certEntry.setCertPublicKeyParam5( val );
					}else{
						certEntry.setPublicKeyParam5( val );
					}
					
				}else if( key.equalsIgnoreCase( XmlConstants.KEY_PARAM_6 ) ){
					if ( label.equalsIgnoreCase( publicKeyCertLabel ) ){
						certEntry.setCertPublicKeyParam6( val  );
					}else{
						certEntry.setPublicKeyParam6( val );
					}
					
				}else if( key.equalsIgnoreCase( XmlConstants.KEY_PARAM_7 ) ){
					if ( label.equalsIgnoreCase( publicKeyCertLabel ) ){
						certEntry.setCertPublicKeyParam7(val );
					}else{
						certEntry.setPublicKeyParam7( val );
					}
					
				}else if( key.equalsIgnoreCase( XmlConstants.KEY_PARAM_8 ) ){
					if ( label.equalsIgnoreCase( publicKeyCertLabel ) ){
						certEntry.setCertPublicKeyParam8(val );
					}else{
						certEntry.setPublicKeyParam8( val );
					}
					
				}else if( key.equalsIgnoreCase( XmlConstants.KEY_PARAM_9 ) ){
					if ( label.equalsIgnoreCase( publicKeyCertLabel ) ){
						certEntry.setCertPublicKeyParam9( val );
					}else{
						certEntry.setPublicKeyParam9( val );
					}
					
				}else if( key.equalsIgnoreCase( XmlConstants.KEY_PARAM_10 ) ){
					if ( label.equalsIgnoreCase( publicKeyCertLabel ) ){
						certEntry.setCertPublicKeyParam10( val );
					}else{
						certEntry.setPublicKeyParam10( val );
					}
					
				}else if( key.equalsIgnoreCase( XmlConstants.KEY_PARAM_11 ) ){
					if ( label.equalsIgnoreCase( publicKeyCertLabel ) ){
						certEntry.setCertPublicKeyParam11( val );
					}else{
						certEntry.setPublicKeyParam11( val );
					}
					
				}
				
			}   // end if ( true == converter.hasValue( key ) && true == converter.hasValue( val ) )
			
		}   // end while( it.hasNext() )
		
	}
	
	
	
	
	/**
	 * Three OIDs get dedicated readers whose constructors read `attrValue` and fill the attribute.
	 * Any other OID falls back to a generic key/value map. `readAttributes` only calls this with
	 * an OID that passed `hasValue`.
	 */
	public void readAttrValue(  String OID, 
			AttrValue attrValue, 
			CertificateAttribute attribute  )
	{
		
		if( OID.equals( "2.5.29.9" ) ){
		    new SubjectDirectoryAttributesReader(  attrValue, attribute );
		    
		}else if( OID.equals( "1.3.36.8.3.2" ) ){
			new ProcurationReader(  attrValue, attribute );
		    
		}else if( OID.equals( "1.3.36.8.3.3" ) ){  
			
			new AdmissionReader(  attrValue, attribute );
			
		}else{
		
			Items items = attrValue.getItems();
			// A `HashMap` keeps no item order, and a repeated key overwrites the earlier value;
			// for example, two items with key "a" leave only the second value.
			HashMap items2OID = new HashMap();
			
			if ( null != items ){
				
				List item = items.getItem();
				
				if ( null != item && ! item.isEmpty() ){
					
					String key = null;
					String val = null;
					
					Iterator it = item.iterator();
					Item item2Attr = null;
					
					while( it.hasNext() ){
						item2Attr = (Item)it.next();
						
						// `null` items are skipped; keys and values are stored exactly as read,
						// without converter checks.
						if ( null != item2Attr ){
							key = item2Attr.getKey();
							val = item2Attr.getVal();
							
							items2OID.put( key, val );
							
						}   // end if ( null != item2Attr )
						
					}   // end while ( it.hasNext() )
					
					// The map is set only when the item list is non-empty, so an attribute with no
					// items keeps whatever value map it already had.
					attribute.setAmountValues( items2OID );
					
				}   // end if ( null != item )
				
			}   // end if ( null != items )

		}
		
	}
	
	
}


/* end of CertDataExtractor.java */
