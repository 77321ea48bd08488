package com.fenvibex.pindialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * ActionListener for the JToggleButton.
 */
class ToggleActionListener implements ActionListener {

    /*
     * reference to enclosing class object
     */
    final PinDialog owner;

    /**
     * @param owner
     *            Object using this class
     */
    ToggleActionListener(PinDialog owner) {
	this.owner = owner;
    }// END: constructor

    @Override
    public void actionPerformed(ActionEvent e) {

	// owner.expanded chooses the direction. This listener never changes the flag, so hideExtraRow
	// and showExtraRow must keep it current.
	if (owner.expanded) {
	    // hide the extra row
	    owner.hideExtraRow();
	} else {
	    // show the extra row
	    owner.showExtraRow();
	}// END: if...else

    }// END: actionPerformed

}// END: class ToggleActionListener
