/*
 * Writes the update panel's check-on-start checkbox state to configuration whenever the box
 * changes: selected stores ON, cleared stores OFF, both under section UPDATE_FRAMEWORK, key
 * AUTO_SEARCH.
 */
package com.fenvibex.admin.b.cardpin;

import com.fenvibex.admin.settings.ConfigManager;
import com.fenvibex.log.Logger2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class CheckOnStartListener implements ItemListener {
    final UpdatePanel updatePanel;

    CheckOnStartListener(UpdatePanel updatePanel)
    {
        this.updatePanel = updatePanel;
    }

    public void itemStateChanged(ItemEvent itemEvent)
    {
        Logger2.logDebug("CheckBox changed");
        // Reads the box itself rather than the event, so the stored value matches what the box
        // shows when the event arrives.
        if (this.updatePanel.checkOnStartBox.isSelected()) {
            Logger2.logDebug("Setting BC AutoUpdate to true");
            ConfigManager.getInstance().setString("UPDATE_FRAMEWORK", "AUTO_SEARCH", "ON");
        } else if (!this.updatePanel.checkOnStartBox.isSelected()) {
            Logger2.logDebug("Setting BC AutoUpdate to false");
            ConfigManager.getInstance().setString("UPDATE_FRAMEWORK", "AUTO_SEARCH", "OFF");
        }
    }
}
