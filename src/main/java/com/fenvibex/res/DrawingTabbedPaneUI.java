package com.fenvibex.res;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * The look of the tabbed panes of the certificate manager and the OCSP details: the basic tabs,
 * drawn by Swing (the callers only set it as the pane's UI).
 */
public class DrawingTabbedPaneUI extends BasicTabbedPaneUI {

    public DrawingTabbedPaneUI() {
        super();
    }
}
