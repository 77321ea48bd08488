/*
 * Renders nodes of the certificate store tree with folder icons and fixed colours. The constructor
 * loads the icons, and every background colour it sets comes from the settings' background colour,
 * so selected and unselected cells have the same background and differ in text colour (black
 * versus darker blue) and icon. For each cell, nodes in rows above 1 get the open-folder icon when
 * selected and the closed-folder icon otherwise. Store nodes there without certificates are
 * disabled with the empty-folder icon. paintComponent fills the area right of the icon with the
 * highlight colour before the default painting.
 */
package com.fenvibex.cert.manager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ColorUIResource;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import com.fenvibex.res.UiSettings;

/**
 * CertificateTreeRenderer - the class implements JTree node CellRenderer
 */
public class CertificateTreeRenderer extends DefaultTreeCellRenderer {

  private UiSettings resources = null;
  private ImageIcon  openIcon = null;
  private ImageIcon  closedIcon = null;
  private ImageIcon  openSelectedIcon = null;
  private ImageIcon  selectedIcon = null;
  private ImageIcon  emptyIcon = null;
  private Color      selectionBorderColor = null;
  private Color      textColor = null;
  private Color      selectedTextColor = null;
  private Color      backgroundColor = null;
  private Color      selectedBackgroundColor = null;
  private Color      highlightColor = null;
  /**
   * These three fields hold values from the latest getTreeCellRendererComponent call. Only
   * selected is read again in this class.
   */
  private boolean    selected = false;
  private JTree      tree = null;
  private int        row = 0;

  protected CertificateTreeRenderer(UiSettings resource) {
    resources = resource;
    openIcon = UiSettings.loadIcon("OrdnerOffen_Aktiv_20x16.png");
    closedIcon = UiSettings.loadIcon("OrdnerGeschlossen_20x16.png");
    // openSelectedIcon and selectedIcon load the same image as openIcon.
    openSelectedIcon = UiSettings.loadIcon("OrdnerOffen_Aktiv_20x16.png");
    emptyIcon = UiSettings.loadIcon("OrdnerLeer_20x16.png");
    this.setOpenIcon(openIcon);
    this.setClosedIcon(closedIcon);
    // Leaves use the closed-folder icon too.
    this.setLeafIcon(closedIcon);
    selectedIcon = UiSettings.loadIcon("OrdnerOffen_Aktiv_20x16.png");
    // Highlight, background and selected background all come from the same settings colour, each
    // wrapped as a ColorUIResource.
    highlightColor = new ColorUIResource(resources.getBackgroundColor());
    backgroundColor = new ColorUIResource(resources.getBackgroundColor());
    selectedBackgroundColor = new ColorUIResource(resources.getBackgroundColor());
    selectionBorderColor = highlightColor;
    textColor = new ColorUIResource(Color.black);
    selectedTextColor = new ColorUIResource(Color.blue.darker());
    this.setTextSelectionColor(selectedTextColor);
    this.setTextNonSelectionColor(textColor);
    this.setBackgroundNonSelectionColor(backgroundColor);
    this.setBackgroundSelectionColor(selectedBackgroundColor);
    this.setBorder(new EmptyBorder(1, 1, 1, 1));
    this.setBorderSelectionColor(selectionBorderColor);
  }

  /**
   * getTreeCellRendererComponent - set required visual elements of the treenode
   * @param tree The tree
   * @param value The tree node
   * @param selected true if the node is selected
   * @param expanded true is the node is expanded
   * @param leaf true if the tree node is leaf
   * @param row the number of the visible row
   * @param hasFocus is the tree node has focus
   * @return Component to return
   */
  @Override
  public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                boolean selected, boolean expanded, boolean leaf, int row,
                                                boolean hasFocus) {
    // The default renderer sets the text, icon and colours first, and the code below overrides
    // them for this node.
    super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    this.selected = selected;
    this.tree = tree;
    this.row = row;
    if (resources.isCompactMode()) {
      // Both display modes use the same 230 by 18 size.
      this.setMinimumSize(new Dimension(230, 18));
      this.setPreferredSize(new Dimension(230,18));
    } else {
      this.setMinimumSize(new Dimension(230, 18));
      this.setPreferredSize(new Dimension(230,18));
    }
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
    Object user = node.getUserObject();
    // The node's user object is cast to CertStoreNode before the instanceof test below.
    CertStoreNode cn = (CertStoreNode) user;
    // Rows 0 and 1 keep the icon chosen by the default renderer. In deeper rows, a node whose
    // certificate collection is empty is disabled so the empty-folder icon appears as the disabled
    // icon.
    if (row > 1 && user instanceof CertStoreNode) {
      if (cn.getCertificates().isEmpty()) {
        this.setDisabledIcon(emptyIcon);
        this.setForeground(this.getTextNonSelectionColor());
        this.setEnabled(false);
      }
    }
    if (this.selected) {
      if (row > 1) {
        this.setIcon(selectedIcon);
      }
      this.setForeground(selectedTextColor);
      this.setBorderSelectionColor(selectionBorderColor);
      this.setBackgroundSelectionColor(selectedBackgroundColor);
    } else {
      this.setForeground(textColor);
      this.setBackgroundNonSelectionColor(backgroundColor);
      if (row > 1) {
        this.setIcon(closedIcon);
      }
    }
    return this;
  }

  @Override
  public void paintComponent(Graphics g) {
  	// The fill starts after the icon when both icon and text exist. For example, with a 20-pixel
  	// icon in a 230 by 18 cell it starts at x=20 and is 209 wide and 17 high. super.paintComponent
  	// then paints the text and icon over it.
  	Color bColor = highlightColor;
  	Icon icon = getIcon();
  	g.setColor(bColor);
  	int offset = 0;
  	if(icon != null && getText() != null) {
  		offset = (icon.getIconWidth());
  	}
  	g.fillRect(offset, 0, getWidth() - 1 - offset, getHeight() -1);
  	g.drawRect(offset, 0, getWidth() - 1 - offset, getHeight() -1);
  	super.paintComponent(g);
  }

}
