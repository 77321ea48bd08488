package com.fenvibex.epa.panel;

import java.awt.Container;

/**
 * EPA page interface
 * 
 */
public interface EpaPage 
{
	/**
	 * update the fonts of the page
	 */
	void refreshFonts();
	
	/**
	 * Returns the content panel of the wizard page
	 * @return Returns the content panel of the wizard page
	 */
	Container getContentPanel();
	
	/**
	 * Called when the page is shown in the wizard
	 */
	void onShow();
	
}
