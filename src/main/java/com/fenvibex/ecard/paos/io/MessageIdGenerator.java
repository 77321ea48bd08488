/*
 * Builds message identifiers by joining a rolling sequence number, the local host name and
 * address, a rolling countdown and the current time split into chunks. It then passes that text
 * through Base64Coder's init, update and finish steps, encodes the result with ByteConverter, and
 * puts it behind a "urn:uuid" prefix. Both counters are static state shared by every call.
 * generateId is synchronized and is the only caller of the two counter helpers, so the
 * read-then-advance steps do not interleave.
 */
package com.fenvibex.ecard.paos.io;

import com.fenvibex.codec.Base64Coder;
import com.fenvibex.converters.ByteConverter;
import com.fenvibex.log.AppLogger;

import java.net.InetAddress;

public class MessageIdGenerator{

	public static AppLogger logger = AppLogger.getLogger(MessageIdGenerator.class);
	
	private static int sequence = 1000;
	private static int countdown = 10000000;
	
	public synchronized static String generateId() {
		logger.trace("processing ...");
		
		StringBuffer buffer = new StringBuffer("urn:uuid");
		
		StringBuffer tmpBuffer = new StringBuffer();
		
		StringBuffer hostName = new StringBuffer();
		StringBuffer hostAddress = new StringBuffer();
		
		int state = MessageIdGenerator.collectHostData(hostName,hostAddress);
		
		// Any status other than collectHostData's success code falls back to fixed loopback
		// values.
		if(553648129 != state) {
			logger.debug("getHostData failed -> using default values !");
			hostName.append("localhost");
			hostAddress.append("127.0.0.1");
		}
		
		tmpBuffer.append(sequence).append("-");
		// The counter is read before it is advanced, so each id carries the value from before the
		// increment.
		incrementSequence();
		
		tmpBuffer.append(hostName.toString()).append("-");
		
		tmpBuffer.append(hostAddress.toString());
		
		tmpBuffer.append("-").append(countdown).append("-");
		decrementCountdown();
		
		
		String currentTime = String.valueOf(System.currentTimeMillis());
		
		
		// split the timestamp into about four chunks
		int chunkLength = currentTime.length() / 4;
		
		// A 13-digit millisecond value gives a chunkLength of 3, so chunks start at 0, 3, 6, 9 and
		// 12, and five pieces of 3, 3, 3, 3 and 1 digits are appended.
		for(int i=0;i<currentTime.length();i+=chunkLength) {
			String chunk = null;
			if((i+chunkLength) < currentTime.length() ) {
				chunk = currentTime.substring(i,i+chunkLength);
			}
			else {
				chunk = currentTime.substring(i);
			}
			tmpBuffer = tmpBuffer.append("-").append(chunk);
		}
		
		
		Base64Coder base64 = new Base64Coder();
		base64.init();
		base64.update(tmpBuffer.toString().getBytes());
		base64.finish();
		
		buffer.append(new String(ByteConverter.encode(base64.result, ByteConverter.DONT_BREAK_LINES)));
  		
  			
  		if (logger.isDebugEnabled()) logger.trace("returning generated id",buffer.toString());
  		
		return buffer.toString();
	}
	
	/**
	 * Returns the success code after appending the canonical name and address. Returns the failure
	 * code when getLocalHost returns null or any exception is thrown.
	 */
	private static final int collectHostData(StringBuffer hostName,StringBuffer hostAddress) {
		int returnValue = 553648129;
		
		try {
            InetAddress address = InetAddress.getLocalHost(); 
            
            if(null == address) {
            	returnValue = -520028161;
      		}
      		else {
      			hostName.append(address.getCanonicalHostName());
      			hostAddress.append(address.getHostAddress());
      		}
      		
		}
  		catch(Exception exc) {
  			logger.errorWithCause("caught ex",exc);
  			returnValue = -520028161;
  		}
		
		if (logger.isTraceEnabled()) {
			logger.debug("host name",hostName.toString());
			logger.debug("host address",hostAddress.toString());
		}
		
		return returnValue;
	}
	
	private static final void incrementSequence() {
		
		sequence++;
		
		// Wraps to 1000 once the value passes 10000000, so the sequence stays within 1000 to
		// 10000000.
		if(sequence > 10000000) {
			sequence = 1000;
		}
	}
	
	private static final void decrementCountdown() {
		
		countdown--;
		
		// Keeps the countdown within 1000 to 10000000, restarting at the top once it drops below
		// 1000.
		if(countdown < 1000) {
			countdown = 10000000;
		}
	}

}
