/*
 * Binds a PKCS1Signature element holding an algorithm name, an OID object, a provider, a content
 * object, a padding scheme and a key length, emitted in that order when marshalled. Values are
 * stored exactly as given, so a KeyLength of "2048" stays the string "2048", and no numeric or
 * algorithm check happens here. PKCS1SignatureInfo holds this object.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Crypto-binary representation PKCS #1 (Public Key Cryptography Standards).
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "algorithmName",
    "oid",
    "provider",
    "content",
    "paddingScheme",
    "keyLength"
})
@XmlRootElement(name = "PKCS1Signature")
public class PKCS1Signature implements Serializable {

    private static final long serialVersionUID = 5555L;
    @XmlElement(name = "AlgorithmName")
    protected String algorithmName;
    // The element OID maps to the lower-case field oid, while the accessors use the upper-case
    // spelling. That mismatch does not matter, because JAXB uses the field, not the getter.
    @XmlElement(name = "OID")
    protected OID oid;
    @XmlElement(name = "Provider")
    protected String provider;
    @XmlElement(name = "Content")
    protected Content content;
    @XmlElement(name = "PaddingScheme")
    protected String paddingScheme;
    // Held as text rather than a number, so a value such as "2048 bits" unmarshals without error.
    // Any caller that needs an integer must parse it and handle a failed parse.
    @XmlElement(name = "KeyLength")
    protected String keyLength;

    public String getAlgorithmName() {
        return algorithmName;
    }

    public void setAlgorithmName(String value) {
        this.algorithmName = value;
    }

    public OID getOID() {
        return oid;
    }

    public void setOID(OID value) {
        this.oid = value;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String value) {
        this.provider = value;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content value) {
        this.content = value;
    }

    public String getPaddingScheme() {
        return paddingScheme;
    }

    public void setPaddingScheme(String value) {
        this.paddingScheme = value;
    }

    public String getKeyLength() {
        return keyLength;
    }

    public void setKeyLength(String value) {
        this.keyLength = value;
    }

}
