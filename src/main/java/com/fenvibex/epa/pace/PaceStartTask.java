/*
 * Wizard navigation step that adds nothing to WizardNavigation and uses its default constructor.
 */
package com.fenvibex.epa.pace;

import com.fenvibex.wizard.WizardNavigation;

public class PaceStartTask extends WizardNavigation {

    // NOP
}
