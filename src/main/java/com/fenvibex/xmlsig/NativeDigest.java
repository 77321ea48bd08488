/*
 * Computes a digest through a KernelInterface job. It opens a job, sets the algorithm name, the
 * provider name and the input bytes as job data, runs the job, reads the digest back and closes
 * the job. Every kernel call is checked against the same success code, and any other code becomes
 * a CodedException that carries the code in hex. The bytes the kernel returns are read as text and
 * decoded by Base642.decode before they are returned.
 */
package com.fenvibex.xmlsig;

import com.fenvibex.converters.Base642;
import com.fenvibex.converters.ByteConverter;
import com.fenvibex.logging.Log;
import com.fenvibex.sdk.OLSC_Variant;
import com.fenvibex.semk.KernelInterface;
import com.fenvibex.C.exceptions.CodedException;

public class NativeDigest implements Digester {

    public byte[] digest(byte[] data, String algName, String provider) throws CodedException {
        Log.info("-------------------# hashFile #-------------------");

        int rv = 0;

        //Create job object handle
        OLSC_Variant hJob = new OLSC_Variant();
        //Create new instance of kernel interface
        KernelInterface cKernel = new KernelInterface();
        // Start a SIQJOB_JOB_DIGESTDATA; 553648129 is the success return code
        rv = cKernel.SetJob(4353, 0, hJob);
        // SetJob runs outside the try block, so a failed start throws without CloseJob being
        // called.
        if (553648129 != rv) {
            throw new CodedException("OLSC_SetJob( SIQJOB_JOB_DIGESTDATA ) failed, retcode = " + Integer.toHexString(rv));
        }
        //Create temporal variant
        OLSC_Variant tempVariant;
        OLSC_Variant byteVariant;
        boolean failed = true;

        try {

            // Set the algorithm name of the job
            tempVariant = new OLSC_Variant(algName.getBytes());
            // The name was turned into bytes with the platform default charset just above; a null
            // algName or provider throws NullPointerException there, and the finally block still
            // closes the job.
            rv = cKernel.SetData(hJob, -2147454972, tempVariant, 0);
            if (553648129 != rv) {
                throw new CodedException("OLSC_SetData( SIQJOB_JOB_DIGESTDATA, SIQJOB_NP_ALGNAME ) failed, retcode = " + Integer.toHexString(rv));
            }

            // Set the provider name of the job
            tempVariant = new OLSC_Variant(provider.getBytes());
            rv = cKernel.SetData(hJob, -2147454974, tempVariant, 0);
            if (553648129 != rv) {
                throw new CodedException("OLSC_SetData( SIQJOB_JOB_DIGESTDATA, SIQJOB_NP_PROVIDERNAME ) failed, retcode = " + Integer.toHexString(rv));
            }

            // Set the input data of the job
            tempVariant = new OLSC_Variant(data);
            rv = cKernel.SetData(hJob, -2147479360, tempVariant, 0);
            if (553648129 != rv) {
                throw new CodedException("OLSC_SetData( SIQJOB_JOB_DIGESTDATA, SIQJOB_NP_INPUTFILENAME ) failed, rv = " + Integer.toHexString(rv));
            }


            //Do the job: hash the data without signing it
            rv = cKernel.DoJob(hJob, 0);
            if (553648129 != rv) {
                throw new CodedException("OLSC_DoJob( SIQJOB_JOB_DIGESTDATA ) failed, retcode= " + Integer.toHexString(rv));
            }

            //Retrieve the digest of the job
            byteVariant = new OLSC_Variant();
            rv = cKernel.GetData(hJob, -2147483504, 0, byteVariant);
            if (553648129 != rv) {
                throw new CodedException("OLSC_GetData( SIQJOB_JOB_DIGESTDATA, SIQJOB_NP_DIGEST ), retcode = " + Integer.toHexString(rv));
            }

            // The kernel's digest arrives as text bytes, so they are turned into a String with the
            // default charset and then decoded into the raw digest that is returned.
            byte[] computedHash = byteVariant.byteData;
            String stringHashData = new String(computedHash);
            byte[] hashData = Base642.decode(stringHashData);

            Log.info("The Computed hash value (hashData): " + new String(ByteConverter.encode(hashData)));
            // failed is cleared only once the digest is ready, which tells the finally block
            // whether the job succeeded.
            failed = false;
            return hashData;


        } finally {
            //Close the SIQJOB_JOB_DIGESTDATA job
            rv = cKernel.CloseJob(hJob, 0);
            // A CloseJob failure is raised only after success, and it replaces the return value.
            // After an earlier exception the close code is ignored, so the original CodedException
            // propagates.
            if (553648129 != rv && !failed) {
                throw new CodedException("OLSC_CloseJob( SIQJOB_JOB_DIGESTDATA ) failed, retcode = " + Integer.toHexString(rv));
            }
        }

    }


}
