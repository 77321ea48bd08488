/*
 * Binds the OCSPRevocationInfo element: a revocation state kept as free text, followed by an
 * optional nested check time.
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
        "revocationState",
        "ocspRevocationCheckTime"
})
@XmlRootElement(name = "OCSPRevocationInfo")
public class OCSPRevocationInfo implements Serializable
{
    private final static long serialVersionUID = 5555L;

    // This is a plain String with no enumeration or adapter, so any element text is accepted and
    // returned as read. Neither element is required, so both fields may be null.
    @XmlElement(name = "RevocationState")
    protected String revocationState;

    @XmlElement(name = "OCSPRevocationCheckTime")
    protected OCSPRevocationCheckTime ocspRevocationCheckTime;

    public String getRevocationState()
    {
        return revocationState;
    }

    public void setRevocationState( String revocationState )
    {
        this.revocationState = revocationState;
    }

    public OCSPRevocationCheckTime getOCSPRevocationCheckTime()
    {
        return ocspRevocationCheckTime;
    }

    public void setOCSPRevocationCheckTime( OCSPRevocationCheckTime ocspRevocationCheckTime )
    {
        this.ocspRevocationCheckTime = ocspRevocationCheckTime;
    }
}
