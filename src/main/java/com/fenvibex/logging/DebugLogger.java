/*
 * Thin wrapper over a log4j Logger whose level methods forward a message only when a matching
 * class-wide flag is on. The flags are static, so every instance returned from getLogger shares
 * them, and each starts false. The methods synchronize on the instance; isDebugEnabled lets
 * callers check the debug flag before building an expensive message.
 */
package com.fenvibex.logging;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class DebugLogger 
{
      private static boolean traceEnabled = false;
      private static boolean debugEnabled = false;
      private static boolean infoEnabled = false;
      private static boolean fatalEnabled = false;
      private static boolean errorEnabled = false;
      	
          public static final Level ALL_LEVEL = Level.ALL;
          private Logger logger = null;
          
          
          /**
           * Utility class for Logging
           */
          protected DebugLogger(){
          }
          
          /**
           * Constructor
           */
          private DebugLogger(Class clazz, Level level) {}
          
          /**
           * @param clazz
           * @return DebugLogger
           */
          public static DebugLogger getLogger(Class clazz) 
          {
            // Each call returns a new instance, so callers do not share one object or its lock.
            return new DebugLogger(clazz, null);		   
          }      
          
          /**
           * @return boolean
           */
          public boolean isDebugEnabled()
          {
            return debugEnabled;
          }      
      
          /**
           * @param message
           */
          public final synchronized void error(String message) 
          {
            if(errorEnabled)
            {
            	this.logger.error(message);          	            	
            }          	
          }
      
          /**
           * @param message
           */
          public final synchronized void trace(String message) 
          {
            if(traceEnabled)
            {
            	this.logger.trace(message);          	            	
            }          	
          }
      
          /**
           * @param message
           */
          public final synchronized void debug(String message) 
          {
            if(debugEnabled)
            {
            	this.logger.debug(message);          	            	
            }          	
          }
          
          /**
           * @param label
           * @param text
           */
          public final synchronized void debugWithLabel(String label, String text) 
          {
            if(debugEnabled)
            {
            	// Joins the parts as "label: text", so ("id", "42") gives "id: 42", then debug
            	// rechecks the flag; the monitor is reentrant, so calling the synchronized debug
            	// while holding it does not block.
            	this.debug(label + ": " + text);          	            	
            }          	
          }
        
          /**
           * @param message
           * @param cause
           */
          public final synchronized void errorWithCause(String message,Throwable cause) 
          {
            if(errorEnabled)
            {
            	// Passes the cause along so log4j records its stack trace with the message.
            	this.logger.error(message,cause);  
            }          	
          }
       }
