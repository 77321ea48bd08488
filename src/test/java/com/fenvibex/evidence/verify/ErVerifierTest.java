package com.fenvibex.evidence.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.fenvibex.testdata.KernelRun;
import com.fenvibex.testdata.TestPki;

/**
 * Verify an evidence record (EvidenceRecordVerification) through startGui, on an RFC 4998 record
 * over two documents: the verifier asks the kernel for the document's hash by the record's
 * algorithm OID, checks the hash tree and has the kernel check the time stamp, and delivers its
 * protocol before the dismissal. The kernel's stand-in hashes the document it is given.
 */
public class ErVerifierTest {

    @Test
    public void recordOfTheDocumentIsVerified() throws Exception {
        byte[] document = "Kaufvertrag Nr. 1".getBytes("UTF-8");
        byte[] record = new TestPki().evidenceRecord(document, "Kaufvertrag Nr. 2".getBytes("UTF-8"));
        String calls = verify(record, document);
        assertTrue(calls, calls.contains("command=GET_HASH oid=2.16.840.1.101.3.4.2.1;"));
        int protocol = calls.indexOf("command=SET_VERIFICATION_PROTOCOL");
        assertTrue(calls, protocol > 0 && protocol < calls.indexOf("command=DISMISS"));
        String text = protocol(calls);
        assertTrue(text, text.contains("Timestamp successfully verified") && text.contains("Evidence Record successfully verified"));
    }

    @Test
    public void recordOfAnotherDocumentIsNotVerified() throws Exception {
        byte[] record = new TestPki().evidenceRecord("Kaufvertrag Nr. 1".getBytes("UTF-8"), "Kaufvertrag Nr. 2".getBytes("UTF-8"));
        String text = protocol(verify(record, "Kaufvertrag Nr. 3".getBytes("UTF-8")));
        assertTrue(text, text.contains("Evidence Record not successfully verified"));
    }

    /** Runs the job on the record with the stand-in holding the document; returns what it printed. */
    private static String verify(byte[] record, byte[] document) throws Exception {
        File file = File.createTempFile("document", ".txt");
        Files.write(file.toPath(), document);
        try (KernelRun run = new KernelRun("document", file.getPath())) {
            assertEquals(553648129, run.start("2001", "EvidenceRecordVerification", "bin_data", Base64.getEncoder().encodeToString(record)));
            return run.waitFor("command=DISMISS");
        } finally {
            file.delete();
        }
    }

    /** The protocol (HTML) that the verifier committed. */
    private static String protocol(String calls) {
        Matcher m = Pattern.compile("<name>protocol</name><value>([^<]*)</value>").matcher(calls);
        assertTrue(calls, m.find());
        return new String(Base64.getMimeDecoder().decode(m.group(1)), java.nio.charset.StandardCharsets.UTF_8);
    }
}
