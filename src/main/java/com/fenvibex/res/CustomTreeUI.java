package com.fenvibex.res;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;

public class CustomTreeUI extends BasicTreeUI {

    private Color lineColor = null;
    private boolean dashedLines = true;
    private String plusIconName = null;
    private String minusIconName = null;
    private ImageIcon expandedIcon = null;
    private ImageIcon collapsedIcon = null;

    public CustomTreeUI() {
        super();
        plusIconName = "plus_9x9.gif";
        minusIconName = "minus_9x9.gif";
        
        // The expanded state shows the minus image and the collapsed state the plus image.
        this.expandedIcon = SwingUiHelper.loadImageIcon(this.minusIconName);
        
	this.collapsedIcon = SwingUiHelper.loadImageIcon(this.plusIconName);
	}

    /** Returns the icon representing the collapsed state */
    public Icon getCollapsedIcon()
    {
        return this.collapsedIcon;
    }

    /** Returns the icon representing the expanded state */
    public Icon getExpandedIcon()
    {
        return this.expandedIcon;
    }

    /**
     * Sets the line color
     */
    public void setLineColor(Color lineColor)
    {
        this.lineColor = lineColor;
    }

    /**
     * For creating the UI class
     */
    public static ComponentUI createUI(JComponent c)
    {
        // Each tree gets its own instance, so icons and line settings are not shared.
        return new CustomTreeUI();
    }

    public void installUI(JComponent c)
    {
        super.installUI(c);
    }

    public void uninstallUI(JComponent c) {
        super.uninstallUI(c);
    }
 
    /**
     * Overrides parent method to paint dashed vertical lines when enabled
     */
    protected void paintVerticalLine(Graphics g, JComponent c, int x, int top, int bottom)
    {
		// Nothing is drawn when dashedLines is false, because the base class line painting is not
		// called.
		if( lineColor != null )
		    g.setColor(lineColor);
		if( dashedLines )
		    drawDashedVerticalLine(g, x, top, bottom); 
    }

    /**
     * Overrides parent method to paint dashed horizontal lines when enabled
     */
    protected void paintHorizontalLine(Graphics g, JComponent c, int y, int left, int right)
    {
      if( lineColor != null )
          g.setColor(lineColor);
      if( dashedLines ) 
          drawDashedHorizontalLine(g, y, left, right);
    }
    
    
    // paints the icon centered on the given point, keeping it inside the left border
    protected void drawCentered(Component c, Graphics graphics,
			      Icon icon, int x, int y) {
	int w = icon.getIconWidth();
	int h = icon.getIconHeight();
	// Integer division centres the icon one pixel right of the point; a 9x9 icon at x=10, y=20 is
	// painted at 7, 16.
	int corrX = x - (w / 2 - 1);
	int corrY = y - h / 2;
	
        // A position left of zero is replaced by a fixed offset of 3, so the icon is never clipped
        // by the left edge.
        if (corrX < 0) {
            corrX = 3;
        }
	icon.paintIcon(c, graphics, corrX, corrY);
    }

    // ---- certs (cert/form, cert/manager): style and background of the tree ----

    /** Sets the style of the tree lines, their colour. */
    public void setStyle(Color style)
    {
        setLineColor(style);
    }
}
