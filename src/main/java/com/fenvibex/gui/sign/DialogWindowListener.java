package com.fenvibex.gui.sign;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import com.fenvibex.log.Logger2;

/**
 * The frame uses DO_NOTHING_ON_CLOSE, so this listener is the path from the [x] button to
 * closeDialog().
 */
class DialogWindowListener extends WindowAdapter
{

	final SignRequestDialog dialog;
	
	/**
	 * Constructor.
	 * 
	 * @param dialog SignRequestDialog which will be associated with this 
	 * event listener.
	 */
	DialogWindowListener(SignRequestDialog dialog){
		super();
		this.dialog = dialog;
	}
	
	/**
	 * Callback method for the window's [x] button.
	 */
	@Override
	public void windowClosing(WindowEvent e)
	{
		dialog.closeDialog();
	}

	/**
	 * Callback method brings the opened frame to the front.
	 */
	@Override
	public void windowOpened(WindowEvent evnt) 
	{
		Object src = evnt.getSource();
		
		if(Logger2.isDebugEnabled()){
			Logger2.logDebug("windowOpened ... Source - " + 
					src.getClass().getName());			
		}
		
		if(src instanceof JFrame){
			Logger2.logDebug("make toFront()  ...");
			(   (JFrame) src  ).toFront();
			// switch the flag - from now it's no more first setting of a focus
			dialog.firstFocus = false;
		}
	}
}
