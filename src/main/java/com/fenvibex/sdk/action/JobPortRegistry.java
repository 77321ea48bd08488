/*
 * Keeps a process-wide, synchronized map from int job handle to the web service port that opened
 * the job, so later calls on a handle reuse that port. JobServiceClient stores a port after a
 * successful open, looks it up for each job call and removes it after a successful release.
 */
package com.fenvibex.sdk.action;

import com.fenvibex.ecard.api.ext.acbc.OLSCManagementPort;
import com.fenvibex.log.Logger2;

import java.util.HashMap;
import java.util.Map;

public final class JobPortRegistry {

	/**
	 * Guarded by this object's monitor; every method that touches it is synchronized.
	 */
	private Map<Integer, OLSCManagementPort> portsByHandle = null;
	
	private static JobPortRegistry instance = null; 
	
	private JobPortRegistry(){
		super();
		this.portsByHandle = new HashMap<Integer, OLSCManagementPort>();
	}

	/**
	 * Synchronized on the class, so concurrent first calls still create a single instance.
	 */
	public static final synchronized JobPortRegistry getInstance(){
		if(null == instance){
			instance = new JobPortRegistry();
		}
		return instance;
	}
	
	public final synchronized int putPort(int jobHandle, OLSCManagementPort port){
		// 553648129 (0x21000001) is the success status
		int logicalResult = 553648129;
		Logger2.logDebugValue("storing job with handle", jobHandle);
		// Putting an existing handle replaces the old port. The method always returns 0x21000001.
		this.portsByHandle.put(jobHandle, port);
		return logicalResult;
	}
	
	public final synchronized OLSCManagementPort getPort(int jobHandle){
		OLSCManagementPort logicalResult = null;
		// Returns null for a handle that was never stored or has been removed.
		logicalResult = this.portsByHandle.get(jobHandle);
		return logicalResult;
	}
	
	public final synchronized int removePort(int jobHandle){
		int logicalResult = 553648129;
		Logger2.logDebugValue("removing job with handle", jobHandle);
		this.portsByHandle.remove(jobHandle);
		return logicalResult;
	}
	
}
