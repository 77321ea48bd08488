/*
 * Walks a container's component tree on the event thread and refreshes each Swing component for
 * the current accessibility settings. Contrast hooks are called, multi-resolution icons on buttons
 * and labels are switched to the current scaling factor, and bold label fonts are swapped for the
 * theme's bold font. run only queues GraphicsRefreshTask, and that task calls the static
 * refreshGraphics on the container field.
 */
package com.fenvibex.ui;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.accessibility.AccessibilitySettings;
import com.fenvibex.res.accessibility.MultiResolutionIcon;
import com.fenvibex.res.accessibility.UiTheme;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

public class GraphicsRefreshThread implements Runnable{

	/**
	 * GraphicsRefreshTask reads this when it runs, so it must be set before run is called.
	 */
	Container container;
	
	public void run() {
		Logger2.logDebug("Processing HandleGraphicsThread ...");
		try {
			SwingUtilities.invokeLater(new GraphicsRefreshTask(this));
		}
		catch(Exception e){
			Logger2.logException(e.getLocalizedMessage(), e);
		}
	}
	
	/**
	 * The method is static and synchronized on the class, so refreshes of different containers
	 * never overlap; the recursive calls re-enter the same lock.
	 */
	public static synchronized void refreshGraphics(Container container)
	{
		for (Component component : container.getComponents()) {
			if(component instanceof JComponent) {
				
				// This check is independent of the type branches below, so a contrast-aware button
				// or label also gets its icon or font handling.
				if(component instanceof ContrastComponent)
				{
					((ContrastComponent)component).applyContrast();
				}
					
				if (component instanceof AbstractButton) {
					// Checkboxes and radio buttons skip the icon step; among them, only
					// ContrastCheckBox instances get extra handling.
					if(!(component instanceof JCheckBox) &&  !(component instanceof JRadioButton))
					{
						if (((AbstractButton)component).getIcon() != null)
						{
							// Button icons of any type are accepted; only multi-resolution icons are rescaled.
							Object imageIcon = ((AbstractButton)component).getIcon();
							if (imageIcon instanceof MultiResolutionIcon) {
								((MultiResolutionIcon)imageIcon).selectFrame(AccessibilitySettings.getInstance().getScalingFactor());
								((AbstractButton)component).revalidate();
							}
						}
					}
					else
					{
						if(component instanceof ContrastCheckBox)
						{
							((ContrastCheckBox)component).applyContrastColors();
						}
					}
				}
				else if (component instanceof JLabel) 
				{
					if (((JLabel)component).getIcon() != null)
					{
						Logger2.logDebug("Handle Graphics JLabel " + ((JLabel)component).getIcon().getIconHeight() );
						// Label icons of any type are accepted; only multi-resolution icons are rescaled.
						Object imageIcon = ((JLabel)component).getIcon();
						if (imageIcon instanceof MultiResolutionIcon) {
							Logger2.logDebug("icon is instance of SiqAccessibleImageIcon");
							((MultiResolutionIcon)imageIcon).selectFrame(AccessibilitySettings.getInstance().getScalingFactor());
							((JLabel)component).revalidate();
							Logger2.logDebug("Handle Graphics JLabel after " + ((JLabel)component).getIcon().getIconHeight() );
						}
					}
					// Only fonts that are already bold are swapped, so labels with a plain font
					// keep it.
					if(((JLabel)component).getFont().isBold())
					{
						((JLabel)component).setFont(UiTheme.getInstance().getBoldFont());
					}
				}
				else if (component instanceof ContrastPanel)
				{
					((ContrastPanel)component).refreshContrast();
				}
			}
			// The recursion covers every child, so nested panels are handled at any depth.
			refreshGraphics((Container) component);
		}
	}
}
