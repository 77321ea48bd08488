/*
 * Identifies the format of an in-memory byte array by running one kernel job through KernelBridge
 * in the order SetJob, SetData, DoJob, GetData, CloseJob. Any step that does not return 0x21000001
 * closes the job and yields 0xC0000000. On success the low 16 bits of the value pick a format, and
 * for signed data the flag bits above them set signatureType, which getSignatureType exposes
 * afterwards.
 */
package com.fenvibex.semk.fileformat;

import com.fenvibex.kernel.KernelBridge;
import com.fenvibex.log.Logger2;
import com.fenvibex.sdk.OLSC_Variant;

/**
 * Class with methods for file identification.
 * 
 * 
 */
public class DataFormatDetector {

	/**
	 * Written only in the 0x72 branch and never reset, so it stays 0 until a signed-data result is
	 * seen and otherwise keeps the value from an earlier call on the same instance.
	 */
	private int signatureType = 0;

	 /**
	 * Receives  the integer associated with the sensed data.
	 * @param uploadedData the file that is to be identified.
	 * @return the detected data format, or 0xC0000000 on failure.
	 */
	public  int detectDataType(byte[] uploadedData) {
		// Same value the early exits return; replaced only after GetData succeeds.
		int fileType = 0xC0000000;
		int result = 0;
		KernelBridge kb = null ;
		try{
		   // A NoClassDefFoundError here means the bridge class could not be loaded at runtime, so
		   // the method returns the failure value instead of throwing.
		   kb = new KernelBridge();
		}catch(NoClassDefFoundError ncdfe){
		    if(Logger2.isDebugEnabled())
			 Logger2.logException(ncdfe.toString(), ncdfe);
		    return 0xC0000000;
		}
		OLSC_Variant job = new OLSC_Variant();

		// 0x1201: identify data job, 0x21000001: function call OK
		result = kb.SetJob(0x1201, 0, job);
				
		if (0x21000001 != result) {

			Logger2.logError("Error in SetJob by SIQJOB_JOB_IDENTIFYDATA "
					+ Integer.toHexString(result));

			// Each failure path closes the job before returning; the CloseJob code is only logged.
			int r1 = kb.CloseJob(job, 0);
			Logger2.logError("CloseJob()  return code= " + Integer.toHexString(r1));
			return 0xC0000000;
		}
		
		result = kb.SetData(job, 0x800010C0, uploadedData, 0);
		
		if (0x21000001 != result) {

			Logger2.logError("Error in SetData by SIQJOB_JOB_IDENTIFYDATA "
					+ Integer.toHexString(result));

			int r1 = kb.CloseJob(job, 0);
			Logger2.logError("CloseJob()  return code= " + Integer.toHexString(r1));
			return 0xC0000000;
		}
		
		if (Logger2.isDebugEnabled()) {
		    Logger2.logDebug("going to DoJob ...");
		}
		
		result = kb.DoJob(job, 0);

		if (0x21000001 != result) {

			Logger2.logError("Error in DoJob by SIQJOB_JOB_IDENTIFYDATA "
					+ Integer.toHexString(result));

			int r1 = kb.CloseJob(job, 0);
			Logger2.logError("CloseJob()  return code= " + Integer.toHexString(r1));
			return 0xC0000000;
		}
		
		if (Logger2.isDebugEnabled())
		    Logger2.logDebug("DoJob return code: " + Integer.toHexString(result));
		
		OLSC_Variant value = new OLSC_Variant();
		// The identified type arrives in value.longValue, and the result code decides between the
		// decoding branch and the failure branch below.
		result = kb.GetData(job, 0x80001071, 0, value);
		

		if (0x21000001 == result) {

			long dataType = value.longValue;

			if (Logger2.isDebugEnabled()){
				Logger2.logDebug(" data type  " + dataType);
				Logger2.logDebug(" data type to hex " + Long.toHexString(dataType));
				}

			try {
				// The long goes through its decimal string into an int, so a value outside the int
				// range makes parseInt throw; the job is closed first and the exception is
				// rethrown. For example 4194418 (0x400072) converts unchanged.
				fileType = Integer.parseInt(Long.toString(dataType, 10), 10);
			} catch (NumberFormatException nfe) {
				int r1 = kb.CloseJob(job, 0);
				Logger2.logError("CloseJob()  return code= " + Integer.toHexString(r1));
				throw nfe;
			}

			if (Logger2.isDebugEnabled())
				Logger2.logDebug(" data type (int) " + fileType);
			

			String dataTypeTxt = " Input-Data - ";
			
			// the low 16 bits hold the format, the high bits hold flags
			int format = fileType & 0x0000FFFF;
            
			Logger2.logDebug(" data type:  "+ Integer.toHexString(format) );
			
			// The switch only builds debug text, except for 0x72, which also rewrites fileType and
			// signatureType.
			switch (format) {
				case 0:
					dataTypeTxt += "  SIQ_FF_Undefined";
					break;
				case 1:
					dataTypeTxt += "  SIQ_FF_File";
					break;
				case 0x71: // PKCS#7
					dataTypeTxt += " SIQ_FF_PKCS7_Data ";
					break;
				case 0x72: // SIGNED DATA 
					Logger2.logDebug(" case: SIQ_FF_PKCS7_SignedData ");
					// 0x400000 is tested before the timestamp flags, and with none set the data
					// counts as detached. For example 0x400072 gives signatureType 0x400000 and a
					// returned fileType of 0x72.
					if ((fileType & 0x400000) == 0x400000){
						dataTypeTxt += " WithEmbeddedData";
						signatureType = 0x400000;
						if (Logger2.isDebugEnabled())
							Logger2.logDebug(" data type - with embedded data --> attached signature (p7m ), signature type="+signatureType);
						fileType = 0x72;
					}else if((fileType & 0x100000) == 0x100000 || 
							(fileType & 0x20000000) == 0x20000000){
						dataTypeTxt += " WithEmbeddedTimestamp";
					    signatureType = 0x100000;
						if (Logger2.isDebugEnabled())
							Logger2.logDebug(" With Embedded Timestamp ");					
						// The timestamp case returns 0x100000 instead of the format, so callers
						// see it as a type of its own.
						fileType = 0x100000;
					}else{
						dataTypeTxt += " WithDetachedSignature";
						signatureType = 0x40000000;
						if (Logger2.isDebugEnabled())
							Logger2.logDebug(" data type with detached signature ( p7s ),signature type="+signatureType);
						fileType = 0x72;
					} 
					
					break;
				case 0x73: // enveloped data - kind PKCS#7
					dataTypeTxt += "  SIQ_FF_PKCS7_EnvelopedData ";
					break;
				case 0x74: // Signed and enveloped
					dataTypeTxt += " signed and envelope ";
					break;
				case 0x75:
					dataTypeTxt += "  SIQ_FF_PKCS7_DigestedData";
					break;
				case 0x76: // PKCS#7 encrypted data
					dataTypeTxt += " PKCS#7 encrypted data";
					break;
				case 0x77:
					dataTypeTxt += " SIQ_FF_PKCS7_EnvelopedSignedData  ";
					break;
				case 0x81: // PKCS#12
					dataTypeTxt += "  SIQ_FF_PKCS12_Data";
					break;
				case 0x101: // RFC Certificate
					dataTypeTxt += "  SIQ_FF_RFC_Certificate ";
					break;
				case 0x105: // CV Certificate
					dataTypeTxt += "  SIQ_FF_CV_CERTIFICATE";
					break;
				case 0x1001:
					dataTypeTxt += "  SIQ_FF_TXT";
					break;
				case 0x1002:
					dataTypeTxt += "  SIQ_FF_ZIP";
					break;
				case 0x1003:
					dataTypeTxt += "  SIQ_FF_TIFF";
					break;
				case 0x1004:
					dataTypeTxt += " PDF document";
					break;
				case 0x1005:
					dataTypeTxt += "  SIQ_FF_XML";
					break;
				case 0x400000:
					dataTypeTxt += " with detached Signatur";
					break;
				case 0x100000:
					dataTypeTxt += " WithEmbeddedTimestamp";
					break;
				default:
					dataTypeTxt += " format is unknown";
					break;
			}
			if (Logger2.isDebugEnabled()) {
				Logger2.logDebug(dataTypeTxt);
			}
			// The CloseJob code on success is only logged and does not affect the returned
			// fileType.
			result = kb.CloseJob(job, 0);
			Logger2.logDebug("CloseJob()  return code= " + Integer.toHexString(result));
					 
		}else{
		    if (Logger2.isDebugEnabled()) {
			Logger2.logError("Error in GetData by SIQJOB_JOB_IDENTIFYDATA "
					+ Integer.toHexString(result));
		    }
			result = kb.CloseJob(job, 0);
			Logger2.logDebug("CloseJob()  return code= " + Integer.toHexString(result));
			return 0xC0000000;
		}
		
		return fileType;
		
	}

	/**
	 * Reflects the last signed-data result of detectDataType on this instance, or 0 if none was
	 * seen.
	 */
	public int getSignatureType() {
		return signatureType;
	}	

}
