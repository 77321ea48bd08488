/*
 * Maps the BasicOCSPResponse element: response data, an extended signature algorithm, a signature
 * digest and certificates, emitted in that order. All four children are declared required, but
 * each field starts null and every setter accepts null. A caller must set all four for the output
 * to match the declared structure.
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
        "responseData",
        "extSigAlg",
        "extSigDigest",
        "certificates"
})
@XmlRootElement(name = "BasicOCSPResponse")
public class BasicOCSPResponse implements Serializable
{

    private final static long serialVersionUID = 5555L;
    // These required flags shape the schema JAXB derives from this class. They are not checked
    // when objects are built, or marshalled without a schema.
    @XmlElement(name = "ResponseData", required = true)
    protected ResponseData responseData;
    @XmlElement(name = "ExtSigAlg", required = true)
    protected ExtSigAlg extSigAlg;
    @XmlElement(name = "ExtSigDigest", required = true)
    protected ExtSigDigest extSigDigest;
    @XmlElement(name = "Certificates", required = true)
    protected Certificates certificates;


    public ResponseData getResponseData()
    {
        return responseData;
    }


    public void setResponseData(ResponseData value)
    {
        this.responseData = value;
    }


    public ExtSigAlg getExtSigAlg()
    {
        return extSigAlg;
    }


    public void setExtSigAlg(ExtSigAlg value)
    {
        this.extSigAlg = value;
    }


    public ExtSigDigest getExtSigDigest()
    {
        return extSigDigest;
    }


    public void setExtSigDigest(ExtSigDigest value)
    {
        this.extSigDigest = value;
    }


    public Certificates getCertificates()
    {
        return certificates;
    }


    public void setCertificates(Certificates value)
    {
        this.certificates = value;
    }

}
