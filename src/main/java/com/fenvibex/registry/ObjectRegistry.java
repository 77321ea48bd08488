package com.fenvibex.registry;

import java.util.HashMap;
import java.util.Map;

/**
 * The registry is a singleton and provides a map with objects which can be use for the consumer.
 */
public class ObjectRegistry {

	private static ObjectRegistry instance = null;

	private Map<String, Object> store = null;

	private ObjectRegistry() {
		store = new HashMap<String, Object>();
	}
	
	/**
	 * Returns null when the key is absent.
	 */
	public Object get(String key) {
		Object obj = null;
		
		if (!store.isEmpty() && store.containsKey(key)) {
			obj = store.get(key);
		}
		
		return obj;
	}

	/**
	 * Synchronized so concurrent first calls still create only one instance.
	 */
	public static synchronized ObjectRegistry getInstance() {
		if (instance == null) {
			instance = new ObjectRegistry();
		}

		return instance;
	}

}
