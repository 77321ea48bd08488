/*
 * Keeps named certificates in a key-ordered TreeMap; put adds or replaces under a key and
 * getCertificates hands out that map, both synchronized on the instance.
 */
package com.fenvibex.xml.attribute;

import java.util.TreeMap;

/**
 * Certificates of one kernel answer (or one trust group) under their keys.
 */
public class CertificateCollection
{
  private String name = null;
  private TreeMap<String, Certificate2> certificates = new TreeMap<String, Certificate2>();

  public CertificateCollection()
  {
  }

  public CertificateCollection( String name )
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public synchronized void put( String key, Certificate2 cert )
  {
    certificates.put( key, cert );
  }

  /**
   * The map itself, not a copy.
   */
  public synchronized TreeMap<String, Certificate2> getCertificates()
  {
    return certificates;
  }
}
