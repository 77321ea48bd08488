/*
 * Saves a new language choice from a GeneralSettingsPanel's combo. On each SELECTED event it reads
 * the chosen LanguageOption, saves its locale through LanguageSettings, and shows a restart notice
 * with the panel's shared notifier and translator.
 */
package com.fenvibex.admin.b.cardpin;

import com.fenvibex.admin.settings.LanguageOption;
import com.fenvibex.admin.settings.LanguageSettings;
import com.fenvibex.log.Logger2;

class LanguageListener implements java.awt.event.ItemListener {
	final GeneralSettingsPanel panel;

	LanguageListener(GeneralSettingsPanel panel) {
		this.panel = panel;
	}

	public void itemStateChanged(java.awt.event.ItemEvent e) {
		// Only SELECTED events act, so a change that also fires DESELECTED for the old item saves
		// just once.
		if (e.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
			Logger2.logDebug("event =" + e.getStateChange());
			Logger2.logDebug("Event on m_comboLanguageSettings");
			// The cast assumes every item in the combo is a LanguageOption.
			LanguageOption selectedOption = (LanguageOption) panel.languageCombo
					.getSelectedItem();
			LanguageSettings.getInstance().saveLanguage(
					selectedOption.getLocale());
			GeneralSettingsPanel.notifier.showMessage(GeneralSettingsPanel.translator
					.getString("ID_TXT_RESTART_APP_NOTIFICATION"),
					1,
					GeneralSettingsPanel.translator.getString("ID_TXT_OLSC"));
		}
	}
}
