/*
 * Drives the update client end to end from a kernel start message. runUpdate serves one signed
 * module from a local HTTPS server and builds a StartECardUpdateClient message whose update_info_1
 * entry points at it, then hands the message to GuiStarter.startGui. It then presses dialog
 * buttons located by waitFor and find, and polls the text printed into KernelStandIn.out until a
 * DISMISS line appears. serverContext gives the server its TLS identity, and system properties set
 * before KernelStandIn.reload point the client at the matching trust store and security
 * configuration. The tests check the printed commands and the files unpacked under ./updates.
 */
package com.fenvibex.updateclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvibex.gui.jni.data.starter.GuiStarter;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import standin.KernelLauncher;
import standin.KernelStandIn;

/**
 * The eCard update client as the kernel starts it (StartECardUpdateClient): the CMS-signed module
 * is downloaded over HTTPS, detached and verified through the kernel's signature jobs and unpacked
 * into ./updates, the results and the OK dismissal are committed; a module whose signature is
 * broken is not installed and the run ends in an error.
 */
public class StartECardUpdateClientTest {

    /**
     * Relative to the working directory; holds the signed modules, the server key and certificate,
     * the trust store and the security configuration that runUpdate uses.
     */
    private static final File EXAMPLE = new File("stubs/examples/ecard-update");

    @Test
    public void selectedModuleIsDownloadedCheckedAndCommitted() throws Exception {
        // Valid module, no error box expected; runUpdate returns once DISMISS is printed or after
        // about 15 seconds (300 polls of 50 ms).
        String log = runUpdate("1101", "mod1.jar.p7m", false);
        // The committed result is the Base64 of "mod1.jar;OK" (the target name from the start
        // message, then the result), so the check compares encoded text instead of decoding the
        // log.
        assertTrue(log, log.contains("session=1101 command=OnUpdateDownloaded")
                && log.contains("update_info_1=" + Base64.getEncoder().encodeToString("mod1.jar;OK".getBytes(StandardCharsets.UTF_8))));
        assertTrue(log, log.contains("command=DISMISS reason=ok"));
        File unpacked = new File("updates/mod1.txt");
        // The exact unpacked content shows the signed jar was detached and extracted, not only
        // downloaded.
        assertEquals("Signaturmodul 2.0\n", new String(Files.readAllBytes(unpacked.toPath()), StandardCharsets.UTF_8));
        // The file goes first because File.delete removes a directory only when it is empty.
        unpacked.delete();
        new File("updates").delete();
    }

    @Test
    public void moduleWithABrokenSignatureIsNotInstalled() throws Exception {
        // errorBox is true because a failed verification shows a box whose OK must be pressed
        // before the client dismisses.
        String log = runUpdate("1103", "mod2-broken.jar.p7m", true);
        // Both the verification failure and the error dismissal must belong to the same session.
        assertTrue(log, log.contains("signature NOT valid") && log.contains("session=1103 command=DISMISS reason=error"));
        // No OnUpdateDownloaded and no unpacked file means nothing was committed or installed.
        assertTrue(log, !log.contains("OnUpdateDownloaded") && !new File("updates/mod2.txt").exists());
    }

    /**
     * Serves the signed module over HTTPS (the example's server key), starts the client with it as
     * its one required module, presses "Aktualisierung" (and OK on the error box where one is
     * expected) and returns what the kernel's stand-in printed.
     */
    private static String runUpdate(String session, String module, boolean errorBox) throws Exception {
        // Read up front so the handler can answer with a fixed-length body.
        final byte[] payload = Files.readAllBytes(new File(EXAMPLE, module).toPath());
        // The client's HTTPS download trusts the example server certificate through this store; it
        // is set before the kernel is reloaded and the client connects.
        System.setProperty("javax.net.ssl.trustStore", new File(EXAMPLE, "truststore.p12").getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        // Set before KernelStandIn.reload so that the reload sees the example security
        // configuration.
        System.setProperty("standin.option.UPDATE_FRAMEWORK.SECURITY_CFG", new File(EXAMPLE, "security-cfg.txt").getPath());
        KernelStandIn.reload();
        // Port 0 lets the system choose a free port, read back from getAddress when the URL is
        // built; backlog 0 takes the default.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
        // Only the module's own path is served, so a wrong URL in the start message does not get
        // the payload.
        server.createContext("/" + module, x -> {
            // Sending the exact payload length gives a fixed-length body; close then ends the
            // exchange.
            x.sendResponseHeaders(200, payload.length);
            x.getResponseBody().write(payload);
            x.close();
        });
        server.start();
        // The finally stops the server even when an assertion fails or a button is not found.
        try {
            KernelLauncher.setUp();
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            // Captures all kernel output from here on; autoflush makes each line visible to the
            // polling below as soon as it is printed.
            KernelStandIn.out = new PrintStream(printed, true, "UTF-8");
            // TRUE marks the one module as required; next come the download URL with the chosen
            // port, the target name mod1.jar (kept even for the broken module), the values 1.0 and
            // 2.0, and a text key.
            String info = "TRUE;https://127.0.0.1:" + server.getAddress().getPort() + "/" + module + ";mod1.jar;1.0;2.0;ID_TXT_CANCEL";
            // updates_count 1 matches the single entry, and the entry is sent Base64-encoded.
            String message = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message version=\"1.0\" sequence=\"0\" session=\"" + session + "\">"
                    + "<property><name>command</name><value>StartECardUpdateClient</value></property>"
                    + "<property><name>updates_count</name><value>1</value></property>"
                    + "<property><name>update_info_1</name><value>"
                    + Base64.getEncoder().encodeToString(info.getBytes(StandardCharsets.UTF_8)) + "</value></property></message>";
            // startGui only has to accept the message; the dialog and the download then run on
            // their own, which is why the output is polled afterwards.
            assertEquals(KernelStandIn.OK, GuiStarter.startGui(message.getBytes(StandardCharsets.UTF_8)));
            // waitFor runs on the test thread when the method reference is made, so its sleeps do
            // not block the event thread; only doClick runs there through invokeAndWait.
            SwingUtilities.invokeAndWait(waitFor("Aktualisierung")::doClick);
            if (errorBox) {
                SwingUtilities.invokeAndWait(waitFor("OK")::doClick);
            }
            String log = "";
            // If time runs out, the log comes back without DISMISS, and the caller's assertions
            // fail with the log as their message.
            for (int i = 0; i < 300 && !log.contains("command=DISMISS"); i++) {
                Thread.sleep(50);
                log = printed.toString("UTF-8");
            }
            return log;
        } finally {
            // Stops at once, without waiting for open exchanges.
            server.stop(0);
        }
    }

    /**
     * Looks through showing windows up to 300 times at 50 ms (about 15 seconds) and returns the
     * first button with exactly this text; hidden windows are skipped so a closed dialog's button
     * is not returned.
     */
    private static AbstractButton waitFor(String text) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                AbstractButton b = w.isShowing() ? find(w, text) : null;
                if (b != null) {
                    return b;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no button " + text);
    }

    /** TLS with the example's server key and certificate (127.0.0.1), as the modules' server has. */
    private static SSLContext serverContext() throws Exception {
        // The armour lines are stripped and the MIME decoder skips line breaks, which leaves the
        // PKCS#8 DER of an EC key.
        String pem = new String(Files.readAllBytes(new File(EXAMPLE, "server.key").toPath()), StandardCharsets.US_ASCII);
        byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
        PrivateKey key = KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(der));
        Certificate cert;
        try (FileInputStream in = new FileInputStream(new File(EXAMPLE, "server.pem"))) {
            cert = CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
        // Loading with null creates an empty in-memory store; it holds the key with a
        // one-certificate chain, which is what KeyManagerFactory needs.
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("server", key, "changeit".toCharArray(), new Certificate[] { cert });
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        // Null trust managers and a null random source take the defaults; only the server's own
        // key is configured.
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    @Test
    public void countThatDoesNotMatchTheModulesIsAParameterError() throws Exception {
        // No server here: updates_count 2 against a single entry must end the session, so the
        // port-1 URL is not expected to be used.
        KernelLauncher.setUp();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        KernelStandIn.out = new PrintStream(printed, true, "UTF-8");
        String info = Base64.getEncoder().encodeToString("TRUE;http://127.0.0.1:1/m.jar;m.jar;1;2;ID_TXT_CANCEL".getBytes(StandardCharsets.UTF_8));
        String message = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message version=\"1.0\" sequence=\"0\" session=\"1102\">"
                + "<property><name>command</name><value>StartECardUpdateClient</value></property>"
                + "<property><name>updates_count</name><value>2</value></property>"
                + "<property><name>update_info_1</name><value>" + info + "</value></property></message>";
        assertEquals(KernelStandIn.OK, GuiStarter.startGui(message.getBytes(StandardCharsets.UTF_8)));
        String log = "";
        // Stops at the first captured output of session 1102 (at most 200 polls of 50 ms), so the
        // DISMISS must already be among that output.
        for (int i = 0; i < 200 && !log.contains("session=1102"); i++) {
            Thread.sleep(50);
            log = printed.toString("UTF-8");
        }
        assertTrue(log, log.contains("session=1102 command=DISMISS") && !log.contains("OnUpdateDownloaded"));
    }

    /**
     * Depth-first through the component tree; returns the first AbstractButton whose text equals
     * the given text exactly, or null when none does.
     */
    private static AbstractButton find(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton b = find((Container) child, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
