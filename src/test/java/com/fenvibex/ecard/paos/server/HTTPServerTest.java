/*
 * Plays the PAOS client against HTTPServer over raw sockets on a free port. The first POST has an
 * empty body and is answered with the kernel's DIDAuthenticate request from a file named by a
 * system property. The second POST answers it with a PAOS response whose RelatesTo is the
 * MessageID taken from the first answer, and HTTP 200 ends the exchange. The captured kernel
 * output then shows the answer and one entry for each connection. A separate check gives
 * PAOSHandler an unknown connection.
 */
package com.fenvibex.ecard.paos.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import standin.KernelLauncher;
import standin.KernelStandIn;
import standin.PaosStandIn;

/**
 * The eCard PAOS server as its PAOS client meets it: the client asks with a PAOS header, gets the
 * eCard API's SOAP request (from the kernel's stand-in), answers it with a PAOS response and is
 * let go with HTTP 200; the stand-in prints what the client answered.
 */
public class HTTPServerTest {

    /**
     * The PAOS header line a client sends, naming the PAOS version and the GetNextCommand service.
     */
    private static final String PAOS_HEADER =
            "PAOS: ver=\"urn:liberty:paos:2006-08\";\"http://www.bsi.bund.de/ecard/api/1.1/PAOS/GetNextCommand\"\r\n";

    /**
     * Sends one request on a new connection and reads until the server closes it; the 20 s timeout
     * stops a server that never does.
     */
    private static String exchange(int port, String request) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            socket.setSoTimeout(20000);
            OutputStream out = socket.getOutputStream();
            out.write(request.getBytes(StandardCharsets.UTF_8));
            out.flush();
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0;) {
                answer.write(buf, 0, n);
            }
            return answer.toString("UTF-8");
        }
    }

    /**
     * Content-Length counts UTF-8 bytes, not characters, because the bodies contain Ä.
     */
    private static String post(String body) {
        return "POST /paos?sessionid=s1 HTTP/1.1\r\nHost: 127.0.0.1\r\n" + PAOS_HEADER
                + "Content-Length: " + body.getBytes(StandardCharsets.UTF_8).length + "\r\n\r\n" + body;
    }

    @Test
    public void paosExchangeThroughTheServer() throws Exception {
        File request = File.createTempFile("didauth", ".xml");
        request.deleteOnExit();
        Files.write(request.toPath(), ("<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>"
                + "<i:DIDAuthenticate xmlns:i=\"urn:iso:std:iso-iec:24727:tech:schema\"><i:DIDName>PIN-Ä</i:DIDName>"
                + "</i:DIDAuthenticate></S:Body></S:Envelope>").getBytes(StandardCharsets.UTF_8));
        // Names the file the kernel hands out as its first PAOS request.
        System.setProperty("standin.paos.request.1", request.getAbsolutePath());
        // Order matters: the property before reload and restart, and output captured before setUp,
        // so that the kernel's prints land in the buffer.
        KernelStandIn.reload();
        PaosStandIn.restart();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        KernelStandIn.out = new PrintStream(printed, true, "UTF-8");
        KernelLauncher.setUp();

        int port;
        // Opens and closes a socket on port 0 to get a free port for the server.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // The constructor alone starts the server on that port; the test keeps no reference to it.
        new HTTPServer(port);

        // 1. the client asks; the server hands it the eCard API's request
        String first = exchange(port, post(""));
        assertTrue(first, first.startsWith("HTTP/1.1 200"));
        assertTrue(first, first.contains("application/vnd.paos+xml") && first.contains("DIDAuthenticate>"));
        // its length is that of the body's UTF-8 bytes
        String body = first.substring(first.indexOf('<'));
        assertTrue(first, first.contains("Content-Length: " + body.getBytes(StandardCharsets.UTF_8).length + "\n"));
        // Captures the server's MessageID for the RelatesTo of the answer.
        Matcher id = Pattern.compile("MessageID>([^<]+)<").matcher(first);
        assertTrue(first, id.find());

        // 2. the client answers with a PAOS response relating to that message
        String response = "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:a=\"http://www.w3.org/2005/03/addressing\"><S:Header>"
                + "<p:PAOS xmlns:p=\"urn:liberty:paos:2006-08\" S:mustUnderstand=\"1\""
                + " S:actor=\"http://schemas.xmlsoap.org/soap/actor/next\"><p:Version>urn:liberty:paos:2006-08</p:Version>"
                + "<p:EndpointReference><p:Address>http://www.projectliberty.org/2006/01/role/paos</p:Address>"
                + "<p:MetaData><p:ServiceType>http://www.bsi.bund.de/ecard/api/1.1/PAOS/GetNextCommand</p:ServiceType>"
                + "</p:MetaData></p:EndpointReference></p:PAOS>"
                + "<a:RelatesTo>" + id.group(1) + "</a:RelatesTo><a:MessageID>urn:uuid:client-1</a:MessageID>"
                + "<a:ReplyTo><a:Address>http://www.projectliberty.org/2006/02/role/paos</a:Address></a:ReplyTo>"
                + "</S:Header><S:Body><i:DIDAuthenticateResponse xmlns:i=\"urn:iso:std:iso-iec:24727:tech:schema\">"
                + "<i:Result>ok-Ä</i:Result></i:DIDAuthenticateResponse></S:Body></S:Envelope>";
        String second = exchange(port, post(response));

        // 3. no request is left: the exchange ends with HTTP 200, and the kernel got the answer
        assertTrue(second, second.startsWith("HTTP/1.1 200"));
        String log = printed.toString("UTF-8");
        // the kernel's call that waited for the answer returns on its own thread
        for (int i = 0; i < 100 && !log.contains("PAOS client answered"); i++) {
            Thread.sleep(50);
            log = printed.toString("UTF-8");
        }
        assertTrue(log, log.contains("PAOS client answered (rc=0)") && log.contains("DIDAuthenticateResponse"));
        // Splitting on the text and subtracting one counts its occurrences: two, one for each of
        // the two exchanges made.
        assertEquals(log, 2, log.split("PAOS client on ").length - 1);
    }

    @Test
    public void requestForAConnectionWithoutAMessageIsAnError() {
        String soap = "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>"
                + "<i:DIDAuthenticate xmlns:i=\"urn:iso:std:iso-iec:24727:tech:schema\"/></S:Body></S:Envelope>";
        // A connection id with no queued message is answered with "ERROR" and not a SOAP message.
        assertEquals("ERROR", new PAOSHandler().invokePAOS("no-such-connection", true, soap));
    }
}
