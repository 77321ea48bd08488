/*
 * Binds an issuer name and serial number pair, both required and both in the xmldsig namespace;
 * getters and setters give direct access.
 */
package com.fenvibex.C.xadesmodel;

import java.math.BigInteger;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class represents ds:X509IssuerSerialType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "X509IssuerSerialType", namespace = "http://www.w3.org/2000/09/xmldsig#", propOrder = {"x509IssuerName", "x509SerialNumber"})
public class X509IssuerSerial {
    @XmlElement(name = "X509IssuerName", namespace = "http://www.w3.org/2000/09/xmldsig#", required = true)
    protected String x509IssuerName;
    // Uses BigInteger because the serial number can exceed the long range; it is written as
    // decimal integer text.
    @XmlElement(name = "X509SerialNumber", namespace = "http://www.w3.org/2000/09/xmldsig#", required = true)
    protected BigInteger x509SerialNumber;

    public String getX509IssuerName() {
        return x509IssuerName;
    }

    public void setX509IssuerName(String value) {
        this.x509IssuerName = value;
    }

    // The accessor names for the serial number drop the field's x509 prefix.
    public BigInteger getSerialNumber() {
        return x509SerialNumber;
    }

    public void setSerialNumber(BigInteger value) {
        this.x509SerialNumber = value;
    }
}
