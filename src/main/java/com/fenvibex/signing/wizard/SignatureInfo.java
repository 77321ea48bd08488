/*
 * Holds the signature settings gathered by the wizard: a property map, a list of signatures, an
 * optional user profile and several status flags. setInfo and getInfo route four case-insensitive
 * keys to the user profile, and setInfo marks the data changed when it writes. The map, the list,
 * the profile, the finished flag and the key routing are synchronized on this object; the other
 * simple accessors are not.
 */
package com.fenvibex.signing.wizard;

import java.util.TreeMap;
import java.util.Vector;

/**
 * Holds the information for the signature
 * with simple access to the data.
 */
public class SignatureInfo{
	private UserProfile details = null;
	/**
	 * getProperties returns this map itself, so changes a caller makes to it skip this object's
	 * lock.
	 */
	private TreeMap    properties = null;
	private String     signerName = null;
	private String     image      = null;
	private String     location   = null;
	private boolean    enabled    = true; 
	private boolean    changed    = false;
	private boolean    ready      = false;
	private boolean    finished   = false;
	private Vector     signatures = null;

	public SignatureInfo (){
		properties = new TreeMap();
		signatures = new Vector ();
	}
	
	/**
	 * Adds the property to the map.
	 * 
	 * @param key name of the property
	 * @param value value of the property
	 */	
	public synchronized void setProperty(String key, Object value){
		properties.put(key, value);
	}


	public synchronized TreeMap getProperties() {
		return properties;
	}
	
	public synchronized void setSignatures(Vector signatures) {
		this.signatures = signatures;
	}
	
	public synchronized Vector getSignatures() {
		return signatures;
	}
	
	public synchronized void setDetails(UserProfile details) {
		this.details = details;
	}
	
	public synchronized UserProfile getDetails() {
		return details;
	}
	
	/**
	 * Matches the key without regard to case against image, location, reason and contact. With no
	 * profile, or with any other key, nothing is written and the changed flag stays as it was.
	 */
	public synchronized void setInfo (String key, String value) {
		boolean b = false;
		if (null != details) {
			if (key.equalsIgnoreCase("image")) { 
				details.setImagePath(value);
				b = true;
			} else if (key.equalsIgnoreCase("location")) {
				details.setLocation(value);
				b = true;
			} else if (key.equalsIgnoreCase("reason")) {
				details.setReason(value);
				b = true;
			} else if (key.equalsIgnoreCase("contact")) {
				details.setContact(value);
				b = true;
			}
		}
		if (true == b) {
			setChanged(true);
		}
	}
	
	/**
	 * Returns null for an unknown key or when no profile is set.
	 */
	public synchronized String getInfo (String key) {
		String ret_val = null;
		if (null != details) {
			if (key.equalsIgnoreCase("image")) {
				ret_val = details.getImagePath();				
			} else if (key.equalsIgnoreCase("location")) {
				ret_val = details.getLocation();
			} else if (key.equalsIgnoreCase("reason")) {
				ret_val = details.getReason();
			} else if (key.equalsIgnoreCase("contact")) {
				ret_val = details.getContact();
			}
		}
		return ret_val;
	}
	
	public synchronized void setFinished(boolean finished) {
		this.finished = finished;
	}
	
	public synchronized boolean isFinished() {
		return finished;
	}
	
	/**
	 * These accessors are not synchronized, unlike those for the map, the list, the profile and
	 * the finished flag.
	 */
	public void setSignerName(String signerName) {
		this.signerName = signerName;
	}
	
	public String getSignerName() {
		return signerName;
	}
	
	public void setImage(String image) {
		this.image = image;
	}
	
	public String getImage() {
		return image;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setLocation(String location) {
		this.location = location;
	}
	
	public String getLocation() {
		return location;
	}
	
	public boolean isChanged() {
		return changed;
	}
	
	/**
	 * setInfo sets this flag; nothing in this class clears it except a call here with false.
	 */
	public void setChanged(boolean changed) {
		this.changed = changed;
	}
	
	public boolean isReady() {
		return ready;
	}
}
