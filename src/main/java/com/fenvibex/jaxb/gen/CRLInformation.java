/*
 * Maps the CRLInformation element, which pairs optional CertMgrData with an optional
 * CRLValidationResult child.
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
        "certMgrData",
        "crlValidationResult"
})
@XmlRootElement(name = "CRLInformation")
public class CRLInformation implements Serializable
{

    private final static long serialVersionUID = 5555L;
    @XmlElement(name = "CertMgrData")
    protected CertMgrData certMgrData;
    // The field is named crlValidationResult, while the accessors use the CRLValidationResult
    // spelling. propOrder must use the field name.
    @XmlElement(name = "CRLValidationResult")
    protected CRLValidationResult crlValidationResult;


    public CertMgrData getCertMgrData()
    {
        return certMgrData;
    }


    public void setCertMgrData(CertMgrData value)
    {
        this.certMgrData = value;
    }


    public CRLValidationResult getCRLValidationResult()
    {
        return crlValidationResult;
    }


    // Stores the reference as passed. Null leaves the CRLValidationResult element out of the
    // output.
    public void setCRLValidationResult(CRLValidationResult value)
    {
        this.crlValidationResult = value;
    }

}
