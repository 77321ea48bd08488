/*
 * Pages forward like the forward fit, but returns to tab 0 when that would pass the last tab; with
 * 10 tabs, start 7 and 3 visible gives 10, which wraps to 0.
 */
package com.fenvibex.pdf.content;

class ShiftTabsForwardWrap extends ShiftTabsAction {

    ShiftTabsForwardWrap( JClosableTabbedPaneUI tabbedUi) {
        super(tabbedUi);

    }

    protected int targetIndex() {
        int i = tabPane.getVisibleStart();
        i += tabPane.getVisibleCount();

        if (i < tabPane.getTabCount()) {
            return i;
        } else {
            return 0;
        }
    }

}
