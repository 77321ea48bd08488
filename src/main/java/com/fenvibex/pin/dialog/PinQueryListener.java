package com.fenvibex.pin.dialog;

/**
 * What the kernel's starter does with a PIN query: start it (on a worker thread; it returns when
 * the dialog is gone) and close it from outside.
 */
public interface PinQueryListener
{
	public void onStartPinQuery();

	public void onClose();
}
