/*
 * Reads one job parameter from the service behind the management port by sending
 * SIQ_Action_GetData with the job handle, parameter id and FLAGS. getNumericData expects a NUM
 * value and stores it as a long; getStreamData expects a STREAM value and stores its bytes. Both
 * validate the reply in order: RETURN must equal the success code, PARAMID must echo the requested
 * id, and PARAMTYPE must name the expected kind before PARAMVALUE is read. The caller's holder is
 * written only after every check passes, so on any error it keeps its previous content. Each
 * method returns the success code or the code of the first failing step.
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
import com.fenvibex.sdk.common.ByteArrayHolder;
import com.fenvibex.sdk.common.IntHolder;
import com.fenvibex.sdk.common.LongHolder;
import com.fenvibex.sdk.common.StringHolder;

public class GetDataAction extends ActionBase {

	public final static int getNumericData(OLSCManagementPort managementPort, long jobHandle, int dataId, int dataIndex,
			LongHolder value) {
		Logger2.logTrace("processing...");
		int iret = 553648129;

		do {
			// Sanity
			if (null == managementPort || null == value) {
				iret = -520028164;
				Logger2.logErrorHex("invalid input parameter reference", iret);
				break;
			}

			// create soap data
			ExecuteActionRequestType soapData = new ExecuteActionRequestType();
			if (null == soapData) {
				iret = -520028166;
				Logger2.logErrorHex("invalid soap request reference", iret);
				break;
			}
			ExecuteActionResponseType soapDataResponse = null;
			soapData.setActionName("SIQ_Action_GetData");
			ACActionRequestType request = new ACActionRequestType();
			request.setPropertyList(new PropertyListType());

			PropertyType handle = new PropertyType();
			// The cast keeps the low 32 bits of the handle, e.g. 0x100000007 is sent as 7.
			iret = PropertyHelper.setIntProperty(handle, "JOBHANDLE", (int) jobHandle);
			if (553648129 != iret) {
				Logger2.logErrorHex("setPropertyType failed", iret);
				break;
			}
			request.getPropertyList().getProperty().add(handle);

			PropertyType id = new PropertyType();
			iret = PropertyHelper.setIntProperty(id, "PARAMID", dataId);
			if (553648129 != iret) {
				Logger2.logErrorHex("setPropertyType failed", iret);
				break;
			}
			request.getPropertyList().getProperty().add(id);

			PropertyType index = new PropertyType();
			// The caller's index is sent as the FLAGS property.
			iret = PropertyHelper.setIntProperty(index, "FLAGS", dataIndex);
			if (553648129 != iret) {
				Logger2.logErrorHex("setPropertyType failed", iret);
				break;
			}
			request.getPropertyList().getProperty().add(index);

			soapData.setActionRequest(request);

			// call soap server
			try {
				soapDataResponse = managementPort.executeAction(soapData);
				if (null == soapDataResponse) {
					iret = -520028161;
					Logger2.logErrorHex("executeAction failed", iret);
					break;
				}
			} catch (Exception e) {
				iret = -520028394;
				Logger2.logException("ws call failed", e);
				break;
			}
			ACActionResponseType response = soapDataResponse.getActionResponse();
			if (null == response) {
				iret = -520028174;
				Logger2.logErrorHex("invalid soap response reference", iret);
				break;
			}

			IntHolder intValue = new IntHolder();
			iret = PropertyHelper.readIntProperty(response.getPropertyList(), "RETURN", intValue);
			if (553648129 != iret) {
				Logger2.logErrorHex("getPropertyList failed", iret);
				break;
			}
			// A non-success RETURN is returned as it is, so the server's own code reaches the
			// caller.
			if (553648129 != intValue.getValue()) {
				iret = intValue.getValue();
				break;
			}

			// intValue is reused and now holds the echoed parameter id, which must match the
			// request or the reply is rejected with -520028174.
			iret = PropertyHelper.readIntProperty(response.getPropertyList(), "PARAMID", intValue);
			if (553648129 != iret) {
				Logger2.logErrorHex("getPropertyValue failed", iret);
				break;
			}
			if (dataId != intValue.getValue()) {
				iret = -520028174;
				Logger2.logErrorHex("parameter key mismatch", iret);
				break;
			}

			StringHolder typeValue = new StringHolder();
			iret = PropertyHelper.readStringProperty(response.getPropertyList(), "PARAMTYPE", typeValue);
			if (553648129 != iret) {
				Logger2.logErrorHex("getPropertyValue failed", iret);
				break;
			}
			// Only an exact, case-sensitive NUM is accepted; a STREAM reply for the same id fails
			// here.
			if (!typeValue.getValue().equals("NUM")) {
				iret = -520028174;
				Logger2.logErrorHex("invalid parameter type", iret);
				break;
			}

			// PARAMVALUE is read as a long, so the holder receives the full 64-bit value.
			LongHolder numValue = new LongHolder();
			iret = PropertyHelper.readLongProperty(response.getPropertyList(), "PARAMVALUE", numValue);
			if (553648129 != iret) {
				Logger2.logErrorHex("getPropertyValue failed", iret);
				break;
			}
			// The holder is written only at this point, after every check has passed.
			value.setValue(numValue.getValue());

		} while (false);

		Logger2.logTraceHex("returning", iret);
		return iret;
	}

	/**
	 * Sends the same request as getNumericData, but FLAGS comes from flags and the reply must be a
	 * byte stream.
	 */
	public final static int getStreamData(OLSCManagementPort managementPort, long jobHandle, int paramId, int flags,
			ByteArrayHolder value) {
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
			soapData.setActionName("SIQ_Action_GetData");
			ACActionRequestType request = new ACActionRequestType();
			request.setPropertyList(new PropertyListType());

			PropertyType handle = new PropertyType();
			iret = PropertyHelper.setIntProperty(handle, "JOBHANDLE", (int) jobHandle);
			if (553648129 != iret)
				break;
			request.getPropertyList().getProperty().add(handle);

			PropertyType id = new PropertyType();
			iret = PropertyHelper.setIntProperty(id, "PARAMID", paramId);
			if (553648129 != iret)
				break;
			request.getPropertyList().getProperty().add(id);

			PropertyType index = new PropertyType();
			iret = PropertyHelper.setIntProperty(index, "FLAGS", flags);
			if (553648129 != iret)
				break;
			request.getPropertyList().getProperty().add(index);

			soapData.setActionRequest(request);

			// call soap server
			try {
				soapDataResponse = managementPort.executeAction(soapData);
				if (null == soapDataResponse) {
					iret = -520028161;
					break;
				}
			} catch (Exception e) {
				iret = -520028394;
				Logger2.logException("ws call failed", e);
				break;
			}

			// Here the DSS result must be ok before the action response is read; on failure,
			// checkResult's code is returned.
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

			iret = PropertyHelper.readIntProperty(response.getPropertyList(), "PARAMID", intValue);
			if (553648129 != iret)
				break;
			// Rejects a reply that answers a different parameter id than the one requested.
			if (paramId != intValue.getValue()) {
				iret = -520028174;
				break;
			}

			StringHolder typeValue = new StringHolder();
			iret = PropertyHelper.readStringProperty(response.getPropertyList(), "PARAMTYPE", typeValue);
			if (553648129 != iret)
				break;
			// Requires exactly STREAM; a NUM reply for the same id fails with -520028174.
			if (!typeValue.getValue().equals("STREAM")) {
				iret = -520028174;
				break;
			}

			ByteArrayHolder streamValue = new ByteArrayHolder();
			// PARAMVALUE is read as raw bytes into a temporary holder first.
			iret = PropertyHelper.readBytesProperty(response.getPropertyList(), "PARAMVALUE", streamValue);
			if (553648129 != iret)
				break;
			// The caller's holder receives the byte array only after all checks succeed.
			value.setData(streamValue.getData());

		} while (false);

		Logger2.logTraceHex("returning", iret);
		return iret;
	}

}
