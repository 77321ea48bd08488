/*
 * Menu action bound to one GUI plugin, so choosing that plugin's tray menu item runs the plugin's
 * doJob directly inside the action callback.
 */
package com.fenvibex.semk;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PluginMenuListener implements ActionListener {

    final GuiPlugin plugin;
    final TrayManager trayManager;

    PluginMenuListener(final TrayManager trayManager, final GuiPlugin plugin) {
        this.trayManager = trayManager;
        this.plugin = plugin;
    }

    public void actionPerformed(ActionEvent ae) {
        plugin.doJob();
    }
}
