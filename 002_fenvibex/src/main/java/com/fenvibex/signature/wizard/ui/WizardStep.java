package com.fenvibex.signature.wizard.ui;

/**
 * A page of the signature wizard.
 */
public interface WizardStep
{
}
