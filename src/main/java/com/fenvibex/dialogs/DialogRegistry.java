/*
 * Process-wide registry, reached through the lazily created getInstance, that tracks the
 * StoppableRunnable of each open dialog in a map keyed by session id and in a list kept in
 * registration order. unregister drops one session's runnable from both collections, and stopAll
 * calls stop on every listed runnable and then empties both. Every method that changes the
 * collections synchronizes on the registry, so the map and the list change together.
 */
package com.fenvibex.dialogs;

import com.fenvibex.log.Logger2;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * class implements a dialog registry keyed by session id
 * 
 */

public class DialogRegistry {

	private static DialogRegistry instance = null;
	
	public static synchronized DialogRegistry  getInstance()	{
		
		if(null == instance){
			instance = 	new DialogRegistry();
		}
		
		return instance;
	}
		
	Map dialogsBySession = null;
	
	private List dialogList = null;
	
	public DialogRegistry(){
		dialogsBySession = Collections.synchronizedMap(new TreeMap());
		dialogList = Collections.synchronizedList(new LinkedList());
	}
	
	/**
	 * Registers the runnable of a session's dialog in both collections.
	 */
	public synchronized void register(String sessionId, StoppableRunnable r){
		// The TreeMap needs a non-null sessionId; registering a session twice replaces the map
		// entry while the list keeps both runnables, so unregister then removes only the newer
		// one.
		dialogsBySession.put(sessionId, r);
		dialogList.add(r);
	}

	public synchronized void clearAll(){
		dialogList.clear();
		dialogsBySession.clear();
	}
	
	
	private synchronized StoppableRunnable findRunnable(String sessionId){
		
		StoppableRunnable r = null;

		if(null != dialogsBySession){
			
			if(!dialogsBySession.isEmpty()){
				
				if(dialogsBySession.containsKey(sessionId)){
					r = (StoppableRunnable) dialogsBySession.get(sessionId);
					Logger2.logDebug("found for the session-id="+sessionId + " runnable " + r);
				}
				
			} else {
				Logger2.logDebug("no active dialogs!");
			}
		} else{
			Logger2.logDebug("collection of an active dialogs is NULL!");
		}
		return r;
	}

	public synchronized void unregister(String sessionId){
		Logger2.logDebug("dialog with session id="+sessionId + " was closed");
        StoppableRunnable r = findRunnable(sessionId);
		
		if(null != r){
			if(!dialogList.isEmpty()){
				
				if(dialogList.contains(r)){
					dialogList.remove(r);
					dialogsBySession.remove(sessionId);
					Logger2.logDebug("runnable "+ r + " is deleted from the list by reason \"dialog closed\"" );
				}
			}
		}
	}
	
	
	
	public synchronized void stopAll(){
		//go through all dialogs
		
		Logger2.logDebug(" !called stop " );
		
		if(!dialogList.isEmpty()){
			int alength = dialogList.size();
			
			Logger2.logDebug(" currently active " + alength + " dialogs");
			//dialogs to be stopped
			if (alength > 0 ){
				// Walks from the last registered to the first: with A, B, C listed, stop runs on
				// C, then B, then A, before clearAll empties both collections.
				for (int i=alength-1; i>= 0 ; --i){
				
					StoppableRunnable r = (StoppableRunnable) dialogList.get(i);
					Logger2.logDebug(i+". calls stop() for a runnable "+ r );
					r.stop();
				} //for all of them
			}
		}else{
			Logger2.logDebug("no currently active dialogs" );
		}
		clearAll();
	} 
	
	
	
	
	
}
