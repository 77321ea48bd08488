package com.fenvibex.pdf.interaction;

import com.fenvibex.display.image.PageViewBase;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Drops the page view's cached page transforms when the view is resized, since they depend on its
 * size.
 */
public class PageResizeListener extends ComponentAdapter
{
    final PageViewBase pageView;

    public PageResizeListener(PageViewBase pageView)
    {
        this.pageView = pageView;
    }

    @Override
    public void componentResized(ComponentEvent e)
    {
        this.pageView.resetTransforms();
    }
}
