package com.fenvibex.pdf.content;

class ShiftTabsForwardOne extends ShiftTabsAction {
    final JClosableTabbedPaneUI tabbedUi6;

    ShiftTabsForwardOne( JClosableTabbedPaneUI tabbedUi) {
        super(tabbedUi);
        this.tabbedUi6 = tabbedUi;

    }

    /**
     * The result may reach the tab count; nothing here limits it.
     */
    protected int targetIndex() {
        return tabPane.getVisibleStart() + 1;
    }

}
