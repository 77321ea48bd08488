package com.fenvibex.panel;

/**
 * Package-private constructor limits instances to com.fenvibex.panel, such as Panel.EMPTY.
 */
public class Sentinel
{
	// Keeps class from accidentally being used
	Sentinel()
	{
	}
}
