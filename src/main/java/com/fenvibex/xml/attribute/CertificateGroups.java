package com.fenvibex.xml.attribute;

import java.util.TreeMap;

/**
 * The certificate collections of a certificate store answer, one per (translated) trust group
 * name; a collection is made on first use.
 */
public class CertificateGroups
{
  private TreeMap<String, CertificateCollection> collections = new TreeMap<String, CertificateCollection>();

  public synchronized CertificateCollection getCollection( String name )
  {
    CertificateCollection collection = collections.get( name );
    if( null == collection )
    {
      collection = new CertificateCollection( name );
      collections.put( name, collection );
    }
    return collection;
  }

  public synchronized TreeMap<String, CertificateCollection> getCollections()
  {
    return collections;
  }
}
