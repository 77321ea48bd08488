/*
 * Binds the policy identifier to one optional SignaturePolicyId child, a PolicyIdentifierHolder
 * reached through accessors whose names differ from the field.
 */
package com.fenvibex.C.xadesmodel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class represents xades:SignaturePolicyIdentifierType with an explicit SignaturePolicyId.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignaturePolicyIdentifierType", propOrder = {"signaturePolicyId"})
public class SignaturePolicyIdentifier {
    @XmlElement(name = "SignaturePolicyId")
    protected PolicyIdentifierHolder signaturePolicyId;

    // Returns null if the element had no SignaturePolicyId child.
    public PolicyIdentifierHolder getPolicyIdHolder() {
        return signaturePolicyId;
    }

    public void setPolicyIdentifierHolder(PolicyIdentifierHolder value) {
        this.signaturePolicyId = value;
    }
}
