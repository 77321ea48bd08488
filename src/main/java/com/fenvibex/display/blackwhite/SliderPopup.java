/*
 * A popup menu that holds a single BlackWhiteSlider and passes percent values to it. initialize
 * must run before the other methods, since it creates the slider. The popup hides itself when the
 * slider loses focus.
 */
package com.fenvibex.display.blackwhite;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPopupMenu;

import com.fenvibex.log.Logger2;

@SuppressWarnings("serial")
public class SliderPopup extends JPopupMenu implements FocusListener{
	private boolean initialized = false;
	private BlackWhiteSlider slider = null;

	public synchronized void initialize(){
		this.slider = new BlackWhiteSlider();
		this.slider.initialize();
		this.setFocusable(true);
		this.slider.setFocusable(true);
		this.slider.addFocusListener(this);
		this.add(this.slider);
		this.initialized = true;
	}
	
	public synchronized boolean isInitialized(){
		return this.initialized;
	}
	
	public synchronized void setIntValue(int val){
		Logger2.logTrace("setIntValue()");
		this.slider.setIntValue(val);
	}
	
	public synchronized int getIntValue(){
		Logger2.logTrace("getIntValue()");
		return this.slider.getIntValue();
	}


	@Override
	public void focusGained(FocusEvent e){
		Logger2.logTrace("() ");
	}

	@Override
	public void focusLost(FocusEvent e){
		Logger2.logTrace("() ");
		// When the slider loses focus, the popup hides and passes focus on.
		this.showPopup(false);
		
		this.transferFocus();
	}

	public void showPopup(boolean show)
	{
		// The slider is shown or hidden together with the popup.
		this.slider.setVisible(show);
		super.setVisible(show);
	}
	
	public int getSliderValue()
	{
		// Raw slider value 0..260, not percent (compare getIntValue).
		return this.slider.getValue();
	}
	
	public BlackWhiteSlider getSlider(){
		if(this.isInitialized())
				{return this.slider;}
		
		return new BlackWhiteSlider();
	}

}
