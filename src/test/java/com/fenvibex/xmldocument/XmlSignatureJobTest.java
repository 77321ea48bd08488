/*
 * Drives XmlHandlerStatic through chained jobs: the first builds a template from an input
 * document, signature properties and algorithm URIs, and its SIGNED_XML output becomes the input
 * of a second job, which yields the signed XML once key info, signature value, attribute
 * certificate and time stamp response are added. Each job follows setJob, setData for each key,
 * doJob, getData, closeJob, and the second job also takes data after doJob. The first test parses
 * the result with a namespace-aware DOM and passes an altered copy to two more jobs. The second
 * test expects an error code and no bytes when the serial is not a number.
 */
package com.fenvibex.xmldocument;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvibex.keyinfo.asn1.DerEncoder;
import com.fenvibex.sdk.OLSC_Variant;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;

/**
 * The kernel's XML signature jobs through XmlHandlerStatic: a template with XAdES signed properties,
 * its signature with the signer's key info, and the signature read back and encoded for the kernel.
 */
public class XmlSignatureJobTest {

    /**
     * Status that every XmlHandlerStatic call here must return on success.
     */
    private static final int OK = 553648129;
    /**
     * Keys passed to setData and getData to say which value of a job is set or read.
     */
    private static final int INPUT = -2147479360, PROPERTIES = -2147482009, SIGNATURE_ID = -2147482352,
            ALG_DIGEST = -2147482880, ALG_SIGNATURE = -2147482864, SIGN_CERTS = -2147482048,
            SIGN_VALUE = -2147482064, SIGNED_XML = -2147482032, VERIFY_DATA = -2147482096, ATTR_CERT = -2147483440,
            SCHEMATA = -2147482000, TSP_RESPONSE = -2147483344;
    private static final String DS = "http://www.w3.org/2000/09/xmldsig#";
    private static final String XADES = "http://uri.etsi.org/01903/v1.3.2#";

    /**
     * Signer certificate, loaded once in setUp, used both to build the key info and to check the
     * signed output.
     */
    private static X509Certificate cert;

    @BeforeClass
    public static void setUp() throws Exception {
        // Runs before the certificate is read and before any job is created.
        standin.KernelLauncher.setUp();
        try (InputStream in = XmlSignatureJobTest.class.getResourceAsStream("/com/fenvibex/certdata/erika.pem")) {
            cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
    }

    /**
     * setJob writes the new job's id into the variant's longValue; it is narrowed to int for the
     * later calls.
     */
    private static int newJob(int type) {
        OLSC_Variant id = new OLSC_Variant();
        assertEquals(OK, XmlHandlerStatic.setJob(type, 0, id));
        return (int) id.longValue;
    }

    /**
     * Stores the bytes under key on the job; the third argument is 0 here, as in every getData
     * call.
     */
    private static void set(int job, int key, byte[] value) {
        assertEquals(OK, XmlHandlerStatic.setData(job, key, 0, new OLSC_Variant(value)));
    }

    /** The signer's key info as the kernel hands it over: issuer, serial, subject, certificates. */
    private static byte[] keyInfo(String serial) throws Exception {
        // Issuer, serial, subject and certificates are each wrapped by DerEncoder.encodeTagged
        // with tags 0xa0 to 0xa3 and joined in that order. The serial is UTF-8 text, not a DER
        // integer, which is how the second test can pass a word.
        byte[] issuer = DerEncoder.encodeTagged(0xa0, cert.getIssuerX500Principal().getName().getBytes("UTF-8"));
        byte[] number = DerEncoder.encodeTagged(0xa1, serial.getBytes("UTF-8"));
        byte[] subject = DerEncoder.encodeTagged(0xa2, cert.getSubjectX500Principal().getName().getBytes("UTF-8"));
        // The certificate's DER bytes are wrapped once with 0x30, then with 0xa3.
        byte[] certs = DerEncoder.encodeTagged(0xa3, DerEncoder.encodeTagged(0x30, cert.getEncoded()));
        return DerEncoder.concat(DerEncoder.concat(issuer, number), DerEncoder.concat(subject, certs));
    }

    /**
     * Output of the first job in the latest sign call, kept so the signing time can be compared
     * before and after signing.
     */
    private static String templateXml;

    /** A template job with the signature properties, then a sign job on it; the signed XML. */
    private static String sign(String serial, int expected) throws Exception {
        // SigningTime has only an Identifier and no Value, while the other three properties carry
        // a XAdES element as Value. The test later reads a SigningTime from the template output,
        // so the job supplies that value.
        String properties = "<Properties><SignedProperties>"
                + "<Property><Identifier>urn:oasis:names:tc:dss:1.0:profiles:XAdES:SigningTime</Identifier></Property>"
                + "<Property><Identifier>urn:oasis:names:tc:dss:1.0:profiles:XAdES:SignatureProductionPlace</Identifier>"
                + "<Value><x:SignatureProductionPlace xmlns:x=\"" + XADES + "\"><x:City>Berlin</x:City>"
                + "<x:CountryName>DE</x:CountryName></x:SignatureProductionPlace></Value></Property>"
                + "<Property><Identifier>urn:oasis:names:tc:dss:1.0:profiles:XAdES:SignerRole</Identifier>"
                + "<Value><x:SignerRole xmlns:x=\"" + XADES + "\"><x:ClaimedRoles><x:ClaimedRole>Prokurist</x:ClaimedRole>"
                + "</x:ClaimedRoles></x:SignerRole></Value></Property>"
                + "<Property><Identifier>urn:oasis:names:tc:dss:1.0:profiles:XAdES:CommitmentTypeIndication</Identifier>"
                + "<Value><x:CommitmentTypeIndication xmlns:x=\"" + XADES + "\"><x:CommitmentTypeId><x:Identifier Qualifier=\"OIDAsURI\">"
                + "http://uri.etsi.org/01903/v1.2.2#ProofOfOrigin</x:Identifier></x:CommitmentTypeId><x:AllSignedDataObjects/>"
                + "</x:CommitmentTypeIndication></Value></Property>"
                + "</SignedProperties></Properties>";
        int template = newJob(33028);
        set(template, INPUT, "<Rechnung><Betrag>12.50</Betrag></Rechnung>".getBytes("UTF-8"));
        set(template, PROPERTIES, properties.getBytes("UTF-8"));
        set(template, ALG_DIGEST, "http://www.w3.org/2001/04/xmlenc#sha256".getBytes("UTF-8"));
        set(template, ALG_SIGNATURE, "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256".getBytes("UTF-8"));
        // doJob runs after every input is set, and SIGNED_XML is read before closeJob ends the
        // job.
        assertEquals(OK, XmlHandlerStatic.doJob(template, 0));
        OLSC_Variant out = new OLSC_Variant();
        assertEquals(OK, XmlHandlerStatic.getData(template, SIGNED_XML, 0, out));
        XmlHandlerStatic.closeJob(template);
        templateXml = new String(out.byteData, "UTF-8");

        // The second job takes the template bytes as input; before doJob it gets only the
        // signature id and the algorithm.
        int job = newJob(33026);
        set(job, INPUT, out.byteData);
        set(job, SIGNATURE_ID, "id-1".getBytes("UTF-8"));
        set(job, ALG_SIGNATURE, "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256".getBytes("UTF-8"));
        // The key info, signature value, attribute certificate and TSP response are set after
        // doJob, yet are expected in the SIGNED_XML read afterwards.
        assertEquals(OK, XmlHandlerStatic.doJob(job, 0));
        set(job, SIGN_CERTS, keyInfo(serial));
        set(job, SIGN_VALUE, Base64.getEncoder().encode(new byte[] {1, 2, 3, 4}));
        set(job, ATTR_CERT, "Attributzertifikat".getBytes("UTF-8"));
        set(job, TSP_RESPONSE, Base64.getEncoder().encode("Zeitstempel".getBytes("UTF-8")));
        OLSC_Variant signed = new OLSC_Variant();
        // expected is OK for a valid key info. Otherwise byteData is left null, and the method
        // returns null.
        assertEquals(expected, XmlHandlerStatic.getData(job, SIGNED_XML, 0, signed));
        XmlHandlerStatic.closeJob(job);
        return signed.byteData == null ? null : new String(signed.byteData, "UTF-8");
    }

    /**
     * Text of the first element with this namespace and local name; when none exists, item(0) is
     * null and the call throws NullPointerException, which fails the test.
     */
    private static String text(Document doc, String ns, String name) {
        return doc.getElementsByTagNameNS(ns, name).item(0).getTextContent();
    }

    /** The signed properties are written in the XAdES namespace, read back and encoded for the kernel. */
    @Test
    public void signatureCarriesSignedPropertiesAndSignerCertificate() throws Exception {
        // The certificate's own serial, so X509SerialNumber can be compared with it below.
        String signed = sign(cert.getSerialNumber().toString(), OK);

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without namespace awareness, getElementsByTagNameNS and getLocalName would not match the
        // XAdES and DS names.
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(signed.getBytes("UTF-8")));
        // The job must move SigningTime under SignedSignatureProperties.
        assertEquals("SignedSignatureProperties",
                doc.getElementsByTagNameNS(XADES, "SigningTime").item(0).getParentNode().getLocalName());
        Document template = factory.newDocumentBuilder().parse(new ByteArrayInputStream(templateXml.getBytes("UTF-8")));
        assertEquals("the signed signing time is kept", text(template, XADES, "SigningTime"), text(doc, XADES, "SigningTime"));
        assertEquals("Berlin", text(doc, XADES, "City"));
        assertEquals("Prokurist", text(doc, XADES, "ClaimedRole"));
        // The attribute certificate bytes come back Base64 encoded as the CertifiedRole text.
        assertEquals("Attributzertifikat", new String(Base64.getDecoder().decode(text(doc, XADES, "CertifiedRole")), "UTF-8"));
        // The commitment type lands in the data object properties, apart from the signature
        // properties.
        assertEquals("SignedDataObjectProperties",
                doc.getElementsByTagNameNS(XADES, "CommitmentTypeIndication").item(0).getParentNode().getLocalName());
        assertEquals(cert.getSerialNumber().toString(), text(doc, DS, "X509SerialNumber"));
        assertArrayEquals(cert.getEncoded(), Base64.getDecoder().decode(text(doc, DS, "X509Certificate")));
        assertEquals("the TSP response is the signature's time stamp", "SignatureTimeStamp",
                doc.getElementsByTagNameNS(XADES, "EncapsulatedTimeStamp").item(0).getParentNode().getLocalName());
        // The response was set already Base64 encoded, so the element text decodes to the original
        // bytes.
        assertEquals("Zeitstempel", new String(Base64.getDecoder().decode(text(doc, XADES, "EncapsulatedTimeStamp")), "UTF-8"));

        // the signer's certificate digest in the signed properties, and an issuer's after it, read back by a verify job
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(cert.getEncoded());
        // A second digest, over a fixed string, gives a second Cert entry after the signer's.
        byte[] issuerDigest = MessageDigest.getInstance("SHA-256").digest("issuer".getBytes("UTF-8"));
        String signingCertificate = "<x:SigningCertificate xmlns:x=\"" + XADES + "\" xmlns:d=\"" + DS + "\">";
        // One Cert per digest, the signer's first, each with a SHA-256 DigestMethod and the Base64
        // digest.
        for (byte[] certDigest : new byte[][] { digest, issuerDigest }) {
            signingCertificate += "<x:Cert><x:CertDigest><d:DigestMethod Algorithm=\"http://www.w3.org/2001/04/xmlenc#sha256\"/>"
                    + "<d:DigestValue>" + Base64.getEncoder().encodeToString(certDigest) + "</d:DigestValue></x:CertDigest></x:Cert>";
        }
        signingCertificate += "</x:SigningCertificate>";
        // read back without the unsigned time stamp: the verify job encodes signed data only
        String withCertificate = signed.replaceFirst("(</[^<>]*:SigningTime>)", "$1" + signingCertificate)
                .replaceFirst("(?s)<([^<>]*:)?UnsignedProperties[ >].*</([^<>]*:)?UnsignedProperties>", "");
        // The SigningCertificate is inserted right after the first closing SigningTime tag. The
        // second regex removes the UnsignedProperties element, with or without a prefix; (?s) lets
        // .* span lines, and the greedy match runs to the last closing tag.
        int verify = newJob(33025);
        set(verify, INPUT, withCertificate.getBytes("UTF-8"));
        assertEquals(OK, XmlHandlerStatic.doJob(verify, 0));
        OLSC_Variant out = new OLSC_Variant();
        // Read before closeJob; the bytes are checked after the second verify job.
        assertEquals(OK, XmlHandlerStatic.getData(verify, VERIFY_DATA, 0, out));
        XmlHandlerStatic.closeJob(verify);
        // and by one that also checks it against a schema it is valid for
        int checked = newJob(33025);
        set(checked, INPUT, withCertificate.getBytes("UTF-8"));
        set(checked, SCHEMATA, ("<Schemata><Schema><![CDATA[<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">"
                + "<xs:element name=\"Rechnung\"><xs:complexType><xs:sequence><xs:any processContents=\"skip\" maxOccurs=\"unbounded\"/>"
                + "</xs:sequence></xs:complexType></xs:element></xs:schema>]]></Schema></Schemata>").getBytes("UTF-8"));
        // The schema accepts a Rechnung root with any children, skipped unchecked, so the input
        // document is valid and doJob must return OK.
        assertEquals(OK, XmlHandlerStatic.doJob(checked, 0));
        XmlHandlerStatic.closeJob(checked);
        // Hex text lets contains and matches search the DER bytes.
        String der = hex(out.byteData);
        // The canonical SignedInfo appears in the DER as its UTF-8 bytes.
        assertTrue("the canonical SignedInfo: " + der, der.contains(hex("SignatureMethod Algorithm=\"http".getBytes("UTF-8"))));
        assertTrue(der, der.contains(hex(DerEncoder.encodeTagged(0xa0, digest))));
        assertTrue(der, der.contains(hex(DerEncoder.encodeTagged(0xa0, issuerDigest))));
        assertTrue(der, der.contains(hex(DerEncoder.encodeTagged(0xa0, "Berlin".getBytes("UTF-8")))));
        // The role uses tag 4, the DER octet string tag, not a context tag.
        assertTrue(der, der.contains(hex(DerEncoder.encodeTagged(4, "Prokurist".getBytes("UTF-8")))));
        // (..)* keeps the match on byte boundaries: a byte a6, one length byte, 30, one length
        // byte, then a0.
        assertTrue("the data object properties' commitment type: " + der, der.matches("(..)*a6..30..a0.*"));
    }

    /** The key info's serial number must be a number: the signed XML is refused as a wrong parameter. */
    @Test
    public void keyInfoWithoutNumericSerialIsRefused() throws Exception {
        // A word instead of digits as the serial: getData must return this code and no bytes, so
        // sign returns null.
        assertEquals(null, sign("zehn", -520028164));
    }

    /**
     * Two lowercase hex digits per byte; %02x prints a negative byte unsigned, so -1 gives ff.
     */
    private static String hex(byte[] data) {
        StringBuilder s = new StringBuilder();
        for (byte b : data) {
            s.append(String.format("%02x", b));
        }
        return s.toString();
    }
}
