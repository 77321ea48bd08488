package com.fenvibex.display.ocsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

import com.fenvibex.gui.jni.data.starter.GuiStarter;
import com.fenvibex.ocsp.OcspDetailsDialog;
import com.fenvibex.xml.attribute.OcspResponseView;
import com.fenvibex.xml.certificate.XmlParser;

import standin.KernelLauncher;
import standin.KernelStandIn;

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
        System.setProperty("standin.answer.GET_OCSP_INFO", DIR + "erika-ocsp.xml");
        System.setProperty("standin.answer.get_ocsp_cert_info", DIR + "erika-certs.xml");
        KernelStandIn.reload();
        KernelLauncher.setUp();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream before = KernelStandIn.out;
        KernelStandIn.out = new PrintStream(printed, true, "UTF-8");
        try {
            String message = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message version=\"1.0\" sequence=\"0\" session=\"4001\">"
                    + "<property><name>command</name><value>ShowOCSP</value></property></message>";
            assertEquals(553648129, GuiStarter.startGui(message.getBytes("UTF-8")));
            OcspDetailsDialog dialog = null;
            for (int i = 0; i < 100 && dialog == null; i++) {
                Thread.sleep(100);
                for (Window w : Window.getWindows()) {
                    if (w instanceof OcspDetailsDialog && w.isVisible()) {
                        dialog = (OcspDetailsDialog) w;
                    }
                }
            }
            assertNotNull("no OCSP dialog", dialog);
            String calls = printed.toString("UTF-8");
            assertTrue(calls, calls.contains("command=GET_OCSP_INFO index=0") && calls.contains("command=get_ocsp_cert_info index=0"));
            SwingUtilities.invokeAndWait(dialog::cancel);
            for (int i = 0; i < 50 && !calls.contains("command=DISMISS"); i++) {
                Thread.sleep(100);
                calls = printed.toString("UTF-8");
            }
            assertTrue(calls, calls.contains("commit session=4001 command=DISMISS"));
        } finally {
            KernelStandIn.out = before;
            System.clearProperty("standin.answer.GET_OCSP_INFO");
            System.clearProperty("standin.answer.get_ocsp_cert_info");
            KernelStandIn.reload();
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
