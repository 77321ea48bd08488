package com.fenvibex.jaxb.gen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
    "certMgrData",
    "crl"
})
@XmlRootElement(name = "CRLs")
public class CRLs
    implements Serializable
{

    // Changing this value stops instances serialized earlier from deserializing.
    private final static long serialVersionUID = 5555L;
    // The two lists are kept apart and propOrder puts certMgrData first. Marshalling therefore
    // writes every CertMgrData before every CRL, and any interleaving in the input is lost.
    @XmlElement(name = "CertMgrData")
    protected List<CertMgrData> certMgrData;
    @XmlElement(name = "CRL")
    protected List<CRL> crl;

    /**
     * Gets the value of the certMgrData property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the certMgrData property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCertMgrData().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CertMgrData }
     * 
     * 
     */
    public List<CertMgrData> getCertMgrData() {
        // Created on first use, so this never returns null; absent elements give an empty list.
        // JAXB fills the field directly and callers edit the list in place.
        if (certMgrData == null) {
            certMgrData = new ArrayList<CertMgrData>();
        }
        return this.certMgrData;
    }

    /**
     * Gets the value of the crl property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the crl property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCRL().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CRL }
     * 
     * 
     */
    public List<CRL> getCRL() {
        // Same lazy creation as above: empty rather than null when no CRL element was read.
        if (crl == null) {
            crl = new ArrayList<CRL>();
        }
        return this.crl;
    }

}
