/*
 * Key filter for DecimalInputField that links each key press to the char it types through a
 * pending flag. keyPressed first clears the flag. It leaves the flag clear for the listed keys
 * (function, lock, modifier and paging keys and space among them), commits the field on Enter, and
 * sets the flag for every other key. keyTyped then drops any char whose press left the flag clear.
 * A pending char is kept only if it is a digit or the locale decimal separator and the text is
 * still short enough, and the flag is cleared afterwards.
 */
package com.fenvibex.pdf.viewer;

import com.fenvibex.log.Logger2;

import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class DecimalKeyListener extends KeyAdapter
{
	final DecimalInputField owner;
    private boolean pending = false;

    protected DecimalKeyListener( DecimalInputField _owner)
    {
        super();
        this.owner = _owner;
    }

    /* (non-Javadoc)
     * @see java.awt.event.KeyAdapter#keyPressed(java.awt.event.KeyEvent)
     */
    public void keyPressed(KeyEvent e)
    {
    	// Cleared first so that a flag left set by an earlier press with no typed char cannot let
    	// the next char through unchecked.
    	setPending( false );
    	
        Logger2.logDebug( "processing.... ");
        int key_code = e.getKeyCode();
        Logger2.logDebug(" key code= "  + key_code );

//        keys that never produce input
        if (
        		key_code == KeyEvent.VK_F1
                || key_code == KeyEvent.VK_SHIFT
                || key_code == KeyEvent.VK_F2 
                || key_code == KeyEvent.VK_F3
                || key_code == KeyEvent.VK_F4               
                || key_code == KeyEvent.VK_F5
                || key_code == KeyEvent.VK_F6
                || key_code == KeyEvent.VK_F7
                || key_code == KeyEvent.VK_F8
                || key_code == KeyEvent.VK_F9
                || key_code == KeyEvent.VK_F10
                || key_code == KeyEvent.VK_F11               
                || key_code == KeyEvent.VK_F12
                || key_code == KeyEvent.VK_F13
                || key_code == KeyEvent.VK_F14
                || key_code == KeyEvent.VK_F15
                || key_code == KeyEvent.VK_F16
                || key_code == KeyEvent.VK_F17
                || key_code == KeyEvent.VK_F18
                || key_code == KeyEvent.VK_F19
                || key_code == KeyEvent.VK_F21
                || key_code == KeyEvent.VK_CAPS_LOCK
                || key_code == 65368
                || key_code == KeyEvent.VK_CANCEL
                || key_code == 65489
                || key_code == KeyEvent.VK_HELP
                || key_code == KeyEvent.VK_ESCAPE
                || key_code == KeyEvent.VK_META
                || key_code == KeyEvent.VK_PAGE_DOWN
                || key_code == KeyEvent.VK_PAGE_UP
                || key_code == KeyEvent.VK_KP_DOWN
                || key_code == KeyEvent.VK_KP_UP
                || key_code == KeyEvent.VK_KP_LEFT
                || key_code == KeyEvent.VK_KP_RIGHT
                || key_code == KeyEvent.VK_CONTROL
                || key_code == KeyEvent.VK_WINDOWS
                || key_code == KeyEvent.VK_NUM_LOCK
                || key_code == KeyEvent.VK_END
                || key_code == KeyEvent.VK_ALT
                || key_code == KeyEvent.VK_ALT_GRAPH
                || key_code == KeyEvent.VK_SPACE // blocking space
        )
        {
            // The listed keys are not consumed here; the flag just stays clear, so any char they
            // produce is dropped in keyTyped.
            Logger2.logDebug( "consume ..."       );

            if ( key_code != this.owner.decimalSeparator )
            {
                setPending( false );
            }
            else
            {
                Logger2.logDebug( " decimal separator " );

            }
        }
        else
        {
            if ( key_code == KeyEvent.VK_ENTER )
            {
                Logger2.logDebug("enter taste ..."       );
                // Consuming Enter keeps the field's own Enter key binding from also running, so
                // commitValue alone decides the clamped value and notifies the panel.
                e.consume();
                setPending( false );

                Logger2.logDebug("going to button-OK-event ..."       );
                this.owner.commitValue();
            }
            else
            {
                // Any other key, including letters and punctuation, has its char checked in
                // keyTyped.
                setPending( true );
            }
        }
    }

    /**
     * @param b whether the next typed char is to be checked
     */
    private synchronized void setPending( boolean b )
    {
    	// Shared between keyPressed and keyTyped, which read and write it only through these
    	// synchronized accessors.
    	this.pending = b;
    }
    
    /**
     * @return whether the next typed char is to be checked
     */
    private synchronized boolean isPending()
    {
    	return ( this.pending);
    }
	
    /* (non-Javadoc)
     * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
     */
    public void keyTyped(KeyEvent e)
    {
        Logger2.logDebug( "processing.... " );
    
        // No pending press means the char is not wanted, so the event is consumed and nothing is
        // inserted.
        if ( false == isPending())
        {
            Logger2.logDebug(  "consume ..."  );
            
            e.consume();
        }
        else
        {
        	char c = e.getKeyChar();
        	Logger2.logDebug( " char >" + c + "<" );

            if ( false == isAcceptableChar( c) )
            {
                e.consume();
            }
            // Clearing the flag after each check means one press lets through at most one checked
            // char.
            setPending( false );
        }
    }

    /**
     * @param c the typed char
     * @return true for digits and the decimal separator while the input is short enough
     */
    private boolean isAcceptableChar(char c)
    {
        Logger2.logDebug( "processing ..." );

        Logger2.logDebug( "checking char >" + c + "<" );
        
        String str = this.owner.getText();

        if ( null != str )
        {
            Logger2.logDebug( "currently input >" + str + "<" );

            // The limit checks the text before the new char: "123.45" (6 chars) still accepts one
            // more char, while "123.456" (7 chars) beeps and rejects any further char, digits
            // included.
            if ( str.length() > 6 )
            {
                Logger2.logDebug( "currently input length > 6" );
                Toolkit.getDefaultToolkit().beep();
                return false;
            	
            }
        }
        
        Logger2.logDebug( " only digits ..."     );

        boolean isDigit = Character.isDigit(c);

        // The char is compared with the locale separator rather than '.', so "12,5" can be typed
        // where the separator is ','.
        if ( ( c ) == this.owner.decimalSeparator)
        {
            isDigit = true;
        }
        
        return isDigit;
    }
}
