/*
 * Binds a digest algorithm and value pair; both children are written in the xmldsig namespace,
 * while the enclosing type takes the package's XAdES namespace.
 */
package com.fenvibex.C.xadesmodel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class represents xades:DigestAlgAndValueType (the digest of a certificate).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DigestAlgAndValueType", propOrder = {"digestMethod", "digestValue"})
public class DigestAlgAndValueType {
    @XmlElement(name = "DigestMethod", namespace = "http://www.w3.org/2000/09/xmldsig#", required = true)
    protected DigestMethod digestMethod;
    // JAXB maps a byte array to base64Binary, so the digest is held as raw bytes and written as
    // Base64 text.
    @XmlElement(name = "DigestValue", namespace = "http://www.w3.org/2000/09/xmldsig#", required = true)
    protected byte[] digestValue;

    public DigestMethod getDigestMethod() {
        return digestMethod;
    }

    public byte[] getDigestValue() {
        return digestValue;
    }
}
