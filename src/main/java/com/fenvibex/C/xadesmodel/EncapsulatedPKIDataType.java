/*
 * Binds an element whose text content is base64 PKI data and whose optional Encoding attribute is
 * a URI. JAXB maps the byte[] value to base64Binary, decoding the text on unmarshal and encoding
 * it on marshal.
 */
package com.fenvibex.C.xadesmodel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * XAdES EncapsulatedPKIDataType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EncapsulatedPKIDataType", propOrder = {
  "value"
})
public class EncapsulatedPKIDataType
{
  /**
   * PKI object in BASE64 encoding.
   */
  @XmlValue
  protected byte[] value;
  
  /**
   * Encoding attribute
   */
  @XmlAttribute(name = "Encoding")
  @XmlSchemaType(name = "anyURI")
  protected String encoding;

  /**
   * Return PKI data.
   * @return PKI data.
   */
  public byte[] getValue()
  {
    return value;
  }
    
  // Keeps the caller's array reference rather than a copy, so later changes to that array reach
  // the marshalled output.
  public void setValue(byte[] value)
  {
    this.value = value;
  }

  /**
   * Return encoding format.
   * @return format.
   */
  public String getEncoding()
  {
    return encoding;
  }

  public void setEncoding(String encoding)
  {
    this.encoding = encoding;
  }
}
