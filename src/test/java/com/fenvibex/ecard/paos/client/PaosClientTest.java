/*
 * Drives the eID PAOS exchange through CsiqPAOSInitiator's private invokePAOSInitActionMsg against
 * a local EidServer over TLS-PSK. A StartPAOS call is answered with the server's DIDAuthenticate
 * request. The DIDAuthenticateResponse is then answered with StartPAOSResponse, which reuses the
 * message id returned by the first call. After closeConnection, a changed PSK is refused. A second
 * test checks that obtaining the SessionCache leaves exactly one daemon ExpiryThread running.
 */
package com.fenvibex.ecard.paos.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.fenvibex.converters.CsiqVariant;
import com.fenvibex.net.ssl.ExpiryThread;
import com.fenvibex.net.ssl.SessionCache;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Properties;

import org.junit.Test;

import standin.EidServer;
import standin.KernelLauncher;
import standin.KernelStandIn;

/**
 * The eID activation's PAOS exchange as the kernel runs it (CsiqPAOSInitiator.invokePAOSInitActionMsg):
 * TLS-PSK to the eID server of the TC token, StartPAOS answered by the server's DIDAuthenticate
 * request, the response answered by StartPAOSResponse; once released, a wrong PSK gets no connection.
 */
public class PaosClientTest {

    /**
     * Namespace of the ISO 24727 elements sent in the bodies.
     */
    private static final String ISO = "urn:iso:std:iso-iec:24727:tech:schema";

    /**
     * Reaches the private constructor and method through reflection and wraps the body in a SOAP
     * envelope. The PSK is passed Base64-encoded; id receives the message id, out receives the
     * server's answer, and the last variant is null.
     */
    private static int paos(String session, String url, String body, boolean request, byte[] psk, CsiqVariant id,
            CsiqVariant out) throws Exception {
        Constructor<CsiqPAOSInitiator> c = CsiqPAOSInitiator.class.getDeclaredConstructor();
        c.setAccessible(true);
        Method m = CsiqPAOSInitiator.class.getDeclaredMethod("invokePAOSInitActionMsg", String.class, String.class,
                String.class, String[].class, String.class, boolean.class, byte[].class, CsiqVariant.class,
                CsiqVariant.class, CsiqVariant.class);
        m.setAccessible(true);
        String envelope = "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>" + body
                + "</S:Body></S:Envelope>";
        return ((Integer) m.invoke(c.newInstance(), session, url, "http://www.bsi.bund.de/ecard/api/1.1/PAOS/GetNextCommand",
                new String[0], envelope, request, Base64.getEncoder().encode(psk), id, out, null)).intValue();
    }

    @Test
    public void startPaosDidAuthenticateAndWrongPsk() throws Exception {
        KernelLauncher.setUp();
        int port;
        // Opens a socket on port 0 to get a free port and closes it at once so the server can bind
        // it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String url = "https://127.0.0.1:" + port + "/eid";
        Properties request = new Properties();
        request.setProperty("SubjectName", "Example Service");
        // The TC token points at that port and carries session S1A2B and the PSK as hex, which
        // matches the bytes below.
        EidServer server = EidServer.start("<TCTokenType><ServerAddress>" + url + "</ServerAddress><SessionIdentifier>"
                + "S1A2B</SessionIdentifier><PathSecurity-Parameters><PSK>00112233445566778899AABBCCDDEEFF</PSK>"
                + "</PathSecurity-Parameters></TCTokenType>", request);
        byte[] psk = new byte[] { 0x00, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77, (byte) 0x88, (byte) 0x99, (byte) 0xAA,
                (byte) 0xBB, (byte) 0xCC, (byte) 0xDD, (byte) 0xEE, (byte) 0xFF };
        try {
            CsiqVariant id = new CsiqVariant();
            CsiqVariant out = new CsiqVariant();
            String start = "<iso:StartPAOS xmlns:iso=\"" + ISO + "\"><iso:SessionIdentifier>S1A2B</iso:SessionIdentifier></iso:StartPAOS>";
            // With request true this is the opening StartPAOS; the answer must be the
            // DIDAuthenticate carrying the requester's subject name.
            assertEquals(KernelStandIn.OK, paos("S1A2B", url, start, true, psk, id, out));
            String answer = new String(out.byteData, StandardCharsets.UTF_8);
            assertTrue(answer, answer.contains("DIDAuthenticate") && answer.contains("Example Service"));
            // The id variant now holds the message id, which the next call uses.
            assertTrue(new String(id.byteData, StandardCharsets.UTF_8).startsWith("urn:uuid:"));

            // A fresh out variant so the second answer cannot be confused with the first.
            out = new CsiqVariant();
            // With request false the body answers the server's request; the server ends with
            // StartPAOSResponse and an ok result.
            assertEquals(KernelStandIn.OK, paos("S1A2B", url, "<iso:DIDAuthenticateResponse xmlns:iso=\"" + ISO
                    + "\"><Result><ResultMajor>http://www.bsi.bund.de/ecard/api/1.1/resultmajor#ok</ResultMajor></Result>"
                    + "</iso:DIDAuthenticateResponse>", false, psk, id, out));
            answer = new String(out.byteData, StandardCharsets.UTF_8);
            assertTrue(answer, answer.contains("StartPAOSResponse") && answer.contains("resultmajor#ok"));

            Constructor<CsiqPAOSInitiator> c = CsiqPAOSInitiator.class.getDeclaredConstructor();
            c.setAccessible(true);
            // Releases the connection for S1A2B, so the next call must start a new TLS-PSK
            // handshake.
            assertEquals(KernelStandIn.OK, c.newInstance().closeConnection("S1A2B"));
            // Changing the first byte makes the PSK differ from the token's, so the handshake must
            // fail and the call must not return OK.
            psk[0] = 1;
            assertNotEquals(KernelStandIn.OK, paos("S1A2B", url, start, true, psk, new CsiqVariant(), new CsiqVariant()));
        } finally {
            server.close();
        }
    }

    /** The TLS-PSK client's session cache is the one an expiry thread evicts: one cache, one thread. */
    @Test
    public void sessionCacheHasOneExpiryThread() {
        // Obtaining the cache is what the test relies on to start the expiry thread.
        SessionCache.getInstance();
        // Counts every live thread in the JVM that is an ExpiryThread; exactly one is expected.
        assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof ExpiryThread).count());
        // a daemon, so the application can still exit
        assertTrue(Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof ExpiryThread).allMatch(Thread::isDaemon));
    }
}
