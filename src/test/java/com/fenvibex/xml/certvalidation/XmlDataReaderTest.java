/*
 * Feeds hand-built certificate XML to XmlDataReader and checks what it maps. In mode 1 it gives a
 * flat list of certificates in document order through getCertificateGroups. In mode 0 it gives
 * manager entries grouped by trust group and search key through getCertificateList. cert and
 * mgrData build the fragments, and load reports success as a boolean.
 */
package com.fenvibex.xml.certvalidation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import com.fenvibex.xml.cert.CertGroup;
import com.fenvibex.xml.cert.CertificateInfo2;

import standin.KernelLauncher;

/**
 * The kernel's certificate lists as the readers of xml.certvalidation map them (CertificateMapper).
 */
public class XmlDataReaderTest {

    /** The JAXB context is made through the kernel's class loader. */
    @BeforeClass
    public static void kernel() throws Exception {
        KernelLauncher.setUp();
    }

    /**
     * Issuer and subject are distinguished names whose attributes are keyed by OID (country,
     * common name); the validity is fixed so getValidFrom can be compared as text.
     */
    private static String cert(String cn, String issuer, String serial) {
        return "<Certificate><Version val=\"3\"/><SerNumb val=\"" + serial + "\"/>"
            + "<Issuer><DName><OID val=\"2.5.4.6\">DE</OID><OID val=\"2.5.4.3\">" + issuer + "</OID></DName></Issuer>"
            + "<Validity notBefore=\"20261217033343Z\" notAfter=\"20270116033343Z\"/>"
            + "<Subject><DName><OID val=\"2.5.4.6\">DE</OID><OID val=\"2.5.4.3\">" + cn + "</OID></DName></Subject>"
            + "</Certificate>";
    }

    /**
     * A null searchKey leaves out the SearchKey element; every entry is issued by "Test CA" with
     * serial 7.
     */
    private static String mgrData(String searchKey, String group, String cn) {
        return "<CertMgrData>" + (null == searchKey ? "" : "<SearchKey val=\"" + searchKey + "\"/>")
            + "<Filename val=\"" + cn + ".cer\"/><TrustInfo group=\"" + group + "\" level=\"1\"/>"
            + cert(cn, "Test CA", "7") + "</CertMgrData>";
    }

    @Test
    public void certificateListIsMappedInOrder() {
        XmlDataReader reader = new XmlDataReader(1);
        // Mode 1 reads a plain Certificates list.
        assertTrue(reader.load("<Certificates>" + cert("Erika Mustermann", "Test CA", "12") + cert("Test CA", "Test CA", "1")
            + "</Certificates>"));
        Vector<CertificateInfo2> list = reader.getCertificateGroups().getItemList();
        assertEquals(2, list.size());
        assertEquals("Erika Mustermann", list.get(0).getOwnerName());
        assertEquals("Test CA", list.get(0).getIssuerName());
        assertEquals("12", list.get(0).getSerialNumber());
        assertEquals("20261217033343Z", list.get(0).getValidFrom());
        assertEquals("Test CA", list.get(1).getOwnerName());
        // The index is the zero-based position in the list, so the second certificate has 1.
        assertEquals(1, list.get(1).getCertificateIndex());
    }

    @Test
    public void managerDataIsGroupedByTrustGroupAndSearchKey() {
        XmlDataReader reader = new XmlDataReader(0);
        // The third entry shares group 2 but has no search key, so group 2 ends up holding only
        // the first entry.
        assertTrue(reader.load("<Certificates>" + mgrData("k1", "2", "Anna") + mgrData("k2", "3", "Bert")
            + mgrData(null, "2", "Carl") + "</Certificates>"));
        // Groups are keyed by the TrustInfo group attribute as text, and entries within a group by
        // search key.
        CertGroup group = reader.getCertificateList().getNodes().get("2");
        assertEquals(1, group.getEntries().size());
        CertificateInfo2 anna = group.getEntries().get("k1");
        assertEquals("Anna", anna.getOwnerName());
        assertEquals("Anna.cer", anna.getFilename());
        assertEquals("1", anna.getTrustLevel());
        assertEquals("Bert", reader.getCertificateList().getNodes().get("3").getEntries().get("k2").getOwnerName());
    }

    @Test
    public void emptyInputAndUnknownTypeAreRejected() {
        // Empty input fails in mode 1; the no-argument reader fails even on a well-formed empty
        // list, and it has no groups when nothing was loaded.
        assertFalse(new XmlDataReader(1).load(""));
        assertFalse(new XmlDataReader().load("<Certificates/>"));
        assertNull(new XmlDataReader().getCertificateGroups());
    }
}
