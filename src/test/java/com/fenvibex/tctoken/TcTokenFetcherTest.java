package com.fenvibex.tctoken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.fenvibex.sdk.common.CsiqCollectionHolder;
import com.fenvibex.sdk.common.CsiqIntHolder;
import com.fenvibex.sdk.common.CsiqStringHolder;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The TC token fetch and the refresh URL of the eID activation against a small HTTPS server on 127.0.0.1 (a key made
 * with keytool): a redirect is followed to the token, a plain http URL and an oversized token are
 * refused; with the certificate check off only the token's requests trust any server.
 */
public class TcTokenFetcherTest {

    /**
     * Shared by all tests: started once in startServer and stopped in stopServer.
     */
    private static HttpsServer server;
    /**
     * Built only after the server has bound its port, because the redirect handlers need this
     * absolute prefix for their Location headers.
     */
    private static String base;
    /**
     * Served byte for byte at /token; the tests compare the fetched string with it exactly, so any
     * edit here also changes what they expect.
     */
    private static final String TOKEN = "<TCTokenType><ServerAddress>https://127.0.0.1/eid</ServerAddress>"
            + "<SessionIdentifier>1A2B</SessionIdentifier><Binding>urn:liberty:paos:2006-08</Binding></TCTokenType>";

    @BeforeClass
    public static void startServer() throws Exception {
        standin.KernelLauncher.setUp();
        // createTempFile only reserves a unique name, and the empty file is deleted next so that
        // keytool creates a new store at that path instead of reading an empty one.
        File store = File.createTempFile("tcserver", ".p12");
        store.delete();
        // Registered now so that the store keytool writes later is removed when the JVM exits.
        store.deleteOnExit();
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "tc", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1",
                "-ext", "san=ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", "changeit", "-keypass", "changeit").inheritIO().start();
        // Fails at once on a keytool error; without this check the load below would fail on a
        // missing store with a less clear message.
        assertEquals(0, keytool.waitFor());
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            ks.load(in, "changeit".toCharArray());
        }
        // The same store provides the server's key here and the trust material below, so the
        // self-signed certificate is trusted by the context that presents it.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext ctx = SSLContext.getInstance("TLS");
        // A null SecureRandom makes the context use the default source of randomness.
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // the client trusts the test server's certificate, as the user's trust store would
        HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());

        // Port 0 lets the system pick a free port, and backlog 0 uses the system default queue
        // length.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ctx));
        base = "https://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/token", ex -> reply(ex, TOKEN.getBytes(StandardCharsets.UTF_8)));
        // redirects: /start to the token, and two addresses that redirect to each other
        for (String[] hop : new String[][] { { "/start", "/token" }, { "/loopA", "/loopB" }, { "/loopB", "/loopA" } }) {
            // Each lambda captures its own hop pair. A 302 sent with length -1 has no body, and
            // closing the exchange completes the response.
            server.createContext(hop[0], ex -> {
                ex.getResponseHeaders().add("Location", base + hop[1]);
                ex.sendResponseHeaders(302, -1);
                ex.close();
            });
        }
        // an endless chain of new addresses: /chain, /chainx, /chainxx, ...
        server.createContext("/chain", ex -> {
            // Appends "x" to the requested path, so every hop goes to a path not requested before.
            // The /chain context matches by prefix, so /chainx, /chainxx and so on reach this same
            // handler.
            ex.getResponseHeaders().add("Location", base + ex.getRequestURI().getPath() + "x");
            ex.sendResponseHeaders(302, -1);
            ex.close();
        });
        // 20000 bytes of 'x' is a body the fetcher is expected to reject with status 411.
        server.createContext("/big", ex -> {
            byte[] big = new byte[20000];
            Arrays.fill(big, (byte) 'x');
            reply(ex, big);
        });
        // a thread per exchange: a kept-alive connection of one request, or one opened only for the server's
        // certificate, must not hold up the next handshake
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        // Started only after every context and the executor are set.
        server.start();
    }

    /**
     * The length is sent before the body; closing the stream from getResponseBody ends the
     * exchange.
     */
    private static void reply(com.sun.net.httpserver.HttpExchange ex, byte[] body) throws java.io.IOException {
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void fetchFollowsRedirectToToken() {
        CsiqIntHolder rv = new CsiqIntHolder();
        CsiqStringHolder token = new CsiqStringHolder();
        CsiqCollectionHolder certs = new CsiqCollectionHolder();
        // The return value and the status in rv are separate results: the call returns this value
        // here, and other tests expect the same value while rv reports a refusal.
        assertEquals(553648129, new TcTokenFetcher().fetchTcToken(base + "/start", rv, token, certs));
        // /start redirects once to /token, so this is the status of the second response.
        assertEquals(200, rv.getData());
        assertEquals(TOKEN, token.getData());
        assertNotNull(certs.getCollection());
        // the certificate of each request (the redirect and the token) is kept
        assertEquals(2, certs.getCollection().length);
    }

    @Test
    public void plainHttpAndOversizedTokenAreRefused() {
        CsiqIntHolder rv = new CsiqIntHolder();
        CsiqStringHolder token = new CsiqStringHolder();
        // An http URL to port 1, where this test runs no server; the expected result is status 400
        // and no token.
        new TcTokenFetcher().fetchTcToken("http://127.0.0.1:1/token", rv, token, new CsiqCollectionHolder());
        assertEquals(400, rv.getData());
        assertNull(token.getData());

        // The holders are reused: token is still null from the call before, so the check that
        // follows shows the oversized body did not fill it.
        new TcTokenFetcher().fetchTcToken(base + "/big", rv, token, new CsiqCollectionHolder());
        assertEquals(411, rv.getData());
        assertNull(token.getData());
    }

    /**
     * The timeout makes an unbounded redirect loop fail the test instead of hanging the build.
     */
    @Test(timeout = 30000)
    public void redirectCycleAndEndlessRedirectsAreRefused() {
        CsiqIntHolder rv = new CsiqIntHolder();
        CsiqStringHolder token = new CsiqStringHolder();
        // /loopA and /loopB redirect to each other. The refusal shows only in rv (403), while the
        // return value matches that of a successful fetch.
        assertEquals(553648129, new TcTokenFetcher().fetchTcToken(base + "/loopA", rv, token, new CsiqCollectionHolder()));
        assertEquals(403, rv.getData());
        assertNull(token.getData());

        // The refresh URL resolver gets the same cycle, with an unrelated subject URL as its
        // second argument, and must refuse it in the same way.
        CsiqStringHolder refUrl = new CsiqStringHolder();
        new RefreshUrlResolver().resolveRefreshUrl(base + "/loopA", "https://example.org/service", rv, refUrl,
                new CsiqCollectionHolder());
        assertEquals(403, rv.getData());
        assertNull(refUrl.getData());

        // /chain never repeats an address, so stopping it needs a limit on the number of redirects
        // and not only the detection of a repeated address.
        assertEquals(553648129, new TcTokenFetcher().fetchTcToken(base + "/chain", rv, token, new CsiqCollectionHolder()));
        assertEquals(403, rv.getData());
        new RefreshUrlResolver().resolveRefreshUrl(base + "/chain", "https://example.org/service", rv, refUrl,
                new CsiqCollectionHolder());
        assertEquals(403, rv.getData());
    }

    @Test
    public void refreshUrlOnTheSubjectsSiteIsKeptAndPlainHttpRefused() {
        CsiqIntHolder rv = new CsiqIntHolder();
        CsiqStringHolder refUrl = new CsiqStringHolder();
        CsiqCollectionHolder certs = new CsiqCollectionHolder();
        // The refresh URL lies on the same origin and below the subject URL base + "/service". It
        // is expected back unchanged, and one certificate is collected for the single request.
        assertEquals(553648129, new RefreshUrlResolver().resolveRefreshUrl(base + "/service/back?ResultMajor=ok",
                base + "/service", rv, refUrl, certs));
        assertEquals(200, rv.getData());
        assertEquals(base + "/service/back?ResultMajor=ok", refUrl.getData());
        assertEquals(1, certs.getCollection().length);

        RefreshUrlResolver resolver = new RefreshUrlResolver();
        CsiqStringHolder none = new CsiqStringHolder();
        // A fresh resolver and result holder are used so nothing from the call before can carry
        // over; an http refresh URL gives status 400 and leaves the holder null.
        resolver.resolveRefreshUrl("http://127.0.0.1/back", base + "/service", rv, none, new CsiqCollectionHolder());
        assertEquals(400, rv.getData());
        assertNull(none.getData());
    }

    @Test
    public void checkerOffTrustsOnlyTheTokensRequests() throws Exception {
        File db = File.createTempFile("systemdb", ".properties");
        db.deleteOnExit();
        Files.write(db.toPath(), "TCTOKEN.SSL_CERT_CHECKER=off\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.systemdb", db.getPath());
        standin.KernelStandIn.reload();
        // Keeps the trusting factory installed by startServer so that the finally block can put it
        // back for the other tests.
        SSLSocketFactory trusting = HttpsURLConnection.getDefaultSSLSocketFactory();
        // the JVM's own trust store does not hold the test server's certificate
        SSLSocketFactory jvmDefault = SSLContext.getDefault().getSocketFactory();
        // The process-wide default now rejects the test server, so the fetch below can only
        // succeed through a factory of its own.
        HttpsURLConnection.setDefaultSSLSocketFactory(jvmDefault);
        try {
            // getTCToken is not public, so it is looked up by reflection and made accessible.
            Method get = CsiqTCToken.class.getDeclaredMethod("getTCToken", String.class, CsiqIntHolder.class,
                    CsiqStringHolder.class, CsiqCollectionHolder.class);
            get.setAccessible(true);
            CsiqIntHolder rv = new CsiqIntHolder();
            CsiqStringHolder token = new CsiqStringHolder();
            get.invoke(new CsiqTCToken(), base + "/start", rv, token, new CsiqCollectionHolder());
            assertEquals(TOKEN, token.getData());
            // Shows that switching the checker off did not replace the JVM-wide default factory,
            // so other HTTPS clients in the process keep their normal trust.
            assertSame(jvmDefault, HttpsURLConnection.getDefaultSSLSocketFactory());
        } finally {
            // Restores the factory, then removes the property and reloads, so later tests see the
            // default settings and trust again.
            HttpsURLConnection.setDefaultSSLSocketFactory(trusting);
            System.clearProperty("standin.systemdb");
            standin.KernelStandIn.reload();
        }
    }
}
