/*
 * Keeps a fixed pool of 100 native-data objects and sends UTF-8 request strings through the native
 * OLSC_Commit call, returning the decoded reply. Callers take a free object from getInstance,
 * which builds the pool lazily on its first call and marks the chosen slot busy. sendRequest then
 * commits one message and clears that slot's busy flag when it finishes, after which getInstance
 * may hand the same object to another caller. getInstance and the release step both lock on the
 * class object, so handing out a slot and releasing one cannot interleave. After a successful
 * commit, a request carrying a DISMISS or USER_ABORT command also unregisters its session from the
 * DialogRegistry.
 */
package com.fenvibex.gui.jni.data;

import static com.fenvibex.log.Logger.logDebug;
import static com.fenvibex.log.Logger.logDebugValue;
import static com.fenvibex.log.Logger.logErrorHex;
import static com.fenvibex.log.Logger.logException;
import static com.fenvibex.log.Logger.logTrace;
import static com.fenvibex.log.Logger.logTraceValue;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.converters.CsiqVariant;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public final class OLSC_NativeData
{

    /**
     * OLSC_Commit
     * 
     * @param content
     * @param response
     * @param sec_mem_flag
     * @return 553648129 on success
     */
    private native int OLSC_Commit( byte content[],
                                    CsiqVariant response,
                                    MaskedBuffer sec_mem_flag );
    
    private native ByteBuffer OLSC_GetByteBuffer( String path );

    private OLSC_NativeData()
    {
        ClassLoaderProxy.setupCL();
    }
    
    /**
     * Position of this object in the static pool; sendRequest uses it to clear the matching busy
     * flag, so it must equal the slot index assigned in initInstances.
     */
    private int    instanceIndex = 0; 
    
    protected void setInstanceIndex( int index )
    { instanceIndex = index; }
    
    /**
     * Slot table shared by all callers; it stays null until the first getInstance call builds it,
     * and it is read or changed only in code locked on the class.
     */
    private static InstanceSlot [] instances;
    
    // returns 553648129 on success, -520028166 if an allocation failed
    private static final int initInstances()
    {
        int         iResult = 553648129;
        
        logDebug( "i_initialize: processing..." );
        
        logDebugValue( "initializing... using DEF_NUMBER_OF_INSTANCES", 100 );
        
        // The pool size is fixed at 100 and nothing grows it, so once all 100 slots are busy,
        // getInstance returns null until a sendRequest call releases one.
        instances = new InstanceSlot[100];
        if( null != instances )
        {
            for( int i= 0; i< instances.length; i++ )
            {
                logDebugValue( "creating an instance at index", i );
                instances[i] = new InstanceSlot();
                if( null == instances[i] )
                {
                    iResult = -520028166;
                    break;
                }
                // Each slot owns one native-data object whose instanceIndex equals the slot's
                // position, which ties a later release in sendRequest back to the right slot.
                instances[i].index = i;
                instances[i].busy = false;
                instances[i].nativeData = new OLSC_NativeData();
                if( null == instances[i].nativeData )
                {
                    iResult = -520028166;
                    break;
                }
                instances[i].nativeData.setInstanceIndex( i );
            }
        }
        else iResult = -520028166;
        
        return iResult;
    }
    
    public static final synchronized OLSC_NativeData 
                                                getInstance()
    {
        int             iResult;
        OLSC_NativeData nativeData = null;
    
        logTrace( "getInstance: processing..." );
        
        // The lazy build runs under this method's class lock, so two concurrent first callers
        // cannot create two tables.
        if( null == instances )
        {
            logDebug( "------------ DOING INITIALIZING!!! -------------" );
            iResult = initInstances();
            // If the build fails, the caller gets null and must check for it before using the
            // result.
            if( 553648129 != iResult )
            {
                logErrorHex( "i_initialize failed", iResult );
                return nativeData;
            }            
        }
        
        // A linear scan for the first free slot; if no slot is free the loop ends and null is
        // returned.
        for( int i= 0; i< instances.length; i++ )
        {
            logDebugValue( "checking instance at index", i );
            if( false == instances[i].busy )
            {
                logDebug( "SETTING BUSY TO TRUE!!!!!!! AND RETURNING AN INSTANCE!!!!" );
                instances[i].busy = true;
                nativeData = instances[i].nativeData;
                
                break;
            }
        }
                
        return nativeData;
    }
     
    public   String sendRequest(  String message )
    {
        // Supplies a freshly constructed MaskedBuffer as the third native argument.
        return sendRequest( message,  new MaskedBuffer());
    }

    public String sendRequest(  String message,  MaskedBuffer secMem )
    {
        ClassLoader cl = this.getClass().getClassLoader();
        logTraceValue("OLSC_NativeData: Current Class Loader is: ", cl.getClass().getName());
        
        ClassLoaderProxy.setupCL();
        
        cl = this.getClass().getClassLoader();
        logTraceValue("OLSC_NativeData: Current Class Loader is: ", cl.getClass().getName());
        
        logDebug( "current message length: "+ message.length() );
        
        String response = null;
        byte arg [] = null;
        try
        {
            // If encoding fails, arg stays null, which skips the commit below but still releases
            // the pool slot at the end.
            arg = message.getBytes( "UTF-8");
        }
        catch ( UnsupportedEncodingException uee )
        {
            logException( uee.toString(), uee );
            uee.printStackTrace();
        }
        
        // nothing is committed if the message could not be encoded
        if( null != arg )
        {
            logDebug( "doCommit: 2" );
            CsiqVariant commitResult = new CsiqVariant();
            // Starts at a non-success value so that an exception thrown by the native call is
            // reported as a failed commit instead of being read as success.
            int i_iResult = -1073741824;
            try
            {                
                logDebug( "doCommit: 3, going to send commit..." );
                i_iResult = OLSC_Commit( arg, commitResult, secMem );
                logDebug( "doCommit: i_iResult = "+ Integer.toHexString( i_iResult ) );
            }
            catch( Exception p )
            {
                logException( p.toString(), p );
            }
            
            logDebug( "doCommit: 4" );
            
            if( 553648129 != i_iResult )
            {
                logErrorHex( "native method OLSC_Commit failed", i_iResult );
            }
            else
            {
                if( null == commitResult )
                {
                    logDebug( "invalid reference of the response" );
                }
                else
                {
                    try
                    {
                        logDebug( "doCommit: 6" );
                        // The reply bytes come from the variant that the native call filled in,
                        // and they are decoded as UTF-8 to match how the request was encoded.
                        response = new String( commitResult.byteData,"UTF-8" );
                        logDebug( "doCommit: 7, return's value length="+ response.length() );
                    }
                    catch ( UnsupportedEncodingException uee )
                    {
                        response = null;
                        logException( uee.toString(), uee );
                    }
                    
                    if( null != response )
                    {
                        logDebug( "doCommit: going to check for dismiss-command ..." );
                        try
                        {
                            // Runs on the original request, not the reply, and only after a reply
                            // was decoded. A runtime failure here is logged and the decoded reply
                            // is still returned.
                            checkDismissCommand( message );
                        }
                        catch( RuntimeException re )
                        {
                            logException( re.toString(), re );
                        }
                    }
                }
            }
        }
        // The release takes the same class lock as getInstance, so a slot cannot be freed while
        // another thread is scanning for one.
        synchronized( OLSC_NativeData.class )
        {
            logDebug( "SETTING BUSY TO FALSE !!!!!" );
            instances[instanceIndex].busy = false;
        }
        logTrace( "complete ..." );
      
        return response;
    }
    
    /**
     * This is a function, try to find 'dismiss' or 'user_abort' in 
     * request's string and extract from it session id. Then
     * unregister the found session id at the DialogRegistry.
     * @param  i_request string representation of request  
     */
    private synchronized void checkDismissCommand( final String i_request )
    {
        logDebug( "processing... " );
        
        if( null != i_request )
        {
            final String sessionStr = "session";
            final int sessionStrLen = sessionStr.length();
            
            // Both contains checks are case-sensitive, so a lower-case dismiss does not trigger
            // unregistering.
            if( i_request.contains( "DISMISS" ) || i_request.contains( "USER_ABORT" ) )
            {
                int iDismFound = i_request.indexOf( sessionStr );
                if( -1 != iDismFound )
                {
                    int iEndFound = i_request.indexOf( ">", iDismFound );
                    if( -1 != iEndFound )
                    {
                        // Skips the seven letters of "session" plus two more characters and stops
                        // one character before the first '>' after it. For a request containing
                        // session="abc"> this yields abc, the text between the quotes. The first
                        // occurrence of "session" anywhere in the request is used.
                        String sessionId = i_request
                                                .substring( iDismFound + ( sessionStrLen + 2 ), 
                                                              iEndFound - 1 );
                        logDebug( "OLSC_NativeData: from  dismiss( or user_abort ) command an extracted session ID=" +sessionId );
                        final DialogRegistry dr = DialogRegistry.getInstance();
                        if( null != dr && null != sessionId )
                        {
                            dr.unregister( sessionId );
                        }
                    }
                }
            }
            else
            {
                logDebug( "no dismiss command ... " );
            }
        }
    }
    
    public ByteBuffer getByteBuffer( String path )
    {
        // Passes the path straight to the native call; no pool slot is taken or released here.
        return OLSC_GetByteBuffer( path );   
    }
        
} // class OLSC_NativeData
