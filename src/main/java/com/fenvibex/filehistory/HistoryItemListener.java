/*
 * Handles a click on a history menu item: it passes the full path stored at its index to the host,
 * then re-adds the item's tooltip path through addEntry so that entry moves to the top.
 */
package com.fenvibex.filehistory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

final class HistoryItemListener implements ActionListener {
    int index;
    final FileHistory owner;

    HistoryItemListener(FileHistory fileHistory, int index) {
        this.owner = fileHistory;
        this.index = index;
    }

    public void actionPerformed(ActionEvent event) {
        String filePath = (String) owner.paths.get(index);

        owner.host.onHistorySelected(filePath);
        JMenuItem mi = (JMenuItem) event.getSource();
        owner.addEntry(mi.getToolTipText());
    }
}
