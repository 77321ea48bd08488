/*
 * Pages forward: the first tab after the currently visible run becomes the new first visible tab.
 */
package com.fenvibex.pdf.content;

class ShiftTabsForwardFit extends ShiftTabsAction {

    ShiftTabsForwardFit( JClosableTabbedPaneUI tabbedUi) {
        super(tabbedUi);

    }

    protected int targetIndex() {
        int i = tabPane.getVisibleStart();
        i += tabPane.getVisibleCount();

        return i;
    }

}
