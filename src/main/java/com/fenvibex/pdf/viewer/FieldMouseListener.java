package com.fenvibex.pdf.viewer;

import com.fenvibex.log.Logger2;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JFormattedTextField;

/**
 * 
 * This class response on mouse event over the input control. 
 * It makes the whole input control string as "selected",
 * in case if the string is not empty.
 */
public class FieldMouseListener implements MouseListener
{
    /**
     * The owner is the field whose typing flag is set; the event source is cast separately.
     */
    final IntegerInputField owner;

    public FieldMouseListener( final IntegerInputField _owner)
    {
        super();
        this.owner = _owner;

    } // end constructor

	/* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent event)
    {
        // This listener must only be attached to a JFormattedTextField, or this cast fails.
        JFormattedTextField source = ( JFormattedTextField )event.getSource();
        int docLength = this.owner.getDocument().getLength();
        Logger2.logDebug( "document length = " + docLength );
        source.setFocusable( true );
        if ( docLength > 0 )
        {
            // Selecting all and setting typing lets the next digit replace the whole text even
            // when the field is at its digit limit.
            source.selectAll();
            this.owner.setTyping( true );        
        }
        else
        {
            // Empty text is below any digit limit, so the exception is not needed.
            this.owner.setTyping( false );        
        }
	}

	/* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent event)
    {
	}

	/* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent event)
    {
	}

	/* (non-Javadoc)
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent event)
    {
	}

	/* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent event)
    {
	}

} // end class
