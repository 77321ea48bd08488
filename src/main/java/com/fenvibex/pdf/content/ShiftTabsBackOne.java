/*
 * Scrolls the tab strip back by one tab, so the tab before the first visible one becomes the new
 * start.
 */
package com.fenvibex.pdf.content;

class ShiftTabsBackOne extends ShiftTabsAction {

    ShiftTabsBackOne( JClosableTabbedPaneUI tabbedUi) {
        super(tabbedUi);

    }

    protected int targetIndex() {
        return tabPane.getVisibleStart() - 1;
    }

}
