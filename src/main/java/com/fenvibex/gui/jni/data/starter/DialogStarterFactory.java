/*
 * Declares lookups from a command name to a dialog task and to its starter class name.
 */
package com.fenvibex.gui.jni.data.starter;

import java.util.Map;

import com.fenvibex.management.DialogTask;

public interface DialogStarterFactory {

	public DialogTask getStarter(String strCmd, Map xmldata);

	public String getStarterClassName(String strCmd);

}
