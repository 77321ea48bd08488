/*
 * Tests the ASN.1 evidence record validator and decoder on a record that TestPki builds once for
 * the class over two documents. The decoder gets the record wrapped in a RetrievalRequest by
 * request. Its output is compared with what Bouncy Castle's own EvidenceRecord parser reads from
 * the same bytes. A copy rebuilt with only the archive time-stamp checks that the optional fields
 * may be absent, and the XML format must be refused when the decoder is built.
 */
package com.fenvibex.asn12;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Vector;

import org.bouncycastle.asn1.tsp.EvidenceRecord;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.tsp.TimeStampToken;
import org.junit.BeforeClass;
import org.junit.Test;

import com.fenvibex.crypto.tsp.Chain;
import com.fenvibex.crypto.tsp.ChainList;
import com.fenvibex.crypto.tsp.DataHolder;
import com.fenvibex.crypto.tsp.EvidenceFormat;
import com.fenvibex.crypto.tsp.RetrievalRequest;
import com.fenvibex.errors.ConfigException;
import com.fenvibex.testdata.TestPki;

/**
 * The evidence record reading that the EvidenceRecordVerification job rests on, on records made
 * by Bouncy Castle over two documents.
 */
public class EvidenceRecordTest {

    /**
     * Shared by all tests and not changed after makeRecord. Only the first of the records TestPki
     * returns is used.
     */
    private static byte[] record;

    @BeforeClass
    public static void makeRecord() throws Exception {
        record = new TestPki().evidenceRecords("first document".getBytes("UTF-8"), "second document".getBytes("UTF-8"))[0];
    }

    private static RetrievalRequest request(byte[] evidence) {
        RetrievalRequest request = new RetrievalRequest();
        DataHolder holder = new DataHolder();
        holder.setData(evidence);
        request.setEvidence(holder);
        return request;
    }

    @Test
    public void validatorCollectsTheHashAlgorithmOfEachChain() throws Exception {
        Asn1Validator validator = new Asn1Validator(EvidenceFormat.ASN1, true);
        assertTrue(validator.verify(record));
        // For this record the validator collects exactly one algorithm name, and its attribute
        // holds the dotted identifier of SHA-256.
        assertEquals(Arrays.asList("SHA256"), validator.getOids());
        assertEquals("2.16.840.1.101.3.4.2.1", validator.getAttribute("SHA256").getValue());
    }

    @Test
    public void validatorRefusesDataThatIsNoSequence() throws Exception {
        // Plain text does not parse as an ASN.1 sequence, so verify must return false rather than
        // throw.
        assertFalse(new Asn1Validator(EvidenceFormat.ASN1, true).verify("not a record".getBytes("UTF-8")));
    }

    @Test
    public void decoderResolvesChainsAndTheArchiveTimeStamp() throws Exception {
        Asn1Decoder decoder = new Asn1Decoder(EvidenceFormat.ASN1);
        ChainList chains = decoder.resolveDocument(request(record));
        Vector<Chain> list = chains.getChains();
        // This record holds one archive time-stamp chain, named after its hash algorithm, with one
        // entry.
        assertEquals(1, list.size());
        assertEquals("SHA256", list.get(0).getName());
        assertEquals(1, list.get(0).getEntries().size());

        // The expected bytes are Bouncy Castle's reading of the same record: the first chain, its
        // first archive time-stamp, and that time-stamp's encoding.
        byte[] expected = EvidenceRecord.getInstance(record).getArchiveTimeStampSequence().getArchiveTimeStampChains()[0]
                .getArchiveTimestamps()[0].getTimeStamp().getEncoded();
        assertArrayEquals(expected, list.get(0).getEntries().get(0).getTimestamp());

        RetrievalRequest last = request(record);
        // With lastChain set, resolveCertificate hands the time-stamp back in getExtra. Parsing it
        // as CMS signed data into a TimeStampToken and reading the generation time shows the bytes
        // form a whole token.
        last.setLastChain(true);
        byte[] stamp = decoder.resolveCertificate(last).getExtra();
        assertNotNull(new TimeStampToken(new CMSSignedData(stamp)).getTimeStampInfo().getGenTime());
    }

    @Test
    public void decoderReadsAnArchiveTimeStampWithoutItsOptionalFields() throws Exception {
        org.bouncycastle.asn1.cms.ContentInfo stamp = EvidenceRecord.getInstance(record).getArchiveTimeStampSequence()
                .getArchiveTimeStampChains()[0].getArchiveTimestamps()[0].getTimeStamp();
        // The two nulls leave out the fields before the archive time-stamp, so the rebuilt record
        // holds the same time-stamp and nothing else.
        byte[] bare = new EvidenceRecord(null, null, new org.bouncycastle.asn1.tsp.ArchiveTimeStamp(stamp)).getEncoded();
        Chain chain = new Asn1Decoder(EvidenceFormat.ASN1).resolveDocument(request(bare)).getChains().get(0);
        assertArrayEquals(stamp.getEncoded(), chain.getEntries().get(0).getTimestamp());
    }

    @Test
    public void decoderRefusesXmlRecords() {
        try {
            // The constructor itself must throw for XMLERS, and the exact message text is checked
            // as well.
            new Asn1Decoder(EvidenceFormat.XMLERS);
            fail("XMLERS accepted");
        } catch (ConfigException e) {
            assertEquals("The evidence record type is not supported", e.getMessage());
        }
    }
}
