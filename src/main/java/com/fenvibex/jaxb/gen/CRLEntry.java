/*
 * Maps one CRLEntry element with SerNumb, optional SerNumbHex, ExpTime and optional Exts children,
 * in that order.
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
        "serNumb",
        "serNumbHex",
        "expTime",
        "exts"
})
@XmlRootElement(name = "CRLEntry")
public class CRLEntry implements Serializable
{

    private final static long serialVersionUID = 5555L;
    // SerNumb and ExpTime are required. SerNumbHex and Exts may be absent, which leaves their
    // fields null after unmarshalling.
    @XmlElement(name = "SerNumb", required = true)
    protected SerNumb serNumb;
    // SerNumbHex is stored as its own element. Nothing here derives it from SerNumb or keeps the
    // two consistent.
    @XmlElement(name = "SerNumbHex")
    protected SerNumbHex serNumbHex;
    @XmlElement(name = "ExpTime", required = true)
    protected ExpTime expTime;
    @XmlElement(name = "Exts")
    protected Exts exts;


    public SerNumb getSerNumb()
    {
        return serNumb;
    }


    public void setSerNumb(SerNumb value)
    {
        this.serNumb = value;
    }


    public SerNumbHex getSerNumbHex()
    {
        return serNumbHex;
    }


    public void setSerNumbHex(SerNumbHex value)
    {
        this.serNumbHex = value;
    }


    public ExpTime getExpTime()
    {
        return expTime;
    }


    public void setExpTime(ExpTime value)
    {
        this.expTime = value;
    }


    public Exts getExts()
    {
        return exts;
    }


    // Passing null leaves the Exts element out when marshalling.
    public void setExts(Exts value)
    {
        this.exts = value;
    }

}
