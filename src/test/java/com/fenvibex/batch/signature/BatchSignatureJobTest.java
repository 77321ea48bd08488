package com.fenvibex.batch.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvibex.gui.jni.data.starter.GuiStarter;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import standin.KernelLauncher;
import standin.KernelStandIn;

/** The batch signature as the kernel starts it: its files are signed one after the other. */
public class BatchSignatureJobTest {

    @BeforeClass
    public static void loadStandIn() throws Exception {
        KernelLauncher.setUp();
    }

    private static String base64(String text) {
        // File names travel in the message as Base64 of their UTF-8 bytes, and the printed
        // FILE_NAME values are compared in the same form.
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Only the names go into the message; no test here writes these paths.
     */
    private static final String FIRST = "/tmp/vertrag1.txt";
    private static final String SECOND = "/tmp/vertrag2.txt";

    /** Starts the batch of two files with the stand-in answering each sign_batch with the answer. */
    private static BatchSignature start(String session, String answer, ByteArrayOutputStream printed) throws Exception {
        File file = File.createTempFile("answer", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), answer.getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.answer.sign_batch", file.getAbsolutePath());
        KernelStandIn.reload();
        KernelStandIn.out = new PrintStream(printed, true, "UTF-8");
        // Both encoded names share one file_name property, separated by a semicolon.
        String message = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message version=\"1.0\" sequence=\"0\" session=\"" + session + "\">"
                + "<property><name>command</name><value>BatchSignature</value></property>"
                + "<property><name>file_name</name><value>" + base64(FIRST) + ";" + base64(SECOND) + "</value></property>"
                + "<property><name>CertificateType</name><value>qualified</value></property>"
                + "<property><name>embedAttributeCert</name><value>enabled</value></property></message>";
        assertEquals(KernelStandIn.OK, GuiStarter.startGui(message.getBytes(StandardCharsets.UTF_8)));
        return waitForWindow();
    }

    /** Picks every file of the window and presses its sign button; returns that button. */
    private static JButton signAll(BatchSignature window) throws Exception {
        // The table may appear after the window shows, so it is searched for up to 100 rounds, 100
        // ms apart.
        JTable table = null;
        for (int i = 0; i < 100 && table == null; i++) {
            Thread.sleep(100);
            table = (JTable) find(window.getContentPane(), JTable.class);
        }
        assertTrue("the window lists the files", table != null);
        JTable files = table;
        assertEquals(2, files.getModel().getRowCount());
        // Column 3 of each row holds that row's SignatureRow. Selecting the rows and clicking run
        // on the event thread, one after the other, so the click sees every row selected.
        SwingUtilities.invokeAndWait(() -> {
            for (int row = 0; row < files.getModel().getRowCount(); row++) {
                ((SignatureRow) files.getModel().getValueAt(row, 3)).setSelected(true);
            }
        });
        JButton sign = window.getRootPane().getDefaultButton();
        SwingUtilities.invokeAndWait(sign::doClick);
        return sign;
    }

    @Test
    public void signsTheChosenFilesAndDismisses() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            String first = FIRST;
            String second = SECOND;
            BatchSignature window = start("2002", "<OK/>", printed);
            // a change of language relabels the window, its data panel included
            String title = window.getTitle();
            // The title is compared before and after, so switching must produce the same text
            // again for the language in use.
            SwingUtilities.invokeAndWait(window::switchLanguage);
            assertEquals(title, window.getTitle());
            // The label is saved before signing, because the same button gets a new label once
            // signing is done, and waitForText waits for that change.
            String signText = window.getRootPane().getDefaultButton().getText();
            JButton sign = signAll(window);
            // With present false, waitFor returns only when no DISMISS has been printed and
            // sign_batch has been printed at least twice, so both files were sent while the
            // session was still open.
            String out = waitFor(printed, "command=DISMISS", false);
            assertTrue(out, out.contains("command=sign_batch") && out.contains("FILE_NAME=" + base64(first)));
            assertTrue(out, out.contains("FILE_NAME=" + base64(second)));
            // signing is done: the same button now closes the window, which dismisses the session
            waitForText(sign, signText);
            SwingUtilities.invokeAndWait(sign::doClick);
            // The click on the relabelled button must end session 2002 with reason ok.
            out = waitFor(printed, "commit session=2002 command=DISMISS reason=ok", true);
        } finally {
            KernelStandIn.out = System.out;
            System.clearProperty("standin.answer.sign_batch");
            KernelStandIn.reload();
        }
    }

    /** A missing card stops the batch: its message is shown and the second file is not signed. */
    @Test
    public void missingCardStopsTheBatch() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            signAll(start("2003", "<CARD_NOTFOUND/>", printed));
            JOptionPane pane = waitForPane();
            assertTrue(String.valueOf(pane.getMessage()), String.valueOf(pane.getMessage()).contains(
                    com.fenvibex.res.LanguageManager.getInstance().getText("ID_TXT_ACTION_E_CARD_NOTFOUND")));
            JButton ok = (JButton) find(pane, JButton.class);
            SwingUtilities.invokeAndWait(ok::doClick);
            // Confirming the message ends the session. By then exactly one sign_batch, the one for
            // the first file, may have been printed.
            String out = waitFor(printed, "commit session=2003 command=DISMISS", true);
            assertEquals(out, 1, count(out, "command=sign_batch"));
            assertTrue(out, out.contains("FILE_NAME=" + base64(FIRST)));
        } finally {
            KernelStandIn.out = System.out;
            System.clearProperty("standin.answer.sign_batch");
            KernelStandIn.reload();
        }
    }

    private static JOptionPane waitForPane() throws InterruptedException {
        // Returns the first JOptionPane under any showing window, searching every 100 ms for 15
        // seconds. An AssertionError ends the test if none shows.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            for (java.awt.Window window : java.awt.Window.getWindows()) {
                if (window.isShowing()) {
                    JOptionPane pane = (JOptionPane) find(window, JOptionPane.class);
                    if (pane != null) {
                        return pane;
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no message was shown");
    }

    /** The windows an earlier test started; a test that failed may leave its window open. */
    private static final java.util.Set<Frame> STARTED = new java.util.HashSet<Frame>();

    /** The batch window that this test started, once its constructor has set the default button. */
    private static BatchSignature waitForWindow() throws InterruptedException {
        // A frame is taken only if it is a showing BatchSignature not yet in STARTED whose root
        // pane has a default button. A window left open by an earlier test is therefore skipped,
        // and the sign button is ready when the frame is returned.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            for (Frame frame : Frame.getFrames()) {
                if (frame instanceof BatchSignature && frame.isShowing() && !STARTED.contains(frame)
                        && null != ((BatchSignature) frame).getRootPane()
                        && null != ((BatchSignature) frame).getRootPane().getDefaultButton()) {
                    STARTED.add(frame);
                    return (BatchSignature) frame;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the batch window did not open");
    }

    private static String waitFor(ByteArrayOutputStream printed, String text, boolean present) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        String out = "";
        while (System.currentTimeMillis() < end) {
            out = printed.toString("UTF-8");
            // With present true, this returns as soon as the text appears. With present false, it
            // returns only while the text is still absent and sign_batch has been printed at least
            // twice; one sign_batch and no DISMISS keeps it waiting. After 15 seconds it fails and
            // shows the last output.
            if (present == out.contains(text) && (present || count(out, "command=sign_batch") >= 2)) {
                return out;
            }
            Thread.sleep(100);
        }
        throw new AssertionError(out);
    }

    private static int count(String text, String part) {
        // Limit -1 keeps trailing empty pieces, so there is always one more piece than there are
        // matches. Splitting "a x b x" on "x" gives three pieces, and the count is 2.
        // Pattern.quote makes the part match literally.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    private static void waitForText(JButton button, String before) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        // Waits until the label has changed and the button is enabled again, or until 15 seconds
        // pass. A timeout does not fail here; the click and waitFor that follow catch it.
        while (System.currentTimeMillis() < end && (before.equals(button.getText()) || !button.isEnabled())) {
            Thread.sleep(100);
        }
    }

    private static Component find(Component component, Class<?> type) {
        // Depth-first: the component itself if it matches, else the first match among its
        // descendants in child order, else null.
        if (type.isInstance(component)) {
            return component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                Component found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
