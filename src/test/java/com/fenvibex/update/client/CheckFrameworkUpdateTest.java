package com.fenvibex.update.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvibex.gui.jni.data.starter.GuiStarter;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.Authenticator;
import java.net.Authenticator.RequestorType;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.KernelLauncher;
import standin.KernelStandIn;
import standin.UpdateServiceStandIn;

/**
 * The framework update check as the kernel starts it (CheckFrameworkUpdate): the installed
 * modules go to the update service (its stand-in over HTTPS, checked against the kernel's
 * security configuration), the modules with a newer version come back in OnUpdateFound, then the
 * OK dismissal.
 */
public class CheckFrameworkUpdateTest {

    /**
     * Shared by the tests, and stopped in stopUpdateService.
     */
    private static HttpsServer server;

    /** The update service's stand-in, its trust store and security configuration, before any TLS is used. */
    @BeforeClass
    public static void startUpdateService() throws Exception {
        File dir = new File("target/update-service-test");
        // Port 0 lets the system choose a free port; the tests read it back with getAddress. The
        // trust store and security configuration set below are taken from dir.
        server = UpdateServiceStandIn.start(0, new File("stubs/examples/framework-update/modules.properties"), dir);
        // the platform check knows Windows, Ubuntu and Mac OS X 10.5/10.6 only: detect it as one
        String osName = System.getProperty("os.name");
        String osVersion = System.getProperty("os.version");
        // Class.forName initializes OsVersionDetector, running its static initializer while the
        // faked values are set; the real values are restored right after.
        System.setProperty("os.name", "Mac OS X");
        System.setProperty("os.version", "10.6.8");
        Class.forName(OsVersionDetector.class.getName());
        System.setProperty("os.name", osName);
        System.setProperty("os.version", osVersion);
        // The default SSL context reads these properties when it is first created, so they must be
        // set before any TLS connection in this JVM.
        System.setProperty("javax.net.ssl.trustStore", new File(dir, "truststore.jks").getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", UpdateServiceStandIn.PASSWORD);
        // An absolute path, so the kernel option does not depend on the working directory.
        System.setProperty("standin.option.UPDATE_FRAMEWORK.SECURITY_CFG", new File(dir, "security-cfg.txt").getAbsolutePath());
    }

    @AfterClass
    public static void stopUpdateService() {
        server.stop(0);
    }

    @Test
    public void newerModuleIsReportedAndTheCheckDismissed() throws Exception {
        KernelLauncher.setUp();
        KernelStandIn.reload();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        KernelStandIn.out = new PrintStream(printed, true, "UTF-8");
        String message = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message version=\"1.0\" sequence=\"0\" session=\"1201\">"
                + "<property><name>command</name><value>CheckFrameworkUpdate</value></property>"
                + "<property><name>def_url</name><value>https://127.0.0.1:" + server.getAddress().getPort() + "/update</value></property>"
                + "<property><name>updates_count</name><value>2</value></property>"
                + "<property><name>update_info_0</name><value>" + base64("cardreader;2;0;1") + "</value></property>"
                + "<property><name>update_info_1</name><value>" + base64("signer;3;0;0") + "</value></property></message>";
        // The check goes on after startGui returns; its results appear in the printed output
        // polled below.
        assertEquals(KernelStandIn.OK, GuiStarter.startGui(message.getBytes(StandardCharsets.UTF_8)));
        String log = "";
        // Polls for up to 600 × 50 ms, 30 seconds, until a DISMISS appears.
        for (int i = 0; i < 600 && !log.contains("command=DISMISS"); i++) {
            Thread.sleep(50);
            log = printed.toString("UTF-8");
        }
        assertTrue(log, log.contains("session=1201 command=OnUpdateFound"));
        // The first module comes back with its four sent fields followed by TRUE and further
        // fields, the second with only FALSE added; both are encoded whole here, so the comparison
        // is exact.
        assertTrue(log, log.contains("update_info_0=" + base64("cardreader;2;0;1;TRUE;cardreader;Card reader driver 2.1;NO_ACTION;2;1;0;"
                + "http://127.0.0.1:18777/mods/cardreader.jar")));
        assertTrue(log, log.contains("update_info_1=" + base64("signer;3;0;0;FALSE")));
        assertTrue(log, log.contains("command=DISMISS reason=ok"));
    }

    @Test
    public void unreachableServiceShowsItsMessageAndDismissesWithError() throws Exception {
        KernelLauncher.setUp();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        KernelStandIn.out = new PrintStream(printed, true, "UTF-8");
        // Nothing of this test listens on port 1, so the connection to the service is expected to
        // fail.
        String message = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message version=\"1.0\" sequence=\"0\" session=\"1202\">"
                + "<property><name>command</name><value>CheckFrameworkUpdate</value></property>"
                + "<property><name>def_url</name><value>https://127.0.0.1:1/update</value></property>"
                + "<property><name>updates_count</name><value>1</value></property>"
                + "<property><name>update_info_0</name><value>" + base64("cardreader;2;0;1") + "</value></property></message>";
        assertEquals(KernelStandIn.OK, GuiStarter.startGui(message.getBytes(StandardCharsets.UTF_8)));
        // the no-connection message waits for its OK before the check ends
        JButton ok = null;
        // Up to 300 × 50 ms, 15 seconds, for a showing JDialog whose text contains "nicht
        // erreichbar".
        for (int i = 0; i < 300 && ok == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog && text(w).contains("nicht erreichbar")) {
                    ok = button(w);
                }
            }
        }
        assertTrue("no message shown", ok != null);
        final JButton button = ok;
        // The click is queued on the event thread; the loop below waits for the DISMISS that it
        // leads to.
        SwingUtilities.invokeLater(button::doClick);
        String log = "";
        // Waits for up to 200 × 50 ms, ten seconds, for the dismissal.
        for (int i = 0; i < 200 && !log.contains("command=DISMISS"); i++) {
            Thread.sleep(50);
            log = printed.toString("UTF-8");
        }
        assertTrue(log, log.contains("session=1202 command=DISMISS reason=error"));
        // In the error case no update may be reported.
        assertTrue(log, !log.contains("OnUpdateFound"));
    }

    /**
     * Joins, depth first, the text of labels and text components and the message of option panes,
     * including what lies inside each of them.
     */
    private static String text(Container c) {
        StringBuilder sb = new StringBuilder();
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel) {
                sb.append(((JLabel) child).getText());
            } else if (child instanceof JTextComponent) {
                sb.append(((JTextComponent) child).getText());
            } else if (child instanceof JOptionPane) {
                sb.append(((JOptionPane) child).getMessage());
            }
            if (child instanceof Container) {
                sb.append(text((Container) child));
            }
        }
        return sb.toString();
    }

    /**
     * Returns the first JButton found depth first, or null without one.
     */
    private static JButton button(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JButton) {
                return (JButton) child;
            }
            if (child instanceof Container) {
                JButton b = button((Container) child);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Encodes UTF-8 bytes, as the message properties and the expected log entries use.
     */
    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void proxyCredentialsGoToTheProxyAlone() {
        // Both authenticators get no UpdateChecker, only the user name and password.
        Authenticator socks = new SocksProxyAuthenticator((UpdateChecker) null, "user", "secret");
        Authenticator https = new HttpsProxyAuthenticator((UpdateChecker) null, "user", "secret");
        for (Authenticator auth : new Authenticator[] { socks, https }) {
            // Asked as a server (RequestorType.SERVER) by example.org on port 443, each
            // authenticator must return null, so the credentials do not reach the target site.
            assertNull(Authenticator.requestPasswordAuthentication(auth, "example.org", null, 443, "https", "Login",
                    "basic", null, RequestorType.SERVER));
        }
        // the JDK's SOCKS5 request, and an HTTPS proxy's
        assertEquals("user", Authenticator.requestPasswordAuthentication(socks, "proxy", null, 1080, "SOCKS5",
                "SOCKS authentication", null, null, RequestorType.SERVER).getUserName());
        // The SOCKS request above also uses RequestorType.SERVER, like the refused request, so the
        // SOCKS authenticator has to tell them apart by its other arguments; the HTTPS proxy
        // authenticator answers a request of type PROXY.
        assertEquals("user", Authenticator.requestPasswordAuthentication(https, "proxy", null, 3128, "https", "Proxy",
                "basic", null, RequestorType.PROXY).getUserName());
    }
}
