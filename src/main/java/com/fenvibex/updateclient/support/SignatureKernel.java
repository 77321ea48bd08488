/*
 * Drives a native signature kernel through job handles: each operation creates a job with SetJob,
 * feeds it inputs with SetData, runs DoJob, reads results with GetData and then closes the job.
 * detachFile splits a signed p7m package into an output file and a detached signature and hands
 * the output hash back through a PayloadHolder. verifyFile checks a file against a signature file;
 * it then calls verifySignatures, which requires exactly one signer info, and verifySigner, which
 * runs a second verification-result job to decide validity and fetch the signer certificate. Both
 * public methods return 553648129 on success, -520028164 for rejected arguments and -517935104 for
 * any kernel failure; the kernel's own code appears only in the debug log.
 */
package com.fenvibex.updateclient.support;

import com.fenvibex.log.Logger2;
import com.fenvibex.sdk.OLSC_Variant;
import com.fenvibex.semk.KernelInterface;
import com.fenvibex.updateclient.controller.PayloadHolder;

/**
 * A wrapper around the signature kernel interface.
 * The kernel returns 553648129 (0x21000001) on success.
 */
public class SignatureKernel {
    /**
     * The kernel API interface.
     */
    KernelInterface kernel = null;

    /**
     * Creates a new instance of the kernel implementation.
     */
    public SignatureKernel() {
        // Created once per instance and shared by every call on it, including the nested jobs that
        // verifySigner opens.
        kernel = new KernelInterface();
    }

    /**
     * Detaches the signature from a P7M file.
     *
     * @param filePathName            the path of the P7M file will be used
     * @param hash                    the hash value of the wanted update package
     * @param payload                 receives the hash of the output file
     * @param resultFileName          the file name will be used to save the output file
     * @param detachedSignaturePathNm the file name will be used to save the signature file
     * @return an error code, if the operation is not successful otherwise 0x21000001
     */
    public int detachFile(String filePathName,
                          byte[] hash,
                          PayloadHolder payload,
                          String resultFileName,
                          String detachedSignaturePathNm) {
        OLSC_Variant hJob = null;
        int rv = 553648129;
        int ulFlags = 0;

        // Only the input path and hash are checked. The path must end in lowercase p7m, so
        // update.p7m passes and update.P7M is rejected. A null resultFileName,
        // detachedSignaturePathNm or payload is not caught and throws later, where it is used.
        // Rejection returns before any job exists, so nothing needs closing.
        if ((null == filePathName || !filePathName.endsWith("p7m")) || null == hash)
            return -520028164;

        hJob = new OLSC_Variant();

        // One variant carries every input and the final output; each setValue replaces what the
        // previous step put there.
        OLSC_Variant param = new OLSC_Variant();

        // Each later step runs only when every earlier kernel call returned the success code; the
        // first failure is logged with the kernel's code, replaced by -517935104, and ends the
        // chain.
        rv = kernel.SetJob(8706, ulFlags, hJob);

        if (553648129 != rv) {
            Logger2.logDebug("kernel.SetJob( OLSC_JobDefinitions.SIQJOB_JOB_DETACHFILE, 0, hJob ); returned " + rv);
            rv = -517935104;
        } else {

            // getBytes uses the platform default charset, so paths reach the kernel in that
            // encoding.
            param.setValue(filePathName.getBytes());
            rv = kernel.SetData(hJob, -2147479504, param, ulFlags);

            if (553648129 != rv) {
                Logger2.logDebug("kernel.SetData( hJob, SIQJOB_NP_INPUTFILENAME, param, 0 ); returned " + rv);
                rv = -517935104;
            } else {

                param.setValue(hash);
                rv = kernel.SetData(hJob, -2147479392, param, ulFlags);

                if (553648129 != rv) {
                    Logger2.logDebug("kernel.SetData( hJob, SIQJOB_NP_INPUTFILEHASH, param, 0 ); returned " + rv);
                    rv = -517935104;
                } else {

                    param.setValue(resultFileName.getBytes());
                    rv = kernel.SetData(hJob, -2147479488, param, ulFlags);

                    if (553648129 != rv) {
                        Logger2.logDebug("kernel.SetData( hJob, SIQJOB_NP_OUTPUTFILENAME, param, 0 ); returned " + rv);
                        rv = -517935104;
                    } else {

                        param.setValue(detachedSignaturePathNm.getBytes());
                        rv = kernel.SetData(hJob, -2147479472, param, ulFlags);

                        if (553648129 != rv) {
                            Logger2.logDebug("kernel.SetData( hJob, SIQJOB_NP_SIGNATUREFILENAME, param, 0 ); returned " + rv);
                            rv = -517935104;
                        } else {

                            // The job runs only after all four inputs (input path, hash, output
                            // path, signature path) have been set.
                            rv = kernel.DoJob(hJob, ulFlags);
                            if (553648129 != rv) {
                                Logger2.logDebug(" kernel.DoJob( hJob, 0 ); returned " + rv);
                                rv = -517935104;
                            } else {
                                // Reads the output hash into the same variant, overwriting the
                                // signature path it held.
                                rv = kernel.GetData(hJob, -2147479376, ulFlags, param);
                                if (553648129 != rv) {
                                    Logger2.logDebug("kernel.SetData( hJob, SIQJOB_NP_OUTPUTFILEHASH, param, 0 ); returned " + rv);
                                    rv = -517935104;
                                } else {
                                    // The payload receives data only on full success; on any
                                    // failure it is left unchanged.
                                    payload.setData(param.byteData);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached on every path once the job handle exists, so the job is closed after both
        // success and failure; the close result is ignored.
        if (null != hJob) kernel.CloseJob(hJob, ulFlags);

        return rv;
    }

    /**
     * Verify the signature of the given file with the given signature
     *
     * @param hash          the hash value of the wanted update package
     * @param payload       the path of the file to verify
     * @param signaturePath the path of the signature file will be used
     * @param certificate   receives the certificate used for verification
     * @return an error code, if the operation is not successful otherwise 0x21000001
     */
    public int verifyFile(byte[] hash, String payload, String signaturePath, OLSC_Variant certificate) {
        // The handle is allocated before argument checks, so the rejection path below closes a
        // handle that SetJob never filled.
        OLSC_Variant hJob = new OLSC_Variant();
        int rv = 553648129;
        int ulFlags = 0;

        // Unlike detachFile, an empty hash is rejected too: new byte[0] fails here but would pass
        // detachFile's null check.
        if (null == hash || 0 == hash.length || null == payload || null == signaturePath) {
            kernel.CloseJob(hJob, 0);
            return -520028164;
        }

        OLSC_Variant param = new OLSC_Variant();

        rv = kernel.SetJob(8448, ulFlags, hJob);

        if (553648129 != rv) {
            Logger2.logDebug("kernel.SetJob( SIQJOB_JOB_VERIFYFILE, 0, hJob ); returned " + rv);
            rv = -517935104;
        } else {

            param.setValue(hash);
            rv = kernel.SetData(hJob, -2147479392, param, ulFlags);

            if (553648129 != rv) {
                Logger2.logDebug("kernel.SetData( hJob, SIQJOB_NP_INPUTFILEHASH, param, 0 ); returned " + rv);
                rv = -517935104;
            } else {

                // Here payload is the path of the file to check, not a holder.
                param.setValue(payload.getBytes());
                rv = kernel.SetData(hJob, -2147479504, param, ulFlags);

                if (553648129 != rv) {
                    Logger2.logDebug("kernel.SetData( hJob, SIQJOB_NP_INPUTFILENAME, param, 0 ); returned " + rv);
                    rv = -517935104;
                } else {

                    param.setValue(signaturePath.getBytes());

                    rv = kernel.SetData(hJob, -2147479472, param, ulFlags);

                    if (553648129 != rv) {
                        Logger2.logDebug("kernel.SetData( hJob, SIQJOB_NP_SIGNATUREFILENAME, param, 0 ); returned " + rv);
                        rv = -517935104;
                    } else {

                        // These flags are added after the inputs are set, so they reach only
                        // DoJob; the policy SetData below passes 0 directly.
                        ulFlags |= 0x4000000;
                        ulFlags |= 0x80000000;

                        OLSC_Variant policy = new OLSC_Variant();
                        policy.setValue(0x1000000L);
                        rv = kernel.SetData(hJob, -2147474704, policy, 0);


                        if (553648129 != rv) {
                            Logger2.logDebug("kernel.SetData(hJob, SIQJOB_NP_VRF_POLICY, policy, 0 ); returned " + rv);
                            rv = -517935104;
                        } else {

                            rv = kernel.DoJob(hJob, ulFlags);
                            if (553648129 != rv) {
                                Logger2.logDebug(" kernel.DoJob( hJob, 0 ); returned " + rv);
                                rv = -517935104;
                            } else {
                                // The verify job stays open while verifySignatures and
                                // verifySigner read from it and link it into their own jobs; it is
                                // closed only after they return.
                                rv = verifySignatures(hJob, certificate);
                            }

                        }
                    }
                }
            }
        }
        if (null != hJob) kernel.CloseJob(hJob, 0);

        return rv;
    }


    /**
     * Verify the given signature
     *
     * @param hJob        a job handle
     * @param certificate receives the certificate used for verification
     * @return an error code, if the operation is not successful otherwise 0x21000001
     */
    protected int verifySignatures(OLSC_Variant hJob, OLSC_Variant certificate) {

        // rv holds each kernel call's return, while result holds this method's answer and starts
        // as success.
        int rv = 0;
        int result = 553648129;
        int ulProperty = 0;
        OLSC_Variant param = new OLSC_Variant();

        // Reads a status of the finished verify job; the value -520085503 is the one the log
        // reports as a document without signatures.
        rv = kernel.GetData(hJob, -2147475452, ulProperty, param);

        if (553648129 != rv) {
            Logger2.logDebug("OLSC_GetData failed:" + Integer.toHexString(rv));
            result = -517935104;
        } else if (param.longValue == -520085503L) {
            Logger2.logDebug("The document has no signatures!");
            result = -517935104;
        } else {

            // Reuses the same variant, so the status read above is overwritten by the signer-info
            // count.
            rv = kernel.GetData(hJob, -2147479311, ulProperty, param);

            if (553648129 != rv) {
                Logger2.logDebug("OLSC_GetData failed:" + Integer.toHexString(rv));
                result = -517935104;
            } else {

                int count = (int) param.longValue;
                Logger2.logDebug("count of found signer infos: " + count);

                // Exactly one signer info is accepted: a count of 0 or 2 both fail here.
                if (1 != count) {
                    Logger2.logDebug("unsual count of signer infos found!");
                    result = -517935104;
                } else {
                    result = verifySigner(count, hJob, certificate);
                }
            }
        }
        return result;
    }

    /**
     * Verify the given signer info.
     *
     * @param signerInfoCount a counter of signature
     * @param hJob            a job handle
     * @param certificate     receives the certificate used for verification
     * @return an error code, if the operation is not successful otherwise 0x21000001
     */
    protected int verifySigner(int signerInfoCount, OLSC_Variant hJob, OLSC_Variant certificate) {
        int rv = 553648129;
        // Two extra jobs are used: a parameter collection and a verification-result job that
        // refers to it; both are closed at the end on every path.
        OLSC_Variant hParamColl = new OLSC_Variant();
        OLSC_Variant hVerifyJob = new OLSC_Variant();
        int ulProperty = 0;
        boolean result = false;

        // The value passed at 821 is the same number that GetData uses as a property id at 769 and
        // 892.
        rv = kernel.SetJob(9736, ulProperty, hParamColl);
        if (553648129 != rv) {
            Logger2.logDebug("OLSC_SetJob( SIQJOB_JOB_CREATEPARAMETERCOLLECTION ) failed, rv = " + Integer.toHexString(rv));
            rv = -517935104;
        } else {

            rv = kernel.SetData(hParamColl, -2147446702, -2147475452, ulProperty);

            if (553648129 != rv) {
                Logger2.logDebug("OLSC_SetData( SIQJOB_JOB_CREATEPARAMETERCOLLECTION ) failed, rv = " + Integer.toHexString(rv));
                rv = -517935104;
            } else {


                rv = kernel.DoJob(hParamColl, ulProperty);
                if (553648129 != rv) {
                    Logger2.logDebug("OLSC_DoJob( SIQJOB_JOB_CREATEPARAMETERCOLLECTION ) failed, rv = " + Integer.toHexString(rv));
                    rv = -517935104;
                } else {


                    Logger2.logDebug("OLSC_DoJob( SIQJOB_JOB_CREATEPARAMETERCOLLECTION ) succeeded...");

                    OLSC_Variant hParamCollId = new OLSC_Variant();
                    // The collection id is read into its own variant because it is passed on to
                    // the verification-result job at 859.
                    rv = kernel.GetData(hParamColl, -2147446703, ulProperty, hParamCollId);
                    if (553648129 != rv) {
                        Logger2.logDebug("OLSC_GetData( SIQJOB_NP_PARAMETERCOLLECTION_ID ) failed, rv = " + Integer.toHexString(rv));
                        rv = -517935104;
                    } else {

                        rv = kernel.SetJob(8709, ulProperty, hVerifyJob);

                        if (553648129 != rv) {
                            Logger2.logDebug("OLSC_SetJob( SIQJOB_JOB_GETVERIFICATIONRESULT ) failed, rv = " + Integer.toHexString(rv));
                            rv = -517935104;
                        } else {

                            // Asks for result index 0, which is the only signer info, since
                            // verifySignatures calls this method only when the count is exactly 1.
                            rv = kernel.SetData(hVerifyJob, -2147483407, 0, ulProperty);

                            if (553648129 != rv) {
                                Logger2.logDebug("OLSC_SetData( SIQJOB_NP_RESULTINDEX ) failed, rv = " + Integer.toHexString(rv));
                                rv = -517935104;
                            } else {

                                rv = kernel.SetData(hVerifyJob, -2147446703, hParamCollId, ulProperty);

                                if (553648129 != rv) {
                                    Logger2.logDebug("OLSC_SetData( SIQJOB_NP_PARAMETERCOLLECTION_ID ) failed, rv = " + Integer.toHexString(rv));
                                    rv = -517935104;
                                } else {


                                    // Links the new job to the already finished verify job, so the
                                    // result it gives refers to that verification.
                                    rv = kernel.SetData(hVerifyJob, -2147483408, hJob, ulProperty);

                                    if (553648129 != rv) {
                                        Logger2.logDebug("OLSC_SetData( SIQJOB_NP_JOBHANDLE ) failed, rv = " + Integer.toHexString(rv));
                                        rv = -517935104;
                                    } else {


                                        // The certificate property is set to 0 before the job runs
                                        // and read back after it, into the caller's variant.
                                        rv = kernel.SetData(hVerifyJob, -2147475344, 0, ulProperty);
                                        if (553648129 != rv) {
                                            Logger2.logDebug("OLSC_SetData( SIQJOB_NP_VRF_CERTIFICATE ) failed, rv = " + Integer.toHexString(rv));
                                            rv = -517935104;
                                        } else {


                                            rv = kernel.DoJob(hVerifyJob, ulProperty);
                                            if (553648129 != rv) {
                                                Logger2.logDebug("OLSC_DoJob( SIQJOB_JOB_GETVERIFICATIONRESULT ) failed, rv = " + Integer.toHexString(rv));
                                                rv = -517935104;
                                            } else {

                                                Logger2.logDebug("OLSC_DoJob( SIQJOB_JOB_GETVERIFICATIONRESULT ) succeeded");

                                                OLSC_Variant verificationStatus = new OLSC_Variant();

                                                rv = kernel.GetData(hVerifyJob, -2147475452, ulProperty, verificationStatus);

                                                if (553648129 != rv) {
                                                    Logger2.logDebug("OLSC_GetData( SIQJOB_NP_VRF_STATUS ) failed, rv = " + Integer.toHexString(rv));
                                                    rv = -517935104;
                                                } else {

                                                    // Logs the status in hex, as the cases below are
                                                    // matched by value.
                                                    Logger2.logTraceHex("Verification result = ", (int) verificationStatus.longValue);

                                                    // verification status codes that count as valid
                                                    switch ((int) verificationStatus.longValue) {

                                                        // Only these four status values set result to true;
                                                        // any other value leaves it false, so the method
                                                        // fails even when every kernel call succeeded.
                                                        case -1593827323:
                                                            result = true;
                                                            break;
                                                        case -520085504:
                                                            result = true;
                                                            break;
                                                        case 553660415:
                                                            result = true;
                                                            break;
                                                        case 1627402224:
                                                            result = true;
                                                            break;
                                                    }

                                                    // get the certificate that was used for signer info verification:
                                                    rv = kernel.GetData(hVerifyJob, -2147475344, 0, certificate);
                                                    // The certificate is fetched whether or not the
                                                    // status matched; the caller's variant is filled by
                                                    // the kernel.
                                                    if (553648129 != rv) {
                                                        Logger2.logDebug("OLSC_GetData( SIQJOB_NP_VRF_CERTIFICATE ) failed, rv = " + Integer.toHexString(rv));
                                                        rv = -517935104;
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
        // Both jobs are closed on every path, even when their SetJob failed; close failures are
        // only logged, and the result job is closed before the collection it refers to.
        int closeResult = kernel.CloseJob(hVerifyJob, ulProperty);
        if (553648129 != closeResult) {
            Logger2.logDebug("OLSC_CloseJob( SIQJOB_JOB_GETVERIFICATIONRESULT ) failed, rv = ");
        }

        closeResult = kernel.CloseJob(hParamColl, ulProperty);
        if (553648129 != closeResult) {
            Logger2.logDebug("OLSC_CloseJob( SIQJOB_JOB_GETVERIFICATIONRESULT ) failed, rv = ");
        }

        // The returned code depends only on result, which becomes true only after a successful
        // status read, so any earlier failure gives -517935104; a failed certificate read after a
        // matching status is logged but still returns 553648129.
        return result ? 553648129 : -517935104;
    }

}
