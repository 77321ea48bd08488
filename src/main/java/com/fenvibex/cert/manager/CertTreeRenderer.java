/*
 * Draws the certificate store tree with folder icons on a plain theme-coloured background.
 * Selected and unselected cells share the same background, so a selection shows only as dark blue
 * text and, from row 2 on, an open-folder icon instead of a closed one. From row 2 on, a node
 * whose rows list is empty is also shown disabled with an empty-folder icon. paintComponent fills
 * the area behind the text with the theme background before the default painting draws the icon
 * and label.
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

import com.fenvibex.res.SwingUiHelper;

public class CertTreeRenderer extends DefaultTreeCellRenderer {
	
	private SwingUiHelper uiTheme = null;

	private ImageIcon openIcon = null;
	private ImageIcon closedIcon = null;

	private ImageIcon activeOpenIcon = null;
	private ImageIcon selectedFolderIcon = null;
	private ImageIcon emptyIcon = null;

	private Color borderSelectionColor = null;
	private Color textNonSelectionColor = null;
	private Color textSelectionColor = null;
	private Color backgroundNonSelectionColor = null;
	private Color backgroundSelectionColor = null;
	private Color defaultBackground = null;

	private boolean selected = false;

	
	private JTree tree = null;
	private int row = 0;

	protected CertTreeRenderer(SwingUiHelper uiTheme) {
		super();

		this.uiTheme = uiTheme;
		
		
	    openIcon = SwingUiHelper.loadImageIcon("OrdnerOffen_Aktiv_20x16.png");
	    closedIcon = SwingUiHelper.loadImageIcon("OrdnerGeschlossen_20x16.png");
	    activeOpenIcon = SwingUiHelper.loadImageIcon("OrdnerOffen_Aktiv_20x16.png");
		    
	    emptyIcon = SwingUiHelper.loadImageIcon("OrdnerLeer_20x16.png");

	    setOpenIcon(openIcon);
	    setClosedIcon(closedIcon);
	    setLeafIcon(closedIcon);
	    
	    selectedFolderIcon = SwingUiHelper.loadImageIcon("OrdnerOffen_Aktiv_20x16.png");

		// All three backgrounds wrap the same theme colour, so selecting a cell never changes its
		// background.
		defaultBackground = new ColorUIResource(this.uiTheme.getBackgroundColor());
		backgroundNonSelectionColor = new ColorUIResource(this.uiTheme.getBackgroundColor());
		backgroundSelectionColor = new ColorUIResource(this.uiTheme.getBackgroundColor());
		
		// The selection border uses the background colour, so the focus outline does not stand
		// out.
		borderSelectionColor = defaultBackground;
		
		textNonSelectionColor = new ColorUIResource(Color.black);		
		textSelectionColor = new ColorUIResource(Color.blue.darker());

		setTextSelectionColor(textSelectionColor);
		setTextNonSelectionColor(textNonSelectionColor);

		setBackgroundNonSelectionColor(backgroundNonSelectionColor);
		setBackgroundSelectionColor(backgroundSelectionColor);
		
		setBorder(new EmptyBorder(1, 1, 1, 1));
		setBorderSelectionColor(borderSelectionColor);
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		
		// The superclass sets the text, icon and default colours first, and every step below
		// overrides them.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		this.selected = sel;
		this.tree = tree; 
		this.row = row;
 
		if (uiTheme.isLinux()) {
			setMinimumSize(new Dimension(230, 18));
			setPreferredSize(new Dimension(230, 18));
		} else {
			setMinimumSize(new Dimension(230, 18));
			setPreferredSize(new Dimension(230, 18));
		}

		// Each tree value must be a DefaultMutableTreeNode whose user object is a CertStoreNode;
		// anything else raises a ClassCastException here.
		Object obj = ((DefaultMutableTreeNode) value).getUserObject();
		CertStoreNode node = (CertStoreNode) obj;

		// Rows 0 and 1 never take this branch. For example, the node at row 2 with an empty rows
		// list is disabled and gets emptyIcon as its disabled icon.
		if (row > 1 && obj instanceof CertStoreNode && node.getRows().isEmpty()) {
			setDisabledIcon(emptyIcon);
			setForeground(getTextNonSelectionColor());
			setEnabled(false);
		}
		
		// The selected state changes only the text colour and, from row 2 on, the icon, because
		// the background colours set in the constructor are identical.
		if (selected) {
			if (row > 1) {
				setIcon(selectedFolderIcon);
			}
			setForeground(textSelectionColor);						
			setBorderSelectionColor(borderSelectionColor);
			setBackgroundSelectionColor(backgroundSelectionColor);			
		} else {
			setForeground(textNonSelectionColor);
			
			setBackgroundNonSelectionColor(backgroundNonSelectionColor);
			if (row > 1) {
				setIcon(closedIcon);
			}
		}
 
		return this;
	}

	@Override
	public void paintComponent(Graphics g) {

		// The fill starts after the icon when both an icon and text exist. For a 20-pixel icon in
		// a 230-pixel cell, it covers x from 20 with a width of 209, leaving the icon area
		// unpainted.
		Color bColor = defaultBackground;
		Icon currentIcon = getIcon();

		g.setColor(bColor);
		
		int offset = 0;
		if (currentIcon != null && getText() != null) {
			offset = currentIcon.getIconWidth();
		}
				
		g.fillRect(offset, 0, getWidth() - 1 - offset, getHeight() - 1);

		g.drawRect(offset, 0, getWidth() - 1 - offset, getHeight() - 1);
		
		// The superclass paints the icon and label on top of the filled rectangle.
		super.paintComponent(g);	
		
	}

}
