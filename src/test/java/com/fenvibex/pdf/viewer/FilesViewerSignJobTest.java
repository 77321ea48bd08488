package com.fenvibex.pdf.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenvibex.signature.wizard.ui.OutputFilePanel;
import com.fenvibex.testdata.KernelRun;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import standin.KernelStandIn;

/**
 * The file viewer's sign action (Dokument - Signieren) as the user takes it: the signature properties
 * wizard opens over the viewer on the document shown, its sign commits viewer_sign_file with the
 * SigApp_* values, then the viewer goes on.
 */
public class FilesViewerSignJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Paths are passed to the run and expected in the commit in this form: UTF-8 bytes, Base64
     * encoded.
     */
    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void signFromTheViewerCommitsTheWizardsPropertiesAndTheViewerGoesOn() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        File pdf = folder.newFile("offer.pdf");
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.addPage(new PDPage());
            doc.save(pdf);
        }
        File answer = folder.newFile("answer.txt");
        Files.write(answer.toPath(), "<HASH=00ff/>".getBytes(StandardCharsets.UTF_8));
        try (KernelRun run = new KernelRun("answer.viewer_sign_file", answer.getAbsolutePath())) {
            assertEquals(KernelStandIn.OK, run.start("1801", "FilesViewer", "file_name", base64(pdf.getAbsolutePath())));
            PdfViewerApp viewer = KernelRun.window(PdfViewerApp.class);
            assertNotNull("the viewer was not shown", viewer);
            JMenuItem sign = signItem(viewer.getJMenuBar());
            // The sign item is enabled only some time after the viewer appears, so the click waits
            // for it.
            KernelRun.waitUntil(sign::isEnabled, "the viewer's sign item was not enabled");

            SwingUtilities.invokeAndWait(sign::doClick);
            JDialog steps = waitForSteps();
            assertSame(viewer, steps.getOwner());
            JButton next = button(steps, "next");
            // Advances as far as the wizard allows; the loop stops at the first step where next is
            // disabled, or never clicks if it is disabled already.
            while (next.isEnabled()) {
                SwingUtilities.invokeAndWait(next::doClick);
            }
            // Weiter stays off on the signed file's name until one is given
            JTextField name = KernelRun.find(KernelRun.find(steps, OutputFilePanel.class, p -> true), JTextField.class, f -> true);
            String signed = new File(folder.getRoot(), "offer-signed.pdf").getAbsolutePath();
            // setText puts the path in, and postActionEvent then fires the field's action
            // listeners as Enter would.
            SwingUtilities.invokeAndWait(() -> { name.setText(signed); name.postActionEvent(); });
            SwingUtilities.invokeAndWait(() -> { });   // Weiter follows the name once the edit is whole
            while (next.isEnabled()) {
                SwingUtilities.invokeAndWait(next::doClick);
            }
            // button(...) is evaluated on the test thread before invokeAndWait; only the click
            // runs on the event thread.
            SwingUtilities.invokeAndWait(button(steps, "sign")::doClick);

            String out = run.waitFor("command=viewer_sign_file");
            assertTrue(out, out.contains("commit session=1801 command=viewer_sign_file"));
            assertTrue(out, out.contains("FILE_NAME=" + base64(pdf.getAbsolutePath())));
            assertTrue(out, out.contains("SigApp_SignedFileName=" + base64(signed)));
            // The defaults left untouched in the wizard give an embedded container and a visible
            // signature.
            assertTrue(out, out.contains("SigApp_SignatureContainer=embedded") && out.contains("SigApp_Visible=true"));
            KernelRun.waitUntil(() -> !steps.isShowing() && sign.isEnabled(), "the viewer did not go on after signing");
            assertTrue(viewer.isShowing());
            // The viewer session must stay open after signing, so no DISMISS may appear in the
            // output.
            assertFalse(run.printed(), run.printed().contains("DISMISS"));
        } finally {
            // Disposing every window in finally keeps the viewer and wizard out of later GUI
            // tests, even after a failed assert.
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        }
    }

    private static JMenuItem signItem(JMenuBar bar) {
        // Only the direct items of each menu are searched; getItem gives null for separators,
        // which the null check skips.
        for (int m = 0; m < bar.getMenuCount(); m++) {
            JMenu menu = bar.getMenu(m);
            for (int i = 0; i < menu.getItemCount(); i++) {
                JMenuItem item = menu.getItem(i);
                if (item != null && "sign".equals(item.getActionCommand())) {
                    return item;
                }
            }
        }
        throw new AssertionError("the viewer has no sign item");
    }

    private static JDialog waitForSteps() throws InterruptedException {
        // Polls every 100 ms for up to 20 seconds; a dialog counts as the wizard only when it is
        // showing and contains an OutputFilePanel.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()
                        && KernelRun.find(window, OutputFilePanel.class, p -> true) != null) {
                    return (JDialog) window;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the wizard's steps were not shown");
    }

    private static JButton button(Container root, String command) {
        // Buttons are matched by action command, whatever their labels say.
        return KernelRun.find(root, JButton.class, b -> command.equals(b.getActionCommand()));
    }
}
