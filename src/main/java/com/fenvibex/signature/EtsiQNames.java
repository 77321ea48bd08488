/*
 * Declares shared QName constants for elements defined by the ETSI XAdES schema. Each constant
 * pairs the same ETSI namespace URI with one element's local name, so code can match or build
 * these elements without repeating the strings.
 */
package com.fenvibex.signature;

import javax.xml.namespace.QName;

/**
 * Fields of an interface are implicitly public, static and final, so every user of this interface
 * shares a single QName instance per element.
 */
public interface EtsiQNames {
    public static final QName counterSignature = new QName("http://uri.etsi.org/01903/v1.3.2#", "CounterSignature");
    public static final QName signatureTimeStamp = new QName("http://uri.etsi.org/01903/v1.3.2#", "SignatureTimeStamp");
    public static final QName completeCertificateRefs = new QName(
            "http://uri.etsi.org/01903/v1.3.2#", "CompleteCertificateRefs");
    public static final QName completeRevocationRefs = new QName(
            "http://uri.etsi.org/01903/v1.3.2#", "CompleteRevocationRefs");
    public static final QName attributeCertificateRefs = new QName(
            "http://uri.etsi.org/01903/v1.3.2#", "AttributeCertificateRefs");
    public static final QName attributeRevocationRefs = new QName(
            "http://uri.etsi.org/01903/v1.3.2#", "AttributeRevocationRefs");
    public static final QName sigAndRefsTimeStamp = new QName("http://uri.etsi.org/01903/v1.3.2#", "SigAndRefsTimeStamp");
    public static final QName refsOnlyTimeStamp = new QName("http://uri.etsi.org/01903/v1.3.2#", "RefsOnlyTimeStamp");
    public static final QName certificateValues = new QName("http://uri.etsi.org/01903/v1.3.2#", "CertificateValues");
    public static final QName revocationValues = new QName("http://uri.etsi.org/01903/v1.3.2#", "RevocationValues");
    public static final QName attrAuthoritiesCertValues = new QName(
            "http://uri.etsi.org/01903/v1.3.2#", "AttrAuthoritiesCertValues");
    /**
     * QName equality compares namespace URI and local part only, not the prefix, so these
     * constants match elements whatever prefix the document uses.
     */
    public static final QName attributeRevocationValues= new QName(
            "http://uri.etsi.org/01903/v1.3.2#", "AttributeRevocationValues");
    public static final QName archiveTimeStamp = new QName("http://uri.etsi.org/01903/v1.3.2#", "ArchiveTimeStamp");
}
