package com.fenvibex.pdf.viewer;

import com.pdftools.pdfviewer.PdfDestination;
import com.pdftools.pdfviewer.PdfOutline;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Moves the model to the destination of the selected outline entry. Entries without a destination
 * are ignored.
 */
class OutlineSelectionListener implements TreeSelectionListener {

    final ViewerTabPanel owner;
    final OutlinePanel outlinePanel;

    OutlineSelectionListener(OutlinePanel outlinePanel, ViewerTabPanel owner) {
        this.outlinePanel = outlinePanel;
        this.owner = owner;
    }

    /**
     * Also fires when the selection is cleared, as when the tree model is replaced; the null check
     * covers that.
     */
    public void valueChanged(TreeSelectionEvent event) {
        // node with Bookmark Object
        DefaultMutableTreeNode selectedNode = ((DefaultMutableTreeNode) outlinePanel.tree.getLastSelectedPathComponent());

        // Nothing is selected.
        if (selectedNode == null)
            return;

        // updates the GUI Model with userobject a {@code PdfOutline}
        PdfDestination dest = ((PdfOutline) selectedNode.getUserObject()).dest;
        // No destination to go to.
        if (null != dest) {
            // Pass in the page number and coordinates.
            outlinePanel.owner.model.goToDestination(dest.pageNo, dest.x, dest.y, dest.z);
        }

    }
}
