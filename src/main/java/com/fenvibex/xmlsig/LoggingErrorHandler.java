/*
 * Logs SAX parser problems at error level. Warnings are only logged, so parsing goes on, while
 * errors and fatal errors are logged and then rethrown, which ends the parse with that exception.
 */
package com.fenvibex.xmlsig;

import com.fenvibex.logging.Log;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Error handler that logs parser messages and reports errors to the parser.
 */
class LoggingErrorHandler implements ErrorHandler{

    private static final LoggingErrorHandler INSTANCE = new LoggingErrorHandler();

    /**
     * {@inheritDoc}
     */
    @Override
    public void warning(SAXParseException exception)
            throws SAXException
    {
        Log.error("ErrorHandler:warning: NYI: '" + exception.getMessage() + "'");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void error(SAXParseException exception)
            throws SAXException
    {
        Log.error("ErrorHandler:error: NYI: '" + exception.getMessage() + "'");
        // Rethrowing makes a validation error abort parsing instead of being ignored.
        throw exception;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void fatalError(SAXParseException exception)
            throws SAXException
    {
        Log.error("ErrorHandler:fatalError: NYI: '" + exception.getMessage() + "'");
        throw exception;
    }
}
