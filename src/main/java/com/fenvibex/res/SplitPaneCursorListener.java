package com.fenvibex.res;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listener responsible to set a resize cursor for a split pane component
 * while the mouse is over it and the default cursor shape when it leaves.
 */
class SplitPaneCursorListener extends MouseAdapter
{
	final ViewerSplitPaneUI splitPaneUi;
	
	SplitPaneCursorListener(ViewerSplitPaneUI aSplitPaneUI)
	{
		super();
		
		splitPaneUi = aSplitPaneUI;
	}
	
    /**
     * Sets the resize cursor when the mouse enters.
     * @param me Mouse Event
     */
     @Override
     public void mouseEntered(MouseEvent me)
     {
         // A new east-west resize cursor is created on every entry. dividerComponent must be set
         // on the UI before the mouse first enters.
         splitPaneUi.dividerComponent.setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
     }

    /**
     * Sets the default cursor when the mouse exits.
     * @param me Mouse Event
     */
     @Override
     public void mouseExited(MouseEvent me)
     {
         // Leaving the divider restores the default arrow cursor.
         splitPaneUi.dividerComponent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
     }

} // end of class SplitPaneCursorListener
