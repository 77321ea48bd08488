/*
 * Sends the SIQ_Action_DoJob action for a job that has already been set, through the given
 * management port, and returns one int status. The request carries the job handle and flags as int
 * properties. After executeAction, the reply is checked for a success result, a non-null action
 * response and a RETURN property. Every step is nested under the previous one succeeding, so
 * result holds the code of the first step that failed, or 553648129 when all of them passed.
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

/**
 * Wraps the SIQ_Action_DoJob web service call.
 *
 */
public class DoJobAction extends ActionBase {

    /**
     * Executes the SIQ_Action_DoJob action via the web service.
     *
     * @param csiq CSIQ WebService endpoint
     * @param jobHandle result returned from preceding setjob call
     * @param flags flags passed with the call
     * @return execution result
     */
    public static final int doJob(OLSCManagementPort csiq,
     long jobHandle, int flags) {
        Log.info("processing...");

        // 553648129 is what each stage below compares with as success; it survives only when every
        // stage passes.
        int result = 553648129;

        // A null endpoint short-circuits to -520028164 with no request built.
        if (null == csiq) {
            result = -520028164;
        } else {

            ExecuteActionRequestType apEntryConfigSetRequest = new ExecuteActionRequestType();
            ExecuteActionResponseType apEntryConfigSetResponse = null;
            ACActionRequestType actionRequest = null;
            ACActionResponseType actionResponse = null;
            if (null == apEntryConfigSetRequest) {
                result = -520028166;
            } else {
               apEntryConfigSetRequest.setActionName("SIQ_Action_DoJob");

                actionRequest = new ACActionRequestType();
  
                actionRequest.setPropertyList(new PropertyListType());
                PropertyType valueJobHandle = new PropertyType();
                if (553648129
                        == (result = PropertyHelper.setIntProperty(valueJobHandle, "JOBHANDLE", (int)jobHandle))) {
                    actionRequest.getPropertyList().getProperty().add(valueJobHandle);

                    PropertyType valueFlags = new PropertyType();
                    if (553648129
                            == (result = PropertyHelper.setIntProperty(valueFlags, "FLAGS", flags))) {
                        actionRequest.getPropertyList().getProperty().add(valueFlags);
                        apEntryConfigSetRequest.setActionRequest(actionRequest);

                        try {
                            // A thrown exception maps to -520028394 and a null response to
                            // -520028161; either way the response is still null, so nothing
                            // further is checked.
                            apEntryConfigSetResponse
                                    = csiq.executeAction(apEntryConfigSetRequest);
                            if (null == apEntryConfigSetResponse) {
                                result = -520028161;
                            }
                        } catch (Exception e1) {
                            Log.error("ws call failed", e1);
                            result = -520028394;
                        }
                        if (null != apEntryConfigSetResponse) {
                            // checkResult's code replaces result; anything but success is logged
                            // and returned as is.
                            if (553648129 != (result = checkResult(apEntryConfigSetResponse.getResult()))) {
                                Log.warn("checkResult failed", result);
                            } else {
                                
                                actionResponse = apEntryConfigSetResponse.getActionResponse();
                                
                                if (null == actionResponse) {
                                    result = -520028174;
                                } else {
                                    CsiqIntHolder intHolder = new CsiqIntHolder();
                                    // If RETURN cannot be read, the helper's code is returned; if
                                    // it reads as, say, -7, doJob returns -7; a RETURN equal to
                                    // 553648129 keeps success.
                                    if (553648129
                                            == (result = PropertyHelper.getIntProperty(actionResponse.getPropertyList(), "RETURN", intHolder))) {
                                        if (553648129 != intHolder.getData()) {
                                            result = intHolder.getData();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The final result is logged on every path, since no branch returns early.
        Log.info("returning", result);
        return result;
    }
}
