package com.fenvibex.pdf.viewer;

import java.awt.Dimension;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import com.fenvibex.log.Logger2;

/**
 * A base class for the tree views of a PDF model.
 */
abstract class AbstractTreePanel extends HintablePanel {

    /**
     * Starts with no model, so the tree is empty until a subclass sets one.
     */
    protected final JTree tree = new JTree((TreeModel)null);

    /**
     * Constructor to create the GUI components
     * in viewing/display the tree panel.
     *
     * @param owner the tab panel holding this view.
     */
    AbstractTreePanel(ViewerTabPanel owner) {

        super(owner);

        Logger2.logDebug("constructor ...");

        // add the tree to the panel
        add(this.tree);
    }


    /**
     * Return the preferred size of the tree view.
     */
    @Override
    public Dimension getPreferredSize() {
        // At least 200 wide, with the height following the tree plus 20. Before the tree is laid
        // out both sizes are 0, giving 200 x 20.
        return new Dimension(Math.max(200, tree.getWidth()),
            tree.getHeight() + 20);
    }


    @Override
    protected void onClose() {

        // Dropping the model empties the tree; the next onOpen sets a new one.
        Logger2.logDebug("processing ...");

        // Clear the tree model.
        this.tree.setModel(null);
    }

}
