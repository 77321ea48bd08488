/*
 * Sends one HTTP request over an SSL-PSK connection looked up by user id and collects the raw
 * response. The request is written in one call. The response is then read block by block into a
 * buffer until the header parses and either no Content-Length is given or header plus body length
 * bytes are buffered. Header and body are copied together into pResponse, and the returned int
 * code reports the outcome.
 */
package com.fenvibex.net.ssl;

import com.fenvibex.converters.CsiqVariant;
import com.fenvibex.ecard.paos.exception.HeaderParseException;
import com.fenvibex.ecard.paos.io.HttpMessageReader;
import com.fenvibex.ecard.paos.schemata.HTTPHeader;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;

public class SslPskHttpClient extends CsiqSslPskClient {

	
	public SslPskHttpClient() {
		super();
	}

	@Override
	public int doTranceive(final String user_id, byte[] pRequest, ByteArrayOutputStream pResponse, long timeout) {
		if (pResponse == null) {
			return -520028164;
		}

		int resultCode = -520028161;
		// A negative handle means no connection is registered for this id; writing and reading are
		// then skipped and the initial failure code is returned.
		long sslHandle = m_objRepo.lookup(user_id);
		log.info("Read ssl handle: " + sslHandle + " for id: " + user_id);
		
		if (sslHandle >= 0) {
			CsiqVariant request = new CsiqVariant(pRequest);
			
			log.info("Writing out " + request.byteData.length + " bytes!");
			int writeResult = write(sslHandle, request, timeout);
			
			// The write counts as complete only when it returns 553648129 and the variant's long
			// value equals the request length, so every byte was sent.
			if ((writeResult == 553648129) && (request.longValue == pRequest.length)) {
				// success
				
				// parse Response ...
				long contentLength = -1;
				long headerLength  = -1;
				
				HTTPHeader header = null;
				ByteArrayOutputStream result = new ByteArrayOutputStream();
				
				while (true) {
					CsiqVariant toRead = new CsiqVariant(BUFFER_SIZE);
					log.info("Trying to read with a maximum of 1024 bytes!");
					
					// A failed read or an empty block ends the exchange with a failure code.
					if ((553648129 != this.read(sslHandle, toRead, timeout)) || (toRead.byteData == null) || (toRead.byteData.length == 0)) {
						resultCode = -520028172;
						break;
					}
					
					log.info("Read " + toRead.byteData.length + " bytes!");
					try {
						result.write(toRead.byteData);
					} catch (IOException ioEx) {
						resultCode = -520028161;
						break;
					}
					
					// keep reading while full blocks arrive before trying to parse the header
					if ((headerLength < 0) && (toRead.byteData.length == BUFFER_SIZE)) {
						continue;
					}
					
					// Reached once a block shorter than BUFFER_SIZE arrives. The whole buffer is
					// reparsed from its start on each attempt, so a header split across reads
					// succeeds on a later pass.
					if (headerLength < 0) {
						log.info("Archived data exceeds maximum header length -> trying to parse ...");

						BufferedReader in = new BufferedReader(new StringReader(result.toString()));
						HttpMessageReader messageReader = new HttpMessageReader();
						
						try {
							log.info("Parsing header ....");
							header = messageReader.readHeader(in);
							headerLength = messageReader.getHeaderLength();
							
							log.info("Got header with size: " + headerLength);
						} catch (HeaderParseException hpe) {
							log.info("No valid HTTP header yet!");
							
							// Parsing is retried on later blocks until the buffer exceeds
							// MAXIMUM_HEADER_LENGTH bytes, after which the response is rejected.
							if (result.size() <= MAXIMUM_HEADER_LENGTH) {
								continue;
							}
							log.info("No valid HTTP header found in first 8192 bytes!");
							resultCode = -520028161;
							break;
						} catch (IOException ioEx) {
							log.info("Got IOE! ");
							resultCode = -520028161;
							break;
						}
						
						if ((header != null) && (header.getAttributes() != null)) {
							String cLength = header.getAttributes().get("Content-Length");
							if (cLength == null) {
								// if no length specified -> assume no need to chunk
								log.info("No content length specified -> assuming no chunking -> success!");
								resultCode = 553648129;
								
								try {
									// The buffer still begins with the header, so here too
									// pResponse receives header and body together.
									byte[] body = result.toByteArray();
									
									log.debug("Got body: " + new String(body));
									pResponse.write(body);
									break;
								} catch (Throwable ioEx) {
									log.errorWithCause("Got exception while writing body", ioEx);
									break;
								}
							}
							try {
								// A non-numeric or out-of-range Content-Length fails the whole
								// exchange.
								contentLength = Long.parseLong(cLength);
								log.info("Content length of body is: " + contentLength);
							} catch (Exception ex) {
								resultCode = -520028161;
								break;
							}
						}
					}
					
					// pResponse receives header and body together. For example, headerLength 200
					// with Content-Length 1500 finishes once 1700 bytes are buffered. A
					// Content-Length of 0 finishes once the header alone is buffered.
					if ((contentLength >= 0) && (headerLength > 0) && (result.size() >= contentLength + headerLength)) {
						log.info("Currently available data size matched expected result size -> success!");
						resultCode = 553648129;
						
						try {
							pResponse.write(result.toByteArray());
							break;
						} catch (IOException ioEx) {
							log.errorWithCause("IOException: ", ioEx);
							break;
						}
					}
				}
			} else {
				resultCode = -520028172;
				log.info("Write aborted with code: " + writeResult + " at size: " + request.longValue + " (should be: " + pRequest.length + ")");
			}
		}
		
		if (pResponse != null) {
			log.info("Got data length: " + pResponse.size());
		} else {
			log.info("Got NULL data");
		}
		
		return resultCode;
	}
}
