package com.fenvibex.pdf.viewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ColorUIResource;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.font.FontProvider;

/**
 * Overrides the icons for an internal viewer
 */
public class SignatureTreeRenderer extends DefaultTreeCellRenderer {

  /**
   * The icon to use when node is open
   */
  private ImageIcon openIcon = null;

  /**
   * The icon to use when node is closed
   */
  private ImageIcon closedIcon = null;
  /**
   * The icon to use when node signed
   */
  private ImageIcon signedIcon = null;
  /**
   * The icon to use when node unsigned
   */
  private ImageIcon unsignedIcon = null;
  /**
   * The icon to use when node is unknown
   */
  private ImageIcon unknownIcon = null;
  private Color foreground = null;
  private Color background = null;
  /**
   * Flag signed if the inspected tree node is selected.
   */
  private boolean selected = false;

  /**
   * The open, closed, signed and unknown icons all load the same image; only the unsigned icon
   * differs. Leaves use the closed icon.
   */
  public SignatureTreeRenderer(SwingUiHelper settings) {

    // set an open icon
    openIcon = SwingUiHelper.loadImageIcon("Signieren_16x16.png");
    // set a close icon
    closedIcon = SwingUiHelper.loadImageIcon("Signieren_16x16.png");

    // set an unsigned icon
    unsignedIcon = SwingUiHelper.loadImageIcon("signieren_16x16_grau.gif");

    // set a signed icon
    signedIcon = SwingUiHelper.loadImageIcon("Signieren_16x16.png");

    // set an unknown icon
    unknownIcon = SwingUiHelper.loadImageIcon("Signieren_16x16.png");

    setOpenIcon(openIcon);
    setClosedIcon(closedIcon);
    setLeafIcon(closedIcon);

    Hashtable<TextAttribute, Object> map0 = new Hashtable<TextAttribute, Object>();
    map0.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);

    Map<TextAttribute, Object> map = new HashMap<TextAttribute, Object>();
    map.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);

    setBorder(new EmptyBorder(1, 1, 1, 1));
  }

  /**
   * Sets icons for the tree nodes
   * @param tree The tree that is being painted
   * @param value The value of the node
   * @param sel Is the node being selected
   * @param expanded If the node is shown expanded
   * @param leaf If this is a leaf node
   * @param row Row number of the node (rows start at 0)
   * @param hasFocus True if this tree has focus
   * @return this renderer
   */
  @Override
  public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                boolean sel, boolean expanded,
                                                boolean leaf, int row,
                                                boolean hasFocus) {

    // invokes a super-class component which will be formatted
    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row,
            hasFocus);

    // Colours are read again on every call, so a changed font provider colour shows on the next
    // repaint.
    foreground = new ColorUIResource(FontProvider.getInstance().getForegroundColor());
    background = new ColorUIResource(FontProvider.getInstance().getBackgroundColor());

    setForeground(foreground);

    setBackgroundNonSelectionColor(background);

    this.selected = sel;
    int style = Font.PLAIN;

    // Every row gets a fixed 350 x 18 size, whatever the label length.
    setMinimumSize(new Dimension(350, 18));
    setPreferredSize(new Dimension(350, 18));

    // Every node must be a DefaultMutableTreeNode holding a TreeNodeData; anything else throws
    // ClassCastException.
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
    TreeNodeData info = (TreeNodeData) node.getUserObject();
    String text = info.getLabel();

    if (true == info.isShowRevision()) {

      // The label is put into HTML as it is, so markup characters in it are read as HTML.
      setText("<html><u>" + text + "</u></html>");

    }
    else if (info.isVerifyRevision()) {

      setText("<html><u>" + text + "</u></html>");

    }
    else {

      setText(text);

    }

    boolean hasIcon = true;

    // From row 2 on, nodes without a signature get no icon.
    if (null == info.getEntry()) {
      hasIcon = false;
    }

    // Row 0 is the root and row 1 the signature summary; only rows from 2 on show a signature
    // state. Selection changes only the valid-signature icon, which loads the same image either
    // way.
    if (this.selected) {

      if (row > 1) {

        if (true == hasIcon) {

          if (true == info.isNodeLoaded()) {
            // set signet icon
            setIcon(signedIcon);
          }
          else {
            setIcon(unsignedIcon);
          }
        }
        else {
          // no icon for nodes without signature
          setIcon(null);
        }
      }
      else if (row == 0) {
        // root
        setIcon(unknownIcon);

      }
      else {
        // signatures summary
        setIcon(unsignedIcon);
      }
    }
    else {

      if (row > 1) {

        if (true == hasIcon) {

          if (true == info.isNodeLoaded()) {
            // set signed icon
            setIcon(closedIcon);
          }
          else {
            setIcon(unsignedIcon);
          }
        }
        else {
          // no icon for nodes without signature
          setIcon(null);
        }

      }
      else if (row == 0) {
        // root
        setIcon(unknownIcon);

      }
      else {
        // signatures summary
        setIcon(unsignedIcon);

      }
    }
    return this;
  }
}
