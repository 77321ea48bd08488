/*
 * Binds the ExecuteActionResponse root element that OLSCManagementPort.executeAction returns.
 * propOrder writes the required DSS core Result first and the optional ActionResponse after it.
 */
package com.fenvibex.ecard.api.ext.acbc;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import oasis.names.tc.dss._1_0.core.schema.Result;

/**
 * The result of an action and the properties it returned.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExecuteActionResponseType", propOrder = { "result", "actionResponse" })
@XmlRootElement(name = "ExecuteActionResponse")
public class ExecuteActionResponseType {

    // Uses the DSS core namespace, so it has the same element name as the Result in the callback
    // responses.
    @XmlElement(name = "Result", namespace = "urn:oasis:names:tc:dss:1.0:core:schema", required = true)
    protected Result result;
    // Not required, so callers must expect null here even when a Result is present.
    @XmlElement(name = "ActionResponse")
    protected ACActionResponseType actionResponse;

    public Result getResult() {
        return result;
    }

    public void setResult(Result value) {
        this.result = value;
    }

    public ACActionResponseType getActionResponse() {
        return actionResponse;
    }

    public void setActionResponse(ACActionResponseType value) {
        this.actionResponse = value;
    }
}
