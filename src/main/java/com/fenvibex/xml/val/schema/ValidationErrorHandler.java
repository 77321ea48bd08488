/*
 * Collects parser errors, fatal errors and warnings as lines in one text buffer instead of
 * throwing, and records whether any error or any warning was seen. None of the three overrides
 * throws.
 */
package com.fenvibex.xml.val.schema;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects schema errors and warnings as text instead of throwing.
 */
public class ValidationErrorHandler extends DefaultHandler
{
  /**
   * Each entry is one line prefixed with Error:, Fatal: or Warn:, followed by the exception
   * message.
   */
  private StringBuffer  messages = null;
  private boolean       hasErrors = false;
  private boolean       hasWarnings = false;

  public ValidationErrorHandler()
  {
    super();
    messages = new StringBuffer();
  }

  @Override
  public void error(SAXParseException exception) throws SAXException 
  {
    messages.append("Error: ").append(exception.getMessage());
    messages.append("\n");
    hasErrors = true; 
  }

  @Override
  public void fatalError(SAXParseException exception) throws SAXException 
  {
    messages.append("Fatal: ").append(exception.getMessage());
    messages.append("\n");
    // A fatal error sets the same flag as an ordinary error.
    hasErrors = true; 
  }

  @Override
  public void warning(SAXParseException exception) throws SAXException 
  {
    messages.append("Warn: ").append(exception.getMessage());
    messages.append("\n");
    hasWarnings = true;
  }

}
