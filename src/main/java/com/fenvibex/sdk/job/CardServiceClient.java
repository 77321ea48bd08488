/*
 * Implements the card job API over a SOAP web service. open builds one shared service client from
 * a WSDL bundled on the classpath and records the endpoint. createJob takes a fresh port, sends
 * the set-job action and registers the port under the returned handle; the data, run, property and
 * close calls look that port up and hand it to their action classes. Until open succeeds on an
 * instance, every job call returns -520028411. closeJob drops the port from the registry only when
 * the close action returns 553648129.
 */
package com.fenvibex.sdk.job;

import com.fenvibex.sdk.action.JobPortRegistry;
import com.fenvibex.ecard.api.ext.acbc.OLSCManagementPort;
import com.fenvibex.ecard.api.ext.acbc.OLSCManagementService;
import com.fenvibex.logging.Log;
import com.fenvibex.sdk.common.BytesCallback;
import com.fenvibex.sdk.common.LongHolder;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

/**
 * Each job gets its own port, which JobPortRegistry stores under the job handle. Later calls find the
 * port by that handle, so an unknown or already closed handle yields -520028174.
 */
public class CardServiceClient implements CardService {

    /**
     * Only a successful open sets this to true, and every job method checks it before doing any
     * work.
     */
    private boolean initialized = false;

    private final String wsdlPath = "/com/fenvibex/sdk/wsbridge/wsdl/OLSC_Management.wsdl";

    /**
     * Static, so the first successful open builds one service object that all instances share;
     * later open calls reuse it and only record their endpoint.
     */
    private static OLSCManagementService service = null;

    /**
     * A null or blank value means createJob leaves each new port at its default address.
     */
    private String endpoint = null;

    public CardServiceClient() {
        Log.debug("ctor");
        initialized = false;
    }

    public synchronized int open(String endpoint) {
        int nRet = 553648129;

        Log.debug("processing");

        try {

            if (null == service) {

                Log.info("service was null -> creating a one...");

                URL wsdlLocation = CardServiceClient.class.getResource(wsdlPath);
                QName qName = new QName("http://www.fenvibex.com/ecard/api/ext/acbc", "OLSCManagementService");
                service = new OLSCManagementService(wsdlLocation, qName);
            }

            this.endpoint = endpoint;

        } catch (Exception ex) {
            nRet = -520028161;
            Log.error("creating a web service client failed", ex);
            Log.debug("returning", nRet);
            return nRet;
        }

        initialized = true;
        Log.debug("returning", nRet);
        return nRet;
    }

    public int createJob(int nAction, int nFlags, LongHolder pnJobHandle) {

        int nRet = -1;

        Log.debug("processing...");

        if (!initialized) {
            nRet = -520028411;

        } else {

            Log.info("getting a new port ...");
            // Each job gets its own port, so the endpoint put into one port's request context does
            // not touch another job's port.
            OLSCManagementPort port = service.getOLSCManagementPort();

            Log.debug("port reference", port.toString());
            Log.info("port hash", port.hashCode());

            if (null == port) {
                nRet = -520028166;
            } else {

                if (null != endpoint && 0 != endpoint.trim().length()) {
                    ((BindingProvider) port).getRequestContext().put(
                            BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
                            endpoint);

                    Log.debug("used with endpoint: port reference", port.toString());
                }

                // The port is registered only when JobSetAction returns 553648129; on any other
                // code it is discarded and pnJobHandle holds no usable handle.
                if (553648129 != (nRet = JobSetAction.execute(port, nAction, nFlags, pnJobHandle))) {
                    Log.warn("CsiqSetJobImpl failed", nRet);
                } else {
                    // The handle came from an int property, so narrowing it back to int loses
                    // nothing for handles created here, and every lookup below uses the same cast.
                    JobPortRegistry.getInstance().putPort((int) pnJobHandle.getValue(), port);
                }
            }
        }

        Log.debug("returning", nRet);
        return nRet;
    }

    public int setJobData(long nJobHandle, int nDataId, byte[] pJobData, int nFlags) {

        int nRet = -1;
        Log.debug("processing...");

        if (!initialized) {

            nRet = -520028411;

        } else {

            OLSCManagementPort port = null;

            if (null == (port = JobPortRegistry.getInstance().getPort((int) nJobHandle))) {
                nRet = -520028174;
            } else {

                // Whatever JobDataAction returns, success or error, becomes this method's result
                // unchanged.
                if (553648129 != (nRet = JobDataAction.execute(port, nJobHandle, nDataId, pJobData, nFlags))) {}
            }
        }

        Log.debug("returning", nRet);
        return nRet;
    }

    public int runJob(long nJobHandle, int nFlags) {

        int nRet = -1;
        Log.debug("processing...");

        if (!initialized) {

            nRet = -520028411;

        } else {

            OLSCManagementPort port = null;

            if (null == (port = JobPortRegistry.getInstance().getPort((int) nJobHandle))) {
                nRet = -520028174;
            } else {

                if (553648129 != (nRet = DoJobAction.doJob(port, nJobHandle, nFlags))) {}
            }
        }

        Log.debug("returning", nRet);
        return nRet;
    }

    public int getJobProperty(long nJobHandle, int nPropertyId, int nFlags, BytesCallback pLength) {
        int nRet = -1;
        Log.debug("processing...");

        if (!initialized) {
            nRet = -520028411;
        } else {

            OLSCManagementPort port = null;

            if (null == (port = JobPortRegistry.getInstance().getPort((int) nJobHandle))) {
                nRet = -520028174;
            } else {

                if (553648129 != (nRet = GetDataAction.getData(port, nJobHandle, nPropertyId, nFlags, pLength))) {}
            }
        }

        Log.debug("returning", nRet);
        return nRet;
    }

    public int closeJob(long nJobHandle, int nFlags) {
        int nRet = -1;
        Log.debug("processing...");

        if (!initialized) {
            nRet = -520028411;
        } else {

            OLSCManagementPort port = null;

            if (null == (port = JobPortRegistry.getInstance().getPort((int) nJobHandle))) {
                nRet = -520028174;
            } else {
                // When the close action fails, the port stays registered, so closeJob can be
                // called again with the same handle.
                if (553648129 == (nRet = CloseJobAction.closeJob(port, nJobHandle, nFlags))) {
                    JobPortRegistry.getInstance().removePort((int)nJobHandle);
                }
            }
        }

        Log.debug("returning", nRet);
        return nRet;
    }


}
