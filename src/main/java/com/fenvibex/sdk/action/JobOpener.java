/*
 * Opens a server-side job through the SIQ_Action_SetJob action and hands back the handle the
 * server assigns. The request carries JOBID, FLAGS and an LRESULT of 0. The reply must pass
 * checkResult and carry a RETURN of 0x21000001 before JOBHANDLE is read into the caller's
 * LongHolder. Any failing step leaves the holder unchanged and returns that step's code, using the
 * same status scheme as JobDataWriter.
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
import com.fenvibex.sdk.common.LongHolder;

public final class JobOpener extends ActionBase {
	
	/**
	 * this call opens the specified job and returns a job handle which can be
	 * used to reference the job for subsequent calls.
	 * 
	 * @param portRef the service port used for the call
	 * @param jobId the job id to be connected to
	 * @param flags flags passed with the request
	 * @param jobHandle the job handle that was created by this call
	 * @return 0x21000001 in case of success
	 */
	public static final int sendJobOpen(OLSCManagementPort portRef, int jobId, int flags, LongHolder jobHandle){
		int logicalResult = 553648129;
		Logger2.logTrace("processing...");
		if(null == portRef){
			logicalResult = -520028164;
		}
		else{
			ExecuteActionRequestType jobRequest = new ExecuteActionRequestType();
			ExecuteActionResponseType jobResponse = null;
			if(null == jobRequest){
				logicalResult = -520028166;
			}
			else{
				jobRequest.setActionName("SIQ_Action_SetJob");
				ACActionRequestType actionRequest = new ACActionRequestType();
				actionRequest.setPropertyList(new PropertyListType());
				PropertyType valueJobId = new PropertyType();
				logicalResult = PropertyHelper.setIntProperty(valueJobId, "JOBID", jobId);
				if(553648129 == logicalResult){
					actionRequest.getPropertyList().getProperty().add(valueJobId);
					PropertyType valueFlags = new PropertyType();
					logicalResult = PropertyHelper.setIntProperty(valueFlags, "FLAGS", flags);
					if(553648129 == logicalResult){
						actionRequest.getPropertyList().getProperty().add(valueFlags);
						PropertyType valueResult = new PropertyType();
						// LRESULT is always sent as 0, and nothing is read back from it here.
						logicalResult = PropertyHelper.setIntProperty(valueResult, "LRESULT", 0);
						if(553648129 == logicalResult){
							actionRequest.getPropertyList().getProperty().add(valueResult);
							jobRequest.setActionRequest(actionRequest);
							jobResponse = null;
							try{
								jobResponse = portRef.executeAction(jobRequest);
								if(null == jobResponse){
									logicalResult = -520028161;
								}
							}
							catch(Exception e){
								Logger2.logException("ws call failed", e);
								logicalResult = -520028394;
							}
							// Exceptions and null responses skip all response parsing and end with
							// -520028394 or -520028161.
							if(null != jobResponse){
								logicalResult = checkResult(jobResponse.getResult());
								if(553648129 != logicalResult){
									Logger2.logErrorHex("checkResult failed", logicalResult);
								}
								else{
									ACActionResponseType actionResponse = jobResponse.getActionResponse();
									if(null == actionResponse){
										logicalResult = -520028174;
									}
									else{
										IntHolder resultHolder = new IntHolder();
										logicalResult = PropertyHelper.readIntProperty(actionResponse.getPropertyList(), "RETURN", resultHolder);
										if(553648129 == logicalResult){
											if(553648129 != resultHolder.getValue()){
												logicalResult = resultHolder.getValue();
											}
											else{
												// The handle is read as an int property and widened
												// into the long holder, so handles returned here
												// stay within int range.
												IntHolder handleHolder = new IntHolder();
												logicalResult = PropertyHelper.readIntProperty(actionResponse.getPropertyList(), "JOBHANDLE", handleHolder);
												// If JOBHANDLE is missing or not numeric, the method
												// returns readIntProperty's code even though the
												// server reported success, and jobHandle keeps its
												// previous value.
												if(553648129 == logicalResult){
													jobHandle.setValue(handleHolder.getValue());
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		Logger2.logTraceHex("returning", logicalResult);
		return logicalResult;	
	}
}
