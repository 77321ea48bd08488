/*
 * Reads the TCTOKEN/SIZE option through a KernelBridge job and parses it as an integer byte limit
 * for the token body. loadSize must run before getSize, which otherwise returns 0. TcTokenFetcher
 * calls loadSize for each 200 response and uses getSize only when loadSize returns 553648129.
 */
package com.fenvibex.tctoken;

import com.fenvibex.logging.Log;
import com.fenvibex.converters.Base642;
import com.fenvibex.kernel.KernelBridge;
import com.fenvibex.sdk.OLSC_Variant;

public class TcTokenSizeConfig {

    private int m_configSize = 0;

    // Reads the option TCTOKEN/SIZE from the option database.
    public int loadSize() {

        KernelBridge dl = new KernelBridge();
        OLSC_Variant hJob = new OLSC_Variant();
        String optSection = "TCTOKEN";
        String optValue = "SIZE";

        int ret = dl.SetJob(8530, 0, hJob);
        // Each failing step closes the job and returns its code unchanged, leaving m_configSize at
        // its previous value.
        if (553648129 != ret) {
            dl.CloseJob(hJob, 0);
            Log.error("Error in SetJob SIQJOB_JOB_GETOPTION " + Integer.toHexString(ret));
            return ret;
        }

        ret = dl.SetData(hJob, -2147477920, optSection, 0);
        if (553648129 != ret) {
            dl.CloseJob(hJob, 0);
            Log.error("Error in SetData.SIQJOB_NP_DB_SECTION - " + optSection + " " + Integer.toHexString(ret));
            return ret;
        }

        ret = dl.SetData(hJob, -2147477919, optValue, 0);
        if (553648129 != ret) {
            dl.CloseJob(hJob, 0);
            Log.error("Error in SetData.SIQJOB_NP_DB_OPTIONNAME - " + optValue + " " + Integer.toHexString(ret));
            return ret;
        }

        ret = dl.DoJob(hJob, 0);
        if (553648129 != ret) {
            dl.CloseJob(hJob, 0);
            Log.error("Error in DoJob SIQJOB_JOB_GETOPTION " + Integer.toHexString(ret));
            return ret;
        }

        OLSC_Variant OptionValue = new OLSC_Variant();
        ret = dl.GetData(hJob, -2147477918, 0, OptionValue);
        if (553648129 != ret) {
            dl.CloseJob(hJob, 0);
            Log.error("Error in GetData/SIQJOB_NP_DB_OPTIONVALUE by SIQJOB_JOB_GETOPTION " + Integer.toHexString(ret));
            return ret;
        }
        dl.CloseJob(hJob, 0);

        String base64String = new String(OptionValue.byteData);

        // The stored value is Base64 text, decoded here into the decimal string that is parsed
        // below.
        String option = new String( Base642.decode(base64String) );

        try {
            // A value that does not parse changes the result to -520028164, so the caller keeps
            // its default; a parsed 0 or negative value is accepted as it is.
            m_configSize = Integer.parseInt(option);
        } catch (Exception e) {
            Log.error("ERROR", e);
            ret = -520028164;
        }

        return ret;
    }

    protected int getSize() {
        return m_configSize;
    }
}
