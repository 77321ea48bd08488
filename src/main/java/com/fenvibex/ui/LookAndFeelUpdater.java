/*
 * A Runnable that sets the global Swing look and feel to match the contrast setting. It uses Metal
 * while contrast is on and the stored original look and feel otherwise. It acts only when the
 * settings store reports Windows or Mac. Any look-and-feel exception is logged and the previous
 * look and feel stays in place.
 */
package com.fenvibex.ui;

import com.fenvibex.logging.Log;
import com.fenvibex.res.font.AccessibilityManager;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

class LookAndFeelUpdater implements Runnable
{
	final Adjustable owner;

	LookAndFeelUpdater(final Adjustable owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		// On any other platform run returns without changing anything.
		if (SignEnvironment.getInstance().getSettingsStore().isWindows() || SignEnvironment.getInstance().getSettingsStore().isMac())
		{
			try
			{
				if (AccessibilityManager.getInstance().isContrastOn())
				{
					Log.debug("ORIGINAL LF = " + javax.swing.UIManager.getLookAndFeel().getName());
					// UIManager.setLookAndFeel only changes the defaults for new UI delegates;
					// components already on screen keep their old delegates until their trees are
					// updated.
					UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
				}
				else
				{
					Log.debug("LF = " + SignEnvironment.getInstance().getOriginalLookAndFeelClassName());
					UIManager.setLookAndFeel(SignEnvironment.getInstance().getOriginalLookAndFeel());
				}
			}
			catch (ClassNotFoundException cnfe)
			{
				Log.error(cnfe.toString(), cnfe);
			}
			catch (InstantiationException ie)
			{
				Log.error(ie.toString(), ie);
			}
			catch (IllegalAccessException iae)
			{
				Log.error(iae.toString(), iae);
			}
			catch (UnsupportedLookAndFeelException e)
			{
				Log.error(e.toString(), e);
			}
		}
	}

}
