package com.fenvibex.batch.signature;

import java.awt.Dimension;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Follows the tab that the user selects in the request panel, so that the help dialog opens on
 * the page of that tab (0 general, 1 certificate, 2 signing environment).
 */
public class HelpSelection implements ChangeListener {

    private final SignatureContext context;

    public HelpSelection(SignatureContext context) {
        this.context = context;
    }

    public void stateChanged(ChangeEvent e) {
        int page = ((JTabbedPane) e.getSource()).getSelectedIndex();
        HelpDialog helpDialog = this.context.getHelpDialog();
        if (null != helpDialog) {
            helpDialog.setPage(page);
            helpDialog.showPage();
        }
    }

    /** The size the help dialog is centred with. */
    public Dimension getDimension() {
        return this.context.getHelpDialog().getSize();
    }
}
