/*
 * Wraps the inherited extract methods of CertValueExtractor in null-tolerant getters for the
 * certificate reader, and turns an Exts element into an OID-keyed map of RevocationEntry. Most
 * single-value getters return null for a null element. The name and OID getters instead return
 * empty containers. getExtensions combines up to four sources per extension (key usage bits,
 * extended key usage purposes, general names, items) into one list of display lines.
 */
package com.fenvibex.xml.certificate;

import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import com.fenvibex.jaxb.gen.Ext;
import com.fenvibex.jaxb.gen.ExtSigAlg;
import com.fenvibex.jaxb.gen.ExtSigDigest;
import com.fenvibex.jaxb.gen.Exts;
import com.fenvibex.jaxb.gen.GNames;
import com.fenvibex.jaxb.gen.Issuer;
import com.fenvibex.jaxb.gen.Item;
import com.fenvibex.jaxb.gen.OID;
import com.fenvibex.jaxb.gen.SerNumb;
import com.fenvibex.jaxb.gen.SerNumbHex;
import com.fenvibex.jaxb.gen.SigAlg;
import com.fenvibex.jaxb.gen.Subject;
import com.fenvibex.jaxb.gen.Validity;
import com.fenvibex.jaxb.gen.Version;
import com.fenvibex.res.OidNames;
import com.fenvibex.xml.certvalidation.CertValueExtractor;
import com.fenvibex.xml.reader.extension.RevocationEntry;

/**
 * The value reader of the verification model (xml.certvalidation) under the names that the
 * certificate reader of this part calls, and the certificate extensions as RevocationEntry.
 */
public class CertValueConverter extends CertValueExtractor
{
  /** the names of the key usage bits (RFC 5280), in bit order */
  private static final String[] KEY_USAGES = { "digitalSignature", "nonRepudiation", "keyEncipherment",
      "dataEncipherment", "keyAgreement", "keyCertSign", "cRLSign", "encipherOnly", "decipherOnly" };

  /**
   * hasValue and isValid both delegate to the inherited hasText, so they give the same answer for
   * every input.
   */
  public boolean hasValue( String value )
  {
    return hasText( value );
  }

  public boolean isValid( String value )
  {
    return hasText( value );
  }

  /**
   * Every getValue overload checks for null before calling the matching extractor, so callers can
   * pass optional JAXB children directly. Java picks the overload by the argument's static type.
   */
  public String getValue( Version value )
  {
    return null == value ? null : extractVersion( value );
  }

  public String getValue( SerNumb value )
  {
    return null == value ? null : extractSerNumb( value );
  }

  public String getValue( SerNumbHex value )
  {
    return null == value ? null : extractSerNumbHex( value );
  }

  public String getValue( SigAlg value )
  {
    return null == value ? null : extractSigAlg( value );
  }

  public String getValue( ExtSigAlg value )
  {
    return null == value ? null : extractExtSigAlg( value );
  }

  public String getValue( ExtSigDigest value )
  {
    return null == value ? null : extractExtSigDigest( value );
  }

  public TreeMap getIssuer( Issuer value )
  {
    return null == value ? null : extractIssuerMap( value );
  }

  public TreeMap getSubject( Subject value )
  {
    return null == value ? null : extractSubjectMap( value );
  }

  /**
   * Unlike the string getters, getNames and getOidMap return an empty container rather than null,
   * so callers can iterate without a check.
   */
  public Vector<String> getNames( GNames value )
  {
    return null == value ? new Vector<String>() : extractGNames( value );
  }

  public TreeMap<String, Vector<String>> getOidMap( List<OID> oids )
  {
    return null == oids ? new TreeMap<String, Vector<String>>() : buildOidValueMap( oids );
  }

  public String getNotBefore( Validity value )
  {
    return null == value ? null : extractNotBefore( value );
  }

  public String getNotAfter( Validity value )
  {
    return null == value ? null : extractNotAfter( value );
  }

  /**
   * The extensions under their OIDs: the value is the text of the Value element (for key usage
   * the usage bits, "1" or "0" from digitalSignature on); the value lines are the names of the set
   * key usage bits, the purposes of an ExtKeyUsage (their names), the names of GNames, or the
   * "key: value" pairs of the Items.
   */
  public TreeMap<String, RevocationEntry> getExtensions( Exts exts )
  {
    TreeMap<String, RevocationEntry> result = new TreeMap<String, RevocationEntry>();
    // A null Exts or a null extension list gives the empty map.
    if( null == exts || null == exts.getExt() )
    {
      return result;
    }
    for( Ext ext : exts.getExt() )
    {
      // Extensions without a usable OID are skipped. The OID is trimmed before use as the key, so
      // a later extension with the same trimmed OID replaces the earlier one at the put below.
      if( null == ext || null == ext.getExtOID() || !hasText( ext.getExtOID().getVal() ) )
      {
        continue;
      }
      String oid = ext.getExtOID().getVal().trim();
      String value = null;
      if( null != ext.getValue() )
      {
        // The element text wins when hasText accepts it, and it is trimmed. Otherwise the val
        // attribute is taken as is, untrimmed and possibly null.
        value = hasText( ext.getValue().getvalue() ) ? ext.getValue().getvalue().trim() : ext.getValue().getVal();
      }
      Vector<String> values = new Vector<String>();
      // Each character position is one bit in KEY_USAGES order. For example, "101" gives
      // digitalSignature and keyEncipherment. Characters past the ninth are ignored, and any
      // character other than '1' counts as unset.
      if( "2.5.29.15".equals( oid ) && null != value )
      {
        for( int bit = 0; bit < value.length() && bit < KEY_USAGES.length; bit++ )
        {
          if( '1' == value.charAt( bit ) )
          {
            values.add( KEY_USAGES[bit] );
          }
        }
      }
      if( null != ext.getExtKeyUsage() && null != ext.getExtKeyUsage().getOID() )
      {
        for( OID purpose : ext.getExtKeyUsage().getOID() )
        {
          // A purpose uses its trimmed element text, else the OidNames description of its val. A
          // purpose with neither adds no line.
          String text = hasText( purpose.getvalue() ) ? purpose.getvalue().trim()
              : hasText( purpose.getVal() ) ? OidNames.getInstance().getOidDescription( purpose.getVal() ) : null;
          if( null != text )
          {
            values.add( text );
          }
        }
      }
      if( null != ext.getGNames() )
      {
        // General names are appended after the key usage and purpose lines, so one vector holds
        // the lines of every source in this order.
        values.addAll( extractGNames( ext.getGNames() ) );
      }
      if( null != ext.getItems() && null != ext.getItems().getItem() )
      {
        for( Item item : ext.getItems().getItem() )
        {
          if( null != item && hasText( item.getVal() ) )
          {
            // An item without a key contributes its value alone; key "URI" and val "x" give "URI:
            // x".
            values.add( hasText( item.getKey() ) ? item.getKey() + ": " + item.getVal() : item.getVal() );
          }
        }
      }
      // The entry keeps the trimmed OID, the raw value (which may be null) and the line list
      // (which may be empty).
      result.put( oid, new RevocationEntry( oid, value, values ) );
    }
    return result;
  }
}
