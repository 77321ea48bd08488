package com.fenvibex.signature;

import com.fenvibex.logging.Log;
import com.fenvibex.signature.base.SignatureConfig;
import com.fenvibex.C.exceptions.CodedException;
import com.fenvibex.C.exceptions.FixedCodeException;
import com.fenvibex.C.exceptions.UnknownPropertyException;
import com.fenvibex.keyinfo.KeyInfoEncoder2;
import com.fenvibex.refdata.Schema2;
import com.fenvibex.refdata.Schemata;
import com.fenvibex.C.xadesmodel.CertifiedRolesListType;
import com.fenvibex.C.xadesmodel.CommitmentTypeEntry;
import com.fenvibex.C.xadesmodel.EncapsulatedPKIDataType;
import com.fenvibex.C.xadesmodel.IdentifierType;
import com.fenvibex.C.xadesmodel.KeyInfo;
import com.fenvibex.C.xadesmodel.KeyInfoObjectFactory;
import com.fenvibex.C.xadesmodel.OCSPValuesType;
import com.fenvibex.signature.xadesmodel.ObjectIdentifier;
import com.fenvibex.C.xadesmodel.PolicyIdentifierHolder;
import com.fenvibex.C.xadesmodel.QualifierType;
import com.fenvibex.C.xadesmodel.Reference;
import com.fenvibex.C.xadesmodel.Signature2;
import com.fenvibex.C.xadesmodel.SignatureMethod;
import com.fenvibex.C.xadesmodel.SignaturePolicyIdentifier;
import com.fenvibex.C.xadesmodel.SignatureProductionPlace;
import com.fenvibex.signature.xadesmodel.SignatureValue;
import com.fenvibex.C.xadesmodel.SignedInfo;
import com.fenvibex.C.xadesmodel.SignedSignatureProperties;
import com.fenvibex.C.xadesmodel.SignerRole;
import com.fenvibex.C.xadesmodel.TimeStamp;
import com.fenvibex.C.xadesmodel.UnsignedProperties2;
import com.fenvibex.xmlsig.XadesHelper;
import com.fenvibex.xmlsig.XmlBinding;
import com.fenvibex.xmldocument.XmlDocument;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Wraps a parsed XML document, finds xmldsig Signature elements in it and offers helpers that add
 * XAdES properties to a bound signature. Most mutators return a new SignatureAssembler over the
 * given binder, so all changes land on the same DocumentBinder.
 */
public class SignatureProcessor extends XmlDocument {
  private SignatureConfig config = null;
  private KeyInfoObjectFactory objectFactory;
  
 /**
  * Creates a processor for the given document content.
  *
  * @param contentStream
  * @param charset
  * @param config
  */
  public SignatureProcessor(InputStream contentStream, String charset, SignatureConfig config) {
    super(contentStream, charset);
    this.config = config; 
  }
  
 /**
  * Find a single signature identified by <code>signatureID</code> or
  * <code>xPathExpr</code>. If signatureID (name of Signature Element)
  * is empty or null the value of <code>xPathExpr</code> is used as XPath.
  * If both parameters are empty or null all <code>Signature</code> elements are searched.
  * 
  * It is ensured that one and only one Signature is returned
  * 
  * @param signatureID ID of a single signature to be verified.
  * @param xPathExpr <code>null</code> or the XPath of a single signature to be verified.
  * @return the single signature node found
  */  
  public Node findSignature(String signatureID, String xPathExpr) throws UnknownPropertyException {
    // Exactly one match is required: zero and more than one both raise UnknownPropertyException,
    // with both inputs echoed in the message.
    List<Node> signatures = findSignatureNodes(signatureID, xPathExpr);
    if(signatures.size() < 1) {
      throw new UnknownPropertyException("Found no signature for input parameters!"
          + " signatureID='" + signatureID + "', xPathExpr='" + xPathExpr + "'");
    }
    if(signatures.size() > 1) {
      throw new UnknownPropertyException("Found more than one signature for input parameters!"
          + " signatureID='" + signatureID + "', xPathExpr='" + xPathExpr + "'");
    }
    return signatures.get(0);
  }

  /**
   * Find all signatures using <code>signatureID</code> or <code>xPathExpr</code> or complete document
   * as input source for searching.
   * 
   * @param signatureID ID of a single signature to be verified. NULL or non-null.
   * @param xPathExpr NULL or the XPath of a single signature to be verified.
   * @return list with 0...n Nodes containing one signature each.
   */
  public List<Node> findSignatureNodes(String signatureID, String xPathExpr) {
    
    // With no parsed document an empty immutable list is returned instead of null, so callers can
    // iterate without a check.
    if(null == this.getDocument()) {
      Log.warn("Document is null");
      return Collections.emptyList();
    }
    List<Node> signatures = null;
    Document document = this.getDocument();
    // A non-empty signatureID always wins; xPathExpr is used only when the ID is null or empty,
    // and with neither every xmldsig Signature element is returned. An empty string counts as
    // absent.
    if((null == signatureID) || (signatureID.isEmpty())) {
      if((null == xPathExpr) || (xPathExpr.isEmpty())) {
        // neither signatureID nor xPathExpr, return ALL signature elements
        NodeList signatureNodes = document.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "Signature");
        signatures = XmlDocument.asList(signatureNodes);
      } else { // signatureID is empty, take xPathExpr as XPath
        // findNodes yields null when the expression fails to compile or evaluate; that case is
        // returned as an empty list.
        signatures = findNodes(document, xPathExpr);
        if(null == signatures) {
          signatures = Collections.emptyList();
        }
      }
    } else { // signatureID is not empty
      // Document.getElementById only finds attributes the DOM knows to be of ID type, so an
      // undeclared Id attribute can miss here and the fallback search is needed.
      Node signature = document.getElementById(signatureID);
      if(null == signature) { // no attribute 'Id' found, use workaround
        signature = XmlDocument.findElementById(document, signatureID);
      }
      signatures = XmlDocument.singletonList(signature);
    }
    return signatures;
  }
  
  /**
   * Prepare verification for all signatures defined by <code>signatureID</code> and <code>xPathExpr</code>.
   *   
   * @param signatureID ID of a single signature, or null
   * @param xPathExpr XPath of the signatures, or null
   * @param refDatas parsed to the reference data of each signature
   * @return one assembler per signature found
   */
  public List<SignatureAssembler> verifyAll(
      String signatureID, String xPathExpr, byte[] refDatas) throws UnknownPropertyException {
    
    // Each signature gets its own binder and assembler, and refDatas is parsed again for every
    // signature found.
    List<Node> signatures = findSignatureNodes(signatureID, xPathExpr);
    List<SignatureAssembler> assemblersList = new ArrayList<SignatureAssembler>();
    for(Node signature: signatures) {
      
      DocumentBinder binder = new DocumentBinder(signature);
      SignatureAssembler assembler = new SignatureAssembler(binder);

      // new String decodes with the platform default charset; it only feeds the debug log.
      Log.debug("RefDatas:\n" + (refDatas==null ? "null" : new String(refDatas)));
      binder.setRefData(RefDataWrapper.parse(refDatas));
      List<Reference> references = binder.getSignature().getSignedInfo().getReferences();

      for(Reference reference: references) {
        SignatureReference signatureReference = new SignatureReference(reference, binder);
        assembler.addReference(signatureReference);
        // A reference with null transformed data is still added to the assembler; it is only
        // logged, not rejected.
        if(signatureReference.getTransformedData() == null) {
          Log.warn("Illegal reference detected! Reference URI:" + reference.getUri());
        }
      }
      assembler.setModified(true);
      assemblersList.add(assembler);
    }
    // No match gives an empty list here, unlike findSignature, which throws.
    return assemblersList;
  }
  
 /**
  * Process call for service <code>verifyBySignatureId</code>
  * 
  * @param schemas value set as signature method algorithm
  * @param signatureId ID of Signature to be verified
  * @param xPathExpr <code>null</code> or the XPath of a single signature to be verified.
  * @return assembler for the signature found
  * @throws UnknownPropertyException
  * @throws CodedException
  */
  public SignatureAssembler verifyBySignatureId(
      String schemas, String signatureId, String xPathExpr) 
      throws UnknownPropertyException, CodedException {
    
    // Throws unless exactly one signature matches.
    Node signature = this.findSignature(signatureId, xPathExpr);

    DocumentBinder binder = new DocumentBinder(signature);
    return verifySignature(schemas, binder);
  }

  /**
   * Overwrites the SignatureMethod Algorithm with the schemas argument as given. If the signature,
   * SignedInfo or SignatureMethod is missing, the update is skipped silently and the assembler is
   * still returned.
   */
  public SignatureAssembler verifySignature(String schemas, DocumentBinder binder)
      throws CodedException, UnknownPropertyException {

    SignatureAssembler assembler = new SignatureAssembler(binder);

    Signature2 signature = binder.getSignature();
    if(null != signature) {
      SignedInfo signedInfo = signature.getSignedInfo();
      if(null != signedInfo) {
        SignatureMethod method = signedInfo.getSignatureMethod();
        if(null != method) {
          method.setAlgorithm(schemas);
        }
      }
    }

    return assembler;
  }  
  
  /**
   * Appends every role string as one EncapsulatedPKIData entry to the certified roles list. A null
   * or empty list returns before anything is created on the signature.
   */
  public static SignatureAssembler addSignerRoleAttributes(
      List<String> roles, DocumentBinder signature) {
    
    SignatureAssembler assembler = new SignatureAssembler(signature);
    if(null == roles || roles.isEmpty()) {
      Log.debug("Added no attribute certificates (empty input parameter list)!");
      return assembler;
    }
    
    Signature2 xmlsig = signature.getSignature();
    
    KeyInfoObjectFactory objectFactory = new KeyInfoObjectFactory();
    // Reached only with at least one role, so the signed signature properties are created only
    // when something will be added.
    SignedSignatureProperties props = XadesHelper.getOrCreateSignaturePolicy(xmlsig);
    SignerRole signerRole = props.getSignerRole();
    if(signerRole == null) {
      signerRole = objectFactory.createSignerRole();
      props.setSignerRole(signerRole);
    }
    CertifiedRolesListType certifiedRolesListType = signerRole.getCertifiedRolesList();
    if(certifiedRolesListType == null) {
      certifiedRolesListType = objectFactory.createCertifiedRolesList();
      signerRole.setCertifiedRolesList(certifiedRolesListType);
    }
    List<EncapsulatedPKIDataType> certifiedRoles = certifiedRolesListType.getCertifiedRoles();
    for(String role: roles) {
      EncapsulatedPKIDataType encapsulatedPKIData = objectFactory.createEncapsulatedPKIData();
      // getBytes uses the platform default charset, so non-ASCII role names depend on the JVM
      // setting.
      encapsulatedPKIData.setValue(role.getBytes());
      certifiedRoles.add(encapsulatedPKIData);
    }
    Log.debug("Added attribute certificates in element SignerRole");
    return assembler;
  }

  /**
   * Just finish the current template by adding a signature value to it.
   * 
   * @param signatureValue
   * @param signature
   * @throws UnknownPropertyException
   * @throws CodedException
   */
  public SignatureAssembler setSignatureValue(byte[] signatureValue, DocumentBinder signature) 
      throws UnknownPropertyException, CodedException {
    
    // Only null is rejected; an empty array is accepted and stored.
    if(signatureValue == null) {
      throw new UnknownPropertyException("Signature value is null!");
    }
    SignatureAssembler assembler = new SignatureAssembler(signature);
    Signature2 xmlsig = signature.getSignature();
    
    // Replaces any existing SignatureValue instead of appending to it.
    SignatureValue signatureValueType = getObjectFactory().createSignatureValue();
    signatureValueType.setValue(signatureValue);
    xmlsig.setSignatureValue(signatureValueType);
    return assembler;
  }  

  /**
   * Add external keyInfo to current template.
   * 
   * @param keyInfoBytes
   * @param signature
   * @throws CodedException 
   */
  public SignatureAssembler addSignatureObject(byte[] keyInfoBytes, DocumentBinder signature)
      throws UnknownPropertyException, CodedException {
    
    SignatureAssembler assembler = new SignatureAssembler(signature);

    // Null or empty bytes leave the signature untouched.
    if(keyInfoBytes == null || keyInfoBytes.length == 0) {
      return assembler;
    }
    Signature2 xmlsig = signature.getSignature();

    // If parsing yields null, nothing is added and no KeyInfo is created.
    JAXBElement<?> keyInfoObj = KeyInfoEncoder2.parseKeyInfo(keyInfoBytes);
    if(keyInfoObj != null) {
      KeyInfo keyInfo = xmlsig.getKeyInfo();
      if(keyInfo == null) {
        keyInfo = new KeyInfo();
        xmlsig.setKeyInfo(keyInfo);
      }
      // The parsed element is appended, so repeated calls collect entries in one KeyInfo.
      keyInfo.getContent().add(keyInfoObj);
    }
    return assembler;
  }  
  
  /**
   * Add (external) timestamp value to signature template.
   * 
   * @param timestampValue
   * @param signature
   * @throws CodedException 
   */
  public SignatureAssembler addTimestampResponse(byte[] timestampValue, DocumentBinder signature) 
      throws CodedException, UnknownPropertyException {
    
    SignatureAssembler assembler = new SignatureAssembler(signature);
    // Null or empty input leaves the signature untouched and creates no time stamp.
    if(timestampValue == null || timestampValue.length == 0) {
      return assembler;
    }

    Signature2 xmlsig = signature.getSignature();

    KeyInfoObjectFactory objectFactory = getObjectFactory();
    EncapsulatedPKIDataType encapsulatedPKIDataType = 
        objectFactory.createEncapsulatedPKIData();
    // The raw bytes are stored and marked with the base64Binary encoding URI.
    encapsulatedPKIDataType.setEncoding("http://www.w3.org/TR/xmlschema-2/#base64Binary");
    encapsulatedPKIDataType.setValue(timestampValue);

    TimeStamp timeStamp = objectFactory.createTimeStamp();
    timeStamp.getTimeStamps().add(encapsulatedPKIDataType);
    // Appended to the unsigned signature properties as a SignatureTimeStamp.
    XadesHelper.getOrCreateUnsignedSignatureProperties(xmlsig).getContent().add(
        new JAXBElement<TimeStamp>(EtsiQNames.signatureTimeStamp, TimeStamp.class, timeStamp));

    Log.debug("added TSP response value");
    return assembler;
  }
  
  /**
   * Add ocsp response value to signature template.
   * 
   * @param ocspValue
   * @param signature
   * @throws CodedException 
   */
  public SignatureAssembler addOcspResponse(byte[] ocspValue, DocumentBinder signature) 
      throws CodedException, UnknownPropertyException {
    
    SignatureAssembler assembler = new SignatureAssembler(signature);
    // Null or empty input leaves the signature untouched.
    if(ocspValue == null || ocspValue.length == 0) {
      return assembler;
    }

    Signature2 xmlsig = signature.getSignature();

    KeyInfoObjectFactory objectFactory = getObjectFactory();

    EncapsulatedPKIDataType encapsulatedPKIDataType = objectFactory.createEncapsulatedPKIData();
    encapsulatedPKIDataType.setEncoding("http://www.w3.org/TR/xmlschema-2/#base64Binary");
    encapsulatedPKIDataType.setValue(ocspValue);

    OCSPValuesType ocspValues = objectFactory.createOcspValues();
    ocspValues.getEncapsulatedOCSPValues().add(encapsulatedPKIDataType);
    // A new OCSPValues replaces any earlier one; only the latest response remains.
    XadesHelper.getOrCreateRevocationValues(xmlsig).setOcspValues(ocspValues);

    Log.debug("added OCSP response value");
    return assembler;
  }
  
  public static SignatureAssembler addSigningTimeFor(DocumentBinder signature) 
      throws CodedException {
    
    SignatureAssembler assembler = new SignatureAssembler(signature);
    addSigningTime(signature.getSignature());
    return assembler;
  }
  
  public static void addSigningTime(Signature2 xmlsig) 
      throws CodedException {
    
    try {
      // Takes the current time in the JVM default time zone; the zone offset is carried into the
      // XML value.
      XMLGregorianCalendar xmlCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar((GregorianCalendar) GregorianCalendar.getInstance());
      // A set, not an append: a second call replaces the earlier SigningTime.
      SignedSignatureProperties signaturePolicy = XadesHelper.getOrCreateSignaturePolicy(xmlsig);
      signaturePolicy.setSigningTime(xmlCalendar);
      Log.debug("added SigningTime");
    } catch (DatatypeConfigurationException ex) {
      // getMessage may be null, so it is guarded to keep the text free of the word null.
      throw new CodedException("Caught unexpected DatatypeConfigurationException! " 
          + (ex.getMessage() == null ? "" : ex.getMessage()));
    }
  }
     
  /**
   * Wraps the bytes in a new TimeStamp and appends it to AllDataObjectsTimeStamps; every call adds
   * another entry, and null bytes are not filtered.
   */
  public static void addX509Data(Signature2 xmlsig, byte[] certificateValue) 
      throws CodedException {
    
    KeyInfoObjectFactory kiof = new KeyInfoObjectFactory();

    TimeStamp timeStamp = kiof.createTimeStamp();
    List<Object> encapsulatedValues = timeStamp.getTimeStamps();

    EncapsulatedPKIDataType encapsulatedValue = kiof.createEncapsulatedPKIData();
    encapsulatedValue.setEncoding("http://www.w3.org/TR/xmlschema-2/#base64Binary");
    encapsulatedValue.setValue(certificateValue);
    encapsulatedValues.add(encapsulatedValue);                                  

    List<TimeStamp> allDataObjectsTimeStamps 
        = XadesHelper.getOrCreateSignedDataObjectProperties(xmlsig).getAllDataObjectsTimeStamps();
    allDataObjectsTimeStamps.add(timeStamp);
  }

  /**
   * Same as addX509Data, except that a null value returns before anything is created.
   */
  public static void addX509DataIfPresent(Signature2 xmlsig, byte[] certificateValue) 
      throws CodedException {
   
    if(certificateValue == null) {
      return;
    }
    KeyInfoObjectFactory kiof = new KeyInfoObjectFactory();

    TimeStamp timeStamp = kiof.createTimeStamp();
    List<Object> encapsulatedValues = timeStamp.getTimeStamps();

    EncapsulatedPKIDataType encapsulatedValue = kiof.createEncapsulatedPKIData();
    encapsulatedValue.setEncoding("http://www.w3.org/TR/xmlschema-2/#base64Binary");
    encapsulatedValue.setValue(certificateValue);
    encapsulatedValues.add(encapsulatedValue);                                  

    List<TimeStamp> allDataObjectsTimeStamps 
        = XadesHelper.getOrCreateSignedDataObjectProperties(xmlsig).getAllDataObjectsTimeStamps();
    allDataObjectsTimeStamps.add(timeStamp);
  }
  
  /**
   * Replaces any SignerRole already present.
   */
  public static void setSignatureProperty(SignerRole signerRole, Signature2 xmlsig) 
      throws CodedException {
    
    SignedSignatureProperties signaturePolicy = XadesHelper.getOrCreateSignaturePolicy(xmlsig);
    signaturePolicy.setSignerRole(signerRole);
  }
  
  /**
   * Replaces any SignatureProductionPlace already present.
   */
  public static void setQualifyingProperty(
      SignatureProductionPlace productionPlace, Signature2 xmlsig) 
          throws CodedException {
    
    SignedSignatureProperties signaturePolicy = XadesHelper.getOrCreateSignaturePolicy(xmlsig);
    signaturePolicy.setSignatureProductionPlace(productionPlace);
  }
  
  /**
   * Appends; repeated calls give repeated commitment type entries.
   */
  public static void addObject(
      CommitmentTypeEntry commitmentType, Signature2 xmlsig) 
          throws CodedException {
    
    List<CommitmentTypeEntry> commitmentTypeIndications 
        = XadesHelper.getOrCreateSignedDataObjectProperties(xmlsig).getCommitmentTypeIndications();
    commitmentTypeIndications.add(commitmentType);
  }  
  
  /**
   * Stores the string as an OID_AS_URI identifier inside a new SignaturePolicyIdentifier,
   * replacing any existing policy identifier.
   */
  public static SignatureAssembler addCommitmentType(String commitmentTypeIndication, DocumentBinder signature) {
    
    SignatureAssembler assembler = new SignatureAssembler(signature);
    SignedSignatureProperties signaturePolicy = XadesHelper.getOrCreateSignaturePolicy(signature.getSignature());
    
    KeyInfoObjectFactory kiof = new KeyInfoObjectFactory();
    SignaturePolicyIdentifier signaturePolicyIdentifier = kiof.createSignaturePolicyIdentifier();
    PolicyIdentifierHolder policyIdentifierHolder = kiof.createPolicyIdentifierHolder();
    ObjectIdentifier objectIdentifier = kiof.createObjectIdentifier();
    IdentifierType identifierType = kiof.createIdentifier();
    identifierType.setQualifier(QualifierType.OID_AS_URI);
    identifierType.setValue(commitmentTypeIndication);
    objectIdentifier.setIdentifier(identifierType);
    policyIdentifierHolder.setObjectIdentifier(objectIdentifier);
    signaturePolicyIdentifier.setPolicyIdentifierHolder(policyIdentifierHolder);
    signaturePolicy.setSignaturePolicyIdentifier(signaturePolicyIdentifier);
    
    return assembler;
  }
  
  /**
   * Each call appends one more CertificateValues element to the unsigned signature properties;
   * earlier ones are not checked.
   */
  public static void addCertificateValue(byte[] signingCertificate, DocumentBinder signature) {
    
    UnsignedProperties2 unsignedProperties = XadesHelper.getOrCreateUnsignedSignatureProperties(signature.getSignature());
    KeyInfoObjectFactory kiof = new KeyInfoObjectFactory();
    EncapsulatedPKIDataType encapsulatedPKIDataType = kiof.createEncapsulatedPKIData();
    encapsulatedPKIDataType.setEncoding("http://www.w3.org/TR/xmlschema-2/#base64Binary");
    encapsulatedPKIDataType.setValue(signingCertificate);
    TimeStamp timeStamp = kiof.createTimeStamp();
    List<Object> encapsulatedValues = timeStamp.getTimeStamps();
    encapsulatedValues.add(encapsulatedPKIDataType);

    JAXBElement<?> revocationValuesElement = kiof.createCertificateValuesElement(timeStamp);
    List<Object> elementList = unsignedProperties.getContent();
    elementList.add(revocationValuesElement);
  }
  
  /**
   * Each call appends one more CertificateRefs element; earlier ones are not checked.
   */
  public static void addCertificateRefValue(byte[] signingCertificate, DocumentBinder signature) {

    UnsignedProperties2 unsignedProperties = XadesHelper.getOrCreateUnsignedSignatureProperties(signature.getSignature());
    KeyInfoObjectFactory kiof = new KeyInfoObjectFactory();
    EncapsulatedPKIDataType encapsulatedPKIDataType = kiof.createEncapsulatedPKIData();
    encapsulatedPKIDataType.setEncoding("http://www.w3.org/TR/xmlschema-2/#base64Binary");
    encapsulatedPKIDataType.setValue(signingCertificate);
    TimeStamp timeStamp = kiof.createTimeStamp();
    List<Object> encapsulatedValues = timeStamp.getTimeStamps();
    encapsulatedValues.add(encapsulatedPKIDataType);

    JAXBElement<?> revocationValuesElement = kiof.createCertificateRefsElement(timeStamp);
    List<Object> elementList = unsignedProperties.getContent();
    elementList.add(revocationValuesElement);
  }
  
  /**
   * Each call appends one more RevocationRefs element; earlier ones are not checked.
   */
  public static void addRevocationRefValue(byte[] crlvalue, DocumentBinder signature) {

    UnsignedProperties2 unsignedProperties = XadesHelper.getOrCreateUnsignedSignatureProperties(signature.getSignature());
    KeyInfoObjectFactory kiof = new KeyInfoObjectFactory();
    EncapsulatedPKIDataType encapsulatedPKIDataType = kiof.createEncapsulatedPKIData();
    encapsulatedPKIDataType.setEncoding("http://www.w3.org/TR/xmlschema-2/#base64Binary");
    encapsulatedPKIDataType.setValue(crlvalue);
    TimeStamp timeStamp = kiof.createTimeStamp();
    List<Object> encapsulatedValues = timeStamp.getTimeStamps();
    encapsulatedValues.add(encapsulatedPKIDataType);

    JAXBElement<?> revocationValuesElement = kiof.createRevocationRefsElement(timeStamp);
    List<Object> elementList = unsignedProperties.getContent();
    elementList.add(revocationValuesElement);
  }
  
  /**
   * Each call appends one more RevocationValues element; earlier ones are not checked.
   */
  public static void addRevocationValue(byte[] revocationValue, DocumentBinder signature) {

    UnsignedProperties2 unsignedProperties = XadesHelper.getOrCreateUnsignedSignatureProperties(signature.getSignature());
    KeyInfoObjectFactory kiof = new KeyInfoObjectFactory();
    EncapsulatedPKIDataType encapsulatedPKIDataType = kiof.createEncapsulatedPKIData();
    encapsulatedPKIDataType.setEncoding("http://www.w3.org/TR/xmlschema-2/#base64Binary");
    encapsulatedPKIDataType.setValue(revocationValue);
    TimeStamp timeStamp = kiof.createTimeStamp();
    List<Object> encapsulatedValues = timeStamp.getTimeStamps();
    encapsulatedValues.add(encapsulatedPKIDataType);

    JAXBElement<?> revocationValuesElement = kiof.createRevocationValuesElement(timeStamp);
    List<Object> elementList = unsignedProperties.getContent();
    elementList.add(revocationValuesElement);
  }  
  
  public byte[] getExternalReferencesBytes() {
    throw new UnsupportedOperationException("getEncodedExternalReferences(): NYI");
  }
  
  /**
   * Find nodes matching an arbitrary XPath expression
   * 
   * @param document document to search in
   * @param xPathExpr XPath expression pointed to a reasonable location in the document
   * @return matching nodes, or null if there is no document or the expression is invalid
   */
  public static List<Node> findNodes(Document document, String xPathExpr) {
    
    Log.debug("findXPathNodes");
    // Returns null, not an empty list, for a missing document or an XPath error; callers have to
    // handle both.
    if(null == document) {
      return null;
    }
    // init target lists
    List<Node> resultNodes;
    // init XPath processor
    XPathFactory xpathFactory = XPathFactory.newInstance();
    XPath xpath = xpathFactory.newXPath();
    // set specific namespace aware context handler
    try {
    // Prefixes in the expression are resolved through SignatureNamespaceContext; without a
    // namespace context any prefixed step cannot be resolved.
    xpath.setNamespaceContext(new SignatureNamespaceContext());
    // compile XPath
    XPathExpression expression = xpath.compile(xPathExpr);
    // Only node-set results are accepted; an expression evaluating to a string or number fails the
    // conversion and ends in the XPathExpressionException branch.
    NodeList resultNodeList = (NodeList) expression.evaluate(document, XPathConstants.NODESET);
    resultNodes = XmlDocument.asList(resultNodeList);
    } catch (XPathExpressionException ex) {
      Log.error(ex.getMessage(), ex);
      resultNodes = null;
    }
    return resultNodes;
  }
  
  /**
   * Created on first use and reused by this instance; no lock guards the lazy creation.
   */
  private KeyInfoObjectFactory getObjectFactory() {
    if(objectFactory == null) {
      objectFactory = new KeyInfoObjectFactory();
    }
    return objectFactory;
  }
  
	/**
	 * Order matters here: writeBack runs before the binder's document is taken and written, so the
	 * assembler's changes are in the output. The processor's own document is replaced by the
	 * signature document as a side effect.
	 */
	public byte[] serialize(SignatureAssembler assembler)
			throws CodedException {
		assembler.writeBack();
		this.setDocument(assembler.getBinder().getSignatureDocument());
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		this.write(baos);
		return baos.toByteArray();
	}
	
 /**
  * @param input document to be validated
  * @param schemas XML document listing all schemas the input is validated against
  * @throws FixedCodeException
  * @throws CodedException
  */
  public void validateAgainstSchemas(InputStream input, byte[] schemas) 
      throws FixedCodeException, CodedException {
    
    try {
      // The schemas bytes must unmarshal to a Schemata list. Entries with null or empty content
      // are skipped, and the rest are passed on as bytes in the platform default charset.
      Schemata schemataObject = (Schemata) XmlBinding.unmarshal2(schemas, Schemata.class);
      List<Schema2> schemaList = schemataObject.getSchemas();
      List<byte[]> schemaData = new ArrayList<byte[]>(schemaList.size());
      for( Schema2 schema: schemaList) {
        String contentData = schema.getContent();
        if(contentData == null || contentData.isEmpty()) {
          continue;
        }
        schemaData.add(contentData.getBytes());
      }
      boolean valid = super.validateAgainstSchemas(input, schemaData.toArray(new byte[][] {}));
      if(!valid) {
        // A document that fails validation raises FixedCodeException, kept apart from the
        // CodedException for unreadable schema input.
        throw new FixedCodeException("Invalid input document!");
      }
    } catch (UnmarshalException ex) {
      throw new CodedException(
              "Failed to parse schema parameter SIQJOB_NP_XML_SCHEMAS"
            + " - caught UnmarshalException!",
              -520028164);
    } catch (JAXBException ex) {
      throw new CodedException(
              "Failed to parse schema parameter SIQJOB_NP_XML_SCHEMAS"
            + " - caught JAXBException!",
              -520028164);
    }
  }

  /**
   * Applies the binder to a new assembler: the unsigned properties added after it change the same
   * signature objects, which serialize writes back to the DOM once (the JAXB binder's updateXML
   * can't run twice on one node). The signed properties, signing time included, stay as signed.
   */
  public static SignatureAssembler applyBinder(DocumentBinder signature) {
    return new SignatureAssembler(signature);
  }
}
