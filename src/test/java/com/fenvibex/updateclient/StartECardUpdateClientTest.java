package com.fenvibex.updateclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenvibex.gui.jni.data.starter.GuiStarter;
import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import standin.KernelLauncher;
import standin.KernelStandIn;

/**
 * The eCard update client as the kernel starts it (StartECardUpdateClient): the module is
 * downloaded from its URL into the named file, the results and the OK dismissal are committed.
 */
public class StartECardUpdateClientTest {

    @Test
    public void selectedModuleIsDownloadedAndCommitted() throws Exception {
        final byte[] payload = "module v2".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mod1.jar", x -> {
            x.sendResponseHeaders(200, payload.length);
            x.getResponseBody().write(payload);
            x.close();
        });
        server.start();
        File target = new File("target/update-test-mod1.jar");
        target.delete();
        try {
            KernelLauncher.setUp();
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            KernelStandIn.out = new PrintStream(printed, true, "UTF-8");
            String info = "TRUE;http://127.0.0.1:" + server.getAddress().getPort() + "/mod1.jar;" + target.getPath() + ";1.0;2.0;ID_TXT_CANCEL";
            String message = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message version=\"1.0\" sequence=\"0\" session=\"1101\">"
                    + "<property><name>command</name><value>StartECardUpdateClient</value></property>"
                    + "<property><name>updates_count</name><value>1</value></property>"
                    + "<property><name>update_info_1</name><value>"
                    + Base64.getEncoder().encodeToString(info.getBytes(StandardCharsets.UTF_8)) + "</value></property></message>";
            assertEquals(KernelStandIn.OK, GuiStarter.startGui(message.getBytes(StandardCharsets.UTF_8)));

            AbstractButton update = null;
            for (int i = 0; i < 200 && update == null; i++) {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing()) {
                        update = find(w, "Aktualisierung");
                    }
                }
                Thread.sleep(50);
            }
            assertNotNull(update);
            final AbstractButton button = update;
            SwingUtilities.invokeAndWait(button::doClick);
            String log = "";
            for (int i = 0; i < 200 && !log.contains("reason=ok"); i++) {
                Thread.sleep(50);
                log = printed.toString("UTF-8");
            }
            assertTrue(log, log.contains("session=1101 command=OnUpdateDownloaded") && log.contains("updates_count=1"));
            assertTrue(log, log.contains("command=DISMISS reason=ok"));
            assertEquals("module v2", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void countThatDoesNotMatchTheModulesIsAParameterError() throws Exception {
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
        for (int i = 0; i < 200 && !log.contains("session=1102"); i++) {
            Thread.sleep(50);
            log = printed.toString("UTF-8");
        }
        assertTrue(log, log.contains("session=1102 command=DISMISS") && !log.contains("OnUpdateDownloaded"));
    }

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
