package com.fenvibex.windows;

import java.awt.Window;
import java.util.HashMap;

import javax.swing.JFrame;

/**
 * Keeps a registry of the windows of the current application, 
 * each stored under an id.
 * 
 */
public class WindowRegistry {
	
	/**
	 * Singleton instance.
	 */
	private static WindowRegistry instance = null;
	
	/**
	 * Map of all registered windows in the current application.
	 */
	private static HashMap<String, Window> windows = null;
	
	/**
	 * Private constructor.
	 */
	private WindowRegistry() {
		
	}
	
	/**
	 * Gets the singleton instance.
	 * 
	 * @return singleton instance of the window registry
	 */
	public static WindowRegistry getInstance() {
		if (null == instance) {
			instance = new WindowRegistry();
			// The map is created together with the instance, so it exists once getInstance has
			// been called.
			windows = new HashMap<String, Window>();
		}
		
		return instance;
	}
	
	/**
	 * Register a window in the registry. 
	 * 
	 * @param window window to be registered
	 * @param id the key which defines the window
	 */
	public void register(Window window, String id) {
		// Registering an id that already exists replaces the earlier window.
		windows.put(id, window);
	}
	
	/**
	 * Gets a window from the registry.
	 * 
	 * @param id the key which defines the window
	 * @return the window specified by the id
	 */
	public Window getWindow(String id) {
		// Returns null for an id that was never registered or has been removed.
		return windows.get(id);
	}
	
	/**
	 * Removes a window from the registry.
	 * 
	 * @param id the key which defines the window
	 */
	public void unregister(String id) {
		if (windows.containsKey(id)) {
			windows.remove(id);
		}
	}

}
