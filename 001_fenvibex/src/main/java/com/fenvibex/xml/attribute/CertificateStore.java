package com.fenvibex.xml.attribute;

import java.util.TreeMap;
import java.util.Vector;

/**
 * The certificates of one answer under their keys, and the table rows of the manager's sections
 * (2: end users, 3: CAs, 4: roots), taken from each certificate's trust group.
 */
public class CertificateStore
{
  private static final int SECTIONS = 5;

  private TreeMap<String, Certificate2> certificates = new TreeMap<String, Certificate2>();
  private Vector<Vector<Object[]>> rows = new Vector<Vector<Object[]>>();

  public CertificateStore()
  {
    for( int i = 0; i < SECTIONS; i++ )
    {
      rows.add( new Vector<Object[]>() );
    }
  }

  /**
   * Stores a certificate and adds its row (icon text, owner, issuer, valid until, the certificate)
   * to the section of its trust group (0: end user, 1: CA, 2: root).
   */
  public synchronized void put( String key, Certificate2 cert )
  {
    certificates.put( key, cert );
    int section = 2 + Math.max( 0, Math.min( 2, cert.getTrustGroup() ) );
    rows.elementAt( section ).add( new Object[] { cert.getOwner(), cert.getIssuer(), cert.getValidUntil(), cert } );
  }

  public synchronized Vector<Object[]> getRows( int section )
  {
    return section >= 0 && section < SECTIONS ? rows.elementAt( section ) : null;
  }

  public Vector<Object[]> getEntries()
  {
    return getRows( 2 );
  }

  public Vector<Object[]> getGroups()
  {
    return getRows( 3 );
  }

  public Vector<Object[]> getSummary()
  {
    return getRows( 4 );
  }

  /**
   * Empties the rows; the certificates stay.
   */
  public synchronized void clear()
  {
    for( Vector<Object[]> section : rows )
    {
      section.clear();
    }
  }

  public synchronized Vector<Certificate2> getCertificateList()
  {
    return new Vector<Certificate2>( certificates.values() );
  }

  public TreeMap<String, Certificate2> getSignatures()
  {
    return certificates;
  }

  public TreeMap<String, Certificate2> getSigners()
  {
    return certificates;
  }
}
