/*
 * Stores a new font size choice from a GeneralSettingsPanel's combo. On each SELECTED event it
 * takes the chosen FontSizeOption, sets its size as the AccessibilitySettings scaling factor, and
 * shows a restart notice using the panel's shared notifier and translator.
 */
package com.fenvibex.admin.b.cardpin;

import com.fenvibex.admin.settings.FontSizeOption;
import com.fenvibex.log.Logger2;
import com.fenvibex.res.accessibility.AccessibilitySettings;

class FontSizeListener implements java.awt.event.ItemListener {
  final GeneralSettingsPanel panel;
  
  FontSizeListener (GeneralSettingsPanel panel) {
    this.panel = panel;
  }

  public void itemStateChanged(java.awt.event.ItemEvent e) {
    // Changing the combo fires DESELECTED for the old item and SELECTED for the new one, so this
    // check makes the save and the notice happen once per change.
    if (e.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
      Logger2.logDebug("event =" + e.getStateChange());
      Logger2.logDebug("Event on m_comboFontSize");
      // The cast assumes every item in the combo is a FontSizeOption.
      FontSizeOption option = (FontSizeOption) panel.fontSizeCombo.getSelectedItem();
     
      AccessibilitySettings.getInstance().setScalingFactor(option.getSize());

      GeneralSettingsPanel.notifier.showMessage(GeneralSettingsPanel.translator.getString("ID_TXT_RESTART_APP_NOTIFICATION_LOCAL"),
              1, GeneralSettingsPanel.translator.getString("ID_TXT_OLSC"));

    }
  }
}
