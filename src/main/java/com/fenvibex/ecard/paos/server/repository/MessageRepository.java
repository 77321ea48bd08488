package com.fenvibex.ecard.paos.server.repository;

import com.fenvibex.ecard.paos.schemata.PAOSMessage;

import java.util.HashMap;

/**
 * The last PAOS message stored under a connection or message id: what a connection thread writes
 * back to its client, and what the eCard API reads of the client's answer.
 */
public class MessageRepository {

    private static MessageRepository instance = null;

    private HashMap<String, PAOSMessage> messages = new HashMap<String, PAOSMessage>();

    private MessageRepository() {
    }

    public static synchronized MessageRepository getInstance() {
        if (instance == null) {
            instance = new MessageRepository();
        }
        return instance;
    }

    public synchronized void putMessage(String id, PAOSMessage message) {
        messages.put(id, message);
    }

    public synchronized PAOSMessage getMessage(String id) {
        return messages.get(id);
    }
}
