/*
 * Callback ConfigManager calls on each registered listener after its terminal list changes.
 */
package com.fenvibex.admin.settings;

public interface ConfigListener
{
	public void onConfigChanged();
}
