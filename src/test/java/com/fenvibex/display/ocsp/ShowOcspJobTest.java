package com.fenvibex.display.ocsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

import com.fenvibex.ocsp.OcspDetailsDialog;
import com.fenvibex.ocsp.OcspStatusDialog;
import com.fenvibex.res.LanguageManager;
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
            // the summary shows the serial number as the certificate dialog does (Erika's is 0x1001)
            List<String> summary = cells(dialog);
            assertTrue(summary.toString(), summary.stream().anyMatch(text -> text.trim().equals("10 01")));
            SwingUtilities.invokeLater(() -> dialog.showDetails(0));
            OcspStatusDialog details = KernelRun.window(OcspStatusDialog.class);
            assertNotNull("no OCSP details", details);
            // the details' cells show texts, not their text keys
            List<String> texts = cells(details);
            assertTrue(texts.toString(), texts.contains(LanguageManager.getInstance().getText("ID_TXT_OCSP_RESPONSE_STATUS")));
            assertTrue(texts.toString(), texts.stream().noneMatch(text -> text.startsWith("ID_TXT_")));
            // a certificate detail longer than its pane (below the table) scrolls: the text area grows beyond it
            JTextArea detailsArea = KernelRun.find(dialog, JTextArea.class,
                    area -> SwingUtilities.getAncestorOfClass(JSplitPane.class, area) != null);
            SwingUtilities.invokeAndWait(() -> detailsArea.setText(String.join("\n", Collections.nCopies(30, "Zeile"))));
            assertTrue(detailsArea.getPreferredSize().height > detailsArea.getParent().getHeight());
            SwingUtilities.invokeAndWait(() -> details.setVisible(false));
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

    /** The texts of every table cell in the window, as the table's renderers draw them. */
    private static List<String> cells(Container window) throws Exception {
        List<String> texts = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> collect(window, texts));
        return texts;
    }

    private static void collect(Container container, List<String> texts) {
        for (Component component : container.getComponents()) {
            if (component instanceof JTable) {
                JTable table = (JTable) component;
                for (int row = 0; row < table.getRowCount(); row++) {
                    for (int column = 0; column < table.getColumnCount(); column++) {
                        Component cell = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
                        texts.add(cell instanceof JLabel ? ((JLabel) cell).getText() : String.valueOf(table.getValueAt(row, column)));
                    }
                }
            } else if (component instanceof Container) {
                collect((Container) component, texts);
            }
        }
    }

    private static String status(String file) throws Exception {
        XmlParser parser = new XmlParser(XmlParser.TYPE_OCSP);
        parser.parse(new String(Files.readAllBytes(Paths.get(DIR + file)), StandardCharsets.UTF_8));
        OcspResponseView view = (OcspResponseView) parser.getDocument().getResponseMap().get("0");
        return view.getOcspCertStatusKey();
    }
}
