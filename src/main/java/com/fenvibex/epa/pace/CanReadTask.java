/*
 * Wizard navigation step built with the flag triple false, false, true.
 */
package com.fenvibex.epa.pace;

import com.fenvibex.wizard.WizardNavigation;

public class CanReadTask extends WizardNavigation {

    public CanReadTask() {
        super(false, false, true);
    }
}
