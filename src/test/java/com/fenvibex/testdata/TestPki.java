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

    public final KeyPair tsaKeys;
    public final X509Certificate tsaCert;
    private long serial = 1;

    public TestPki() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        tsaKeys = generator.generateKeyPair();
        X500Name name = new X500Name("CN=Test TSA,O=ocsp-tray tests,C=DE");
        Date from = new Date(System.currentTimeMillis() - 86400000L);
        Date until = new Date(System.currentTimeMillis() + 365L * 86400000L);
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(4711), from, until,
                name, tsaKeys.getPublic());
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(false));
        builder.addExtension(Extension.extendedKeyUsage, true, new ExtendedKeyUsage(KeyPurposeId.id_kp_timeStamping));
        X509CertificateHolder holder = builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(tsaKeys.getPrivate()));
        tsaCert = new JcaX509CertificateConverter().getCertificate(holder);
    }

    /** A granted time-stamp response over the imprint that the request carries. */
    public TimeStampResponse stamp(TimeStampRequest request) throws Exception {
        DigestCalculatorProvider digests = new JcaDigestCalculatorProviderBuilder().build();
        TimeStampTokenGenerator tokens = new TimeStampTokenGenerator(
                new JcaSimpleSignerInfoGeneratorBuilder().build("SHA256withRSA", tsaKeys.getPrivate(), tsaCert),
                digests.get(new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256)), new org.bouncycastle.asn1.ASN1ObjectIdentifier("1.2.3.4.1"));
        tokens.addCertificates(new org.bouncycastle.cert.jcajce.JcaCertStore(java.util.Collections.singletonList(tsaCert)));
        TimeStampResponseGenerator responses = new TimeStampResponseGenerator(tokens, org.bouncycastle.tsp.TSPAlgorithms.ALLOWED);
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
            generator.addData(new ERSByteData(document));
        }
        TimeStampRequestGenerator requests = new TimeStampRequestGenerator();
        requests.setCertReq(true);
        TimeStampResponse response = stamp(generator.generateTimeStampRequest(requests));
        java.util.List<ERSArchiveTimeStamp> stamps = generator.generateArchiveTimeStamps(response);
        byte[][] records = new byte[stamps.size()][];
        for (int i = 0; i < records.length; i++) {
            records[i] = new ERSEvidenceRecordGenerator(digests).generate(stamps.get(i)).getEncoded();
        }
        return records;
    }

    public static byte[] sha256(byte[] data) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }
}
