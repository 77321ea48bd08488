/*
 * Turns one algorithm's raw strings (time reference, name, security rating, expiration date, key
 * length) into icon-labelled table rows for display. Callers fill the fields through the setters,
 * then call buildDisplayRows, which reads them back through the getters. That method checks each
 * value with the formatter's hasValue and emits a row only for values that pass, after any
 * formatting. Time values go through formatTime, which uses the formatter's parseTime, and
 * security values go through translateSecurity, which uses the UI translator.
 */
package com.fenvibex.xml.attribute;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;

import com.fenvibex.logging.Log;
import com.fenvibex.res.IconItem;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.certificate.CertificateFormatter;

public class AlgorithmInfo
{
  /**
   * Created once in the constructor and shared by buildDisplayRows and formatTime: hasValue
   * decides which rows appear, and parseTime splits time strings.
   */
  private CertificateFormatter parser = null;

  private String timeReference = null;
  private String algorithmId = null;
  private String algorithmName = null;
  private String security = null;
  private String expirationDate = null;
  private String parameters = null;
  private Vector<String> values = null;
  private String keyLength = null;
  private TreeMap<String, String> attributes = null;

  public AlgorithmInfo()
  {
    values = new Vector<String>();
    parser = new CertificateFormatter();
  }

  public void setTimeReference( String text )
  {
    timeReference = text;
  }

  public String getTimeReference()
  {
    return timeReference;
  }

  public void setAlgorithmId( String id )
  {
    algorithmId = id;
  }

  /**
   * Only a name that starts with a newline is normalised: every newline becomes a space and the
   * ends are trimmed, so "\nRSA\n" becomes "RSA". A name with a newline only in the middle, or a
   * null name, is stored unchanged.
   */
  public void setAlgorithmName( String name )
  {
    if( null != name && name.startsWith( "\n" ) )
    {
      name = name.replace( "\n", " " ).trim();
    }
    algorithmName = name;
  }

  public String getAlgorithmName()
  {
    return algorithmName;
  }

  public void setSecurity( String val )
  {
    security = val;
  }

  public String getSecurity()
  {
    return security;
  }

  public void setExpirationDate( String date )
  {
    expirationDate = date;
  }

  public String getExpirationDate()
  {
    return expirationDate;
  }

  public void setParameters( String params )
  {
    parameters = params;
  }

  public void setValues( Vector<String> list )
  {
    values = list;
  }

  public void setKeyLength( String len )
  {
    keyLength = len;
  }

  public String getKeyLength()
  {
    return keyLength;
  }

  /**
   * Rows come out in a fixed order: time reference, algorithm name, security, expiration date, key
   * length. A value that fails hasValue, or whose formatted form fails it, yields no row, so the
   * result can be empty. Each row is an array of an IconItem, which pairs the shared check icon
   * with a text key, and a two-cell vector holding the same text twice.
   */
  public Vector<Object[]> buildDisplayRows()
  {
    ImageIcon checkIcon = SwingUiHelper.loadImageIcon( "Pruefen_16x16.png" );

    String text = getTimeReference();
    String algoName = getAlgorithmName();
    Log.debug( " AlgorithmName >" + algoName + "<" );
    String algoSecurity = getSecurity();
    Log.debug( " Algorithm Security >" + algoSecurity + "<" );
    String algoExpiration = getExpirationDate();
    Log.debug( " AlgorithmExpirationDate >" + algoExpiration + "<" );
    String algoKeyLength = getKeyLength();
    Vector<Object[]> result = new Vector<Object[]>();
    if( true == parser.hasValue( text ) )
    {
      String formatted = formatTime( text );

      if( true == parser.hasValue( formatted ) )
      {
        Vector<String> cellRow = new Vector<String>();
        cellRow.add( formatted );
        cellRow.add( formatted );
        Object[] entry = { new IconItem( checkIcon, "ID_TXT_NODE_TimeReference" ), cellRow };
        result.add( entry );
      }
    }
    // The algorithm name and the key length are shown as stored, with no formatting step.
    if( true == parser.hasValue( algoName ) )
    {
      Vector<String> cellRow = new Vector<String>();
      cellRow.add( algoName );
      cellRow.add( algoName );
      Object[] entry = { new IconItem( checkIcon, "ID_TXT_NODE_Algorithm" ), cellRow };
      result.add( entry );
    }
    if( true == parser.hasValue( algoSecurity ) )
    {
      // translateSecurity returns null for any token it does not know, and the inner hasValue
      // check then drops the row.
      String formatted = translateSecurity( algoSecurity );

      if( true == parser.hasValue( formatted ) )
      {
        Vector<String> cellRow = new Vector<String>();
        cellRow.add( formatted );
        cellRow.add( formatted );
        Object[] entry = { new IconItem( checkIcon, "ID_TXT_NODE_AlgorithmSecurity" ), cellRow };
        result.add( entry );
      }
    }
    if( true == parser.hasValue( algoExpiration ) )
    {
      String formatted = formatTime( algoExpiration );

      if( true == parser.hasValue( formatted ) )
      {
        Vector<String> cellRow = new Vector<String>();
        cellRow.add( formatted );
        cellRow.add( formatted );
        Object[] entry = { new IconItem( checkIcon, "ID_TXT_NODE_ExpirationDate" ), cellRow };
        result.add( entry );
      }
    }
    if( true == parser.hasValue( algoKeyLength ) )
    {
      Vector<String> cellRow = new Vector<String>();
      cellRow.add( algoKeyLength );
      cellRow.add( algoKeyLength );
      Object[] entry = { new IconItem( checkIcon, "ID_TXT_UsedKeyLen" ), cellRow };
      result.add( entry );
    }
    return result;
  }

  public void setAttributes( TreeMap<String, String> values )
  {
    attributes = values;
  }

  // Produces "time (date <default time label> )" or null if the value cannot be parsed.
  private String formatTime( String value )
  {
    LanguageManager translator = SwingUiHelper.getInstance().getTranslator();

    // The parsed vector holds the date at index 0 and the time at index 1. An empty vector or a
    // null part leaves the result null, and the caller then skips the row. For example, date D and
    // time T give "T (D <default time label> )".
    Vector result = parser.parseTime( value );
    String formatted = null;
    if( !result.isEmpty() )
    {
      String date = (String) result.elementAt( 0 );
      String time = (String) result.elementAt( 1 );
      if( null != date && null != time )
      {
        formatted = time + " (" + date + " " + translator.getText( "ID_TXT_DEFAULT_TIME" ) + " )";
      }
    }
    return formatted;
  }

  /**
   * Matches five fixed tokens without regard to case and looks up the translated text for each, so
   * "SECURE" and "secure" give the same text. Any other value gives null.
   */
  private String translateSecurity( String value )
  {
    LanguageManager translator = SwingUiHelper.getInstance().getTranslator();

    String output = null;
    if( value.equalsIgnoreCase( "secure" ) )
    {
      output = translator.getText( "ID_TXT_NODE_TEXT_Secure" );
    }
    else if( value.equalsIgnoreCase( "unsecure" ) )
    {
      output = translator.getText( "ID_TXT_NODE_TEXT_UnSecure" );
    }
    else if( value.equalsIgnoreCase( "bad_key_size" ) )
    {
      output = translator.getText( "ID_TXT_NODE_TEXT_BadKey" );
    }
    else if( value.equalsIgnoreCase( "unknown" ) )
    {
      output = translator.getText( "ID_TXT_ALG_SECURE_UNKNOWN" );
    }
    else if( value.equalsIgnoreCase( "oid_check" ) )
    {
      output = translator.getText( "ID_TXT_NODE_TEXT_OidCheck" );
    }
    return output;
  }
}
