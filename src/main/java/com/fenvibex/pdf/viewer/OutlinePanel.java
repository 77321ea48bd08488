package com.fenvibex.pdf.viewer;

import com.pdftools.pdfviewer.PdfOutline;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;

import com.fenvibex.log.Logger2;

/**
 * A view for the bookmarks or outline tree of the document.
 */
class OutlinePanel extends AbstractTreePanel {

    /**
     * Constructor to create the sub-panels Bookmarks in side Panel with the given owner
     *
     * @param owner The tab panel holding this view.
     */
    OutlinePanel(ViewerTabPanel owner) {

        super(owner);

        Logger2.logDebug("constructor ...");

        // do no use a root-visible, because the tree not has a "root" in the
        // application model, it starts already on level1 -> the document bookmarks
        this.tree.setRootVisible(false);

        // the default renderer, wrapped by the outline renderer
        TreeCellRenderer r = this.tree.getCellRenderer();

        // set the cell renderer with theme colors
        this.tree.setCellRenderer(new OutlineCellRenderer(this, owner, r));

        // add a selection  ...
        this.tree.addTreeSelectionListener(new OutlineSelectionListener(this, owner));

        // update the GUI
        validate();
    }


    /**
     * This event notification implementation builds a new tree on inside <code>tree</code>
     * that contains the structure of the document outlines.
     * This method is called when the model sends the open hint.
     */
    @Override
    protected void onOpen() {

        Logger2.logDebug("processing ...");

        // get the outlines from the model ( a tree view from the document, e j bookmark)
        // and build a tree in local view
        PdfOutline[] rows = this.owner.model.getOutlines();

        // Null keeps whatever model the tree currently has.
        if (rows == null) { // has no outlines
            Logger2.logDebug("no outlines ");
            return;

        }

        // create temporary nodes, one per outline level
        DefaultMutableTreeNode[] nodes = new DefaultMutableTreeNode[28];

        // create a root
        nodes[0] = new DefaultMutableTreeNode(null);

        // build the tree nodes (ROOT node mapped first) -> OutlineCellRenderer.getTreeCellRendererComponent
        // represents the userObject directly in the tree !!!
        for (int i = 0; i < rows.length; i++) {

            // Each row hangs under the latest node one level up, so rows must come in depth-first
            // order with levels from 1. For example, levels 1,2,2,1 give two top entries, the
            // first with two children.
            int level = rows[i].level;

            // Levels 28 and deeper are skipped. nodes has slots 0 to 27, and slot 0 is the hidden
            // root.
            if (level < nodes.length) {
                nodes[level] = new DefaultMutableTreeNode(rows[i]); // based on PdfOutline item
                nodes[level - 1].add(nodes[level]);
            }
        }

        // bring the tree into the local structure of <code>tree</code> and update the view
        this.tree.setModel(new DefaultTreeModel(nodes[0]));
        // Single selection, so OutlineSelectionListener deals with one path only.
        this.tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        this.tree.repaint();

        Logger2.logDebug("complete...");

        this.owner.bookmarkScroll.repaint();
    }

}
