package com.fenvibex.gui.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;

import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

import com.fenvibex.testdata.KernelRun;

/**
 * Show a signature verification result (SignVerification) through startGui: the frame asks the
 * kernel to verify (VERIFY), the dialog shows the two signers of the report, and closing it
 * dismisses the session.
 */
public class SignVerificationJobTest {

    @Test
    public void twoSignersAreShownAndClosingDismisses() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try (KernelRun run = new KernelRun("answer.VERIFY", "stubs/examples/verify/report-two-signers.xml")) {
            assertEquals(553648129, run.start("4712", "SignVerification", "file_name", "contract.p7s"));
            SignatureVerificationDialog dialog = KernelRun.window(SignatureVerificationDialog.class);
            assertNotNull("no verification dialog", dialog);
            assertEquals(2, dialog.getSignerCount());
            assertEquals(0, dialog.getResultCode());
            assertTrue(run.printed(), run.printed().contains("commit session=4712 command=VERIFY"));
            SwingUtilities.invokeAndWait(dialog::closeDialog);
            String calls = run.waitFor("command=DISMISS");
            assertTrue(calls, calls.contains("commit session=4712 command=DISMISS"));
        }
    }
}
