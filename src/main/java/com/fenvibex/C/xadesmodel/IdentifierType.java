/*
 * Binds an identifier element whose text content is a URI string and whose optional Qualifier
 * attribute maps to QualifierType. The setters fill both fields before marshalling.
 */
package com.fenvibex.C.xadesmodel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * XAdES IdentifierType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IdentifierType", propOrder = {
  "value"
})
public class IdentifierType
{
  /**
   * Identifier.
   */
  @XmlValue
  @XmlSchemaType(name = "anyURI")
  protected String value;
  
  /**
   * Identifier type.
   */
  @XmlAttribute(name = "Qualifier")
  protected QualifierType qualifier;

  // Stored as the element's text; no URI syntax check is made.
  public void setValue(String value)
  {
    this.value = value;
  }

  /**
   * Returns identifier type.
   * @return identifier type.
   */
  public QualifierType getQualifier()
  {
    return qualifier;
  }

  // Passing null leaves the Qualifier attribute out of the marshalled element.
  public void setQualifier(QualifierType qualifier)
  {
    this.qualifier = qualifier;
  }
}
