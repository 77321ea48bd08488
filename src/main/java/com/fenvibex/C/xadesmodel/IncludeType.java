package com.fenvibex.C.xadesmodel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * XAdES IncludeType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IncludeType")
public class IncludeType
{
  /**
   * URI attribute.
   */
  @XmlAttribute(name = "URI", required = true)
  @XmlSchemaType(name = "anyURI")
  protected String uri;
  
  /**
   * Indicates whether URI is a reference to a signed data object.
   */
  @XmlAttribute(name = "referencedData")
  protected Boolean referencedData;

  /**
   * Return included document URI.
   * @return included document URI.
   */
  public String getUri()
  {
    return uri;
  }

  /**
   * Indicates whether URI is a reference to a signed data object.
   * @return true if URI is a reference to a signed data object, false or null otherwise.
   */
  public Boolean getReferencedData()
  {
    // Three-valued: null means the referencedData attribute was absent, which differs from an
    // explicit false. Unboxing null throws a NullPointerException.
    return referencedData;
  }
}
