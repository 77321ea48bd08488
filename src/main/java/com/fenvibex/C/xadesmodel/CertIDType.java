package com.fenvibex.C.xadesmodel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * XAdES CertIDType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CertIDType", propOrder = {
  "certDigest",
  "issuerSerial"
})
public class CertIDType
{
  /**
   * Certificate identifier.
   */
  @XmlAttribute(name = "URI")
  @XmlSchemaType(name = "anyURI")
  protected String uri;
  
  /**
   * Certificate's digest.
   */
  @XmlElement(name = "CertDigest", required = true)
  protected DigestAlgAndValueType  certDigest;
  
  /**
   * Issuer name and serial number.
   */
  @XmlElement(name = "IssuerSerial", required = true)
  protected X509IssuerSerial issuerSerial;

  /**
   * Return digest method and certificate's digest.
   * @return digest method and certificate's digest.
   */
  public DigestAlgAndValueType getCertDigest()
  {
    // Returns the mapped object itself, not a copy, so changes to it show up in later marshalling.
    return certDigest;
  }

  /**
   * Return name and serial number of issuer.
   * @return name and serial number of issuer.
   */
  public X509IssuerSerial getIssuerSerial()
  {
    return issuerSerial;
  }

  /**
   * Return certificate identifier.
   * @return certificate identifier.
   */
  public String getUri()
  {
    // URI is optional in this mapping, so this is null when the attribute is absent. Digest and
    // issuer serial are the identifying parts.
    return uri;
  }
}
