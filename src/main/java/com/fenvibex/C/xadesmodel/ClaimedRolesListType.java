/*
 * JAXB binding for claimed roles, where each ClaimedRole child element is held as an AnyContent
 * entry in claimedRoles.
 */
package com.fenvibex.C.xadesmodel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * XAdES ClaimedRolesListType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClaimedRolesListType", propOrder = {
  "claimedRoles"
})
public class ClaimedRolesListType
{
  /**
   * Claimed roles.
   */
  @XmlElement(name = "ClaimedRole", required = true)
  protected List<AnyContent> claimedRoles;

  /**
   * Return roles.
   * @return  roles.
   */
  public List<AnyContent> getClaimedRoles()
  {
    // Null until a ClaimedRole element is read or this getter runs; after that the getter returns
    // the same live list on each call.
    if (claimedRoles == null)
      claimedRoles = new ArrayList<>();
    return claimedRoles;
  }
}
