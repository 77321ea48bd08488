/*
 * Gathers the separate checks run on an OCSP response (signature, time, certificate chain contents
 * and chain validation) into one OCSPValidationResult element. JAXB fills the four fields directly
 * during unmarshalling and writes them back in propOrder. Each accessor pair only reads or
 * replaces one field. Every child element is optional, so a result can carry any subset of the
 * checks.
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
        "pkcs1SignatureValidationResult",
        "timeValidationResult",
        "certificateChainInfo",
        "certificateChainValidationResult"
})
@XmlRootElement(name = "OCSPValidationResult")
public class OCSPValidationResult implements Serializable
{
    private final static long serialVersionUID = 5555L;

    // The XML name spells PKCS1 in capitals while the field is lower case. With field access JAXB
    // uses the annotated name, so renaming the getter or setter does not change the XML.
    @XmlElement(name = "PKCS1SignatureValidationResult")
    protected PKCS1SignatureValidationResult pkcs1SignatureValidationResult;

    @XmlElement(name = "TimeValidationResult")
    protected TimeValidationResult timeValidationResult;

    // The descriptive chain data comes before the chain's validation result in the element order.
    @XmlElement(name = "CertificateChainInfo")
    protected CertificateChainInfo certificateChainInfo;

    @XmlElement(name = "CertificateChainValidationResult")
    protected CertificateChainValidationResult certificateChainValidationResult;

    public PKCS1SignatureValidationResult getPKCS1SignatureValidationResult()
    {
        return pkcs1SignatureValidationResult;
    }

    public void setPKCS1SignatureValidationResult( PKCS1SignatureValidationResult pkcs1SignatureValidationResult )
    {
        this.pkcs1SignatureValidationResult = pkcs1SignatureValidationResult;
    }

    public TimeValidationResult getTimeValidationResult()
    {
        return timeValidationResult;
    }

    public void setTimeValidationResult( TimeValidationResult timeValidationResult )
    {
        this.timeValidationResult = timeValidationResult;
    }

    public CertificateChainInfo getCertificateChainInfo()
    {
        return certificateChainInfo;
    }

    public void setCertificateChainInfo( CertificateChainInfo certificateChainInfo )
    {
        this.certificateChainInfo = certificateChainInfo;
    }

    public CertificateChainValidationResult getCertificateChainValidationResult()
    {
        return certificateChainValidationResult;
    }

    public void setCertificateChainValidationResult( CertificateChainValidationResult certificateChainValidationResult )
    {
        this.certificateChainValidationResult = certificateChainValidationResult;
    }

}
