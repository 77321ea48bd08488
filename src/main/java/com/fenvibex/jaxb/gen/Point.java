/*
 * Binds a Point element with four optional children, written in the order GNames, RDName, Issuer,
 * Reasons. The first three are nested objects and Reasons is plain text. Points collects these in
 * a list.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "gNames",
    "rdName",
    "issuer",
    "reasons"
})
@XmlRootElement(name = "Point")
public class Point implements Serializable {

    private static final long serialVersionUID = 5555L;
    // The field keeps the lower-case g prefix, and the gNames entry in propOrder must match it
    // exactly.
    @XmlElement(name = "GNames")
    protected GNames gNames;
    @XmlElement(name = "RDName")
    protected RDName rdName;
    @XmlElement(name = "Issuer")
    protected Issuer issuer;
    // Stored as one unparsed string, so any structure inside the Reasons text is neither checked
    // nor split here.
    @XmlElement(name = "Reasons")
    protected String reasons;

    public GNames getGNames() {
        return gNames;
    }

    public void setGNames(GNames value) {
        this.gNames = value;
    }

    public RDName getRDName() {
        return rdName;
    }

    public void setRDName(RDName value) {
        this.rdName = value;
    }

    public Issuer getIssuer() {
        return issuer;
    }

    public void setIssuer(Issuer value) {
        this.issuer = value;
    }

    public String getReasons() {
        return reasons;
    }

    public void setReasons(String value) {
        this.reasons = value;
    }

}
