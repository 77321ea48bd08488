package com.fenvibex.ecard.paos.server;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.log.AppLogger;

/**
 * Used to forward a Service Request to the native responder side.
 * That is to say SOAP requests and responses are processed in this class.
 *
 *
 */
public class CsiqPAOSResponder {
	public static AppLogger log = AppLogger.getLogger(CsiqPAOSResponder.class);

	/**
	 * Definition of the set of native methods which are responsible to
	 * build the bridge to the C++/Java bridge (JNI).
	 */
	static {
		// Runs once at class initialisation, before the native method can be called.
		ClassLoaderProxy.setupCL();
	};
	private native static int nPaosRespondGenerateSOAPRequest(String paosMsgId, String actionName, String sessionId, boolean expectResponse, String responseUrl);

	private static CsiqPAOSResponder m_self = null;

	private CsiqPAOSResponder(){
		super();
	};

	/**
	 * Lazily created singleton. Synchronized so that concurrent first calls share one instance.
	 */
	public static synchronized CsiqPAOSResponder getInstance(){
		if (null == m_self){
			m_self = new CsiqPAOSResponder();
		}
		return m_self;
	};

	/**
	 * Synchronized on the single instance, so native calls through it run one at a time.
	 */
	public synchronized int paosRespondGenerateSOAPRequest(String paosMsgId, String actionName, String sessionId, boolean expectResponse, String responseUrl){

		log.trace("processing ...");
		int iRet = 553648129;
		log.debug("checking the PAOS message id ...");
		// A null or blank message id or action name never reaches native code; both cases return
		// -520028164.
		if (     null == paosMsgId
			  	||  0 == paosMsgId.trim().length() ){
			iRet = -520028164;
			log.errorHex("invalid PaosMsgId", iRet);
		}
		else if (     null == actionName
			  	  ||  0 == actionName.trim().length() ){
			iRet = -520028164;
			log.errorHex("invalid ActionName", iRet);
		}
		else {
			log.debug("going to call [nPaosRespondGenerateSOAPRequest]");
			log.logInfo("calling C++ interface with soap request");
			// A null session id is passed as an empty string. responseUrl is passed unchanged,
			// even if null.
			iRet = nPaosRespondGenerateSOAPRequest(paosMsgId, actionName, (sessionId==null)? "" : sessionId, expectResponse, responseUrl);
			// Any result other than 553648129 is logged as a failure and returned unchanged.
			if (553648129 != iRet){
				log.errorHex("nPaosRespondGenerateSOAPRequest failed: ", iRet);
			};
		};
		log.traceValue("returning", iRet);
		return iRet;
	};

	// end class CsiqPAOSResponder
}
