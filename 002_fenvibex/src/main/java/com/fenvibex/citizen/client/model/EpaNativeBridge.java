package com.fenvibex.citizen.client.model;

import com.fenvibex.gui.jni.data.MaskedBuffer;
import com.fenvibex.gui.jni.data.NativeRequestBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.log.Logger2;

/**
 * Lazily created singleton. It builds request strings with NativeRequestBuilder and sends them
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
    public String requestCan(final MaskedBuffer mb, final String session)
    {
        Logger2.logDebug("Check CAN ...");
        String responseString = null;

        final String sessionString = session;
        
        final NativeRequestBuilder notifier = NativeRequestBuilder.getInstance();

        final String request = notifier.buildCanRequest(sessionString, null);
        Logger2.logDebug(" Request to send ePA-CAN \""+request+"\" ");

        // The call does not return until OLSC_NativeData yields the response, and mb is passed
        // along with the request.
        try 
        {
        // send raw request, and wait for response
        responseString = OLSC_NativeData.getInstance().sendRequest(request, mb);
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
        
        final NativeRequestBuilder notifier = NativeRequestBuilder.getInstance();
        
        final String sessionString = sessionId;
        
        final String request = notifier.buildDismissCancel(sessionString);
        
        OLSC_NativeData.getInstance().sendRequest(request);
    }
    
    /**
     * Notify Security module about error action during CAN retrieval.
     * @param sessionId
     */
    public void sendDismissError(final String sessionId){
        Logger2.logDebug("send DISMISS-Error");
        final NativeRequestBuilder notifier = NativeRequestBuilder.getInstance();
        
        final String sessionString = sessionId;
        
        final String request = notifier.buildDismissError(sessionString);
        
        OLSC_NativeData.getInstance().sendRequest(request);
    }
    
    /**
     * Notify Security module about successful ending action during CAN retrieval.
     * @param sessionId
     */
    public void sendDismissOk(final String sessionId){
        Logger2.logDebug("send DISMISS-OK");
        final NativeRequestBuilder notifier = NativeRequestBuilder.getInstance();
        
        final String sessionString = sessionId;
        
        final String request = notifier.buildDismissOk(sessionString);
       
        OLSC_NativeData.getInstance().sendRequest(request);
    }
    
}
