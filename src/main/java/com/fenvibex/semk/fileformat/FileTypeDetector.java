/*
 * Identifies the type of a file given its name and hash by running one kernel job through
 * KernelBridge: SetJob, two SetData calls, DoJob, GetData, then CloseJob. detectFileType returns
 * the kernel result code, 0x21000001 on success, and leaves the decoded type in the fileType field
 * and, for signed data, the flag in signatureType; both are read through the getters after the
 * call. Failures close the job and return either the failing step's code or 0xC0000000.
 */
package com.fenvibex.semk.fileformat;

import com.fenvibex.converters.ByteConverter;
import com.fenvibex.kernel.KernelBridge;
import com.fenvibex.log.Logger2;
import com.fenvibex.sdk.OLSC_Variant;

/**
 * Class that detect file type.
 * 
 * 
 */
public class FileTypeDetector {

    /**
     * Set only in the 0x72 branch and never reset between calls, so it holds 0 or the flag from
     * the last signed-data file seen by this instance.
     */
    private int signatureType = 0;

    /**
     * Holds the decoded type after a successful GetData; failed calls leave the previous value in
     * place.
     */
    private int fileType = 0;
    
    /**
     * Receives  the integer associated with the sensed data.
     * @param uploadedFileName file name that is to be uploaded.
     * @param uploadHash hash that is to be uploaded.
     * @return the kernel result code of the identification
     */
    public int detectFileType(String uploadedFileName, String uploadHash) {
        
        int result = 0;
        
        if(Logger2.isDebugEnabled()){
             Logger2.logDebug(" ## processing identify file type for \"" + uploadedFileName + "\"");
             Logger2.logDebug(" ## processing identify file type, file hash \"" + uploadHash + "\"");           
        }
        
        // The name's bytes, in the platform default charset, are encoded by ByteConverter with
        // argument 8, and that string rather than the name itself goes to the kernel; a null name
        // throws NullPointerException here.
        String cookie = ByteConverter.encode(uploadedFileName.getBytes(), 8);

        KernelBridge kb = null;
		try{
		   // NoClassDefFoundError means the bridge class could not be loaded at runtime; the
		   // method returns 0xC0000000 rather than throwing.
		   kb = new KernelBridge();
		}catch(NoClassDefFoundError ncdfe){
		    if(Logger2.isDebugEnabled())
			 Logger2.logException(ncdfe.toString(), ncdfe);
		    return 0xC0000000;
		}
        
        OLSC_Variant job = new OLSC_Variant();

        // set a job for identifying (0x21000001: function call OK)
        result = kb.SetJob(0x1200, 0, job);

        if (0x21000001 != result) {

            Logger2.logError("Error in SetJob by SIQJOB_JOB_IDENTIFYFILE "
                    + Integer.toHexString(result));

            int r1 = kb.CloseJob(job, 0);
            Logger2.logError("CloseJob()  return code= "+ Integer.toHexString(r1));
            // Returns the kernel's own code here, whereas a failing first SetData returns
            // 0xC0000000.
            return result;

        }

        // The encoded name is set first and the hash second, both with argument 0x40000, before
        // the job runs.
        result = kb.SetData(job, 0x80001030, cookie, 0x40000);

        if (0x21000001 != result) {

            Logger2.logError("Error in SetData by SIQJOB_JOB_IDENTIFYFILE "
                    + Integer.toHexString(result));

            int r1 = kb.CloseJob(job, 0);
            Logger2.logError("CloseJob()  return code= " + Integer.toHexString(r1));
            return 0xC0000000;

        }

        // set file hash
        result = kb.SetData(job, 0x800010A0, uploadHash, 0x40000);

        if (0x21000001 != result) { 
            Logger2.logError("Error in SetData SIQJOB_NP_INPUTFILEHASH " + Integer.toHexString(result));
            int r1 = kb.CloseJob(job, 0);
            Logger2.logError("CloseJob()  return code= " + Integer.toHexString(r1));
            return result;
        }

        if (Logger2.isDebugEnabled()) {
            Logger2.logDebug("going to DoJob ...");
        }

        // Starts at the failure value so that an exception from DoJob, which is caught and logged,
        // still takes the failure branch below and closes the job.
        int doJobResult = 0xC0000000;
        
        try{
            doJobResult= kb.DoJob(job, 0);
        }catch(Exception e){
            Logger2.logException(e.toString(), e);
        }
    
        if (Logger2.isDebugEnabled())
            Logger2.logDebug("DoJob return code: "+ Integer.toHexString(doJobResult));

        if (0x21000001 != doJobResult) {
            
            Logger2.logError("Error in DoJob by SIQJOB_JOB_IDENTIFYFILE "+ Integer.toHexString(doJobResult));

            int r1 = kb.CloseJob(job, 0);
            Logger2.logError("CloseJob()  return code= "+ Integer.toHexString(r1));
            return doJobResult;
        }

        OLSC_Variant value = new OLSC_Variant();
        // A result other than 0x21000001 goes to the else branch, which returns that code with
        // fileType unchanged.
        result = kb.GetData(job, 0x80001070, 0, value);

        if (0x21000001 == result) {

            long dataType = value.longValue;

            // The job is closed as soon as the value is read, so a NumberFormatException from the
            // conversion below leaves no open job.
            int r1 = kb.CloseJob(job, 0);
            Logger2.logDebug("CloseJob() by SIQJOB_JOB_IDENTIFYFILE " + " return code= "
                    + Integer.toHexString(r1));

            if (Logger2.isDebugEnabled()) {
                Logger2.logDebug(" file type  " + dataType);
                Logger2.logDebug(" file type to hex " + Long.toHexString(dataType));
            }

            // Converts through a decimal string; a value outside the int range throws
            // NumberFormatException to the caller. The full value, flags included, stays in
            // fileType unless a case below replaces it.
            fileType = Integer.parseInt(Long.toString(dataType, 10), 10);
            
            if(Logger2.isDebugEnabled())
                Logger2.logDebug(" file type (int) " + fileType );
            
            String fileTypeTxt = " File - ";
            // the low 16 bits hold the format, the high bits hold flags
            int format = fileType & 0x0000FFFF;
            
            Logger2.logDebug(" file type:  " + Integer.toHexString(format));
            
            // Besides the debug text, only 0x72, 0x1001 and 0x1006 change state; every other
            // format keeps fileType as read, flag bits included.
            switch (format) {
                case 0:
                    fileTypeTxt += "  SIQ_FF_Undefined";
                    break;
                case 1:
                    fileTypeTxt += "  SIQ_FF_File";
                    break;
                case 0x71: // PKCS#7
                    fileTypeTxt += " SIQ_FF_PKCS7_Data ";
                    break;
                case 0x72: // SIGNED DATA
                    Logger2.logDebug(" case: SIQ_FF_PKCS7_SignedData ");
                    // 0x400000 is tested before 0x20000000, and with neither set the file counts
                    // as detached. For example 0x20000072 gives signatureType 0x100000 and
                    // fileType 0x100000, while 0x72 alone gives signatureType 0x40000000 and
                    // fileType 0x72.
                    if ((fileType & 0x400000) == 0x400000) {
                        fileTypeTxt += " WithEmbeddedData";
                        signatureType = 0x400000;
                        if (Logger2.isDebugEnabled())
                            Logger2.logDebug(" file type - with embedded data --> attached signature (p7m ), signature type="
                                        + signatureType);
                        fileType = 0x72;
                    } else if ((fileType & 0x20000000) == 0x20000000) {
                        fileTypeTxt += " WithEmbeddedTimestamp";
                        signatureType = 0x100000;
                        if (Logger2.isDebugEnabled())
                            Logger2.logDebug(" With Embedded Timestamp ");
                        fileType = 0x100000;
                    } else {
                        fileTypeTxt += " WithDetachedSignature";
                        signatureType = 0x40000000;
                        if (Logger2.isDebugEnabled())
                            Logger2.logDebug(" file type with detached signature ( p7s ),signature type="+ signatureType);
                        fileType = 0x72;
                    }
                    break;
                case 0x73: // enveloped data - kind PKCS#7
                    fileTypeTxt += "  SIQ_FF_PKCS7_EnvelopedData ";
                    break;
                case 0x74: // Signed and enveloped
                    fileTypeTxt += " signed and envelope ";
                    break;
                case 0x75:
                    fileTypeTxt += "  SIQ_FF_PKCS7_DigestedData";
                    break;
                case 0x76: // PKCS#7 encrypted data
                    fileTypeTxt += " PKCS#7 encrypted data";
                    break;
                case 0x77:
                    fileTypeTxt += " SIQ_FF_PKCS7_EnvelopedSignedData  ";
                    break;
                case 0x81: // PKCS#12
                    fileTypeTxt += "  SIQ_FF_PKCS12_Data";
                    break;
                case 0x101: // RFC Certificate
                    fileTypeTxt += "  SIQ_FF_RFC_Certificate ";
                    break;
                case 0x105: // CV Certificate
                    fileTypeTxt += "  SIQ_FF_CV_CERTIFICATE";
                    break;
                case 0x1001:
                    Logger2.logDebug("ASCII data: SIQ_FF_TXT ");
                    fileTypeTxt += "  SIQ_FF_TXT";
                    // Drops any flag bits so text files leave exactly 0x1001 in fileType; 0x1006
                    // below does the same.
                    fileType = 0x1001;
                    break;
                case 0x1002:
                    fileTypeTxt += "  SIQ_FF_ZIP";
                    break;
                case 0x1003:
                    fileTypeTxt += "  SIQ_FF_TIFF";
                    break;
                case 0x1004:
                    fileTypeTxt += " PDF document";
                    break;
                case 0x1005:
                    fileTypeTxt += "  SIQ_FF_XML";
                    break;
                case 0x1006:
                    Logger2.logDebug("text-data: SIQ_FF_UTF8 ");
                    fileTypeTxt += "  SIQ_FF_UTF8";
                    fileType = 0x1006;
                    break;
                case 0x400000:
                    fileTypeTxt += " with detached Signatur";
                    break;
                case 0x100000:
                    fileTypeTxt += " WithEmbeddedTimestamp";
                    break;
                default:
                    fileTypeTxt += " format is unknown";
                    break;
            }
            
            if (Logger2.isDebugEnabled())
                Logger2.logDebug(fileTypeTxt);
 
        } else {

        	Logger2.logError("Error in GetData by SIQJOB_JOB_IDENTIFYFILE " + Integer.toHexString(result));
            int r1 = kb.CloseJob(job, 0);
            Logger2.logDebug("CloseJob() by SIQJOB_JOB_IDENTIFYFILE " + " return code= "  + Integer.toHexString(r1));
            return result;
            
        }

        // Here result is still the successful GetData code, so success returns 0x21000001 and the
        // type must be read from getFileType.
        return result;
    }


    /**
     * Returns 0 on a fresh instance, otherwise the type from the last call whose GetData and
     * conversion succeeded.
     */
    public int getFileType() {
        return fileType;
    }
    
    public int getSignatureType() {
        return signatureType;
    }

}
