/*
 * Answers the schema factory's requests for referenced schema documents from in-memory buffers.
 * The constructor indexes every buffer by its system id; resolveResource looks up the requested
 * system id and wraps that buffer's bytes in a new stream inside a StreamLSInput that carries the
 * caller's base URI.
 */
package com.fenvibex.xml.val.schema;

import com.fenvibex.log.Logger2;
import com.fenvibex.xml.common.data.CsiqBufferSchemaData;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.transform.stream.StreamSource;

/**
 * Resolves schema resources by system id from the given schema buffers.
 */
public final class SchemaResourceResolver implements org.w3c.dom.ls.LSResourceResolver {
  private java.util.Map<String, CsiqBufferSchemaData>  schemasByUri = null;

  public SchemaResourceResolver(final CsiqBufferSchemaData [] schemas)
  {
    // With duplicate system ids the later buffer replaces the earlier one; a null system id is
    // also a valid key in a HashMap.
    schemasByUri = new java.util.HashMap<String, CsiqBufferSchemaData>(schemas.length);
    for( CsiqBufferSchemaData schema : schemas )
    {
      schemasByUri.put(schema.getSystemId(), schema);
    }
  }

  /**
   * Returns null for unknown system ids.
   */
  public org.w3c.dom.ls.LSInput resolveResource(String type, String namespaceURI, String publicId, String systemId, String baseURI) 
  {
    StreamLSInput retVal = null;
    Logger2.logProcessing();
    try{
      do{ // block-loop, just to break
        // The lookup is an exact string match on the system id; an unknown id returns null, which
        // tells the factory to use its default resolution.
        if( false == schemasByUri.containsKey(systemId) )
        {
          Logger2.logError("no such key", systemId);
          break;
        }
        InputStream is = new ByteArrayInputStream(schemasByUri.get(systemId).getData());
        if( null == is )
        {
          Logger2.logError("invalid input stream reference");
          break;
        }
        StreamSource ss = new StreamSource(is);
        if( null == ss )
        {
          Logger2.logError("invalid stream source reference");
          break;
        }
        retVal = new StreamLSInput(schemasByUri.get(systemId), ss, baseURI);
      }while(false); // block-loop, just to break
    }catch(Exception exc){
      Logger2.logException(exc.getMessage(), exc);
      retVal = null;
    }
    Logger2.logTrace("returning");
    return retVal;
  }
}
