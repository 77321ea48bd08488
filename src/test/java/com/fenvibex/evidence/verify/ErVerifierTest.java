package com.fenvibex.evidence.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;

import com.fenvibex.gui.jni.data.starter.GuiStarter;
import com.fenvibex.testdata.TestPki;

import standin.KernelLauncher;
import standin.KernelStandIn;

/**
 * Verify an evidence record (EvidenceRecordVerification) through startGui, on a Bouncy Castle
 * record over two documents: the verifier asks the kernel for the document's hash by the record's
 * algorithm OID, checks the hash tree and time stamp through the kernel, and delivers its protocol
 * before the dismissal.
 */
public class ErVerifierTest {

    @Test
    public void protocolIsDeliveredBeforeTheDismissal() throws Exception {
        byte[] document = "Kaufvertrag Nr. 1".getBytes("UTF-8");
        byte[] record = new TestPki().evidenceRecords(document, "Kaufvertrag Nr. 2".getBytes("UTF-8"))[0];
        File hash = File.createTempFile("hash", ".xml");
        Files.write(hash.toPath(), ("<Items><Item key=\"oid\" val=\"2.16.840.1.101.3.4.2.1\"/><Item key=\"hash\" val=\""
                + Base64.getEncoder().encodeToString(TestPki.sha256(document)) + "\"/></Items>").getBytes("UTF-8"));
        System.setProperty("standin.answer.GET_HASH", hash.getPath());
        KernelStandIn.reload();
        KernelLauncher.setUp();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream before = KernelStandIn.out;
        KernelStandIn.out = new PrintStream(printed, true, "UTF-8");
        try {
            String message = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message version=\"1.0\" sequence=\"0\" session=\"2001\">"
                    + "<property><name>command</name><value>EvidenceRecordVerification</value></property><property><name>bin_data</name><value>"
                    + Base64.getEncoder().encodeToString(record) + "</value></property></message>";
            assertEquals(553648129, GuiStarter.startGui(message.getBytes("UTF-8")));
            String calls = "";
            for (int i = 0; i < 100 && !calls.contains("command=DISMISS"); i++) {
                Thread.sleep(100);
                calls = printed.toString("UTF-8");
            }
            assertTrue(calls, calls.contains("command=GET_HASH oid=2.16.840.1.101.3.4.2.1;"));
            int protocol = calls.indexOf("command=SET_VERIFICATION_PROTOCOL");
            assertTrue(calls, protocol > 0 && protocol < calls.indexOf("command=DISMISS"));
        } finally {
            KernelStandIn.out = before;
            System.clearProperty("standin.answer.GET_HASH");
            KernelStandIn.reload();
        }
    }
}
