package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "searchKey",
    "filename",
    "trustInfo",
    "attrAvailable",
    "crlInfo",
    "certificate",
    "crl"
})
@XmlRootElement(name = "CertMgrData")
public class CertMgrData
    implements Serializable
{

    // Changing this value stops instances serialized earlier from deserializing.
    private final static long serialVersionUID = 5555L;
    // Only SearchKey and Filename are marked required, and the setters do not enforce even that.
    // The other five may be null after unmarshalling.
    @XmlElement(name = "SearchKey", required = true)
    protected SearchKey searchKey;
    // propOrder always writes searchKey and filename first, then the optional elements in the
    // listed order.
    @XmlElement(name = "Filename", required = true)
    protected Filename filename;
    @XmlElement(name = "TrustInfo")
    protected TrustInfo trustInfo;
    @XmlElement(name = "AttrAvailable")
    protected AttrAvailable attrAvailable;
    @XmlElement(name = "CRLInfo")
    protected CRLInfo crlInfo;
    @XmlElement(name = "Certificate")
    protected Certificate certificate;
    // Holds at most one CRL, unlike CRLs, which keeps a list. Certificate and CRL are independent
    // fields and may both be set.
    @XmlElement(name = "CRL")
    protected CRL crl;

    /**
     * Gets the value of the searchKey property.
     * 
     * @return
     *     possible object is
     *     {@link SearchKey }
     *     
     */
    public SearchKey getSearchKey() {
        return searchKey;
    }

    /**
     * Sets the value of the searchKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link SearchKey }
     *     
     */
    public void setSearchKey(SearchKey value) {
        // Null is accepted here although the element is required.
        this.searchKey = value;
    }

    /**
     * Gets the value of the filename property.
     * 
     * @return
     *     possible object is
     *     {@link Filename }
     *     
     */
    public Filename getFilename() {
        return filename;
    }

    /**
     * Sets the value of the filename property.
     * 
     * @param value
     *     allowed object is
     *     {@link Filename }
     *     
     */
    public void setFilename(Filename value) {
        this.filename = value;
    }

    /**
     * Gets the value of the trustInfo property.
     * 
     * @return
     *     possible object is
     *     {@link TrustInfo }
     *     
     */
    public TrustInfo getTrustInfo() {
        return trustInfo;
    }

    /**
     * Sets the value of the trustInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link TrustInfo }
     *     
     */
    public void setTrustInfo(TrustInfo value) {
        this.trustInfo = value;
    }

    /**
     * Gets the value of the attrAvailable property.
     * 
     * @return
     *     possible object is
     *     {@link AttrAvailable }
     *     
     */
    public AttrAvailable getAttrAvailable() {
        return attrAvailable;
    }

    /**
     * Sets the value of the attrAvailable property.
     * 
     * @param value
     *     allowed object is
     *     {@link AttrAvailable }
     *     
     */
    public void setAttrAvailable(AttrAvailable value) {
        this.attrAvailable = value;
    }

    /**
     * Gets the value of the crlInfo property.
     * 
     * @return
     *     possible object is
     *     {@link CRLInfo }
     *     
     */
    public CRLInfo getCRLInfo() {
        return crlInfo;
    }

    /**
     * Sets the value of the crlInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link CRLInfo }
     *     
     */
    public void setCRLInfo(CRLInfo value) {
        this.crlInfo = value;
    }

    /**
     * Gets the value of the certificate property.
     * 
     * @return
     *     possible object is
     *     {@link Certificate }
     *     
     */
    public Certificate getCertificate() {
        return certificate;
    }

    /**
     * Sets the value of the certificate property.
     * 
     * @param value
     *     allowed object is
     *     {@link Certificate }
     *     
     */
    public void setCertificate(Certificate value) {
        this.certificate = value;
    }

    /**
     * Gets the value of the crl property.
     * 
     * @return
     *     possible object is
     *     {@link CRL }
     *     
     */
    public CRL getCRL() {
        return crl;
    }

    /**
     * Sets the value of the crl property.
     * 
     * @param value
     *     allowed object is
     *     {@link CRL }
     *     
     */
    public void setCRL(CRL value) {
        this.crl = value;
    }

}
