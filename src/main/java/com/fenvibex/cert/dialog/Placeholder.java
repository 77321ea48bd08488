/*
 * An empty public class with only a no-argument constructor and no state.
 */
package com.fenvibex.cert.dialog;

public class Placeholder 
{
	public Placeholder()
	{		
	}
}
