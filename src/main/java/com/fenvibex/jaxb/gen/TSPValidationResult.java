package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds a single optional P72SignerInfo, not a list as in SignerInfos.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "p72SignerInfo"
})
@XmlRootElement(name = "TSPValidationResult")
public class TSPValidationResult
    implements Serializable
{

    private final static long serialVersionUID = 5555L;
    // Null when the element is absent, and omitted on marshal when null.
    @XmlElement(name = "P72SignerInfo")
    protected P72SignerInfo p72SignerInfo;

    /**
     * Gets the value of the p72SignerInfo property.
     * 
     * @return
     *     possible object is
     *     {@link P72SignerInfo }
     *     
     */
    public P72SignerInfo getP72SignerInfo() {
        return p72SignerInfo;
    }

    /**
     * Sets the value of the p72SignerInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link P72SignerInfo }
     *     
     */
    public void setP72SignerInfo(P72SignerInfo value) {
        this.p72SignerInfo = value;
    }

}
