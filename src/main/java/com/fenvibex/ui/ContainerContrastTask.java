/*
 * Event-thread task that recolors the owner's container for the current contrast mode: white text
 * on black when contrast is on, otherwise black text on white, or on the look and feel's panel
 * background when the container is disabled.
 */
package com.fenvibex.ui;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.accessibility.AccessibilitySettings;

import java.awt.Color;

import javax.swing.UIManager;

class ContainerContrastTask implements Runnable{
	ContainerContrastTask(ContainerContrastThread cc) {
		owner = cc;
	}

	final ContainerContrastThread owner;
	
	@Override
	public void run() {
		Logger2.logDebug("going to update  ..." );
		Logger2.logDebug("component " + owner.container.getClass().getName());
		if (AccessibilitySettings.getInstance().isContrastOn() ) {
			Logger2.logDebug("Contrast mode on" );
			owner.container.setForeground(Color.WHITE);
			owner.container.setBackground(Color.BLACK);
		}else if(!AccessibilitySettings.getInstance().isContrastOn()) {
			Logger2.logDebug("Contrast mode off" );
			owner.container.setForeground(Color.BLACK);
			if (!owner.container.isEnabled() ) {
				// Disabled containers take Panel.background from the current UIManager defaults
				// instead of white; a missing key gives a null background.
				Color contrastColor = (Color) UIManager.get("Panel.background");
				owner.container.setBackground(contrastColor);
			}else {
				owner.container.setBackground(Color.WHITE);
			}
		}
	}

}
