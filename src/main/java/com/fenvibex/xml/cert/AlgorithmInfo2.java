package com.fenvibex.xml.cert;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.IconEntry;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.xml.certvalidation.CertificateFormatter;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Container class to store algorithm relevant information. 
 */
public class AlgorithmInfo2
{
  /**
   * This is used for the non-blank checks and for splitting dates in buildNodes.
   */
  private CertificateFormatter checker = null; 
  private String timeReference = null;
  private String algorithmType = null;
  private String algorithmName = null;
  private String security = null;
  private String expirationDate = null;
  private String signatureScheme = null;
  private Vector<String> oidValues = null;
  private String keyLength = null; 
  private TreeMap<String,String> attributes = null;
 

  /**
   * oidValues starts empty, while attributes stays null until setAttributes is called.
   */
  public AlgorithmInfo2()
  {
    oidValues = new Vector<String>();
    checker = new CertificateFormatter();
  }


  public void setTimeReference( String value )
  {
    this.timeReference = value;
  }
  
  public String getTimeReference()
  {
    return timeReference;
  }

  public void setAlgorithmType( String value )
  {
    this.algorithmType = value;
  }

  /**
   * sets the algorithm name; a name starting with a line break is put on one line
   */
  public void setAlgorithmName( String value )
  {
    // Only a name that begins with a line break is changed: every line break becomes a space and
    // then the whole name is trimmed. For example, "\nRSA\nSHA" becomes "RSA SHA". A line break
    // only inside a name is left as it is.
    if ( value != null && value.startsWith("\n") )
    {
      value = value.replace("\n"," ").trim();
    }
    this.algorithmName = value;
  }

  public String getAlgorithmName()
  {
    return algorithmName;
  }


  public void setSecurity( String value )
  {
    this.security = value;
  }
  
  public String getSecurity()
  {
    return security;
  }
 
  public void setExpirationDate( String value )
  {
    this.expirationDate  = value;
  }

  public String getExpirationDate()
  {
    return expirationDate;
  }
 
  public void setSignatureScheme( String value )
  {
    this.signatureScheme = value;
  }


  public void setOidValues( Vector<String> value )
  {
    this.oidValues = value;
  }

  public void setKeyLength( String value )
  {
     this.keyLength = value;
  }

  public String getKeyLength()
  {
    return keyLength;
  }


  /**
   * builds the detail nodes (icon entry and name/value pair) of the algorithm
   */
  public Vector<Object[]> buildNodes()
  {
    // Every node shares this icon and differs only in its text key.
    ImageIcon icon = UiSettings.loadIcon( "Pruefen_16x16.png" );
    String text  = null;
    // gets the reference time
    String refTime = this.getTimeReference();
    // gets the algorithm name
    String algorithmName = this.getAlgorithmName();
    Logger2.logDebug( " AlgorithmName >" + algorithmName  +"<" );
    // gets the algorithm security
    String algorithmSecurity = this.getSecurity();
    Logger2.logDebug( " Algorithm Security >" + algorithmSecurity  +"<" );

    // gets the algorithm expiration date
    String aed = this.getExpirationDate();
    Logger2.logDebug( " AlgorithmExpirationDate >" + aed  +"<" );
   // gets the algorithm key length
    String keyLength = this.getKeyLength();
    // creates the empty vector
    Vector<Object[]> nodes = new Vector<Object[]>();

    if( true == checker.isNonBlank( refTime ) )
    {
      text  = formatTimeReference( refTime );
      if( true == checker.isNonBlank( text ) )
      {
        // name and value of the algorithm node
        Vector<String> content = new Vector<String>();
        // The same text is stored twice, as the node's name and as its value.
        content.add( text );
        content.add( text );
        // the node to add 
        Object[] nData = { new IconEntry( icon, "ID_TXT_NODE_TimeReference" ), content };
        // set node
        nodes.add( nData );
      }
    }
    if( true == checker.isNonBlank( algorithmName ) )
    {
      // name and value of the algorithm node
      Vector<String> content = new Vector<String>();
      content.add( algorithmName );
      content.add( algorithmName );
      // the node to add 
      Object[] nData = { new IconEntry( icon, "ID_TXT_NODE_Algorithm" ), content };
      // set node
      nodes.add( nData );
    }
    if( true == checker.isNonBlank( algorithmSecurity ) )
    {
      // Security values other than the five known ones translate to null, so no node is added for
      // them.
      text  = translateSecurity( algorithmSecurity );
      if( true == checker.isNonBlank( text ) )
      {
        // name and value of the algorithm node
        Vector<String> content = new Vector<String>();
        content.add( text );
        content.add( text );
        // the node to add 
        Object[] nData = { new IconEntry( icon, "ID_TXT_NODE_AlgorithmSecurity" ), content };
        // set node
        nodes.add( nData );
      }
    }
    if( true == checker.isNonBlank( aed ) )
    {
      text  = formatTimeReference( aed );
      if( true == checker.isNonBlank( text ) )
      {
        // name and value of the algorithm node
        Vector<String> content = new Vector<String>();
        content.add( text );
        content.add( text );
        // the node to add 
        Object[] nData = { new IconEntry( icon, "ID_TXT_NODE_ExpirationDate" ), content };
        // set node
        nodes.add( nData );
      }
    }
    if( true == checker.isNonBlank( keyLength ) )
    {
      // name and value of the algorithm node
      Vector<String> content = new Vector<String>();
      content.add( keyLength );
      content.add( keyLength );
      // the node to add 
      Object[] iData = { new IconEntry( icon, "ID_TXT_UsedKeyLen" ), content };
      // set node
      nodes.add( iData );
    }
    return nodes;
  }

  public void setAttributes( TreeMap<String,String> trArributes )
  {
      this.attributes = trArributes;
  }

  /**
   * formats a time value as "distance (date default-time-text )", or null if not available
   */
  private String formatTimeReference( String timeReference )
  {
    UiSettings  uiSettings = UiSettings.getInstance();
    LanguageManager langMng = uiSettings.getLanguageManager();
    String text = null;
    // Element 0 is expected to hold the date and element 1 the distance text. The result reads
    // "<distance> (<date> <default time text> )", with a space before the closing bracket.
    Vector<String> datesAvailable = checker.formatDateStrings( timeReference );
    if ( ! datesAvailable.isEmpty()  )
    {
      String date = datesAvailable.elementAt( 0 );
      String distance = datesAvailable.elementAt( 1 );
      if ( null != date && null != distance )
      {
        text = distance + " (" + date + " " + langMng.getText( "ID_TXT_DEFAULT_TIME" ) + " )";
      }
    }
    return text;
  }

  /**
   * translates the security state of the algorithm into display text
   */
  private String translateSecurity( String algorithmSecurity )
  {
    UiSettings  uiSettings = UiSettings.getInstance();
    LanguageManager langMng = uiSettings.getLanguageManager();
    String text = null;

    // Matching ignores case. Callers pass only non-blank values, so a null argument never reaches
    // this point.
    if ( algorithmSecurity.equalsIgnoreCase("secure" ) )
    {
      text = langMng.getText( "ID_TXT_NODE_TEXT_Secure" );
    }
    else if ( algorithmSecurity.equalsIgnoreCase("unsecure" ) )
    {
      text = langMng.getText( "ID_TXT_NODE_TEXT_UnSecure" );
    }
    else if ( algorithmSecurity.equalsIgnoreCase("bad_key_size" ) )
    {
      text = langMng.getText( "ID_TXT_NODE_TEXT_BadKey" );
    }
    else if ( algorithmSecurity.equalsIgnoreCase("unknown" ) )
    {
      text = langMng.getText( "ID_TXT_ALG_SECURE_UNKNOWN" );
    }
    else if ( algorithmSecurity.equalsIgnoreCase("oid_check" ) )
    {
      text = langMng.getText( "ID_TXT_NODE_TEXT_OidCheck" );
    }
    return text;
  }

}
