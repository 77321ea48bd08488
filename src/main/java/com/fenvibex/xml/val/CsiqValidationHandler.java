package com.fenvibex.xml.val;

import com.fenvibex.log.Logger2;
import com.fenvibex.sdk.common.CsiqBooleanHolder;
import com.fenvibex.xml.common.data.CsiqBufferSchemaData;
import com.fenvibex.xml.common.data.CsiqBufferXMLData;
import com.fenvibex.xml.common.data.CsiqFileSchemaData;
import com.fenvibex.xml.common.data.CsiqFileXMLData;
import com.fenvibex.xml.val.schema.BufferSchemaValidator;

/**
 * Entry point for schema validation. Each method reports through its return code; validateBuffer
 * also reports through the boolean holder.
 */
public class CsiqValidationHandler
{

  public CsiqValidationHandler()
  {
  }

  /**
   * File based validation; always answers with an error code.
   */
  public int
    validateFile(CsiqFileXMLData xmlData, CsiqFileSchemaData[] schemaDatas, CsiqBooleanHolder validResultHolder)
  {
    int result = 553648129; // success code
    Logger2.logProcessing();
    try{
      // validResultHolder is not written here, so callers of validateFile get only the return
      // code.
      result = -520028176;
    }
    catch( Throwable tExc )
    {
      Logger2.logException("emergency break", tExc);
      result = -520028161;
    }
    Logger2.logReturn(result);
    return result;
  }

  /**
   * Validates the XML buffer against the given schemas. The outcome is put into
   * validResultHolder, the return value is an error code (553648129 on success).
   */
  public int
    validateBuffer(CsiqBufferXMLData xmlData, CsiqBufferSchemaData[] schemaDatas, CsiqBooleanHolder validResultHolder)
  {
    int result = 553648129;
    Logger2.logProcessing();
    try{
      // Cleared first so that any failing or throwing path leaves the holder at false.
      validResultHolder.setData(false);

      BufferSchemaValidator schemaValidator = new BufferSchemaValidator();
      if( null == schemaValidator )
      {
        result = -520028166;
        Logger2.logErrorHex("invalid handler reference", result);
      }
      else if( 553648129 != (result = schemaValidator.initialize(xmlData, schemaDatas)) )
      {
        Logger2.logErrorHex("init failed", result);
      }
      else if( 553648129 != (result = schemaValidator.validate()) )
      {
        // A document that does not match its schemas is reported through the holder, with a
        // success return. Only other codes count as errors.
        if( -520028174 == result )
        {
          // Ok, a validation fault (not an error)...
          validResultHolder.setData(false);
          result = 553648129;
        }
        else
        {
          Logger2.logErrorHex("validate failed", result);
        }
      }
      else
      {
        // Ok, validated successfully...
        validResultHolder.setData(true);
      }
    }
    catch( Throwable tExc )
    {
      Logger2.logException("emergency break", tExc);
      // Any Throwable ends here with the generic failure code, including the one thrown for a null
      // holder at the first setData call.
      result = -520028161;
    }
    Logger2.logReturn(result);
    return result;
  }

}
