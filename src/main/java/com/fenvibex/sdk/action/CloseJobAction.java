/*
 * Sends a SIQ_Action_CloseJob request through the management port, carrying the job handle and a
 * reason flag, and returns the success code or the first error met. The do/while(false) block lets
 * each failing step break out to the shared trace and return, with iret holding that step's code.
 * After the SOAP call, the DSS result is checked first, then the RETURN property of the action
 * response, whose value is passed through when it is not the success code.
 */
package com.fenvibex.sdk.action;

import com.fenvibex.ecard.api.ext.acbc.ACActionRequestType;
import com.fenvibex.ecard.api.ext.acbc.ACActionResponseType;
import com.fenvibex.ecard.api.ext.acbc.ExecuteActionRequestType;
import com.fenvibex.ecard.api.ext.acbc.ExecuteActionResponseType;
import com.fenvibex.ecard.api.ext.acbc.OLSCManagementPort;
import com.fenvibex.ecard.api.ext.acbc.PropertyListType;
import com.fenvibex.ecard.api.ext.acbc.PropertyType;
import com.fenvibex.log.Logger2;
import com.fenvibex.sdk.common.IntHolder;

public class CloseJobAction extends ActionBase {

	public final static int closeJob(OLSCManagementPort managementPort, long jobHandle, int reason) {

		Logger2.logTrace("processing...");
		int iret = 553648129;

		do {
			// Sanity
			if (null == managementPort) {
				iret = -520028164;
				break;
			}

			// create soap data
			ExecuteActionRequestType soapData = new ExecuteActionRequestType();
			if (null == soapData) {
				iret = -520028166;
				break;
			}
			ExecuteActionResponseType soapDataResponse = null;
			soapData.setActionName("SIQ_Action_CloseJob");
			ACActionRequestType request = new ACActionRequestType();
			request.setPropertyList(new PropertyListType());

			PropertyType handle = new PropertyType();
			// The long handle is narrowed to int, keeping only its low 32 bits; a handle of
			// 0x100000005 would be sent as 5.
			iret = PropertyHelper.setIntProperty(handle, "JOBHANDLE", (int) jobHandle);
			if (553648129 != iret)
				break;
			request.getPropertyList().getProperty().add(handle);

			PropertyType reasonProperty = new PropertyType();
			// The reason travels in the FLAGS property.
			iret = PropertyHelper.setIntProperty(reasonProperty, "FLAGS", reason);
			if (553648129 != iret)
				break;
			request.getPropertyList().getProperty().add(reasonProperty);

			soapData.setActionRequest(request);

			// call soap server
			try {
				soapDataResponse = managementPort.executeAction(soapData);
				if (null == soapDataResponse) {
					iret = -520028161;
					break;
				}
			} catch (Exception e) {
				// Any exception from the web-service call is logged and turned into this code.
				iret = -520028394;
				Logger2.logException("ws call failed", e);
				break;
			}

			iret = checkResult(soapDataResponse.getResult());
			if (553648129 != iret) {
				Logger2.logErrorHex("checkResult failed", iret);
				break;
			}
			ACActionResponseType response = soapDataResponse.getActionResponse();
			if (null == response) {
				iret = -520028174;
				break;
			}

			IntHolder intValue = new IntHolder();
			iret = PropertyHelper.readIntProperty(response.getPropertyList(), "RETURN", intValue);
			if (553648129 != iret)
				break;
			// A non-success RETURN from the server becomes the method's result, so callers see the
			// remote code itself.
			if (553648129 != intValue.getValue()) {
				iret = intValue.getValue();
				break;
			}

		} while (false);

		Logger2.logTraceHex("returning", iret);
		return iret;
	}
}
