/*
 * Maps the AttrCertificateInfo XML element to a JAXB bean with nine optional child elements, each
 * held in its own field. With FIELD access, JAXB reads and writes the fields directly during
 * marshal and unmarshal, so the getters and setters serve only application code. propOrder fixes
 * the output sequence from Version through Exts.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The empty type name makes the type anonymous under the root element. propOrder must name every
 * bound field exactly, so adding or renaming a field means editing this list too, or JAXB rejects
 * the class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "version",
        "attrCertSubject",
        "attrCertIssuer",
        "sigAlg",
        "serNumb",
        "serNumbHex",
        "validity",
        "attributes",
        "exts"
})
@XmlRootElement(name = "AttrCertificateInfo")
public class AttrCertificateInfo implements Serializable
{

    // Holds the same value as the other classes in this package. Changing it makes earlier
    // Java-serialized instances fail to deserialize.
    private final static long serialVersionUID = 5555L;
    // None of these elements is marked required. Any field may stay null after unmarshalling, and
    // a null field is left out when marshalling.
    @XmlElement(name = "Version")
    protected Version version;
    @XmlElement(name = "AttrCertSubject")
    protected AttrCertSubject attrCertSubject;
    @XmlElement(name = "AttrCertIssuer")
    protected AttrCertIssuer attrCertIssuer;
    @XmlElement(name = "SigAlg")
    protected SigAlg sigAlg;
    @XmlElement(name = "SerNumb")
    protected SerNumb serNumb;
    @XmlElement(name = "SerNumbHex")
    protected SerNumbHex serNumbHex;
    @XmlElement(name = "Validity")
    protected Validity validity;
    @XmlElement(name = "Attributes")
    protected Attributes attributes;
    @XmlElement(name = "Exts")
    protected Exts exts;


    public Version getVersion()
    {
        return version;
    }


    // Stores the reference as passed, without copying. Passing null drops the Version element from
    // the next marshalled output.
    public void setVersion(Version value)
    {
        this.version = value;
    }


    public AttrCertSubject getAttrCertSubject()
    {
        return attrCertSubject;
    }


    public void setAttrCertSubject(AttrCertSubject value)
    {
        this.attrCertSubject = value;
    }


    public AttrCertIssuer getAttrCertIssuer()
    {
        return attrCertIssuer;
    }


    public void setAttrCertIssuer(AttrCertIssuer value)
    {
        this.attrCertIssuer = value;
    }


    public SigAlg getSigAlg()
    {
        return sigAlg;
    }


    public void setSigAlg(SigAlg value)
    {
        this.sigAlg = value;
    }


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


    public Validity getValidity()
    {
        return validity;
    }


    public void setValidity(Validity value)
    {
        this.validity = value;
    }


    public Attributes getAttributes()
    {
        return attributes;
    }


    public void setAttributes(Attributes value)
    {
        this.attributes = value;
    }


    public Exts getExts()
    {
        return exts;
    }


    public void setExts(Exts value)
    {
        this.exts = value;
    }

}
