/*
 * Defines the JAX-WS endpoint interface for three SOAP operations, each taking one request object
 * and returning its matching response type. BARE parameter style sends the request object itself
 * as the only body element (ExecuteAction, RegisterCallback or DeregisterCallback), with no extra
 * wrapper named after the operation. Callers get an implementation of this interface from
 * OLSCManagementService.getOLSCManagementPort.
 */
package com.fenvibex.ecard.api.ext.acbc;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * The management web service of the signing kernel: runs actions and opens or closes callback
 * channels.
 */
@WebService(name = "OLSCManagementPort", targetNamespace = "http://www.fenvibex.com/ecard/api/ext/acbc")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface OLSCManagementPort {

    /**
     * Sends the ExecuteAction element with this SOAPAction URI. The reply's Result reports the
     * outcome, and its ActionResponse, when present, holds the returned data.
     */
    @WebMethod(operationName = "ExecuteAction", action = "http://www.fenvibex.com/ecard/api/ext/acbc/ExecuteAction")
    @WebResult(name = "ExecuteActionResponse", targetNamespace = "http://www.fenvibex.com/ecard/api/ext/acbc", partName = "parameters")
    ExecuteActionResponseType executeAction(
            @WebParam(name = "ExecuteAction", targetNamespace = "http://www.fenvibex.com/ecard/api/ext/acbc", partName = "parameters")
            ExecuteActionRequestType parameters);

    /**
     * Opens a callback channel, and the ChannelId bytes in the reply identify it.
     */
    @WebMethod(operationName = "RegisterCallback", action = "http://www.fenvibex.com/ecard/api/ext/acbc/RegisterCallback")
    @WebResult(name = "RegisterCallbackResponse", targetNamespace = "http://www.fenvibex.com/ecard/api/ext/acbc", partName = "parameters")
    RegisterCallbackResponseType registerCallback(
            @WebParam(name = "RegisterCallback", targetNamespace = "http://www.fenvibex.com/ecard/api/ext/acbc", partName = "parameters")
            RegisterCallbackRequestType parameters);

    /**
     * Closes a callback channel, and the reply carries only a Result.
     */
    @WebMethod(operationName = "DeregisterCallback", action = "http://www.fenvibex.com/ecard/api/ext/acbc/DeregisterCallback")
    @WebResult(name = "DeregisterCallbackResponse", targetNamespace = "http://www.fenvibex.com/ecard/api/ext/acbc", partName = "parameters")
    DeregisterCallbackResponseType deregisterCallback(
            @WebParam(name = "DeregisterCallback", targetNamespace = "http://www.fenvibex.com/ecard/api/ext/acbc", partName = "parameters")
            DeregisterCallbackRequestType parameters);
}
