/*
 * Creates one 2048-bit RSA key pair and a self-signed time-stamp authority certificate in the
 * constructor, and uses that pair for every token it signs. stamp grants time-stamp requests
 * through Bouncy Castle's generators, and its token serial numbers count up per instance.
 * evidenceRecords lets Bouncy Castle build the hash tree and archive time stamps over several
 * documents, while evidenceRecord builds one reduced-tree record by hand. Both record methods
 * obtain their token from stamp, so each record carries a token signed with tsaKeys and tsaCert.
 */
package com.fenvibex.testdata;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.DigestCalculator;
import org.bouncycastle.operator.DigestCalculatorProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampRequestGenerator;
import org.bouncycastle.tsp.TimeStampResponse;
import org.bouncycastle.tsp.TimeStampResponseGenerator;
import org.bouncycastle.tsp.TimeStampTokenGenerator;
import org.bouncycastle.tsp.ers.ERSArchiveTimeStamp;
import org.bouncycastle.tsp.ers.ERSArchiveTimeStampGenerator;
import org.bouncycastle.tsp.ers.ERSByteData;
import org.bouncycastle.tsp.ers.ERSEvidenceRecordGenerator;

/**
 * Test input made with Bouncy Castle: a time-stamp authority with its own certificate, its
 * time-stamp tokens, and RFC 4998 evidence records over documents.
 */
public final class TestPki {

    /**
     * Signs the certificate itself and every time-stamp token.
     */
    public final KeyPair tsaKeys;
    /**
     * Issuer and subject are the same name, so the certificate is self-signed, with the fixed
     * serial number 4711.
     */
    public final X509Certificate tsaCert;
    /**
     * Serial of the next token: it starts at 1 and is incremented after each use, so one instance
     * issues 1, 2, 3 and so on.
     */
    private long serial = 1;

    public TestPki() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        tsaKeys = generator.generateKeyPair();
        X500Name name = new X500Name("CN=Test TSA,O=ocsp-tray tests,C=DE");
        // Valid from one day (86400000 ms) before now, so a small clock difference does not make
        // the certificate not yet valid, until 365 days after now.
        Date from = new Date(System.currentTimeMillis() - 86400000L);
        Date until = new Date(System.currentTimeMillis() + 365L * 86400000L);
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(4711), from, until,
                name, tsaKeys.getPublic());
        // A critical basic constraints extension without CA makes this an end-entity certificate.
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(false));
        // Bouncy Castle's token generator checks that the signer certificate has time stamping as
        // a critical extended key usage.
        builder.addExtension(Extension.extendedKeyUsage, true, new ExtendedKeyUsage(KeyPurposeId.id_kp_timeStamping));
        X509CertificateHolder holder = builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(tsaKeys.getPrivate()));
        tsaCert = new JcaX509CertificateConverter().getCertificate(holder);
    }

    /** A granted time-stamp response over the imprint that the request carries. */
    public TimeStampResponse stamp(TimeStampRequest request) throws Exception {
        DigestCalculatorProvider digests = new JcaDigestCalculatorProviderBuilder().build();
        // Signs with SHA256withRSA under tsaCert, uses SHA-256 for the signer certificate
        // reference, and sets 1.2.3.4.1 as the policy identifier of each token.
        TimeStampTokenGenerator tokens = new TimeStampTokenGenerator(
                new JcaSimpleSignerInfoGeneratorBuilder().build("SHA256withRSA", tsaKeys.getPrivate(), tsaCert),
                digests.get(new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256)), new org.bouncycastle.asn1.ASN1ObjectIdentifier("1.2.3.4.1"));
        // The certificate is put into a token only when the request asks for it; both callers
        // below set setCertReq(true).
        tokens.addCertificates(new org.bouncycastle.cert.jcajce.JcaCertStore(java.util.Collections.singletonList(tsaCert)));
        // Requests whose imprint uses an algorithm outside TSPAlgorithms.ALLOWED are not granted.
        TimeStampResponseGenerator responses = new TimeStampResponseGenerator(tokens, org.bouncycastle.tsp.TSPAlgorithms.ALLOWED);
        // The generation time is now; the post-increment passes the current serial and then
        // advances it.
        return responses.generateGrantedResponse(request, BigInteger.valueOf(serial++), new Date());
    }

    /**
     * SHA-256 evidence records (DER), one for each of the given documents, under one archive time
     * stamp over their hash tree.
     */
    public byte[][] evidenceRecords(byte[]... documents) throws Exception {
        DigestCalculatorProvider digests = new JcaDigestCalculatorProviderBuilder().build();
        DigestCalculator sha256 = digests.get(new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256));
        ERSArchiveTimeStampGenerator generator = new ERSArchiveTimeStampGenerator(sha256);
        for (byte[] document : documents) {
            // Each document becomes one data item of the hash tree, in the order given.
            generator.addData(new ERSByteData(document));
        }
        TimeStampRequestGenerator requests = new TimeStampRequestGenerator();
        requests.setCertReq(true);
        // Time-stamps the tree's root hash.
        TimeStampResponse response = stamp(generator.generateTimeStampRequest(requests));
        // records gets one entry for each archive time stamp that the generator returns.
        java.util.List<ERSArchiveTimeStamp> stamps = generator.generateArchiveTimeStamps(response);
        byte[][] records = new byte[stamps.size()][];
        for (int i = 0; i < records.length; i++) {
            records[i] = new ERSEvidenceRecordGenerator(digests).generate(stamps.get(i)).getEncoded();
        }
        return records;
    }

    /**
     * A SHA-256 evidence record (DER) of the first document in the form of RFC 4998, 4.2: the first
     * list of its reduced hash tree holds the document's hash and those of its siblings, and the
     * archive time stamp covers the hash of their binary ascending concatenation.
     */
    public byte[] evidenceRecord(byte[] document, byte[]... siblings) throws Exception {
        // hashes[0] is the document and the siblings follow in the order given; the tree stored
        // below keeps this order.
        byte[][] hashes = new byte[siblings.length + 1][];
        hashes[0] = sha256(document);
        for (int i = 0; i < siblings.length; i++) {
            hashes[i + 1] = sha256(siblings[i]);
        }
        // Sorts a copy, so hashes keeps the document's hash first.
        byte[][] sorted = hashes.clone();
        // Compares bytes as unsigned values: a hash starting 0x7f sorts before one starting 0x80,
        // whereas a signed comparison would put 0x80 (-128) first.
        java.util.Arrays.sort(sorted, java.util.Arrays::compareUnsigned);
        java.io.ByteArrayOutputStream joined = new java.io.ByteArrayOutputStream();
        for (byte[] hash : sorted) {
            joined.write(hash);
        }
        TimeStampRequestGenerator requests = new TimeStampRequestGenerator();
        requests.setCertReq(true);
        // The imprint is the SHA-256 of the sorted hashes joined together; with no siblings, that
        // is SHA-256 of the document's SHA-256.
        TimeStampResponse response = stamp(requests.generate(org.bouncycastle.tsp.TSPAlgorithms.SHA256, sha256(joined.toByteArray())));
        // One partial hash tree with the unsorted hashes, together with the token's CMS
        // SignedData, forms the archive time stamp.
        org.bouncycastle.asn1.tsp.ArchiveTimeStamp stamp = new org.bouncycastle.asn1.tsp.ArchiveTimeStamp(
                new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256),
                new org.bouncycastle.asn1.tsp.PartialHashtree[] { new org.bouncycastle.asn1.tsp.PartialHashtree(hashes) },
                response.getTimeStampToken().toCMSSignedData().toASN1Structure());
        // Only the archive time stamp is given; the other two constructor arguments are null.
        return new org.bouncycastle.asn1.tsp.EvidenceRecord(null, null, stamp).getEncoded();
    }

    /**
     * Uses a new MessageDigest on each call.
     */
    public static byte[] sha256(byte[] data) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }
}
