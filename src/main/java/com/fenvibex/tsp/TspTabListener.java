package com.fenvibex.tsp;

import com.fenvibex.xml.attribute.TimestampInfo;

import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A ChangeListener for the JTabbedPane.
 */
public class TspTabListener implements ChangeListener {

    /**
     * Tab i is expected to show element i of responses, because the selected tab index is used
     * directly as the vector index.
     */
    private TspResultDialog tab = null;
    private Vector responses = null;
    private int selectedIndex = 0;

    /**
     * Constructor.
     * 
     * @param tab
     *            The dialog that contains the JTabbedPane
     * @param responses
     *            The TimestampInfo vector
     */
    public TspTabListener(TspResultDialog tab, Vector responses) {
        this.tab = tab;
        this.responses = responses;
    }

    /**
     * ChangeListener method to catch the tab change event.
     */
    public void stateChanged(ChangeEvent e) {
        JTabbedPane pane = (JTabbedPane) e.getSource();
        // The index is stored first, since updateButtons reads the response at that index.
        setSelectedIndex(((JTabbedPane) e.getSource()).getSelectedIndex());
        this.updateButtons();
    }

    /**
     * Updates the verify and details button availability.
     */
    private void updateButtons() {
        // Both buttons start disabled. Verify needs a response with certificates. Details needs a
        // response that is trusted or verified.
        TimestampInfo ti = getSelectedResponse();
        tab.setDetailsEnabled(false);
        tab.setVerifyEnabled(false);
        if (null != ti) {
            tab.setDetailsEnabled(true);
            if (true == ti.hasCertificates()) {
                tab.setVerifyEnabled(true);
            } else {
                tab.setVerifyEnabled(false);
            }
            if (false == ti.getTrusted() && false == ti.getVerified()) {
                tab.setDetailsEnabled(false);
            } else {
                tab.setDetailsEnabled(true);
            }
        } else {
            tab.setDetailsEnabled(false);
        }
    }

    /**
     * Setter method for the selectedIndex property.
     * 
     * @param idx
     *            The int index of the selected tab
     */
    private void setSelectedIndex(int idx) {
        selectedIndex = idx;
    }

    /**
     * Getter method for the selectedIndex property.
     * 
     * @return The int index of the selected tab
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * To simplify the access to the TimestampInfo vector.
     * 
     * @return TimestampInfo object
     */
    public TimestampInfo getSelectedResponse() {
        TimestampInfo info = null;
        if (null != responses) {
            if (!responses.isEmpty()) {
                // Returns null when the vector is null or empty.
                info = (TimestampInfo) responses.elementAt(selectedIndex);
            }
        }
        return info;
    }

}
