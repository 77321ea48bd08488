/*
 * Maps the AttrData XML element: a search key, a file name, trust information and an attribute
 * certificate, all optional children written in that order. JAXB fills and reads the fields
 * directly, so the accessors are plain reference getters and setters.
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
        "searchKey",
        "filename",
        "trustInfo",
        "attrCert"
})
@XmlRootElement(name = "AttrData")
public class AttrData implements Serializable
{

    private final static long serialVersionUID = 5555L;
    // No child is required. After unmarshalling, any of these four fields is null when its element
    // was absent from the input.
    @XmlElement(name = "SearchKey")
    protected SearchKey searchKey;
    @XmlElement(name = "Filename")
    protected Filename filename;
    @XmlElement(name = "TrustInfo")
    protected TrustInfo trustInfo;
    @XmlElement(name = "AttrCert")
    protected AttrCert attrCert;


    public SearchKey getSearchKey()
    {
        return searchKey;
    }


    public void setSearchKey(SearchKey value)
    {
        this.searchKey = value;
    }


    public Filename getFilename()
    {
        return filename;
    }


    public void setFilename(Filename value)
    {
        this.filename = value;
    }


    public TrustInfo getTrustInfo()
    {
        return trustInfo;
    }


    public void setTrustInfo(TrustInfo value)
    {
        this.trustInfo = value;
    }


    public AttrCert getAttrCert()
    {
        return attrCert;
    }


    public void setAttrCert(AttrCert value)
    {
        this.attrCert = value;
    }

}
