/*
 * Binds a signature policy id: the required policy identifier is set through setObjectIdentifier,
 * and the optional qualifiers are read through getSigPolicyQualifiers.
 */
package com.fenvibex.C.xadesmodel;

import com.fenvibex.signature.xadesmodel.ObjectIdentifier;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class represents xades:SignaturePolicyIdType: the policy's object identifier and its qualifiers.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignaturePolicyIdType", propOrder = {"sigPolicyId", "sigPolicyQualifiers"})
public class PolicyIdentifierHolder {
    @XmlElement(name = "SigPolicyId", required = true)
    protected ObjectIdentifier sigPolicyId;
    @XmlElement(name = "SigPolicyQualifiers")
    protected SigPolicyQualifiersList sigPolicyQualifiers;

    // The setter's name differs from the field it fills: it sets sigPolicyId, which JAXB writes as
    // SigPolicyId.
    public void setObjectIdentifier(ObjectIdentifier value) {
        this.sigPolicyId = value;
    }

    // Returns null when the document had no SigPolicyQualifiers element.
    public SigPolicyQualifiersList getSigPolicyQualifiers() {
        return sigPolicyQualifiers;
    }
}
