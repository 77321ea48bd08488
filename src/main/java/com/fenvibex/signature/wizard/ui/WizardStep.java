package com.fenvibex.signature.wizard.ui;

import com.fenvibex.signing.wizard.Persistable;

/**
 * A page of the signature wizard; save() puts what the user chose on it into the wizard's
 * properties.
 */
public interface WizardStep extends Persistable
{
}
