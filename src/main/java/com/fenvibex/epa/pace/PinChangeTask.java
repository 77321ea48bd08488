/*
 * Wizard navigation step built with the flag triple false, true, true.
 */
package com.fenvibex.epa.pace;

import com.fenvibex.wizard.WizardNavigation;

public class PinChangeTask extends WizardNavigation {

    public PinChangeTask() {
        super(false, true, true);
    }
}
