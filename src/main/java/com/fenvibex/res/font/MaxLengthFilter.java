package com.fenvibex.res.font;

import com.fenvibex.res.accessibility.MaxLengthDocumentFilter;

/**
 * Caps a PIN field at a maximum length; an input past it is refused and the dialog shows its
 * length error.
 */
public class MaxLengthFilter extends MaxLengthDocumentFilter
{
	public MaxLengthFilter(int maxLength, PinDialogListener listener)
	{
		super(maxLength, listener::showMaxLengthError);
	}
}
