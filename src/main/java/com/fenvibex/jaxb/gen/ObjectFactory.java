package com.fenvibex.jaxb.gen;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.fenvibex.jaxb.gen package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.fenvibex.jaxb.gen
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ResponderID }
     * 
     */
    public ResponderID createResponderID() {
        // JAXB reads this @XmlRegistry class when a context is built from the package name. Each
        // create method tells it about one class it can bind, and the method order does not
        // matter. A class in this package with no create method here may be unknown to such a
        // context, so adding or removing a bound class means adding or removing its method as
        // well. The factory holds no state, so one instance can serve any number of callers. The
        // public no-argument constructor lets JAXB create it by reflection.
        return new ResponderID();
    }

    /**
     * Create an instance of {@link Creationdate }
     * 
     */
    public Creationdate createCreationdate() {
        // Like every create method here, this returns a new instance on each call, never a shared
        // one, so the caller may fill and change the result without affecting other callers.
        return new Creationdate();
    }

    /**
     * Create an instance of {@link CRLRevocationInfo }
     * 
     */
    public CRLRevocationInfo createCRLRevocationInfo() {
        return new CRLRevocationInfo();
    }

    /**
     * Create an instance of {@link SignerRole }
     * 
     */
    public SignerRole createSignerRole() {
        return new SignerRole();
    }

    /**
     * Create an instance of {@link MetaDataReason }
     * 
     */
    public MetaDataReason createMetaDataReason() {
        return new MetaDataReason();
    }

    /**
     * Create an instance of {@link QualInfo }
     * 
     */
    public QualInfo createQualInfo() {
        return new QualInfo();
    }

    /**
     * Create an instance of {@link PublicKeyCert }
     * 
     */
    public PublicKeyCert createPublicKeyCert() {
        return new PublicKeyCert();
    }

    /**
     * Create an instance of {@link AttrOID }
     * 
     */
    public AttrOID createAttrOID() {
        return new AttrOID();
    }

    /**
     * Create an instance of {@link SigCreationEnv }
     * 
     */
    public SigCreationEnv createSigCreationEnv() {
        return new SigCreationEnv();
    }

    /**
     * Create an instance of {@link CRLEntry }
     * 
     */
    public CRLEntry createCRLEntry() {
        return new CRLEntry();
    }

    /**
     * Create an instance of {@link Crit }
     * 
     */
    public Crit createCrit() {
        return new Crit();
    }

    /**
     * Create an instance of {@link HashedMsg }
     * 
     */
    public HashedMsg createHashedMsg() {
        return new HashedMsg();
    }

    /**
     * Create an instance of {@link SingleResponse }
     * 
     */
    public SingleResponse createSingleResponse() {
        return new SingleResponse();
    }

    /**
     * Create an instance of {@link ThisUpdate }
     * 
     */
    public ThisUpdate createThisUpdate() {
        return new ThisUpdate();
    }

    /**
     * Create an instance of {@link SignatureType }
     * 
     */
    public SignatureType createSignatureType() {
        return new SignatureType();
    }

    /**
     * Create an instance of {@link ConcentrateSummary }
     * 
     */
    public ConcentrateSummary createConcentrateSummary() {
        return new ConcentrateSummary();
    }

    /**
     * Create an instance of {@link SignatureVerified }
     * 
     */
    public SignatureVerified createSignatureVerified() {
        return new SignatureVerified();
    }

    /**
     * Create an instance of {@link PolicyInfo }
     * 
     */
    public PolicyInfo createPolicyInfo() {
        return new PolicyInfo();
    }

    /**
     * Create an instance of {@link PrivKeyUsagePeriod }
     * 
     */
    public PrivKeyUsagePeriod createPrivKeyUsagePeriod() {
        return new PrivKeyUsagePeriod();
    }

    /**
     * Create an instance of {@link AdditionalProfessionInfo }
     * 
     */
    public AdditionalProfessionInfo createAdditionalProfessionInfo() {
        return new AdditionalProfessionInfo();
    }

    /**
     * Create an instance of {@link TimeNow }
     * 
     */
    public TimeNow createTimeNow() {
        return new TimeNow();
    }

    /**
     * Create an instance of {@link CRLInfo }
     * 
     */
    public CRLInfo createCRLInfo() {
        return new CRLInfo();
    }

    /**
     * Create an instance of {@link CertID }
     * 
     */
    public CertID createCertID() {
        return new CertID();
    }

    /**
     * Create an instance of {@link EntityName }
     * 
     */
    public EntityName createEntityName() {
        return new EntityName();
    }

    /**
     * Create an instance of {@link PKCS1SignatureInfo }
     * 
     */
    public PKCS1SignatureInfo createPKCS1SignatureInfo() {
        return new PKCS1SignatureInfo();
    }

    /**
     * Create an instance of {@link UnsignedAttrs }
     * 
     */
    public UnsignedAttrs createUnsignedAttrs() {
        return new UnsignedAttrs();
    }

    /**
     * Create an instance of {@link CRLEntries }
     * 
     */
    public CRLEntries createCRLEntries() {
        return new CRLEntries();
    }

    /**
     * Create an instance of {@link PDFSigMetaDatas }
     * 
     */
    public PDFSigMetaDatas createPDFSigMetaDatas() {
        return new PDFSigMetaDatas();
    }

    /**
     * Create an instance of {@link Excluded }
     * 
     */
    public Excluded createExcluded() {
        return new Excluded();
    }

    /**
     * Create an instance of {@link NotUTF8List }
     * 
     */
    public NotUTF8List createNotUTF8List() {
        return new NotUTF8List();
    }

    /**
     * Create an instance of {@link SignatureContainer }
     * 
     */
    public SignatureContainer createSignatureContainer() {
        return new SignatureContainer();
    }

    /**
     * Create an instance of {@link CertMgrData }
     * 
     */
    public CertMgrData createCertMgrData() {
        return new CertMgrData();
    }

    /**
     * Create an instance of {@link Attr }
     * 
     */
    public Attr createAttr() {
        return new Attr();
    }

    /**
     * Create an instance of {@link P72SignerInfo }
     * 
     */
    public P72SignerInfo createP72SignerInfo() {
        // All five child fields of the returned P72SignerInfo start as null. JAXB leaves null
        // fields out when marshalling, so an instance marshalled unchanged gives an empty
        // P72SignerInfo element.
        return new P72SignerInfo();
    }

    /**
     * Create an instance of {@link RDName }
     * 
     */
    public RDName createRDName() {
        return new RDName();
    }

    /**
     * Create an instance of {@link ExpiredFor }
     * 
     */
    public ExpiredFor createExpiredFor() {
        return new ExpiredFor();
    }

    /**
     * Create an instance of {@link AllValidatorMessages }
     * 
     */
    public AllValidatorMessages createAllValidatorMessages() {
        return new AllValidatorMessages();
    }

    /**
     * Create an instance of {@link AuthorizationValidationResult }
     * 
     */
    public AuthorizationValidationResult createAuthorizationValidationResult() {
        return new AuthorizationValidationResult();
    }

    /**
     * Create an instance of {@link OCSPRevocationCheckTime }
     * 
     */
    public OCSPRevocationCheckTime createOCSPRevocationCheckTime() {
        return new OCSPRevocationCheckTime();
    }

    /**
     * Create an instance of {@link TrustInfo }
     * 
     */
    public TrustInfo createTrustInfo() {
        return new TrustInfo();
    }

    /**
     * Create an instance of {@link Subject }
     * 
     */
    public Subject createSubject() {
        return new Subject();
    }

    /**
     * Create an instance of {@link ContentInfo }
     * 
     */
    public ContentInfo createContentInfo() {
        return new ContentInfo();
    }

    /**
     * Create an instance of {@link Value }
     * 
     */
    public Value createValue() {
        return new Value();
    }

    /**
     * Create an instance of {@link DName }
     * 
     */
    public DName createDName() {
        return new DName();
    }

    /**
     * Create an instance of {@link Extracttext }
     * 
     */
    public Extracttext createExtracttext() {
        return new Extracttext();
    }

    /**
     * Create an instance of {@link AttrCert }
     * 
     */
    public AttrCert createAttrCert() {
        return new AttrCert();
    }

    /**
     * Create an instance of {@link AdmissionAuthority }
     * 
     */
    public AdmissionAuthority createAdmissionAuthority() {
        return new AdmissionAuthority();
    }

    /**
     * Create an instance of {@link RespTotal }
     * 
     */
    public RespTotal createRespTotal() {
        return new RespTotal();
    }

    /**
     * Create an instance of {@link SignatureDigestAlgOID }
     * 
     */
    public SignatureDigestAlgOID createSignatureDigestAlgOID() {
        return new SignatureDigestAlgOID();
    }

    /**
     * Create an instance of {@link AttrCertificateInfo }
     * 
     */
    public AttrCertificateInfo createAttrCertificateInfo() {
        return new AttrCertificateInfo();
    }

    /**
     * Create an instance of {@link BasicOCSPResponse }
     * 
     */
    public BasicOCSPResponse createBasicOCSPResponse() {
        return new BasicOCSPResponse();
    }

    /**
     * Create an instance of {@link CertHashAlg }
     * 
     */
    public CertHashAlg createCertHashAlg() {
        return new CertHashAlg();
    }

    /**
     * Create an instance of {@link SubjPubKeyInfo }
     * 
     */
    public SubjPubKeyInfo createSubjPubKeyInfo() {
        return new SubjPubKeyInfo();
    }

    /**
     * Create an instance of {@link SigningTime }
     * 
     */
    public SigningTime createSigningTime() {
        return new SigningTime();
    }

    /**
     * Create an instance of {@link InfoAccess }
     * 
     */
    public InfoAccess createInfoAccess() {
        return new InfoAccess();
    }

    /**
     * Create an instance of {@link QualInfos }
     * 
     */
    public QualInfos createQualInfos() {
        return new QualInfos();
    }

    /**
     * Create an instance of {@link Exts }
     * 
     */
    public Exts createExts() {
        return new Exts();
    }

    /**
     * Create an instance of {@link SignatureDigestAlgName }
     * 
     */
    public SignatureDigestAlgName createSignatureDigestAlgName() {
        return new SignatureDigestAlgName();
    }

    /**
     * Create an instance of {@link Item }
     * 
     */
    public Item createItem() {
        return new Item();
    }

    /**
     * Create an instance of {@link CertificateValidated }
     * 
     */
    public CertificateValidated createCertificateValidated() {
        return new CertificateValidated();
    }

    /**
     * Create an instance of {@link TSTInfo }
     * 
     */
    public TSTInfo createTSTInfo() {
        return new TSTInfo();
    }

    /**
     * Create an instance of {@link ProfessionItems }
     * 
     */
    public ProfessionItems createProfessionItems() {
        return new ProfessionItems();
    }

    /**
     * Create an instance of {@link Policy }
     * 
     */
    public Policy createPolicy() {
        return new Policy();
    }

    /**
     * Create an instance of {@link EntriesTotal }
     * 
     */
    public EntriesTotal createEntriesTotal() {
        return new EntriesTotal();
    }

    /**
     * Create an instance of {@link AttrCertIssuer }
     * 
     */
    public AttrCertIssuer createAttrCertIssuer() {
        return new AttrCertIssuer();
    }

    /**
     * Create an instance of {@link SigningFor }
     * 
     */
    public SigningFor createSigningFor() {
        return new SigningFor();
    }

    /**
     * Create an instance of {@link Certificate }
     * 
     */
    public Certificate createCertificate() {
        return new Certificate();
    }

    /**
     * Create an instance of {@link TSPValidationResults }
     * 
     */
    public TSPValidationResults createTSPValidationResults() {
        return new TSPValidationResults();
    }

    /**
     * Create an instance of {@link DigestAlgs }
     * 
     */
    public DigestAlgs createDigestAlgs() {
        return new DigestAlgs();
    }

    /**
     * Create an instance of {@link NextTime }
     * 
     */
    public NextTime createNextTime() {
        return new NextTime();
    }

    /**
     * Create an instance of {@link Min }
     * 
     */
    public Min createMin() {
        return new Min();
    }

    /**
     * Create an instance of {@link Pdfmetadata }
     * 
     */
    public Pdfmetadata createPdfmetadata() {
        return new Pdfmetadata();
    }

    /**
     * Create an instance of {@link MessageDigest }
     * 
     */
    public MessageDigest createMessageDigest() {
        return new MessageDigest();
    }

    /**
     * Create an instance of {@link Extractimages }
     * 
     */
    public Extractimages createExtractimages() {
        return new Extractimages();
    }

    /**
     * Create an instance of {@link SignatureVerificationResult }
     * 
     */
    public SignatureVerificationResult createSignatureVerificationResult() {
        return new SignatureVerificationResult();
    }

    /**
     * Create an instance of {@link DigestEncrAlg }
     * 
     */
    public DigestEncrAlg createDigestEncrAlg() {
        return new DigestEncrAlg();
    }

    /**
     * Create an instance of {@link MetaDataLocation }
     * 
     */
    public MetaDataLocation createMetaDataLocation() {
        return new MetaDataLocation();
    }

    /**
     * Create an instance of {@link ExpTime }
     * 
     */
    public ExpTime createExpTime() {
        return new ExpTime();
    }

    /**
     * Create an instance of {@link TrustOIDs }
     * 
     */
    public TrustOIDs createTrustOIDs() {
        return new TrustOIDs();
    }

    /**
     * Create an instance of {@link ProtocolCreationInfo }
     * 
     */
    public ProtocolCreationInfo createProtocolCreationInfo() {
        return new ProtocolCreationInfo();
    }

    /**
     * Create an instance of {@link OCSPInfo }
     * 
     */
    public OCSPInfo createOCSPInfo() {
        return new OCSPInfo();
    }

    /**
     * Create an instance of {@link RevokInfo }
     * 
     */
    public RevokInfo createRevokInfo() {
        return new RevokInfo();
    }

    /**
     * Create an instance of {@link TimeReference }
     * 
     */
    public TimeReference createTimeReference() {
        return new TimeReference();
    }

    /**
     * Create an instance of {@link Extracttexts }
     * 
     */
    public Extracttexts createExtracttexts() {
        return new Extracttexts();
    }

    /**
     * Create an instance of {@link ProfessionOIDs }
     * 
     */
    public ProfessionOIDs createProfessionOIDs() {
        return new ProfessionOIDs();
    }

    /**
     * Create an instance of {@link FullName }
     * 
     */
    public FullName createFullName() {
        return new FullName();
    }

    /**
     * Create an instance of {@link AttrValue }
     * 
     */
    public AttrValue createAttrValue() {
        return new AttrValue();
    }

    /**
     * Create an instance of {@link TrustLevelInfo }
     * 
     */
    public TrustLevelInfo createTrustLevelInfo() {
        return new TrustLevelInfo();
    }

    /**
     * Create an instance of {@link UTF8Result }
     * 
     */
    public UTF8Result createUTF8Result() {
        return new UTF8Result();
    }

    /**
     * Create an instance of {@link IssrAltName }
     * 
     */
    public IssrAltName createIssrAltName() {
        return new IssrAltName();
    }

    /**
     * Create an instance of {@link CertificateChainValidationResult }
     * 
     */
    public CertificateChainValidationResult createCertificateChainValidationResult() {
        return new CertificateChainValidationResult();
    }

    /**
     * Create an instance of {@link VerificationResult }
     * 
     */
    public VerificationResult createVerificationResult() {
        return new VerificationResult();
    }

    /**
     * Create an instance of {@link Admissions }
     * 
     */
    public Admissions createAdmissions() {
        return new Admissions();
    }

    /**
     * Create an instance of {@link TypeOfSubstitution }
     * 
     */
    public TypeOfSubstitution createTypeOfSubstitution() {
        return new TypeOfSubstitution();
    }

    /**
     * Create an instance of {@link MessageDigestAlgOID }
     * 
     */
    public MessageDigestAlgOID createMessageDigestAlgOID() {
        return new MessageDigestAlgOID();
    }

    /**
     * Create an instance of {@link Alg }
     * 
     */
    public Alg createAlg() {
        return new Alg();
    }

    /**
     * Create an instance of {@link CRL }
     * 
     */
    public CRL createCRL() {
        return new CRL();
    }

    /**
     * Create an instance of {@link ObjectDigestInfo }
     * 
     */
    public ObjectDigestInfo createObjectDigestInfo() {
        return new ObjectDigestInfo();
    }

    /**
     * Create an instance of {@link Certificates }
     * 
     */
    public Certificates createCertificates() {
        return new Certificates();
    }

    /**
     * Create an instance of {@link SerialNumber }
     * 
     */
    public SerialNumber createSerialNumber() {
        return new SerialNumber();
    }

    /**
     * Create an instance of {@link ErrorCode }
     * 
     */
    public ErrorCode createErrorCode() {
        return new ErrorCode();
    }

    /**
     * Create an instance of {@link IssrKeyHash }
     * 
     */
    public IssrKeyHash createIssrKeyHash() {
        return new IssrKeyHash();
    }

    /**
     * Create an instance of {@link PKIStatusInfo }
     * 
     */
    public PKIStatusInfo createPKIStatusInfo() {
        return new PKIStatusInfo();
    }

    /**
     * Create an instance of {@link KeyHash }
     * 
     */
    public KeyHash createKeyHash() {
        return new KeyHash();
    }

    /**
     * Create an instance of {@link Content }
     * 
     */
    public Content createContent() {
        return new Content();
    }

    /**
     * Create an instance of {@link CertStatus }
     * 
     */
    public CertStatus createCertStatus() {
        return new CertStatus();
    }

    /**
     * Create an instance of {@link MetaDataDate }
     * 
     */
    public MetaDataDate createMetaDataDate() {
        return new MetaDataDate();
    }

    /**
     * Create an instance of {@link CertInDirSince }
     * 
     */
    public CertInDirSince createCertInDirSince() {
        return new CertInDirSince();
    }

    /**
     * Create an instance of {@link Extractimage }
     * 
     */
    public Extractimage createExtractimage() {
        return new Extractimage();
    }

    /**
     * Create an instance of {@link TimeVerifiedFor }
     * 
     */
    public TimeVerifiedFor createTimeVerifiedFor() {
        return new TimeVerifiedFor();
    }

    /**
     * Create an instance of {@link PDFSigMetaData }
     * 
     */
    public PDFSigMetaData createPDFSigMetaData() {
        return new PDFSigMetaData();
    }

    /**
     * Create an instance of {@link Expired }
     * 
     */
    public Expired createExpired() {
        return new Expired();
    }

    /**
     * Create an instance of {@link MetaDataSubfilter }
     * 
     */
    public MetaDataSubfilter createMetaDataSubfilter() {
        return new MetaDataSubfilter();
    }

    /**
     * Create an instance of {@link AuthKeyID }
     * 
     */
    public AuthKeyID createAuthKeyID() {
        return new AuthKeyID();
    }

    /**
     * Create an instance of {@link MessageDigestValidationResult }
     * 
     */
    public MessageDigestValidationResult createMessageDigestValidationResult() {
        return new MessageDigestValidationResult();
    }

    /**
     * Create an instance of {@link Signer }
     * 
     */
    public Signer createSigner() {
        return new Signer();
    }

    /**
     * Create an instance of {@link TrustBasis }
     * 
     */
    public TrustBasis createTrustBasis() {
        return new TrustBasis();
    }

    /**
     * Create an instance of {@link Messages }
     * 
     */
    public Messages createMessages() {
        return new Messages();
    }

    /**
     * Create an instance of {@link TSPValidationResult }
     * 
     */
    public TSPValidationResult createTSPValidationResult() {
        return new TSPValidationResult();
    }

    /**
     * Create an instance of {@link OCSPRevocationInfo }
     * 
     */
    public OCSPRevocationInfo createOCSPRevocationInfo() {
        return new OCSPRevocationInfo();
    }

    /**
     * Create an instance of {@link PublicKey }
     * 
     */
    public PublicKey createPublicKey() {
        return new PublicKey();
    }

    /**
     * Create an instance of {@link GenTime }
     * 
     */
    public GenTime createGenTime() {
        return new GenTime();
    }

    /**
     * Create an instance of {@link Validated }
     * 
     */
    public Validated createValidated() {
        return new Validated();
    }

    /**
     * Create an instance of {@link OCSPValidationResult }
     * 
     */
    public OCSPValidationResult createOCSPValidationResult() {
        return new OCSPValidationResult();
    }

    /**
     * Create an instance of {@link EncrDigest }
     * 
     */
    public EncrDigest createEncrDigest() {
        return new EncrDigest();
    }

    /**
     * Create an instance of {@link IssrSer }
     * 
     */
    public IssrSer createIssrSer() {
        return new IssrSer();
    }

    /**
     * Create an instance of {@link SearchKey }
     * 
     */
    public SearchKey createSearchKey() {
        return new SearchKey();
    }

    /**
     * Create an instance of {@link SignerInfos }
     * 
     */
    public SignerInfos createSignerInfos() {
        return new SignerInfos();
    }

    /**
     * Create an instance of {@link TimeStampInfo }
     * 
     */
    public TimeStampInfo createTimeStampInfo() {
        return new TimeStampInfo();
    }

    /**
     * Create an instance of {@link ContentsOfAdmissions }
     * 
     */
    public ContentsOfAdmissions createContentsOfAdmissions() {
        return new ContentsOfAdmissions();
    }

    /**
     * Create an instance of {@link SerNumb }
     * 
     */
    public SerNumb createSerNumb() {
        return new SerNumb();
    }

    /**
     * Create an instance of {@link DocValidationResult }
     * 
     */
    public DocValidationResult createDocValidationResult() {
        return new DocValidationResult();
    }

    /**
     * Create an instance of {@link AlgorithmInfo }
     * 
     */
    public AlgorithmInfo createAlgorithmInfo() {
        return new AlgorithmInfo();
    }

    /**
     * Create an instance of {@link SignatureIndex }
     * 
     */
    public SignatureIndex createSignatureIndex() {
        return new SignatureIndex();
    }

    /**
     * Create an instance of {@link NextUpdate }
     * 
     */
    public NextUpdate createNextUpdate() {
        return new NextUpdate();
    }

    /**
     * Create an instance of {@link CertificateValidationResult }
     * 
     */
    public CertificateValidationResult createCertificateValidationResult() {
        return new CertificateValidationResult();
    }

    /**
     * Create an instance of {@link Issuer }
     * 
     */
    public Issuer createIssuer() {
        return new Issuer();
    }

    /**
     * Create an instance of {@link PACEResult }
     * 
     */
    public PACEResult createPACEResult() {
        return new PACEResult();
    }

    /**
     * Create an instance of {@link MetaDataSubject }
     * 
     */
    public MetaDataSubject createMetaDataSubject() {
        return new MetaDataSubject();
    }

    /**
     * Create an instance of {@link ValidationModelType }
     * 
     */
    public ValidationModelType createValidationModelType() {
        return new ValidationModelType();
    }

    /**
     * Create an instance of {@link Concentrate }
     * 
     */
    public Concentrate createConcentrate() {
        return new Concentrate();
    }

    /**
     * Create an instance of {@link SignatureInfo }
     * 
     */
    public SignatureInfo createSignatureInfo() {
        return new SignatureInfo();
    }

    /**
     * Create an instance of {@link CertificateSignatureVerified }
     * 
     */
    public CertificateSignatureVerified createCertificateSignatureVerified() {
        return new CertificateSignatureVerified();
    }

    /**
     * Create an instance of {@link Point }
     * 
     */
    public Point createPoint() {
        return new Point();
    }

    /**
     * Create an instance of {@link SignatureFormat }
     * 
     */
    public SignatureFormat createSignatureFormat() {
        return new SignatureFormat();
    }

    /**
     * Create an instance of {@link DigestedObjectType }
     * 
     */
    public DigestedObjectType createDigestedObjectType() {
        return new DigestedObjectType();
    }

    /**
     * Create an instance of {@link SignerRoleValidationResult }
     * 
     */
    public SignerRoleValidationResult createSignerRoleValidationResult() {
        return new SignerRoleValidationResult();
    }

    /**
     * Create an instance of {@link ErrorCodes }
     * 
     */
    public ErrorCodes createErrorCodes() {
        return new ErrorCodes();
    }

    /**
     * Create an instance of {@link AdmissionSequence }
     * 
     */
    public AdmissionSequence createAdmissionSequence() {
        return new AdmissionSequence();
    }

    /**
     * Create an instance of {@link GSubtree }
     * 
     */
    public GSubtree createGSubtree() {
        return new GSubtree();
    }

    /**
     * Create an instance of {@link Procuration }
     * 
     */
    public Procuration createProcuration() {
        return new Procuration();
    }

    /**
     * Create an instance of {@link Country }
     * 
     */
    public Country createCountry() {
        return new Country();
    }

    /**
     * Create an instance of {@link Pdfproperties }
     * 
     */
    public Pdfproperties createPdfproperties() {
        return new Pdfproperties();
    }

    /**
     * Create an instance of {@link Ztime }
     * 
     */
    public Ztime createZtime() {
        return new Ztime();
    }

    /**
     * Create an instance of {@link DigestAlg }
     * 
     */
    public DigestAlg createDigestAlg() {
        return new DigestAlg();
    }

    /**
     * Create an instance of {@link ValidatorMessage }
     * 
     */
    public ValidatorMessage createValidatorMessage() {
        return new ValidatorMessage();
    }

    /**
     * Create an instance of {@link Accuracy }
     * 
     */
    public Accuracy createAccuracy() {
        return new Accuracy();
    }

    /**
     * Create an instance of {@link NameConstraints }
     * 
     */
    public NameConstraints createNameConstraints() {
        return new NameConstraints();
    }

    /**
     * Create an instance of {@link PolicyInfos }
     * 
     */
    public PolicyInfos createPolicyInfos() {
        return new PolicyInfos();
    }

    /**
     * Create an instance of {@link SignerInfo }
     * 
     */
    public SignerInfo createSignerInfo() {
        return new SignerInfo();
    }

    /**
     * Create an instance of {@link TrustOID }
     * 
     */
    public TrustOID createTrustOID() {
        return new TrustOID();
    }

    /**
     * Create an instance of {@link TSA }
     * 
     */
    public TSA createTSA() {
        return new TSA();
    }

    /**
     * Create an instance of {@link TSPResponderCollection }
     * 
     */
    public TSPResponderCollection createTSPResponderCollection() {
        return new TSPResponderCollection();
    }

    /**
     * Create an instance of {@link RevocationReasonInfo }
     * 
     */
    public RevocationReasonInfo createRevocationReasonInfo() {
        return new RevocationReasonInfo();
    }

    /**
     * Create an instance of {@link PKCS1Signature }
     * 
     */
    public PKCS1Signature createPKCS1Signature() {
        return new PKCS1Signature();
    }

    /**
     * Create an instance of {@link ExpirationDate }
     * 
     */
    public ExpirationDate createExpirationDate() {
        return new ExpirationDate();
    }

    /**
     * Create an instance of {@link AttrAvailable }
     * 
     */
    public AttrAvailable createAttrAvailable() {
        return new AttrAvailable();
    }

    /**
     * Create an instance of {@link MsgImpr }
     * 
     */
    public MsgImpr createMsgImpr() {
        return new MsgImpr();
    }

    /**
     * Create an instance of {@link Responses }
     * 
     */
    public Responses createResponses() {
        return new Responses();
    }

    /**
     * Create an instance of {@link ValidationModelInfo }
     * 
     */
    public ValidationModelInfo createValidationModelInfo() {
        return new ValidationModelInfo();
    }

    /**
     * Create an instance of {@link ProducedAt }
     * 
     */
    public ProducedAt createProducedAt() {
        return new ProducedAt();
    }

    /**
     * Create an instance of {@link CRLs }
     * 
     */
    public CRLs createCRLs() {
        return new CRLs();
    }

    /**
     * Create an instance of {@link TimeStampToken }
     * 
     */
    public TimeStampToken createTimeStampToken() {
        return new TimeStampToken();
    }

    /**
     * Create an instance of {@link RevocationTimeInfo }
     * 
     */
    public RevocationTimeInfo createRevocationTimeInfo() {
        return new RevocationTimeInfo();
    }

    /**
     * Create an instance of {@link CRLInfos }
     * 
     */
    public CRLInfos createCRLInfos() {
        return new CRLInfos();
    }

    /**
     * Create an instance of {@link Type }
     * 
     */
    public Type createType() {
        return new Type();
    }

    /**
     * Create an instance of {@link TSPResponderData }
     * 
     */
    public TSPResponderData createTSPResponderData() {
        return new TSPResponderData();
    }

    /**
     * Create an instance of {@link ProfessionInfo }
     * 
     */
    public ProfessionInfo createProfessionInfo() {
        return new ProfessionInfo();
    }

    /**
     * Create an instance of {@link GName }
     * 
     */
    public GName createGName() {
        return new GName();
    }

    /**
     * Create an instance of {@link Name }
     * 
     */
    public Name createName() {
        return new Name();
    }

    /**
     * Create an instance of {@link RespStatus }
     * 
     */
    public RespStatus createRespStatus() {
        return new RespStatus();
    }

    /**
     * Create an instance of {@link PolicyMappings }
     * 
     */
    public PolicyMappings createPolicyMappings() {
        return new PolicyMappings();
    }

    /**
     * Create an instance of {@link TimeValidationResult }
     * 
     */
    public TimeValidationResult createTimeValidationResult() {
        return new TimeValidationResult();
    }

    /**
     * Create an instance of {@link ContentType }
     * 
     */
    public ContentType createContentType() {
        return new ContentType();
    }

    /**
     * Create an instance of {@link BasicConstrs }
     * 
     */
    public BasicConstrs createBasicConstrs() {
        return new BasicConstrs();
    }

    /**
     * Create an instance of {@link HashAlg }
     * 
     */
    public HashAlg createHashAlg() {
        return new HashAlg();
    }

    /**
     * Create an instance of {@link Max }
     * 
     */
    public Max createMax() {
        return new Max();
    }

    /**
     * Create an instance of {@link PKCS1SignatureValidationResult }
     * 
     */
    public PKCS1SignatureValidationResult createPKCS1SignatureValidationResult() {
        return new PKCS1SignatureValidationResult();
    }

    /**
     * Create an instance of {@link CRLRevocationCheckTime }
     * 
     */
    public CRLRevocationCheckTime createCRLRevocationCheckTime() {
        return new CRLRevocationCheckTime();
    }

    /**
     * Create an instance of {@link IssrNameHash }
     * 
     */
    public IssrNameHash createIssrNameHash() {
        return new IssrNameHash();
    }

    /**
     * Create an instance of {@link NotUTF8 }
     * 
     */
    public NotUTF8 createNotUTF8() {
        return new NotUTF8();
    }

    /**
     * Create an instance of {@link OID }
     * 
     */
    public OID createOID() {
        return new OID();
    }

    /**
     * Create an instance of {@link Filename }
     * 
     */
    public Filename createFilename() {
        return new Filename();
    }

    /**
     * Create an instance of {@link CertificateInfo }
     * 
     */
    public CertificateInfo createCertificateInfo() {
        return new CertificateInfo();
    }

    /**
     * Create an instance of {@link CertificateChainInfo }
     * 
     */
    public CertificateChainInfo createCertificateChainInfo() {
        return new CertificateChainInfo();
    }

    /**
     * Create an instance of {@link MessageDigestVerified }
     * 
     */
    public MessageDigestVerified createMessageDigestVerified() {
        return new MessageDigestVerified();
    }

    /**
     * Create an instance of {@link Algorithm }
     * 
     */
    public Algorithm createAlgorithm() {
        return new Algorithm();
    }

    /**
     * Create an instance of {@link Attributes }
     * 
     */
    public Attributes createAttributes() {
        return new Attributes();
    }

    /**
     * Create an instance of {@link Lastmodificationdate }
     * 
     */
    public Lastmodificationdate createLastmodificationdate() {
        return new Lastmodificationdate();
    }

    /**
     * Create an instance of {@link IsGood }
     * 
     */
    public IsGood createIsGood() {
        return new IsGood();
    }

    /**
     * Create an instance of {@link CRLValidationResult }
     * 
     */
    public CRLValidationResult createCRLValidationResult() {
        return new CRLValidationResult();
    }

    /**
     * Create an instance of {@link TimeStampInfos }
     * 
     */
    public TimeStampInfos createTimeStampInfos() {
        return new TimeStampInfos();
    }

    /**
     * Create an instance of {@link TimeReferenceInfo }
     * 
     */
    public TimeReferenceInfo createTimeReferenceInfo() {
        return new TimeReferenceInfo();
    }

    /**
     * Create an instance of {@link P72SignerInfoValidationResult }
     * 
     */
    public P72SignerInfoValidationResult createP72SignerInfoValidationResult() {
        return new P72SignerInfoValidationResult();
    }

    /**
     * Create an instance of {@link NamingAuthority }
     * 
     */
    public NamingAuthority createNamingAuthority() {
        return new NamingAuthority();
    }

    /**
     * Create an instance of {@link Permitted }
     * 
     */
    public Permitted createPermitted() {
        return new Permitted();
    }

    /**
     * Create an instance of {@link TimeStampResp }
     * 
     */
    public TimeStampResp createTimeStampResp() {
        return new TimeStampResp();
    }

    /**
     * Create an instance of {@link Time }
     * 
     */
    public Time createTime() {
        return new Time();
    }

    /**
     * Create an instance of {@link MessageDigestAlgName }
     * 
     */
    public MessageDigestAlgName createMessageDigestAlgName() {
        return new MessageDigestAlgName();
    }

    /**
     * Create an instance of {@link RegistrationNumber }
     * 
     */
    public RegistrationNumber createRegistrationNumber() {
        return new RegistrationNumber();
    }

    /**
     * Create an instance of {@link ExtSigDigest }
     * 
     */
    public ExtSigDigest createExtSigDigest() {
        return new ExtSigDigest();
    }

    /**
     * Create an instance of {@link ExtKeyUsage }
     * 
     */
    public ExtKeyUsage createExtKeyUsage() {
        return new ExtKeyUsage();
    }

    /**
     * Create an instance of {@link Points }
     * 
     */
    public Points createPoints() {
        return new Points();
    }

    /**
     * Create an instance of {@link MessageDigestInfo }
     * 
     */
    public MessageDigestInfo createMessageDigestInfo() {
        return new MessageDigestInfo();
    }

    /**
     * Create an instance of {@link SignedAttrs }
     * 
     */
    public SignedAttrs createSignedAttrs() {
        return new SignedAttrs();
    }

    /**
     * Create an instance of {@link RevocCheckBase }
     * 
     */
    public RevocCheckBase createRevocCheckBase() {
        return new RevocCheckBase();
    }

    /**
     * Create an instance of {@link ExtSigAlg }
     * 
     */
    public ExtSigAlg createExtSigAlg() {
        return new ExtSigAlg();
    }

    /**
     * Create an instance of {@link OCSPResponse }
     * 
     */
    public OCSPResponse createOCSPResponse() {
        return new OCSPResponse();
    }

    /**
     * Create an instance of {@link Ordering }
     * 
     */
    public Ordering createOrdering() {
        // The returned Ordering has val set to null even though the attribute is declared
        // required. JAXB neither fills nor checks it when marshalling unless schema validation is
        // switched on, so set val first if the output must match the schema.
        return new Ordering();
    }

    /**
     * Create an instance of {@link IssuingPoint }
     * 
     */
    public IssuingPoint createIssuingPoint() {
        return new IssuingPoint();
    }

    /**
     * Create an instance of {@link Version }
     * 
     */
    public Version createVersion() {
        return new Version();
    }

    /**
     * Create an instance of {@link SignedData }
     * 
     */
    public SignedData createSignedData() {
        return new SignedData();
    }

    /**
     * Create an instance of {@link Reason }
     * 
     */
    public Reason createReason() {
        return new Reason();
    }

    /**
     * Create an instance of {@link GSubtrees }
     * 
     */
    public GSubtrees createGSubtrees() {
        return new GSubtrees();
    }

    /**
     * Create an instance of {@link CertSignatureInfo }
     * 
     */
    public CertSignatureInfo createCertSignatureInfo() {
        return new CertSignatureInfo();
    }

    /**
     * Create an instance of {@link CertificateNotRevoked }
     * 
     */
    public CertificateNotRevoked createCertificateNotRevoked() {
        return new CertificateNotRevoked();
    }

    /**
     * Create an instance of {@link CertHashVal }
     * 
     */
    public CertHashVal createCertHashVal() {
        return new CertHashVal();
    }

    /**
     * Create an instance of {@link Items }
     * 
     */
    public Items createItems() {
        return new Items();
    }

    /**
     * Create an instance of {@link MetaDataFilter }
     * 
     */
    public MetaDataFilter createMetaDataFilter() {
        return new MetaDataFilter();
    }

    /**
     * Create an instance of {@link CertReference }
     * 
     */
    public CertReference createCertReference() {
        return new CertReference();
    }

    /**
     * Create an instance of {@link AttrCertSubject }
     * 
     */
    public AttrCertSubject createAttrCertSubject() {
        return new AttrCertSubject();
    }

    /**
     * Create an instance of {@link ExpirationInfo }
     * 
     */
    public ExpirationInfo createExpirationInfo() {
        return new ExpirationInfo();
    }

    /**
     * Create an instance of {@link Ext }
     * 
     */
    public Ext createExt() {
        return new Ext();
    }

    /**
     * Create an instance of {@link Descr }
     * 
     */
    public Descr createDescr() {
        return new Descr();
    }

    /**
     * Create an instance of {@link ExtOID }
     * 
     */
    public ExtOID createExtOID() {
        return new ExtOID();
    }

    /**
     * Create an instance of {@link ResponseData }
     * 
     */
    public ResponseData createResponseData() {
        return new ResponseData();
    }

    /**
     * Create an instance of {@link SigAlg }
     * 
     */
    public SigAlg createSigAlg() {
        return new SigAlg();
    }

    /**
     * Create an instance of {@link SerNumbHex }
     * 
     */
    public SerNumbHex createSerNumbHex() {
        return new SerNumbHex();
    }

    /**
     * Create an instance of {@link BaseCertID }
     * 
     */
    public BaseCertID createBaseCertID() {
        return new BaseCertID();
    }

    /**
     * Create an instance of {@link CRLInformation }
     * 
     */
    public CRLInformation createCRLInformation() {
        return new CRLInformation();
    }

    /**
     * Create an instance of {@link AttrData }
     * 
     */
    public AttrData createAttrData() {
        return new AttrData();
    }

    /**
     * Create an instance of {@link OCSPInfos }
     * 
     */
    public OCSPInfos createOCSPInfos() {
        return new OCSPInfos();
    }

    /**
     * Create an instance of {@link CertificateChainVerified }
     * 
     */
    public CertificateChainVerified createCertificateChainVerified() {
        return new CertificateChainVerified();
    }

    /**
     * Create an instance of {@link GNames }
     * 
     */
    public GNames createGNames() {
        return new GNames();
    }

    /**
     * Create an instance of {@link ProfessionInfos }
     * 
     */
    public ProfessionInfos createProfessionInfos() {
        return new ProfessionInfos();
    }

    /**
     * Create an instance of {@link Nonce }
     * 
     */
    public Nonce createNonce() {
        return new Nonce();
    }

    /**
     * Create an instance of {@link Validity }
     * 
     */
    public Validity createValidity() {
        return new Validity();
    }

    /**
     * Create an instance of {@link ExpirationHistory }
     * 
     */
    public ExpirationHistory createExpirationHistory() {
        return new ExpirationHistory();
    }

}
