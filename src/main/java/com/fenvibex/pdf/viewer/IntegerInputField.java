/*
 * Page-number input field for PdfViewerPanel that clamps entries to the range from 1 to the page
 * count. Three listeners work through its methods. IntegerKeyListener filters chars with
 * isAcceptableChar and calls fillDefaultValue on Enter, ValueChangeListener calls validateInput on
 * every value change, and FieldMouseListener selects all text on a click. These listeners share
 * the typing flag: a click on non-empty text sets it so that one more digit may replace the
 * selection past the digit limit, and the next accepted char clears it.
 */
package com.fenvibex.pdf.viewer;

import com.fenvibex.log.Logger2;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFormattedTextField;
import javax.swing.SwingConstants;
import javax.swing.text.BadLocationException;

public class IntegerInputField extends JFormattedTextField {
    private PdfViewerPanel session = null;
    private boolean typing = false;

    protected IntegerInputField( PdfViewerPanel session_)
    {
        super();
        this.session = session_;

        // The current page is read without a null check, unlike in getMaxPage, so the page model
        // has to exist when the field is built.
        int curPageNum = this.session.getPageModel().getCurrentPage();
        Dimension dim = new Dimension( 60, 25 );
        
        this.setValue( new Integer( curPageNum ));
        this.setPreferredSize( dim );
        this.setMaximumSize( dim );
        this.setHorizontalAlignment(SwingConstants.CENTER);
        this.setCaretPosition( 0 );
        this.setEditable( true );

        this.addKeyListener( new IntegerKeyListener( this ));
        this.addPropertyChangeListener( new ValueChangeListener( this) );
        this.addMouseListener( new FieldMouseListener( this ) );
    }

    protected int getMaxPage()
    {
        // Falls back to 1 page when there is no page model or getPageCount throws, so
        // validateInput then clamps every entry to page 1.
        int numOfPages = 1;

        if ( null != this.session.getPageModel() ) {
            try {
                numOfPages = this.session.getPageModel().getPageCount();
            } catch ( Exception e ) {
                Logger2.logException( e.toString(), e );
            }
        }
        return numOfPages;
    }
    
    /**
     * 
     * 
   * This function resets the input control.
   * For instance an initial string value, can be '0' here. 
   */
    protected void resetField()
    {
        Logger2.logDebug( "processing ..." );
        this.setValue( Integer.valueOf( 0 ));
        try
        {
            // Clearing the text leaves the document empty while the value stays as set above;
            // fillDefaultValue and validateInput later treat the empty text as page 1.
            this.getDocument().remove( 0, this.getDocument().getLength());
            Logger2.logDebug( "init text >" + this.getDocument().getText( 0, this.getDocument().getLength() ) + "<" );
        } catch ( BadLocationException e )
        {
            Logger2.logException( e.toString(), e );            
        }
    }

    
    /**
     * 
     * @param c
     * @return
     * 
   * This function makes decisions about either the input
   * is valid or not.
   * All Number digits are valid.
   * 
   * In case, when a char of invalid type appeared, 
      * making a 'Beep' and returning false.
   */
    boolean isAcceptableChar( char c )
    {
        Logger2.logDebug( "processing ..." );
        Logger2.logDebug( "checking char >" + c + "<" );        

        int docLength = 0;
        boolean ok = true;        
        
        ok = Character.isDigit( c );

        Logger2.logDebug( "char is valid -> " + ok );        

        if ( ok == true )
        {
            int maxDigits = this.session.getMaxPageDigits();
            Logger2.logDebug( "max digits in field = " + maxDigits );        
        
            // Example with a limit of 3 digits: when the text is "120", a fourth digit is rejected
            // with a beep, unless a click just selected the text and set typing, in which case the
            // digit replaces the selection.
            if ( this.getDocument().getLength() >= maxDigits )
            {
                if ( this.isTyping() == false )
                {
                    ok = false;
                }
            }
        }

        if ( ok == false )
        {
            java.awt.Toolkit.getDefaultToolkit().beep();
        }

        return ok;
        
    }
    
    /**
     * 
     * This function fills default value, which is '1',
     * in the input control, if it is empty.
     */
    protected void fillDefaultValue()
    {
        int docLength = this.getDocument().getLength();
        Logger2.logDebug( "document length = " + docLength );

        if ( docLength == 0 )
        {
            String defaultValue = "1";
            Logger2.logDebug( "currently field is empty, use default " );
            
            try
        {
            // Only the text is filled; if the insert fails, the value is set to 1 directly.
            this.getDocument().insertString( 0, defaultValue, null );
        } catch ( BadLocationException e )
        {
            this.setValue(new Integer( 1 ));
            Logger2.logException( e.toString(), e );            
        }
        }
    }

    /**
   * This function validates input data for the control.
     */
    protected void validateInput()
    {
        int maxPage = this.getMaxPage();
        
        int result = 1;
        
        int docLength = this.getDocument().getLength();
        Logger2.logDebug( "document length = " + docLength );

        String defaultValue = "1";
        String str = defaultValue;

        if ( docLength > 0 )
        {
            try
        {
                str = this.getDocument().getText( 0, docLength );
            } catch ( BadLocationException e )
            {
                // If the text cannot be read, str keeps the default "1".
                Logger2.logException( e.toString(), e );            
        }

            Logger2.logDebug( "currently field's value >" + str + "<" );
        }
        else 
        {
            Logger2.logDebug( "currently field is empty, use default " );
        
            str = defaultValue;
        }
        
        try
        {
        // Examples with 120 pages: "0" becomes 1, "250" becomes 120 and "37" stays 37. Text that
        // is not an int, such as "abc" or "99999999999", throws and leaves result at 1.
        int page = Integer.parseInt( str );
            Logger2.logDebug( "value as int =  " + page );

            if ( page < 1 )
            {
                page = 1;
            }
            // The maxPage > 0 guard skips the upper clamp when the page count is zero or less.
            if ( page > maxPage && maxPage > 0 )
            {
                page = maxPage;
            }
            result = page;
            // Setting an equal Integer again fires no value change, so the round trip through
            // ValueChangeListener ends after one pass.
            this.setValue( new Integer(result));
        }
        catch ( Exception e )
        {
            this.setValue( new Integer(result));
            Logger2.logException( e.toString(), e );            
        }
    }
    
    /**
     * @param b
     */
    synchronized protected void setTyping( boolean b )
    {
        this.typing = b;
    }
    
    /**
     * @return
     */
    synchronized protected boolean isTyping()
    {
        return this.typing;
    }
    
} // end class
