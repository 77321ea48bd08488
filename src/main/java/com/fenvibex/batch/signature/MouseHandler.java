package com.fenvibex.batch.signature;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.text.JTextComponent;

/**
 * Lets the read-only certificate fields scroll with the mouse: a click moves the caret to the
 * start, so that a long value that was scrolled is shown from its beginning again.
 */
public class MouseHandler extends MouseAdapter {

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getSource() instanceof JTextComponent) {
            ((JTextComponent) e.getSource()).setCaretPosition(0);
        }
    }
}
