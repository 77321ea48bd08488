/*
 * Mouse listener that turns a CloseTabButton's foreground red while the pointer is over it and
 * black again when it leaves, logging each transition at debug level.
 */
package com.fenvibex.pdf.content;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.fenvibex.log.Logger2;

class HoverColorListener extends MouseAdapter {
    final CloseTabButton label;

    HoverColorListener( CloseTabButton label) {
        this.label = label;
    }

    public void mouseEntered(MouseEvent me) {
        Logger2.logDebug("mouseEntered");
        label.setForeground(new Color(255, 0, 0));
    }

    public void mouseExited(MouseEvent me) {
        Logger2.logDebug("mouseExited");
        label.setForeground(new Color(0, 0, 0));
    }
}
