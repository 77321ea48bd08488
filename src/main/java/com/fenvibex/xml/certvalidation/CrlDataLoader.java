/*
 * Copies CRL data from a JAXB CRLs tree into CertDetailsNode objects obtained from a
 * DetailsRegistry, one node per search key. The four-argument constructor runs the load at once.
 * Mode "crls" sends every CertMgrData through readCertMgrData, which stores the filename and every
 * CRL field via populateCrlDetails. Any other mode runs loadCrlEntries, which stores only the
 * revocation entries and their count. Scalar values are read through a CertValueExtractor, and
 * revocation entries become a TreeMap of zero-padded "mapEntryNNNN" keys to per-entry maps built
 * by buildCrlEntryMap.
 */
package com.fenvibex.xml.certvalidation;

import com.fenvibex.jaxb.gen.CRL;
import com.fenvibex.jaxb.gen.CRLEntries;
import com.fenvibex.jaxb.gen.CRLEntry;
import com.fenvibex.jaxb.gen.CRLs;
import com.fenvibex.jaxb.gen.CertMgrData;
import com.fenvibex.jaxb.gen.EntriesTotal;
import com.fenvibex.jaxb.gen.ExpTime;
import com.fenvibex.jaxb.gen.ExtSigAlg;
import com.fenvibex.jaxb.gen.ExtSigDigest;
import com.fenvibex.jaxb.gen.Exts;
import com.fenvibex.jaxb.gen.Filename;
import com.fenvibex.jaxb.gen.Issuer;
import com.fenvibex.jaxb.gen.NextTime;
import com.fenvibex.jaxb.gen.SearchKey;
import com.fenvibex.jaxb.gen.SerNumb;
import com.fenvibex.jaxb.gen.SerNumbHex;
import com.fenvibex.jaxb.gen.SigAlg;
import com.fenvibex.jaxb.gen.Time;
import com.fenvibex.log.Logger2;
import com.fenvibex.xml.cert.AttrNames;
import com.fenvibex.xml.cert.CertDetailsNode;
import com.fenvibex.xml.cert.DetailsRegistry;
import com.fenvibex.xml.extension.ExtensionHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * It is used to parse the JAXB Model and to store specified informations from the xml files
 */
public class CrlDataLoader{
	
	/**
	 * The source tree walked by both load methods; it stays null with the no-argument constructor.
	 */
	private CRLs crls = null;
    /**
     * The registry that supplies the CertDetailsNode for each search key; all loaded values are
     * written into those nodes.
     */
    private DetailsRegistry detailsStore = null;
	private CertValueExtractor valueExtractor = null;
	
 
	
	/**
	 * Loading happens inside the constructor. pMode must not be null: "crls" in any letter case
	 * runs readCertMgrData, and every other value runs loadCrlEntries.
	 */
	public CrlDataLoader ( CRLs pCrls, DetailsRegistry pDetails, String pMode )
	{
		crls = pCrls; 
		detailsStore  = pDetails;
		valueExtractor = new CertValueExtractor();
		if (pMode.equalsIgnoreCase("crls"))
		{
			this.readCertMgrData();
		}
		else
		{
            this.loadCrlEntries();
		}
		return;
	}
	
	 /**
	  * Leaves crls and detailsStore null, so on such an instance only populateCrlDetails and the
	  * map builders can be called.
	  */
	 public CrlDataLoader() {
		 valueExtractor = new CertValueExtractor();
	}

	 /**
	  * Skips items without a SearchKey entirely. For each keyed item, the node receives only the
	  * revocation entries as sections plus their count; a missing CRL sets the count to 0.
	  */
	 public synchronized void loadCrlEntries() 
	 {	  	
		 String rtExt = null; // certKey
		
		 Logger2 .logDebug( "processing ..." );
		 List items = crls .getCertMgrData();
		 Iterator<CertMgrData> iter = items .iterator();
		  while ( iter .hasNext() ) {
			   CertMgrData certMgrData = null;
			   certMgrData =  iter .next();
			   if ( null != certMgrData ) {				   
			       SearchKey searchKey = certMgrData .getSearchKey();
			       if ( null != searchKey ) {
					   rtExt = searchKey .getVal();	       
					   
			           if ( Logger2 .isDebugEnabled() )
				    	   Logger2 .logDebug( " Read CRL Eintr\u00e4ge f\u00fcr CRL SearchKey <" + rtExt + ">" );
						CertDetailsNode crlDetailsNode = detailsStore .getOrCreateDetails( rtExt );
				        if ( Logger2 .isDebugEnabled() )
				    	   Logger2 .logDebug( " CRLDetailsNode <" + crlDetailsNode + ">" );
				        TreeMap hmCrlEntries = null;
				        
						CRL crl =  certMgrData .getCRL();
						if ( null != crl ) {
							CRLEntries crlEntries = crl.getCRLEntries();

							// CRLEntries may be null here; buildCrlEntriesMap then returns an
							// empty map and the count becomes 0.
							hmCrlEntries = buildCrlEntriesMap(crlEntries);
							crlDetailsNode.setSections(hmCrlEntries);
							int entriesSupplied = hmCrlEntries.size();
							Logger2 .logDebug( "ProcessCRLData... CRLEntriesSupplied = " +  entriesSupplied );
							crlDetailsNode.setEntryCount( entriesSupplied );
						}
			            else {
			            	Logger2 .logDebug( "missing <CRL> " );
			            	crlDetailsNode .setEntryCount( 0 );
			            }

					} 
			   }
		  }
	}


	/**
	 * Unlike loadCrlEntries, processes every non-null item. A missing SearchKey is replaced by
	 * "pos" plus the item's list index, and null items also advance the index, so a third item
	 * without a key becomes "pos2".
	 */
	public void readCertMgrData()
	{
		String searchKey = null;
		CertDetailsNode detailsNode = null;
		int cnt = 0;
		List items = crls .getCertMgrData();
		Iterator<CertMgrData> iter = items .iterator();
		while ( iter .hasNext() ) {
			CertMgrData certMgrData = null;
			certMgrData =  iter .next();
			if ( null != certMgrData ) {
				SearchKey certMgrKey = certMgrData .getSearchKey();
				if( null != certMgrKey) {
					searchKey = certMgrKey .getVal();	       
				}else {
					// entries without search key are keyed by their position
					searchKey = "pos" + cnt;
				}
				   
				detailsNode = detailsStore .getOrCreateDetails(searchKey);
				   
				// Dateiname
				Filename filename = certMgrData .getFilename();
				// The file name is stored through setSubjectDn, and only when it has text.
				if ( null != filename ) {
					String val = filename .getVal();
					if (true == valueExtractor.hasText(val) )
						detailsNode .setSubjectDn( val );
				}
				
				CRL crl = certMgrData .getCRL();
				if ( null != crl ) {
					this.populateCrlDetails(crl, detailsNode);			
				}
			}
			cnt ++;
		}
	}
	
	
	/**
	 * Calls each CRL getter by name through reflection, and the getter's position in the array
	 * selects the switch case. Reordering or inserting a name therefore sends a result to the
	 * wrong extractor. A failed lookup or invocation is logged, and the loop goes on to the next
	 * getter.
	 */
	public void populateCrlDetails( CRL crl ,  CertDetailsNode crlDetailsNode )
	{
		// the getters are invoked by reflection; the index selects the handling of the result
		Class cl = crl .getClass();
		String [] getters = { "getSigAlg", "getTime", "getNextTime", "getIssuer", "getExtSigAlg", 
				 "getExtSigDigest", "getEntriesTotal", "getExts", "getCRLEntries"
		};
		for ( int i = 0; i < getters .length; i++ ) {
			String mName = getters [ i ];
			Method method = null;
			Object result = null;
			try {
				method = cl .getMethod( mName, (Class[]) null );
				try {
					result = method .invoke( crl, (Object[]) null );
				 switch ( i ) {
				   case 0 : {
					   String curVal = valueExtractor.extractSigAlg( (SigAlg) result );
					   if ( true == valueExtractor.hasText( curVal ) )
						   crlDetailsNode.setSignAlgorithm( curVal );
				   } break;
				   case 1 : {
					   String curVal = valueExtractor.extractTime( (Time) result );
					   if ( true == valueExtractor.hasText( curVal ) )
						   crlDetailsNode .setValidityStart( curVal );
				   } break;
				   case 2 : {
					   // Only this case checks for a null result first; the other cases rely on
					   // their extractor accepting null.
					   if ( null != result ) {
						   String curVal = valueExtractor.extractNextTime( (NextTime)result );
						   if ( true == valueExtractor.hasText( curVal) )
							   crlDetailsNode.setCrlUpdateRaw( curVal );
					   }
				   } break;
				   case 3 : {
					   TreeMap coll = valueExtractor.extractIssuerMap( (Issuer) result );
					   if ( null != coll )
						   crlDetailsNode .setCrlFields( coll );
				   } break;
				   case 4 : {
					   String curVal = valueExtractor.extractExtSigAlg( (ExtSigAlg) result );
					   if ( true == valueExtractor.hasText( curVal ) )
						   crlDetailsNode.setCrlFileName( curVal );
				   } break;
				   case 5 : {
					   String curVal = valueExtractor.extractExtSigDigest( (ExtSigDigest) result );
					   if ( true == valueExtractor.hasText( curVal ) )
						   crlDetailsNode.setThisUpdate( curVal );
				   } break;
				   case 6 : {
					   String curVal = valueExtractor.extractEntriesTotal( (EntriesTotal) result );
					   if ( true == valueExtractor.hasText( curVal ) ) 
						   crlDetailsNode.setCrlSize( curVal );
				   } break;
				   case 7 : {
					   // A missing Exts element reaches extractExtensions as null and comes back
					   // as an empty map, which is still stored as the details map.
					   TreeMap hmValues = valueExtractor.extractExtensions( (Exts) result );
					   crlDetailsNode .setDetailsMap( hmValues );
					   if ( !hmValues .isEmpty() ) {
						   // 2.5.29.20: CRL number extension
						   if ( hmValues .containsKey( "2.5.29.20" ) ) {
							    ExtensionHandler handler = (ExtensionHandler) hmValues .get( "2.5.29.20" );					   
							    String crlNumber = handler .extensionValue();
								Logger2.logDebug("CRL Number from extension >" + crlNumber + "<");
								if ( true == valueExtractor.hasText( crlNumber ) )
									crlDetailsNode.setCrlNumber( crlNumber );	
	                        } else
							  Logger2.logDebug ("not found CRL Number from extension ");
					   }
				   } break;
				   case 8 : {
					   Logger2 .logDebug(" going to read CRLEntries ..." );
					   // A null CRLEntries gives an empty map, so the entry count is set to 0.
					   TreeMap hmCrlEntries = buildCrlEntriesMap( (CRLEntries) result );
					   crlDetailsNode .setSections( hmCrlEntries );
					   int entriesSupplied = hmCrlEntries .size();
					   Logger2 .logDebug( " CRLEntries supplied: size = " +  entriesSupplied );
					   crlDetailsNode.setEntryCount( entriesSupplied);

				    } break;
			   }
				} catch ( IllegalArgumentException e ) {
					Logger2 .logException( e .getMessage(), e );
				} catch ( IllegalAccessException e ) {
					Logger2 .logException( e .getMessage(), e );
				}  catch ( InvocationTargetException e ) {
					Logger2 .logException( e .getMessage(), e );
				}
			} catch ( SecurityException e ) {
				Logger2 .logException( e .getMessage(), e );;
			} catch ( NoSuchMethodException e ) {
				Logger2 .logException( e .getMessage(), e );
			}
		}	
	}

	/**
	 * Each single Revocation entry is stored as a "section" into the Details-Structure
	 * 
	 * @param entries
	 */
	public TreeMap<String, TreeMap<String, Object>> buildCrlEntriesMap( CRLEntries entries ) {
		TreeMap<String, TreeMap<String, Object>> hmCrlEntries = new TreeMap<String, TreeMap<String, Object>>();
		String nodePrefix = "mapEntry";
		TreeMap <String, Object> hmEntryMap = null;
		String nodeNumb = null;
		int cnt =0;
		
		if ( null != entries ) {
			List<CRLEntry> crl = entries .getCRLEntry();
			if ( null != crl ) {
				for ( CRLEntry crlEntry : crl ) {
					hmEntryMap = buildCrlEntryMap( crlEntry );
					// Entries whose map is empty are skipped without using up an index, so the
					// entries [valid, empty, valid] become mapEntry0000 and mapEntry0001.
					if ( null != hmEntryMap && !hmEntryMap .isEmpty() ) {
						nodeNumb = formatIndex( cnt );
						// The zero padding keeps the TreeMap's string order the same as insertion
						// order for up to 10000 entries; for example, mapEntry0009 sorts before
						// mapEntry0010.
						hmCrlEntries .put( nodePrefix + nodeNumb, hmEntryMap );
						cnt ++;
					}
				}
			}	
		}
		return hmCrlEntries;
	}
	
	// pads the index with leading zeros up to four digits
	public String formatIndex(int cnt)
	{
		String nodeNumb;
		// For example, 7 gives "0007", 42 gives "0042" and 512 gives "0512"; values of 1000 and
		// above are returned unpadded, such as "1234".
		boolean two = (cnt > 9 ) & ( cnt < 100 );
		boolean three = ( cnt > 99 ) & ( cnt < 1000 );	
		if ( cnt < 10 )
			nodeNumb = "000" + cnt;
		else if (two)
			nodeNumb = "00" + cnt;
		else if ( three )
			nodeNumb = "0" + cnt;
		else
			nodeNumb = Integer.toString( cnt );
		return nodeNumb;
	}

	/**
	 * Uses the keys AttrNames.SER_NUMB_HEX, SER_NUMB, EXP_TIME and EXTS. Each key is present only
	 * when its field has text or, for EXTS, when at least one handler was built. A null entry or
	 * an entry with all fields blank gives an empty map, which buildCrlEntriesMap drops.
	 */
	public TreeMap<String, Object> buildCrlEntryMap( CRLEntry crlEntry ) {
		TreeMap<String, Object> hmRet = new TreeMap<String, Object >();
		String val = null;
		if ( null != crlEntry ) {
			// Seriennumber
			SerNumbHex serNumbHex = crlEntry .getSerNumbHex();
			if ( null != serNumbHex ) {
				val = serNumbHex .getVal();
				if (true == valueExtractor.hasText( val ) )  {					
					if ( Logger2 .isDebugEnabled() ) {
						
					}
					hmRet .put( AttrNames.SER_NUMB_HEX, val );
				}
			}
			SerNumb serNumb = crlEntry .getSerNumb();
			if ( null != serNumb )  {
				val = serNumb .getVal();
				if (true == valueExtractor.hasText( val ) ) {
					if ( Logger2 .isDebugEnabled() ) {
						
					}
					hmRet .put( AttrNames.SER_NUMB, val );
				}
			}
			ExpTime expTime = crlEntry .getExpTime();
			if ( null != expTime ) {
				val = expTime .getVal();
				if (true == valueExtractor.hasText( val ) ) 
					hmRet .put( AttrNames.EXP_TIME, val );
			}
			Exts exts = crlEntry .getExts();
			if ( null != exts ) {
				TreeMap coll = valueExtractor.extractExtensions( exts );
				if ( null != coll && !coll .isEmpty() )
					hmRet .put( AttrNames.EXTS, coll );					
			}
		}
		return hmRet;
	}

}
