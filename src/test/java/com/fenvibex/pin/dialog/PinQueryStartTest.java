/*
 * Drives the PIN query dialog from start to finish. Each test builds a PinQuery XML message and
 * hands it to GuiStarter.startGui while KernelStandIn.out is captured in a byte buffer, then reads
 * that buffer for the commit lines the dialog prints. The helpers poll: dialog scans
 * Window.getWindows for a showing PinQueryDialog in the wanted mode, and waitFor rereads the
 * buffer until a text turns up. The pad test sends digit releases straight to PinPad on the event
 * thread, the typed test sends real key events with a Robot, and the timeout test only waits. The
 * first two wait for their dialog to stop being displayable, so that the next query can start.
 */
package com.fenvibex.pin.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenvibex.gui.jni.data.starter.GuiStarter;
import com.fenvibex.pinpad.PinPad;
import com.fenvibex.testdata.KernelRun;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import standin.KernelLauncher;
import standin.KernelStandIn;

/**
 * The PIN query as the kernel starts it (startGui with a PinQuery message): the PIN entered on the
 * on-screen PIN pad is committed as the secret of PIN_SUPPLIED, as is a PIN typed in the field and
 * confirmed with Enter, every digit of it; a query left alone ends with the timeout dismissal.
 */
public class PinQueryStartTest {

    /**
     * Only extra varies the properties; it is appended raw before the closing tag, so it must be
     * whole property elements or empty. session goes into the attribute as given and reappears in
     * the "session=..." text the assertions look for.
     */
    private static String message(String session, String extra) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message version=\"1.0\" sequence=\"0\" session=\"" + session
                + "\"><property><name>command</name><value>PinQuery</value></property>"
                + "<property><name>pin_type</name><value>ID_TXT_PIN_TYPE_SIGNATURE</value></property>"
                + "<property><name>terminal_name</name><value>Reader %3B 1</value></property>"
                + "<property><name>pin_fbz</name><value>3</value></property>" + extra + "</message>";
    }

    /**
     * KernelLauncher.setUp runs before KernelStandIn.out is replaced, and startGui must answer OK.
     * The returned buffer holds everything KernelStandIn prints from then on.
     */
    private static ByteArrayOutputStream start(String message) throws Exception {
        KernelLauncher.setUp();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        KernelStandIn.out = new PrintStream(printed, true, "UTF-8");
        assertEquals(KernelStandIn.OK, GuiStarter.startGui(message.getBytes(StandardCharsets.UTF_8)));
        return printed;
    }

    /**
     * Rereads at most 600 times, 50 ms apart, which is about 30 seconds. It returns the log as
     * last read whether or not text appeared, so the caller's assertion shows the log when it
     * fails.
     */
    private static String waitFor(ByteArrayOutputStream printed, String text) throws Exception {
        String log = printed.toString("UTF-8");
        for (int i = 0; i < 600 && !log.contains(text); i++) {
            Thread.sleep(50);
            log = printed.toString("UTF-8");
        }
        return log;
    }

    /**
     * A null command accepts any component of type. Otherwise the candidate is cast to JButton, so
     * a non-null command is only meant to be used with type JButton.
     */
    private static <T extends Component> T find(Container root, Class<T> type, String command) {
        return KernelRun.find(root, type, c -> command == null || command.equals(((JButton) c).getActionCommand()));
    }

    /**
     * Makes up to 200 rounds 50 ms apart, about 10 seconds. It returns null on timeout, which
     * callers check with assertNotNull. padShown false finds the query with the field, and true
     * finds the one showing the pad.
     */
    private static PinQueryDialog dialog(boolean padShown) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof PinQueryDialog && w.isShowing() && ((PinQueryDialog) w).isPinPadMode() == padShown) {
                    return (PinQueryDialog) w;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void pinFromThePinPadIsCommittedAsSecret() throws Exception {
        // MinPinLen is 4, so the ok.isEnabled check below expects OK to be on after exactly four
        // pad digits.
        ByteArrayOutputStream printed = start(message("3001", "<property><name>MinPinLen</name><value>4</value></property>"));
        PinQueryDialog first = dialog(false);
        assertNotNull(first);
        JButton padButton = find(first.getContentPane(), JButton.class, "pin_pad");
        // The click is queued without waiting, and the pad-mode dialog is then found by polling.
        SwingUtilities.invokeLater(padButton::doClick);

        PinQueryDialog pad = dialog(true);
        assertNotNull(pad);
        // A null command matches the first PinPad. Its child components are taken as the keys, and
        // the first four are pressed.
        PinPad keys = find(pad.getContentPane(), PinPad.class, null);
        Component[] labels = keys.getComponents();
        JButton ok = find(pad.getContentPane(), JButton.class, "ok");
        // Each release has a label as its source and goes straight to PinPad.mouseReleased on the
        // event thread, so no real mouse is needed.
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < 4; i++) {
                keys.mouseReleased(new MouseEvent(labels[i], MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
            }
        });
        assertTrue(ok.isEnabled());
        SwingUtilities.invokeLater(ok::doClick);

        // Only the session and the secret's length are checked: four pad digits give "secret=4
        // bytes".
        String log = waitFor(printed, "command=PIN_SUPPLIED");
        assertTrue(log, log.contains("session=3001 command=PIN_SUPPLIED") && log.contains("secret=4 bytes"));
        assertTrue(labels[0] instanceof JLabel);
        // one query at a time, as in the kernel: the next starts once this one has released PinConfig
        for (int i = 0; i < 200 && first.isDisplayable(); i++) {
            Thread.sleep(50);
        }
        // The empty task drains events that the closing dialog queued before the test returns.
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    public void pinTypedLongerThanTheLeastLengthIsCommittedWholeOnEnter() throws Exception {
        ByteArrayOutputStream printed = start(message("3003", ""));
        PinQueryDialog query = dialog(false);
        assertNotNull(query);
        JPasswordField field = find(query.getContentPane(), JPasswordField.class, null);
        // The Robot sends real input events, so this test needs a display. The click in the middle
        // of the field gives it keyboard focus before typing, and autoDelay spaces the events 40
        // ms apart.
        Robot keyboard = new Robot();
        keyboard.setAutoDelay(40);
        keyboard.waitForIdle();
        Point at = field.getLocationOnScreen();
        keyboard.mouseMove(at.x + 10, at.y + field.getHeight() / 2);
        keyboard.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        keyboard.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // eight digits, two past the least length of six, then Enter in the field
        for (char digit : "24681357\n".toCharArray()) {
            // VK_0 to VK_9 are consecutive codes, so '5' maps to VK_0 + 5; '\n' maps to VK_ENTER.
            int key = digit == '\n' ? KeyEvent.VK_ENTER : KeyEvent.VK_0 + digit - '0';
            keyboard.keyPress(key);
            keyboard.keyRelease(key);
        }
        String log = waitFor(printed, "command=PIN_SUPPLIED");
        // Eight typed digits must come out as "secret=8 bytes", so no digit past the least length
        // is dropped.
        assertTrue(log, log.contains("session=3003 command=PIN_SUPPLIED") && log.contains("secret=8 bytes"));
        for (int i = 0; i < 200 && query.isDisplayable(); i++) {
            Thread.sleep(50);
        }
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    public void queryLeftAloneIsDismissedByTimeout() throws Exception {
        // A timeout of 1 is sent. The test waits for the timeout reason rather than the command,
        // then checks that DISMISS was committed for session 3002.
        ByteArrayOutputStream printed = start(message("3002", "<property><name>timeout</name><value>1</value></property>"));
        String log = waitFor(printed, "<value>timeout</value>");
        assertTrue(log, log.contains("session=3002 command=DISMISS") && log.contains("<value>timeout</value>"));
    }
}
