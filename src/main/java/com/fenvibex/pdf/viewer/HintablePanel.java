/*
 * Base panel for the side views: the constructor registers it as an observer on the owner's model,
 * and onUpdate turns the model's numeric hints into layout refreshes plus the onOpen and onClose
 * callbacks that subclasses override. While the model reports it is not open, every hint is
 * dropped, whatever its value.
 */
package com.fenvibex.pdf.viewer;

import java.awt.FlowLayout;

import javax.swing.JPanel;

import com.fenvibex.log.Logger2;
import com.fenvibex.pdf.interaction.ViewObserver;
import com.fenvibex.pdf.interaction.ViewRegistry;

abstract class HintablePanel extends JPanel implements ViewObserver {
    final ViewerTabPanel owner;

    HintablePanel(ViewerTabPanel owner) {
        // The owner's model must also implement ViewRegistry, or this cast throws
        // ClassCastException.
        super();
        this.owner = owner;
        setLayout(new FlowLayout(FlowLayout.LEFT));

        // add this as a observer of the model
        ((ViewRegistry) owner.model).addView(this);
    }

    protected void onOpen() {
    }


    protected void onClose() {
    }


    /**
     * Hints 0, 1, 2 and 8 get their own handling; any other value goes to the default case, which
     * does nothing, so it only gets the final revalidate after the switch.
     */
    public void onUpdate(int hint, Object obj) {

        if (!owner.model.isOpen()) {
            if (Logger2.isDebugEnabled())
                Logger2.logDebug("PdfViewerModel.hasContent() = " + owner.model.isOpen());
            return;
        }

        switch (hint) {

            case 0: // HINT_SETSIZE

                if (Logger2.isDebugEnabled())
                    Logger2.logDebug("  HINT_SETSIZE ...");

                revalidate();
                break;

            case 1: // HINT_PAGECHANGE

                Logger2.logDebug("  HINT_PAGECHANGE ...");
                repaint();
                revalidate();
                break;


            case 2: // HINT_CLOSE

                if (Logger2.isDebugEnabled())
                    Logger2.logDebug(" HINT_CLOSE ...");

                onClose();

                revalidate();
                break;


            case 8: // HINT_OPEN

                if (Logger2.isDebugEnabled())
                    Logger2.logDebug(" HINT_OPEN ...");

                onOpen();

                revalidate();
                break;

            default:
                break;
        }

        if (Logger2.isDebugEnabled())
            Logger2.logDebug(" revalidate ...");

        revalidate();

    }
}
