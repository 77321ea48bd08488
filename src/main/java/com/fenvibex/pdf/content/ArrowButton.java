/*
 * Plain Swing arrow button tagged as ViewMarker, so PageTabPane.insertTab adds it as a child, not
 * a tab.
 */
package com.fenvibex.pdf.content;

import javax.swing.plaf.basic.BasicArrowButton;

import com.fenvibex.log.Logger2;

class ArrowButton extends BasicArrowButton implements ViewMarker
  {
    final PageTabPane owner;

    public ArrowButton(PageTabPane pane, int direction)
    {
        super(direction);

        owner = pane;
        Logger2.logDebug("processing ...");
    }
  }
