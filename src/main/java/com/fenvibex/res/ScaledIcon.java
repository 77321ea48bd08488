package com.fenvibex.res;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Frame icon that follows the helper's scale factor: a factor above 1 enlarges it, any other
 * factor keeps the image's own size.
 */
class ScaledIcon implements Icon {

    private final SwingUiHelper helper;
    private final ImageIcon icon;

    ScaledIcon(SwingUiHelper helper, ImageIcon icon) {
        this.helper = helper;
        this.icon = icon;
    }

    private float factor() {
        float f = helper.getScaleFactor();
        return f > 1 ? f : 1;
    }

    public int getIconWidth() {
        return (int) (icon.getIconWidth() * factor());
    }

    public int getIconHeight() {
        return (int) (icon.getIconHeight() * factor());
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        g.drawImage(icon.getImage(), x, y, getIconWidth(), getIconHeight(), c);
    }
}
