/*
 * Starts the eID wizard through GuiStarter with a CitizenClientWizard message and reads the
 * commands it sends from KernelStandIn.out. A second test checks that SessionConfig, after a
 * reset, takes the names from the next properties it loads.
 */
package com.fenvibex.citizen.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvibex.gui.jni.data.starter.GuiStarter;
import com.fenvibex.message.SessionConfig;
import com.fenvibex.wizard.WizardFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import standin.KernelLauncher;
import standin.KernelStandIn;

/**
 * The eID wizard as the kernel starts it (CitizenClientWizard): it opens at its connection page, and
 * its Cancel dismisses the session.
 */
public class CitizenClientStartTest {

    /**
     * Depth-first search for the first JButton with the given action command; returns null if
     * there is none.
     */
    private static JButton button(Container root, String command) {
        for (Component c : root.getComponents()) {
            if (c instanceof JButton && command.equals(((JButton) c).getActionCommand())) {
                return (JButton) c;
            }
            if (c instanceof Container) {
                JButton found = button((Container) c, command);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void wizardOpensAndCancelDismisses() throws Exception {
        KernelLauncher.setUp();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        KernelStandIn.out = new PrintStream(printed, true, "UTF-8");
        String message = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message version=\"1.0\" sequence=\"0\" session=\"5001\">"
                + "<property><name>command</name><value>CitizenClientWizard</value></property>"
                + "<property><name>SubjectName</name><value>Example Service</value></property>"
                + "<property><name>FBZ</name><value>3</value></property></message>";
        assertEquals(KernelStandIn.OK, GuiStarter.startGui(message.getBytes(StandardCharsets.UTF_8)));

        WizardFrame frame = null;
        // Polls up to 200 rounds of 50 ms. Each round keeps the last showing WizardFrame it finds
        // and still sleeps once before the loop ends.
        for (int i = 0; i < 200 && frame == null; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof WizardFrame && w.isShowing()) {
                    frame = (WizardFrame) w;
                }
            }
            Thread.sleep(50);
        }
        assertTrue("wizard not shown", frame != null);
        JButton next = button(frame.getContentPane(), "next");
        // At the connection page the next button exists but is disabled.
        assertTrue(next != null && !next.isEnabled());
        JButton cancel = button(frame.getContentPane(), "cancel");
        SwingUtilities.invokeAndWait(cancel::doClick);

        // The log is read right after the click, with no polling, so the DISMISS with its cancel
        // value must be printed while the click is handled on the event thread.
        String log = printed.toString("UTF-8");
        assertTrue(log, log.contains("session=5001 command=DISMISS") && log.contains("<value>cancel</value>"));
    }

    /** The pin pad of a later session gets that session's card and terminal names. */
    @Test
    public void nameMapHoldsTheLoadedSessionsNames() {
        // SessionConfig is a shared instance, so the test resets it at the end to leave no names
        // behind for other tests.
        SessionConfig session = SessionConfig.getInstance();
        Map<String, String> p = new HashMap<String, String>();
        p.put("CardName", "nPA");
        p.put("TerminalName", "Reader 1");
        session.loadProperties(p);
        assertEquals("nPA", session.getNameMap().get("CardName"));
        // The same property map is reused with new values; after this reset, the second load must
        // yield the new card and terminal names.
        session.reset();
        p.put("CardName", "eAT");
        p.put("TerminalName", "Reader 2");
        session.loadProperties(p);
        assertEquals("eAT", session.getNameMap().get("CardName"));
        assertEquals("Reader 2", session.getNameMap().get("TerminalName"));
        session.reset();
    }
}
