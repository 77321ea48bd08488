package com.fenvibex.gui.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.testdata.KernelRun;

/**
 * Show a signature verification result (SignVerification) through startGui: the frame asks the
 * kernel to verify (VERIFY), the dialog shows the two signers of the report, its details dialog
 * disables it only while it is open, and closing it dismisses the session; only a signer whose
 * report holds an attribute certificate is shown with one; the details state each signer's results
 * (summary, signature and digest checks) with the icon of each.
 */
public class SignVerificationJobTest {

    /**
     * This report has two signers; the first test uses it as is, and the second test inserts an
     * attribute certificate into a copy of it.
     */
    private static final String REPORT = "stubs/examples/verify/report-two-signers.xml";

    @Test
    public void twoSignersAreShownDetailsGiveTheDialogBackAndClosingDismisses() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // Try-with-resources closes the kernel run after each test, even when an assert fails.
        try (KernelRun run = new KernelRun("answer.VERIFY", REPORT)) {
            // Arguments are the session id, the command, then the file_name property and its
            // value; the session id reappears in the commit lines checked below.
            assertEquals(553648129, run.start("4712", "SignVerification", "file_name", "contract.p7s"));
            SignatureVerificationDialog dialog = KernelRun.window(SignatureVerificationDialog.class);
            assertNotNull("no verification dialog", dialog);
            assertEquals(2, dialog.getSignerCount());
            assertEquals(0, dialog.getResultCode());
            assertTrue(run.printed(), run.printed().contains("commit session=4712 command=VERIFY"));

            // Tab selection and the click run on the event dispatch thread, and invokeAndWait
            // returns only after both are done, so the details dialog can be looked up next; index
            // 1 is the first signer's tab, as in results.
            SwingUtilities.invokeAndWait(() -> {
                find(dialog, JTabbedPane.class).get(0).setSelectedIndex(1);
                button(dialog, ActionConstants.DETAILS).doClick();
            });
            VerifyDialog details = KernelRun.window(VerifyDialog.class);
            assertNotNull("no details dialog", details);
            // The dialog may turn disabled only after the click has returned, so this waits up to
            // 5 seconds (50 × 100 ms) before asserting.
            for (int i = 0; i < 50 && dialog.isEnabled(); i++) {
                Thread.sleep(100);
            }
            assertFalse("the dialog answers while its details are open", dialog.isEnabled());
            SwingUtilities.invokeAndWait(() -> button(details, ActionConstants.ACTION_CLOSE).doClick());
            // Closing the details must dispose them and enable the dialog again at once; both are
            // checked without waiting.
            assertFalse("the details dialog is still open", details.isDisplayable());
            assertTrue("the dialog stays disabled after its details closed", dialog.isEnabled());

            SwingUtilities.invokeAndWait(() -> button(dialog, ActionConstants.CLOSE).doClick());
            // waitFor blocks until the printed output holds the text and returns that output,
            // which the next assert searches and shows on failure.
            String calls = run.waitFor("command=DISMISS");
            assertTrue(calls, calls.contains("commit session=4712 command=DISMISS"));
        }
    }

    @Test
    public void onlyTheSignerWhoseReportHoldsAnAttributeCertificateShowsOne() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // the second signer (Ben) with an attribute certificate: a signer role after his signer
        String report = new String(Files.readAllBytes(Paths.get(REPORT)), StandardCharsets.UTF_8);
        // Index just past the second closing Signer tag: the inner indexOf finds the first tag,
        // and the +1 starts the next search after it. If the tags start at 100 and 400, ben is 400
        // + 9 = 409.
        int ben = report.indexOf("</Signer>", report.indexOf("</Signer>") + 1) + "</Signer>".length();
        String role = "<SignerRole><CertificateChainInfo><CertificateInfo><AttrData><SearchKey val=\"attr-ben\"/>"
                + "<AttrCert><AttrCertificateInfo><Version val=\"2\"/><AttrCertSubject><BaseCertID><IssrSer><GNames><GName>"
                + "<Type val=\"4\"/><OID val=\"2.5.4.3\">Example Root CA</OID></GName></GNames><SerNumb val=\"2002\"/>"
                + "</IssrSer></BaseCertID></AttrCertSubject><AttrCertIssuer><GNames><GName><Type val=\"4\"/>"
                + "<OID val=\"2.5.4.3\">Example Attribute Authority</OID></GName></GNames></AttrCertIssuer><SerNumb val=\"31\"/>"
                + "</AttrCertificateInfo></AttrCert></AttrData></CertificateInfo></CertificateChainInfo></SignerRole>";
        // The edited report goes to a temp file that is removed when the JVM exits, so the shared
        // example file stays unchanged.
        File file = File.createTempFile("report-attribute", ".xml");
        file.deleteOnExit();
        Files.write(file.toPath(), (report.substring(0, ben) + role + report.substring(ben)).getBytes(StandardCharsets.UTF_8));

        try (KernelRun run = new KernelRun("answer.VERIFY", file.getAbsolutePath())) {
            assertEquals(553648129, run.start("4713", "SignVerification", "file_name", "contract.p7s"));
            SignatureVerificationDialog dialog = KernelRun.window(SignatureVerificationDialog.class);
            assertNotNull("no verification dialog", dialog);
            // The text is looked up through the language manager, so the check holds in any UI
            // language.
            String text = LanguageManager.getInstance().getText("ID_TXT_HAS_ATTRIBUTE");
            List<Boolean> shown = new ArrayList<Boolean>();
            SwingUtilities.invokeAndWait(() -> {
                // One entry per signer tab, in component order; a tab counts as showing the
                // certificate when any label inside it carries exactly that text.
                for (SignerTabPane tab : find(dialog, SignerTabPane.class)) {
                    shown.add(find(tab, JLabel.class).stream().anyMatch(label -> text.equals(label.getText())));
                }
            });
            // Comparing the list's string form checks count and order at once: the first signer
            // shows no certificate, the second shows one.
            assertEquals("attribute certificate line of Anna's and Ben's tab", "[false, true]", shown.toString());
            // The dialog is closed through closeDialog rather than a button, and the DISMISS
            // commit is still awaited, so the session ends before the run is closed.
            SwingUtilities.invokeAndWait(dialog::closeDialog);
            run.waitFor("command=DISMISS");
        }
    }

    @Test
    public void theDetailsStateEachResultWithItsIcon() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        LanguageManager texts = LanguageManager.getInstance();
        try (KernelRun run = new KernelRun("answer.VERIFY", "stubs/examples/verify/report-broken.xml")) {
            run.start("4714", "SignVerification", "file_name", "contract.p7s");
            SignatureVerificationDialog dialog = KernelRun.window(SignatureVerificationDialog.class);
            assertNotNull("no verification dialog", dialog);
            // Anna: her summary result (the summary table's text and icon), then the headers of the
            // signature and digest entries (the check's name and result, OK where valid)
            assertEquals(Arrays.asList(texts.getText("ID_TXT_SIQ_E_VRF_SUCCESS") + " OK_16x16.png",
                    texts.getText("ID_TXT_PKCS1_SIGNATURE_VALIDATION") + ": " + texts.getText("ID_TXT_NODE_TEXT_Valid") + " OK_16x16.png",
                    texts.getText("ID_TXT_CHECK_HASH") + ": " + texts.getText("ID_TXT_NODE_TEXT_Valid") + " OK_16x16.png"), results(dialog, 1));
            // Ben: his digest's failure as his summary names it, a failed check without a summary code as its result
            String digest = texts.getText("ID_TXT_SIQ_E_VRF_WRONGMESSAGEDIGEST") + " NichtOK_16x16.png";
            // The digest line appears twice: once as the second signer's summary status and once
            // as the header of his digest entry.
            assertEquals(Arrays.asList(digest, texts.getText("ID_TXT_PKCS1_SIGNATURE_VALIDATION") + ": "
                    + texts.getText("ID_TXT_VRF_SIGNATURE_INVALID") + " NichtOK_16x16.png", digest), results(dialog, 2));
            SwingUtilities.invokeAndWait(dialog::closeDialog);
            run.waitFor("command=DISMISS");
        }
    }

    /**
     * Opens the details of the signer's tab and gives the status lines of its summary, then the
     * header of each entry of its Details tab, as "text icon"; closes the details.
     */
    private static List<String> results(SignatureVerificationDialog dialog, int tab) throws Exception {
        // Tab index 1 is the first signer and 2 the second, as the calls above use them.
        SwingUtilities.invokeAndWait(() -> {
            find(dialog, JTabbedPane.class).get(0).setSelectedIndex(tab);
            button(dialog, ActionConstants.DETAILS).doClick();
        });
        VerifyDialog details = KernelRun.window(VerifyDialog.class);
        assertNotNull("no details dialog", details);
        // Only the summary's checked-file label is skipped, matched by its exact text including
        // the colon, so the list keeps just the status lines.
        String file = LanguageManager.getInstance().getText("ID_TXT_CHECKED_FILE") + ":";
        List<String> shown = new ArrayList<String>();
        SwingUtilities.invokeAndWait(() -> {
            for (JLabel label : find(find(details, CertificateSummaryPanel.class).get(0), JLabel.class)) {
                if (!file.equals(label.getText())) {
                    shown.add(describe(label));
                }
            }
            SignatureDetailsPanel panel = find(details, SignatureDetailsPanel.class).get(0);
            CertificateNodeList entries = find(panel, CertificateNodeList.class).get(0);
            // Selecting each entry changes the header in the panel's top component; the label at
            // child index 1 there is read as that entry's header.
            for (int i = 0; i < entries.getModel().getSize(); i++) {
                entries.setSelectedIndex(i);
                shown.add(describe((JLabel) ((Container) panel.getTopComponent()).getComponent(1)));
            }
            // Closing inside the same event-thread task means the details are gone when results
            // returns, so the next call finds the new details dialog.
            button(details, ActionConstants.ACTION_CLOSE).doClick();
        });
        return shown;
    }

    /**
     * An icon is named only when its Image is the very object loadImageIcon returns for one of the
     * four names; any other icon falls back to its own toString, so a mismatch shows up in the
     * assert message.
     */
    private static String describe(JLabel label) {
        for (String name : new String[] { "OK_16x16.png", "NichtOK_16x16.png", "Warnung_16x16.png", "Info_16x16.png" }) {
            if (label.getIcon() instanceof ImageIcon && ((ImageIcon) label.getIcon()).getImage() == SwingUiHelper.loadImageIcon(name).getImage()) {
                return label.getText() + " " + name;
            }
        }
        return label.getText() + " " + label.getIcon();
    }

    /**
     * Depth-first and pre-order: a match is added before its children are searched, so results
     * follow nesting order, and matches nested inside other matches are included too; an empty
     * list means none was found.
     */
    private static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(find((Container) component, type));
            }
        }
        return found;
    }

    /**
     * Returns the first button in find's order whose action command equals the given one; if none
     * matches, the test fails with an AssertionError.
     */
    private static AbstractButton button(Container container, String command) {
        for (AbstractButton button : find(container, AbstractButton.class)) {
            if (command.equals(button.getActionCommand())) {
                return button;
            }
        }
        throw new AssertionError("no button " + command);
    }
}
