/*
 * A vertical, inverted slider that stores a percentage as a raw position in 0..260 and converts
 * with a fixed scale of 2.6 in both directions. setIntValue truncates when scaling up, getIntValue
 * rounds when scaling back, and each set also puts the percent in the tooltip.
 */
package com.fenvibex.display.blackwhite;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import com.fenvibex.log.Logger2;

@SuppressWarnings("serial")
public class BlackWhiteSlider extends JSlider {
	/**
	 * Raw units per percent; it stays 0 until the constructor sets it.
	 */
	private double scale = 0;
	
	public BlackWhiteSlider(){
		super(0,260);
		Logger2.logTrace("OLSC_BWSlider()");
		
		// slider range 0..260 maps to 0..100 percent
		scale = 2.6;
		
	}
		
	public synchronized void initialize(){
		Logger2.logTrace("initialize()");
		this.setOrientation(SwingConstants.VERTICAL);
		this.setSnapToTicks(true);
		this.setPaintLabels(false);
        this.setPaintTicks(false);
        this.setPaintTrack(true);
        this.setInverted(true);
        Border blackline = BorderFactory.createLineBorder(Color.LIGHT_GRAY);
        this.setBorder(blackline);
		
	}
	
	public synchronized void setIntValue(int val){
		Logger2.logTrace("setIntValue()");
		int sliderValue=0;
		// The cast truncates, so 50 gives 130 and 37 gives 96 (96.2).
		sliderValue = (int) (val*scale);
		Logger2.logDebug("setIntValue() : " + sliderValue);
		this.setToolTipText(""+val+"%");
		super.setValue(sliderValue);
	}
	
	
	public synchronized int getIntValue(){
		Logger2.logTrace("getIntValue()");
		int prozent = 0;
		// Rounds to the nearest percent, so a round trip keeps the value: raw 96 gives 37 (36.92).
		prozent = (int) Math.round(super.getValue() / scale);
		Logger2.logDebug("getIntValue() : " + prozent);
		return prozent;
	}
}
