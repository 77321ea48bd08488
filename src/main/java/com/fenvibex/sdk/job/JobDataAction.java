/*
 * Sends one set-data request for an existing job. It builds a SIQ_Action_SetData request whose
 * property list carries, in order, JOBHANDLE, PARAMID, PARAMTYPE fixed to STREAM, PARAMVALUE as
 * the data encoded by Base642, and FLAGS, then calls executeAction on the given port. The
 * do-while(false) block lets each failing step break out with its own code, so the first error
 * wins and later steps are skipped. 553648129 comes back only if the call, checkResult and the
 * RETURN property of the response all give it.
 */
package com.fenvibex.sdk.job;

import com.fenvibex.sdk.action.ActionBase;
import com.fenvibex.ecard.api.ext.acbc.ACActionRequestType;
import com.fenvibex.ecard.api.ext.acbc.ACActionResponseType;
import com.fenvibex.ecard.api.ext.acbc.ExecuteActionRequestType;
import com.fenvibex.ecard.api.ext.acbc.ExecuteActionResponseType;
import com.fenvibex.ecard.api.ext.acbc.OLSCManagementPort;
import com.fenvibex.ecard.api.ext.acbc.PropertyListType;
import com.fenvibex.ecard.api.ext.acbc.PropertyType;
import com.fenvibex.logging.Log;
import com.fenvibex.sdk.common.CsiqIntHolder;

public class JobDataAction extends ActionBase {


	/**
	 * nRet starts at the success code, and each step that can fail overwrites it before breaking
	 * out.
	 */
	public static final int execute(OLSCManagementPort port, long nJobHandle, int nDataId, byte[] pJobData, int nFlags) {
    	int nRet = 553648129;
	    Log.debug("processing...");

	    ExecuteActionRequestType eat = null;
	    ExecuteActionResponseType eatr = null;

	    do {

	        if (null == port) {
	            nRet = -520028164;
	            break;
	        }

	        eat = new ExecuteActionRequestType();
	        eatr = null;
	        if (null == eat) {
	            nRet = -520028166;
	            break;
	        }

	        // action setdata
	        eat.setActionName("SIQ_Action_SetData");

	        // request
	        ACActionRequestType at = new ACActionRequestType();

	        at.setPropertyList(new PropertyListType());

	        // Each property needs a fresh PropertyType, because the helpers write name and value
	        // into the object passed in and the list keeps references to those objects.
	        PropertyType pt = new PropertyType();

	        // job handle
	        if (553648129 != (nRet = PropertyHelper.setIntProperty(pt,
	                "JOBHANDLE", (int) nJobHandle))) {
	            break;
	        }

	        at.getPropertyList().getProperty().add(pt);

	        // data id
	        pt = new PropertyType();

	        if (553648129 != (nRet = PropertyHelper.setIntProperty(pt,
	                "PARAMID", nDataId))) {
	            break;
	        }

	        at.getPropertyList().getProperty().add(pt);

	        // data type
	        pt = new PropertyType();

	        if (553648129 != (nRet = PropertyHelper.setStringProperty(
	                pt, "PARAMTYPE", "STREAM"))) {
	            break;
	        }

	        at.getPropertyList().getProperty().add(pt);

	        // value
	        pt = new PropertyType();

	        // A null or zero-length pJobData fails here with -520028164, so no request is sent for
	        // empty data.
	        if (553648129 != (nRet = PropertyHelper.setBytesProperty(
	                pt, "PARAMVALUE", pJobData))) {
	            break;
	        }

	        at.getPropertyList().getProperty().add(pt);

	        // flags
	        pt = new PropertyType();

	        if (553648129 != (nRet = PropertyHelper.setIntProperty(pt,
	                "FLAGS", nFlags))) {
	            break;
	        }

	        at.getPropertyList().getProperty().add(pt);

	        eat.setActionRequest(at);



	        // call service
	        try {
	            // A null response maps to -520028161 and a thrown exception, which is logged, maps
	            // to -520028394, so the two cases can be told apart.
	            eatr = port.executeAction(eat);

	            if (null == eatr) {
	                nRet = -520028161;
	                break;
	            }

	        } catch (Exception ex) {
	            Log.error("ws call failed", ex);
	            nRet = -520028394;
	            break;
	        }



	        // check result
	        if (553648129 != (nRet = ActionBase.checkResult(eatr
	                .getResult()))) {
	            Log.warn("checkResult failed", nRet);
	            break;
	        }



	        // After the result check, the response must still carry an action response; if it is
	        // missing the method returns -520028174.
	        ACActionResponseType aptr = eatr
	                .getActionResponse();
	        if (null == aptr) {
	            nRet = -520028174;
	            break;
	        }

	        // function result
	        CsiqIntHolder intHolder = new CsiqIntHolder();

	        if (553648129 != (nRet = PropertyHelper.getIntProperty(aptr
	                .getPropertyList(), "RETURN", intHolder))) {
	            break;
	        }



	        // RETURN holds the remote job's own status, and any value other than 553648129 becomes
	        // this method's result; a RETURN of -5, for example, is returned as -5.
	        if (553648129 != intHolder.getData()) {
	            nRet = intHolder.getData();
	            break;
	        }

	    } while (false);

	    Log.debug("returning", nRet);

	    return nRet;
	}



}
