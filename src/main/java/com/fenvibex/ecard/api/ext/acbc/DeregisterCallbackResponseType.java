/*
 * Binds the DeregisterCallbackResponse root element that OLSCManagementPort.deregisterCallback
 * returns. It carries nothing but a DSS core Result, and JAXB reads and writes it through the
 * field because access is FIELD.
 */
package com.fenvibex.ecard.api.ext.acbc;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import oasis.names.tc.dss._1_0.core.schema.Result;

/**
 * The result of closing a callback channel.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeregisterCallbackResponseType", propOrder = { "result" })
@XmlRootElement(name = "DeregisterCallbackResponse")
public class DeregisterCallbackResponseType {

    // Written in the DSS core namespace rather than the acbc namespace of the element that holds
    // it.
    @XmlElement(name = "Result", namespace = "urn:oasis:names:tc:dss:1.0:core:schema", required = true)
    protected Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result value) {
        this.result = value;
    }
}
