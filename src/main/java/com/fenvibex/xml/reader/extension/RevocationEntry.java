package com.fenvibex.xml.reader.extension;

import java.util.Vector;

import com.fenvibex.res.AlgorithmNames;

/**
 * One certificate extension as the certificate reader keeps it: its OID, its value (for key usage
 * the usage bits, "1" or "0" from digitalSignature on) and its value lines (names, purposes).
 */
public class RevocationEntry
{
  private String oid = null;
  private String value = null;
  private Vector<String> values = new Vector<String>();

  public RevocationEntry( String oid, String value, Vector<String> values )
  {
    this.oid = oid;
    this.value = value;
    if( null != values )
    {
      this.values = values;
    }
  }

  public String getOid()
  {
    return oid;
  }

  public String getValue()
  {
    return value;
  }

  public Vector<String> getValues()
  {
    return values;
  }

  /**
   * The row of a details table: the extension's name, and its value (or value lines) shown and
   * in full.
   */
  public Object[] toRow()
  {
    StringBuffer text = new StringBuffer( null == value ? "" : value );
    for( String line : values )
    {
      text.append( text.length() > 0 ? "\n" : "" ).append( line );
    }
    Vector<String> cell = new Vector<String>();
    cell.add( text.toString().replace( '\n', ' ' ) );
    cell.add( text.toString() );
    return new Object[] { AlgorithmNames.getInstance().getDisplayName( oid ), cell };
  }
}
