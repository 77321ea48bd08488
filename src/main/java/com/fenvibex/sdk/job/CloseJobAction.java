/*
 * Builds the SIQ_Action_CloseJob request, sends it through the given management port and reduces
 * the outcome to one int status. JOBHANDLE and FLAGS properties are added to the request,
 * executeAction is called, and the response is checked in stages: the call result via checkResult,
 * then the action response, then its RETURN property. A stage runs only while result still equals
 * 553648129, so the caller gets the code of the first stage that failed.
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
 * Wraps the SIQ_Action_CloseJob web service call.
 *
 */
public class CloseJobAction extends ActionBase {

    /**
     * Executes the SIQ_Action_CloseJob action via the web service.
     *
     * @param csiq CSIQ WebService endpoint
     * @param jobHandle result returned from preceding setjob call
     * @param flags flags passed with the call
     * @return execution result
     */
    public static final int closeJob(OLSCManagementPort csiq,
     long jobHandle, int flags) {
        Log.info("processing...");

        // Start from the value that every check below treats as success; it is returned only if no
        // stage replaces it.
        int result = 553648129;

        // Without an endpoint nothing is built or sent, and -520028164 is returned.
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
               apEntryConfigSetRequest.setActionName("SIQ_Action_CloseJob");

                actionRequest = new ACActionRequestType();
                actionRequest.setPropertyList(new PropertyListType());
                PropertyType valueJobHandle = new PropertyType();
                // Assigning inside the condition keeps the helper's code in result, so a failed
                // property set is returned unchanged and executeAction is never reached.
                if (553648129
                        == (result = PropertyHelper.setIntProperty(valueJobHandle, "JOBHANDLE", (int)jobHandle))) {
                    actionRequest.getPropertyList().getProperty().add(valueJobHandle);

                    PropertyType valueFlags = new PropertyType();
                    if (553648129
                            == (result = PropertyHelper.setIntProperty(valueFlags, "FLAGS", flags))) {
                        actionRequest.getPropertyList().getProperty().add(valueFlags);
                        apEntryConfigSetRequest.setActionRequest(actionRequest);

                        try {
                            // An exception gives -520028394 and a null reply gives -520028161; in
                            // both cases the response stays null, so the checks below are skipped
                            // and that code is returned.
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
                            // A non-success code from checkResult is logged and returned without
                            // reading the action response.
                            if (553648129 != (result = checkResult(apEntryConfigSetResponse.getResult()))) {
                                Log.warn("checkResult failed", result);
                            } else {

                                actionResponse = apEntryConfigSetResponse.getActionResponse();
                                if (null == actionResponse) {
                                    result = -520028174;
                                } else {
                                    CsiqIntHolder intHolder = new CsiqIntHolder();
                                    // The server's RETURN value overrides a successful read: a
                                    // RETURN of -5 makes closeJob return -5, while a RETURN of
                                    // 553648129 leaves success in place.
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

        // Every path, including the null-endpoint case, reaches this log before returning.
        Log.info("returning", result);
        return result;
    }
}
