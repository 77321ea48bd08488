package com.fenvibex.semk;

import com.fenvibex.logging.Log;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.net.URL;

/**
 * Tray icon that switches between preloaded state images. currentImage always holds the image most
 * recently passed to setImage.
 */
public final class SmartCardTrayIcon extends TrayIcon {

	private Image identImage = null;
	private Image presentImage = null;
	private Image errorImage = null;
	private Image sharedImage = null;
	private Image absentImage = null;
	private Image currentImage = null;
	private Image exclusiveImage = null;

	/**
	 * Creates a SmartCardTrayIcon
	 * 
	 * @param image
	 *            image displayed in the tray
	 * @param tooltip
	 *            tooltip displayed in the tray
	 */
	public SmartCardTrayIcon(Image image, String tooltip) {
		// The image argument is shown only until the constructor replaces it with the absent-state
		// image below. No popup menu is attached.
		super(image, tooltip, null);

		// Images must be loaded before setImage, or absentImage would still be null here.
		loadImages();

		setImage(absentImage);
		currentImage = absentImage;
		this.setImageAutoSize(true);
	}

	/**
	 * Loads all the icons used in the different states
	 */
	private void loadImages() {
		// Any exception is only logged, so the image fields after the failing load stay null.
		try {

			identImage = loadImage("scardident.gif");
			presentImage = loadImage("scardpresent.png");
			errorImage = loadImage("scarderror.png");
			sharedImage = loadImage("scardused_shared.gif");
			absentImage  = loadImage("scardabsent.png");
			exclusiveImage = loadImage("scardused_exclusive.gif");
			
		} 
		catch (Exception e) {
			if (Log.isLogEnabled()){
				Log.error(e.getMessage(), e);
			}
		}
	}

	private Image loadImage(String name) {
		Log.debug("processing loadImageIcon ...");

		// resolve resource fullname
		URL urlImage = null;
		Image image = null; 

		// Linux gets its own tray images under images/linuxtray/; other systems use images/. Both
		// paths resolve relative to this class's package.
		if (System.getProperty("os.name").toLowerCase().contains("linux")) 
		{
			urlImage = SmartCardTrayIcon.class.getResource("images/linuxtray/" + name);
		}
		else
		{
			urlImage = SmartCardTrayIcon.class.getResource("images/" + name);
		}

		image = Toolkit.getDefaultToolkit().getImage(urlImage);

		return image;
	}

	/**
	 * Sets the icon displayed for a card in the state 'Card identification'
	 * 
	 * @return always 0
	 */
	public int showIdentity() {
		this.setImage(identImage);
		currentImage = identImage;

		return 0;
	}

	/**
	 * Sets the icon displayed for a card in the state 'present'
	 * 
	 * @return always 0
	 */
	public int showPresent() {
		this.setImage(presentImage);
		currentImage = presentImage;

		return 0;
	}

	/**
	 * Sets the icon displayed for a card in the state 'in error'
	 * 
	 * @return always 0
	 */
	public int showError() {

		this.setImage(errorImage);
		currentImage = errorImage;

		return 0;
	}

	/**
	 * Sets the icon displayed for a card shared mode'
	 * 
	 * @return always 0
	 */
	public int showShared() {

		this.setImage(sharedImage);
		currentImage = sharedImage;

		return 0;
	}

	/**
	 * Sets the icon displayed for a card exclusive mode'
	 * 
	 * @return always 0
	 */
	public int showExclusive() {

		this.setImage(exclusiveImage);
		currentImage = exclusiveImage;

		return 0;
	}
	
	/**
	 * The ready state reuses the present-state image.
	 */
	public int showReady() {
		this.setImage(presentImage);
		currentImage = presentImage;

		return 0;
	}

	public int showAbsent() {
		this.setImage(absentImage);
		currentImage = absentImage;

		return 0;
	}
}
