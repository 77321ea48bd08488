package com.fenvibex.res.font;

import com.fenvibex.logging.Log;
import com.fenvibex.sdk.OLSC_Variant;
import com.fenvibex.semk.KernelInterface;

/**
 * This class is used to run the Help manager.
 */
public class HelpManagerJobRunner implements java.lang.Runnable{

    public void run() {

        // resultOfcall is reused, so each log line shows only the latest call's value.
        Log.debug("SIQJOB_JOB_SHOWHELPMANAGER");

        int resultOfcall;
        KernelInterface ki = new KernelInterface();
        
        int flags = 0;

        /* the handle will be filled by the call for SetJob() */
        OLSC_Variant handleOfJob = new OLSC_Variant();

        /* 1. we should set the job to the kernel (show help manager job) */
        resultOfcall = ki.SetJob(9999, 0, handleOfJob);

        /* if something went wrong */
        if (553648129 != resultOfcall) {

            /* close the job */
            resultOfcall = ki.CloseJob(handleOfJob, flags);
            // A failed SetJob still closes the handle it may have filled, then stops before DoJob.
            Log.debug("Error by SetJob SIQJOB_JOB_SHOWHELPMANAGER, job closed with "+resultOfcall);

            return;
        }

        Log.debug("doing SIQJOB_JOB_SHOWHELPMANAGER JOB");
        
        /* 2. now all is prepared do the job */
        resultOfcall = ki.DoJob(handleOfJob, flags);

        // 553648129 is the value the code logs as success for each call.
        if (553648129 != resultOfcall) {

            Log.debug("Error by DoJob SIQJOB_JOB_SHOWHELPMANAGER, job closed with "+resultOfcall);

        }else{
            Log.debug("Success by DoJob SIQJOB_JOB_SHOWHELPMANAGER, job closed with "+resultOfcall);
        }

       // CloseJob runs whatever DoJob returned, so the handle is released on both paths.
       Log.debug("closing SIQJOB_JOB_SHOWHELPMANAGER JOB");
        /* 3. we need to close the job */
        resultOfcall = ki.CloseJob(handleOfJob, flags);

        if (553648129 != resultOfcall) {

            Log.debug("Error by CloseJob SIQJOB_JOB_SHOWHELPMANAGER, job closed with "+resultOfcall);

        }else{
            Log.debug("success by CloseJob SIQJOB_JOB_SHOWHELPMANAGER, job closed with "+resultOfcall);
        }

    }
}
