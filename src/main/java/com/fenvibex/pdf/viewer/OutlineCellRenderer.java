package com.fenvibex.pdf.viewer;

import com.pdftools.pdfviewer.PdfOutline;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

/**
 * Wraps the tree's original renderer. It passes the outline title instead of the node, then
 * applies the theme colors.
 */
class OutlineCellRenderer extends DefaultTreeCellRenderer {

    final ViewerTabPanel owner;
    final TreeCellRenderer delegate;
    final OutlinePanel outlinePanel;

    OutlineCellRenderer(OutlinePanel outlinePanel, ViewerTabPanel owner, TreeCellRenderer r) {
        super();
        this.outlinePanel = outlinePanel;
        this.owner = owner;
        this.delegate = r;
    }

    /**
     * The root carries a null user object, so its text is null; every other node must hold a
     * PdfOutline. The cast to DefaultTreeCellRenderer holds only while the wrapped renderer
     * returns one, as JTree's default renderer does.
     */
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                                                  boolean expanded, boolean leaf, int row, boolean hasFocus) {

        // this tree-cell render use a {@code PdfOutline} directly as a value-object
        // getting the user-object from the tree-node
        Object outline = ((DefaultMutableTreeNode) value).getUserObject();

        // use the default cell-renderer with the outline title and return the component used for drawing the cell.
        Component comp = this.delegate.getTreeCellRendererComponent(
                tree,
                outline == null ? null : ((PdfOutline) outline).title,
                selected,
                expanded,
                leaf,
                row,
                hasFocus);

        // set foreground and background Colors
        comp.setForeground(this.outlinePanel.owner.getForegroundColor());
        ((DefaultTreeCellRenderer) comp).setBackgroundNonSelectionColor(this.outlinePanel.owner.getBackgroundColor());

        return comp;
    }
}
