/*
 * Singleton reporter that logs throwables and, for the fatal level, also tells the native layer to
 * dismiss the error for the given session. report replaces a null session id with an empty string,
 * then picks handleFatal for "fatal" and handleError for every other level, compared
 * case-insensitively. Native link failures while sending are caught and only logged at info level.
 */
package com.fenvibex.gui.errors;

import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;

public class ErrorHandler2
{
        public static String LEVEL_FATAL = "fatal";
        public static String LEVEL_ERROR = "error";
               
        private static ErrorHandler2 instance = null;
        
        private ErrorHandler2()
        {
        }
        
        public static ErrorHandler2 getInstance()
        {
                if (instance == null)
                {
                    instance = new ErrorHandler2();
                }
                
                return instance;
        }
        
        public synchronized void report(Throwable e, String sessionId, String level)
        {
            if (sessionId == null)
            {
                sessionId = "";
            }
            
            // level must be non-null, since equalsIgnoreCase is called on it; "error" and unknown
            // values both end in handleError.
            if (level.equalsIgnoreCase(LEVEL_FATAL))
            {
                handleFatal(e, sessionId);
            }
            
            else if (level.equalsIgnoreCase(LEVEL_ERROR))
            {
                handleError(e, sessionId);
            }
            else
            {
                handleError(e, sessionId);
            }
        }
        
        private synchronized void handleFatal(Throwable e, String sessionId)
        {
            logException(e);           
            sendToKernel(sessionId);
        }
        
        private synchronized void handleError(Throwable e, String sessionId)
        {
            logException(e);
        }
        
        private void sendToKernel(String errorId)
        {
            // The session id doubles as the error id in the dismiss command, and may be empty.
            String request = NativeCommandBuilder.getInstance().dismissError(errorId);
            
            try
            {
                OLSC_NativeData.getInstance().doCommit(request);
            }
            catch (UnsatisfiedLinkError e)
            {
                if (Log.isEnabled()) Log.info("Could not send dismiss to the kernel");
            }
        }
        
        private void logException(Throwable e)
        {
            // Nothing is written when logging is disabled.
            if (Log.isEnabled()) Log.error("EXCEPTION",e);
        }
}
