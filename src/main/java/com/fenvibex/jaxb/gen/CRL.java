/*
 * Maps the CRL element: signature algorithm, issuer, time, next time, serial number, extended
 * signature fields, extensions, an entry count and the entry list, written in propOrder sequence.
 * JAXB reads the fields directly, and the accessors pass references through unchanged. The count
 * in EntriesTotal is stored apart from CRLEntries, and nothing in this class keeps the two in
 * agreement. Code that adds entries must update the count itself.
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
        "sigAlg",
        "issuer",
        "time",
        "nextTime",
        "serNumb",
        "extSigAlg",
        "extSigDigest",
        "exts",
        "entriesTotal",
        "crlEntries"
})
@XmlRootElement(name = "CRL")
public class CRL implements Serializable
{

    private final static long serialVersionUID = 5555L;
    // SigAlg, Issuer, Time, ExtSigDigest, EntriesTotal and CRLEntries are required in the schema.
    // NextTime, SerNumb, ExtSigAlg and Exts may be absent and stay null after unmarshalling.
    @XmlElement(name = "SigAlg", required = true)
    protected SigAlg sigAlg;
    @XmlElement(name = "Issuer", required = true)
    protected Issuer issuer;
    @XmlElement(name = "Time", required = true)
    protected Time time;
    @XmlElement(name = "NextTime")
    protected NextTime nextTime;
    @XmlElement(name = "SerNumb")
    protected SerNumb serNumb;
    @XmlElement(name = "ExtSigAlg")
    protected ExtSigAlg extSigAlg;
    @XmlElement(name = "ExtSigDigest", required = true)
    protected ExtSigDigest extSigDigest;
    @XmlElement(name = "Exts")
    protected Exts exts;
    @XmlElement(name = "EntriesTotal", required = true)
    protected EntriesTotal entriesTotal;
    // The field is named crlEntries, but its accessors are getCRLEntries and setCRLEntries.
    // propOrder must refer to the field name.
    @XmlElement(name = "CRLEntries", required = true)
    protected CRLEntries crlEntries;


    public SigAlg getSigAlg()
    {
        return sigAlg;
    }


    public void setSigAlg(SigAlg value)
    {
        this.sigAlg = value;
    }


    public Issuer getIssuer()
    {
        return issuer;
    }


    public void setIssuer(Issuer value)
    {
        this.issuer = value;
    }


    public Time getTime()
    {
        return time;
    }


    public void setTime(Time value)
    {
        this.time = value;
    }


    public NextTime getNextTime()
    {
        return nextTime;
    }


    public void setNextTime(NextTime value)
    {
        this.nextTime = value;
    }


    public SerNumb getSerNumb()
    {
        return serNumb;
    }


    public void setSerNumb(SerNumb value)
    {
        this.serNumb = value;
    }


    public ExtSigAlg getExtSigAlg()
    {
        return extSigAlg;
    }


    public void setExtSigAlg(ExtSigAlg value)
    {
        this.extSigAlg = value;
    }


    public ExtSigDigest getExtSigDigest()
    {
        return extSigDigest;
    }


    public void setExtSigDigest(ExtSigDigest value)
    {
        this.extSigDigest = value;
    }


    public Exts getExts()
    {
        return exts;
    }


    public void setExts(Exts value)
    {
        this.exts = value;
    }


    public EntriesTotal getEntriesTotal()
    {
        return entriesTotal;
    }


    public void setEntriesTotal(EntriesTotal value)
    {
        this.entriesTotal = value;
    }


    // Returns null when no CRLEntries element was read or set. Unlike the list getters elsewhere
    // in this package, this one never creates a value.
    public CRLEntries getCRLEntries()
    {
        return crlEntries;
    }


    public void setCRLEntries(CRLEntries value)
    {
        this.crlEntries = value;
    }

}
