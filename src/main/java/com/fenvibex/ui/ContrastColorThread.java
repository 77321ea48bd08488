/*
 * Runnable that runs ContrastColorTask on the event thread and blocks until it finishes; it also
 * holds the color mapping that task applies to each color entry.
 */
package com.fenvibex.ui;

import com.fenvibex.log.Logger2;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;
import javax.swing.plaf.ColorUIResource;

public class ContrastColorThread implements Runnable{

	protected ContrastColorThread() {
		super();
	}

	public void run() {
		// Run a tast in the AWT event delegation thread 
		Logger2.logDebug(" processing .."); 
		try{
			// invokeAndWait throws an Error on the event thread, so run must be called from
			// another thread; interrupts and failures inside the task are only logged.
			SwingUtilities.invokeAndWait(new ContrastColorTask(this) );
		}
		catch (InterruptedException ex){
			Logger2.logException(ex.toString(), ex);
		}
		catch (InvocationTargetException ex){
			Logger2.logException(ex.toString(), ex);
		}
		finally {
			Logger2.logDebug(" in completed Thread.name -> " + Thread.currentThread().getName());
		}
	
	}
	
	/**
	 * Maps a defaults key and its original color to a contrast color. The listed selection and
	 * focus keys (matched case-insensitively) become dark green (0,102,51). Keys naming a
	 * background become black, keys naming a foreground become white, and every other key gets the
	 * inverted color.
	 */
	static final ColorUIResource contrastColor(final String key, final ColorUIResource colorUIResource) {
		if (key != null && key.equalsIgnoreCase("List.selectionBackground")) {
			return new ColorUIResource(0,102, 51);			
		}else if (key != null && key.equalsIgnoreCase("TabbedPane.focus")) {
			return new ColorUIResource(0,102, 51);			
		}else if (key != null && key.equalsIgnoreCase("Button.focus")) {
			return new ColorUIResource(0,102, 51);			
		}else if (key != null && key.equalsIgnoreCase("ToggleButton.focus")) {
			return new ColorUIResource(0,102, 51);			
		}else if (key != null && key.equalsIgnoreCase("SplitPane.dividerFocusColor")) {
			return new ColorUIResource(0,102, 51);			
		}else if (key != null && key.equalsIgnoreCase("RadioButton.focus")) {
			return new ColorUIResource(0,102, 51);			
		}else if (key != null && key.equalsIgnoreCase("CheckBox.focus")) {
			return new ColorUIResource(0,102, 51);			
		}else if (key !=null && (key.contains("background") || key.contains("Background")) && (!key.contains("disabledBackground")) ) {
			return new ColorUIResource(Color.BLACK);
		}else if (key !=null && (key.contains("foreground") || key.contains("Foreground")) && (!key.contains("disabledForeground")) ) {
			return new ColorUIResource(Color.WHITE);
		}
		else {
			// Each channel becomes 255 minus itself, so (200, 30, 0) becomes (55, 225, 255); a
			// null key also ends up here.
			int red = colorUIResource.getRed();
			int green = colorUIResource.getGreen();
			int blue = colorUIResource.getBlue();
			return new ColorUIResource((255 - red), (255 - green), (255 - blue));
		}
	}
		
}
