package com.fenvibex.xmldocument;

import com.fenvibex.log.Logger2;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * A simple singleton error-handler that just logs the error.
 */
class LoggingErrorHandler implements ErrorHandler {
    /**
     * The singleton instance.
     */
    private static final LoggingErrorHandler instance = new LoggingErrorHandler();

    /*
     *  (non-Javadoc)
     * @see org.xml.sax.ErrorHandler#warning(org.xml.sax.SAXParseException)
     */
    public void warning(SAXParseException exception) throws SAXException {
        // Warnings are logged at error level and never rethrown.
        Logger2.logError("ErrorHandler:warning: NYI: '" + exception.getMessage() + "'");
    }

    /*
     *  (non-Javadoc)
     * @see org.xml.sax.ErrorHandler#error(org.xml.sax.SAXParseException)
     */
    public void error(SAXParseException exception) throws SAXException {
        // Returning normally lets the parser continue after a recoverable error.
        Logger2.logError("ErrorHandler:error: NYI: '" + exception.getMessage() + "'");
    }

    /*
     *  (non-Javadoc)
     * @see org.xml.sax.ErrorHandler#fatalError(org.xml.sax.SAXParseException)
     */
    public void fatalError(SAXParseException exception) throws SAXException {
        // Only logged here. The parser may still stop the parse once this returns.
        Logger2.logError("ErrorHandler:fatalError: NYI: '" + exception.getMessage() + "'");
    }

    /**
     * Private Constructor. Gets a singleton instance.
     */
    private LoggingErrorHandler() {
    }

    /**
     * Gets the singleton.
     * @return the singleton.
     */
    public static LoggingErrorHandler getInstance() {
        // One instance is shared by every XmlDocument builder. It keeps no fields, so sharing
        // carries no state between parses.
        return instance;
    }
}
