/*
 * Builds and sends SIQ_Action_SetData requests that store one job parameter on the server, either
 * as encoded bytes or as a number. Each method fills an ACActionRequestType property list in a
 * fixed order (JOBHANDLE, PARAMID, PARAMTYPE, PARAMVALUE, FLAGS) through PropertyHelper and stops
 * at the first property that fails. It then calls executeAction on the given port. The reply
 * becomes a single int status: 0x21000001 on success, a local code for a missing port, a failed
 * call or a missing response, or the server's RETURN value when that is not the success code.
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

public class JobDataWriter extends ActionBase {

	
	/**
	 * Returns 0x21000001 only when every property was set, the call returned a response, its
	 * result passed checkResult and RETURN equals 0x21000001. Otherwise it returns the code of the
	 * first step that failed, and later steps are skipped.
	 */
	public static final int sendJobStream(OLSCManagementPort portRef, long jobHandle, int paramId, byte[] data, int flags){
		// 553648129 (0x21000001) is the success status
		int logicalResult = 553648129;
		Logger2.logTrace("processing...");
		// A null port is rejected with -520028164 before any request object is built.
		if(null == portRef){
			logicalResult = -520028164;
		}
		else{
			//--- create service-request object
			ExecuteActionRequestType jobRequest = new ExecuteActionRequestType();
			ExecuteActionResponseType jobResponse = null;
			if(null == jobRequest){
				logicalResult = -520028166;
			}
			else{
				jobRequest.setActionName("SIQ_Action_SetData");
				//--- create service-internal request object
				ACActionRequestType actionRequest = new ACActionRequestType();
				actionRequest.setPropertyList(new PropertyListType());
				//--- set JobHandle
				PropertyType valueJobHandle = new PropertyType();
				// The handle is narrowed to int here. JobServiceClient keys its port registry by
				// the same int cast, so both sides see the same value.
				logicalResult = PropertyHelper.setIntProperty(valueJobHandle, "JOBHANDLE", (int)jobHandle);
				if(553648129 == logicalResult){
					actionRequest.getPropertyList().getProperty().add(valueJobHandle);
					//--- set param id
					PropertyType valueParamId = new PropertyType();
					logicalResult = PropertyHelper.setIntProperty(valueParamId, "PARAMID", paramId);
					if(553648129 == logicalResult){
						actionRequest.getPropertyList().getProperty().add(valueParamId);
						//--- set param type
						PropertyType valueParamType = new PropertyType();
						// PARAMTYPE is the one property whose constant differs between the two
						// methods: "STREAM" here and "NUM" in sendJobNumber, matching how
						// PARAMVALUE is encoded.
						logicalResult = PropertyHelper.setStringProperty(valueParamType, "PARAMTYPE", "STREAM");
						if(553648129 == logicalResult){
							actionRequest.getPropertyList().getProperty().add(valueParamType);
							//--- set param value
							PropertyType valueParamValue = new PropertyType();
							// setBytesProperty rejects a null or empty array with -520028164, so
							// an empty stream never reaches executeAction.
							logicalResult = PropertyHelper.setBytesProperty(valueParamValue, "PARAMVALUE", data);
							if(553648129 == logicalResult){
								actionRequest.getPropertyList().getProperty().add(valueParamValue);
								PropertyType valueFlags = new PropertyType();
								//--- set flags
								logicalResult = PropertyHelper.setIntProperty(valueFlags, "FLAGS", flags);
								if(553648129 == logicalResult){
									actionRequest.getPropertyList().getProperty().add(valueFlags);
									//assign action request
									jobRequest.setActionRequest(actionRequest);
									//--- call the web service
									jobResponse = null;
									// A thrown exception and a null response both skip all
									// response parsing. The exception is logged and mapped to
									// -520028394; a null response gives -520028161.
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
									if(null != jobResponse){
										//--- try to get the result property
										logicalResult = ActionBase.checkResult(jobResponse.getResult());
										if(553648129 != logicalResult){
											Logger2.logErrorHex("checkResult failed", logicalResult);
										}
										else{
											//--- get a common (SIQ API) response object
											ACActionResponseType actionResponse = jobResponse.getActionResponse();
											if(null == actionResponse){
												logicalResult = -520028174;
											}
											else{
												//--- use helper to retrieve the result property
												IntHolder resultHolder = new IntHolder();
												// readIntProperty returns its own error if RETURN is
												// missing, blank or not an integer, and that error
												// becomes the method's result.
												logicalResult = PropertyHelper.readIntProperty(actionResponse.getPropertyList(), "RETURN", resultHolder);
												if(553648129 == logicalResult){
													// A RETURN other than 0x21000001 is passed through
													// unchanged. For example, a RETURN of 5 makes the
													// method return 5.
													if(553648129 != resultHolder.getValue()){
														logicalResult = resultHolder.getValue();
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
		}
		Logger2.logTraceHex("returning", logicalResult);
		return logicalResult;	
	}

	
	/**
	 * Uses the same request sequence as sendJobStream, but PARAMTYPE is "NUM" and PARAMVALUE is
	 * the decimal text of the long value, so 1234 is sent as "1234".
	 */
	public static final int sendJobNumber(OLSCManagementPort portRef, long jobHandle, int paramId, long value, int flags){
		int logicalResult = 553648129;
		Logger2.logTrace("processing...");
		if(null == portRef){
			logicalResult = -520028164;
		}
		else{
			//--- create service-request object
			ExecuteActionRequestType jobRequest = new ExecuteActionRequestType();
			ExecuteActionResponseType jobResponse = null;
			if(null == jobRequest){
				logicalResult = -520028166;
			}
			else{
				jobRequest.setActionName("SIQ_Action_SetData");
				//--- create service-internal request object
				ACActionRequestType actionRequest = new ACActionRequestType();
				actionRequest.setPropertyList(new PropertyListType());
				//--- set JobHandle
				PropertyType valueJobHandle = new PropertyType();
				logicalResult = PropertyHelper.setIntProperty(valueJobHandle, "JOBHANDLE", (int)jobHandle);
				if(553648129 == logicalResult){
					actionRequest.getPropertyList().getProperty().add(valueJobHandle);
					//--- set param id
					PropertyType valueParamId = new PropertyType();
					logicalResult = PropertyHelper.setIntProperty(valueParamId, "PARAMID", paramId);
					if(553648129 == logicalResult){
						actionRequest.getPropertyList().getProperty().add(valueParamId);
						//--- set param type
						PropertyType valueParamType = new PropertyType();
						logicalResult = PropertyHelper.setStringProperty(valueParamType, "PARAMTYPE", "NUM");
						if(553648129 == logicalResult){
							actionRequest.getPropertyList().getProperty().add(valueParamType);
							//--- set param value
							PropertyType valueParamValue = new PropertyType();
							// setLongProperty keeps the full 64-bit value, whereas JOBHANDLE is
							// sent as an int.
							logicalResult = PropertyHelper.setLongProperty(valueParamValue, "PARAMVALUE", value);
							if(553648129 == logicalResult){
								actionRequest.getPropertyList().getProperty().add(valueParamValue);
								PropertyType valueFlags = new PropertyType();
								//--- set flags
								logicalResult = PropertyHelper.setIntProperty(valueFlags, "FLAGS", flags);
								if(553648129 == logicalResult){
									actionRequest.getPropertyList().getProperty().add(valueFlags);
									//assign action request
									jobRequest.setActionRequest(actionRequest);
									//--- call the web service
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
									// Once a response exists, the action response alone decides
									// the result: a missing one gives -520028174, otherwise RETURN
									// is read and passed through as in sendJobStream.
									if(null != jobResponse){
										//--- get a common (SIQ API) response object
										ACActionResponseType actionResponse = jobResponse.getActionResponse();
										if(null == actionResponse){
											logicalResult = -520028174;
										}
										else{
											//--- use helper to retrieve the result property
											IntHolder resultHolder = new IntHolder();
											logicalResult = PropertyHelper.readIntProperty(actionResponse.getPropertyList(), "RETURN", resultHolder);
											if(553648129 == logicalResult){
												if(553648129 != resultHolder.getValue()){
													logicalResult = resultHolder.getValue();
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
