/*
 * Runs the signature properties wizard as a kernel job for session 7001. KernelStandIn is pointed
 * at a prepared answer file for viewer_sign_file, the job message carries the source PDF's path in
 * base64, and KernelStandIn.out is captured in a buffer. The test steps through the wizard pages
 * with next and enters names for the signed file, both refused and accepted, partly through a
 * Robot. It then signs, waits for the DISMISS commit and checks the committed properties. The
 * finally block restores KernelStandIn.out, clears the property and reloads. The helpers search
 * the component tree depth-first and poll windows against deadlines.
 */
package com.fenvibex.signature.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvibex.gui.jni.data.starter.GuiStarter;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.signature.wizard.ui.OutputFilePanel;
import com.fenvibex.signing.wizard.VisibilityPanel;
import com.fenvibex.testdata.KernelRun;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import standin.KernelLauncher;
import standin.KernelStandIn;

/**
 * The signature properties wizard as the kernel starts it: the source file refused as the signed
 * file's name (Weiter stays off without a usable name), another name taken, then one typed and
 * taken by the press of Weiter, the properties committed as viewer_sign_file, then dismissed.
 */
public class SignaturePropertiesWizardJobTest {

    /**
     * Runs KernelLauncher.setUp once for the class, before any test.
     */
    @BeforeClass
    public static void loadStandIn() throws Exception {
        KernelLauncher.setUp();
    }

    /**
     * Encodes UTF-8 bytes. It is used both to build file_name and to match the committed values,
     * so both sides encode the same way.
     */
    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void refusesTheSourceAsOutputThenSignsAndDismisses() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Holds the answer given for viewer_sign_file. The property is set before
        // KernelStandIn.reload so the reload picks it up.
        File answer = File.createTempFile("answer", ".txt");
        answer.deleteOnExit();
        Files.write(answer.toPath(), "<HASH=00ff/>".getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.answer.viewer_sign_file", answer.getAbsolutePath());
        try {
            KernelStandIn.reload();
            KernelStandIn.out = new PrintStream(printed, true, "UTF-8");
            // The relative path resolves against the working directory. Its absolute form is both
            // the name refused below and the FILE_NAME checked at the end.
            String source = new File("stubs/examples/signature-wizard/contract.pdf").getAbsolutePath();
            String message = "<message version=\"1.0\" sequence=\"0\" session=\"7001\">"
                    + "<property><name>command</name><value>SignaturePropertiesWizard</value></property>"
                    + "<property><name>file_name</name><value>" + base64(source) + "</value></property></message>";
            assertEquals(KernelStandIn.OK, GuiStarter.startGui(message.getBytes(StandardCharsets.UTF_8)));

            // Returns once a dialog containing the OutputFilePanel exists; two clicks on next then
            // reach the name page.
            JDialog steps = waitForSteps();
            JButton next = button(steps, "next");
            SwingUtilities.invokeAndWait(next::doClick);   // signature format: embedded, the PDF's default
            SwingUtilities.invokeAndWait(next::doClick);   // save option: save as
            OutputFilePanel outputPanel = (OutputFilePanel) find(steps, OutputFilePanel.class);
            JTextField name = (JTextField) find(outputPanel, JTextField.class);
            // Lets pending events settle before isEnabled is read.
            SwingUtilities.invokeAndWait(() -> { });
            assertFalse("Weiter without a name for the signed file", next.isEnabled());

            // the source itself is refused while it may not be overwritten
            refused(name, source);
            assertFalse("Weiter with the refused source as the name", next.isEnabled());
            // and so is its name without the extension, which the format's extension completes
            refused(name, source.replace(".pdf", ""));
            assertFalse("Weiter with the source as the name", next.isEnabled());

            // The signed name has no extension: for example, ".../contract.pdf" becomes
            // ".../contract-signed", and the commit must carry ".../contract-signed.pdf",
            // completed by the format's extension.
            String signed = source.replace("contract.pdf", "contract-signed");
            // The draft name is taken with Enter, and no refusal message is awaited. It is
            // replaced next through the focus path.
            SwingUtilities.invokeAndWait(() -> { name.setText(signed + "-draft"); name.postActionEvent(); });
            // then another name typed, not taken with Enter: one press of Weiter, which takes the focus
            // off the field (and so takes the name), goes on
            Robot mouse = new Robot();
            // A real click gives the field focus, since taking the name when focus leaves the
            // field is what is checked.
            Point at = name.getLocationOnScreen();
            mouse.mouseMove(at.x + name.getWidth() / 2, at.y + name.getHeight() / 2);
            mouse.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            mouse.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            KernelRun.waitUntil(name::isFocusOwner, "the name field took no focus");
            // setText alone does not take the name; only the focus moving to next does.
            SwingUtilities.invokeAndWait(() -> name.setText(signed));
            at = next.getLocationOnScreen();
            mouse.mouseMove(at.x + next.getWidth() / 2, at.y + next.getHeight() / 2);
            // Only a press is sent first, which moves the focus. The two empty event-thread tasks
            // drain what the focus change queued before the release completes the click.
            mouse.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            KernelRun.waitUntil(next::isFocusOwner, "the press took no focus");
            SwingUtilities.invokeAndWait(() -> { });
            SwingUtilities.invokeAndWait(() -> { });
            mouse.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            // VisibilityPanel showing proves that one press moved past the name page.
            KernelRun.waitUntil(() -> find(steps, VisibilityPanel.class).isShowing(), "one press of Weiter stayed on the name");
            // Three more clicks on next lead to the page with the sign button.
            for (int i = 0; i < 3; i++) {
                SwingUtilities.invokeAndWait(next::doClick);
            }
            JButton sign = button(steps, "sign");
            SwingUtilities.invokeAndWait(sign::doClick);

            // Waits for the DISMISS with reason ok. viewer_sign_file, the base64 names, the
            // container and the visibility are all checked in the same buffer.
            String out = waitFor(printed, "commit session=7001 command=DISMISS reason=ok");
            assertTrue(out, out.contains("command=viewer_sign_file"));
            assertTrue(out, out.contains("SigApp_SignedFileName=" + base64(signed + ".pdf")));
            assertTrue(out, out.contains("SigApp_SignatureContainer=embedded") && out.contains("SigApp_Visible=true"));
            assertTrue(out, out.contains("FILE_NAME=" + base64(source)));
        } finally {
            // Runs even when an assertion failed, so later tests get the usual output and answers.
            KernelStandIn.out = System.out;
            System.clearProperty("standin.answer.viewer_sign_file");
            KernelStandIn.reload();
        }
    }

    /**
     * Polls up to 20 seconds, 100 ms apart, and throws an AssertionError when time runs out.
     */
    private static JDialog waitForSteps() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && find(window, OutputFilePanel.class) != null) {
                    return (JDialog) window;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the wizard's steps were not shown");
    }

    /** Takes the typed name with Enter: the name is refused with its message, which is closed. */
    private static void refused(JTextField name, String typed) throws Exception {
        // Queued with invokeLater rather than invokeAndWait, so the caller can look for the
        // message while the event thread shows it.
        SwingUtilities.invokeLater(() -> { name.setText(typed); name.postActionEvent(); });
        JOptionPane pane = waitForPane();
        // The message must contain the localized ID_TXT_WIZARD_CHANGE_OUT_FILENAME text.
        assertTrue(String.valueOf(pane.getMessage()), String.valueOf(pane.getMessage())
                .contains(LanguageManager.getInstance().getText("ID_TXT_WIZARD_CHANGE_OUT_FILENAME")));
        // The pane's first JButton is taken as its OK. The empty task afterwards lets the closing
        // settle before next is checked.
        JButton ok = (JButton) find(pane, JButton.class);
        SwingUtilities.invokeAndWait(ok::doClick);
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * Polls up to 15 seconds for any showing window that holds a JOptionPane.
     */
    private static JOptionPane waitForPane() throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            for (Window window : Window.getWindows()) {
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

    /**
     * Polls up to 15 seconds. On timeout it throws an AssertionError carrying the awaited text and
     * the buffer so far.
     */
    private static String waitFor(ByteArrayOutputStream printed, String text) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        String out = "";
        while (System.currentTimeMillis() < end) {
            out = printed.toString("UTF-8");
            if (out.contains(text)) {
                return out;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("not printed: " + text + "\n" + out);
    }

    /**
     * Depth-first, with each child checked before its children; returns null when no button
     * matches.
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

    /**
     * Returns the first instance of type found depth-first, or null. Callers such as the one
     * checking VisibilityPanel then dereference the result.
     */
    private static Component find(Container root, Class<?> type) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                return c;
            }
            if (c instanceof Container) {
                Component found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
