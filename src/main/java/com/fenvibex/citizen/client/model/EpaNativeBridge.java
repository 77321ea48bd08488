package com.fenvibex.citizen.client.model;

import com.fenvibex.gui.jni.data.CsiqSecString;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.log.Logger2;

/**
 * Lazily created singleton. It builds request strings with NativeCommandBuilder and sends them
 * through OLSC_NativeData.
 */
public class EpaNativeBridge 
{
    private static EpaNativeBridge instance = null;
    
    private EpaNativeBridge() 
    {
        // do nothing
    }

    public static EpaNativeBridge getInstance()
    {
        if (null == instance)
        {
            instance = new EpaNativeBridge();
        }
        return instance;
    }
    

    /**
     * Returns the native response, or null when UnsatisfiedLinkError is raised. That error is
     * caught and logged, and any other throwable reaches the caller.
     */
    public String requestCan(final CsiqSecString mb, final String session)
    {
        Logger2.logDebug("Check CAN ...");
        String responseString = null;

        final String sessionString = session;
        
        final NativeCommandBuilder notifier = NativeCommandBuilder.getInstance();

        final String request = notifier.canStatus(sessionString, null);
        Logger2.logDebug(" Request to send ePA-CAN \""+request+"\" ");

        // The call does not return until OLSC_NativeData yields the response, and mb is passed
        // along with the request.
        try 
        {
        // send raw request, and wait for response
        responseString = OLSC_NativeData.getInstance().doCommit(request, mb);
        Logger2.logDebug("Security CAN-entry status: response \""+responseString+"\" ");
        }
        catch (UnsatisfiedLinkError e)
        {
            Logger2.logException(e.toString(), e);
        }
        
        return responseString;
    }
    
    /**
     * Notify Security module about abort action during CAN retrieval.
     * @param sessionId
     */
    public void sendDismissCancel(final String sessionId){
        // Unlike requestCan, the dismiss methods catch no UnsatisfiedLinkError, so it reaches the
        // caller. They also read no response.
        Logger2.logDebug("send DISMISS-Cancel");
        
        final NativeCommandBuilder notifier = NativeCommandBuilder.getInstance();
        
        final String sessionString = sessionId;
        
        final String request = notifier.dismissCancel(sessionString);
        
        OLSC_NativeData.getInstance().doCommit(request);
    }
    
    /**
     * Notify Security module about error action during CAN retrieval.
     * @param sessionId
     */
    public void sendDismissError(final String sessionId){
        Logger2.logDebug("send DISMISS-Error");
        final NativeCommandBuilder notifier = NativeCommandBuilder.getInstance();
        
        final String sessionString = sessionId;
        
        final String request = notifier.dismissError(sessionString);
        
        OLSC_NativeData.getInstance().doCommit(request);
    }
    
    /**
     * Notify Security module about successful ending action during CAN retrieval.
     * @param sessionId
     */
    public void sendDismissOk(final String sessionId){
        Logger2.logDebug("send DISMISS-OK");
        final NativeCommandBuilder notifier = NativeCommandBuilder.getInstance();
        
        final String sessionString = sessionId;
        
        final String request = notifier.dismissOk(sessionString);
       
        OLSC_NativeData.getInstance().doCommit(request);
    }
    
}
