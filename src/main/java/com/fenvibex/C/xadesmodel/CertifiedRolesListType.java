/*
 * JAXB binding for a list of certified roles: every CertifiedRole child element becomes one
 * EncapsulatedPKIDataType in the certifiedRoles field, read and written directly through field
 * access.
 */
package com.fenvibex.C.xadesmodel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * XAdES CertifiedRolesListType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CertifiedRolesListType", propOrder = {
  "certifiedRoles"
})
public class CertifiedRolesListType
{
  /**
   * Certified roles.
   */
  @XmlElement(name = "CertifiedRole", required = true)
  protected List<EncapsulatedPKIDataType> certifiedRoles;

  /**
   * Return collection of certified roles.
   * @return collection of certified roles.
   */
  public List<EncapsulatedPKIDataType> getCertifiedRoles()
  {
    // Creates the list lazily so callers never get null; items added to the returned list are the
    // ones marshalled.
    if (certifiedRoles == null)
      certifiedRoles = new ArrayList<>();
    return certifiedRoles;
  }
}
