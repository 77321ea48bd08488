package com.fenvibex.res;

import com.fenvibex.log.Logger2;

import java.awt.AWTError;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

public class ImageLoader {

	/**
	 * Looks up the name under /com/fenvibex/res/ on the classpath. Returns null and logs an error
	 * when it is not found. Toolkit may load the image data lazily.
	 */
	public static Image loadImage(final String name) {
		Image image = null;
		try {
			final URL url = ImageLoader.class.getResource(
					"/com/fenvibex/res/" + name);
			if (null == url) {
				Logger2.logDebug("ImageLoader.class Image \"" + name
						+ "\" was not found. ");
			} else {
				image = Toolkit.getDefaultToolkit().getImage(url);
			}
		} catch (NullPointerException npex) {
			Logger2.logError("Image \"" + name + "\" was not found. "
					+ npex.toString());
		} catch (AWTError awtex) {
			Logger2.logError("Image \"" + name + "\" was not found. "
					+ awtex.getMessage());
		} catch (Exception ex) {
			Logger2.logError("Image \"" + name + "\" was not found. "
					+ ex.getMessage());
		}

		if (null == image) {
			Logger2.logError("Image \"" + name + "\" was not found. ");
		}
		return image;
	}


}
