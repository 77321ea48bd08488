package com.fenvibex.res.font;

/**
 * Told by MaxLengthFilter when an input would pass the field's maximum length.
 */
public interface PinDialogListener
{
	public void showMaxLengthError();
}
