package com.fenvibex.ecard.paos.server.repository;

import java.util.HashMap;

/**
 * Maps connection and WS-Addressing message ids to the MessageID of the SOAP request that started
 * an exchange, so that the final SOAP response can relate to it.
 */
public class MessageIdRepository {

    private static MessageIdRepository instance = null;

    private HashMap<String, String> ids = new HashMap<String, String>();

    private MessageIdRepository() {
    }

    public static synchronized MessageIdRepository getInstance() {
        if (instance == null) {
            instance = new MessageIdRepository();
        }
        return instance;
    }

    public synchronized void put(String id, String originalId) {
        ids.put(id, originalId);
    }

    public synchronized String get(String id) {
        return ids.get(id);
    }

    /**
     * Like get, but ends the mapping: the exchange is answered.
     */
    public synchronized String lookup(String id) {
        return ids.remove(id);
    }
}
