/*
 * JAXB binding for a set of OCSP responses, each EncapsulatedOCSPValue child element becoming one
 * EncapsulatedPKIDataType in the list.
 */
package com.fenvibex.C.xadesmodel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * XAdES OCSPValuesType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OCSPValuesType", propOrder = {
  "encapsulatedOCSPValues"
})
public class OCSPValuesType
{
  /**
   * OCSP responses.
   */
  @XmlElement(name = "EncapsulatedOCSPValue", required = true)
  protected List<EncapsulatedPKIDataType> encapsulatedOCSPValues;

  /**
   * Return collection of OCSP responses.
   * @return collection of OCSP responses.
   */
  public List<EncapsulatedPKIDataType> getEncapsulatedOCSPValues()
  {
    // Creates the list on first access when no element was read, and returns the live list, so
    // adding entries to it changes what is marshalled.
    if (encapsulatedOCSPValues == null)
      encapsulatedOCSPValues = new ArrayList<>();
    return encapsulatedOCSPValues;
  }
}
