/*
 * Event-thread task that re-applies the current look and feel to the component held by its
 * ComponentUiUpdateThread, so widgets that already exist pick up the new UI delegates and
 * defaults.
 */
package com.fenvibex.ui;

import com.fenvibex.log.Logger2;

import javax.swing.SwingUtilities;

class ComponentUiUpdateTask implements Runnable{
	ComponentUiUpdateTask(ComponentUiUpdateThread componentUiUpdateThread) {
		owner = componentUiUpdateThread;
	}

	final ComponentUiUpdateThread owner;
	
	@Override
	public void run() {
		Logger2.logDebug(" in processing Thread.name -> " + Thread.currentThread().getName());
        SwingUtilities.updateComponentTreeUI(owner.component);
	}
	
}
