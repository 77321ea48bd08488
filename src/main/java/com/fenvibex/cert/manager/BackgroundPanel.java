/*
 * Paints a background image, loaded once when the panel is built, scaled across the whole panel on
 * every repaint. If loading fails, the error is only logged, and the panel paints with no image.
 */
package com.fenvibex.cert.manager;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import com.fenvibex.logging.Log;
import com.fenvibex.res.SwingUiHelper;

/**
 * Background panel.
 */
public class BackgroundPanel extends JPanel
{
	/** Background image. */
	Image backgroundImage	= null;

	/** Background icon. */
	ImageIcon backgroundIcon	= null;

	protected BackgroundPanel()
	{
		super();

		this.setOpaque(false);

		try
		{
			this.backgroundIcon = SwingUiHelper.loadImageIcon("background.gif"); //$NON-NLS-1$

			this.backgroundImage = backgroundIcon.getImage();
		}
		catch (Exception ex)
		{
			Log.error("Image \"background.gif\". " + ex.toString()); //$NON-NLS-1$
		}

	}

	@Override
	/**
	 * paints the background
	 * 
	 * @param g
	 *            - graphical context
	 */
	public void paintComponent(Graphics g)
	{
		if (null != this.backgroundIcon)
		{
			// Scaling to the current size makes the image fill the panel after any resize.
			g.drawImage(this.backgroundImage, 0, 0, getSize().width, getSize().height, this.backgroundIcon.getImageObserver());
		}

		// This runs after the image is drawn, and because the panel is non-opaque, the superclass
		// does not fill the background over the image.
		super.paintComponent(g);

	}

}
