/*
 * Wraps the page view in a scroll pane with 60-pixel scroll steps and a listener that resizes the
 * view whenever the pane is resized.
 */
package com.fenvibex.display.image;

import java.awt.Dimension;

import javax.swing.JScrollPane;

class PageScrollPane extends JScrollPane
{
    final PageView pageView;

    PageScrollPane(PageView pageView)
    {
        super(pageView);
        this.pageView = pageView;
        this.getVerticalScrollBar().setUnitIncrement(60);
        this.getHorizontalScrollBar().setUnitIncrement(60);
        this.setMinimumSize(new Dimension(0, 0));
        this.addComponentListener( new ScrollPaneResizeListener(this) );
    }
}
