package com.fenvibex.display.image;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/// <summary>
/// Resizes the page view when the scroll pane is resized.
/// </summary>
class ScrollPaneResizeListener extends ComponentAdapter
{
    final PageScrollPane scrollPane;

    ScrollPaneResizeListener(PageScrollPane scrollPane)
    {
        this.scrollPane = scrollPane;
    }

    @Override
    public void componentResized(ComponentEvent e)
    {
        // Makes the page view recompute its preferred size, so fit-width and fit-page recalculate
        // zoom for the new viewport.
        scrollPane.pageView.onEvent(0, new Integer(0));
    }
}
