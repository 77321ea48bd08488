/*
 * JAXB binding for a list of signature policy qualifiers, each one an open AnyContent element. The
 * getter lazily creates and returns the live list, and since there is no setter, qualifiers are
 * added through it.
 */
package com.fenvibex.C.xadesmodel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "SigPolicyQualifiersListType",
        propOrder = {"sigPolicyQualifier"})
public class SigPolicyQualifiersList {
    @XmlElement(name = "SigPolicyQualifier", required = true)
    protected List<AnyContent> sigPolicyQualifier;

    public List<AnyContent> getSigPolicyQualifiers() {
        if (sigPolicyQualifier == null) {
            sigPolicyQualifier = new ArrayList<AnyContent>();
        }
        return this.sigPolicyQualifier;
    }

}
