package com.fenvibex.proxysettingsplug.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.JLabel;

import com.fenvibex.logging.Log;
import com.fenvibex.semk.GuiPlugin;

/**
 * The proxy settings plug-in of the tray: its label is the tray menu entry, doJob opens
 * ProxySettingsDialog on the stored ProxySettings, and OK saves them back.
 */
public class ProxySettingsPlugin extends JLabel implements GuiPlugin, ActionListener {

	private Properties language = null;
	private ProxySettings settings = null;
	private ProxySettingsDialog dialog = null;

	/**
	 * Takes the texts from "language" and the menu icon from "icon"; 553648129 on success.
	 */
	public int configure(Map<String, Object> configuration) {
		if (null == configuration || null == configuration.get("language")) {
			Log.error("proxy settings plug-in: no configuration");
			return -520028164;
		}
		this.language = (Properties) configuration.get("language");
		setText(this.language.getProperty("ID_TXT_PROXY_USER_SETTINGS"));
		setIcon((Icon) configuration.get("icon"));
		return 553648129;
	}

	public void doJob() {
		this.settings = new ProxySettings();
		this.settings.loadSettings();
		this.dialog = new ProxySettingsDialog();
		this.dialog.buildComponents(this, this.language);
		this.dialog.populateFields(this.settings);
		this.dialog.setLocationRelativeTo(null);
		this.dialog.setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if (this.dialog.noProxyCommand.equals(command)) {
			this.dialog.setFieldsEnabled(false);
		} else if (this.dialog.userProxyCommand.equals(command)) {
			this.dialog.setFieldsEnabled(true);
		} else if (this.dialog.okCommand.equals(command)) {
			this.dialog.applyFieldsToSettings();
			this.settings.save();
			this.dialog.dispose();
		} else if (this.dialog.cancelCommand.equals(command)) {
			this.dialog.dispose();
		}
	}
}
