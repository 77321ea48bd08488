package com.fenvibex.pdf.content;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.fenvibex.log.Logger2;

// classes for support of tabs in PDF-Viewer
public class ShiftTabsAction implements ActionListener {
    final JClosableTabbedPaneUI tabbedUi;
    PageTabPane tabPane;

    protected ShiftTabsAction( JClosableTabbedPaneUI tabbedUi) {
        this.tabbedUi = tabbedUi;
    }

    /**
     * The tab pane is fetched before targetIndex runs, because the subclasses and fitIndex read
     * it.
     */
    public void actionPerformed(ActionEvent e) {
        Logger2.logDebug("ShiftTabs.actionPerformed ...");
        tabPane = tabbedUi.getTabPane();

        int index = targetIndex();
        tabPane.setVisibleStart(index);
        tabPane.repaint();
    }

    /**
     * The default target is the first tab.
     */
    protected int targetIndex() {
        return 0;
    }

    /**
     * Computes the start index of visibility for e.g.
     * <code>ShiftTabsBackFit</code> or
     * <code>ShiftTabsToLast</code> so
     * that the tabs up to the given index fit completely into the tab area.
     *
     * @param index The last tab index that should be visible
     * @return The first index of visibility
     */
    protected int fitIndex(int index) {

        Insets insets = tabPane.getInsets();
        Insets tabInsets = tabbedUi.getTabAreaInsets(tabPane.getTabPlacement());

        int rightSide = tabPane.getSize().width
                - (insets.left + insets.right)
                - (tabInsets.left + tabInsets.right);

        Rectangle[] rects = tabbedUi.getTabRectangles();

        int i;
        // Walks back from index until the widths overflow the area; the increment drops the tab
        // that overflowed. E.g. width 100, widths 40 from index 5: 60, 20, -20 at 3, result 4. If
        // all fit, or index is -1, the result is 0.
        for (i = index; 0 <= i; i--) {
            rightSide -= rects[i].width;

            if (rightSide < 0)
                break;
        }

        i++;
        return i;
    }
}
