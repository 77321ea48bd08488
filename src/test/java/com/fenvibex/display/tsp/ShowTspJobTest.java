package com.fenvibex.display.tsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Collections;

import javax.swing.SwingUtilities;

import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TimeStampRequestGenerator;
import org.junit.Assume;
import org.junit.Test;

import com.fenvibex.gui.jni.data.starter.GuiStarter;
import com.fenvibex.testdata.TestPki;
import com.fenvibex.tsp.TspResultDialog;
import com.fenvibex.xml.attribute.TimestampInfo;

import standin.CertificateXml;
import standin.KernelLauncher;
import standin.KernelStandIn;

/**
 * Show a time-stamp result (ShowTSP) through startGui: the dialog asks the kernel for the time
 * stamp (GET_TSP_INFO), shows the TSA and time of a Bouncy Castle time stamp, and closing it
 * dismisses the session; a failed query is shown as such.
 */
public class ShowTspJobTest {

    @Test
    public void timeStampIsShownAndClosingDismisses() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        TimeStampRequestGenerator requests = new TimeStampRequestGenerator();
        requests.setCertReq(true);
        byte[] reply = new TestPki().stamp(requests.generate(TSPAlgorithms.SHA256, TestPki.sha256("Kaufvertrag".getBytes("UTF-8")))).getEncoded();
        File der = File.createTempFile("reply", ".tsr");
        Files.write(der.toPath(), reply);
        String calls = run(CertificateXml.write("tsp", Collections.singletonList(der)), dialog -> {
            TimestampInfo info = dialog.getTspParser().getTimestamps().get("0");
            assertEquals("0", info.getStatus());
            assertNotNull(info.getCreationDate());
            assertTrue(info.getSignerIssuer().contains("Test TSA"));
            assertTrue(info.hasCertificates());
        });
        der.delete();
        assertTrue(calls, calls.contains("command=GET_TSP_INFO index=0"));
    }

    @Test
    public void failedQueryIsShown() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        run("<FAILED/>", dialog -> assertEquals("ID_TXT_QUERY_ERROR", dialog.getDataLines().get(0)));
    }

    interface Check {
        void on(TspResultDialog dialog) throws Exception;
    }

    /** Runs the job with the kernel answering GET_TSP_INFO with the text, checks the dialog, closes it. */
    private static String run(String answer, Check check) throws Exception {
        File file = File.createTempFile("tsp", ".xml");
        Files.write(file.toPath(), answer.getBytes("UTF-8"));
        System.setProperty("standin.answer.GET_TSP_INFO", file.getPath());
        KernelStandIn.reload();
        KernelLauncher.setUp();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream before = KernelStandIn.out;
        KernelStandIn.out = new PrintStream(printed, true, "UTF-8");
        try {
            String message = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message version=\"1.0\" sequence=\"0\" session=\"3001\">"
                    + "<property><name>command</name><value>ShowTSP</value></property></message>";
            assertEquals(553648129, GuiStarter.startGui(message.getBytes("UTF-8")));
            TspResultDialog dialog = null;
            for (int i = 0; i < 100 && dialog == null; i++) {
                Thread.sleep(100);
                for (Window w : Window.getWindows()) {
                    if (w instanceof TspResultDialog && w.isVisible()) {
                        dialog = (TspResultDialog) w;
                    }
                }
            }
            assertNotNull("no time-stamp dialog", dialog);
            check.on(dialog);
            final TspResultDialog shown = dialog;
            SwingUtilities.invokeAndWait(shown::dispose);
            String calls = "";
            for (int i = 0; i < 50 && !calls.contains("command=DISMISS"); i++) {
                Thread.sleep(100);
                calls = printed.toString("UTF-8");
            }
            assertTrue(calls, calls.contains("commit session=3001 command=DISMISS"));
            return calls;
        } finally {
            KernelStandIn.out = before;
            System.clearProperty("standin.answer.GET_TSP_INFO");
            KernelStandIn.reload();
            file.delete();
        }
    }
}
