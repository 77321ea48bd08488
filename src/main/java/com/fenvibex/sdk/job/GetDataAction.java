/*
 * Fetches one parameter of a job as raw bytes by sending SIQ_Action_GetData through the given
 * management port. The request carries JOBHANDLE, PARAMID and FLAGS. The reply must pass
 * checkResult, contain an action response whose RETURN is 553648129, echo the same PARAMID, report
 * PARAMTYPE STREAM and hold a readable PARAMVALUE. Only when all of these pass are the bytes
 * handed to the caller's callback. Each check is nested under the previous one, so the returned
 * int is the code of the first failing check, or 553648129.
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
import com.fenvibex.sdk.common.BytesCallback;
import com.fenvibex.sdk.common.CsiqIntHolder;
import com.fenvibex.sdk.common.CsiqStringHolder;

/**
 * Wraps the SIQ_Action_GetData web service call.
 *
 */
public class GetDataAction extends ActionBase {

    /**
     * Executes the SIQ_Action_GetData action via the web service.
     *
     * @param csiq CSIQ WebService endpoint
     * @param jobHandle result returned from preceding setjob call
     * @param paramID parameter id associated with the getdata call
     * @param flags flags passed with the call
     * @param callback returned parameter in callback
     * @return execution result
     */
    public static final int getData(OLSCManagementPort csiq,
            long jobHandle, int paramID, int flags,
            BytesCallback callback) {
        Log.info("processing...");

        // Every stage below compares against 553648129 as success; this value is returned only if
        // none of them replaces it.
        int result = 553648129;

        // No endpoint means no request and the code -520028164.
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
                /* set the request for the call */
                apEntryConfigSetRequest.setActionName("SIQ_Action_GetData");

                // Properties are added in the order JOBHANDLE, PARAMID, FLAGS, and each later one
                // is set only if the earlier helper call returned success.
                actionRequest = new ACActionRequestType();
                /* prepare the request for the call */
                actionRequest.setPropertyList(new PropertyListType());
                PropertyType valueJobHandle = new PropertyType();
                if (553648129
                        == (result = PropertyHelper.setIntProperty(valueJobHandle, "JOBHANDLE", (int)jobHandle))) {
                    actionRequest.getPropertyList().getProperty().add(valueJobHandle);

                    PropertyType valueParamID = new PropertyType();
                    if (553648129
                            == (result = PropertyHelper.setIntProperty(valueParamID, "PARAMID", paramID))) {
                        actionRequest.getPropertyList().getProperty().add(valueParamID);

                        PropertyType valueFlags = new PropertyType();
                        if (553648129
                                == (result = PropertyHelper.setIntProperty(valueFlags, "FLAGS", flags))) {
                            actionRequest.getPropertyList().getProperty().add(valueFlags);
                            // The request is attached only once all three properties were set.
                            apEntryConfigSetRequest.setActionRequest(actionRequest);
                            /* call the procedure */
                            try {
                                // An exception yields -520028394 and a null reply -520028161; the
                                // response then stays null, so the whole check chain is skipped
                                // and the callback is not called.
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

                                // check API result
                                if (553648129 != (result = checkResult(apEntryConfigSetResponse.getResult()))) {
                                    // A failing checkResult code is logged and becomes the return
                                    // value.
                                    Log.warn("checkResult failed", result);
                                } else {
                                    /* the call didn't generate any exception.
                                    Now check if the fields returned make sense. */
                                    actionResponse = apEntryConfigSetResponse.getActionResponse();
                                    if (null == actionResponse) {
                                        // A reply without an action response gets -520028174, the
                                        // same code used below for a wrong PARAMID or PARAMTYPE.
                                        result = -520028174;
                                    } else {
                                        // RETURN is read first; the PARAMID, PARAMTYPE and
                                        // PARAMVALUE reads happen only when it equals 553648129.
                                        CsiqIntHolder intHolder = new CsiqIntHolder();
                                        if (553648129
                                                == (result = PropertyHelper.getIntProperty(actionResponse.getPropertyList(), "RETURN", intHolder))) {
                                            // A RETURN other than success is returned as the
                                            // server's own status, so -9 gives -9, and no data is
                                            // read.
                                            if (553648129 != intHolder.getData()) {

                                                result = intHolder.getData();

                                            } else {
                                                CsiqIntHolder paramIdHolder = new CsiqIntHolder();
                                                if (553648129
                                                        == (result = PropertyHelper.getIntProperty(actionResponse.getPropertyList(), "PARAMID", paramIdHolder))) {
                                                    // The reply must name the same parameter that was
                                                    // asked for: requesting 12 and getting PARAMID 13
                                                    // back gives -520028174 even though the call itself
                                                    // succeeded.
                                                    if (paramID != paramIdHolder.getData()) {
                                                        result = -520028174;
                                                    } else {
                                                        // check if resulting paramtype is stream
                                                        CsiqStringHolder stringHolder = new CsiqStringHolder();
                                                        if (553648129
                                                                == (result = PropertyHelper.getStringProperty(actionResponse.getPropertyList(), "PARAMTYPE", stringHolder))) {
                                                            // Any PARAMTYPE other than STREAM is rejected with
                                                            // -520028174 before PARAMVALUE is read.
                                                            if (!stringHolder.getData().equals("STREAM")) {
                                                                result = -520028174;
                                                            } else {
                                                                // A fresh BytesCallback collects PARAMVALUE; the
                                                                // caller's callback sees the bytes only if this read
                                                                // succeeds, so on any failure it is never invoked.
                                                                BytesCallback bytesCallback = new BytesCallback();
                                                                if (553648129
                                                                        == (result = PropertyHelper.getBytesProperty(actionResponse.getPropertyList(), "PARAMVALUE", bytesCallback))) {
                                                                    // hand the returned bytes to the callback
                                                                    callback.accept(bytesCallback.getBytes());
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
                }
            }
        }

        // All paths end here, so the returned code is always logged.
        Log.info("returning", result);
        return result;
    }
}
