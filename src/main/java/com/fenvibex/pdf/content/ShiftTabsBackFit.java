/*
 * Pages back so the tab just before the first visible one ends the visible run, starting as early
 * as the width allows.
 */
package com.fenvibex.pdf.content;

class ShiftTabsBackFit extends ShiftTabsAction {

    ShiftTabsBackFit( JClosableTabbedPaneUI tabbedUi) {
        super(tabbedUi);

    }

    protected int targetIndex() {
        int i = tabPane.getVisibleStart() - 1;
        return fitIndex(i);
    }

}
