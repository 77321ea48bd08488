/*
 * Holds one lazily created instance returned by getInstance, and the private constructor prevents
 * other classes from creating more.
 */
package com.fenvibex.semk;

/**
 * Lazily created single instance.
 */
public final class SharedContext  implements Marker{

	private static SharedContext instance;
	private AboutDialog settings = null;
	
	protected static SharedContext getInstance() {
		if(null == instance){
			instance = new SharedContext();
		}
		
		return instance;
	}
		
	private SharedContext(){
	}
}
