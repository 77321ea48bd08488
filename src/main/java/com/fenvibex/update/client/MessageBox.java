/*
 * Static helpers that look up texts by message id in the shared language manager and show them
 * through the UiSettings singleton.
 */
package com.fenvibex.update.client;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.UiSettings;

public class MessageBox 
{
	/**
	 * Both ids are translated before display, and the same fixed type value 3 is passed each time.
	 */
	public static synchronized void showMessage(final String messageId, final String titleId)
	{
		Logger2.logTrace("processing getErrorMsgBox ...");
		
		Logger2.logDebug("getWarningMsgBox");
		
		final String message = translate(messageId);
		
		final String title = translate(titleId);
		
		UiSettings.getInstance().showMessage(message, 3, title);
		
	}
	
	public static synchronized String translate(final String originalText)
	{
		return UiSettings.getInstance().getLanguageManager().getText(originalText);
	}	
}
