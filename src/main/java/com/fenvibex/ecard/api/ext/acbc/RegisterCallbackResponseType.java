/*
 * Binds the RegisterCallbackResponse root element, which holds a required DSS core Result and the
 * ChannelId of the channel that was opened.
 */
package com.fenvibex.ecard.api.ext.acbc;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import oasis.names.tc.dss._1_0.core.schema.Result;

/**
 * The result of a callback registration and the channel it opened.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegisterCallbackResponseType", propOrder = { "result", "channelId" })
@XmlRootElement(name = "RegisterCallbackResponse")
public class RegisterCallbackResponseType {

    @XmlElement(name = "Result", namespace = "urn:oasis:names:tc:dss:1.0:core:schema", required = true)
    protected Result result;
    // byte[] travels as Base64 text in the XML. It is not required, so callers must handle null.
    @XmlElement(name = "ChannelId")
    protected byte[] channelId;

    public Result getResult() {
        return result;
    }

    public void setResult(Result value) {
        this.result = value;
    }

    // Returns the stored array as is, not a copy.
    public byte[] getChannelId() {
        return channelId;
    }

    public void setChannelId(byte[] value) {
        this.channelId = value;
    }
}
