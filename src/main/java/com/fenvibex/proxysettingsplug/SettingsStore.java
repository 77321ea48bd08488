package com.fenvibex.proxysettingsplug;

import com.fenvibex.jni.db.CsiqJNIDB;
import com.fenvibex.sdk.common.CsiqStringHolder;
import com.fenvibex.sdk.common.StringHolder;

/**
 * The plug-in's access to the kernel's property store: values are kept per section and key as
 * user properties; a read with scope 1 asks the user properties, any other scope the system ones.
 * Every call returns the kernel's result code (553648129 on success).
 */
public final class SettingsStore {

	private static SettingsStore instance = null;

	private SettingsStore() {
	}

	public static synchronized SettingsStore getInstance() {
		if (instance == null) {
			instance = new SettingsStore();
		}
		return instance;
	}

	/**
	 * The holder receives the value only on success.
	 */
	public int getValue(String section, String key, CsiqStringHolder holder, int scope) {
		StringHolder value = new StringHolder();
		int result = (1 == scope) ? CsiqJNIDB.getUserProperty(section, key, value)
				: CsiqJNIDB.getSystemProperty(section, key, value);
		if (553648129 == result) {
			holder.setData(value.getValue());
		}
		return result;
	}

	public int setValue(String section, String key, String value) {
		return CsiqJNIDB.setUserProperty(section, key, value);
	}
}
