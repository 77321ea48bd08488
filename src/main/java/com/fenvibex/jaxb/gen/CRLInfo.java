/*
 * Maps the CRLInfo element, whose four optional attributes crl, entry, expTime and reason hold
 * plain strings, with no child elements.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "CRLInfo")
public class CRLInfo implements Serializable
{

    private final static long serialVersionUID = 5555L;
    /**
     * Attribute names default to the field names. On unmarshal the adapter replaces each tab,
     * carriage return and line feed with a space, so "x\ny" becomes "x y". Marshalling writes the
     * string unchanged.
     */
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String crl;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String entry;
    /**
     * expTime is kept as raw text with no date parsing here. Callers must parse and check its
     * format themselves.
     */
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String expTime;
    /**
     * An absent attribute leaves its field null, and a null field is not written on marshal.
     */
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String reason;


    public String getCrl()
    {
        return crl;
    }


    public void setCrl(String value)
    {
        this.crl = value;
    }


    public String getEntry()
    {
        return entry;
    }


    public void setEntry(String value)
    {
        this.entry = value;
    }


    public String getExpTime()
    {
        return expTime;
    }


    public void setExpTime(String value)
    {
        this.expTime = value;
    }


    public String getReason()
    {
        return reason;
    }


    public void setReason(String value)
    {
        this.reason = value;
    }

}
