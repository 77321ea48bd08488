/*
 * Builds the model objects for signatures and their properties, and wraps values in JAXBElement
 * instances that carry qualified element names. Plain factory methods only call a constructor.
 * Every element method goes through element(), which builds the QName from one of the two
 * namespace constants. As an XmlRegistry, the class is scanned by JAXB, but only the methods
 * marked XmlElementDecl become global element declarations used when reading documents.
 */
package com.fenvibex.C.xadesmodel;

import com.fenvibex.signature.xadesmodel.ObjectIdentifier;
import com.fenvibex.signature.xadesmodel.SignatureValue;
import com.fenvibex.signature.xadesmodel.Transform;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Creates the XML signature (ds) and XAdES (xades) model objects and wraps them in the JAXB
 * elements that name them in a document. The elements declared here are those that a signature
 * read back holds in its open contents (object, key info) and those a property value names.
 */
@XmlRegistry
public class KeyInfoObjectFactory {
    /**
     * Holds the same text as the literal in the xmldsig XmlElementDecl annotations below, so both
     * must change together.
     */
    private static final String DS = "http://www.w3.org/2000/09/xmldsig#";
    /**
     * The same namespace the package-level XmlSchema sets as the default.
     */
    private static final String XADES = "http://uri.etsi.org/01903/v1.3.2#";

    /**
     * A null scope makes the element global. The type is passed explicitly because erasure hides T
     * at runtime. For example, element(XADES, "SignerRole", SignerRole.class, r) yields
     * {XADES}SignerRole holding r.
     */
    private static <T> JAXBElement<T> element(String namespace, String name, Class<T> type, T value) {
        return new JAXBElement<T>(new QName(namespace, name), type, null, value);
    }

    /**
     * Factory methods like this return a new, empty instance that callers fill afterwards.
     */
    public Signature2 createSignature() {
        return new Signature2();
    }

    /**
     * Lets JAXB read a top-level Signature element into Signature2, wrapped in a JAXBElement.
     */
    @XmlElementDecl(namespace = "http://www.w3.org/2000/09/xmldsig#", name = "Signature")
    public JAXBElement<Signature2> createSignatureElement(Signature2 value) {
        return element(DS, "Signature", Signature2.class, value);
    }

    public SignedInfo createSignedInfo() {
        return new SignedInfo();
    }

    public CanonicalizationMethodType createCanonicalizationMethod() {
        return new CanonicalizationMethodType();
    }

    public SignatureMethod createSignatureMethod() {
        return new SignatureMethod();
    }

    public SignatureValue createSignatureValue() {
        return new SignatureValue();
    }

    public KeyInfo createKeyInfo() {
        return new KeyInfo();
    }

    /**
     * Declares X509Data with KeyInfo as its content type, so an X509Data element in key info
     * content is read into a KeyInfo whose content list takes its children.
     */
    @XmlElementDecl(namespace = "http://www.w3.org/2000/09/xmldsig#", name = "X509Data")
    public JAXBElement<KeyInfo> createX509Data(KeyInfo value) {
        return element(DS, "X509Data", KeyInfo.class, value);
    }

    public Reference createReference() {
        return new Reference();
    }

    public DigestMethod createDigestMethod() {
        return new DigestMethod();
    }

    public Transforms2 createTransforms() {
        return new Transforms2();
    }

    public Transform createTransform() {
        return new Transform();
    }

    public X509IssuerSerial createX509IssuerSerial() {
        return new X509IssuerSerial();
    }

    /**
     * Lets an X509IssuerSerial child among the X509Data content be read into an X509IssuerSerial
     * object.
     */
    @XmlElementDecl(namespace = "http://www.w3.org/2000/09/xmldsig#", name = "X509IssuerSerial")
    public JAXBElement<X509IssuerSerial> createX509IssuerSerialElement(X509IssuerSerial value) {
        return element(DS, "X509IssuerSerial", X509IssuerSerial.class, value);
    }

    /**
     * The certificate bytes are written as Base64 text, the JAXB mapping for byte arrays.
     */
    @XmlElementDecl(namespace = "http://www.w3.org/2000/09/xmldsig#", name = "X509Certificate")
    public JAXBElement<byte[]> createX509Certificate(byte[] value) {
        return element(DS, "X509Certificate", byte[].class, value);
    }

    @XmlElementDecl(namespace = "http://www.w3.org/2000/09/xmldsig#", name = "X509SubjectName")
    public JAXBElement<String> createX509SubjectName(String value) {
        return element(DS, "X509SubjectName", String.class, value);
    }

    public QualifyingPropertyElement createQualifyingPropertyElement() {
        return new QualifyingPropertyElement();
    }

    public QualifyingProperties createQualifyingProperties() {
        return new QualifyingProperties();
    }

    /**
     * Lets a QualifyingProperties element in an object's open content be read into
     * QualifyingProperties.
     */
    @XmlElementDecl(namespace = "http://uri.etsi.org/01903/v1.3.2#", name = "QualifyingProperties")
    public JAXBElement<QualifyingProperties> createQualifyingPropertiesElement(QualifyingProperties value) {
        return element(XADES, "QualifyingProperties", QualifyingProperties.class, value);
    }

    public SignedProperties createSignedProperties() {
        return new SignedProperties();
    }

    public SignedSignatureProperties createSignedSignatureProperties() {
        return new SignedSignatureProperties();
    }

    public SignedDataObjectProperties createSignedDataObjectProperties() {
        return new SignedDataObjectProperties();
    }

    public UnsignedProperties createUnsignedProperties() {
        return new UnsignedProperties();
    }

    /**
     * Returns UnsignedProperties2, the type bound to UnsignedSignaturePropertiesType.
     */
    public UnsignedProperties2 createUnsignedSignatureProperties() {
        return new UnsignedProperties2();
    }

    public SignerRole createSignerRole() {
        return new SignerRole();
    }

    /**
     * SignerRole, SignatureProductionPlace and CommitmentTypeIndication are declared globally so
     * that elements with these names are read into model types.
     */
    @XmlElementDecl(namespace = "http://uri.etsi.org/01903/v1.3.2#", name = "SignerRole")
    public JAXBElement<SignerRole> createSignerRoleElement(SignerRole value) {
        return element(XADES, "SignerRole", SignerRole.class, value);
    }

    @XmlElementDecl(namespace = "http://uri.etsi.org/01903/v1.3.2#", name = "SignatureProductionPlace")
    public JAXBElement<SignatureProductionPlace> createSignatureProductionPlaceElement(SignatureProductionPlace value) {
        return element(XADES, "SignatureProductionPlace", SignatureProductionPlace.class, value);
    }

    @XmlElementDecl(namespace = "http://uri.etsi.org/01903/v1.3.2#", name = "CommitmentTypeIndication")
    public JAXBElement<CommitmentTypeEntry> createCommitmentTypeIndicationElement(CommitmentTypeEntry value) {
        return element(XADES, "CommitmentTypeIndication", CommitmentTypeEntry.class, value);
    }

    public CertifiedRolesListType createCertifiedRolesList() {
        return new CertifiedRolesListType();
    }

    public SignaturePolicyIdentifier createSignaturePolicyIdentifier() {
        return new SignaturePolicyIdentifier();
    }

    public PolicyIdentifierHolder createPolicyIdentifierHolder() {
        return new PolicyIdentifierHolder();
    }

    public ObjectIdentifier createObjectIdentifier() {
        return new ObjectIdentifier();
    }

    public IdentifierType createIdentifier() {
        return new IdentifierType();
    }

    public EncapsulatedPKIDataType createEncapsulatedPKIData() {
        return new EncapsulatedPKIDataType();
    }

    public TimeStamp createTimeStamp() {
        return new TimeStamp();
    }

    public CrlValues createCrlValues() {
        return new CrlValues();
    }

    public OCSPValuesType createOcspValues() {
        return new OCSPValuesType();
    }

    public RevocationValues createRevocationValues() {
        return new RevocationValues();
    }

    /**
     * Gives the same result as createRevocationValues(): a new, empty RevocationValues.
     */
    public RevocationValues createRevocationValuesType() {
        return new RevocationValues();
    }

    public CertificateValuesType createCertificateValuesType() {
        return new CertificateValuesType();
    }

    /**
     * From here on, no method carries XmlElementDecl, so JAXB does not use them when reading; they
     * only build wrappers for code that adds elements itself, for example to UnsignedProperties2
     * content.
     */
    public JAXBElement<RevocationValues> createRevocationValuesElement(RevocationValues value) {
        return element(XADES, "RevocationValues", RevocationValues.class, value);
    }

    public JAXBElement<RevocationValues> createRevocationValues(RevocationValues value) {
        return element(XADES, "RevocationValues", RevocationValues.class, value);
    }

    /**
     * Uses the same RevocationValues type under a different element name.
     */
    public JAXBElement<RevocationValues> createAttributeRevocationValues(RevocationValues value) {
        return element(XADES, "AttributeRevocationValues", RevocationValues.class, value);
    }

    public JAXBElement<CertificateValuesType> createCertificateValues(CertificateValuesType value) {
        return element(XADES, "CertificateValues", CertificateValuesType.class, value);
    }

    public JAXBElement<CertificateValuesType> createAttrAuthoritiesCertValues(CertificateValuesType value) {
        return element(XADES, "AttrAuthoritiesCertValues", CertificateValuesType.class, value);
    }

    /**
     * This overload takes a TimeStamp and wraps it under the CertificateValues name, while
     * createCertificateValues takes CertificateValuesType.
     */
    public JAXBElement<TimeStamp> createCertificateValuesElement(TimeStamp value) {
        return element(XADES, "CertificateValues", TimeStamp.class, value);
    }

    public JAXBElement<TimeStamp> createCertificateRefsElement(TimeStamp value) {
        return element(XADES, "CompleteCertificateRefs", TimeStamp.class, value);
    }

    public JAXBElement<TimeStamp> createRevocationRefsElement(TimeStamp value) {
        return element(XADES, "CompleteRevocationRefs", TimeStamp.class, value);
    }

    /**
     * The overload is chosen by argument type: passing a TimeStamp gives a RevocationValues
     * element whose declared type is TimeStamp.
     */
    public JAXBElement<TimeStamp> createRevocationValuesElement(TimeStamp value) {
        return element(XADES, "RevocationValues", TimeStamp.class, value);
    }
}
