package com.fenvibex.ecard.paos.server;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.converters.CsiqVariant;
import com.fenvibex.log.AppLogger;

/**
 * Used to forward a Service Request to the native responder side.
 * That is to say SOAP requests and responses are processed in this class.
 * 
 *
 */
public class CsiqSOAPInvoker
{
	private native static int invokeSoap(String paosMsgId, String request);
	
	/**
	 * Definition of the set of native methods which are responsible to 
	 * build the bridge to the C++/Java bridge (JNI).
	 */
	static {
		ClassLoaderProxy.setupCL();
	};
	
    /**
     * Assigned in the second static block. Static initialisers run in textual order, so it is set
     * before any method runs.
     */
    public static AppLogger log = null;
	
	/**
	 * Static synchronized, so all invokeSoap calls are serialised on the class lock.
	 * invokePaosCall is not.
	 */
	public synchronized static int invokeSoapCall(String paosMsgId, String request){
		return invokeSoap(paosMsgId, request);
	}
	
	static {
		log = AppLogger.getLogger(CsiqSOAPInvoker.class);
	};
	/**
	 * Returns 0 on success, and -1, -2 or -3 for a null id, request or response holder. Returns -4
	 * when anything is thrown.
	 */
	public int invokePaosCall(byte[] paosMsgId, byte[] request, boolean expectResponse, CsiqVariant response){
		
		String paosMsgIdTrimmed = null, requestTrimmed = null;
		PAOSHandler p = null;
		int iRet = 0;
	   
		log.trace("invokePaosCall: processing ...");
        ClassLoaderProxy.setupCL();
        try {
       	
        	// -----------------------------------------------------------------------------
	        // Check the provided message id.
        	if (null == paosMsgId){
        		log.error("invokePaosCall: message id got from jni is NULL!");
        		iRet = -1;
        		return iRet;
        	}
        	else{
        		//----
        		paosMsgIdTrimmed = (new String(paosMsgId)).trim();

        		//----
        		if (log.isDebugEnabled()){
        			log.debug("msg id got from jni: \"" + paosMsgIdTrimmed + "\"");	        		
        		}
        	}
        	
        	// -----------------------------------------------------------------------------
	        // Check the given request variable.
        	if (null == request){
        		log.error("invokePaosCall: request variable got from jni is NULL!");
        		iRet = -2;
        		return iRet;
        	}
        	else{
	        	// Cut off everything in front of "<SOAP-ENV", it is unnecessary.
        		log.debug("invokePaosCall: filtering the http part out ...");
	        	// Bytes are decoded with the platform default charset, as for the message id.
	        	requestTrimmed =  filterHttpPartOut((new String(request).trim()));        		

        		//----
        		if (log.isDebugEnabled()){
        			log.debug("request got from jni: " + requestTrimmed);
        		}
        	}
        	
        	// -----------------------------------------------------------------------------
	        // Check the given response variable.
        	if (null == response){
        		log.error("invokePaosCall: response variable got from jni is NULL");
        		iRet = -3;
        		return iRet;
        	}
	       	
        	// -----------------------------------------------------------------------------
        	// Create the PAOS handler instance
	        log.debug("invokePaosCall: going to call invokePAOS of PAOSHandler");
	        p = new PAOSHandler();
	        if (null == p) {
	        	log.error("invokePaosCall: invalid PAOSHandler reference");
	        	iRet = -5;
	        	return iRet;	              		
	        };	           
	        
        	// -----------------------------------------------------------------------------
	        // Invoke the PAOS call
	        String result = p.invokePAOS(paosMsgIdTrimmed, expectResponse, requestTrimmed);
	        
	        //----
			if (log.isDebugEnabled()){
		        // A null result makes the getBytes call below throw, which the catch turns into
		        // -4. Encoding uses the platform default charset.
		        log.debug("CsiqSOAPInvoker->invokePaosCall(): response: \n" + result);
	        }
	
			//----
	        response.setValue(result.getBytes());
        }
       	catch(Throwable x){
       		// Catching Throwable keeps errors from propagating back to the JNI caller; every one
       		// becomes -4.
       		log.errorWithCause("invokePaosCall: caught exception: ", x);
       		iRet = -4;
       		return iRet;
       	}
       	finally{
       	}
       	log.debug("invokePaosCall: returning!");        
        return iRet;
		
	}; 
	
	/**
	 * Drops everything before the first "<SOAP-ENV". For "POST /x\r\n\r\n<SOAP-ENV:Envelope>", the
	 * result starts at index 11. The input is returned as is when it is null or blank, or when the
	 * marker is absent or already at index 0.
	 */
	private static String filterHttpPartOut(String RawRequest){
		String requestTrimmed = RawRequest;
		if ((    null == RawRequest)
			  	  ||  (0 == RawRequest.trim().length())){
		}
		else {
			int iSoapStart = RawRequest.indexOf("<SOAP-ENV");
			if (iSoapStart > 0)	{
				requestTrimmed = RawRequest.substring(iSoapStart);		
			};
		};
		return requestTrimmed;
	};	
}
