/*
 * Asks the service behind the management port to run a job by sending SIQ_Action_DoJob with the
 * job handle and a mode in FLAGS. The steps run inside do/while(false): each check that fails
 * stores its code in iret and breaks to the single trace-and-return at the end. A reply counts as
 * success only when the DSS result is ok, an action response exists, and its RETURN property
 * equals the success code.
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

public class DoJobAction extends ActionBase{
	
	public final static int doJob(OLSCManagementPort managementPort, long jobHandle, int doModus) {
		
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
			soapData.setActionName("SIQ_Action_DoJob");
			ACActionRequestType request = new ACActionRequestType();
			request.setPropertyList(new PropertyListType());

			PropertyType handle = new PropertyType();
			// Narrowing cast: only the low 32 bits of the handle are sent.
			iret = PropertyHelper.setIntProperty(handle, "JOBHANDLE", (int) jobHandle);
			if (553648129 != iret)
				break;
			request.getPropertyList().getProperty().add(handle);

			PropertyType modus = new PropertyType();
			iret = PropertyHelper.setIntProperty(modus, "FLAGS", doModus);
			if (553648129 != iret)
				break;
			request.getPropertyList().getProperty().add(modus);

			soapData.setActionRequest(request);

			// call soap server
			try {
				soapDataResponse = managementPort.executeAction(soapData);
				if (null == soapDataResponse) {
					iret = -520028161;
					break;
				}
			} catch (Exception e) {
				// Exceptions from the SOAP call are caught here, so a failed call comes back as an
				// int code rather than an exception.
				iret = -520028394;
				Logger2.logException("ws call failed", e);
				break;
			}

			// Checked before the action response is read, so a failed DSS result returns its code
			// even when a response body is present.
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
			if (553648129 != intValue.getValue()) {
				iret = intValue.getValue();
				break;
			}

		} while (false);

		Logger2.logTraceHex("returning", iret);
		return iret;
	}
}
