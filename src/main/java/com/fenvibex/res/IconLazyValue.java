/*
 * Supplies an icon to Swing UIDefaults lazily, wrapping the stored ImageIcon in a new
 * IconUIResource when the defaults table resolves the entry.
 */
package com.fenvibex.res;

import javax.swing.ImageIcon;
import javax.swing.UIDefaults;
import javax.swing.plaf.IconUIResource;

class IconLazyValue implements UIDefaults.LazyValue {

	final ImageIcon icon;

	final UiSettings owner;

	IconLazyValue(final UiSettings anOwner, final ImageIcon anIcon) {
		owner = anOwner;
		icon = anIcon;
	}

	public Object createValue(final UIDefaults table) {
		return new IconUIResource(icon);
	}
}
