package com.fenvibex.wizard;

/**
 * WizardFactory obtains its lifecycle through this after creating the provider reflectively.
 */
public interface LifecycleProvider
{
	/**
	 * Gets an instance of the lifecycle class
	 * 
	 * @return a Lifecycle object.  can be null
	 */
	public Lifecycle getLifecycle();
}
