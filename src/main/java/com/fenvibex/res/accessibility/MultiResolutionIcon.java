/*
 * Icon backed by a list of images indexed by scaling factor. It starts on the image for the
 * current factor, and selectFrame switches to image n.
 */
package com.fenvibex.res.accessibility;

import java.awt.Image;
import java.util.Vector;

import javax.swing.ImageIcon;

public class MultiResolutionIcon extends ImageIcon {

	private Vector<Image> pages = null;

	public MultiResolutionIcon(Vector<Image> pages) {
		super(pages.get(AccessibilitySettings.getInstance().getScalingFactor()));
		this.pages = pages;
	}

	public MultiResolutionIcon(Image image) {
		super(image);
	}

	public void selectFrame(int n) {
		super.setImage(pages.get(n));
	}
};
