/*
 * Binds the OCSPResponse element as three child elements (status, attribute OID and basic
 * response), written from the fields in that order. The accessors only read or replace field
 * references and never copy or check them.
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
        "respStatus",
        "attrOID",
        "basicOCSPResponse"
})
@XmlRootElement(name = "OCSPResponse")
public class OCSPResponse implements Serializable
{
    private final static long serialVersionUID = 5555L;

    // All three elements are marked required, but nothing enforces this at runtime. Any of these
    // fields can be null after unmarshalling incomplete XML or after a setter is given null.
    @XmlElement(name = "RespStatus", required = true)
    protected RespStatus respStatus;

    @XmlElement(name = "AttrOID", required = true)
    protected AttrOID attrOID;

    @XmlElement(name = "BasicOCSPResponse", required = true)
    protected BasicOCSPResponse basicOCSPResponse;

    public RespStatus getRespStatus()
    {
        return respStatus;
    }

    public void setRespStatus( RespStatus respStatus )
    {
        this.respStatus = respStatus;
    }

    public AttrOID getAttrOID()
    {
        return attrOID;
    }

    public void setAttrOID( AttrOID attrOID )
    {
        this.attrOID = attrOID;
    }

    public BasicOCSPResponse getBasicOCSPResponse()
    {
        return basicOCSPResponse;
    }

    public void setBasicOCSPResponse( BasicOCSPResponse basicOCSPResponse )
    {
        this.basicOCSPResponse = basicOCSPResponse;
    }

}
