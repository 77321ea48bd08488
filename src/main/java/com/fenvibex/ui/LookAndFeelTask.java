/*
 * Event-thread task that switches the global look and feel to Metal when contrast is on, and back
 * to the saved original look and feel when contrast is off. It does this only if the settings
 * store enables look-and-feel or contrast handling.
 */
package com.fenvibex.ui;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.accessibility.AccessibilitySettings;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

class LookAndFeelTask implements Runnable{
	LookAndFeelTask(LookAndFeelThread CALFT) {
		super();
		owner = CALFT;
	}

	final LookAndFeelThread owner;
	
	@Override
	public void run() {
		// With both options disabled the task does nothing, and the current look and feel stays in
		// place.
		if(SignEnvironment.getInstance().getSettingsStore().isLookAndFeelEnabled()  || SignEnvironment.getInstance().getSettingsStore().isContrastEnabled() ) {
			try {
				if(AccessibilitySettings.getInstance().isContrastOn()) {
					Logger2.logDebug("ORIGINAL LF = " + UIManager.getLookAndFeel().getName());
					// Components that are already shown keep their old UI delegates until
					// SwingUtilities.updateComponentTreeUI runs on them, as ComponentUiUpdateTask
					// and TreeRefreshTask do.
					UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
				}else {
					Logger2.logDebug("LF = " + SignEnvironment.getInstance().getOriginalLookAndFeelClassName());
					UIManager.setLookAndFeel(SignEnvironment.getInstance().getOriginalLookAndFeel());
				}
			} catch (ClassNotFoundException e) {
				Logger2.logException(e.toString(), e);
			} catch (InstantiationException e) {
				Logger2.logException(e.toString(), e);
			} catch (IllegalAccessException e) {
				Logger2.logException(e.toString(), e);
			} catch (UnsupportedLookAndFeelException e) {
				Logger2.logException(e.toString(), e);
			}
		}
	}

}
