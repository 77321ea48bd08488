/*
 * Holds a repeated list of TrustOID elements under one TrustOIDs element.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "trustOID"
})
@XmlRootElement(name = "TrustOIDs")
public class TrustOIDs implements Serializable {

    private final static long serialVersionUID = 5555L;
    @XmlElement(name = "TrustOID")
    protected List<TrustOID> trustOID;

    // Lazily creates an empty list, so this never returns null. The returned list is the field
    // itself, so adding to it changes what is marshalled.
    public List<TrustOID> getTrustOID() {
        if (trustOID == null) {
            this.trustOID = new ArrayList();
        }

        return this.trustOID;
    }
}
