package com.fenvibex.pdf.viewer;

import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Class ToolBarButtons displays a button on the tool bar
 * 
 */
public class ToolBarButton extends JButton implements MouseListener
{
	private Border aborderRollover = null;
	private Border aborderPressed  = null;
	private Border aborderEmpty    = null;
	
	/**
	 * Constructor, create new object
	 */
	public ToolBarButton( ImageIcon in_instImageIcon, String in_strCommand )
	{
		super( in_instImageIcon );
		
		// The empty border has 2 pixels at top, bottom and right and none at the left.
		aborderEmpty = new EmptyBorder( 2, 0, 2, 2 );
		setBorder        ( aborderEmpty );
		setMargin        ( new Insets( 2, 2, 2, 2 ) );
		setActionCommand ( in_strCommand );
		addMouseListener ( this );
		// Clicking the button does not take the keyboard focus.
		this.setRequestFocusEnabled(false);		
	}
	
	 	
	/**
	 * Called, if the mouse is pressed on this button
	 * @param in_instMouseEvent listener-component
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed( MouseEvent in_instMouseEvent )
	{
	}

	/**
	 * Called, if the mouse is released on this button
	 * @param in_instMouseEvent listener-component
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased( MouseEvent in_instMouseEvent )
	{
	}

	/**
	 * Called, if the mouse enters this button
	 * @param in_instMouseEvent listener-component
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered( MouseEvent in_instMouseEvent )
	{
	}

	/**
	 * Called, if the mouse exits this button
	 * @param in_instMouseEvent listener-component
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited( MouseEvent in_instMouseEvent )
	{
	}

	/**
	 * Called, if the mouse clicks a toolbar button
	 * @param in_instMouseEvent listener-component
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked( MouseEvent in_instMouseEvent )
	{
	}
	
	/**
	 * Returns the alignment for the button, 0.5 
	 * @return Vertical Alignment
	 */
	@Override
	public float getAlignmentY()
	{
		return 0.5f;
	}
	
	
}
