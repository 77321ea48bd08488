package com.fenvibex.xml.cert;

import java.util.Vector;

import javax.swing.ImageIcon;

import com.fenvibex.res.IconEntry;
import com.fenvibex.res.UiSettings;

/**
 * The PKCS#1 signature of a signer as the verification result describes it: its values give the
 * info rows, its algorithm check gives the step rows, each row an icon entry with a text key and
 * the value twice, as AlgorithmInfo2 builds its nodes.
 */
public class CertNode
{
  private String algorithmName = null;
  private String content = null;
  private String keyLength = null;
  private String paddingScheme = null;
  private String oid = null;
  private String provider = null;
  private String value = null;
  private AlgorithmInfo2 algorithmInfo = null;

  public CertNode()
  {
  }

  public void setAlgorithmName( String text )
  {
    algorithmName = text;
  }

  public String getAlgorithmName()
  {
    return algorithmName;
  }

  public void setContent( String text )
  {
    content = text;
  }

  public String getContent()
  {
    return content;
  }

  public void setKeyLength( String text )
  {
    keyLength = text;
  }

  public String getKeyLength()
  {
    return keyLength;
  }

  public void setPaddingScheme( String text )
  {
    paddingScheme = text;
  }

  public String getPaddingScheme()
  {
    return paddingScheme;
  }

  public void setOid( String text )
  {
    oid = text;
  }

  public String getOid()
  {
    return oid;
  }

  public void setProvider( String text )
  {
    provider = text;
  }

  public String getProvider()
  {
    return provider;
  }

  public void setValue( String text )
  {
    value = text;
  }

  public String getValue()
  {
    return value;
  }

  public void setAlgorithmInfo( AlgorithmInfo2 info )
  {
    algorithmInfo = info;
  }

  public AlgorithmInfo2 getAlgorithmInfo()
  {
    return algorithmInfo;
  }

  private static void addRow( Vector<Object[]> rows, ImageIcon icon, String key, String text )
  {
    if( null != text && text.trim().length() > 0 )
    {
      Vector<String> cell = new Vector<String>();
      cell.add( text );
      cell.add( text );
      rows.add( new Object[] { new IconEntry( icon, key ), cell } );
    }
  }

  /**
   * One row for each value that is set, in the order algorithm, OID, key length, padding,
   * provider, content, value.
   */
  public Vector<Object[]> getInfoRows()
  {
    ImageIcon icon = UiSettings.loadIcon( "Info_16x16.png" );
    Vector<Object[]> rows = new Vector<Object[]>();
    addRow( rows, icon, "ID_TXT_NODE_AlgorithmName", algorithmName );
    addRow( rows, icon, "ID_TXT_NODE_OID", oid );
    addRow( rows, icon, "ID_TXT_NODE_KeyLength", keyLength );
    addRow( rows, icon, "ID_TXT_NODE_PaddingScheme", paddingScheme );
    addRow( rows, icon, "ID_TXT_NODE_Provider", provider );
    addRow( rows, icon, "ID_TXT_NODE_Content", content );
    addRow( rows, icon, "ID_TXT_NODE_Value", value );
    return rows;
  }

  /**
   * The nodes of the algorithm check; empty without one.
   */
  public Vector<Object[]> getStepRows()
  {
    return null == algorithmInfo ? new Vector<Object[]>() : algorithmInfo.buildNodes();
  }

  public Vector<Object[]> getRows()
  {
    Vector<Object[]> rows = getInfoRows();
    rows.addAll( getStepRows() );
    return rows;
  }
}
