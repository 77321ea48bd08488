package com.fenvibex.signature.wizard.action;
public class WizardActionHandler {}
