package com.fenvibex.res;

import java.awt.Component;

import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Split pane UI whose divider shows the resize cursor while the mouse is over it.
 */
public class ViewerSplitPaneUI extends BasicSplitPaneUI
{
	/** The divider, once the UI has created it. */
	Component dividerComponent = null;

	@Override
	public BasicSplitPaneDivider createDefaultDivider()
	{
		BasicSplitPaneDivider divider = super.createDefaultDivider();
		dividerComponent = divider;
		divider.addMouseListener(new SplitPaneCursorListener(this));
		return divider;
	}
}
