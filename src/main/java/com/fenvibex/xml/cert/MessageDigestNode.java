package com.fenvibex.xml.cert;

import java.util.Vector;

import com.fenvibex.res.IconEntry;
import com.fenvibex.res.UiSettings;

/**
 * The message digest of one signer in the verification report: the digest algorithm and value
 * like any algorithm node, its index among the signer's digests and the result of its check.
 */
public class MessageDigestNode extends CertNode
{
  private String index = null;
  private String validationValue = null;

  public void setIndex( String value )
  {
    index = value;
  }

  public String getIndex()
  {
    return index;
  }

  /** The result of the digest's check, e.g. "valid". */
  public void setValidationValue( String value )
  {
    validationValue = value;
  }

  public String getAlgorithm()
  {
    return getAlgorithmName();
  }

  /** The rows of an algorithm node, then the result of the digest's check. */
  @Override
  public Vector<Object[]> getInfoRows()
  {
    Vector<Object[]> rows = super.getInfoRows();
    if( null != validationValue && validationValue.trim().length() > 0 )
    {
      Vector<String> cell = new Vector<String>();
      cell.add( validationValue );
      cell.add( validationValue );
      rows.add( new Object[] { new IconEntry( UiSettings.loadIcon( "Info_16x16.png" ), "ID_TXT_NODE_validated" ), cell } );
    }
    return rows;
  }
}
