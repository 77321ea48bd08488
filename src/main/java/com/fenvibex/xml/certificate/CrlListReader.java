package com.fenvibex.xml.certificate;

import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import com.fenvibex.jaxb.gen.CRL;
import com.fenvibex.jaxb.gen.CRLEntry;
import com.fenvibex.jaxb.gen.CRLs;
import com.fenvibex.jaxb.gen.DName;
import com.fenvibex.jaxb.gen.OID;
import com.fenvibex.logging.Log;
import com.fenvibex.xml.attribute.CertificateDetails;
import com.fenvibex.xml.attribute.CrlList;
import com.fenvibex.xml.attribute.XmlConstants;

/**
 * Copies the CRLs of a kernel answer into CertificateDetails entries of a CrlList, each under its
 * position ("0", "1", ...): issuer, signature algorithm, this and next update, and the revoked
 * certificates (serial number, revocation time) as entry rows and their count (the version, which
 * the CRL dialog reads as the entries supplied). Entries of a CRL that the list already holds go to
 * that CRL.
 */
public class CrlListReader
{
  public void read( CRLs crls, CrlList list )
  {
    if( null == crls || null == crls.getCRL() )
    {
      Log.error( "CrlListReader: no CRLs to read" );
      return;
    }
    int index = 0;
    for( Iterator<CRL> it = crls.getCRL().iterator(); it.hasNext(); index++ )
    {
      CRL crl = it.next();
      if( null == crl )
      {
        continue;
      }
      TreeMap<String, Vector<String>> issuer = null == crl.getIssuer() ? null : readName( crl.getIssuer().getDName() );
      String name = null == issuer ? null : new CertificateFormatter().getShortName( issuer );
      CertificateDetails known = find( list, name, crl );
      if( null != known )
      {
        // a part of the entries of a CRL that the list holds (GET_CRL_ENTRIES): that CRL shows them
        known.setEntries( readEntries( crl ) );
        known.setVersion( known.getEntries().size() );
        continue;
      }
      CertificateDetails details = new CertificateDetails( name );
      if( null != issuer )
      {
        details.setIssuerMap( issuer );
        details.refreshSummary();
      }
      if( null != crl.getSigAlg() )
      {
        details.setSignatureAlgorithm( crl.getSigAlg().getVal() );
      }
      if( null != crl.getTime() && null != crl.getTime().getVal() )
      {
        details.setCreationDateRaw( crl.getTime().getVal() );
      }
      if( null != crl.getNextTime() && null != crl.getNextTime().getVal() )
      {
        details.parseCrlUpdate( crl.getNextTime().getVal() );
      }
      if( null != crl.getSerNumb() )
      {
        details.setCrlNumber( crl.getSerNumb().getVal() );
      }
      if( null != crl.getEntriesTotal() )
      {
        details.setCrlSize( crl.getEntriesTotal().getVal() );
      }
      details.setEntries( readEntries( crl ) );
      details.setVersion( details.getEntries().size() );
      list.put( String.valueOf( index ), details );
    }
  }

  /**
   * The CRL of the list with the issuer's short name and the creation time of the CRL read, or null.
   */
  private CertificateDetails find( CrlList list, String name, CRL crl )
  {
    String time = null == crl.getTime() ? null : crl.getTime().getVal();
    for( CertificateDetails known : list.getEntries().values() )
    {
      if( null != name && name.equals( known.getSubject() ) && null != time && time.equals( known.getCreationDateRaw() ) )
      {
        return known;
      }
    }
    return null;
  }

  /**
   * OID to values of a distinguished name; each OID element names the OID in its "val" attribute
   * and holds the value as text.
   */
  private TreeMap<String, Vector<String>> readName( DName name )
  {
    TreeMap<String, Vector<String>> map = new TreeMap<String, Vector<String>>();
    if( null == name || null == name.getOID() )
    {
      return map;
    }
    for( OID oid : name.getOID() )
    {
      if( null == oid || null == oid.getVal() || null == oid.getvalue() )
      {
        continue;
      }
      Vector<String> values = map.get( oid.getVal() );
      if( null == values )
      {
        values = new Vector<String>();
        map.put( oid.getVal(), values );
      }
      values.add( oid.getvalue() );
    }
    return map;
  }

  private TreeMap<String, TreeMap<String, Object>> readEntries( CRL crl )
  {
    TreeMap<String, TreeMap<String, Object>> rows = new TreeMap<String, TreeMap<String, Object>>();
    if( null == crl.getCRLEntries() )
    {
      return rows;
    }
    List<CRLEntry> entries = crl.getCRLEntries().getCRLEntry();
    int index = 0;
    for( CRLEntry entry : entries )
    {
      TreeMap<String, Object> fields = new TreeMap<String, Object>();
      if( null != entry.getSerNumb() )
      {
        fields.put( XmlConstants.serNumbLabel, entry.getSerNumb().getVal() );
      }
      if( null != entry.getSerNumbHex() )
      {
        fields.put( XmlConstants.serNumbHexLabel, entry.getSerNumbHex().getVal() );
      }
      if( null != entry.getExpTime() )
      {
        fields.put( XmlConstants.dateLabel, entry.getExpTime().getVal() );
      }
      rows.put( String.format( "%08d", index++ ), fields );
    }
    return rows;
  }
}
