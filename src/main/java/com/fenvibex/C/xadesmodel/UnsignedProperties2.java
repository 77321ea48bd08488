/*
 * Binds the unsigned signature properties as one ordered list of child elements. XmlSeeAlso adds
 * the revocation, certificate, refs and countersignature types to the JAXB context so that lax
 * reading can map them.
 */
package com.fenvibex.C.xadesmodel;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * This class represents xades:UnsignedSignaturePropertiesType: a sequence of JAXB elements
 * (CounterSignature, SignatureTimeStamp, CertificateValues, RevocationValues, ...) in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({RevocationValues.class, CertificateValuesType.class, CompleteCertificateRefsType.class, RevocationValuesRef.class, CounterSignatureType.class})
@XmlType(name = "UnsignedSignaturePropertiesType", propOrder = {"content"})
public class UnsignedProperties2 {
    // No text is kept, only elements; unknown children stay DOM elements.
    @XmlAnyElement(lax = true)
    protected List<Object> content;

    public List<Object> getContent() {
        // Created on first use, so callers can append JAXBElements made by the factory.
        if (content == null) {
            content = new ArrayList<>();
        }
        return this.content;
    }
}
