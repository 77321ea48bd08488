/*
 * Runs one PAOS request-generation call on its own thread. The constructor stores the message id,
 * action name, session id, response URL and response flag, then starts itself, and run() passes
 * them to the CsiqPAOSResponder singleton. Because that method is synchronized, concurrent request
 * threads take turns.
 */
package com.fenvibex.ecard.paos.server;

import com.fenvibex.log.AppLogger;

public class PaosRequestThread extends Thread {
    public  static AppLogger            	    log                 = AppLogger.getLogger(PaosRequestThread.class);

    private String 		messageId;
    private String 		actionName;
    private String 		sessionId;
    private String 		responseUrl;
    private boolean 	expectResponse;
    
	/**
	 * Stores the request parameters and starts the thread.
	 */
	public PaosRequestThread(String paosMsgId, String actName, String sessId, boolean expectResp, String respUrl) {
		super();
		log.debug("ctor");
		
		// All fields are assigned before start(), so run() sees them.
		messageId		= paosMsgId;
		actionName		= actName;
		sessionId		= sessId;
		responseUrl		= respUrl;
		expectResponse	= expectResp;
		
		log.debug("starting myself as thread");
		start();
	}
	
	public void run() {
		try{
			log.debug("run(): action    : " + actionName);
			log.debug("run(): id        : " + messageId );
			log.debug("run(): session id: " + sessionId);
			log.debug("################################");
			log.debug("PAOS msg id: " + messageId);
			log.debug("action name: " + actionName);
			log.debug("################################");
			
			log.debug("run(): invoking PAOS ....");
			
			///////////////////////////////////////////////////////////////////////
			int ret = CsiqPAOSResponder.getInstance().paosRespondGenerateSOAPRequest(messageId, actionName, sessionId, expectResponse, responseUrl);
			///////////////////////////////////////////////////////////////////////
			
    		if (ret != 553648129){
				// Any result other than the responder's success code is only logged; the creator
				// of the thread gets no result back.
				log.debug("run(): paosRespondGenerateSOAPRequest failed !!!");
				
			}
		}
		catch(Exception x){
			// An exception ends the thread after being logged and printed; it is not passed on.
			log.debug("run: caught ex: " + x.toString());
			x.printStackTrace();
		}
		log.debug("run(): returning!");
	}
	
	
}
