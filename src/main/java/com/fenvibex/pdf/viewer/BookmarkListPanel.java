/*
 * Keeps a tree of the document's outline in step with open and close hints, and moves the document
 * to an entry's destination when that entry is selected. The constructor registers the panel with
 * the side panel's document cast to ViewRegistry, so that document must implement it. Each open or
 * close builds a whole new model, and selection reads the outline row stored as each node's user
 * object.
 */
package com.fenvibex.pdf.viewer;

import com.fenvibex.pdf.interaction.ViewObserver;
import com.fenvibex.pdf.interaction.ViewRegistry;
import com.pdftools.pdfviewer.PdfOutline;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The side panel's bookmarks: the document outline as a tree, rebuilt on each open; selecting an
 * entry shows its destination.
 */
class BookmarkListPanel extends JPanel implements ViewObserver, TreeSelectionListener {

    final SidePanel owner;
    private final JTree tree = new JTree(new DefaultMutableTreeNode());

    BookmarkListPanel(SidePanel owner) {
        super(new BorderLayout());
        this.owner = owner;
        // The root node has no content of its own, so hiding it makes the top-level outline
        // entries appear as the roots.
        tree.setRootVisible(false);
        tree.addTreeSelectionListener(this);
        add(tree, BorderLayout.CENTER);
        ((ViewRegistry) owner.document).addView(this);
    }

    public void onUpdate(int hint, Object param) {
        // 8: opened, 2: closed
        if (hint != 8 && hint != 2) {
            return;
        }
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        // On a close hint, rows stays null and the model gets only an empty root, which clears the
        // tree.
        PdfOutline[] rows = hint == 8 ? owner.document.getOutlines() : null;
        if (rows != null) {
            // rows come depth-first with levels from 1; each hangs under the latest node one level up
            DefaultMutableTreeNode[] last = new DefaultMutableTreeNode[64];
            last[0] = root;
            for (PdfOutline row : rows) {
                // Levels are clamped to 1 through 63 to fit the array: a level of 0 is treated as
                // 1, and a level of 100 becomes 63.
                int level = Math.min(Math.max(row.level, 1), last.length - 1);
                // If no node has been seen yet at the level above, the row hangs directly under
                // the root.
                DefaultMutableTreeNode parent = last[level - 1] != null ? last[level - 1] : root;
                last[level] = new DefaultMutableTreeNode(row);
                parent.add(last[level]);
            }
        }
        tree.setModel(new DefaultTreeModel(root));
    }

    public void valueChanged(TreeSelectionEvent e) {
        Object node = tree.getLastSelectedPathComponent();
        if (node instanceof DefaultMutableTreeNode) {
            Object row = ((DefaultMutableTreeNode) node).getUserObject();
            // Entries without a destination do nothing when selected.
            if (row instanceof PdfOutline && ((PdfOutline) row).dest != null) {
                PdfOutline outline = (PdfOutline) row;
                owner.document.navigateTo(outline.dest.pageNo, outline.dest.x, outline.dest.y, outline.dest.z);
            }
        }
    }
}
