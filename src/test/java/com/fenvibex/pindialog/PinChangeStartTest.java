/*
 * Starts a PinChange message for session 2001 with KernelStandIn.out captured in a buffer, and
 * polls for the PinDialog to show. It then checks that the button with command "sent" starts
 * disabled, clicks "close", and polls the buffer for a DISMISS commit with reason cancel. button
 * finds buttons by walking the component tree depth-first.
 */
package com.fenvibex.pindialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenvibex.gui.jni.data.starter.GuiStarter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import standin.KernelLauncher;
import standin.KernelStandIn;

/**
 * The PIN change as the kernel starts it (PinChange): the dialog opens with OK off until the PINs
 * are valid, and Cancel commits the cancel dismissal for the session.
 */
public class PinChangeStartTest {

    /**
     * Checks each child before descending into it and returns the first JButton whose action
     * command equals command, or null when none does. command must not be null, since equals is
     * called on it.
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
    public void cancelDismissesTheSession() throws Exception {
        KernelLauncher.setUp();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        KernelStandIn.out = new PrintStream(printed, true, "UTF-8");
        String message = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message version=\"1.0\" sequence=\"0\" session=\"2001\">"
                + "<property><name>command</name><value>PinChange</value></property>"
                + "<property><name>pin_type</name><value>ID_TXT_PIN_TYPE_SIGNATURE</value></property>"
                + "<property><name>MinPinLen</name><value>6</value></property>"
                + "<property><name>MaxPinLen</name><value>8</value></property>"
                + "<property><name>PinChar</name><value>digit</value></property></message>";
        assertEquals(KernelStandIn.OK, GuiStarter.startGui(message.getBytes(StandardCharsets.UTF_8)));

        // Makes up to 200 rounds of 50 ms. If several PinDialogs are showing, the last one seen in
        // a round is kept, and the loop still sleeps once after finding one.
        PinDialog dialog = null;
        for (int i = 0; i < 200 && dialog == null; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof PinDialog && w.isShowing()) {
                    dialog = (PinDialog) w;
                }
            }
            Thread.sleep(50);
        }
        assertNotNull(dialog);
        // "sent" and "close" are the action commands of OK and Cancel. A missing OK fails the
        // assertTrue instead of throwing.
        JButton ok = button(dialog.getContentPane(), "sent");
        assertTrue(ok != null && !ok.isEnabled());
        JButton cancel = button(dialog.getContentPane(), "close");
        // The click runs on the event thread and finishes before polling starts. The DISMISS line
        // can still be printed later, which is why the loop below waits.
        SwingUtilities.invokeAndWait(cancel::doClick);

        String log = printed.toString("UTF-8");
        // Up to 100 rounds of 50 ms, about 5 seconds.
        for (int i = 0; i < 100 && !log.contains("command=DISMISS"); i++) {
            Thread.sleep(50);
            log = printed.toString("UTF-8");
        }
        assertTrue(log, log.contains("session=2001 command=DISMISS") && log.contains("<value>cancel</value>"));
    }
}
