package com.fenvibex.pdf.viewer;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import com.fenvibex.log.Logger2;

// processing component events, this handler works on the resize event
// and updates the view, if auto update enabled
//
 class ResizeListener extends ComponentAdapter
 {
   final PdfViewerPanel window;
   final ScrollViewPane  scrollPane;

   ResizeListener( ScrollViewPane  pane, PdfViewerPanel session)
   {
      super();
      scrollPane = pane;
      window = session;
   }

   /**
    * Runs on the AWT event thread. It updates the view only when the document is ready and
    * autoUpdate is on; resizes outside those conditions are dropped with no later catch-up.
    */
   @Override
   public void componentResized(ComponentEvent evt)
   {
      Logger2.logDebug("component resized ... ");
      Logger2.logDebug("thread " + Thread.currentThread());

      // update viewport
      if ( (scrollPane.window.hasContent()) &&
           (true == scrollPane.window.isAutoFit())
         )
      {
        Logger2.logDebug("going to update ... ");

        // Hint 0 with argument 0 goes straight to the view.
        scrollPane.view.onUpdate(0,
                                 new Integer(0));
      }
    }
}
