package com.fenvibex.pdf.viewer;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;

/**
 * Class handling a special type of Tabs, 
 * it is used for a left and right side Tab.
 */
public class TabUI extends javax.swing.plaf.basic.BasicTabbedPaneUI
{
	/**
	 * Creating an image containing all components of a tab
	 * with a vertical rotation for left and right tab
	 * @param in_instTabIndex the index of the tab
	 * @return The created image
	 */
	private java.awt.Image createTabImage( int in_instTabIndex ) 
    {
    	ImageIcon instIcon = null;
    	int insIconHeight = 0;
    	int insIconWidth = 0;
    	String strTitle = null;
    	int insTitleWidth = 0;
    	int insTitleHeight = 0;
    	int insImageWidth = 0;
    	int insImageHeight = 0;
    	BufferedImage instBufferedImage = null;
    	Graphics2D         instG2D = null;
    	int insTabPlacement = 0;
    	FontMetrics instMetrics = null;
    	boolean blnIsSelected = false;
    	
    	// The cast requires tab icons to be ImageIcon instances.
    	instIcon = ( ImageIcon ) tabPane.getIconAt( in_instTabIndex );
        insIconHeight = ( null != instIcon ) ? instIcon.getIconHeight() : 0;
        insIconWidth     = ( null != instIcon ) ? instIcon.getIconWidth() : 0;
        
        strTitle = tabPane.getTitleAt( in_instTabIndex );
        instMetrics = getFontMetrics();
        
        insTitleWidth = ( strTitle != null ) ? instMetrics.stringWidth( strTitle ) : 0;
        insTitleHeight = ( strTitle != null ) ? instMetrics.getHeight() : 0;
        insImageHeight = insIconHeight + insTitleWidth + textIconGap + 1;
        insImageWidth = Math.max( insIconWidth, insTitleHeight ) + 2; 
        blnIsSelected = ( in_instTabIndex == tabPane.getSelectedIndex() );
        insTabPlacement = tabPane.getTabPlacement();
        instBufferedImage = new BufferedImage( insImageWidth, insImageHeight, BufferedImage.TYPE_INT_RGB );
        instG2D = instBufferedImage.createGraphics();

        /**
         * Rotate the whole Tab counterclockwise for the left aligned tabs
         * and clockwise for the right aligned tabs
         */
        if ( insTabPlacement == LEFT ) 
        {
            instG2D.translate( 0, insImageHeight );
            instG2D.rotate( - Math.PI / 2 );
        }
        else
        {
            instG2D.translate( insImageWidth, 0 );
            instG2D.rotate( Math.PI / 2 );
        }
        
        /*
         *  Paint background, use the selected color for the selected tab
         */
        instG2D.setColor( blnIsSelected ? 
        	UIManager.getColor( "TabbedPane.selected" ) : tabPane.getBackgroundAt( in_instTabIndex ));
        instG2D.clearRect( 0, 0, insImageHeight, insImageWidth );
        instG2D.fill3DRect( 0, 0, insImageHeight, insImageWidth, true );

        /*
         * Paint the icon
         */
        if ( null != instIcon ) 
        {
            // The icon is drawn first at the start of the rotated strip, and the title follows
            // after the icon height plus the gap.
            instG2D.drawImage( instIcon.getImage(), 0, 0, null );
        }

        /*
         * Paint the title
         */
        if( strTitle != null ) 
        {
            instG2D.setFont( instMetrics.getFont() );
            instG2D.setColor( tabPane.getForegroundAt( in_instTabIndex ) );
            javax.swing.plaf.basic.BasicGraphicsUtils.drawStringUnderlineCharAt( instG2D, 
            	strTitle,
                tabPane.getDisplayedMnemonicIndexAt( in_instTabIndex ), 
                insIconHeight + textIconGap,
                instMetrics.getAscent() );
        }
        
        instG2D.dispose();
        
        return instBufferedImage;
    }

    /**
     * Returns true, if the Tab's alignment is horizontal (top, bottom)
     * @return true for a top or bottom placement
     */
    private boolean isHorizontalPlacement()
    {
    	int insTabPlacement = tabPane.getTabPlacement();
    	return ( ( insTabPlacement == TOP ) || ( insTabPlacement == BOTTOM ) );
    }

    /**
     * Called by the Swing API. Returns the height of a Tab 
     * (standard implementation for horizontal tabs)
     * or the width for vertical tabs, because the image is rotated.
     * @param in_instTabPlacement the tab placement
     * @param in_insTabIndex the tab index
     * @param in_insFontHeight the font height
     * @return The Tab height
     * @see javax.swing.plaf.basic.BasicTabbedPaneUI#calculateTabHeight(int, int, int)
     */
    @Override
    protected int calculateTabHeight( int in_instTabPlacement, int in_insTabIndex, int in_insFontHeight )
    {
    	int insRet = 0;
    	
    	// For vertical tabs the rotated layout swaps the measures, so the standard width serves as
    	// the height.
    	if( isHorizontalPlacement() )
    	{
    		insRet = super.calculateTabHeight( in_instTabPlacement, in_insTabIndex, in_insFontHeight );
    	}
    	else
    	{
    		insRet = super.calculateTabWidth( in_instTabPlacement, in_insTabIndex, getFontMetrics() );
    	}
    	
    	return insRet;
    }

    /**
     * Called by the Swing API. Returns the width of a Tab 
     * (standard implementation for horizontal tabs)
     * or the height for vertical tabs, because the image is rotated.
     * @param in_instTabPlacement the tab placement
     * @param in_insTabIndex the tab index
     * @param in_instFontMetrics the font metrics
     * @return The Tab width
     * @see javax.swing.plaf.basic.BasicTabbedPaneUI#calculateTabWidth(int, int, java.awt.FontMetrics)
     */
    @Override
    protected int calculateTabWidth( int in_instTabPlacement, int in_insTabIndex, FontMetrics in_instFontMetrics )
    {
    	int insRet = 0;
    	java.awt.Image instImage = null;
    	
    	if( isHorizontalPlacement() )
    	{
    		insRet = super.calculateTabWidth( in_instTabPlacement, in_insTabIndex, in_instFontMetrics );
    	}
    	else
    	{
    		// A full image is rendered just to measure it, on every width request.
    		instImage = createTabImage( in_insTabIndex );
    		insRet = instImage.getWidth( null );
    	}
    	
    	return insRet;
    }

    /**
     * Called by the Swing API. Paints the whole Tab for
     * vertical placement. 
     * @param g the graphics context
     * @param tabPlacement the tab placement
     * @param font the font
     * @param metrics the font metrics
     * @param tabIndex the tab index
     * @param title the tab title
     * @param textRect the text rectangle
     * @param isSelected true, if the tab is selected
     * @see javax.swing.plaf.basic.BasicTabbedPaneUI#paintText(java.awt.Graphics, int, java.awt.Font, java.awt.FontMetrics, int, java.lang.String, java.awt.Rectangle, boolean)
     */
    @Override
    protected void paintText( Graphics g, int tabPlacement, 
    	Font font, FontMetrics metrics, int tabIndex, String title, 
        Rectangle textRect, boolean isSelected)
    {
    	Image instTabImage = null;
    	int insX = 0;
    	int insY = 0;
    	Rectangle instBounds = null;
    	
    	if ( isHorizontalPlacement() ) 
    	{
    		super.paintText( g, tabPlacement, font, metrics, 
    			tabIndex, title, textRect, isSelected );
    	} 
    	else 
    	{
    		instTabImage = createTabImage( tabIndex );
    		instBounds = getTabBounds( tabPane, tabIndex );
    		Insets instAreaInsets = getTabAreaInsets( tabPlacement );

    		// The area insets are applied with their sides swapped to match the rotation: top goes
    		// to x, and left or right goes to y.
    		insX = instBounds.x + instAreaInsets.top;
    		insY = instBounds.y;
    		if( tabPlacement == LEFT ) 
    		{
    		    insY += instAreaInsets.left;
    		} 
    		else 
    		{
    		    insY += instAreaInsets.right;
    		}

    		g.drawImage( instTabImage, insX, insY, null );
    	}
    }

    /**
     * Called by the Swing API. Completly disables the 
     * usage of the icons of tabs. The icon will be painted
     * as a part of the text for vertical placement because 
     * the icon is a rotation of a normal tabpanel icon.
     * @param in_instG the graphics context
     * @param in_intTabPlacement the tab placement
     * @param in_intTabIndex the tab index
     * @param in_instIcon the icon
     * @param in_instTextRect the icon rectangle
     * @param in_blnIsSelected true, if the tab is selected
     * @see javax.swing.plaf.basic.BasicTabbedPaneUI#paintIcon(java.awt.Graphics, int, int, javax.swing.Icon, java.awt.Rectangle, boolean)
     */
    @Override
    protected void paintIcon(Graphics in_instG, int in_intTabPlacement,
                             int in_intTabIndex, Icon in_instIcon, Rectangle in_instTextRect, boolean in_blnIsSelected)
    {
    	// For vertical tabs the icon is already part of the rotated image, so painting it again is
    	// skipped.
    	if ( false == isHorizontalPlacement() )
    		return;
    	
        super.paintIcon(in_instG,
                        in_intTabPlacement,
                        in_intTabIndex,
                        in_instIcon,
                        in_instTextRect,
                        in_blnIsSelected);
    }
}
