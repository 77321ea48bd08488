package com.fenvibex.windows;

import java.awt.Window;
import java.util.HashMap;

import javax.swing.JFrame;

/**
 * a registry implementation for a global accessible window map.
 */

public class WindowRegistry {

    /**
     * The single instance of the registry.
     */
    private static WindowRegistry instance = null;

    /**
     * A window map.
     */
    private static HashMap<String, Window> windows = null;

    /**
     * Creates the single instance of the registry.
     */
    private WindowRegistry() {
    }

    /**
     * Returns the instance of the window registry.
     *
     * @return WindowRegistry (instance)
     */
    public static WindowRegistry getInstance() {

        // The map is created together with the instance, so register, getWindow and unregister
        // only work after getInstance has been called at least once. The map is static and shared
        // by every caller.
        if (null == instance) {
            instance = new WindowRegistry();
            windows = new HashMap<String, Window>();
        }

        return instance;
    }

    /**
     * Registers a JFrame with the given name to the registry.
     *
     * @param window JFrame (frame)
     * @param name   String (current name)
     */
    public void register(JFrame window, String name) {
        // Registering a name that is already present replaces the earlier window for that name.
        windows.put(name, (Window) window);
    }

    /**
     * Returns a registered window identified by the name.
     *
     * @param name String (name)
     * @return Window
     */
    public Window getWindow(String name) {
        return windows.get(name);
    }

    /**
     * Unregisters a window identified by the name.
     *
     * @param name String (name)
     */
    public void unregister(String name) {
        // Unregistering a name that is not registered does nothing.
        if (windows.containsKey(name)) windows.remove(name);
    }
}
