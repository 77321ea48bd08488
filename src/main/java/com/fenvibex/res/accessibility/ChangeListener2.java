package com.fenvibex.res.accessibility;

/**
 * Has a single abstract method, so it can be implemented with a lambda.
 */
public interface ChangeListener2 
{
	/** Called when a change has occurred. */
	public void onChanged();
}
