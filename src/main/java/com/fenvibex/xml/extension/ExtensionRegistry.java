/*
 * Creates an ExtensionHandler bound to this registry for an OID and keeps it in a TreeMap; a
 * repeated OID replaces the earlier handler, and creation is synchronized.
 */
package com.fenvibex.xml.extension;

import java.util.TreeMap;

public class ExtensionRegistry {
	
	/**
	 * Extension handlers created so far, keyed by OID.
	 */
    private TreeMap extensions = null;
    
    public ExtensionRegistry() {
    	this.extensions = new TreeMap();
    }
    
    public synchronized ExtensionHandler createExtension(String oid){
    	ExtensionHandler extHandler = null;
    	extHandler = new ExtensionHandler(oid, this);
    	extensions.put(oid, extHandler);
    	return extHandler;
    }

}
