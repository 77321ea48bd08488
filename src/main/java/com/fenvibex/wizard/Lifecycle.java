/*
 * Start and stop contract; Panel holds one, and WizardFactory obtains one from a provider.
 */
package com.fenvibex.wizard;

public interface Lifecycle
{
	public void start();

	public void stop();
}
