/*
 * Pairs an icon with a value whose toString supplies the entry's text. getIcon returns
 * NichtOK_16x16.png, loaded through UiSettings, whenever no icon is set.
 */
package com.fenvibex.res;

import javax.swing.ImageIcon;

public class IconEntry {

	private ImageIcon icon = null;

	private Object value = null;

	private int position;

	public IconEntry(ImageIcon icon, Object value) {
		this.icon = icon;
		this.value = value;
		position = -1;
	}

	public void setIcon(ImageIcon icon) {
		this.icon = icon;
	}

	public ImageIcon getIcon() {
		if (icon == null) {
			return UiSettings.loadIcon("NichtOK_16x16.png");
		}
		return icon;
	}

	public Object getValue() {
		return value;
	}

	@Override
	public String toString() {
		return value.toString();
	}

}
