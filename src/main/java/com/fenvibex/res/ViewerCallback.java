package com.fenvibex.res;

/**
 * A frame that holds a viewer panel; the panel asks it to close the viewer when the user leaves a
 * secured document.
 */
public interface ViewerCallback
{
	/** Releases the viewer panel and closes the frame. */
	void closeViewer();
}
