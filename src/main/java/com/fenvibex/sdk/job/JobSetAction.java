/*
 * Creates a job on the remote service. It sends a SIQ_Action_SetJob request with JOBID, FLAGS and
 * an LRESULT of 0, then reads RETURN and JOBHANDLE from the response. Each step breaks out of a
 * do-while(false) block with its own code. pJobHandle is written only after every earlier step has
 * given 553648129.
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
import com.fenvibex.sdk.common.LongHolder;

/**
 * Encapsulates CSIQ_SetJob
 *
 */
public final class JobSetAction extends ActionBase {
	
	/**
	 * pJobHandle is left untouched on any failure, so callers must check the returned code before
	 * reading it.
	 */
	public static final int execute(OLSCManagementPort omp,
	        int nAction,
	        int nFlags,
	        LongHolder pJobHandle) {
		
		// The -1 start value is never returned, because the null check or the first property call
		// assigns nRet before any break.
		int nRet = -1;

		Log.debug("processing...");
	
		do {
			
			if (null == omp) {
				nRet = -520028164;
				break;
			}
			
			ExecuteActionRequestType eat = new ExecuteActionRequestType();
			ExecuteActionResponseType eatr = null;
			
			if (null == eat) {
				nRet = -520028166;
				break;
			}
			
			// action jobset
			eat.setActionName("SIQ_Action_SetJob");
			
			// request
			ACActionRequestType at = new ACActionRequestType();
			at.setPropertyList(new PropertyListType());
			PropertyType pt = new PropertyType();
			
			// action 
			if (553648129 != (nRet = PropertyHelper.setIntProperty(pt, "JOBID", nAction))) {
				break;
			}
			
			at.getPropertyList().getProperty().add(pt);
			
			// flags
			pt = new PropertyType();
			if (553648129 != (nRet = PropertyHelper.setIntProperty(pt, "FLAGS", nFlags))) {
				break;
			}
			
			at.getPropertyList().getProperty().add(pt);
			
			// result
			pt = new PropertyType();
			if (553648129 != (nRet = PropertyHelper.setIntProperty(pt, "LRESULT", 0))) {
				break;
			}
			
			at.getPropertyList().getProperty().add(pt);
			eat.setActionRequest(at);

			// call service
			try {
				// A null response gives -520028161 and an exception gives -520028394; both cases
				// skip the result check.
				eatr = omp.executeAction(eat);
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
			if (553648129 != (nRet = ActionBase.checkResult(eatr.getResult()))) {
				Log.warn("checkResult failed", nRet);
				break;
			}

			
			ACActionResponseType aptr = eatr.getActionResponse();
			if (null == aptr) {
			    nRet = -520028174;
			    break;
			}

			// function result
			CsiqIntHolder intHolder = new CsiqIntHolder();
			if (553648129 != (nRet = PropertyHelper.getIntProperty(aptr.getPropertyList(),"RETURN", intHolder))) {
			    break;
			}

			// A RETURN other than 553648129 is passed back unchanged, and JOBHANDLE is then not
			// read.
			if (553648129 != intHolder.getData())
			{
			    nRet = intHolder.getData();
			    break;
			}

			// get job handle
			CsiqIntHolder ch = new CsiqIntHolder();
			if (553648129 != (nRet = PropertyHelper.getIntProperty(aptr.getPropertyList(),"JOBHANDLE", ch))) {
				break;
			}
			// The int handle is widened into the long holder; CardServiceClient narrows it back to
			// int for its registry key.
			pJobHandle.setValue(ch.getData());

		} while (false);

		Log.debug("returning", nRet);

		return nRet;
	}

}
