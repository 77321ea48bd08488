/*
 * Pairs a PKCS1Signature with its PKCS1SignatureValidationResult inside a PKCS1SignatureInfo
 * element, which P72SignerInfoValidationResult holds. Either part may be null, since neither
 * element is required. Nothing here checks that the result belongs to the signature stored beside
 * it, because the setters only store references.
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
    "pkcs1Signature",
    "pkcs1SignatureValidationResult"
})
@XmlRootElement(name = "PKCS1SignatureInfo")
public class PKCS1SignatureInfo implements Serializable {

    private static final long serialVersionUID = 5555L;
    @XmlElement(name = "PKCS1Signature")
    protected PKCS1Signature pkcs1Signature;
    @XmlElement(name = "PKCS1SignatureValidationResult")
    protected PKCS1SignatureValidationResult pkcs1SignatureValidationResult;

    public PKCS1Signature getPKCS1Signature() {
        return pkcs1Signature;
    }

    public void setPKCS1Signature(PKCS1Signature value) {
        this.pkcs1Signature = value;
    }

    // Returns the stored reference itself, so changes made through it show up when this object is
    // marshalled.
    public PKCS1SignatureValidationResult getPKCS1SignatureValidationResult() {
        return pkcs1SignatureValidationResult;
    }

    public void setPKCS1SignatureValidationResult(PKCS1SignatureValidationResult value) {
        this.pkcs1SignatureValidationResult = value;
    }

}
