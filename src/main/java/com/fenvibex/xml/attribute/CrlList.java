/*
 * Keeps CRL details in a key-ordered TreeMap behind synchronized methods; put replaces any entry
 * stored under the same key.
 */
package com.fenvibex.xml.attribute;

import java.util.TreeMap;

/**
 * The CRLs of one kernel answer, each a CertificateDetails under its key.
 */
public class CrlList
{
  private TreeMap<String, CertificateDetails> entries = new TreeMap<String, CertificateDetails>();

  public CrlList()
  {
  }

  public synchronized void put( String key, CertificateDetails crl )
  {
    entries.put( key, crl );
  }

  public synchronized CertificateDetails find( String key )
  {
    // A null key answers null at once, since a natural-order TreeMap would throw on it.
    return null == key ? null : entries.get( key );
  }

  public synchronized TreeMap<String, CertificateDetails> getEntries()
  {
    return entries;
  }

  public synchronized void clear()
  {
    entries.clear();
  }
}
