/*
 * Binds the ExecuteAction root element, which is the single input of
 * OLSCManagementPort.executeAction. It holds an action name and an ACActionRequestType with the
 * request data, and propOrder writes ActionName before ActionRequest.
 */
package com.fenvibex.ecard.api.ext.acbc;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Runs the named action (for example SIQ_Action_SetJob) with the request's properties.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExecuteActionRequestType", propOrder = { "actionName", "actionRequest" })
@XmlRootElement(name = "ExecuteAction")
public class ExecuteActionRequestType {

    // A plain string with no check against known actions, so an unknown name reaches the server
    // unchanged.
    @XmlElement(name = "ActionName", required = true)
    protected String actionName;
    // Declared required like ActionName, so a request should set both before it is sent.
    @XmlElement(name = "ActionRequest", required = true)
    protected ACActionRequestType actionRequest;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String value) {
        this.actionName = value;
    }

    public ACActionRequestType getActionRequest() {
        return actionRequest;
    }

    public void setActionRequest(ACActionRequestType value) {
        this.actionRequest = value;
    }
}
