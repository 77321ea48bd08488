package com.fenvibex.ui;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.accessibility.AccessibilitySettings;

import java.awt.Color;

import javax.swing.JCheckBox;
import javax.swing.UIManager;

/**
 * The check box reacts on the contrast setting of the
 * accessibility settings.
 * 
 */
public class ContrastCheckBox extends JCheckBox {

	/**
	 * true means a white background when contrast is off. false means the look-and-feel panel and
	 * check box colors.
	 */
	private boolean whiteBackground = true;
	
	/**
	 * constructor of a contrast check box.
	 */
	public ContrastCheckBox() 
	{
		ContainerContrastThread updater = new ContainerContrastThread( this );
		updater.run();
	}
	
	/**
	 * The method applyContrastColors gets the current color scheme values
	 * and assigns them to the check box.
	 */
	public void applyContrastColors( )
	{
		// Contrast on gives white on black, ignoring whiteBackground and the enabled state.
		if( AccessibilitySettings.getInstance().isContrastOn() == true )
		{
			Logger2.logDebug( "Contrast mode on" );
			this.setForeground( java.awt.Color.WHITE );
			this.setBackground( java.awt.Color.BLACK );
		}
		else
		{
			if( AccessibilitySettings.getInstance().isContrastOn() == false )
			{
				Logger2.logDebug( "Contrast mode off" );
				if( false == this.whiteBackground )
				{
					this.setBackground( (Color)UIManager.get("Panel.background"));
					this.setForeground( (Color)UIManager.get("CheckBox.foreground"));
				}
				else
				{
					this.setBackground( Color.WHITE );
					// On a white background an enabled box gets black text, and a disabled one
					// gets the look-and-feel check box foreground.
					if( true == this.isEnabled() )
					{
						this.setForeground( Color.BLACK );
					}
					else
					{
						this.setForeground( (Color)UIManager.get("CheckBox.foreground"));						
					}
				}
			}
		}
	}

	/**
	 * setWhiteBackground sets the background of the widget to white or to the background of the parent panel.
	 * @param white of type boolean.
	 */
	public void setWhiteBackground( boolean white )
	{
		// Only the flag is stored. It takes effect the next time applyContrastColors or setEnabled
		// runs.
		this.whiteBackground = white;
	}
	
	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		
		// Disabling ignores the contrast mode. The colors depend only on whiteBackground.
		if(b == false) {
			if( this.whiteBackground )
			{
				this.setBackground(Color.WHITE);
			}
			else 
			{
				this.setBackground( UIManager.getColor("CheckBox.background"));
				this.setForeground( UIManager.getColor("CheckBox.foreground"));
			}
			this.repaint();
		}
		else if(b == true) {
			// Enabling reapplies the contrast-aware colors.
			if( this.isEnabled() )
			{
				applyContrastColors( );
			}
			else
			{
				this.setBackground(UIManager.getColor("CheckBox.background"));
				this.repaint();
			}
		}
	}
}
