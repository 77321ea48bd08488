/*
 * Wraps a PageView in scroll bars with 60-pixel scroll steps and a 50 by 50 minimum size. It
 * registers a ResizeListener that reads window and view, both set before the listener is added.
 */
package com.fenvibex.pdf.viewer;

import java.awt.Dimension;

import javax.swing.JScrollPane;

import com.fenvibex.pdf.interaction.PageView;

// wrapping PageView with the JScrollPane
//
 class ScrollViewPane extends JScrollPane
 {

    PageView view = null;
    final PdfViewerPanel window;

    protected ScrollViewPane(PdfViewerPanel session, PageView pane )
    {
      super(pane);

      window = session;
      view = pane;

      getVerticalScrollBar().setUnitIncrement(60);
      getHorizontalScrollBar().setUnitIncrement(60);
      setMinimumSize(new Dimension(50, 50));

      ResizeListener r = new ResizeListener(this, session);
      addComponentListener(r);
  }
}
