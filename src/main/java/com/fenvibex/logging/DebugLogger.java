package com.fenvibex.logging;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class DebugLogger 
{
      /**
       * Each level flag is static, so every DebugLogger instance shares it.
       */
      private static boolean traceEnabled = false;
      private static boolean debugEnabled = false;
      private static boolean infoEnabled = false;
      private static boolean fatalEnabled = false;
      private static boolean errorEnabled = false;
      	
          /**
           * Alias of log4j's Level.ALL.
           */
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
            // Each call returns a new instance. The class and level arguments are not stored.
            DebugLogger scl = new DebugLogger(clazz, null);		   
            return scl;		   
          }      
          
          /**
           * @return boolean
           */
          public boolean isDebugEnabled()
          {
            return debugEnabled;
          }      
      
          /**
           * @param arg0
           */
          public final synchronized void error(String arg0) 
          {
            // Output happens only when the error flag is set. Otherwise the message is dropped.
            if(errorEnabled)
            {
            	this.logger.error(arg0);          	            	
            }          	
          }
      
          /**
           * @param arg0
           */
          public final synchronized void trace(String arg0) 
          {
            if(traceEnabled)
            {
            	this.logger.trace(arg0);          	            	
            }          	
          }
      
          /**
           * @param arg0
           */
          public final synchronized void debug(String arg0) 
          {
            if(debugEnabled)
            {
            	this.logger.debug(arg0);          	            	
            }          	
          }
          
          /**
           * @param label
           * @param arg0
           */
          public final synchronized void debugWithLabel(String label, String arg0) 
          {
            if(debugEnabled)
            {
            	// Writes "label: text". For example, label "init" and text "ok" give "init: ok".
            	// The debug flag is checked again inside debug.
            	this.debug(label + ": " + arg0);          	            	
            }          	
          }
        
          /**
           * @param arg0
           * @param arg1
           */
          public final synchronized void errorWithCause(String arg0,Throwable arg1) 
          {
            if(errorEnabled)
            {
            	this.logger.error(arg0,arg1);  
            }          	
          }
       }
