/*
 * Filters key input for the CAN field so that only digits reach CanInputPanel.appendDigit.
 * keyPressed marks digit keys as pending and handles Backspace, Delete and Enter. keyTyped then
 * consumes every typed character and forwards only pending digits, and only while the maximum
 * length is not reached. Backspace and Delete reset the whole entry, and Enter moves on only after
 * the full length was notified.
 */
package com.fenvibex.epa.panel;

import com.fenvibex.logging.Log;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class CanKeyListener extends KeyAdapter {
    /**
     * Set by keyPressed for digit keys; keyTyped drops characters unless it is set.
     */
    private boolean digitPending = false;

    final CanInputPanel owner;

    protected CanKeyListener(CanInputPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        int i = e.getKeyCode();
        Log.debug(" key code= " + i);
        if (Character.isDigit(e.getKeyChar())) {
            digitPending = true;
        } else if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
            Log.info("Input " + "VK_BACK_SPACE");
            owner.refresh();
            owner.notifyChange("nextbutton", true, false);
        } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter before the full CAN length does nothing beyond clearing the pending flag.
            if (owner.lengthNotified) {
                owner.notifyChange("nextpage", null, null);
            }
            digitPending = false;
        } else if (e.getKeyCode() == KeyEvent.VK_DELETE) {
            Log.info("Input " + "VK_DELETE");
            owner.refresh();
            owner.notifyChange("nextbutton", true, false);
        } else {
            Log.info("Input is bad");
            digitPending = false;
        }
    }

    @Override
    public void keyTyped(KeyEvent e) {
        if (!digitPending) {
            e.consume();
            return;
        }

        if (owner.maxReached) {
            e.consume();
            Log.info("Max length is already reached!");
            return;
        }

        if (Character.isDigit(e.getKeyChar())) {
            Log.info("Input is number");
            e.consume();
            owner.appendDigit(e.getKeyChar());
        }
    }
}
