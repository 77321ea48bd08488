package com.fenvibex.ecard.paos.server.repository;

import com.fenvibex.ecard.paos.io.MessageIdGenerator;
import com.fenvibex.ecard.paos.server.ClientThread;
import com.fenvibex.log.AppLogger;

import java.net.Socket;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The connections of the PAOS server: one ClientThread per accepted socket, under a new id that
 * also serves as the PAOS message id of that connection, with the time it was accepted (read by
 * ConnectionTimeoutThread).
 */
public class ConnectionRepository {
    public static AppLogger log = AppLogger.getLogger(ConnectionRepository.class);

    private static ConnectionRepository instance = null;

    private HashMap<String, Thread> threads = new HashMap<String, Thread>();
    private HashMap<String, Long> timestamps = new HashMap<String, Long>();
    private ThreadGroup threadGroup = new ThreadGroup("PAOS Connections");

    private ConnectionRepository() {
    }

    public static synchronized ConnectionRepository getInstance() {
        if (instance == null) {
            instance = new ConnectionRepository();
        }
        return instance;
    }

    /**
     * Starts a ClientThread for the socket. The thread unregisters itself through remove, which
     * waits for this method to return.
     */
    public synchronized String addConnection(Socket socket) {
        String id = MessageIdGenerator.generateId();
        log.debug("adding connection " + id);
        ClientThread thread = new ClientThread(socket, threadGroup, id);
        threads.put(id, thread);
        timestamps.put(id, Long.valueOf(System.currentTimeMillis()));
        return id;
    }

    public synchronized Thread getThread(String id) {
        return threads.get(id);
    }

    public synchronized void remove(String id) {
        threads.remove(id);
        timestamps.remove(id);
    }

    /**
     * A copy, so that the caller may iterate while connections come and go.
     */
    public synchronized HashMap<String, Long> getTimestamps() {
        return new HashMap<String, Long>(timestamps);
    }

    /**
     * Interrupts every connection thread (a waiting one then answers its client negatively) and
     * forgets them all.
     */
    public synchronized void clearAll() {
        Iterator<Thread> it = threads.values().iterator();
        while (it.hasNext()) {
            it.next().interrupt();
        }
        threads.clear();
        timestamps.clear();
    }

    public synchronized void shutdown() {
        log.debug("shutting down");
        clearAll();
    }
}
