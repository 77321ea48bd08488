/*
 * Checks an XML byte buffer against one or more XML Schema buffers and reports the outcome as an
 * int code. A caller must call initialize, which stores the inputs and creates a hash validator,
 * before validate, which otherwise returns -520028411. validate first runs the hash validator,
 * then has loadSchema compile all schema buffers into one Schema held in a SchemaHolder, and
 * finally validates a fresh stream over the XML bytes. A schema mismatch yields -520028174, kept
 * apart from the other failure codes so the caller can tell an invalid document from an error.
 */
package com.fenvibex.xml.val.schema;

import com.fenvibex.log.Logger2;
import com.fenvibex.xml.common.data.CsiqBufferSchemaData;
import com.fenvibex.xml.common.data.CsiqBufferXMLData;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Validates an XML buffer against a set of schema buffers.
 * All methods return error codes, 553648129 meaning success.
 */
public class BufferSchemaValidator
{

  /**
   * Set only at the end of a fully successful initialize; any earlier failure leaves it false.
   */
  private boolean                       initialized = false;
  private CsiqBufferXMLData             xmlData = null;
  /**
   * Shared by validate and loadSchema; the reference is stored as given, not copied.
   */
  private CsiqBufferSchemaData[] schemaDatas = null;
  private com.fenvibex.xml.common.hash.HashValidator   securityValidator = null;

  public BufferSchemaValidator()
  {
    return;
  }

  /**
   * Null XML data or a null array gives -520028164 and an empty array gives -520028412; individual
   * array elements are not checked here.
   */
  public int
    initialize(CsiqBufferXMLData xmlData, CsiqBufferSchemaData[] schemaDatas)
  {
    int returnValue = 553648129;
    Logger2.logProcessing();
    // The do-while(false) lets each failure break straight to the shared logging and return.
    do{ // block-loop, just to break
      if( (null == xmlData) || (null == schemaDatas) )
      {
        returnValue = -520028164;
        break;
      }

      if( 0 == schemaDatas.length )
      {
        returnValue = -520028412;
        break;
      }

      this.schemaDatas = schemaDatas; // temp. keep a local ref.
      this.xmlData = xmlData; // temp. keep a local ref.
      securityValidator = new com.fenvibex.xml.common.hash.HashValidator();
      if( null == securityValidator )
      {
        returnValue = -520028166;
        Logger2.logErrorHex("invalid sec validator reference", returnValue);
        break;
      }

      initialized = true;
    }while(false); // block-loop, just to break
    Logger2.logReturn(returnValue);
    return returnValue;
  }

  public int validate()
  {
    int returnValue = 553648129;
    Logger2.logProcessing();
    do{  // block-loop, just to break
      if( false == initialized )
      {
        returnValue = -520028411;
        Logger2.logErrorHex("not initialized", returnValue);
        break;
      }

      // The hash check runs before any schema work, and its non-success code is returned
      // unchanged.
      if( 553648129 != (returnValue = securityValidator.validateDocument(xmlData, schemaDatas)) )
      {
        Logger2.logErrorHex("validate failed", returnValue);
        break;
      }

      // loadSchema fills the holder's schema field, which is read just below.
      SchemaHolder holder = new SchemaHolder(this);
      if( null == holder )
      {
        returnValue = -520028166;
        break;
      }
    
      if( 553648129 != (returnValue = loadSchema(holder)) )
      {
        Logger2.logErrorHex("getSchema failed", returnValue);
        break;
      }
    
      javax.xml.validation.Validator validator = holder.schema.newValidator();
      if( null == validator )
      {
        returnValue = -520028166;
        break;
      }
        
      // The XML bytes are wrapped in a new stream on every call, so each call reads the buffer
      // from its start.
      StreamSource xmlSource = new StreamSource(new ByteArrayInputStream(xmlData.getData()));
      if( null == xmlSource )
      {
        returnValue = -520028166;
        break;
      }
    
      // A SAXException means the document does not match the schemas (-520028174); an IOException
      // gives -520028161; otherwise the success code from loadSchema stays.
      try {
        Logger2.logDebug("going to validate xml...");
        validator.validate(xmlSource);
        Logger2.logDebug("VALIDATED !!!!!");
      } catch( SAXException saxExc )
      {
        // the document does not match the schemas
        Logger2.logException(saxExc.getMessage(), saxExc);
        returnValue = -520028174;
      }
      catch( IOException ioExc )
      {
        Logger2.logException(ioExc.getMessage(), ioExc);
        returnValue = -520028161;
      }
    }while(false);// block-loop, just to break
    Logger2.logReturn(returnValue);
    return returnValue;
  }

  /**
   * Builds the schema from all schema buffers and stores it in the holder.
   */
  private int loadSchema(SchemaHolder holder)
  {
    int returnValue = 553648129;
    Logger2.logProcessing();
    do{  // block-loop, just to break
      if( null == holder ) 
      {
        returnValue = -520028164;
        break;
      }

      // Create array of schema sources...
      Source [] schemaSources;
      // One source per schema buffer, in array order; these sources carry no system id.
      schemaSources = new Source[schemaDatas.length];
      int ix = 0;
      for( CsiqBufferSchemaData schData : schemaDatas )
      {
        schemaSources[ix] = new StreamSource(new ByteArrayInputStream(schData.getData()));
        if( null == schemaSources[ix++] )
        {
          returnValue = -520028166;
          break;
        }
      }

      if( 553648129 != returnValue )
      {
        break;
      }

      // The factory is created for the W3C XML Schema language.
      SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
      if( null == schemaFactory )
      {
        returnValue = -520028166;
        break;
      }

      // Built from the same array, so schema references are answered from the given buffers.
      SchemaResourceResolver schemaResourceResolver = new SchemaResourceResolver(schemaDatas);
      if( null == schemaResourceResolver )
      {
        returnValue = -520028166;
        break;
      }

      // The handler logs warnings and throws on errors, so a recoverable schema error stops
      // newSchema.
      schemaFactory.setErrorHandler(new ErrorHandler()
      {
        public void warning(SAXParseException exc)
        {
          Logger2.logDebug(exc.getMessage());
        }

        public void error(SAXParseException exc) throws SAXException
        {
          throw exc;
        }

        public void fatalError(SAXParseException exc) throws SAXException
        {
          throw exc;
        }
      });
      // Both the error handler and the resolver must be set before newSchema so they apply while
      // compiling.
      schemaFactory.setResourceResolver(schemaResourceResolver);

      try
      {
        // A SAXException here means a schema could not be compiled and is reported as -520028161,
        // not as the mismatch code.
        holder.schema = schemaFactory.newSchema(schemaSources);
      }
      catch( SAXException saxExc )
      {
        Logger2.logException(saxExc.getMessage(), saxExc);
        returnValue = -520028161;
        break;
      }

      // A null schema without an exception is reported as -520028167.
      if( null == holder.schema )
      {
        returnValue = -520028167;
        break;
      }
    }while(false);// block-loop, just to break
    Logger2.logReturn(returnValue);
    return returnValue;
  }

}
