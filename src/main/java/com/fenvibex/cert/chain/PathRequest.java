package com.fenvibex.cert.chain;

import com.fenvibex.gui.jni.data.OLSC_NativeData;

/**
 * Holds a request payload and commits requests to the native layer
 */
public class PathRequest
{
    private String payload = null;
    
    
    protected PathRequest()
    {
    }
    

    /**
     * commitRequest does not send the payload; callers build it into their requests.
     */
    public void setPayload(String xmlRequest) 
    {
        this.payload = xmlRequest;
    }
    
    
    public String getPayload() 
    {
        return this.payload;
    }
    
    
    /**
     * Commits a request to the native layer and returns its response
     */
    public String commitRequest(String request)
    {
        // Sends the request through the shared native instance. The response may be null, and
        // callers check for that.
        return OLSC_NativeData.getInstance().doCommit(request);
    }

}
