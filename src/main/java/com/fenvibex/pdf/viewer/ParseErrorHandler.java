/*
 * SAX error handler that records parse problems without rethrowing them. error and fatalError both
 * store every exception in lastError. Only the first of either kind is logged and has its message
 * saved in errMessage, after which err_reported stays true; warnings are only logged and leave the
 * flag unchanged.
 */
package com.fenvibex.pdf.viewer;

import com.fenvibex.log.Logger2;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
 *  SAX error handler. It keeps the last parse error and logs
 *  only the first reported error or fatal error.
 */
class ParseErrorHandler extends DefaultHandler
{
	private boolean err_reported = false;
	private String errMessage = null;
    /**
     * Always holds the most recent error or fatal error, even after the first one has been logged.
     */
    public SAXParseException lastError = null;
    final PdfTransformer owner;
	
    /**
	 * @param _parserOwner existing instance of 'PdfTransformer'.
	 */
	protected ParseErrorHandler( PdfTransformer _parserOwner )
	{
        super();
        owner = _parserOwner;
    }
	
    /* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#error(org.xml.sax.SAXParseException)
	 */
	public void error(SAXParseException exception) throws SAXException 
	{
        lastError = exception;
		boolean flag = true;
				
		if ( true != err_reported )
		{
            errMessage = exception.getMessage();
			Logger2.logError( " error! " );
            Logger2.logException( exception.toString(), exception );
		}
		// Set after the check, so the first call logs and every later call, of either kind, only
		// updates lastError.
		err_reported = flag;
	}
	
    /* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#fatalError(org.xml.sax.SAXParseException)
	 */
	public void fatalError(SAXParseException exception) throws SAXException 
	{
        lastError = exception;
		boolean flag = true;

		if ( true != err_reported )
		{
            errMessage = exception.getMessage();
			Logger2.logError( " fatal error! " );
			Logger2.logException( exception.toString(), exception );
		}
		err_reported = flag;
	}

	public boolean isErrorReported()
	{
		return err_reported;
	}		
	
    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#warning(org.xml.sax.SAXParseException)
     */
    public void warning(SAXParseException e) throws SAXException
    {
        Logger2.logWarn( " warning! " +  e.getMessage() );
    }
}
