/*
 * Clears the page view's cached transforms on every resize so the next getTransform call rebuilds
 * them for the new size.
 */
package com.fenvibex.signaturepreview;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeListener extends ComponentAdapter {
  final PdfPageView view;

  ResizeListener(PdfPageView view) {
    this.view = view;
  }

  public void componentResized(ComponentEvent e) {
    view.resetTransforms();
  }
}
