package com.fenvibex.ui;

/**
 * The check box of one requested data item. Active (while the data can still be chosen) it shows
 * on white, inactive on the panel's background; refresh applies the colours of the contrast
 * setting.
 */
public class ItemSwitch extends ContrastCheckBox {

	public void setActive(boolean active) {
		setWhiteBackground(active);
	}

	public void refresh() {
		applyContrastColors();
		repaint();
	}
}
