/*
 * Supplies the colors and fonts the UI is drawn with, driven by the shared AccessibilitySettings.
 * applyColorScheme picks a white-on-black or black-on-white pair from the contrast setting and
 * stores it in static fields that the color getters read, so the getters reflect the last call.
 * The font getters and the three default sets map scaling factor 0, 1 and 2 to base sizes 11, 14
 * and 17. The create methods return key and value arrays for Swing's UI defaults.
 */
package com.fenvibex.res.accessibility;

import java.awt.Color;
import java.awt.Font;

import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

import com.fenvibex.log.Logger2;

public class UiTheme {

	/**
	 * Created on the first getInstance call. The colors are static, so every instance shares them.
	 */
	private static UiTheme	instance				= null;
	/**
	 * Until applyColorScheme runs, these hold white on black, the same pair the contrast setting
	 * selects.
	 */
	private static Color	foregroundColor			= Color.WHITE;
	private static Color	backgroundColor			= Color.BLACK;

	public static UiTheme getInstance() {
		if (instance == null) {
			instance = new UiTheme();
		}
		return instance;
	}

	/**
	 * Contrast on gives white text on black, and contrast off gives black text on white. The
	 * choice is written to the static fields, not returned.
	 */
	public void applyColorScheme() {
		if (true == AccessibilitySettings.getInstance().isContrastOn()) {
			backgroundColor = Color.BLACK;
			foregroundColor = Color.WHITE;
		} else if (false == AccessibilitySettings.getInstance().isContrastOn()) {
			backgroundColor = Color.WHITE;
			foregroundColor = Color.BLACK;
		}

	}

	/**
	 * Returns the foreground set by the last applyColorScheme call, or white if it was never
	 * called.
	 */
	public Color getForegroundColor() {
		return foregroundColor;
	}

	/**
	 * Returns the background set by the last applyColorScheme call, or black if it was never
	 * called.
	 */
	public Color getBackgroundColor() {
		return backgroundColor;
	}

	public Font getBoldFont() {
		// Only the face name of the look and feel's label font is reused. Style and size are set
		// below.
		Font oldLabelFont = UIManager.getDefaults().getFont("Label.font");

		// Scaling factor 0, 1 and 2 give 11, 14 and 17 points. Any other value falls back to 11,
		// so for example 3 gives a bold 11-point font.
		switch (AccessibilitySettings.getInstance().getScalingFactor()) {
			case 0: Logger2.logDebug("FONT SIZE = 11"); return new Font(oldLabelFont.getFontName(), Font.BOLD, 11);
			case 1: Logger2.logDebug("FONT SIZE = 14"); return new Font(oldLabelFont.getFontName(), Font.BOLD, 14);
			case 2: Logger2.logDebug("FONT SIZE = 17");  return new Font(oldLabelFont.getFontName(), Font.BOLD, 17);
			default: return new Font(oldLabelFont.getFontName(), Font.BOLD, 11);
		}

	}

	/**
	 * Fixed at 11, the size the font getters use for scaling factor 0 and for unknown factors.
	 */
	public int getBaseFontSize() {
		return 11;
	}

	/**
	 * Uses the same mapping as getBoldFont (0 to 11, 1 to 14, 2 to 17, otherwise 11), but in plain
	 * style and without the debug log line.
	 */
	public Font getPlainFont() {
		Font oldLabelFont = UIManager.getDefaults().getFont("Label.font");

		switch (AccessibilitySettings.getInstance().getScalingFactor()) {
			case 0: return new Font(oldLabelFont.getFontName(), Font.PLAIN, 11);
			case 1: return new Font(oldLabelFont.getFontName(), Font.PLAIN, 14);
			case 2: return new Font(oldLabelFont.getFontName(), Font.PLAIN, 17);
			default: return new Font(oldLabelFont.getFontName(), Font.PLAIN, 11);
		}

	}

	/**
	 * Smallest set, alternating keys and values as UIDefaults.putDefaults expects. Most fonts are
	 * plain 11 point, Button.font and TabbedPane.font are 12, and OLSCBold.font is bold 11.
	 */
	public Object[] createSmallDefaults(String fontName) {
		// Fonts are FontUIResource and the two colors are ColorUIResource, so all carry the
		// UIResource marker. SplitPane.dividerSize is an autoboxed Integer, not a font.
		return new Object[] { "Button.font", new FontUIResource(fontName, Font.PLAIN, 12), "CheckBox.font", new FontUIResource(fontName, Font.PLAIN, 11), "ComboBox.font", new FontUIResource(fontName, Font.PLAIN, 11), "Label.font",
				new FontUIResource(fontName, Font.PLAIN, 11), "InternalFrame.titleFont", new FontUIResource(fontName, Font.PLAIN, 11), "Menu.font", new FontUIResource(fontName, Font.PLAIN, 11), "MenuItem.font",
				new FontUIResource(fontName, Font.PLAIN, 11), "CheckBoxMenuItem.font", new FontUIResource(fontName, Font.PLAIN, 11), "RadioButton.font", new FontUIResource(fontName, Font.PLAIN, 11), "TitledBorder.font",
				new FontUIResource(fontName, Font.PLAIN, 11), "TextField.font", new FontUIResource(fontName, Font.PLAIN, 11), "TextArea.font", new FontUIResource(fontName, Font.PLAIN, 11), "TabbedPane.font",
				new FontUIResource(fontName, Font.PLAIN, 12), "TableHeader.font", new FontUIResource(fontName, Font.PLAIN, 11), "ToolTip.font", new FontUIResource(fontName, Font.PLAIN, 11), "TextPane.font",
				new FontUIResource(fontName, Font.PLAIN, 11), "ToggleButton.font", new FontUIResource(fontName, Font.PLAIN, 11), "CheckBoxMenuItem.acceleratorFont", new FontUIResource(fontName, Font.PLAIN, 11), "Panel.font",
				new FontUIResource(fontName, Font.PLAIN, 11), "PopupMenu.font", new FontUIResource(fontName, Font.PLAIN, 11), "OptionPane.font", new FontUIResource(fontName, Font.PLAIN, 11), "Tree.font", new FontUIResource(fontName, Font.PLAIN, 11),
				"ScrollPane.font", new FontUIResource(fontName, Font.PLAIN, 11), "MenuItem.acceleratorFont", new FontUIResource(fontName, Font.PLAIN, 11), "MenuBar.font", new FontUIResource(fontName, Font.PLAIN, 11), "FormattedTextField.font",
				new FontUIResource(fontName, Font.PLAIN, 11), "DesktopIcon.font", new FontUIResource(fontName, Font.PLAIN, 11), "PasswordField.font", new FontUIResource(fontName, Font.PLAIN, 11), "Table.font", new FontUIResource(fontName, Font.PLAIN, 11),
				"ProgressBar.font", new FontUIResource(fontName, Font.PLAIN, 11), "ColorChooser.font", new FontUIResource(fontName, Font.PLAIN, 11), "Spinner.font", new FontUIResource(fontName, Font.PLAIN, 11), "RadioButtonMenuItem.acceleratorFont",
				new FontUIResource(fontName, Font.PLAIN, 11), "EditorPane.font", new FontUIResource(fontName, Font.PLAIN, 11), "RadioButtonMenuItem.font", new FontUIResource(fontName, Font.PLAIN, 11), "ToolBar.font", new FontUIResource(fontName, Font.PLAIN, 11),
				"Menu.acceleratorFont", new FontUIResource(fontName, Font.PLAIN, 11), "List.font", new FontUIResource(fontName, Font.PLAIN, 11), "OLSCBold.font", new FontUIResource(fontName, Font.BOLD, 11),
				"OLSC.foreground", new ColorUIResource(255, 0, 0), "OLSC.background", new ColorUIResource(0, 255, 0), "SplitPane.dividerSize", 5 };
	}

	/**
	 * Medium set with the small set's keys in the same order. Fonts are plain 14 point,
	 * Button.font and TabbedPane.font are 15, and OLSCBold.font is bold 14, matching the 14 the
	 * font getters give for factor 1.
	 */
	public Object[] createMediumDefaults(String fontName) {
		// The two colors and the divider size of 5 match the small set.
		return new Object[] { "Button.font", new FontUIResource(fontName, Font.PLAIN, 15), "CheckBox.font", new FontUIResource(fontName, Font.PLAIN, 14), "ComboBox.font", new FontUIResource(fontName, Font.PLAIN, 14), "Label.font",
				new FontUIResource(fontName, Font.PLAIN, 14), "InternalFrame.titleFont", new FontUIResource(fontName, Font.PLAIN, 14), "Menu.font", new FontUIResource(fontName, Font.PLAIN, 14), "MenuItem.font",
				new FontUIResource(fontName, Font.PLAIN, 14), "CheckBoxMenuItem.font", new FontUIResource(fontName, Font.PLAIN, 14), "RadioButton.font", new FontUIResource(fontName, Font.PLAIN, 14), "TitledBorder.font",
				new FontUIResource(fontName, Font.PLAIN, 14), "TextField.font", new FontUIResource(fontName, Font.PLAIN, 14), "TextArea.font", new FontUIResource(fontName, Font.PLAIN, 14), "TabbedPane.font",
				new FontUIResource(fontName, Font.PLAIN, 15), "TableHeader.font", new FontUIResource(fontName, Font.PLAIN, 14), "ToolTip.font", new FontUIResource(fontName, Font.PLAIN, 14), "TextPane.font",
				new FontUIResource(fontName, Font.PLAIN, 14), "ToggleButton.font", new FontUIResource(fontName, Font.PLAIN, 14), "CheckBoxMenuItem.acceleratorFont", new FontUIResource(fontName, Font.PLAIN, 14), "Panel.font",
				new FontUIResource(fontName, Font.PLAIN, 14), "PopupMenu.font", new FontUIResource(fontName, Font.PLAIN, 14),  "OptionPane.font", new FontUIResource(fontName, Font.PLAIN, 14), "Tree.font", new FontUIResource(fontName, Font.PLAIN, 14),
				"ScrollPane.font", new FontUIResource(fontName, Font.PLAIN, 14), "MenuItem.acceleratorFont", new FontUIResource(fontName, Font.PLAIN, 14), "MenuBar.font", new FontUIResource(fontName, Font.PLAIN, 14), "FormattedTextField.font",
				new FontUIResource(fontName, Font.PLAIN, 14), "DesktopIcon.font", new FontUIResource(fontName, Font.PLAIN, 14), "PasswordField.font", new FontUIResource(fontName, Font.PLAIN, 14), "Table.font", new FontUIResource(fontName, Font.PLAIN, 14),
				"ProgressBar.font", new FontUIResource(fontName, Font.PLAIN, 14), "ColorChooser.font", new FontUIResource(fontName, Font.PLAIN, 14), "Spinner.font", new FontUIResource(fontName, Font.PLAIN, 14), "RadioButtonMenuItem.acceleratorFont",
				new FontUIResource(fontName, Font.PLAIN, 14), "EditorPane.font", new FontUIResource(fontName, Font.PLAIN, 14), "RadioButtonMenuItem.font", new FontUIResource(fontName, Font.PLAIN, 14), "ToolBar.font",
				new FontUIResource(fontName, Font.PLAIN, 14), "Menu.acceleratorFont", new FontUIResource(fontName, Font.PLAIN, 14), "List.font", new FontUIResource(fontName, Font.PLAIN, 14), "OLSCBold.font", new FontUIResource(fontName, Font.BOLD, 14),
				"OLSC.foreground", new ColorUIResource(255, 0, 0), "OLSC.background", new ColorUIResource(0, 255, 0), "SplitPane.dividerSize", 5 };
	}

	/**
	 * Large set with the same keys. Fonts are plain 17 point, Button.font and TabbedPane.font are
	 * 19, and OLSCBold.font is bold 17, matching factor 2 in the font getters.
	 */
	public Object[] createLargeDefaults(String fontName) {
		// Unlike the other two sets, OLSC.foreground and OLSC.background are plain Color objects
		// here, black and white, rather than ColorUIResource values, so they lack the UIResource
		// marker.
		return new Object[] { "Button.font", new FontUIResource(fontName, Font.PLAIN, 19), "CheckBox.font", new FontUIResource(fontName, Font.PLAIN, 17), "ComboBox.font", new FontUIResource(fontName, Font.PLAIN, 17), "Label.font",
				new FontUIResource(fontName, Font.PLAIN, 17), "InternalFrame.titleFont", new FontUIResource(fontName, Font.PLAIN, 17), "Menu.font", new FontUIResource(fontName, Font.PLAIN, 17), "MenuItem.font",
				new FontUIResource(fontName, Font.PLAIN, 17), "CheckBoxMenuItem.font", new FontUIResource(fontName, Font.PLAIN, 17), "RadioButton.font", new FontUIResource(fontName, Font.PLAIN, 17), "TitledBorder.font",
				new FontUIResource(fontName, Font.PLAIN, 17), "TextField.font", new FontUIResource(fontName, Font.PLAIN, 17), "TextArea.font", new FontUIResource(fontName, Font.PLAIN, 17),	 "TabbedPane.font", new FontUIResource(
						fontName, Font.PLAIN, 19), "TableHeader.font", new FontUIResource(fontName, Font.PLAIN, 17), "ToolTip.font", new FontUIResource(fontName, Font.PLAIN, 17), "TextPane.font",
				new FontUIResource(fontName, Font.PLAIN, 17), "ToggleButton.font", new FontUIResource(fontName, Font.PLAIN, 17), "CheckBoxMenuItem.acceleratorFont", new FontUIResource(fontName, Font.PLAIN, 17), "Panel.font",
				new FontUIResource(fontName, Font.PLAIN, 17), "PopupMenu.font", new FontUIResource(fontName, Font.PLAIN, 17), "OptionPane.font", new FontUIResource(fontName, Font.PLAIN, 17),  "Tree.font", new FontUIResource(fontName, Font.PLAIN, 17),
				"ScrollPane.font", new FontUIResource(fontName, Font.PLAIN, 17), "MenuItem.acceleratorFont", new FontUIResource(fontName, Font.PLAIN, 17), "MenuBar.font", new FontUIResource(fontName, Font.PLAIN, 17), "FormattedTextField.font",
				new FontUIResource(fontName, Font.PLAIN, 17), "DesktopIcon.font", new FontUIResource(fontName, Font.PLAIN, 17), "PasswordField.font", new FontUIResource(fontName, Font.PLAIN, 17), "Table.font", new FontUIResource(fontName, Font.PLAIN, 17),
				"ProgressBar.font", new FontUIResource(fontName, Font.PLAIN, 17), "ColorChooser.font", new FontUIResource(fontName, Font.PLAIN, 17), "Spinner.font", new FontUIResource(fontName, Font.PLAIN, 17), "RadioButtonMenuItem.acceleratorFont",
				new FontUIResource(fontName, Font.PLAIN, 17), "EditorPane.font", new FontUIResource(fontName, Font.PLAIN, 17), "RadioButtonMenuItem.font", new FontUIResource(fontName, Font.PLAIN, 17), "ToolBar.font",
				new FontUIResource(fontName, Font.PLAIN, 17), "Menu.acceleratorFont", new FontUIResource(fontName, Font.PLAIN, 17), "List.font", new FontUIResource(fontName, Font.PLAIN, 17), "OLSCBold.font", new FontUIResource(fontName, Font.BOLD, 17),
				"OLSC.foreground", new Color(0, 0, 0), "OLSC.background", new Color(255, 255, 255), "SplitPane.dividerSize", 5 };
	}

}
