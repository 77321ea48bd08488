/*
 * Arrow button that keeps the standard triangle and then draws a one-pixel vertical separator next
 * to it. The separator uses the look-and-feel's dark shadow colour when enabled and its shadow
 * colour when disabled, and a disabled button also gets a highlight line beside the separator for
 * an etched look.
 */
package com.fenvibex.pdf.content;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * This class overrides  the painted visual appearing of the arrow button. A
 * line is added on the side where the other button is located.
 */
public class ShiftArrowButton extends BasicArrowButton {
    public ShiftArrowButton(int direction) {
        super(direction);
    }

    // override
    public void paintTriangle(Graphics g, int x, int y, int size, int direction, boolean isEnabled) {
        super.paintTriangle(g, x, y, size, direction, isEnabled);

        Color oldColor = g.getColor();

        if (isEnabled)
            g.setColor(UIManager.getColor("controlDkShadow"));
        else
            g.setColor(UIManager.getColor("controlShadow"));
        // Moves the origin to the triangle's top-left corner so the separator coordinates below
        // are relative to the triangle; the last line of the method undoes this.
        g.translate(x, y);

        // Clamps size to at least 2 so mid and extent are both at least 1; for example, size 2
        // gives mid 1 and extent 1, a line from y 0 to y 2.
        size = Math.max(size, 2);
        int mid = size / 2;
        int extent = size - 1;

        // WEST puts the separator one pixel left of the triangle; every other direction puts it at
        // x = size, just right of it.
        if (direction == SwingConstants.WEST) {
            g.drawLine(-1, mid - extent, -1, mid + extent);
            if (!isEnabled) {
                g.setColor(UIManager.getColor("controlLtHighlight"));
                // The disabled highlight is split in two, skipping rows mid and mid + 1 around the
                // centre.
                g.drawLine(0, mid - extent + 1, 0, mid - 1);
                g.drawLine(0, mid + 2, 0, mid + extent + 1);
            }
        }
        else {
            g.drawLine(size, mid - extent, size, mid + extent);
            if (!isEnabled) {
                g.setColor(UIManager.getColor("controlLtHighlight"));
                g.drawLine(size + 1, mid - extent + 1, size + 1, mid + extent + 1);
            }
        }

        // Restores the caller's colour and origin.
        g.setColor(oldColor);
        // The Graphics object is shared with the caller, so the translation must be reversed or
        // later painting would be offset by (x, y).
        g.translate(-x, -y);
    }
}
