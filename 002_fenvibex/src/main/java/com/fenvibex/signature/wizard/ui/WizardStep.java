package com.fenvibex.signature.wizard.ui;

/**
 * A page of the signature wizard.
 */
public interface WizardStep
{
    /** Puts what the user chose on this page into the wizard's properties. */
    public void save();
}
