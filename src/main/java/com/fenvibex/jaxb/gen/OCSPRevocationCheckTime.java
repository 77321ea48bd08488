/*
 * Wraps a single Ztime value as the OCSPRevocationCheckTime element.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Revocation check time</p>
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "ztime"
})
@XmlRootElement(name = "OCSPRevocationCheckTime")
public class OCSPRevocationCheckTime implements Serializable
{
    private final static long serialVersionUID = 5555L;

    // With no @XmlElement, this field binds under the default element name taken from the field,
    // ztime, and is optional.
    protected Ztime ztime;

    public Ztime getZtime()
    {
        return ztime;
    }

    public void setZtime( Ztime ztime )
    {
        this.ztime = ztime;
    }

}
