package com.fenvibex.util;

import java.text.SimpleDateFormat;

public class IdGenerator {
	
	private int counter = 0;

	private static IdGenerator instance = null;
	
	private IdGenerator() {
		
	}
	
	public static synchronized IdGenerator getInstance() {
		if (null == instance) {
			instance = new IdGenerator();
		}
		
		return instance;
	}
	
	/**
	 * Returns a timestamp followed by a running counter.
	 */
	public synchronized String nextId() {
		// The counter keeps ids distinct within one millisecond, e.g. <timestamp>_0 then
		// <timestamp>_1; past Integer.MAX_VALUE calls it wraps to negative values.
		StringBuffer buffer = new StringBuffer();
		
		// generate timestamp
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		buffer.append(f.format(Long.valueOf(System.currentTimeMillis())));
		// add counter to timestamp
		buffer.append("_").append(counter ++);
		
		return buffer.toString();
	}
	
}
