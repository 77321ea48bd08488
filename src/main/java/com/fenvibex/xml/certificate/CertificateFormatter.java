package com.fenvibex.xml.certificate;

import java.util.TreeMap;
import java.util.Vector;

/**
 * The certificate value formatter of the verification model (xml.certvalidation) under the names
 * that the certificate views of this part call.
 */
public class CertificateFormatter extends com.fenvibex.xml.certvalidation.CertificateFormatter
{
  public CertificateFormatter()
  {
    super();
  }

  public boolean hasValue( String value )
  {
    return isNonBlank( value );
  }

  public boolean isPresent( String value )
  {
    return isNonBlank( value );
  }

  public boolean isNotEmpty( String value )
  {
    return isNonBlank( value );
  }

  /**
   * One line per name value ("name: value").
   */
  public Vector<String> formatMap( TreeMap map )
  {
    return null == map ? new Vector<String>() : formatLines( map );
  }

  public Vector<String> formatIssuerLines( TreeMap<String, Vector<String>> map )
  {
    return formatMap( map );
  }

  /**
   * The name values as indented lines in one text; null where there are none.
   */
  public String formatMapEntries( TreeMap map )
  {
    return null == map ? null : formatEntries( map );
  }

  public String formatIssuerSummary( TreeMap<String, Vector<String>> map )
  {
    return formatMapEntries( map );
  }

  /**
   * The common name, else the organizational unit, else the first value of a name map.
   */
  public String getShortName( TreeMap map )
  {
    return null == map ? null : getCommonName( map );
  }

  /**
   * A generalized time as CET (0) and local (1) date strings; empty where it does not parse.
   */
  public Vector<String> parseTime( String value )
  {
    return formatDateStrings( value );
  }

  public Vector<String> splitDateTime( String value )
  {
    return formatDateStrings( value );
  }

  public Vector<String> splitTime( String value )
  {
    return formatDateStrings( value );
  }

  public Vector<String> splitDateParts( String value )
  {
    return formatDateStrings( value );
  }

  /**
   * Hex text in byte pairs ("a1b2" gives "a1 b2 "); null stays null, an odd length gets a
   * leading "0".
   */
  public String formatHex( String value )
  {
    if( null == value )
    {
      return null;
    }
    String hex = value.trim();
    return formatHexBytes( hex.length() % 2 == 0 ? hex : "0" + hex );
  }

  public String format( String value )
  {
    return formatHex( value );
  }

  public String formatText( String value )
  {
    return formatHex( value );
  }

  public String formatSerialHex( String value )
  {
    return formatHex( value );
  }

  public String formatSerialNumber( String value )
  {
    return formatHex( value );
  }

  public String formatId( String value )
  {
    return formatHex( value );
  }

  // ---- time stamps and OCSP responses (ocsp-tray) -------------------------------------------

  /**
   * A generalized time as two strings, CET (0) and local (1), as formatDateStrings gives them;
   * a time that does not parse stands in both.
   */
  public Vector<String> splitCreationInfo( String value )
  {
    Vector<String> dates = formatDateStrings( value );
    if( dates.size() < 2 )
    {
      dates = new Vector<String>();
      dates.add( value );
      dates.add( value );
    }
    return dates;
  }

  /**
   * One detail row (icon item, two cell texts) per certificate of the map: its owner's name and
   * its issuer's.
   */
  public Vector<Object[]> formatCertificateMap( TreeMap map )
  {
    Vector<Object[]> rows = new Vector<Object[]>();
    if( null == map )
    {
      return rows;
    }
    javax.swing.ImageIcon icon = com.fenvibex.res.SwingUiHelper.loadImageIcon( "Zertifikat_16x16.png" );
    for( Object value : map.values() )
    {
      if( value instanceof com.fenvibex.xml.attribute.Certificate2 )
      {
        com.fenvibex.xml.attribute.Certificate2 cert = (com.fenvibex.xml.attribute.Certificate2)value;
        Vector<String> cells = new Vector<String>();
        cells.add( cert.getSubject() );
        cells.add( cert.getSubject() + "\n" + cert.getIssuer() );
        rows.add( new Object[] { new com.fenvibex.res.IconItem( icon, "ID_TXT_CERTIFICATE" ), cells } );
      }
    }
    return rows;
  }

  /**
   * The lines of a name map ("name: value"), as the responder of an OCSP response shows them.
   */
  public Vector<String> buildValidationMessages( TreeMap map )
  {
    return formatMap( map );
  }

  /**
   * A text of two parts separated by ';' (name and key) as its two parts; empty where there is
   * no separator.
   */
  public Vector<String> splitPair( String value )
  {
    Vector<String> pair = new Vector<String>();
    int at = null == value ? -1 : value.indexOf( ';' );
    if( at >= 0 )
    {
      pair.add( value.substring( 0, at ).trim() );
      pair.add( value.substring( at + 1 ).trim() );
    }
    return pair;
  }

  /**
   * The display text of a signature value: its hex in byte pairs; null where there is none.
   */
  public String findSignatureName( String value )
  {
    return isNonBlank( value ) ? formatHex( value ) : null;
  }

  /**
   * One detail row (icon item with the key, the value in both cells) per entry of a map.
   */
  public Vector<Object[]> buildMapRows( TreeMap map )
  {
    Vector<Object[]> rows = new Vector<Object[]>();
    javax.swing.ImageIcon icon = com.fenvibex.res.SwingUiHelper.loadImageIcon( "ZertifikatEigenschaften_16x16.png" );
    for( Object entry : map.entrySet() )
    {
      java.util.Map.Entry e = (java.util.Map.Entry)entry;
      Vector<Object> cells = new Vector<Object>();
      cells.add( e.getValue() );
      cells.add( e.getValue() );
      rows.add( new Object[] { new com.fenvibex.res.IconItem( icon, String.valueOf( e.getKey() ) ), cells } );
    }
    return rows;
  }
}
