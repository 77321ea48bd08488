/*
 * Parses the broken example report once into signers keyed by index strings. details builds a
 * SignatureDetails for a signer, and a dialog created without an owner applies it, yielding the
 * result code, icon name and first message id checked here. The root-trust test changes the parsed
 * root certificate in place, so its trusted OIDs and trust level stay changed for any test that
 * runs after it in this class.
 */
package com.fenvibex.gui.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.TreeMap;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.certificate.XmlParser;

/**
 * The dialog's verdict on each signer of a report: the summary codes give the result code, icon
 * and messages (valid, wrong, an invalid signer), and the root's trust level with its trusted OIDs
 * gives the root trust.
 */
public class VerificationVerdictTest {

    private static TreeMap<String, Certificate2> signers;
    private static DetailsController controller;

    @BeforeClass
    public static void readReport() throws Exception {
        // An assumption failing in @BeforeClass skips the whole class on a headless JVM.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        standin.KernelLauncher.setUp();
        XmlParser parser = new XmlParser(XmlParser.TYPE_SIGNATURES);
        parser.parse(new String(Files.readAllBytes(Paths.get("stubs/examples/verify/report-broken.xml")), "UTF-8"));
        signers = parser.getSignatureInfo().getSigners();
        controller = new DetailsController();
    }

    private static SignatureDetails details(Certificate2 signer) {
        // Each call builds fresh details from the signer's current state, so the root-trust test
        // sees its own edits.
        SignatureDetails details = new SignatureDetails(1, controller);
        details.applySignature(signer);
        return details;
    }

    @Test
    public void summaryCodesGiveResultCodeIconAndMessages() {
        SignatureVerificationDialog dialog = new SignatureVerificationDialog((javax.swing.JFrame) null, controller, null);

        SignatureDetails anna = details(signers.get("0"));
        assertTrue(dialog.applySignatureResult(anna));
        assertEquals(0, dialog.getResultCode());
        assertEquals("OK_32x32.png", anna.getSignatureFormat());
        assertEquals("ID_TXT_SIQ_E_VRF_SUMMARY_VALID", anna.getContainerIds().firstElement());

        SignatureDetails ben = details(signers.get("1"));
        assertTrue(dialog.applySignatureResult(ben));
        // The same dialog is read after each apply; the second signer's wrong summary moves the
        // code from 0 to 3.
        assertEquals(3, dialog.getResultCode());
        assertEquals("NichtOK_32x32.png", ben.getSignatureFormat());
        assertEquals("ID_TXT_SIQ_E_VRF_SUMMARY_WRONG", ben.getContainerIds().firstElement());

        // A certificate built from null and flagged invalid makes applySignatureResult answer
        // false, and the code becomes 4.
        Certificate2 invalid = new Certificate2(null);
        invalid.setInvalid(true);
        assertFalse(dialog.applySignatureResult(details(invalid)));
        assertEquals(4, dialog.getResultCode());
        dialog.dispose();
    }

    @Test
    public void rootTrustNeedsTrustedOids() {
        Certificate2 anna = signers.get("0");
        // Index 1 of the first signer's chain is the root whose trust the details report.
        Certificate2 root = (Certificate2) anna.getCertificateChain().getCertificates().elementAt(1);
        assertEquals("trusted", details(anna).getRootTrust());
        // Clearing the trusted OIDs alone lowers the trust from trusted to neutral; setting the
        // level name to untrusted then gives untrusted.
        root.getTrustedOids().clear();
        assertEquals("neutral", details(anna).getRootTrust());
        root.setTrustLevelName("untrusted");
        assertEquals("untrusted", details(anna).getRootTrust());
    }
}
