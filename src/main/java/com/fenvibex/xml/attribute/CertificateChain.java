package com.fenvibex.xml.attribute;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * The certificate chains of one kernel answer: each chain (a vector of Certificate2, end entity
 * first) is kept under the search key of its first certificate. The chain a dialog works on is the
 * one set with setChainCertificates, else the first one stored.
 */
public class CertificateChain
{
  // null comes first, so asking the map for a missing (null) key answers false
  private TreeMap<String, Vector> chains = new TreeMap<String, Vector>( Comparator.nullsFirst( Comparator.<String>naturalOrder() ) );
  private Vector chainCertificates = null;
  private String oid = null;
  private int startIndex = 0;
  private int index = 0;
  private String id = null;
  private String level = null;
  private String signatureIndex = null;
  private String signerIndex = null;

  public CertificateChain()
  {
  }

  public void putChain( String key, Vector chain )
  {
    chains.put( String.valueOf( key ), chain );
  }

  /**
   * The chain stored under the key; for a key that is null or not stored, the chain the dialog
   * works on (see getChainCertificates).
   */
  public Vector getChain( String key )
  {
    Vector chain = null == key ? null : chains.get( key );
    return null != chain ? chain : getChainCertificates();
  }

  public Map getChainMap()
  {
    return chains;
  }

  public void setCertificates( String key, Vector chain )
  {
    putChain( key, chain );
  }

  public void setCertificatesForKey( String key, Vector chain )
  {
    putChain( key, chain );
  }

  public void setCertificates( Vector chain )
  {
    chainCertificates = chain;
  }

  public void setChainCertificates( Vector chain )
  {
    chainCertificates = chain;
  }

  /**
   * The chain set last, else the chain at the index (in key order), else the first one; an empty
   * vector where there is none.
   */
  public Vector getChainCertificates()
  {
    if( null != chainCertificates )
    {
      return chainCertificates;
    }
    if( chains.isEmpty() )
    {
      return new Vector();
    }
    Vector[] all = chains.values().toArray( new Vector[0] );
    return index >= 0 && index < all.length ? all[index] : all[0];
  }

  public Vector getCertificates()
  {
    return getChainCertificates();
  }

  public String getOid()
  {
    return oid;
  }

  public void setOid( String value )
  {
    oid = value;
  }

  public int getStartIndex()
  {
    return startIndex;
  }

  public void setStartIndex( int value )
  {
    startIndex = value;
  }

  public int getIndex()
  {
    return index;
  }

  public void setIndex( int value )
  {
    index = value;
  }

  public String getId()
  {
    return id;
  }

  public void setId( String value )
  {
    id = value;
  }

  public String getLevel()
  {
    return level;
  }

  public void setLevel( String value )
  {
    level = value;
  }

  public String getSignatureIndex()
  {
    return signatureIndex;
  }

  public void setSignatureIndex( String value )
  {
    signatureIndex = value;
  }

  public String getSignerIndex()
  {
    return signerIndex;
  }

  public void setSignerIndex( String value )
  {
    signerIndex = value;
  }

  public boolean isEmpty()
  {
    return chains.isEmpty() && ( null == chainCertificates || chainCertificates.isEmpty() );
  }
}
