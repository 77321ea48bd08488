/*
 * Clears the page view's cached page-to-view transforms on each resize, so the next lookup
 * rebuilds them.
 */
package com.fenvibex.display.image;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class PageViewResizeListener extends ComponentAdapter
{
    final PageView pageView;

    PageViewResizeListener(PageView pageView)
    {
        this.pageView = pageView;
    }

    @Override
    public void componentResized(ComponentEvent e)
    {
        this.pageView.resetTransforms();
    }
}
