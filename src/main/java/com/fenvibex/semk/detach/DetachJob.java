package com.fenvibex.semk.detach;

import com.fenvibex.converters.ByteConverter;
import com.fenvibex.kernel.KernelBridge;
import com.fenvibex.log.Logger2;
import com.fenvibex.sdk.OLSC_Variant;

/**
 * Runs the kernel's DETACHFILE job and keeps the hash of the detached data file.
 */

public class DetachJob {

	private String detachedHash = null;

	/**
	 * Sets the input, data and signature file names and the input file hash on a kernel detach
	 * job, runs it and stores the output hash. Returns 553648129 on success, otherwise a kernel
	 * code or -1073741824. Synchronized so that concurrent calls do not interleave on detachedHash.
	 */
	public synchronized int detachFile(String inputFileName, String dataFileName, String signatureFileName, String inputFileHash) {

		if (Logger2.isDebugEnabled()) {
			Logger2.logDebug(" going to DetachFile for the file \"" + inputFileName + "\"");
			Logger2.logDebug(" detach to  data  file \"" + dataFileName + "\"");
			Logger2.logDebug(" detach to sign data file \"" + signatureFileName + "\"");
		}

		// check if kernel exists
		KernelBridge kernelbridge = null;
		// Kernel classes missing at runtime show up as NoClassDefFoundError, which is turned into
		// the generic failure code.
		try {
			kernelbridge = new KernelBridge();
		} catch (NoClassDefFoundError e) {
			if (Logger2.isDebugEnabled())
				Logger2.logException(e.toString(), e);
			return -1073741824;
		}

		int rc = -1073741824;

		// 553648129 is the kernel's success return code
		OLSC_Variant job = new OLSC_Variant();
		// From here on, every failure closes the job before returning, so no job is left open.
		rc = kernelbridge.SetJob(8706, 0, job);
		if (553648129 != rc) {
			Logger2.logError("Error in SetJob SIQJOB_JOB_DETACHFILE " + Integer.toHexString(rc));
			int l_rc = kernelbridge.CloseJob(job, 0);
			Logger2.logError("CloseJob()  return code= " + Integer.toHexString(l_rc));
			return rc;
		}

		// File names go through ByteConverter.encode over platform-default bytes. inputFileHash
		// below is passed unchanged.
		rc = kernelbridge.SetData(
			job,
			-2147479504,
			ByteConverter.encode(inputFileName.getBytes(), 8),
			262144);
		if (553648129 != rc) {
			Logger2.logError("Error in SetData|SIQJOB_NP_INPUTFILENAME SIQJOB_JOB_DETACHFILE " + Integer.toHexString(rc));
			int l_rc = kernelbridge.CloseJob(job, 0);
			Logger2.logError("CloseJob()  return code= " + Integer.toHexString(l_rc));
			return rc;
		}

		rc = kernelbridge.SetData(
			job,
			-2147479488,
			ByteConverter.encode(dataFileName.getBytes(), 8),
			262144);
		if (553648129 != rc) {
			Logger2.logError("Error in SetData|SIQJOB_NP_OUTPUTFILENAME SIQJOB_JOB_DETACHFILE " + Integer.toHexString(rc));
			int l_rc = kernelbridge.CloseJob(job, 0);
			Logger2.logError("CloseJob()  return code= " + Integer.toHexString(l_rc));
			return rc;
		}

		rc = kernelbridge.SetData(
			job,
			-2147479472,
			ByteConverter.encode(signatureFileName.getBytes(), 8),
			262144);
		if (553648129 != rc) {
			Logger2.logError("Error in SetData|SIQJOB_NP_SIGNATUREFILENAME SIQJOB_JOB_DETACHFILE " + Integer.toHexString(rc));
			int l_rc = kernelbridge.CloseJob(job, 0);
			Logger2.logError("CloseJob()  return code= " + Integer.toHexString(l_rc));
			return rc;
		}

		rc = kernelbridge.SetData(job, -2147479392, inputFileHash, 262144);
		if (553648129 != rc) {
			Logger2.logError("Error in SetData SIQJOB_NP_INPUTFILEHASH " + Integer.toHexString(rc));
			int l_rc = kernelbridge.CloseJob(job, 0);
			Logger2.logError("CloseJob()  return code= " + Integer.toHexString(l_rc));
			return -1073741824;
		}

		rc = kernelbridge.DoJob(job, 0);
		if (553648129 != rc) {
			Logger2.logError("Error in DoJob SIQJOB_JOB_DETACHFILE " + Integer.toHexString(rc));
			int l_rc = kernelbridge.CloseJob(job, 0);
			Logger2.logError("CloseJob()  return code= " + Integer.toHexString(l_rc));
			return rc;
		}

		/* Pull the result data values from the job. */
		OLSC_Variant outvar = new OLSC_Variant();
		// A failed GetData replaces the DoJob success code. A null hash keeps success and leaves
		// detachedHash as it was.
		int retc = kernelbridge.GetData(job, -2147479376, 0, outvar);
		if (553648129 == retc) {
			byte[] hashval = outvar.byteData;
			if (null != hashval) {
				detachedHash = ByteConverter.encode(hashval, 8);
				Logger2.logDebug("Hash of the detached data-file >" + detachedHash + "<");
			} else
				Logger2.logDebug("Hash of the detached data-file is NULL!");

		} else {
			Logger2.logError("Error in GetData SIQJOB_NP_OUTPUTFILEHASH " + Integer.toHexString(retc));
			rc = retc;
		}

		// release the job
		int l_rc = kernelbridge.CloseJob(job, 0);
		// CloseJob's result is only logged and never changes the returned code.
		Logger2.logDebug("CloseJob()  return code= " + Integer.toHexString(l_rc));

		return rc;

	}

	/**
	 * Null until a run yields a hash. A later run without one keeps the previous value.
	 */
	public String getDetachedHash() {
		return detachedHash;
	}

}
