package com.fenvibex.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

import com.fenvibex.gui.jni.data.starter.GuiStarter;

import standin.KernelLauncher;
import standin.KernelStandIn;

/**
 * Show about information (ShowAboutInfo) through startGui: the dialog opens for the session and
 * cancelling it commits the dismissal of that session to the kernel.
 */
public class AboutDialogTest {

    /**
     * Looks through all windows up to 100 times, 100 ms apart, which is about ten seconds, because
     * the dialog may show after startGui returns. Null means it never showed, and the caller's
     * assertNotNull then fails.
     */
    private static AboutDialog waitForDialog() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof AboutDialog && w.isVisible()) {
                    return (AboutDialog) w;
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void aboutDialogOpensAndItsCancelDismissesTheSession() throws Exception {
        // The test is skipped rather than failed where no display exists.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        KernelLauncher.setUp();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream before = KernelStandIn.out;
        KernelStandIn.out = new PrintStream(printed, true, "UTF-8");
        try {
            String message = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message version=\"1.0\" sequence=\"0\" session=\"5001\">"
                    + "<property><name>command</name><value>ShowAboutInfo</value></property></message>";
            assertEquals(553648129, GuiStarter.startGui(message.getBytes("UTF-8")));
            final AboutDialog dialog = waitForDialog();
            assertNotNull("no about dialog", dialog);
            // invokeAndWait returns only after cancel has run on the event thread, so the buffer
            // is read after cancel has finished, with no polling.
            SwingUtilities.invokeAndWait(dialog::cancel);
            String calls = printed.toString("UTF-8");
            assertTrue(calls, calls.contains("commit session=5001 command=DISMISS"));
        } finally {
            KernelStandIn.out = before;
        }
    }
}
