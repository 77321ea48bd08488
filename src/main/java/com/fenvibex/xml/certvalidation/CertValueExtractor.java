/*
 * Turns JAXB-generated certificate, CRL and response elements into plain strings, sorted maps and
 * extension handlers. Most methods read one getVal() and return null when the element or its value
 * is absent, often by catching NullPointerException; a few return "" or "0" instead. Name data
 * goes through buildOidValueMap, which groups OID key/value pairs into a TreeMap, and the DName,
 * issuer, subject and general-name methods build on it. extractExtensions turns an Exts list into
 * handlers keyed by OID and passes this extractor to each handler's init. The class holds no
 * fields, so results depend only on the arguments passed.
 */
package com.fenvibex.xml.certvalidation;

import com.fenvibex.jaxb.gen.Accuracy;
import com.fenvibex.jaxb.gen.DName;
import com.fenvibex.jaxb.gen.EntriesTotal;
import com.fenvibex.jaxb.gen.ExpTime;
import com.fenvibex.jaxb.gen.Ext;
import com.fenvibex.jaxb.gen.ExtSigAlg;
import com.fenvibex.jaxb.gen.ExtSigDigest;
import com.fenvibex.jaxb.gen.Exts;
import com.fenvibex.jaxb.gen.GName;
import com.fenvibex.jaxb.gen.GNames;
import com.fenvibex.jaxb.gen.HashAlg;
import com.fenvibex.jaxb.gen.IssrKeyHash;
import com.fenvibex.jaxb.gen.IssrNameHash;
import com.fenvibex.jaxb.gen.Issuer;
import com.fenvibex.jaxb.gen.Item;
import com.fenvibex.jaxb.gen.KeyHash;
import com.fenvibex.jaxb.gen.MsgImpr;
import com.fenvibex.jaxb.gen.NextTime;
import com.fenvibex.jaxb.gen.NextUpdate;
import com.fenvibex.jaxb.gen.Nonce;
import com.fenvibex.jaxb.gen.OID;
import com.fenvibex.jaxb.gen.Ordering;
import com.fenvibex.jaxb.gen.Policy;
import com.fenvibex.jaxb.gen.ProducedAt;
import com.fenvibex.jaxb.gen.Reason;
import com.fenvibex.jaxb.gen.RespTotal;
import com.fenvibex.jaxb.gen.SerNumb;
import com.fenvibex.jaxb.gen.SerNumbHex;
import com.fenvibex.jaxb.gen.SerialNumber;
import com.fenvibex.jaxb.gen.SigAlg;
import com.fenvibex.jaxb.gen.SubjPubKeyInfo;
import com.fenvibex.jaxb.gen.Subject;
import com.fenvibex.jaxb.gen.ThisUpdate;
import com.fenvibex.jaxb.gen.Time;
import com.fenvibex.jaxb.gen.Type;
import com.fenvibex.jaxb.gen.Validity;
import com.fenvibex.jaxb.gen.Version;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.OidNames;
import com.fenvibex.xml.cert.AttrNames;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.extension.ExtensionHandler;
import com.fenvibex.xml.extension.ExtensionRegistry;

import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Extract values from the JAXB objects
 */
public class CertValueExtractor {
	
	/**
	 * True only for a non-null string that still has characters after trimming, so "  " counts as
	 * empty; defaultIfEmpty, by contrast, does not trim.
	 */
	public  boolean hasText( String pStr ) {
		if ( null == pStr ) return false;
		if ( pStr.trim() .length() > 0 )
			return true;
		return false;
	}
	
	/**
	 * Substitutes pDefault only for null or the exact empty string; a whitespace-only input such
	 * as " " is returned unchanged.
	 */
	public String defaultIfEmpty( String pInput, String pDefault ) {
		if ( null == pInput || "".equals( pInput ) ) {
			return pDefault;
		}
		else{
			return pInput;
		}
		
	}
	
	public String extractVersion(Version vers) {
		String val = null;
		if ( null != vers ) {
			val = vers .getVal();
		}
		return val;
	}
	
	public  String extractSerNumb( SerNumb serNumb ){
		String retVal = null;
		if ( null != serNumb )
			retVal = serNumb.getVal();
		return retVal;
	}
	
	public  String extractSerNumbHex( SerNumbHex serNumbHex ){
		String retVal = null;
		if ( null != serNumbHex )
			retVal = serNumbHex.getVal();
		return retVal;
	}
	
	public  String extractSigAlg( SigAlg sigAlg ){
		String retVal = null;
		if ( null != sigAlg )
			retVal = sigAlg.getVal();
		return retVal;
	}
	
	/**
	 * Returns null, not an empty map, when the issuer or its DName is absent, so callers such as
	 * populateCrlDetails check for null before storing the map.
	 */
	public  TreeMap extractIssuerMap( Issuer values ) {
		TreeMap coll = null;
		if ( null != values ) {
			DName dName = values .getDName();
			if ( null != dName ) {
				coll = extractDNameMap( dName );
			}
		}
		return coll;
	}
	
	/**
	 * Picks the output by the numeric type code. 0 lists the OIDs one per line; 1, 2, 3, 6 and 7
	 * return the Name value; 4 and 8 format the OID key/value map; any other number yields null.
	 */
	public  String extractGNameValue( GName gName ) {
		CertificateFormatter formatter = new CertificateFormatter(); 
		String value = null;
		if ( null == gName )
			return null;
		Type type = gName .getType();
		if ( null == type )
			return null;
		String sType = type .getVal();
		if ( true == hasText( sType ) ) {
			
			try {
				// parseInt does not trim, so a type such as " 2" passes hasText but throws
				// NumberFormatException, which is logged below and leaves the result null.
				int ty = Integer .parseInt( sType );
				switch ( ty )
				{
				case 0:
					List oids = gName .getOID();
					if ( null != oids )
						value = extractNameLines( oids );
					break;
				case 1:
				case 2:
				case 3:
				case 6:
				case 7:
					if ( null != gName .getName() )
						value = gName .getName() .getVal();
					break;
				case 4:
				case 8:
					List entryOids = gName.getOID();
					TreeMap hmValues = buildOidValueMap( entryOids );
						// An empty map, where no OID has both key and value text, leaves value
						// null instead of formatting nothing.
						if ( !hmValues .isEmpty() )
							value = formatter .formatEntries( hmValues );
					break;
				}
			
			
			} catch ( NumberFormatException ex ) {
				Logger2.logError( getClass().getName() + " The input data is invalid! " + ex .getMessage() );
			}
		}
		return value;
	}
	
	
	public String extractNameLines( List oids ) {	
		String output = null;
		String lineSep = System .getProperty( "line.separator" );
		String prefix = "    ";
		Iterator it = oids .iterator();
		while ( it .hasNext()) {
			OID oid = (OID) it .next();
			String str = oid .getVal();
			if ( null == str )
				continue;
			str = str .trim();
			String descr = OidNames .getInstance().getOidDescription( str );
			if (true == hasText( str ) ) {
				if ( null == output )
					output = prefix + str;
				else
					output += prefix + str;
				// When the lookup returns the value itself, only the line break is appended, so
				// the OID is not printed twice.
				if  ( str .equalsIgnoreCase( descr )  )
					output += lineSep;
				else
					output += " - " + descr + lineSep;
			}
		}
		return output;
	}
	
	/**
	 * @param pGNames
	 * @return vector of strings, one formatted value per general name
	 */
	public synchronized Vector<String> extractGNames( GNames pGNames ) {
		String result = null;
		Vector<String> vResult = new Vector<String>();
		if ( null != pGNames ) {
			List gNames  = pGNames .getGName();
			if ( null != gNames && !gNames .isEmpty() ) {
				Iterator<GName> it = gNames .iterator();
				while ( it .hasNext() ) {
					GName gName = it .next();
					result = extractGNameValue( gName );
					// Names whose extraction gives null, such as an unknown type code or missing
					// data, are dropped, so the vector can be shorter than the GName list. It is
					// empty, never null, when pGNames is null or holds no names.
					if ( null != result )
						vResult .add( result );
				}
			}
		}
		return vResult;
	}
	
	/**
	 * Any NullPointerException from a null gName, a null OID list or the formatter is swallowed,
	 * and the method returns null.
	 */
	public  String extractGNameAlt( GName gName ) {
		CertificateFormatter formatter = new CertificateFormatter(); 
		String value = null;
		try {
			TreeMap<String, Vector<String>> hmData = buildOidValueMap( gName .getOID() );
		    value = formatter .getCommonName( hmData );
		} catch ( NullPointerException e ) {
			//do nothing
		}
		return value;
	}
	
	/**
	 * Returns null for a null DName; otherwise returns the map from buildOidValueMap, which may be
	 * empty.
	 */
	public synchronized TreeMap<String, Vector<String>> extractDNameMap( DName dname ) {
		TreeMap <String, Vector<String>> hmValues = null;
		if ( null != dname ) {
			List<OID> entryOids = dname .getOID();
			return buildOidValueMap( entryOids );
		}
		return hmValues;
	}

	
	/**
	 * 
	 * extracts key-values and puts them into a map(String, Vector(String))
	 * needed because a key may have several values
	 * 
	 * @param entryOids
	 * @return
	 */
	public synchronized TreeMap<String, Vector<String>> buildOidValueMap(List<OID> entryOids) {
		//init
		TreeMap <String, Vector<String>> hmValues = new TreeMap<String, Vector<String>>();
		Vector<String> vValues = null;
		String key = null;
		String value = null;
		
		for ( OID oid : entryOids ) {
			//extract values
			key = oid .getVal();
			value = oid .getvalue();
			if ( true == hasText( key ) && true == hasText( value ) ) {
				if ( hmValues .isEmpty() ) {
					vValues = new Vector<String>();
					vValues .add( value );
					hmValues .put( key, vValues );
				}
				else if ( hmValues .containsKey( key ) ) {
					// The existing vector is appended to in place; the remove and put that follow
					// store the same vector under the same key.
					vValues = hmValues .get( key );
					vValues .add( value );
					hmValues .remove( key );
					hmValues .put( key, vValues );
				}
				else {
					vValues = new Vector<String>();
					vValues .add( value );
					hmValues .put( key, vValues );
				}
			}
		}
		return hmValues;
	}

	/**
	 * Returns "" instead of null for a missing Validity or start date, unlike most extractors
	 * here; extractNotAfter works the same way for the end date.
	 */
	public  String extractNotBefore( Validity valid ) {
		String val = "";
		if ( null != valid ) {
			val  = valid .getNotBefore();
			if ( null == val )
				val = "";
		}
		return val;
	}
	
	public  String extractNotAfter( Validity valid ) {
		String val = "";
		if ( null != valid ) {
			val  = valid .getNotAfter();
			if ( null == val )
				val = "";
		}
		return val;
	}
	
	/**
	 * Unlike extractIssuerMap, never returns null: a missing subject or DName gives a new empty
	 * map.
	 */
	public  TreeMap extractSubjectMap( Subject subj ){
		DName dname = null;
		TreeMap retval = null;
		if ( null != subj ) {
			dname = subj .getDName();
			if ( null != dname ) {
				retval = extractDNameMap( dname );
				if ( null != retval)
					 return retval;
			}
		}
		retval = new TreeMap();
		return retval;
	}
	
	/**
	 * @param pubKeyInfo
	 * @param info 
	 */
	public void applyPubKeyInfo( SubjPubKeyInfo pubKeyInfo, CertificateInfo2 info ) {
		List<Item> list= null;
		if ( null == pubKeyInfo )
			return; 
		// A null pubKeyInfo returns at once. Otherwise Alg and Items are dereferenced without
		// checks, so both must be present.
		String sVal = pubKeyInfo .getAlg() .getVal();
		if ( true == hasText( sVal ) )
			info .setPubKeyAlgorithm( sVal );
		list= pubKeyInfo .getItems() .getItem();
		for ( Item item : list ) { 
			String key = item .getKey();
			String val = item .getVal(); 
			// Keys are matched ignoring case against the eleven AttrNames.PUBKEY_ITEM constants.
			// Unmatched keys and pairs with a blank key or value are ignored, and a repeated key
			// calls the same setter again with the later value.
			if ( true == hasText( key) && true == hasText( val ) ) {
				if ( key .equalsIgnoreCase( AttrNames.PUBKEY_ITEM_1 ) )
					info .setPubKeyItem1( val );
				else if ( key .equalsIgnoreCase( AttrNames.PUBKEY_ITEM_2  ) )
					info .setPubKeyItem2( val );
				else if ( key .equalsIgnoreCase( AttrNames.PUBKEY_ITEM_3  ) )
					info .setPubKeyItem3( val );
				else if ( key .equalsIgnoreCase( AttrNames.PUBKEY_ITEM_4  ) )	
					info .setPubKeyItem4( val );
				else if ( key .equalsIgnoreCase( AttrNames.PUBKEY_ITEM_5  ) )	
					info .setPubKeyItem5( val );
				else if ( key .equalsIgnoreCase( AttrNames.PUBKEY_ITEM_6  ) )	
					info .setPubKeyItem6( val );
				else if ( key .equalsIgnoreCase( AttrNames.PUBKEY_ITEM_7  ) )	
					info .setPubKeyItem7( val );
				else if ( key .equalsIgnoreCase( AttrNames.PUBKEY_ITEM_8  ) )	
					info .setPubKeyItem8( val );
				else if ( key .equalsIgnoreCase( AttrNames.PUBKEY_ITEM_9  ) )	
					info .setPubKeyItem9( val );
				else if ( key .equalsIgnoreCase( AttrNames.PUBKEY_ITEM_10  ) )	
					info .setPubKeyItem10( val );
				else if ( key .equalsIgnoreCase( AttrNames.PUBKEY_ITEM_11  ) )	
					info .setPubKeyItem11( val );
			}
		}
	}
	
	/**
	 * A null keyHash raises the caught NullPointerException and yields null; each extractor from
	 * here to extractExtSigDigest follows the same pattern.
	 */
	public String extractKeyHash( KeyHash keyHash ) {
		String sVal = null;
		try { sVal = keyHash .getVal(); } catch ( NullPointerException e ){ /*do nothing*/ }
		return sVal;
	}
	
	public String extractRespTotal( RespTotal respTotal ) {
		String sVal = null;
		try { sVal = respTotal .getVal(); } catch ( NullPointerException e ){ /*do nothing*/ }
		return sVal;
	}
	
	public String extractProducedAt( ProducedAt producedAt ) {
		String sVal = null;
		try { sVal = producedAt .getVal(); } catch ( NullPointerException e ){ /*do nothing*/ }
		return sVal;
	}
	
	public String extractNextUpdate(NextUpdate nextUpdate) {
		String sVal = null;
		try { sVal = nextUpdate .getVal(); } catch ( NullPointerException e ){ /*do nothing*/ }
		return sVal;
	}
	
	public String extractReason( Reason reason ) {
		String sVal = null;
		try { sVal = reason .getVal(); } catch ( NullPointerException e ){ /*do nothing*/ }
		return sVal;
	}
	
	public String extractExpTime( ExpTime expTime ) {
		String sVal = null;
		try { sVal = expTime .getVal(); } catch ( NullPointerException e ){ /*do nothing*/ }
		return sVal;
	}
	
	public String extractThisUpdate( ThisUpdate thisUpdate){
		String sVal = null;
		try { sVal = thisUpdate .getVal(); } catch ( NullPointerException e ){ /*do nothing*/ }
		return sVal;
	}
	
	public String extractHashAlg( HashAlg hashAlg){
		String sVal = null;
		try { sVal = hashAlg .getVal(); } catch ( NullPointerException e ){ /*do nothing*/ }
		return sVal;
	}
	
	public String extractIssuerKeyHash( IssrKeyHash issrHash ) {
		String sVal = null;
		try { sVal = issrHash .getVal(); } catch ( NullPointerException e ){ /*do nothing*/ }
		return sVal;
	}
	
	public String extractIssuerNameHash( IssrNameHash issrHash ) {
		String sVal = null;
		try { sVal = issrHash .getVal(); } catch ( NullPointerException e ){ /*do nothing*/ }
		return sVal;
	}
	
	public String extractExtSigAlg( ExtSigAlg extSigAlg ) {
		String sVal = null;
		try { sVal = extSigAlg .getVal(); } catch ( NullPointerException e ){ /*do nothing*/ }
		return sVal;
	}
	
	public String extractExtSigDigest( ExtSigDigest extSigDigest ) {
		String sVal = null;
		try { sVal = extSigDigest .getVal(); } catch ( NullPointerException e ){ /*do nothing*/ }
		return sVal;
	}
	
	
	/**
	 * Each Ext gets a handler from a fresh ExtensionRegistry for its OID string, initialized with
	 * the Ext and this extractor. An IllegalArgumentException is logged and skips only that
	 * extension, and a repeated OID replaces the earlier handler. A NullPointerException, for
	 * example from null exts or an Ext without an OID, ends the loop and returns the handlers
	 * gathered so far, so the result is never null.
	 */
	public synchronized TreeMap<String, ExtensionHandler> extractExtensions( Exts exts ) {
		TreeMap <String, ExtensionHandler> hmExts = new TreeMap<String, ExtensionHandler>();
		
		try {
			List extsList = exts .getExt();
		
			ExtensionRegistry registry = new ExtensionRegistry();
	
			Iterator iter = extsList .iterator();
			while ( iter .hasNext() ) {
				Ext ext = (Ext) iter .next();
				String key = ext .getExtOID() .getVal();
				
				ExtensionHandler handler = null;
				try {
					handler = registry .createExtension( key );
					handler .init( ext, this );
					hmExts .put( key, handler );
				} 
				catch ( IllegalArgumentException ex ) {
					Logger2 .logException( ex .toString(), ex );
					ex .printStackTrace();
				}
			}
		} catch ( NullPointerException e ) {
			// do nothing
		}
		return hmExts;
	}
	
	public String extractTime( Time time ) {
		if ( null == time )
			return null;
		return time .getVal();
	}
	
	public String extractNextTime( NextTime time ) {
		if ( null != time )
			return time .getVal();
		return null;
	}
	
	public String extractEntriesTotal( EntriesTotal entriesTotal  ) {
		if ( null == entriesTotal )
			return null;
		return entriesTotal .getVal();
	}
	
	
	/**
	 * Returns null when the policy or its OID element is missing.
	 */
	public String extractPolicyOid( Policy policy ) {
		String sVal = null;
		if ( null != policy ) {
			OID policyId = policy .getOID();
			if ( null != policyId)
				sVal = policyId .getVal();
			
		}
		return sVal;
	}
	
	/**
	 * Either a null msgImpr or a missing HashAlg child gives null; extractMsgImprHashedMsg treats
	 * a missing HashedMsg the same way.
	 */
	public String extractMsgImprHashAlg( MsgImpr msgImpr ) {
		String sVal = null;
		try {
			sVal = msgImpr .getHashAlg().getVal(); } catch ( NullPointerException e ){ /*do nothing*/ }
		return sVal;
	}
	
	public String extractMsgImprHashedMsg( MsgImpr msgImpr ) {
		String sVal = null;
		try {
			sVal = msgImpr .getHashedMsg().getVal(); } catch ( NullPointerException e ){ /*do nothing*/ }
		return sVal;
	}
	
	public String extractSerialNumberValue( SerialNumber serialNumber ) {
		String sVal = null;
		try {
			sVal = serialNumber .getVal(); } catch ( NullPointerException e ){ /*do nothing*/ }
		return sVal;
	}
	
	
	/**
	 * A null accuracy, or a null or "" seconds value, reads as "0"; the millis and micros
	 * extractors behave the same.
	 */
	public String extractAccuracySeconds( Accuracy accuracy ) {
		String sVal = null;
		try {
			sVal = accuracy .getSeconds(); } catch ( NullPointerException e ){ /*do nothing*/ }
		return defaultIfEmpty( sVal, "0" );
	}
	
	public String extractAccuracyMillis( Accuracy accuracy ) {
		String sVal = null;
		try {
			sVal = accuracy .getMillis(); } catch ( NullPointerException e ){ /*do nothing*/ }
		return defaultIfEmpty( sVal, "0" );
	}
	
	public String extractAccuracyMicros( Accuracy accuracy ) {
		String sVal = null;
		try {
			sVal = accuracy .getMicros(); } catch ( NullPointerException e ){ /*do nothing*/ }
		return defaultIfEmpty( sVal, "0" );
	}
	
	public boolean isOrdered( Ordering ordering ) {
		String sVal;
		boolean bval = false;
		try {
			sVal = ordering .getVal(); 
			// Only an exact, case-sensitive match with AttrNames.ORDERED returns true after this
			// substitution; a null ordering is caught and gives false.
			sVal = defaultIfEmpty( sVal, AttrNames.ORDERING_DEFAULT ); //in case of empty string -> default Value   
			if ( sVal .equals( AttrNames.ORDERED ) )
				bval = true;
		} catch ( NullPointerException e ){ /*do nothing*/ }
		return bval;
	}
	
	public String extractNonce( Nonce nonce ) {
		String sVal;
		try {
			sVal = nonce .getVal();
		} catch ( NullPointerException e ){
			sVal = null;
		}
		return sVal;
	}
}
