package com.fenvibex.gui.jni.data;

import java.util.Map;
import java.util.Set;

public final class RequestBuilder
{   
    /**
     * Builds a request using a session id, a command and a parameters map  
     * @param i_command 
     * @param i_session
     * @param i_params
     * @return a request string
     */
    public static final synchronized String buildRequest( final String i_command,
                                            final String i_session,
                                            final Map i_params )
    {
        final StringBuffer request = new StringBuffer();
        
        request.append( RequestEncoder.encodeSession( i_session ) );

        request.append( RequestEncoder.encodeCommand( i_command ) );
        
        request.append( buildParams( i_params ) );
        
        request.append( RequestEncoder.encodeEnd() );
        
        return request.toString();
    } // method buildRequest()
    
    /**
     * This method encode parameters from a map to a request string
     * @param i_parm
     * @return a parameters string
     */
    private static String buildParams( final Map i_parm )
    {
        final StringBuffer params = new StringBuffer();
    
        if( null != i_parm )
        {
            Set<String> parmNames = ( Set<String> )i_parm.keySet();

            for( String key : parmNames )
            {
                String value = ( String )i_parm.get( key );
                params.append( RequestEncoder.encodeParam( key, value ) );
            }
        }
        return params.toString();
    } // method buildParams()
    
}
