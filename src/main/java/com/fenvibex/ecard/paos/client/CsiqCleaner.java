/*
 * Tears down PAOS client state through two static entry points: one clears the whole
 * ConnectionRepository, the other stops the dialog thread that the ConnectionManager holds for a
 * session id. Both are static synchronized on the class, so they never run at the same time. Each
 * turns any Throwable into -520028161 in place of the starting 553648129.
 */
package com.fenvibex.ecard.paos.client;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.ecard.paos.server.repository.ConnectionRepository;
import com.fenvibex.log.AppLogger;

public class CsiqCleaner {

	public static AppLogger log = AppLogger.getLogger(CsiqCleaner.class);

	public synchronized static int cleanup(){

		log.trace("processing ...");

		int nRet = 553648129;

		try{

			log.debug("cleanup(): 1 ");
			ConnectionRepository connRepo = ConnectionRepository.getInstance();

			log.debug("cleanup(): 2 ");
			ClassLoaderProxy.setupCL();

			log.debug("cleanup(): 3 ");
			connRepo.clearAll();

			log.debug("cleanup(): 4 ");

		}catch (Throwable e) {

			log.errorWithCause("caught exception", e);
			nRet = -520028161;
		}

		log.traceValue("returning: ", nRet);
		return nRet;
	}

	public synchronized static int cleanup(String strSessionID){

		log.trace("processing ... ");
		int nRet = 553648129;

		try{

			ClassLoaderProxy.setupCL();

			ConnectionManager connMgr = ConnectionManager.getInstance();

			if (strSessionID != null) {

				Thread thread = connMgr.getThread(strSessionID);
				if ( thread != null){

					// Removed before the interrupt, so a later lookup by this session id misses
					// the thread even if it keeps running.
					connMgr.removeThread(strSessionID);

					// interrupt
					try{

						thread.interrupt();

					}catch (Exception e) {
						log.debug("Got exception: " +e);
					}


					if ( thread.isAlive()){
						String strErr = "Thread still alive!";
						log.debug(strErr);
					}

				}
			}

		}catch (Throwable e) {
			log.errorWithCause("caught exception", e);
			nRet = -520028161;
		}

		log.traceValue("returning: ", nRet);
		return nRet;
	}
}
