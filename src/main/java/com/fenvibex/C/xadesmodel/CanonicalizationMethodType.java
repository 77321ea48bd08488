/*
 * Binds the xmldsig CanonicalizationMethod element for JAXB, which reads and writes the Algorithm
 * attribute straight into the algorithm field. The empty propOrder means the type carries no
 * ordered child elements.
 */
package com.fenvibex.C.xadesmodel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * XAdES CanonicalizationMethodType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CanonicalizationMethodType", namespace = "http://www.w3.org/2000/09/xmldsig#", propOrder = {
})
public class CanonicalizationMethodType
{
  /**
   * Algorithm URI.
   */
  @XmlAttribute(name = "Algorithm", required = true)
  @XmlSchemaType(name = "anyURI")
  protected String algorithm;

  /**
   * Return algorithm URI.
   * @return algorithm URI.
   */
  public String getAlgorithm()
  {
    return algorithm;
  }

  // Stores the URI as given, without any check.
  public void setAlgorithm(String algorithm)
  {
    this.algorithm = algorithm;
  }
}
