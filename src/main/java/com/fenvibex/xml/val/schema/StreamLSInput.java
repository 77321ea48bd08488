/*
 * Adapts a StreamSource to the DOM Load and Save LSInput interface so a schema buffer can be
 * returned from a resource resolver. Streams, public id and system id are read from and written to
 * the wrapped StreamSource, while the base URI is held in a field. The byte and character stream
 * getters fetch from the source on their first call and cache the result, so once cached, later
 * setByteStream or setCharacterStream calls do not change what they return.
 */
package com.fenvibex.xml.val.schema;

import com.fenvibex.xml.common.data.CsiqBufferSchemaData;

import java.io.InputStream;
import java.io.Reader;

import javax.xml.transform.stream.StreamSource;

/**
 * LSInput backed by a StreamSource; used to hand schema buffers to the schema factory.
 */
public final class StreamLSInput implements org.w3c.dom.ls.LSInput {
  private String                        baseUri = null;
  /**
   * Kept from the constructor; no method here reads it.
   */
  private CsiqBufferSchemaData          sourceData = null;
  private StreamSource                  streamSource = null;
  private InputStream                   byteStream = null;
  private Reader                        charStream = null;

  public StreamLSInput(final CsiqBufferSchemaData schemaData, final StreamSource strmSource, String bsUri)
  {
    streamSource = strmSource;
    sourceData = schemaData;
    baseUri = bsUri;
  }

  public String getBaseURI()
  {
    return baseUri;
  }

  public InputStream getByteStream()
  {
    if( null == byteStream )
    {
      // Fetched only while the cache is null; after that the cached stream is returned.
      byteStream = streamSource.getInputStream();
    }
    return byteStream;
  }

  public boolean getCertifiedText()
  {
    return false;
  }

  public java.io.Reader getCharacterStream()
  {
    if( null == charStream )
    {
      charStream = streamSource.getReader();
    }
    return charStream;
  }

  public String getEncoding()
  {
    // Always reports UTF-8 whatever the bytes are; setEncoding does not change this.
    return "UTF-8";
  }

  public String getPublicId()
  {
    return streamSource.getPublicId();
  }

  public String getStringData()
  {
    // No string data is offered, so a reader of this input uses the streams instead.
    return null;
  }

  public String getSystemId()
  {
    return streamSource.getSystemId();
  }

  public void setBaseURI(String baseUri)
  {
    this.baseUri = baseUri;
  }

  public void setByteStream(InputStream byteStream)
  {
    streamSource.setInputStream(byteStream);
  }

  public void setCertifiedText(boolean certifiedText)
  {
    // Certified text cannot be set; getCertifiedText stays false.
    return;
  }

  public void setCharacterStream(java.io.Reader characterStream)
  {
    streamSource.setReader(characterStream);
  }

  public void setEncoding(String encoding)
  {
    return;
  }

  public void setPublicId(String publicId)
  {
    streamSource.setPublicId(publicId);
    return;
  }

  public void setStringData(String stringData)
  {
    return;
  }

  public void setSystemId(String systemId)
  {
    streamSource.setSystemId(systemId);
    return;
  }

}
