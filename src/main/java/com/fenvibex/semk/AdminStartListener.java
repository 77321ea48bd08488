package com.fenvibex.semk;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Starts the admin client when the related action fires.
 */
class AdminStartListener implements ActionListener
{
    /**
     * Owning tray manager.
     */
    final TrayManager handler;
    
    /**
     * @param instance owning tray manager
     */
    AdminStartListener (final TrayManager instance)
    {
        handler = instance;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed (final ActionEvent event)
    {
        // Delegates to the shared singleton, which reports start failures in a message dialog, so
        // nothing is thrown back to the event thread.
        TrayActions.getInstance()
                .startAdminClient();
        return;
    }
}
