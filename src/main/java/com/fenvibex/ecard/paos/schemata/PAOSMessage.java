package com.fenvibex.ecard.paos.schemata;

import com.fenvibex.log.AppLogger;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.bind.JAXBException;

/**
 * handle PAOS messages. Parse the contents and set fields.
 * Also create PAOS messages
 **/

public class PAOSMessage {
    public static AppLogger log = AppLogger.getLogger(PAOSMessage.class);
    // type indicators
    public static final int PAOS_REQUEST = 0;
    public static final int PAOS_RESPONSE = 1;

    public static final int HTTP_REQUEST = 2;
    public static final int HTTP_RESPONSE = 3;

    public static final int SOAP_REQUEST = 4;
    public static final int SOAP_RESPONSE = 5;

    /**
     * Never assigned in this class; parse leaves the type at -1, not PAOS_UNKNOWN, when it cannot
     * classify a message.
     */
    public static final int PAOS_UNKNOWN = 6;


    // version indicators
    public static final int VERSION_PAOS_1_1 = 10;
    /**
     * SOAPHeader.getPAOSElementVersion returns these same values, or -1 when it finds no PAOS
     * element.
     */
    public static final int VERSION_PAOS_2_0 = 11;

    // default version
    private int m_numPaosVer = VERSION_PAOS_2_0;

    // the type of PAOS message
    private int type = -1;

    // the SOAP Envelope - if any
    private SOAPEnvelope senv = null;

    // the http header
    private HTTPHeader hHeader = null;

    // private contructor
    private PAOSMessage(int type, HTTPHeader hHeader, SOAPEnvelope senv, int m_numPaosVer) {
        // Fields are set only here, since there are no setters. Instances come only from parse and
        // the static builders.
        this.type = type;
        this.hHeader = hHeader;
        this.senv = senv;
        this.m_numPaosVer = m_numPaosVer;
    }

    public int getVersion() {
        return this.m_numPaosVer;
    }

    /**
     * get the type of PAOS message we whave here
     **/
    public int getType() {
        return this.type;
    }

    /**
     * Get the HTTP header of the message
     **/
    public HTTPHeader getHTTPHeader() {
        return this.hHeader;
    }

    /**
     * Get the body of the decompose SOAP Envelope (if any SOAP envelope is included at all!!)
     **/
    public SOAPEnvelope getHTTPBody() {
        return this.senv;
    }

    /**
     * Get a composed String
     **/
    @Override
    public String toString() {
        // Header text comes first, then the envelope XML. A missing part is left out, so an
        // HTTP-only message gives just the header.
        StringBuffer sb = new StringBuffer();
        if (this.hHeader != null) {
            sb = sb.append(this.hHeader.toString());
        }

        if (this.senv != null) {
            // append the SOAPEnvelope including an xml-header
            sb.append(this.senv.getXMLString());
        }

        return sb.toString();
    }

    /**
     * Parse a String into an object
     **/
    public static synchronized PAOSMessage parse(HTTPHeader hHeader, String body) {
        // Classifies a received message by header method and body. Method 2 with a non-blank body
        // is typed from the PAOS element in the SOAP header. Method 0, which createPAOSRequest and
        // the response builders set, is typed from Content-Type and WS-Addressing elements. Any
        // other method, and method 2 with a blank body, falls to the PAOS HTTP header. The version
        // starts at VERSION_PAOS_1_1, not the field default of 2.0. Type stays -1 when no rule
        // matches. Like every static method here it holds the class lock, so only one parse or
        // build runs at a time.
        log.trace("processing ...");
        SOAPEnvelope senv = null;
        int type = -1;
        int m_numPaosVer = VERSION_PAOS_1_1;

        log.debug("1");
        if (hHeader.getMethod() == 2 && (body != null && (body.trim()).length() > 0)) {
            log.debug("2");
            try {
                log.debug("3");
                // On a JAXBException senv stays null and type stays -1; the exception is logged,
                // not rethrown.
                senv = SOAPEnvelope.parse(body);

                // Without a PAOS element in the SOAP header the type stays -1 and the version 1.1.
                SOAPHeader soapHeader = senv.getHeader();
                // get paos version from SOAP header
                if (soapHeader != null && soapHeader.hasPAOSElement()) {
                    m_numPaosVer = soapHeader.getPAOSElementVersion();
                    log.debug("4 - ver is: " + m_numPaosVer);
                    // getPAOSElementVersion prefers 1.1 when both elements are present, so such a
                    // message takes the 1.1 branch.
                    if (m_numPaosVer == VERSION_PAOS_2_0) {
                        // the default is a SOAP message
                        type = SOAP_REQUEST;
                        // if there is no SOAP body it's an HTTP message
                        if (senv.getBody() == null || senv.getBody().isEmpty()) {
                            type = HTTP_REQUEST;
                        }

                        log.debug("5");
                        // a PAOS response relates to a message and replies to the PAOS role
                        String wsaRelatesTo = soapHeader.getWSAElement(SOAPHeader.WSA_RELATES_TO);
                        String wsaReplyTo = soapHeader.getWSAElement(SOAPHeader.WSA_REPLY_TO);
                        log.debug("6");
                        // Needs both a RelatesTo and a ReplyTo equal to the PAOS role, ignoring
                        // case. createPAOSResponse writes both and parses as PAOS_RESPONSE.
                        // createSOAPRequestForPAOS writes only ReplyTo and stays a SOAP_REQUEST.
                        // This role string must match the one those builders write.
                        if (wsaRelatesTo != null && wsaReplyTo != null &&
                                wsaReplyTo.equalsIgnoreCase("http://www.projectliberty.org/2006/02/role/paos")) {
                            type = PAOS_RESPONSE;
                        }
                        log.debug("7");

                    } else if (m_numPaosVer == VERSION_PAOS_1_1) {
                        log.debug("8");
                        // A PAOS 1.1 message of this method is always a response; its body is not
                        // inspected.
                        type = PAOS_RESPONSE;
                    }
                }
            } catch (JAXBException e) {
                String msg = "Got exception";
                log.errorWithCause(msg, e);
            }
        } else if (hHeader.getMethod() == 0) {
            log.debug("9");
            if (body != null && body.trim().length() > 0) {
                log.debug("10");
                try {
                    log.debug("11");
                    senv = SOAPEnvelope.parse(body);
                    log.debug("12");

                    SOAPHeader soapHeader = senv.getHeader();
                    // Both stay null when the envelope has no header, which makes the message a
                    // SOAP_RESPONSE.
                    String wsaMsgID = null;
                    String wsaRole = null;
                    if (soapHeader != null) {
                        wsaMsgID = soapHeader.getWSAElement(SOAPHeader.WSA_MESSAGE_ID);
                        wsaRole = soapHeader.getWSAElement(SOAPHeader.WSA_REPLY_TO);
                    }

                    // PAOS_REQUEST needs all of these: a Content-Type equal to
                    // application/vnd.paos+xml ignoring case, with nothing appended, plus a
                    // MessageID and a ReplyTo. Any one missing gives SOAP_RESPONSE.
                    // createSOAPResponseForPAOS sends text/html, so its output always lands there.
                    // The version is not read in this branch and stays 1.1.
                    if (!(hHeader.getAttributes() != null && hHeader.getAttributes().get("Content-Type") != null && hHeader.getAttributes().get("Content-Type").equalsIgnoreCase("application/vnd.paos+xml") && wsaMsgID != null && wsaRole != null)) {
                        type = SOAP_RESPONSE;
                    } else {
                        type = PAOS_REQUEST;
                    }
                } catch (JAXBException e) {
                    String msg = "Got exception";
                    log.errorWithCause(msg, e);
                }
            } else {
                log.debug("17");
                // A blank or missing body, as createHttpResponseForPAOS produces, makes a plain
                // HTTP response.
                type = HTTP_RESPONSE;
            }
        } else {
            log.debug("18");
            // last resort - take the versions from the PAOS http header
            type = HTTP_REQUEST;
            // Reached for any method other than 0 or 2, and for method 2 with a blank body.
            HTTPHeaderPAOSElement paosElement = hHeader.getPaosHeader();
            Iterator hdrPaosVersions = paosElement.getVersions();
            if (hdrPaosVersions != null) {
                while (hdrPaosVersions.hasNext()) {
                    String paosVer = (String) hdrPaosVersions.next();

                    // Both the "paos:" form and the short form are accepted; the builders here
                    // write the short form. An unrecognised entry leaves the version as it was.
                    if (paosVer.equalsIgnoreCase("urn:liberty:paos:2006-08") ||
                            paosVer.equalsIgnoreCase("urn:liberty:2006-08")) {
                        m_numPaosVer = VERSION_PAOS_2_0;
                    } else if (paosVer.equalsIgnoreCase("urn:liberty:paos:2003-08") ||
                            paosVer.equalsIgnoreCase("urn:liberty:2003-08")) {
                        m_numPaosVer = VERSION_PAOS_1_1;
                    }

                    // check if we found highest version
                    if (m_numPaosVer == VERSION_PAOS_2_0) {
                        // Stopping at the first 2.0 entry keeps a later 2003 entry from lowering
                        // the version. The list 2003-08, 2006-08 gives 2.0, and so does the
                        // reverse order.
                        break;
                    }
                }
            }
        }

        log.trace("returning");
        return (new PAOSMessage(type, hHeader, senv, m_numPaosVer));
    }

    /**
     * Prepare a message that wll work for many different PAOS requests.
     */
    public static synchronized PAOSMessage createHttpRequestForPAOS(String host,
                                                                    int port,
                                                                    String contextRoot,
                                                                    HashMap<String, HashSet<String>> extensions, int paosVersion) {
        // Builds the opening HTTP request. The 2003 version is always advertised and the 2006
        // version only for 2.0. For 2.0 the request uses method 2 and carries an envelope holding
        // only a PAOS header element. For 1.1 it uses method 1 and has no envelope and no
        // Content-Length.
        log.trace("processing ...");
        SOAPEnvelope senv = null;

        // HTTP Header first
        // ============================================
        HTTPHeader httpHeader = new HTTPHeader();
        // some values for debugging
        httpHeader.setServerHost(host);
        httpHeader.setServerPort(port);
        httpHeader.setContextRoot(contextRoot);

        // Paos Header enhancements
        ArrayList versions = new ArrayList();
        versions.add("urn:liberty:2003-08");

        if (paosVersion == VERSION_PAOS_2_0) {
            versions.add("urn:liberty:2006-08");
        }

        // set the services - if any
        if (extensions != null) {
            // Without extensions no PAOS HTTP header is set, so no versions are advertised at all.
            HTTPHeaderPAOSElement paosHdrElement = new HTTPHeaderPAOSElement(extensions, versions);
            httpHeader.setPaosHeader(paosHdrElement);
        }

        // Set the Accept-header
        httpHeader.addAttribute("Accept", "text/html; application/vnd.paos+xml");
        // the request method depends on the PAOS version
        if (paosVersion == VERSION_PAOS_2_0) {
            httpHeader.setMethod(2);
        } else {
            httpHeader.setMethod(1);
        }
        // SOAP Body & -header
        // ============================================
        if (paosVersion == VERSION_PAOS_2_0) {
            // create a SOAP Envelope for the PAOS <Request>
            senv = new SOAPEnvelope();

            // prepare a PAOS header element
            SOAPHeaderPAOS20Element paos = new SOAPHeaderPAOS20Element();
            paos.setServices(extensions);

            // set PAOS service-options for header
            SOAPHeader soapHeader = new SOAPHeader();
            soapHeader.setPAOSHeaderElement(paos);

            senv.setHeader(soapHeader);
        }

        if (senv != null) {
            // set the content length
            String len = String.valueOf(senv.getXMLString().getBytes(StandardCharsets.UTF_8).length);
            httpHeader.addAttribute("Content-Length", len);
        }

        return (new PAOSMessage(HTTP_REQUEST, httpHeader, senv, paosVersion));
    }

    /**
     * Prepare a message that wll work for many different PAOS requests.
     */
    public static synchronized PAOSMessage createHttpRequestForPAOS(String host,
                                                                    int port,
                                                                    String contextRoot,
                                                                    HashMap<String, HashSet<String>> extensions) {
        log.trace("processing ...");
        // Support newer endpoint PAOS by default
        return createHttpRequestForPAOS(host, port, contextRoot, extensions, VERSION_PAOS_2_0);
    }

    /**
     * Prepare a message that wll work for many different PAOS requests.
     */
    public static synchronized PAOSMessage createSOAPRequestForPAOS(String host,
                                                                    int port,
                                                                    String contextRoot,
                                                                    HashMap<String, HashSet<String>> extensions,
                                                                    SOAPEnvelope senv,
                                                                    String idpRole) {
        // senv must not be null. Its existing header is reused, and MessageID (taken from idpRole)
        // and ReplyTo are appended. Because setWSAElement appends, a MessageID already in senv
        // remains, and getWSAElement then returns the one added here. The result is always PAOS
        // 2.0 with method 2.
        log.trace("processing ...");
        // HTTP Header first
        // ============================================
        HTTPHeader httpHeader = new HTTPHeader();
        // some values for debugging
        httpHeader.setServerHost(host);
        httpHeader.setServerPort(port);
        httpHeader.setContextRoot(contextRoot);

        // Paos Header enhancements
        ArrayList versions = new ArrayList();
        versions.add("urn:liberty:2003-08");
        versions.add("urn:liberty:2006-08");

        // Unlike createHttpRequestForPAOS, this sets the PAOS HTTP header even when extensions is
        // null.
        httpHeader.setPaosHeader(new HTTPHeaderPAOSElement(extensions, versions));

        // Set the Accept-header
        httpHeader.addAttribute("Accept", "text/html; application/vnd.paos+xml");

        httpHeader.setMethod(2);

        // SOAP Body & -header
        // ============================================

        // prepare a PAOS header element
        SOAPHeaderPAOS20Element paos = new SOAPHeaderPAOS20Element();
        paos.setServices(extensions);

        // add soap header
        SOAPHeader soapHeader = senv.getHeader();
        if (soapHeader == null) {
            soapHeader = new SOAPHeader();
        }

        // add or replace the paos header element
        soapHeader.setPAOSHeaderElement(paos);

        // set the <wsa:MessageID>
        soapHeader.setWSAElement(SOAPHeader.WSA_MESSAGE_ID, idpRole);

        // paos also requires the <wsa:ReplyTo> pointing to the PAOS role
        soapHeader.setWSAElement(SOAPHeader.WSA_REPLY_TO, "http://www.projectliberty.org/2006/02/role/paos");

        // set SOAP header
        senv.setHeader(soapHeader);

        // set the content length
        String len = String.valueOf(senv.getXMLString().getBytes(StandardCharsets.UTF_8).length);
        httpHeader.addAttribute("Content-Length", len);

        return (new PAOSMessage(SOAP_REQUEST, httpHeader, senv, VERSION_PAOS_2_0));
    }


    /**
     * Prepare a message that wll work for many different PAOS requests.
     */
    public static synchronized PAOSMessage createPAOSRequest(SOAPEnvelope senv,
                                                             String targetURI,
                                                             String thisEndpointURL,
                                                             String serviceName,
                                                             URL src, int paosVersion,
                                                             HTTPHeader orghttpHeader) {
        // Builds a PAOS request sent with a status code under method 0. senv and src must not be
        // null for either known version. For 2.0 the parser types it PAOS_REQUEST only because of
        // the Content-Type below together with MessageID and ReplyTo.
        log.trace("processing ...");
        // HTTP Header first
        // ==================

        HTTPHeader httpHeader = new HTTPHeader();
        if (orghttpHeader != null) {
            // The caller's header goes through stripHeader before its attributes are taken over.
            HTTPHeader.stripHeader(orghttpHeader);
            httpHeader.setAttributes(orghttpHeader.getAttributes());
        }

        httpHeader.setMethod(0);

        // Any other paosVersion leaves the status code unset and adds neither WS-Addressing nor
        // PAOS elements below.
        if (paosVersion == VERSION_PAOS_2_0) {
            httpHeader.setCode(200);
        } else if (paosVersion == VERSION_PAOS_1_1) {
            httpHeader.setCode(200);
        }

        httpHeader.addAttribute("Content-Type", "application/vnd.paos+xml");

        // SOAP Body & -header
        // ============================================
        SOAPHeader soapHeader = senv.getHeader();
        if (soapHeader == null) {
            soapHeader = new SOAPHeader();
        }

        if (paosVersion == VERSION_PAOS_2_0) {
            // set the <wsa:MessageID>
            soapHeader.setWSAElement(SOAPHeader.WSA_MESSAGE_ID, targetURI);

            // the <wsa:ReplyTo> points to the source URL
            soapHeader.setWSAElement(SOAPHeader.WSA_REPLY_TO, src.toString());

            // if given include the endpoint as <wsa:RelatesTo>
            if (thisEndpointURL != null) {
                soapHeader.setWSAElement(SOAPHeader.WSA_RELATES_TO, thisEndpointURL);
            }

            // the service name goes into <wsa:Action>
            soapHeader.setWSAElement(SOAPHeader.WSA_ACTION, serviceName);
        } else if (paosVersion == VERSION_PAOS_1_1) {
            // create paos request header
            SOAPHeaderPAOS11Element paos = new SOAPHeaderPAOS11Element(0);

            // populate paos header
            paos.setID(targetURI);
            paos.setRequestParameters(serviceName, src.toString());

            soapHeader.setPAOSHeaderElement(paos);
        }

        senv.setHeader(soapHeader);

        // set the content length
        String len = String.valueOf(senv.getXMLString().getBytes(StandardCharsets.UTF_8).length);
        httpHeader.addAttribute("Content-Length", len);
        return (new PAOSMessage(PAOS_REQUEST, httpHeader, senv, paosVersion));
    }

    public static synchronized PAOSMessage createPAOSRequest(SOAPEnvelope senv,
                                                             String targetURI,
                                                             String thisEndpointURL,
                                                             String serviceName,
                                                             URL src, HTTPHeader orghttpHeader) {
        log.trace("processing ...");
        // default PAOS version is PAOS 2.0
        return createPAOSRequest(senv, targetURI, thisEndpointURL, serviceName, src, VERSION_PAOS_2_0, orghttpHeader);
    }

    /**
     * Prepare a message that wll work for many different PAOS Responses.
     */
    public static synchronized PAOSMessage createPAOSResponse(String host,
                                                              int port,
                                                              String contextRoot,
                                                              SOAPEnvelope senv,
                                                              String referenceToMessageID,
                                                              String idpRole,
                                                              HashMap<String, HashSet<String>> extensions) {
        log.trace("processing ...");
        return createPAOSResponse(host, port, contextRoot, senv, referenceToMessageID, idpRole, extensions, VERSION_PAOS_2_0);
    }

    public static synchronized PAOSMessage createPAOSResponse(String host,
                                                              int port,
                                                              String contextRoot,
                                                              SOAPEnvelope senv,
                                                              String referenceToMessageID,
                                                              String idpRole,
                                                              HashMap<String, HashSet<String>> extensions, int paosVer) {
        // Answers with method 2, and senv must not be null. For 2.0, referenceToMessageID becomes
        // RelatesTo and the PAOS role becomes ReplyTo, which is what parse needs to type it
        // PAOS_RESPONSE; idpRole becomes the MessageID. For 1.1 only a PAOS 1.1 element is added,
        // with referenceToMessageID as its ID.
        log.trace("processing ...");
        // HTTP Header first
        // ============================================
        HTTPHeader httpHeader = new HTTPHeader();
        // some values for debugging
        httpHeader.setServerHost(host);
        httpHeader.setServerPort(port);
        httpHeader.setContextRoot(contextRoot);
        // Paos Header enhancements
        ArrayList alPaos = new ArrayList();
        alPaos.add("urn:liberty:2003-08");

        if (paosVer == VERSION_PAOS_2_0) {
            alPaos.add("urn:liberty:2006-08");
        }

        // set the services
        httpHeader.setPaosHeader(new HTTPHeaderPAOSElement(extensions, alPaos));

        // Set the Accept-header
        httpHeader.addAttribute("Accept", "text/html; application/vnd.paos+xml");

        httpHeader.setMethod(2);

        // SOAP Body & -header
        // ============================================

        // add soap header
        SOAPHeader soapHeader = senv.getHeader();
        if (soapHeader == null) {
            soapHeader = new SOAPHeader();
        }

        // prepare a PAOS header element
        if (paosVer == VERSION_PAOS_2_0) {
            SOAPHeaderPAOS20Element paos = new SOAPHeaderPAOS20Element();
            paos.setServices(extensions);

            // add or replace the paos header element
            soapHeader.setPAOSHeaderElement(paos);

            // the response relates to the <wsa:MessageID> of the request
            soapHeader.setWSAElement(SOAPHeader.WSA_RELATES_TO, referenceToMessageID);

            // paos also requires the <wsa:ReplyTo> pointing to the PAOS role
            soapHeader.setWSAElement(SOAPHeader.WSA_REPLY_TO, "http://www.projectliberty.org/2006/02/role/paos");

            // set the <wsa:MessageID>
            soapHeader.setWSAElement(SOAPHeader.WSA_MESSAGE_ID, idpRole);
        } else if (paosVer == VERSION_PAOS_1_1) {
            // create a paos response header element
            SOAPHeaderPAOS11Element paos = new SOAPHeaderPAOS11Element(1);

            // populate paos header
            paos.setID(referenceToMessageID);

            soapHeader.setPAOSHeaderElement(paos);
        }

        senv.setHeader(soapHeader);

        // set the content length
        String len = String.valueOf(senv.getXMLString().getBytes(StandardCharsets.UTF_8).length);
        httpHeader.addAttribute("Content-Length", len);

        return (new PAOSMessage(PAOS_RESPONSE, httpHeader, senv, paosVer));
    }


    /**
     * Prepare a message that wll work for many different HTTP Responses.
     */
    public static synchronized PAOSMessage createHttpResponseForPAOS(boolean ok, HTTPHeader orghttpHeader, int paosVer) {
        // The response has no envelope and no Content-Length. ok selects status 200, otherwise
        // 400. With method 0 and no body, parse types it HTTP_RESPONSE.
        log.trace("processing ...");
        // HTTP Header first
        // ============================================
        SOAPEnvelope senv = null;
        HTTPHeader httpHeader = new HTTPHeader();
        if (orghttpHeader != null) {
            HTTPHeader.stripHeader(orghttpHeader);
            httpHeader.setAttributes(orghttpHeader.getAttributes());
        }
        httpHeader.setMethod(0);
        if (ok) {
            httpHeader.setCode(200);
        } else {
            httpHeader.setCode(400);
        }
        return (new PAOSMessage(HTTP_RESPONSE, httpHeader, senv, paosVer));
    }

    public static synchronized PAOSMessage createHttpResponseForPAOS(boolean ok, HTTPHeader orghttpHeader) {
        return createHttpResponseForPAOS(ok, orghttpHeader, VERSION_PAOS_2_0);
    }

    /**
     * Prepare a message that wll work for many different HTTP Responses.
     */
    public static synchronized PAOSMessage createSOAPResponseForPAOS(SOAPEnvelope senv, String ID, boolean ok, HTTPHeader orghttpHeader, int paosVer) {
        // senv may be null; then no Content-Length is added and parse sees an HTTP_RESPONSE. ID is
        // used only for 2.0, as RelatesTo. The text/html content type keeps parse from typing this
        // as a PAOS_REQUEST.
        log.trace("processing ...");
        // HTTP Header first
        // ============================================
        HTTPHeader httpHeader = null;
        ArrayList alPaos = null;

        // Paos Header enhancements
        alPaos = new ArrayList();
        alPaos.add("urn:liberty:2003-08");
        if (paosVer == VERSION_PAOS_2_0) {
            alPaos.add("urn:liberty:2006-08");
        }

        httpHeader = new HTTPHeader();
        if (orghttpHeader != null) {
            HTTPHeader.stripHeader(orghttpHeader);
            httpHeader.setAttributes(orghttpHeader.getAttributes());
        }

        // set content-type
        httpHeader.addAttribute("Content-Type", "text/html");

        httpHeader.setMethod(0);

        // SOAP Body & -header
        // ============================================
        if (senv != null) {
            // add soap header
            SOAPHeader soapHeader = senv.getHeader();
            if (soapHeader == null) {
                soapHeader = new SOAPHeader();
            }

            // the response relates to the <wsa:MessageID> of the request
            if (paosVer == VERSION_PAOS_2_0) {
                soapHeader.setWSAElement(SOAPHeader.WSA_RELATES_TO, ID);
            }

            // set the SOAP header
            senv.setHeader(soapHeader);

            // set the content length
            String len = String.valueOf(senv.getXMLString().getBytes(StandardCharsets.UTF_8).length);
            httpHeader.addAttribute("Content-Length", len);
        }

        if (ok) {
            httpHeader.setCode(200);
        } else {
            httpHeader.setCode(400);
        }

        return (new PAOSMessage(SOAP_RESPONSE, httpHeader, senv, paosVer));
    }


    public static synchronized PAOSMessage createSOAPResponseForPAOS(SOAPEnvelope senv, String ID, boolean ok, HTTPHeader orghttpHeader) {
        return createSOAPResponseForPAOS(senv, ID, ok, orghttpHeader, VERSION_PAOS_2_0);
    }

}
