package com.fenvibex.C.xadesmodel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder writes CanonicalizationMethod and SignatureMethod before any Reference elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "SignedInfoType",
        namespace = "http://www.w3.org/2000/09/xmldsig#",
        propOrder = {"canonicalizationMethod", "signatureMethod", "reference"})
public class SignedInfo {

    @XmlElement(name = "CanonicalizationMethod", namespace = "http://www.w3.org/2000/09/xmldsig#", required = true)
    protected CanonicalizationMethodType canonicalizationMethod;

    @XmlElement(name = "SignatureMethod", namespace = "http://www.w3.org/2000/09/xmldsig#", required = true)
    protected SignatureMethod signatureMethod;

    // Each item becomes one Reference element, in list order, so reordering the list reorders the
    // references in the output. The schema requires at least one.
    @XmlElement(name = "Reference", namespace = "http://www.w3.org/2000/09/xmldsig#", required = true)
    protected List<Reference> reference;

    /**
     * Gets the value of the canonicalizationMethod property.
     *
     * @return
     *     possible object is
     *     {@link CanonicalizationMethodType }
     *
     */
    public CanonicalizationMethodType getCanonicalizationMethod() {
        return canonicalizationMethod;
    }

    /**
     * Sets the value of the canonicalizationMethod property.
     *
     * @param value
     *     allowed object is
     *     {@link CanonicalizationMethodType }
     *
     */
    public void setCanonicalizationMethod(CanonicalizationMethodType value) {
        this.canonicalizationMethod = value;
    }

    /**
     * Gets the value of the signatureMethod property.
     *
     * @return
     *     possible object is
     *     {@link SignatureMethod }
     *
     */
    public SignatureMethod getSignatureMethod() {
        return signatureMethod;
    }

    /**
     * Sets the value of the signatureMethod property.
     *
     * @param value
     *     allowed object is
     *     {@link SignatureMethod }
     *
     */
    public void setSignatureMethod(SignatureMethod value) {
        this.signatureMethod = value;
    }

    /**
     * Gets the value of the reference property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the reference property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReferences().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Reference }
     *
     *
     */
    public List<Reference> getReferences() {
        // Created on the first call and never null afterwards. The list is live.
        if (reference == null) {
            reference = new ArrayList<>();
        }
        return this.reference;
    }

}
