package com.fenvibex.ecard.paos.client;

import com.fenvibex.ecard.paos.schemata.PAOSMessage;
import com.fenvibex.log.AppLogger;

import java.util.HashMap;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;

/**
 * Process-wide registry of connection threads by id. All threads share one HttpClient backed by a
 * multi-threaded connection pool.
 */
public class ConnectionManager {

    public static AppLogger LOG = AppLogger.getLogger(ConnectionManager.class);
    private HashMap<String, ServerConnectionThread> threads;
    private ThreadGroup threadGroup;

    private static ConnectionManager instance = null;
    private MultiThreadedHttpConnectionManager connectionManager = null;
    private HttpClient httpClient = null;


    /**
     *  private constructor
     */
    private ConnectionManager() {
        LOG.trace("ctor");
        this.threads = new HashMap<String, ServerConnectionThread>();
        this.threadGroup = new ThreadGroup("HTTP Connections");

        this.connectionManager = new MultiThreadedHttpConnectionManager();
        this.httpClient = new HttpClient(this.connectionManager);
    }


    /**
     * @return the one and only instance of the singelton
     */
    public static synchronized ConnectionManager getInstance() {
        LOG.trace("processing ...");

        if (ConnectionManager.instance == null) {
            ConnectionManager.instance = new ConnectionManager();
        }

        return instance;
    }


    /**
     * @param id The naming id of the thread to request
     * @return The thread with the given id or null if there is no thread will be found
     */
    public synchronized ServerConnectionThread getThread(String id) {
        LOG.trace("processing ..."); //$NON-NLS-1$

        return this.threads.get(id);
    }

    /**
     * @param id The naming id of the thread to add
     * @param thread The thread object to add
     */
    public synchronized void putThread(String id, ServerConnectionThread thread) {
        this.threads.put(id, thread);
    }

    /**
     * @param id The naming id of the thread to remove from the map
     */
    public synchronized void removeThread(String id) {
        this.threads.remove(id);
    }


    /**
     * The id becomes the thread name and TLS session key. The thread is already running when it is
     * stored. Reusing an id replaces the earlier entry without stopping that thread.
     */
    public synchronized ServerConnectionThread startThread(String id, PAOSMessage messageToSend, boolean parseResponse, byte[] inInitData,
            boolean inDoRsa, boolean isRequest) {
        LOG.trace("processing ..."); //$NON-NLS-1$

        ServerConnectionThread thread = new ServerConnectionThread(this.httpClient, this.threadGroup, id, messageToSend, parseResponse,
                inInitData, inDoRsa, isRequest);

        this.putThread(id, thread);

        return thread;
    }

}
