package com.fenvibex.gui.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvibex.certchooser.ChooserDialog;
import com.fenvibex.certchooser.ChooserListener;
import com.fenvibex.gui.jni.data.starter.GuiStarter;
import com.fenvibex.gui.sign.SignFieldFactory;
import com.fenvibex.res.LanguageManager;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import standin.KernelLauncher;
import standin.KernelStandIn;

/** The sign request as the kernel starts it (stubs/examples/sign-request.xml): its attribute certificates, then SIGN_DATA. */
public class SignRequestJobTest {

    @BeforeClass
    public static void loadStandIn() throws Exception {
        KernelLauncher.setUp();
    }

    /** Starts the example request under the session, the stand-in answering SIGN_DATA with the answer; presses Signieren. */
    private static void startAndSign(String session, String answer, ByteArrayOutputStream printed) throws Exception {
        sign(start(session, answer, printed));
    }

    /** Starts the example request; returns its window once it shows. */
    private static SignRequestDialog start(String session, String answer, ByteArrayOutputStream printed) throws Exception {
        // Rewrites the fixed document file on every start, so it holds the same content whatever
        // an earlier run left there.
        Files.write(Paths.get("/tmp/vertrag1.txt"), "Vertrag 1".getBytes(StandardCharsets.UTF_8));
        File file = File.createTempFile("answer", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), answer.getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.answer.SIGN_DATA", file.getAbsolutePath());
        KernelStandIn.reload();
        KernelStandIn.out = new PrintStream(printed, true, "UTF-8");
        // Only the session attribute is changed, for example session="2102", so the commit lines
        // asserted later carry that id.
        String message = new String(Files.readAllBytes(Paths.get("stubs/examples/sign-request.xml")), StandardCharsets.UTF_8)
                .replace("session=\"2101\"", "session=\"" + session + "\"");
        // startGui returns once the job is started; the window appears later, so it is polled for
        // below.
        assertEquals(KernelStandIn.OK, GuiStarter.startGui(message.getBytes(StandardCharsets.UTF_8)));
        // Polls every 100 ms for at most 15 s.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(100);
            for (Frame frame : Frame.getFrames()) {
                // STARTED skips frames that earlier starts already returned, since those may still
                // be listed by Frame.getFrames. The Signieren button must be found as well, which
                // means the window has been built.
                if (frame instanceof SignRequestDialog && frame.isShowing() && !STARTED.contains(frame)
                        && find(frame, JButton.class, "Signieren") != null) {
                    STARTED.add(frame);
                    return (SignRequestDialog) frame;
                }
            }
        }
        throw new AssertionError("the sign request window did not open");
    }

    /**
     * Shared by all tests and never cleared; frames are compared by identity.
     */
    private static final java.util.Set<Frame> STARTED = new java.util.HashSet<Frame>();

    private static void sign(SignRequestDialog window) throws Exception {
        // The click runs on the event thread, and invokeAndWait returns only after the click's
        // handlers have run.
        SwingUtilities.invokeAndWait(((JButton) find(window, JButton.class, "Signieren"))::doClick);
    }

    @Test
    public void signsAndDismisses() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            // Set before the start, so the attribute certificate answer is in place when the job
            // asks for it.
            System.setProperty("standin.answer.GET_CERT_ATTRIBUTES", "stubs/examples/sign-request-attr-certs.xml");
            SignRequestDialog window = start("2102", "<OK/>", printed);
            // the signer's two attribute certificates are listed in their chooser
            SwingUtilities.invokeAndWait(((JButton) find(window, JButton.class, SignFieldFactory.chooseName))::doClick);
            ChooserDialog chooser = null;
            // Polls up to 150 times 100 ms, that is 15 s; if several choosers show, the last one
            // listed wins.
            for (int i = 0; i < 150 && chooser == null; i++) {
                Thread.sleep(100);
                for (Window shown : Window.getWindows()) {
                    chooser = shown instanceof ChooserDialog && shown.isShowing() ? (ChooserDialog) shown : chooser;
                }
            }
            assertTrue("the attribute certificates are shown", chooser != null);
            // find with a null text returns the first JTable in the dialog's tree; its two rows
            // come from the attribute certificate file.
            assertEquals(2, ((JTable) find(chooser, JTable.class, null)).getRowCount());
            // CANCEL_COMMAND matches the button's action command, not its label; the chooser
            // closes before the signing starts.
            SwingUtilities.invokeAndWait(((JButton) find(chooser, JButton.class, ChooserListener.CANCEL_COMMAND))::doClick);
            sign(window);
            JOptionPane pane = waitForPane();
            assertEquals(LanguageManager.getInstance().getText("ID_TXT_RESULT_OK"), String.valueOf(pane.getMessage()));
            // With a null text, find returns the first JButton in the pane, which closes it.
            SwingUtilities.invokeAndWait(((JButton) find(pane, JButton.class, null))::doClick);
            // DISMISS is the last commit, so once it is printed the SIGN_DATA commit that came
            // before it is in the buffer too.
            String out = waitFor(printed, "commit session=2102 command=DISMISS reason=ok");
            assertTrue(out, out.contains("commit session=2102 command=SIGN_DATA embedattributes=true embedocsp=true embedtsp=true"));
        } finally {
            KernelStandIn.out = System.out;
            System.clearProperty("standin.answer.SIGN_DATA");
            System.clearProperty("standin.answer.GET_CERT_ATTRIBUTES");
            KernelStandIn.reload();
        }
    }

    /** A missing card is told to the user with its own message. */
    @Test
    public void missingCardIsTold() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            startAndSign("2103", "<CARD_NOTFOUND/>", printed);
            JOptionPane pane = waitForPane();
            // Only containment is checked, so the pane may show more text around the message.
            assertTrue(String.valueOf(pane.getMessage()), String.valueOf(pane.getMessage())
                    .contains(LanguageManager.getInstance().getText("ID_TXT_ACTION_E_CARD_NOTFOUND")));
            SwingUtilities.invokeAndWait(((JButton) find(pane, JButton.class, null))::doClick);
            waitFor(printed, "commit session=2103 command=DISMISS");
        } finally {
            KernelStandIn.out = System.out;
            System.clearProperty("standin.answer.SIGN_DATA");
            KernelStandIn.reload();
        }
    }

    /**
     * Returns the first JOptionPane in any showing window, checking before it sleeps; fails after
     * 15 s.
     */
    private static JOptionPane waitForPane() throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            for (Window window : Window.getWindows()) {
                Component pane = window.isShowing() ? find(window, JOptionPane.class, null) : null;
                if (pane != null) {
                    return (JOptionPane) pane;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no message was shown");
    }

    private static String waitFor(ByteArrayOutputStream printed, String text) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        String out = "";
        // The assignment inside the condition keeps the latest printout, so the assertion below
        // reports everything printed if the text never came.
        while (System.currentTimeMillis() < end && !(out = printed.toString("UTF-8")).contains(text)) {
            Thread.sleep(100);
        }
        assertTrue(out, out.contains(text));
        return out;
    }

    /** The first component of the type (a button: with the text or command, any for null). */
    private static Component find(Component component, Class<?> type, String text) {
        // Searches depth first and checks the component itself before its children. A non-null
        // text casts to AbstractButton, so callers pass a text only for button types. A button
        // matches by its label or its action command.
        if (type.isInstance(component) && (text == null || text.equals(((AbstractButton) component).getText())
                || text.equals(((AbstractButton) component).getActionCommand()))) {
            return component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                Component found = find(child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
