/*
 * Binds a TrustLevelInfo element with an optional Level text child followed by an optional
 * TrustOIDs child.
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
        "level",
        "trustOIDs"
})
@XmlRootElement(name = "TrustLevelInfo")
public class TrustLevelInfo implements Serializable {

    private final static long serialVersionUID = 5555L;
    // The level is stored as raw element text with no normalizing adapter, so any whitespace
    // inside it is kept as read.
    @XmlElement(name = "Level")
    protected String level;

    // Because propOrder names fields rather than elements, listing level then trustOIDs puts Level
    // before TrustOIDs in the output.
    @XmlElement(name = "TrustOIDs")
    protected TrustOIDs trustOIDs;

    public String getLevel() {
        return this.level;
    }

    public void setLevel(String value) {
        this.level = value;
    }

    public TrustOIDs getTrustOIDs() {
        return this.trustOIDs;
    }

    public void setTrustOIDs(TrustOIDs value) {
        this.trustOIDs = value;
    }
}
