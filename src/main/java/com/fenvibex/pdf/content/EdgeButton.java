/*
 * Like ArrowButton but built on ShiftArrowButton; PageTabPane.createButtons uses it for the First
 * and Last ends.
 */
package com.fenvibex.pdf.content;

import com.fenvibex.log.Logger2;

class EdgeButton extends ShiftArrowButton implements ViewMarker
  {
    final PageTabPane owner;

    public EdgeButton(PageTabPane pane, int direction)
    {
        super(direction);

        owner = pane;
        Logger2.logDebug("processing ...");
    }
  }
