/*
 * Carries the Status and FBZ text children of a PACEResult element, written in that order when
 * marshalled. Both are plain strings with no parsing or checks, and either can be null when its
 * element is absent.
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
    "status",
    "fbz"
})
@XmlRootElement(name = "PACEResult")
public class PACEResult implements Serializable {

    private final static long serialVersionUID = 5555L;
    @XmlElement(name = "Status")
    protected String status;
    @XmlElement(name = "FBZ")
    protected String fbz;

    public String getStatus() {
        return status;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public String getFBZ() {
        return fbz;
    }

    public void setFBZ(String value) {
        this.fbz = value;
    }

}
