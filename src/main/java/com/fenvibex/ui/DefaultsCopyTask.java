/*
 * Event-thread task that copies the color and list entries of the original UI defaults saved in
 * SignEnvironment back into the current UIManager defaults, which are the same categories
 * ContrastColorTask replaces. It then has UiTheme apply its color scheme.
 */
package com.fenvibex.ui;

import com.fenvibex.res.accessibility.UiTheme;

import java.util.AbstractList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

import sun.swing.PrintColorUIResource;

class DefaultsCopyTask implements Runnable{
	DefaultsCopyTask(DefaultsCopyThread run) {
		super();
		owner = run;
	}

	final DefaultsCopyThread owner;
	
	@Override
	public void run() {
		javax.swing.plaf.UIResource componentUIResource = null;
		javax.swing.plaf.UIResource timeCardUIResource  = null;
		
		UIDefaults origDef = SignEnvironment.getInstance().getOriginalDefaults();
		
		UIDefaults nowDef = UIManager.getDefaults();
		
		int theCounter = 0;
		HashMap<Object, Object> hm = new HashMap<Object, Object>();
		for (Enumeration perform = origDef.keys(); perform.hasMoreElements();) 
		{
			Object type = perform.nextElement();
			Object basicUIElement = origDef.get(type);		
			// Only colors and lists are copied back; fonts, borders and other entries in the
			// current defaults keep whatever values they hold.
			if (basicUIElement instanceof ColorUIResource) {
				hm.put(type, (ColorUIResource)origDef.get(type));
			}else if (basicUIElement instanceof PrintColorUIResource) {
				hm.put(type, (PrintColorUIResource)origDef.get(type));
			}else if (basicUIElement instanceof AbstractList) {
				hm.put(type, (AbstractList)origDef.get(type));
			}
			theCounter = theCounter + 1;
		}
        // All collected entries are written in a single putAll after the loop, before the theme is
        // reapplied.
        synchronized(this) {
			nowDef.putAll(hm);
        }
		UiTheme.getInstance().applyColorScheme();
	}
	
}
