/*
 * Writes PAOS messages with PAOSMessage's factory methods and reads them back with
 * PAOSMessage.parse from their HTTP header and body. The test checks the type, the version and the
 * WS-Addressing and PAOS header values that survive the round trip. Both PAOS 2.0 and PAOS 1.1
 * responses are covered, as is a plain SOAP request for PAOS.
 */
package com.fenvibex.ecard.paos.schemata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.HashSet;

import org.junit.Test;

/**
 * Round trips of PAOS messages through their HTTP header and XML body.
 */
public class PAOSMessageTest {

    /**
     * A minimal SOAP body with a StartPAOS element in a test namespace.
     */
    private static final String ENVELOPE =
            "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>"
            + "<x:StartPAOS xmlns:x=\"urn:test\"><x:SessionIdentifier>s1</x:SessionIdentifier></x:StartPAOS>"
            + "</S:Body></S:Envelope>";

    /**
     * One service type with an empty set; a new map is built on each call, so results are compared
     * by key set.
     */
    private static HashMap<String, HashSet<String>> services() {
        HashMap<String, HashSet<String>> ext = new HashMap<String, HashSet<String>>();
        ext.put("http://www.bsi.bund.de/ecard/api/1.1/PAOS/GetNextCommand", new HashSet<String>());
        return ext;
    }

    /** A PAOS 2.0 response written by the client side is read back as one, with its relation. */
    @Test
    public void paos20ResponseRoundTrip() throws Exception {
        // Arguments: host, port, path, envelope, the RelatesTo id, the MessageID and the services.
        PAOSMessage sent = PAOSMessage.createPAOSResponse("127.0.0.1", 15555, "/", SOAPEnvelope.parse(ENVELOPE),
                "urn:uuid:req-1", "urn:uuid:resp-1", services());
        String xml = sent.getHTTPBody().getXMLString();
        assertTrue(xml, xml.contains("PAOS") && xml.contains("StartPAOS"));

        // Parsing needs both the HTTP header and the body, and the header comes from the written
        // message.
        PAOSMessage read = PAOSMessage.parse(sent.getHTTPHeader(), xml);
        assertEquals(PAOSMessage.PAOS_RESPONSE, read.getType());
        assertEquals(PAOSMessage.VERSION_PAOS_2_0, read.getVersion());
        SOAPHeader header = read.getHTTPBody().getHeader();
        assertEquals("urn:uuid:req-1", header.getWSAElement(SOAPHeader.WSA_RELATES_TO));
        assertEquals("urn:uuid:resp-1", header.getWSAElement(SOAPHeader.WSA_MESSAGE_ID));
        assertEquals(services().keySet(), header.getPAOS20HeaderElement().getServices().keySet());
    }

    /** A SOAP request for PAOS (no RelatesTo) stays a SOAP request; a PAOS 1.1 header is read as a response. */
    @Test
    public void requestAndPaos11() throws Exception {
        // No RelatesTo id is given here, which is why the message reads back as a SOAP request.
        PAOSMessage sent = PAOSMessage.createSOAPRequestForPAOS("127.0.0.1", 15555, "/", services(),
                SOAPEnvelope.parse(ENVELOPE), "urn:uuid:m-2");
        PAOSMessage read = PAOSMessage.parse(sent.getHTTPHeader(), sent.getHTTPBody().getXMLString());
        assertEquals(PAOSMessage.SOAP_REQUEST, read.getType());

        // The extra argument selects PAOS 1.1 instead of the default version.
        PAOSMessage v11 = PAOSMessage.createPAOSResponse("127.0.0.1", 15555, "/", SOAPEnvelope.parse(ENVELOPE),
                "urn:uuid:req-3", "urn:uuid:x", services(), PAOSMessage.VERSION_PAOS_1_1);
        PAOSMessage read11 = PAOSMessage.parse(v11.getHTTPHeader(), v11.getHTTPBody().getXMLString());
        assertEquals(PAOSMessage.PAOS_RESPONSE, read11.getType());
        SOAPHeaderPAOS11Element elem = read11.getHTTPBody().getHeader().getPAOS11HeaderElement();
        assertNotNull(elem);
        // In the PAOS 1.1 header element, the ID is the request id passed as RelatesTo.
        assertEquals("urn:uuid:req-3", elem.getID());
    }
}
