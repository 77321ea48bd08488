/*
 * Records the selected tab index each time a watched JTabbedPane fires a change event, so
 * getSelectedIndex returns the latest selection.
 */
package com.fenvibex.gui.details;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Follows the tab selection of the sign request pane.
 */
public class DialogHelper implements ChangeListener {

    private SignRequestContext context = null;
    /**
     * Reads 0 until the first change event arrives.
     */
    private int selectedIndex = 0;

    public DialogHelper(SignRequestContext context) {
        this.context = context;
    }

    /**
     * The cast requires a JTabbedPane as event source; any other throws ClassCastException.
     */
    public void stateChanged(ChangeEvent e) {
        JTabbedPane source = (JTabbedPane) e.getSource();
        selectedIndex = source.getSelectedIndex();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
