package com.fenvibex.pdf.viewer;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import com.fenvibex.log.Logger2;

/**
 * A view for showing the Signatures of a PDF document.
 */
class SignaturePanel extends HintablePanel {

    private SignatureTreeView signatureView = null;

    /**
     * the current view of signatures tree
     */
    private JPanel currentView = null;

    /**
     * Constructor to create the sub-panels Signatures in side Panel with the given owner.
     *
     * @param owner The tab panel holding this view.
     */
    public SignaturePanel(ViewerTabPanel owner) {

        super(owner);

        Logger2.logDebug("processing ...");

        // owner.viewerHost must be set. The initial view is built at once, so the panel has
        // content before the first open hint.
        this.signatureView = new SignatureTreeView(owner.viewerHost);

        // build a view
        this.currentView = this.signatureView.buildView();

        // create new layout for this panel
        setLayout(new BorderLayout());

        add(this.currentView, BorderLayout.CENTER);

    }


    /**
     * rebuilds the view of Signatures Tree
     */
    @Override
    protected void onOpen() {

        if (Logger2.isDebugEnabled())
            Logger2.logDebug(" SignatureView. processing build a signatures view ...");

        // A fresh view is built on each open. setViewportView below puts it in the scroll pane in
        // place of this panel.
        this.currentView = this.signatureView.buildView();
        this.currentView.revalidate();

        this.owner.signatureScroll.repaint();

        // show the new view in the ScrollPane of the Signatures panel
        this.owner.signatureScroll.setViewportView(this.currentView);
    }


    /**
     * Method to clear the Signatures view, due to model close event
     */
    @Override
    protected void onClose() {

        if (Logger2.isDebugEnabled())
            Logger2.logDebug(" SignatureView. processing drop a signatures view ...");


        if (null != this.signatureView) {

            // Empties the old view before the tree view is cleared. The scroll pane then shows
            // getPanel() instead.
            currentView.removeAll();
            this.signatureView.clearView();

            // reset the accessibility of the viewer after dropping the signature view
            this.owner.viewerHost.setAccessibility(false);

            this.currentView = this.signatureView.getPanel();
            this.currentView.revalidate();
            this.currentView.repaint();
            this.currentView.revalidate();

            this.owner.signatureScroll.setViewportView(this.currentView);

            this.owner.signatureScroll.repaint();

            Logger2.logDebug(" complete ...");
        }
    }


    /**
     * Overrides the ViewObserver method to process Model Content Changes.
     */
    @Override
    public void onUpdate(int hint, Object obj) {

        // Unlike HintablePanel, hints are still handled while the model is closed if the owner's
        // refreshPending is set.
        if (!this.owner.model.isOpen()) {
            if (Logger2.isDebugEnabled())
                Logger2.logDebug("SignatureView. PdfViewerModel.hasContent() = " + this.owner.model.isOpen());

            Logger2.logDebug("ASCII data -> " + this.owner.isRefreshPending());

            if (!this.owner.isRefreshPending()) {
                return;
            }
        }

        // Page-change hint 1 has no case of its own and only reaches the final revalidate.
        switch (hint) {
            case 0: // HINT_SETSIZE
                if (Logger2.isDebugEnabled())
                    Logger2.logDebug(" SignatureView. HINT_SETSIZE ...");
                break;


            case 2: // HINT_CLOSE

                if (Logger2.isDebugEnabled())
                    Logger2.logDebug(" SignatureView. HINT_CLOSE ...");

                onClose();

                revalidate();
                break;

            case 8: // HINT_OPEN

                if (Logger2.isDebugEnabled())
                    Logger2.logDebug(" SignatureView. HINT_OPEN ...");

                onOpen();

                revalidate();
                break;
        }

        revalidate();

    }
}
