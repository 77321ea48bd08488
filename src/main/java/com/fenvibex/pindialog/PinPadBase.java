package com.fenvibex.pindialog;

/**
 * Abstract base class of PinPadFactory.
 * 
 */
public abstract class PinPadBase {
}
