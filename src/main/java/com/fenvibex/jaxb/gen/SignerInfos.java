package com.fenvibex.jaxb.gen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Field access with a fixed propOrder. All SignerInfo elements are written before any
 * P72SignerInfo element, whatever order the items were added in.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "signerInfo",
    "p72SignerInfo"
})
@XmlRootElement(name = "SignerInfos")
public class SignerInfos
    implements Serializable
{

    private final static long serialVersionUID = 5555L;
    // Optional attribute. On unmarshal, each tab, carriage return and line feed becomes a space,
    // so "a\tb" reads as "a b". On marshal the string is written unchanged.
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String val;
    // A null list and an empty list both marshal to no SignerInfo elements.
    @XmlElement(name = "SignerInfo")
    protected List<SignerInfo> signerInfo;
    @XmlElement(name = "P72SignerInfo")
    protected List<P72SignerInfo> p72SignerInfo;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVal(String value) {
        this.val = value;
    }

    /**
     * Gets the value of the signerInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the signerInfo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSignerInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SignerInfo }
     * 
     * 
     */
    public List<SignerInfo> getSignerInfo() {
        // Created on first access, so callers never see null. JAXB fills the field directly and
        // does not go through this getter.
        if (signerInfo == null) {
            signerInfo = new ArrayList<SignerInfo>();
        }
        return this.signerInfo;
    }

    /**
     * Gets the value of the p72SignerInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the p72SignerInfo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getP72SignerInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link P72SignerInfo }
     * 
     * 
     */
    public List<P72SignerInfo> getP72SignerInfo() {
        // Same lazy creation as getSignerInfo. The returned list is the field itself.
        if (p72SignerInfo == null) {
            p72SignerInfo = new ArrayList<P72SignerInfo>();
        }
        return this.p72SignerInfo;
    }

}
