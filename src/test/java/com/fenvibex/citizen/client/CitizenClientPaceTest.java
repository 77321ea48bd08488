/*
 * Drives the eID wizard from start to finish against KernelStandIn and EidStandIn. System
 * properties describe the eID server's request, the TC token and the card PIN, and a start message
 * opens the wizard. Helper methods poll for pages and windows, press buttons by action command and
 * feed in PIN digits. Everything the wizard sends is captured from KernelStandIn.out. The final
 * assertions read that log for the failed try, the confirmed data and the closing DISMISS.
 */
package com.fenvibex.citizen.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvibex.epa.panel.PinKeyListener;
import com.fenvibex.gui.jni.data.starter.GuiStarter;
import com.fenvibex.wizard.WizardFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

import standin.EidStandIn;
import standin.KernelLauncher;
import standin.KernelStandIn;

/**
 * The eID wizard past its connection page: the kernel reports the eID server's request (status 8, got
 * through the PAOS client from the eID server of the TC token),
 * the wizard leads through provider, data and PIN; a wrong PIN is answered with the card's lower
 * retry counter and a message, the right one with the authentication's statuses, and the wizard
 * ends with DISMISS ok.
 */
public class CitizenClientPaceTest {

    /**
     * Depth-first search that returns the first component passing the test, checking a container
     * itself before its children; returns null when nothing matches.
     */
    private static Component find(Container root, java.util.function.Predicate<Component> test) {
        for (Component c : root.getComponents()) {
            if (test.test(c)) {
                return c;
            }
            if (c instanceof Container) {
                Component found = find((Container) c, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Polls the static controller of SiqDisplayCitizenClient up to 300 times, 50 ms apart, until
     * the current page's title matches, ignoring case. For the pin page the PIN secret must also
     * stand at position 0, so a page that still holds typed digits does not count. Throws
     * AssertionError after about 15 seconds.
     */
    private static void waitForPage(String title) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            WizardController c = SiqDisplayCitizenClient.controller;
            if (c != null && c.currentPage != null && title.equalsIgnoreCase(c.currentPage.getTitle())
                    && (!"pin".equals(title) || c.currentPage.getContent().getSecret().getCurrentPosition() == 0)) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("page " + title + " not shown");
    }

    /**
     * Polls for about 15 seconds for a showing window of the type. A WizardFrame is skipped unless
     * WizardFrame itself is asked for, so asking for a broader type such as JDialog yields some
     * other window.
     */
    private static Window window(Class<?> type) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && (type == WizardFrame.class || !(w instanceof WizardFrame))) {
                    return w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Finds the button by action command and gives it up to 5 seconds to become enabled. It then
     * clicks it on the event thread and waits until the click has been handled.
     */
    private static void click(Window w, String command) throws Exception {
        JButton b = (JButton) find(w, c -> c instanceof JButton && command.equals(((JButton) c).getActionCommand()));
        for (int i = 0; i < 100 && !b.isEnabled(); i++) {
            Thread.sleep(50);
        }
        SwingUtilities.invokeAndWait(b::doClick);
    }

    /**
     * Takes the showing component whose last key listener is a PinKeyListener and calls that
     * listener directly on the event thread, so neither focus nor the event queue is involved.
     * Each character becomes a KEY_PRESSED followed by a KEY_TYPED.
     */
    private static void type(Window w, String pin) throws Exception {
        Component field = find(w, c -> c.isShowing() && c.getKeyListeners().length > 0
                && c.getKeyListeners()[c.getKeyListeners().length - 1] instanceof PinKeyListener);
        KeyListener l = field.getKeyListeners()[field.getKeyListeners().length - 1];
        SwingUtilities.invokeAndWait(() -> {
            for (char ch : pin.toCharArray()) {
                // The key code is counted from VK_0, so only digits map to their own keys: '7'
                // gives VK_0 + 7, which is VK_7.
                l.keyPressed(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_0 + ch - '0', ch));
                l.keyTyped(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
            }
        });
    }

    @Test
    public void wrongPinCountsDownAndRightPinEndsOk() throws Exception {
        KernelLauncher.setUp();
        File request = File.createTempFile("eid-server", ".properties");
        request.deleteOnExit();
        Files.write(request.toPath(), ("SubjectName=Example Service\nSubjectUrl=https://127.0.0.1/service\n"
                + "Content=login\nRequiredDataGroups=3\nDataGroups=7\n").getBytes(StandardCharsets.ISO_8859_1));
        System.setProperty("standin.eid.server", request.getPath());
        int port;
        // Binding port 0 lets the system pick a free port. The socket is closed at once so that
        // the port number can go into the token's server address.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            port = free.getLocalPort();
        }
        File token = File.createTempFile("tctoken", ".xml");
        token.deleteOnExit();
        Files.write(token.toPath(), ("<TCTokenType><ServerAddress>https://127.0.0.1:" + port + "/eid</ServerAddress>"
                + "<SessionIdentifier>5002A</SessionIdentifier><PathSecurity-Parameters><PSK>0A0B0C0D0E0F10111213141516171819"
                + "</PSK></PathSecurity-Parameters></TCTokenType>").getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.eid.token", token.getPath());
        System.setProperty("standin.card.pin", "123456");
        System.setProperty("standin.eid.step.ms", "20");
        // The reload follows all the standin property settings above, so they are in place before
        // it runs.
        KernelStandIn.reload();
        standin.EidServer server = EidStandIn.startServer();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        KernelStandIn.out = new PrintStream(printed, true, "UTF-8");
        byte[] message = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><message version=\"1.0\" sequence=\"0\" session=\"5002\">"
                + "<property><name>command</name><value>CitizenClientWizard</value></property>"
                + "<property><name>MinPinLen</name><value>6</value></property>"
                + "<property><name>MaxPinLen</name><value>6</value></property></message>").getBytes(StandardCharsets.UTF_8);
        assertEquals(KernelStandIn.OK, GuiStarter.startGui(message));
        EidStandIn.started(message);

        waitForPage("provider");
        Window frame = window(WizardFrame.class);
        click(frame, "next");
        waitForPage("data");
        click(frame, "next");
        waitForPage("pin");
        type(frame, "111111");
        click(frame, "next");
        // the wrong PIN: the card's answer (two tries left) and the wizard's message
        JButton ok = (JButton) find(window(JDialog.class), c -> c instanceof JButton);
        SwingUtilities.invokeAndWait(ok::doClick);
        waitForPage("pin");
        // the wizard lays the PIN page out again on its own thread: type once it is laid out
        for (int i = 0; i < 10 || (i < 100 && !frame.isValid()); i++) {
            Thread.sleep(50);
        }
        type(frame, "123456");
        click(frame, "next");
        // Polls the captured output for up to 10 seconds until DISMISS appears, then checks the
        // whole log.
        for (int i = 0; i < 200 && !printed.toString("UTF-8").contains("command=DISMISS"); i++) {
            Thread.sleep(50);
        }
        String log = printed.toString("UTF-8");
        assertTrue(log, log.contains("<Status>FAILED</Status><FBZ>2</FBZ>"));
        assertTrue(log, log.contains("confirm_selected_epa_data -> <OK/>"));
        assertTrue(log, log.contains("session=5002 command=DISMISS reason=ok"));
        server.close();
    }
}
