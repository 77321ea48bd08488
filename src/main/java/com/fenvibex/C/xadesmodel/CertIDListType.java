/*
 * Holds certificate identifiers for JAXB: each Cert child element binds to one CertIDType in the
 * certs list.
 */
package com.fenvibex.C.xadesmodel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * XAdES CertIDListType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CertIDListType", propOrder = {
  "certs"
})
public class CertIDListType
{
  /**
   * Certificate identifiers.
   */
  @XmlElement(name = "Cert", required = true)
  protected List<CertIDType> certs;

  /**
   * Return collection of certificate identifiers.
   * @return collection of certificate identifiers.
   */
  public List<CertIDType> getCerts()
  {
    // Stays null when no Cert element was unmarshalled, so an empty list is created on first use,
    // and the live list is returned for callers to fill.
    if (certs == null)
      certs = new ArrayList<>();
    return certs;
  }
}
