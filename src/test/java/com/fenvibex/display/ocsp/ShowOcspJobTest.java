package com.fenvibex.display.ocsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

import com.fenvibex.ocsp.OcspDetailsDialog;
import com.fenvibex.testdata.KernelRun;
import com.fenvibex.xml.attribute.OcspResponseView;
import com.fenvibex.xml.certificate.XmlParser;

/**
 * Show an OCSP result (ShowOCSP) through startGui on the openssl responses of
 * stubs/examples/ocsp: the dialog asks the kernel for the response and the certificates and
 * closing it dismisses the session; the response's certificate status (good, revoked) is read
 * from the kernel's answer.
 */
public class ShowOcspJobTest {

    private static final String DIR = "stubs/examples/ocsp/";

    @Test
    public void ocspResultIsShownAndClosingDismisses() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try (KernelRun run = new KernelRun("answer.GET_OCSP_INFO", DIR + "erika-ocsp.xml", "answer.get_ocsp_cert_info", DIR + "erika-certs.xml")) {
            assertEquals(553648129, run.start("4001", "ShowOCSP"));
            OcspDetailsDialog dialog = KernelRun.window(OcspDetailsDialog.class);
            assertNotNull("no OCSP dialog", dialog);
            String calls = run.printed();
            assertTrue(calls, calls.contains("command=GET_OCSP_INFO index=0") && calls.contains("command=get_ocsp_cert_info index=0"));
            SwingUtilities.invokeAndWait(dialog::cancel);
            calls = run.waitFor("command=DISMISS");
            assertTrue(calls, calls.contains("commit session=4001 command=DISMISS"));
        }
    }

    @Test
    public void certificateStatusIsReadFromTheResponse() throws Exception {
        assertEquals("ID_TXT_OCSP_CERT_STATUS_0", status("erika-ocsp.xml"));
        assertEquals("ID_TXT_OCSP_CERT_STATUS_1", status("max-ocsp.xml"));
    }

    private static String status(String file) throws Exception {
        XmlParser parser = new XmlParser(XmlParser.TYPE_OCSP);
        parser.parse(new String(Files.readAllBytes(Paths.get(DIR + file)), StandardCharsets.UTF_8));
        OcspResponseView view = (OcspResponseView) parser.getDocument().getResponseMap().get("0");
        return view.getOcspCertStatusKey();
    }
}
