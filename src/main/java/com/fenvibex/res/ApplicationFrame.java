package com.fenvibex.res;

/**
 * A top-level frame that is the whole application: closing it ends the application.
 */
public interface ApplicationFrame
{
	/** Releases the application's resources and ends it. */
	void exitApplication();
}
