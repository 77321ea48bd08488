package com.fenvibex.citizen.client.model;

import java.util.Map;

/**
 * Receives the status changes forwarded by CsiqEpaConversationModel. extensions is then never
 * null, and the returned int is ignored there.
 */
public interface StatusListener 
{
   /** <p>This method implements the announcement of status notifies.<br>
    *
    * @param sessionId The session id of the conversation. 
    * @param status The newest StatusId
    * @param extensions Optional key/value pairs
    */
    int onStatus(String sessionId, int status, Map<String, String> extensions);
}
