package com.fenvibex.signing.flow;

import com.fenvibex.signing.SignatureContext;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.sdk.OLSC_Variant;
import com.fenvibex.semk.KernelInterface;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.certificate.XmlParser;

/**
 * Class gathers the information about the certificate. 
 */
public class CertificateSelector {
	private SignatureContext context = null;
	private LanguageManager texts = null;
	private OLSC_Variant variant = null;
	private KernelInterface kernel = null;
	private SignatureController callback = null;
	private boolean certSelected = false;
	
	public CertificateSelector(SignatureContext context, SignatureController callback) {
		this.context = context;
		this.callback = callback;
		texts = this.context.getTexts();
		variant = new OLSC_Variant();
		kernel = new KernelInterface();
	}
	
	/**
	 * Sets up and runs the job that selects the signing certificate.
	 * 
	 * @return the result code of the job
	 */
	public int selectCertificate() {
		final int kernelInitError = 0xc0000000;
		final int kernelInterfaceNull = 0xc0000000;
		int res = kernelInterfaceNull;
		final int successCode = 553648129;
		// The kernel is null once closeJob or readTokenContainer has run, so a closed selector
		// returns at once.
		if (null == kernel) {
			return res;
		}		
		Log.debug("going to SetJob SIQJOB_JOB_SELECTSIGNINGCERT ");
		res = kernel.SetJob(12289, 0, variant);
		// On failure the job is closed, which also pauses signing, and the failing code is
		// returned.
		if (successCode != res) {	
			Log.error("Error in SetJob SIQJOB_JOB_SELECTSIGNINGCERT " + Integer.toHexString(res));
			closeJob ();
			return res;
		}
		Log.debug("going to DoJob SIQJOB_JOB_SELECTSIGNINGCERT ");
		res = kernel.DoJob(variant, 0);
		if (successCode != res) {
			Log.error("Error in DoJob SIQJOB_JOB_SELECTSIGNINGCERT " + Integer.toHexString(res));
			closeJob ();
			return res;
		}
		// On success the job stays open, and readTokenContainer reads from it and closes it.
		return res;
	}
	
	/**
	 * Closes the certificate selection job and notifies the callback.
	 */
	public int closeJob() {
		int rc = kernel.CloseJob(variant, 0); 
		// Clearing both makes later readTokenContainer calls return at once instead of using a
		// closed job.
		variant = null;
		kernel = null;
		Log.debug("SIQJOB_JOB_SELECTSIGNINGCERT. CloseJob()  return code= "
				+ Integer.toHexString(rc));
		// Every close through this method pauses signing, whether or not the job succeeded.
		callback.pauseSigning();
		return rc;
	}
	
	/**
	 * Reads the token container id of the selection job, closes the job
	 * and selects the token.
	 * 
	 * @return the result code of reading the data
	 */
	public int readTokenContainer() {
		final int kernelInitError = 0xc0000000;
		final int kernelInterfaceNull = 0xc0000000;
		int res = kernelInterfaceNull;
		final int successCode = 553648129;
		// The variant is null after the job was closed, for example after a failed selection. Then
		// nothing is read and the callback is not called.
		if (null == variant) {
			return res;
		}
		String valStr = null;
		OLSC_Variant getVariant = new OLSC_Variant();
		res = kernel.GetData(variant, -2147478768, 0, getVariant);
		if (successCode != res) {	
			Log.error("Error in GetData SIQJOB_NP_TOKEN_CONTAINER " + Integer.toHexString(res));
			closeJob();
			return res;
		}
		
		// The bytes are decoded with the platform default charset.
		valStr = new String((byte[])getVariant.byteData);
		if (Log.isDebugEnabled()) {
			Log.debug("( byte[])TOKEN_CONTAINER. ID=" + valStr);
		}
		/**
		 * close current job 
		 */
		int rc = kernel.CloseJob(variant, 0); 
		// The job was closed directly above rather than through closeJob, so pauseSigning is not
		// called on this path.
		Log.debug("SIQJOB_JOB_SELECTSIGNINGCERT. CloseJob()  return code= "
				+ Integer.toHexString(rc));
		variant = null;
		kernel = null;
		
		if (null != valStr) {
			setCertSelected(true);
			selectToken (valStr);
		}
		if (Log.isDebugEnabled()) {
			Log.debug("Defining of th certificate data was completed, return code = " +
						Integer.toHexString(res));
		}
		// Reports the outcome of selectToken and readCertificate, which reset the flag on each
		// failure.
		callback.onCertificateDefined(isCertSelected());		
		return res;
	}
	
	private void setCertSelected(boolean certSelected) {
		this.certSelected = certSelected;
	}
	
	private boolean isCertSelected() {
		return certSelected;
	}
	
	/**
	 * Sends the selected token id and reads the returned certificate data.
	 *
	 * @param tokenId
	 */
	public void selectToken(String tokenId) {
		String signerId = context.getSignerId();
		if (Log.isDebugEnabled()) {
			Log.debug("Param NP_TOKEN_ID >" + tokenId + "<");
		}
		if (null != tokenId) {
			String request = NativeCommandBuilder.getInstance().setSigningCertificate(signerId, tokenId);
			if (Log.isDebugEnabled()) {
				Log.debug(" request to select signing certificate <" + request + ">");
			}
		   	try {
		   		 if (Log.isDebugEnabled()) {
					   Log.debug(" going to doCommit() ...");
				 }
		   		 String stringResponse = OLSC_NativeData.getInstance().doCommit(request);
           		 if (null != stringResponse) {
    				// Only a trimmed "<FAILED/>" counts as refusal. Any other text is parsed as
    				// certificate data.
    				if (stringResponse.trim().equalsIgnoreCase("<FAILED/>")) {
    					setCertSelected(false);
    					Log.error("send selected token ID failed");
    				}  else {
    					readCertificate(stringResponse);
    				}
           		 } else {
           			setCertSelected(false);
      				Log.error("certificate data - NULL!");
      			}
		   	} catch (UnsatisfiedLinkError e) {
		   		setCertSelected(false);
      			Log.error(e.toString(), e);
		 	}
		}
	}
	
	/**
	 * reads the data about the selected certificate which are returned by JNI response
	 * @param stringResponse
	 */
	private void readCertificate(String stringResponse) {
		// Starts false, so only a parsed certificate with a non-null subject marks the selection.
		setCertSelected(false);
		Certificate2 cert = null;
		if (null != stringResponse) {
			if (Log.isDebugEnabled()) {
				Log.debug("jxmlWizard_SigningCert.xml", stringResponse);
			}
			XmlParser parser = new XmlParser ((int)7);
			parser.parse (stringResponse);
			cert = (Certificate2)parser.getCertificate();
			if (null != cert) {
				String signerName = cert.getSubject();
				// The signer name is stored even when the subject is null.
				context.setSignerName(signerName);
				if (null != signerName) {
					setCertSelected(true);
				}
				if (Log.isDebugEnabled()) {
					Log.debug("end of reading of the certificate data ");
					Log.debug("store  certificate's data; issuer >" + cert.getIssuer()  + "<");
					Log.debug("                          subject >" + signerName + "<");
				}
			} else {
				Log.error("Certificate details is NULL!");
			}
		}
	}
	
	
	/**
	 * Waits in a separate thread for the given thread to end
	 * and then reads the token container.
	 * 
	 * @param t
	 */
	public void waitForThread(Thread t) {
		Thread th = new CertWaitThread (this, this, t);
		th.start();
	}
	
	/**
	 * Starts the certificate selection in a separate thread and waits for it.
	 */
	public void startSelection() {
		SelectThread t = new SelectThread (this, this);
		// Non-daemon so the JVM does not exit during the native job. The waiter then reads the
		// token container.
		t.setDaemon(false);
		t.start();
		waitForThread (t);
	}
}
