/*
 * Binds the OCSPInfo XML element, which pairs a parsed OCSP response with the result of validating
 * it. JAXB reads and writes the two fields directly and emits OCSPResponse before
 * OCSPValidationResult, as propOrder lists.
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
        "ocspResponse",
        "ocspValidationResult"
})
@XmlRootElement(name = "OCSPInfo")
public class OCSPInfo implements Serializable
{
    private final static long serialVersionUID = 5555L;

    // required = true only shapes a generated schema and is not enforced at runtime, so
    // unmarshalling leaves this field null when the element is absent and callers must check.
    @XmlElement(name = "OCSPResponse", required = true)
    protected OCSPResponse ocspResponse;

    @XmlElement(name = "OCSPValidationResult", required = true)
    protected OCSPValidationResult ocspValidationResult;

    public OCSPResponse getOCSPResponse()
    {
        return ocspResponse;
    }

    public void setOCSPResponse( OCSPResponse ocspResponse )
    {
        this.ocspResponse = ocspResponse;
    }

    public OCSPValidationResult getOCSPValidationResult()
    {
        return ocspValidationResult;
    }

    public void setOCSPValidationResult( OCSPValidationResult ocspValidationResult )
    {
        this.ocspValidationResult = ocspValidationResult;
    }
}
