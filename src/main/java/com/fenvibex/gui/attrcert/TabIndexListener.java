package com.fenvibex.gui.attrcert;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.fenvibex.log.Logger2;

/**
 * Class TabIndexListener is an action handler for a change in tab index on a
 * tabbed pane.
 */
public class TabIndexListener implements ChangeListener {

    /**
     * reference to the owning action listener
     */
    private AttrCertActionListener owner = null;

    /**
     * holds the selected index value
     */
    private int selectedIndex = 0;

    /**
     * Create a new instance of class TabIndexListener using the specified
     * owner reference.
     * 
     * @param owner
     */
    protected TabIndexListener(final AttrCertActionListener owner) {

        super();
        this.owner = owner;

    }

    /**
     * The source is cast to JTabbedPane, so register this listener only on tabbed panes.
     */
    public void stateChanged(ChangeEvent e) {

        Logger2.logDebug("processing...");

        JTabbedPane pane = (JTabbedPane) e.getSource();
        // -1 is stored when the pane has no selected tab.
        setSelectedIndex(pane.getSelectedIndex());
        return;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void release() {

        // This only hints at collection; the owner reference is kept.
        System.gc();

    }

}
