/*
 * Scrolls the tab strip forward by one tab, so the second visible tab becomes the first.
 */
package com.fenvibex.pdf.content;

class ShiftTabsForwardOne extends ShiftTabsAction {

    ShiftTabsForwardOne( JClosableTabbedPaneUI tabbedUi) {
        super(tabbedUi);

    }

    protected int targetIndex() {
        return tabPane.getVisibleStart() + 1;
    }

}
