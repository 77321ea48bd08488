package com.fenvibex.res.font;

import com.fenvibex.logging.Log;
import com.fenvibex.sdk.OLSC_Variant;
import com.fenvibex.semk.KernelInterface;

/**
 * Action class to start the OLSC Info Dialog.
 */
public class OlscInfoDialogThread extends Thread implements java.lang.Runnable {

    @Override
    public void run() {
        if (Log.isDebugEnabled()) {
            Log.debug( "in OLSCInfoDialogStart run()" );
        }

        int returnValue;
        KernelInterface ki = new KernelInterface();

        // The same zero flags go to both DoJob and CloseJob.
        int flags = 0;

        /* placeholder for the job handle */
        OLSC_Variant jobHandleVariant = new OLSC_Variant();

        /* set the job */
        returnValue = ki.SetJob( 10000, 0, jobHandleVariant );
        // Any SetJob result other than 553648129 ends the run here, but the handle is closed
        // first.
        if (553648129 != returnValue) {
            ki.CloseJob( jobHandleVariant, flags );
            return;
        }

        /* launch the job */
        ki.DoJob( jobHandleVariant, flags );

        /* close the job */
        ki.CloseJob( jobHandleVariant, flags );

    }
}
