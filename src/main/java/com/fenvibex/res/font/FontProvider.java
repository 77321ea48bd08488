package com.fenvibex.res.font;

import java.awt.Color;
import java.awt.Font;

import com.fenvibex.res.accessibility.AccessibilitySettings;
import com.fenvibex.res.accessibility.UiTheme;

/**
 * The fonts, colours and look-and-feel defaults of the accessibility settings (contrast and
 * scaling factor), under the names that the 001 part calls; they are {@link UiTheme}'s.
 */
public class FontProvider extends UiTheme {

	private static FontProvider instance = null;

	public static synchronized FontProvider getInstance() {
		if (instance == null) {
			instance = new FontProvider();
		}
		return instance;
	}

	/**
	 * The defaults for the current scaling factor: 0 small, 1 medium, 2 large; any other value
	 * gives the small set.
	 */
	public Object[] getLookAndFeelDefaults(String fontName) {
		switch (AccessibilitySettings.getInstance().getScalingFactor()) {
			case 1: return createMediumDefaults(fontName);
			case 2: return createLargeDefaults(fontName);
			default: return createSmallDefaults(fontName);
		}
	}

	/** The medium set of defaults. */
	public Object[] getAlternateDefaults(String fontName) {
		return createMediumDefaults(fontName);
	}

	/** The small set of defaults. */
	public Object[] getCompactDefaults(String fontName) {
		return createSmallDefaults(fontName);
	}

	public Font getFont() {
		return getPlainFont();
	}

	public Font getNormalFont() {
		return getPlainFont();
	}

	public Font getDefaultFont() {
		return getPlainFont();
	}

	public Font getAccessibilityFont() {
		return getPlainFont();
	}

	public Font getTitleFont() {
		return getBoldFont();
	}

	/** The point size of the plain font for the current scaling factor. */
	public int getFontSize() {
		return getPlainFont().getSize();
	}

	public Color getTextColor() {
		return getForegroundColor();
	}

	/** Text drawn highlighted uses the background colour on the foreground colour. */
	public Color getHighlightColor() {
		return getForegroundColor();
	}
}
