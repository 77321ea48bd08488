package com.fenvibex.pindialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/*
 * Action that does nothing; used to replace the word and line selection actions.
 */
class SelectAction extends AbstractAction {

    /*
     * enclosing PinPadPasswordField object
     */
    final PinPadPasswordField owner;

    /**
     * Constructor ...default scope.
     * 
     * @param owner
     *            PinPadPasswordField object
     */
    SelectAction(PinPadPasswordField owner) {
	// Registered for selectWordAction and selectLineAction, so double and triple clicks select
	// nothing in the field.
	this.owner = owner;
    }// END: constructor

    /**
     * @param e
     *            ActionEvent
     */
    public void actionPerformed(ActionEvent e) {

    }// END: actionPerformed

}// END: class SelectAction
