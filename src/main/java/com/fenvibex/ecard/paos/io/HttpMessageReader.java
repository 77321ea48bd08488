package com.fenvibex.ecard.paos.io;

import com.fenvibex.ecard.paos.exception.HeaderParseException;
import com.fenvibex.ecard.paos.schemata.HTTPHeader;
import com.fenvibex.log.AppLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;

public class HttpMessageReader{

	public static AppLogger logger = AppLogger.getLogger(HttpMessageReader.class);
	
	private static int LF = 10;
	private static int CR = 13;
	
	private long headerLength = -1;
	
	public HTTPHeader readHeader(BufferedReader br) throws IOException,HeaderParseException {
		logger.trace("processing ...");
		
		HTTPHeader treeRoot = null;
		
		// set after a line feed; a second line feed (only CRs between) ends the header
		boolean inEndSeq = false;
		
		StringBuffer buffer = new StringBuffer();
		
		int current = -1;
		
		int lengthCounter = 0;
		
		// Reading stops at end of stream (-1) and also on a zero character, because the test is >
		// 0.
		while( (current = br.read()) > 0 ) {
			if (current == LF) {
				if(inEndSeq) {
					break;
				}
				inEndSeq = true;
			}
			else if (inEndSeq && current != CR) {
				inEndSeq = false;
			}
			
			// The line feed that ends the header breaks out before this point, so it is neither
			// counted nor appended.
			lengthCounter++;
			buffer.append((char)current);
		}
		
		logger.debug("Got HTTP header: ",buffer.toString());
		
		treeRoot = HTTPHeader.parse(buffer.toString());
		
		// The + 1 adds back that final line feed. For example, "a\r\n\r\n" counts 4 characters and
		// gives a length of 5.
		headerLength = (lengthCounter + 1);
		
		return treeRoot;
	}
	
	public String readBody(HTTPHeader header, BufferedReader reader) throws IOException {
		logger.trace("processing ...");
		
		String body = null;
		
		HashMap hdrAttribs = header.getAttributes();
		
		StringBuffer buffer = new StringBuffer();
		
		int contentLength = -1;
		
		// The HashMap lookup is case-sensitive. Without this exact key the body is the empty
		// string.
		if( hdrAttribs.containsKey("Content-Length") ) {
			String valString = (String)hdrAttribs.get("Content-Length");
			if(null != valString ) {
				// A non-numeric value throws NumberFormatException. A negative one reads nothing.
				contentLength = Integer.parseInt(valString.trim());
				// Content-Length counts bytes: each char read counts with its length in the
				// reader's default charset, each half of a surrogate pair as 2. Stops early at end
				// of stream, so the body may be shorter than announced.
				for(int i=0;i<contentLength;) {
					int c = reader.read();
					if (c < 0) {
						break;
					}
					buffer.append( (char)c );
					i += Character.isSurrogate( (char)c ) ? 2 : String.valueOf( (char)c ).getBytes().length;
				}
			}
		}
		
		logger.debug("Got HTTP body: ",buffer.toString());
		
		body = buffer.toString();
		
		return body;
	}
	
	public long getHeaderLength() {
		return headerLength;
	}
	
}
