/*
 * A history menu item that places its tooltip just right of its number prefix: 20 pixels plus the
 * width of "8: ", or of "88: " once the history holds more than nine entries, measured in the
 * item's current font.
 */
package com.fenvibex.filehistory;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;

final class HistoryMenuItem extends JMenuItem {
    final FileHistory owner;

    public HistoryMenuItem(FileHistory fileHistory, String label) {
        super(label);
        this.owner = fileHistory;

    }

    @Override
    public Point getToolTipLocation(MouseEvent event) {
        Graphics g = this.getGraphics();
        FontMetrics fm = g.getFontMetrics(g.getFont());
        int indent = 20 + fm.stringWidth(owner.labels.size() <= 9 ? "8: " : "88: ");

        g.dispose();
        return new Point(indent, 0);
    }
}
