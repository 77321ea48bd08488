package com.fenvibex.display.tsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TimeStampRequestGenerator;
import org.junit.Assume;
import org.junit.Test;

import com.fenvibex.testdata.KernelRun;
import com.fenvibex.testdata.TestPki;
import com.fenvibex.tsp.TspResultDialog;
import com.fenvibex.xml.attribute.TimestampInfo;

import standin.CertificateXml;

/**
 * Show a time-stamp result (ShowTSP) through startGui: the dialog asks the kernel for the time
 * stamp (GET_TSP_INFO), shows the status, time and signer of a Bouncy Castle time stamp, and
 * closing it dismisses the session; a failed query is shown as such.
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
            // the details show the signer's issuer
            assertNotNull(KernelRun.find(dialog, JLabel.class, label -> String.valueOf(label.getText()).contains("Test TSA")));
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
        try (KernelRun run = new KernelRun("answer.GET_TSP_INFO", file.getPath())) {
            assertEquals(553648129, run.start("3001", "ShowTSP"));
            TspResultDialog dialog = KernelRun.window(TspResultDialog.class);
            assertNotNull("no time-stamp dialog", dialog);
            check.on(dialog);
            SwingUtilities.invokeAndWait(dialog::dispose);
            String calls = run.waitFor("command=DISMISS");
            assertTrue(calls, calls.contains("commit session=3001 command=DISMISS"));
            return calls;
        } finally {
            file.delete();
        }
    }
}
