/*
 * Builds and sends a PAOS message to an HTTPS endpoint for a card session and hands the reply back
 * through CsiqVariant holders. invokePAOSInitActionMsg checks the session id, the action name and
 * the endpoint URL, optionally parses the input as a SOAP envelope, and picks one of three
 * PAOSMessage builders. It then calls doPAOS, which starts a dialog thread through the
 * ConnectionManager, joins it, and packs status, body and certificate into a PAOSResult. The
 * caller maps the result code and strips the SOAP header from the body. The static character
 * tables filled in the static block drive the host and path checks.
 */
package com.fenvibex.ecard.paos.client;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.converters.CsiqVariant;
import com.fenvibex.ecard.paos.io.MessageIdGenerator;
import com.fenvibex.ecard.paos.schemata.PAOSMessage;
import com.fenvibex.ecard.paos.schemata.SOAPEnvelope;
import com.fenvibex.ecard.paos.server.repository.ConnectionRepository;
import com.fenvibex.log.AppLogger;
import com.fenvibex.net.ssl.CsiqSslPskClient;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;

public final class CsiqPAOSInitiator {

	/**
	 * Whitelists compared after lowercasing: the host table takes digits, a-z, '-', '.' and ß, ü,
	 * ö, ä (42 entries), and the path table takes digits, a-z, '-', '.' and '/' (39 entries).
	 */
	private static char[] HOST_ALLOWED_CHARS = null;
	private static char[] PATH_ALLOWED_CHARS = null;
	
	static {
		HOST_ALLOWED_CHARS = new char[10+26+6];
		PATH_ALLOWED_CHARS = new char[10+26+3];
		
		int n=0;
		
		for (char i=0; i<10; i++) {
			HOST_ALLOWED_CHARS[n]=(char)('0'+i);
			PATH_ALLOWED_CHARS[n++]=(char)('0'+i);
		}
		
		for (char i='a'; i<='z'; i++)
			HOST_ALLOWED_CHARS[n]=PATH_ALLOWED_CHARS[n++]=i;
		
		HOST_ALLOWED_CHARS[n]=PATH_ALLOWED_CHARS[n++]='-';
		HOST_ALLOWED_CHARS[n]=PATH_ALLOWED_CHARS[n++]='.';
		// n is not advanced here, so '/' lands at path index 38 while 'ß' also takes host index
		// 38, and the host continues to 41, filling both arrays exactly.
		PATH_ALLOWED_CHARS[n]='/';
		HOST_ALLOWED_CHARS[n++]='ß';
		HOST_ALLOWED_CHARS[n++]='ü';
		HOST_ALLOWED_CHARS[n++]='ö';
		HOST_ALLOWED_CHARS[n++]='ä';
	}
	
	public static AppLogger log = AppLogger.getLogger(CsiqPAOSInitiator.class);

	public static native int setSslState(String strSessionID, int nState);

	/**
	 * Private, so instances are created only inside this class; doPAOS makes a fresh one for each
	 * PAOSResult.
	 */
	private CsiqPAOSInitiator() {
	}

	/**
	 * A null or blank id returns -520028164 with no network call; otherwise the code comes
	 * straight from a new CsiqSslPskClient's doRelease.
	 */
	public synchronized int closeConnection(String sessionId) {

		int nRet = -520028164;

		if (sessionId == null || sessionId.trim().length() <= 0)
			return nRet;

		CsiqSslPskClient conn = new CsiqSslPskClient();
		nRet = conn.doRelease(sessionId);

		return nRet;
	}

	/**
	 * Checks run in a fixed order and the first failure decides the return value, so a blank
	 * session id is reported even if the URL is also bad. astrActionDetails is iterated without a
	 * null check, and vOutputData is written whenever a response body comes back.
	 */
	private synchronized int invokePAOSInitActionMsg(String	strSessionID,
													 String	strEndPointUrl,
													 String	strActionName,
													 String[] astrActionDetails,
													 String	strInputData,
													 boolean bIsRequest,
													 byte[]	bPsk,
													 CsiqVariant vMessageID,
													 CsiqVariant vOutputData,
													 CsiqVariant vServerCertificate)
	{		
		log.debug("Got request from down below .... ");

		String strErr = null;
		int nRet = 553648129;

		log.debug("Setting up classloader .... ");
		ClassLoaderProxy.setupCL();

		if (log.isDebugEnabled()) {
			log.debug("---------------------------------------");
			log.debug("session id  : " + strSessionID);
			log.debug("endpoint url: " + strEndPointUrl);
			log.debug("action name : " + strActionName);
			log.debug("isRequest   : " + bIsRequest);
			if (bPsk != null)
				log.debug("pskData  is : >***<" + " (size: "+bPsk.length+")");
			log.debug("inputdata   : >>" + (strInputData + "<<"));
			log.debug("---------------------------------------");
		}

		//
		// make sure repository is setup
		//
		log.debug("Gettting socket connection repo .... ");
		ConnectionRepository connRepo = ConnectionRepository.getInstance();
		if(null == connRepo) {

			strErr = "SocketConnectionThreadRepository.getInstance() delivered invalid reference: ";
			// Assigns 0 to nRet inside the log call, and that 0 is what the method returns for a
			// missing repository.
			log.errorHex(strErr, nRet = 0);

		} else {

			//
			// Validate input param strSessionID!
			// make sure session id is valid!
			//
			log.debug("Validation sessionID .... ");
			if(553648129 != (nRet = validateInputString(strSessionID))) {

				strErr = "validateInputString failed: ";
				log.errorHex(strErr, nRet);

			} else {

				//
				// check given action name! -> should not be null or empty
				//
				log.debug("Validation action name .... ");
				if(553648129 != (nRet = validateInputString(strActionName))) {

					strErr = "validateInputString failed: ";
					log.errorHex(strErr, nRet);

				} else {

					//
					// verify given endpoint URL
					//
					log.debug("Validation connection data .... ");
					URL endpoint = null;
					if((endpoint = validateConnectionData(strEndPointUrl)) == null) {

						strErr = "validateConnectionData failed: ";
						// nRet still holds 553648129 from the passed string checks when logged,
						// and only afterwards is set to -520028395.
						log.errorHex(strErr, nRet);
						nRet = -520028395;

					} else {

						log.debug("Parsing input data (JAXB) .... ");
						SOAPEnvelope jaxbSoapEnvelope = null;
						// Null or empty input skips parsing and leads to the plain HTTP request
						// branch; unparsable input returns -520028164 at once.
						if(null != strInputData && strInputData.length() > 0) {

							try {

								jaxbSoapEnvelope = SOAPEnvelope.parse(strInputData);

							} catch (Throwable t) {
								t.printStackTrace();

								strErr = "Input data does not contain SOAP envelope!";
								log.errorWithCause("SOAP envelope parse error", t);
								log.errorHex(strErr, nRet=-520028164);

								log.debug("Leaving ....");
								return nRet;
							}
						}

						if(null != jaxbSoapEnvelope) {

							log.debug("Parsing input data (JAXB) was OK .... ");

							//
							// validate response message ID since it is a response
							//
							if(!bIsRequest) {

								// Only a response needs the peer's message ID: vMessageID must
								// hold bytes that are not empty or blank once decoded, else
								// -520028164 is returned before any connection.
								log.debug("not request -> validating PAOS messge id...");

								//
								// handle invalid output buffer param (NULL or empty byte array is NOT okay)
								//
								if(null == vMessageID || null == vMessageID.byteData || vMessageID.byteData.length == 0) {

									strErr = "Response awaited, but no message ID given!";
									log.errorHex(strErr, nRet=-520028164);

									log.debug("Leaving ....");
									return nRet;
								}

								//
								// validate string format
								//
								if(553648129 != (nRet = validateInputString((new String(vMessageID.byteData))))) {

									strErr = "validateInputString failed: ";
									log.errorHex(strErr, nRet);

									log.debug("Leaving ....");
									return nRet;
								}
							}


						} else {
							log.debug("Parsing input data (JAXB) has NO result .... ");
						}

						//
						// prepapre PAOS details
						//
						log.debug("Preparing PAOS attributes .... ");
						HashSet<String>akeys = new HashSet<String>();
						HashMap<String, HashSet<String>> paosAttributes = new HashMap<String, HashSet<String>>();

						// Each detail becomes a key in one set stored under the action name, so
						// duplicates collapse; details {"a","a","b"} give action -> {a, b}.
						for(int n=0; n < astrActionDetails.length; n++)
							akeys.add(astrActionDetails[n]);

						paosAttributes.put(strActionName, akeys);
						akeys = null;

						PAOSMessage paosMessage = null;

						//
						// now treat this call according to the different use cases (with data or just action without data)
						//
						// Without SOAP message we just prepare it for pure HTTP message
						//
						if(null != jaxbSoapEnvelope) {

							//
							// prepare request
							//
							if(bIsRequest) {

								// Envelope plus bIsRequest: the envelope is wrapped as a request
								// carrying a fresh ID from MessageIdGenerator.
								log.debug("it is a REQUEST -> Creating pure SOAP request (NO PAOS) .... ");
								paosMessage = PAOSMessage.createSOAPRequestForPAOS
								(
										endpoint.getHost(),
										endpoint.getPort(),
										endpoint.getPath(),
										paosAttributes,
										jaxbSoapEnvelope,
										MessageIdGenerator.generateId()
								);

							} else {
								//
								// prepare response
								//
								log.debug("it is NOT REQUEST -> Creating PAOS response (embedded SOAP request) .... ");
								// As a response, the envelope goes out with the peer's ID from
								// vMessageID next to a newly generated own ID.
								paosMessage = PAOSMessage.createPAOSResponse
								(
										endpoint.getHost(),
										endpoint.getPort(),
										endpoint.getPath(),
										jaxbSoapEnvelope,
										(new String(vMessageID.byteData)),
										MessageIdGenerator.generateId(),
										paosAttributes
								);
							}
						} else {

							log.debug("Creating HTTP request for PAOS .... ");
							// No envelope: only host, port, path and attributes go into the
							// message, whatever bIsRequest says.
							paosMessage = PAOSMessage.createHttpRequestForPAOS
							(
									endpoint.getHost(),
									endpoint.getPort(),
									endpoint.getPath(),
									paosAttributes
							);
						}

						if(null == paosMessage) {

							strErr = "createHttpRequestForPAOS failed: ";
							log.errorHex(strErr, nRet = 0);

						} else {

							log.debug("Adding sessionID to URL context .... ");
							// The session id travels as the context option "sessionid" in the HTTP
							// header.
							paosMessage.getHTTPHeader().addContextOption("sessionid", strSessionID);
							paosAttributes = null;
							akeys = null;

							log.debug("#### PAOSPAOS - Outgoing client request for PAOS (" + strActionName + ") with data: " +paosMessage.toString());

							//
							// create a new thread
							//
							PAOSResult res = doPAOS
							(
									paosMessage,
									strSessionID,
									true,
									bPsk,
									(vServerCertificate != null),
									endpoint.getHost(),
									bIsRequest
							);

							if(null == res) {

								strErr = "doPAOS failed:";
								log.errorHex(strErr, nRet = 0);

							} else {

								// Copied before the result code is examined, so the holder gets
								// the certificate bytes even when the exchange failed.
								if (vServerCertificate != null)
									vServerCertificate.setValue(res.bytes);

								// -520028360 and -520028172 are returned as their own codes, and
								// the six codes listed next pass through unchanged, including the
								// -520028161 that doPAOS sets for HTTP 400. Any other code counts
								// as a finished exchange, and the body is used.
								if(-520028360 == res.resultCode) {

									strErr = "processing aborted due to proxy failure: ";
									log.errorHex(strErr, nRet = -520028360);

								} else	if(-520028172 == res.resultCode) {

									nRet = -520028172;
									strErr = "processing aborted: ";
									log.errorHex(strErr, nRet);

								} else if (-520085500 == res.resultCode
										|| -520085471 == res.resultCode
										|| -520085456 == res.resultCode
										|| -520085356 == res.resultCode
										|| -520028402 == res.resultCode
										|| -520028161 == res.resultCode) {

									nRet = res.resultCode;

								} else {

									// From here strErr holds the response body, not an error text.
									strErr = res.responseData;
									if(null == strErr) {

										nRet = -520028161;
										log.errorHex("invalid output message", nRet);

									} else {

										log.debug("Got response " + strErr);

										//
										// remove SOAP header if available
										//
										try {
											if(null != strErr) {

												String head = null;
												String tail = null;

												log.debug("Removing SOAP header ....");
												// Finds the opening and closing tags of a namespaced
												// header case-insensitively;
												// "<e><s:Header>X</s:Header><b/></e>" gives hstart
												// 5, hend 17, tag start 3, head "<e>", tail
												// "<b/></e>" and output "<e><b/></e>".
												int hstart = strErr.toLowerCase().indexOf(":header>");
												if(hstart > 0) {
													int hend = strErr.toLowerCase().indexOf(":header>", hstart+1);
													String tmp = strErr.substring(0, hstart);
													int hstart2 = tmp.lastIndexOf("<");

													// hstart2 must be past index 0, so a header tag at
													// the very start of the body is left in place.
													if(hstart2 > 0) {
														head = tmp.substring(0, hstart2);

														//
														// keep the original header to read the message ID from it
														//
														String origPaosHeader = strErr.substring(hstart2, hend+8);
														// Without a holder the ID is dropped; otherwise the
														// message's PAOS version picks which pattern is
														// searched in the saved header.
														if(null == vMessageID) {

															log.debug("No message ID holder given ....");
														} else if(paosMessage.getVersion() == PAOSMessage.VERSION_PAOS_1_1) {

															log.debug("Searching for PAOS1.1 message ID ....");
															if((hstart2 = origPaosHeader.indexOf("messageID=\"")) > 0) {

																// 11 skips the text messageID=" and the ID runs to
																// the next quote; an empty ID leaves vMessageID as
																// it was.
																String actualId = origPaosHeader.substring(hstart2+11, origPaosHeader.indexOf("\"", hstart2+11));
																if(null != actualId && actualId.length() > 0) {
																	vMessageID.setValue(actualId.getBytes());
																}
																actualId = null;
															}
														} else if(paosMessage.getVersion() == PAOSMessage.VERSION_PAOS_2_0) {

															log.debug("Searching for PAOS2.0 message ID ....");
															if((hstart2 = origPaosHeader.indexOf("MessageID>")) > 0) {

																// 10 skips MessageID> and the ID runs to the next
																// '<', the start of the closing tag.
																String actualId = origPaosHeader.substring(hstart2+10, origPaosHeader.indexOf("<", hstart2+10));
																if(null != actualId && actualId.length() > 0) {
																	vMessageID.setValue(actualId.getBytes());
																}
																actualId = null;
															}
														} else
															vMessageID.setValue(new String().getBytes());

														// hend+8 lies just past the 8-character ":header>"
														// of the closing tag, so tail starts right after the
														// header.
														tail = strErr.substring(hend+8);

														origPaosHeader = null;

														log.debug("Extracting/removing SOAP header ....");
														if(null != head && null != tail)
															strErr = head+tail;

														// just for debugging prupose we want to see something in here!
														if(tail.length() > 10) {
															log.debug("#### PAOSPAOS - Incoming server response / SOAP request (" + tail.substring(0, 10));
														}

														head = tail = null;
													}
												} else {
													log.debug("No SOAP header found!");
												}
											}
										} catch (Throwable t) {
											t.printStackTrace();
											log.errorWithCause("SOAP header processing error", t);
											log.errorHex("invalid output message", nRet = -520028161);

											log.debug("Leaving ....");
											return nRet;
										}

										log.debug("Sending down below: " + strErr);
										// Encoded with the platform default charset, and nRet is
										// reset to 553648129 whatever it held before.
										vOutputData.setValue(strErr.getBytes());
										nRet = 553648129;
									}
								}

								res = null;
							}
						}
					}
				}
			}
		}

		log.debug("Leaving ....");

		return nRet;
	}

	/**
		checks if first param is not NULL and not empty!
	**/
	private int validateInputString(String strInputTest) {

		// Whitespace-only counts as empty, so "  " yields -520028164.
		int nRet = 553648129;
		if (null == strInputTest || 0 == strInputTest.trim().length()) {

			nRet	= -520028164;
		}

		return nRet;
	}

	/**
		validates the endpoint URL (protocol, port, query, host and path)
	**/
	private URL validateConnectionData(String strEndPointUrl) {

		String protocol = null;
		String host		= null;
		int port		= 0;
		String path		= null;
		URL url			= null;

		try{
			// prefix https in case no scheme is given
			String start;

			try {
				url = new URL(strEndPointUrl);
				start = strEndPointUrl;
			} catch (MalformedURLException e) {
				start = strEndPointUrl;

				//
				// leave immediatly with error if not allowed protocol/scheme is used
				//
				String indicator = "://";
				if (start.contains(indicator)) {
					log.error("unknown protocol", start);
					return null;
				}

				// no scheme given -> use https
				url = null;
				start = "https" + "://" + start;
			}

			if (null == url) {
				url = new URL(start);
			}

			//
			// validate protocol
			//
			protocol = url.getProtocol();
			if(null != protocol && 0 != protocol.length()){

				// Only https passes, compared ignoring case; an explicit http URL returns null
				// here.
				if (!"https".equalsIgnoreCase(protocol)) {
					log.error("protocol not supported", protocol);
					return null;
				}

				log.trace("using following protocol", protocol);
				protocol = null;

				//
				// validate port
				//
				port = url.getPort();
				// With no explicit port, the scheme's default must be 443, which holds for https;
				// an explicit port passes anywhere in 0..65535.
				if (-1 == port) { // if not port specified, then get default port!
					log.debug("no port specified -> looking at the default one...");

					port = url.getDefaultPort();
					if (443 != port) {
						log.error("default port different than 443 -> exiting!");
						return null;
					}
				}

				if (0 > port || 65535 < port) {

					log.errorValue("invalid port value", port);
					return null;
				}

				log.debugValue("using following port", port);


				// Any query part, even an empty one after '?', rejects the URL.
				if (null	!= url.getQuery()) {
					log.error("query part found, but not allowed!");
					return null;
				}

				//
				// validate host
				//
				host = url.getHost();
				if (null != host && 0 != host.trim().length()) {

					// Each character is searched linearly in HOST_ALLOWED_CHARS after lowercasing,
					// so upper case passes while '_' or ':' fails.
					char clHost[] = host.toLowerCase().toCharArray();
					for (char ch : clHost) {

						boolean found = false;
						for (char allowed : HOST_ALLOWED_CHARS) {
							if (ch == allowed) {

								found = true;
								break;
							}
						}

						if (false == found) {

							log.error("found not allowed character in host!");
							return null;
						}
					}
					clHost = null;

				} else {
					log.error("empty host -> not allowed");
					return null;
				}

				//
				// validate path (may be empty)
				//
				path = url.getPath();
				if (null != path && 0 != path.trim().length()) {
					// The path may be empty; otherwise "/paos/v1" passes, and "/a_b" or a
					// percent-escape fails.
					char clPath[] = path.toLowerCase().toCharArray();
					for (char ch : clPath) {
						boolean found = false;
						for (char allowed : PATH_ALLOWED_CHARS) {
							if (ch == allowed) {
								found = true;
								break;
							}
						}

						if (false == found) {
							log.error("found not allowed character in path!");
							return null;
						}
					}

					clPath = null;

				}
			} else {
				log.debug("no protocol found!");
				return null;
			}

			return url;

		} catch (Exception ex) {
			// Any other exception, such as a URL still malformed after the https prefix, is logged
			// and gives null.
			log.errorWithCause(ex.getMessage(),	ex);
		}
		return null;
	}

	private PAOSResult doPAOS(
								PAOSMessage paosMessage,
								String		messageId,
								boolean		stringOnly,
								byte[]			psk,
								boolean		doRsa,
								String		strRefHostname,
								boolean		bIsRequest
							 )
	{
		if (log.isDebugEnabled()) {
			log.trace("msgID         ", messageId);
			log.trace("stringOnly    ", Boolean.toString(stringOnly));
			log.trace("psk           ", (psk != null) ? "***" : "null");
			log.trace("doRSA         ", Boolean.toString(doRsa));
			log.trace("strRefHostname", strRefHostname);
			log.trace("bIsRequest    ", Boolean.toString(bIsRequest));
		}

		// The new instance only fills PAOSResult's initiator field; nothing else here uses it.
		CsiqPAOSInitiator initiator = new CsiqPAOSInitiator();
		PAOSResult pResult = new PAOSResult(initiator);

		ConnectionManager connMgr = ConnectionManager.getInstance();

		// open connection
		log.debug("creating a new thread...");
		// messageId receives the session id from invokePAOSInitActionMsg, the same id
		// CsiqCleaner.cleanup(String) passes to getThread; the thread gets !stringOnly, which is
		// false for that call.
		ServerConnectionThread dialogThread =
			connMgr.startThread
			(
				messageId,
				paosMessage,
				!stringOnly,
				psk,
				doRsa,
				bIsRequest
			);


		synchronized (dialogThread) {

			try {

				log.debug("joining to the thread!");
				// Blocks until the dialog thread ends; if this calling thread is interrupted, the
				// code becomes -520028172 and message and body stay null.
				dialogThread.join();

				pResult.message			= dialogThread.getMessage();
				pResult.responseData	= dialogThread.getResponseBody();
				log.debugValue("doPAOS::Got result HTTP code", dialogThread.getHttpStatus());

				// HTTP 400 clears the message and sets -520028161, which the caller passes on
				// without reading the body.
				if (dialogThread.getHttpStatus() == 400) {
					pResult.resultCode = -520028161;
					pResult.message = null;
				}

			} catch (InterruptedException e) {
				log.errorWithCause("doPAOS::Thread interrupted", e);
				pResult.resultCode = -520028172;

			} catch (Exception ex) {
				log.errorWithCause("caught exception", ex);
				pResult.resultCode = -520028172;
			}
		}

		// SSL status is read after the join and overrides any code set above: -520028360 and the
		// five codes below replace the result code.
		if (dialogThread.getSslStatus() == -520028360)
			pResult.resultCode = -520028360;

		if (-520085500 == dialogThread.getSslStatus()
				|| -520085471 == dialogThread.getSslStatus()
				|| -520085456 == dialogThread.getSslStatus()
				|| -520085356 == dialogThread.getSslStatus()
				|| -520028402 == dialogThread.getSslStatus()) {

			pResult.resultCode = dialogThread.getSslStatus();

		}

		// The certificate is read only when doRsa is set, which the caller does only when it
		// passes a certificate holder.
		if (doRsa == true)
			pResult.bytes = dialogThread.getServerCertificate();

		log.traceValue("returning", pResult.resultCode);
		return pResult;
	}

}
