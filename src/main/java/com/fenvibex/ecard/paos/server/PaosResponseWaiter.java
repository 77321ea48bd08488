/*
 * Parks a named thread until a PAOS response for its message id arrives. The thread is placed in
 * the given group, named after the id, starts itself and waits on its own monitor.
 */
package com.fenvibex.ecard.paos.server;

import com.fenvibex.ecard.paos.server.repository.SleepingThreadRepository;
import com.fenvibex.log.AppLogger;

public class PaosResponseWaiter extends Thread {
    public  static AppLogger            	    log                 = AppLogger.getLogger(PaosResponseWaiter.class);

	private String messageId;

    public PaosResponseWaiter(final String id, ThreadGroup group) {
        super(group, id);

        messageId 	= id;
        start();

    }

    public void run() {
        try {

    		log.debug("THREAD: waiting for PAOS response trigger on ID " + messageId);     		
           	synchronized (this) {
        		// Woken either by notify on this waiter object or by an interrupt; both paths log
        		// the same message and reach the finally block.
        		wait();
            }
    		log.debug("THREAD: got PAOS response trigger on ID " + messageId);       		            	    	
        } catch (java.lang.InterruptedException e) {
    		log.debug("THREAD: got PAOS response trigger on ID " + messageId);        		
        }
        finally{
        	unregister();
        }
    }
    
    public void unregister(){
    	SleepingThreadRepository cm = SleepingThreadRepository.getInstance();
       	// The entry keyed by the message id is removed while holding the repository's lock.
       	synchronized (cm) {
       		cm.removeWaiter(messageId);
       	}
    }
}
