/*
 * Scrolls to the end so that the last tab is fully visible, starting as early as the tab area's
 * width allows.
 */
package com.fenvibex.pdf.content;

class ShiftTabsToLast extends ShiftTabsAction {

    ShiftTabsToLast( JClosableTabbedPaneUI tabbedUi) {
        super(tabbedUi);

    }

    protected int targetIndex() {
        return fitIndex(tabPane.getTabCount() - 1);
    }

}
