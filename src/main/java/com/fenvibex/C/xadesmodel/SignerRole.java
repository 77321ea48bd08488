/*
 * Binds the signer role: the claimed roles can only be read, while the certified roles list can
 * also be replaced through the setter.
 */
package com.fenvibex.C.xadesmodel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class represents xades:SignerRoleType: claimed roles and attribute certificates
 * (certified roles) of the signer.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignerRoleType", propOrder = {"claimedRoles", "certifiedRoles"})
public class SignerRole {
    // Both children are optional, so either getter can return null.
    @XmlElement(name = "ClaimedRoles")
    protected ClaimedRolesListType claimedRoles;
    @XmlElement(name = "CertifiedRoles")
    protected CertifiedRolesListType certifiedRoles;

    public ClaimedRolesListType getClaimedRoles() {
        return claimedRoles;
    }

    public CertifiedRolesListType getCertifiedRolesList() {
        return certifiedRoles;
    }

    // Replaces the whole list object; JAXB writes CertifiedRoles after ClaimedRoles whatever the
    // order of calls.
    public void setCertifiedRolesList(CertifiedRolesListType value) {
        this.certifiedRoles = value;
    }
}
