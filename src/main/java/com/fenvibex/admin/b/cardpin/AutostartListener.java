/*
 * Passes each change of a GeneralSettingsPanel's autostart checkbox to AdminClient, logging it and
 * sending the box's current selection, true or false, to setBCAutostart.
 */
package com.fenvibex.admin.b.cardpin;

import com.fenvibex.admin.AdminClient;
import com.fenvibex.log.Logger2;

class AutostartListener implements java.awt.event.ItemListener {
  final GeneralSettingsPanel panel;
  
  AutostartListener (GeneralSettingsPanel panel) {
    this.panel = panel;
  }

  public void itemStateChanged(java.awt.event.ItemEvent e) {
    Logger2.logDebug("CheckBox changed");
    // Reads the checkbox itself rather than the event, so the value sent is whatever the box shows
    // when the event arrives.
    if (panel.autostartCheckBox.isSelected() == true) {
      Logger2.logDebug("Setting BC Autostart to true");
      AdminClient.setBCAutostart(true);
    } else if (panel.autostartCheckBox.isSelected() == false) {
      Logger2.logDebug("Setting BC Autostart to false");
      AdminClient.setBCAutostart(false);
    }
  }
}
