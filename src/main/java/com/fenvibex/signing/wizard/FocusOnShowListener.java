package com.fenvibex.signing.wizard;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import com.fenvibex.logging.Log;

/**
 * <p>Component listener, that fires on showing the panel. 
 * Showing the panel makes the user name edit 
 * field request the focus.</p> 
 *
 */
class FocusOnShowListener extends ComponentAdapter
{
	final ProfilePanel owner;
	
	FocusOnShowListener( ProfilePanel owner )
	{
		this.owner = owner;
	} // FocusOnShowListener() ...

	
	@Override
	public void componentShown(ComponentEvent e)
	{
		// The panel registers this listener after buildForm created the field. The field can take
		// focus only while visible, i.e. after the add entry was chosen.
		if (null != this.owner.nameField) 
		{
			if (Log.isDebugEnabled())
			{
				Log.debug("componentShown ...");
			} // if ...
			this.owner.nameField.requestFocusInWindow(); 
		} // if ...
	} // public void componentShown ...
	
} // internal class FocusOnShowListener
