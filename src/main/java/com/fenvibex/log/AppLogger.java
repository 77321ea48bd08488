/*
 * Wraps a log4j Logger behind five static per-level switches that all start false. Each output
 * method checks its switch and only then forwards the text. The two-part and value variants build
 * a "prefix: text" string and pass it to the single-string method of the same level, which checks
 * the switch again. getLogger makes a new instance per call, so synchronized only serializes calls
 * on one instance.
 */
package com.fenvibex.log;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class AppLogger {
	
	/**
	 * Level.ALL is log4j's lowest threshold, the one that lets every level through.
	 */
	public final static Level level = Level.ALL;	

	/**
	 * Read by the output methods before they touch logger; being static, each switch covers all
	 * instances at once.
	 */
	private static boolean traceEnabled   		= false; 
	private static boolean debugEnabled   		= false; 
	private static boolean infoEnabled    	= false; 
	private static boolean warnEnabled    	= false; 
	private static boolean errorEnabled     = false; 
	
	private Logger logger = null;
	
	
	protected AppLogger(){		
		
		
	}
	
	private AppLogger(Class<?> clazz , Level aLevel){
	}
	
	/**
	 * Every call builds a fresh instance, passing a null level to the private constructor.
	 */
	public static AppLogger getLogger(Class<?> clazz){
		return new AppLogger(clazz, null);
	}
	
	
	public void	warn(Object message){
		if ( warnEnabled ){
			logger.warn(message);
		}
	}	
	
	public boolean isDebugEnabled(){
		return debugEnabled;
	}
	

	public boolean isTraceEnabled(){
		return traceEnabled;
	}
	
	
	public final synchronized void error(final String msg) {	
			
		if (errorEnabled) {
			logger.error(msg);
		}
		
	}
	
	public final synchronized void error(final String type, final String msg) {
		
		if (errorEnabled) {
			// ("IO", "closed") becomes "IO: closed", then error(String) checks errorEnabled again
			// before writing.
			error(type + ": " + msg);			
		}
		
	}
	
	public final synchronized void errorValue(final String meg, final int value) {
		if (errorEnabled) {		
			error(meg + ": " + value);			
		}		
	}

	public final synchronized void errorHex(final String meg, final int value) {
		if (errorEnabled) {		
			// Unsigned hex with no prefix: 255 gives "ff" and -1 gives "ffffffff".
			error(meg + ": " + Integer.toHexString(value));
		}
	}
	
	public final synchronized void info(String message) {

		if (infoEnabled) {
			logger.info(message);			
		}
		
	}
	
	public final synchronized void trace(final String msg) {
		if (traceEnabled) {				
			logger.trace(msg);	      
		}	
		
	}
	
	public final synchronized void trace(final String type, final String msg) {
		if (traceEnabled) {
			trace(type + ": " + msg);
		}
	}
	
	public final synchronized void traceValue(final String meg, final int value) {
		if (traceEnabled) {
			// Also hex, so traceValue("len", 16) logs "len: 10".
			trace(meg + ": " + Integer.toHexString(value));
			
		}
	}
	
	public final synchronized void debug(final String msg) {
		if (debugEnabled) {
			logger.debug(msg);
			
		}
		
	}
	
	public final synchronized void debug(final String type, final String msg) {
		if (debugEnabled) {
			debug(type + ": " + msg);
			
		}
	}
	
	public final synchronized void debugValue(final String meg, final int value) {
		if (debugEnabled) {
			// Decimal, unlike traceValue: debugValue("len", 16) logs "len: 16".
			debug(meg + ": " + value);
		
		}
	}
	
	/**
	 * Gated by debugEnabled; passes the throwable so log4j writes its stack trace with the
	 * message.
	 */
	public final synchronized void errorWithCause(final String msg, Throwable cause) {
		if (debugEnabled) {
			logger.error(msg, cause);
		}
	}
	
	public final synchronized void logInfo(final String msg ) {
		if (infoEnabled) {
			logger.info(msg);
		}
	}
	
	

}
