/*
 * Key filter for IntegerInputField that pairs each key press with its typed char through a pending
 * flag. keyPressed first clears the flag and consumes the listed non-input keys outright. It runs
 * fillDefaultValue on Enter, keeps the flag clear for Delete, Backspace and Control, and sets it
 * for every other key. keyTyped drops chars whose press left the flag clear and hands pending
 * chars to the owner's isAcceptableChar, which also enforces the page-digit limit.
 */
package com.fenvibex.pdf.viewer;

import com.fenvibex.log.Logger2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class IntegerKeyListener extends KeyAdapter {
    final IntegerInputField owner;

  IntegerKeyListener( final IntegerInputField _parent) 
  {
    super();
    this.owner = _parent;
  }

    /**
     * Set only when the last press was an ordinary key whose char still needs checking; keyPressed
     * clears it at the start of every press.
     */
    private boolean pending = false;
    
    /* (non-Javadoc)
     * @see java.awt.event.KeyAdapter#keyPressed(java.awt.event.KeyEvent)
     */
    public void keyPressed(KeyEvent e)
    {
        // Reset first so that a flag left set by an earlier press cannot let an unrelated char
        // through.
        setPending( false );        
        Logger2.logDebug( "processing...");
        int key_code = e.getKeyCode();
        Logger2.logDebug(" key code= "  + key_code );

//        consume at once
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
                || key_code == KeyEvent.VK_WINDOWS
                || key_code == KeyEvent.VK_NUM_LOCK
                || key_code == KeyEvent.VK_END
                || key_code == KeyEvent.VK_ALT
                || key_code == KeyEvent.VK_ALT_GRAPH
                
                || key_code == KeyEvent.VK_SPACE // blocking space
        )
        {
            Logger2.logDebug( "consume ..."       );
            setPending( false );        
            // Unlike in DecimalKeyListener, these keys are consumed on press, so the field's own
            // key bindings for them, such as End, do not run.
            e.consume();
        }
        else
        {
            if ( key_code == KeyEvent.VK_ENTER )
            {
                Logger2.logDebug("enter taste ..."       );
                // Enter is not consumed, so after an empty field is filled with "1" the field's
                // own Enter handling still runs.
                this.owner.fillDefaultValue();
                setPending( false );        
            }
            else
            {
                if ( key_code == KeyEvent.VK_DELETE )
                {
                    Logger2.logDebug("key delete ..."       );
                    // Delete and Backspace need no char check; their press is not consumed, so the
                    // field's own delete actions still run.
                    setPending( false );        
                }
                else
                {
                    if ( key_code == KeyEvent.VK_BACK_SPACE )
                    {
                        Logger2.logDebug("delete with backspace ..."       );
                        setPending( false );        
                    }
                    else
                    {
                        if ( key_code == KeyEvent.VK_CONTROL )
                        {
                        Logger2.logDebug("control pressed ..."       );
                        setPending( false );
                        }
                        else
                        {                        
                            Logger2.logDebug("key to check its char ..."       );
                            // Any other key, letters included, has its char checked in keyTyped.
                            setPending( true );        
                        }                    
                    }                
                }            
            }		
        }
    }
        
    private synchronized void setPending( boolean b )
    {
        this.pending = b;
    }
        
    private synchronized boolean isPending()
{
    return ( this.pending);
}
    
    /* (non-Javadoc)
     * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
     */
    public void keyTyped(KeyEvent e)
    {
        Logger2.logDebug( "processing...");
        int key_code = e.getKeyCode();
        Logger2.logDebug(" key code= "  + key_code );

        char c = e.getKeyChar();
        Logger2.logDebug( " key's char >" + c + "<" );

        // Without a pending press the char is consumed, except when the event reports the Control
        // or Enter key code.
        if ( false == this.isPending() )
        {
            if ( key_code == KeyEvent.VK_CONTROL
                    || key_code == KeyEvent.VK_ENTER )
            {
                Logger2.logDebug( "VK_ENTER or VK_CONTROL ..." );
            }
            else
            {
                Logger2.logDebug(  "consume ..."  );
                
                e.consume();
            }
        }
        else
        {
            // The owner rejects non-digits and digits past the page-digit limit, and beeps in both
            // cases.
            if ( false == this.owner.isAcceptableChar( c) )
            {
                Logger2.logDebug( "key's char is not valid" );
                e.consume();    
            }
            else
            {
                Logger2.logDebug( " char to append >" + c + "<" );
                // Clearing typing after one accepted char ends the select-all allowance. For
                // example, with a 3-digit limit and "120" selected by a click, "7" replaces the
                // selection, and any further digits are held to the limit again.
                this.owner.setTyping( false );
            }
        }
    }
}
