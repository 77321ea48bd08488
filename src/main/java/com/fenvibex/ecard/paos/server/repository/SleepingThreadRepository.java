package com.fenvibex.ecard.paos.server.repository;

import com.fenvibex.ecard.paos.server.PaosResponseWaiter;

import java.util.HashMap;

/**
 * The PaosResponseWaiter threads that stand for an eCard API call waiting for the client's PAOS
 * response to the message id they are registered under.
 */
public class SleepingThreadRepository {

    private static SleepingThreadRepository instance = null;

    private HashMap<String, Thread> waiters = new HashMap<String, Thread>();
    private ThreadGroup threadGroup = new ThreadGroup("PAOS Response Waiters");

    private SleepingThreadRepository() {
    }

    public static synchronized SleepingThreadRepository getInstance() {
        if (instance == null) {
            instance = new SleepingThreadRepository();
        }
        return instance;
    }

    /**
     * Starts a waiter for the id; the waiter removes itself once it is notified.
     */
    public synchronized void register(String id) {
        waiters.put(id, new PaosResponseWaiter(id, threadGroup));
    }

    public synchronized Thread getThread(String id) {
        return waiters.get(id);
    }

    public synchronized void removeWaiter(String id) {
        waiters.remove(id);
    }
}
