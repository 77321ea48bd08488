/*
 * Event-thread task that builds a high-contrast palette from the original UI defaults saved in
 * SignEnvironment and writes it over the current UIManager defaults, then has UiTheme apply its
 * color scheme. Each color entry is replaced by the result of ContrastColorThread.contrastColor. A
 * list-valued entry whose third element is a color becomes a five-element list of two zero floats
 * and three black colors. Entries of any other type are left unchanged.
 */
package com.fenvibex.ui;

import com.fenvibex.res.accessibility.UiTheme;

import java.awt.Color;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

import sun.swing.PrintColorUIResource;

class ContrastColorTask implements Runnable{

	final ContrastColorThread owner;

	ContrastColorTask(ContrastColorThread run) {
		super();
		owner = run;
	}

	@Override
	public void run() {
		javax.swing.plaf.UIResource componentUIResource = null;
		javax.swing.plaf.UIResource timeCardUIResource  = null;
		
		UIDefaults origDef = SignEnvironment.getInstance().getOriginalDefaults();
		
		int theCounter = 0;
		
		UIDefaults nowDef = UIManager.getDefaults();

		HashMap<Object, Object> hm = new HashMap<Object, Object>();
		for (Enumeration perform = origDef.keys(); perform.hasMoreElements();) 
		{
			Object type = perform.nextElement();
				Object basicUIElement = origDef.get(type);
				
				// The key is cast to String for the mapping, so color entries are expected to have
				// String keys.
				if (basicUIElement instanceof ColorUIResource) {
					Object obj = ContrastColorThread.contrastColor((String)type,(ColorUIResource)basicUIElement);
					hm.put(type, (ColorUIResource)obj);
				}else if (basicUIElement instanceof PrintColorUIResource) {
					Object obj = ContrastColorThread.contrastColor((String)type,(PrintColorUIResource)basicUIElement);
					hm.put(type, (ColorUIResource)obj);
				}else if (basicUIElement instanceof AbstractList) {
					AbstractList<Object> list = (AbstractList<Object>)basicUIElement;
					Object[] objsArray = new Object[5];
					if (list.get(2) instanceof ColorUIResource) {
						objsArray[0] = new Float(0.0);
						objsArray[1] = new Float(0.0);
						objsArray[2] = new ColorUIResource(Color.BLACK);
						objsArray[3] = new ColorUIResource(Color.BLACK);
						objsArray[4] = new ColorUIResource(Color.BLACK);
					}
					hm.put(type, Arrays.<Object>asList(objsArray));
				}

			// Because this sits inside the loop, each pass writes every entry gathered so far into
			// the current defaults; the end state matches one write of the whole map.
			synchronized(this) {
		        nowDef.putAll(hm);
		        theCounter = theCounter + 1;
			}
		}
		UiTheme.getInstance().applyColorScheme();
	}

}
