package com.fenvibex.res;

/**
 * A frame that holds a viewer and is told when the viewer gives up its document.
 */
public interface ViewerFrame
{
	/** Releases what the frame holds for the viewer. */
	void release();
}
