package com.fenvibex.signature;

import com.fenvibex.logging.Log;
import com.fenvibex.C.exceptions.CodedException;
import com.fenvibex.C.exceptions.UnknownPropertyException;
import com.fenvibex.signature.refdata.IncludeObjects;
import com.fenvibex.refdata.RefDataEc;
import com.fenvibex.refdata.ReferenceData;
import com.fenvibex.C.signing.PropertyValidator;
import com.fenvibex.C.xadesmodel.DigestMethod;
import com.fenvibex.C.xadesmodel.KeyInfoObjectFactory;
import com.fenvibex.C.xadesmodel.QualifyingPropertyElement;
import com.fenvibex.C.xadesmodel.Reference;
import com.fenvibex.C.xadesmodel.Signature2;
import com.fenvibex.C.xadesmodel.SignatureMethod;
import com.fenvibex.C.xadesmodel.SignedInfo;
import com.fenvibex.signature.xadesmodel.Transform;
import com.fenvibex.C.xadesmodel.Transforms2;
import com.fenvibex.signature.xadesmodel.props.PropertiesPair;
import com.fenvibex.xades.props.PropertiesType;
import com.fenvibex.xmlsig.XmlBinding;
import com.fenvibex.xmlsig.XmlUtils;

import java.util.List;

import javax.xml.bind.Binder;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Builds a Signature template, places it in the source or a new document, and fills it from
 * SignatureParams. The last built signature and its binder are kept in fields, so one instance
 * builds one template at a time.
 */
public class SignatureTemplateBuilder {

  private JAXBContext jaxbContext;
  private Binder<Node> binder;
  private Signature2 signature;

  /**
  * creates xml document with signature template.
  * 
  * @param params     - signature parameters (union of all process and request params)
  * @throws UnknownPropertyException 
  * @returns signature with signature template
  */
  public SignatureAssembler createSignatureTemplate(SignatureParams params) 
      throws UnknownPropertyException, CodedException {

    Node signatureNode = null;
    // configure document builder with source document 
    params.validate();

    // A supplied document gets the signature in place; otherwise a new empty document is used and
    // the signature becomes its root.
    Document document = params.getDocument();
    if(document == null) {
      document = newSchemaDocument();
    }
    
    // build empty signature type
    signature = createSignatureType(params);
    
    // CAVEAT Marshalling creates the empty Signature as last child node of document
    signatureNode = marshalSignature(signature, document); 
    
    // Set on the model after marshalling, so the generated Id replaces the one from
    // createSignatureType and reaches the DOM only through updateXML.
    String signatureName = XmlUtils.createSignatureId(document, "Signature");
    signature.setId(signatureName);

    // insert empty Signature node at desired location
    insertNode(signatureNode, params.getXPathAfterNode(), params.getXPathFirstChildOfNode());
    // Objects, properties and references go into the model only; none of them is in the DOM until
    // binder.updateXML runs.
    addIncludeObjects(signature, params.getSignedInfoBytes());
    addObjectsFromXml(signature, params.getKeyInfoBytes());
    // When getObjectBytes is null or empty, addReference returns early and the template gets no
    // reference at all.
    addReference(signature, params.getPlacementName(), params.getObjectBytes(), params.getDigestAlgorithm(), params.isPlacementEnabled());

    Log.debug("Signature template completed");
    // updateXML needs the same binder that did the marshalling, because only it links the model to
    // its node; getBinder keeps that instance.
    try {
      // write the completed signature back into its DOM node
      Node docNode = binder.updateXML(signature);
      DocumentBinder docBind = new DocumentBinder(docNode);
      SignatureAssembler assembler = new SignatureAssembler(docBind);
      Log.debug("Finished creation of Signature template");
      return assembler;
    } catch (JAXBException ex) {
      throw new CodedException(
              "Caught JAXBException! Failed to serialize document!");
    }
  }

 /**
  * @return new Signature Document
  */
  private static Document newSchemaDocument()
      throws CodedException {
    
    DocumentBuilderFactory documentBuilderFactory;
    try {
      documentBuilderFactory = DocumentBuilderFactory.newInstance();
      documentBuilderFactory.setNamespaceAware(true);
      // schemaLanguage is set before schemaSource, since JAXP treats a schema source without a
      // language as a configuration error. newDocument parses nothing, so no validation runs on
      // the template.
      documentBuilderFactory.setValidating(true);
      documentBuilderFactory.setAttribute("http://java.sun.com/xml/jaxp/properties/schemaLanguage",
          "http://www.w3.org/2001/XMLSchema");
      documentBuilderFactory.setAttribute("http://java.sun.com/xml/jaxp/properties/schemaSource",
          "http://uri.etsi.org/01903/v1.3.2#");
      
      // create empty document
      DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
      return documentBuilder.newDocument();
    } catch (ParserConfigurationException ex) {
      throw new CodedException
          ("Failed to create Signature template - caught "
          + "ParserConfigurationException!");
    }
  }
  
  /**
   * build blank Signature type.
   */
  private Signature2 createSignatureType(SignatureParams params) {
    
    // Every child starts empty except SignatureMethod, whose Algorithm comes from getXPathAfter, and
    // CanonicalizationMethod: inclusive C14N, as for the references.
    KeyInfoObjectFactory kiof = new KeyInfoObjectFactory();
    
    Signature2 signature = kiof.createSignature();
    signature.setId(params.getSignatureElementName());
    SignedInfo signedInfo = kiof.createSignedInfo();
    signedInfo.setCanonicalizationMethod(kiof.createCanonicalizationMethod());
    signedInfo.getCanonicalizationMethod().setAlgorithm("http://www.w3.org/TR/2001/REC-xml-c14n-20010315");
    SignatureMethod signatureMethod = kiof.createSignatureMethod();
    signatureMethod.setAlgorithm(params.getXPathAfter());
    signedInfo.setSignatureMethod(signatureMethod);
    signature.setSignedInfo(signedInfo);
    signature.setSignatureValue(kiof.createSignatureValue());
    signature.setKeyInfo(kiof.createKeyInfo());
    return signature;
  }

 /**
  * marshall signature on document
  *
  * @param sig signature to be marshalled
  * @param document document to be signed
  * @throws CodedException
  */
  private Node marshalSignature(Signature2 sig, Document document) 
      throws CodedException {

    try {
      // An empty document has no root element, so the Signature is marshalled directly under the
      // Document.
      Node root = document.getDocumentElement() == null ? document : document.getDocumentElement();
      // CAVEAT Binder.marshal() requires JAXBElement&lt;?&gt; as first parameter!
      KeyInfoObjectFactory kiof = new KeyInfoObjectFactory();
      JAXBElement<?> sigJaxbElement = kiof.createSignatureElement(sig);
      getBinder().marshal(sigJaxbElement, root);
      // CAVEAT Marshalling creates the empty Signature as last child node of document
      return root.getLastChild();
    } catch (JAXBException ex) {
      throw new CodedException
          ("Failed to create Signature template - caught "
          + "JAXBException!");
    }
  }

 /**
  * Move the signature node to the requested place in the document.
  *
  * @param node node to be inserted
  * @param afterNode default placement
  * @param innerNode optional place to insert node (alternative location)
  * @throws CodedException
  */
  private static void insertNode(Node node, Node afterNode, Node innerNode)
      throws CodedException {

    if(node == null) {
      // nothing to do
      return;
    }

    if(afterNode == null && innerNode == null) {
      // no location given, leave the node where it is
      return;
    }

    if(afterNode != null && node.isSameNode(afterNode.getNextSibling())) {
      // already directly after afterNode
      return;
    }

    if(innerNode != null && node.isSameNode(innerNode.getFirstChild())) {
      // already the first child of innerNode
      return;
    }

    // Checked after the no-op cases: a sibling after the root element would give the document a
    // second root. A null afterNode never matches here.
    if(node.getOwnerDocument().getDocumentElement().isSameNode(afterNode)) {
      throw new CodedException(
              "Can't insert with XPathAfter on document node!", -520081392);
    }
    // afterNode wins when both locations are given.
    if(afterNode != null) {
      Node parentNode = afterNode.getParentNode();
      Node afterNodeNextSibling = afterNode.getNextSibling();
      parentNode.insertBefore(node, afterNodeNextSibling);
    } else if(innerNode != null) {
      innerNode.insertBefore(node, innerNode.getFirstChild());
    }
  }
  
  /**
   * Add the objects listed in <code>includeObject</code> to the signature.
   * 
   * @param signature
   * @param includeObject
   * @throws UnknownPropertyException 
   */
  public static void addIncludeObjects(Signature2 signature, byte[] includeObject) 
      throws UnknownPropertyException {
    
    if((signature == null) || (includeObject == null) || (includeObject.length == 0)) {
      return;
    }
    try {
      IncludeObjects includeObjects = (IncludeObjects) XmlBinding.unmarshal2(includeObject, IncludeObjects.class);
      if((includeObjects != null) && (includeObjects.getObjects() != null) && (!includeObjects.getObjects().isEmpty())) {
        List<QualifyingPropertyElement> objects = includeObjects.getObjects();
        List<QualifyingPropertyElement> signatureObjects = signature.getObjects();
        // Parsed objects are appended after any ds:Object entries already present.
        signatureObjects.addAll(objects);
      }
    } catch (JAXBException ex) {
      throw new UnknownPropertyException("Couldn't parse parameter IncludeObjects! ");
    }
  }
  
 /**
  * Wrapper for PropertyValidator
  * 
  * @param signature
  * @param inputBuffer xml data containing primary and secondary signature properties
  * @throws UnknownPropertyException
  * @throws CodedException 
  */
  public static void addObjectsFromXml(Signature2 signature, byte[] inputBuffer) 
      throws UnknownPropertyException, CodedException {

    if((signature == null) || (inputBuffer == null) || (inputBuffer.length == 0)) {
      return;
    }
    try {
      // Primary properties go to PropertyValidator before secondary ones; either half may be
      // absent.
      PropertiesPair propertiesPair = (PropertiesPair) XmlBinding.unmarshal2(inputBuffer, PropertiesPair.class);
      if(propertiesPair != null) {
        PropertyValidator propertyValidator = PropertyValidator.getInstance();
        // process main properties
        PropertiesType propertiesType = propertiesPair.getPrimary();
        if(propertiesType != null) {
          propertyValidator.validateAll(propertiesType.getProperties(), signature);
        }
        // process secondary properties
        propertiesType = propertiesPair.getSecondary();
        if(propertiesType != null) {
          propertyValidator.validateAllSecondary(propertiesType.getProperties(), signature);
        }
      }
    } catch (JAXBException ex) {
      throw new UnknownPropertyException("Couldn't parse parameter IncludeObjects! ");
    }
  }  

  /**
  * Add the content reference and the external digest references
  *
  * @param signature signature to have references added
  * @param contentUri particular reference URI
  * @param refObject reference data of the external references
  * @param digestAlgorithmCode digest algorithm URI
  * @param digestEnabled adds the enveloped-signature transform if true
  * @throws CodedException
  */
  public static void addReference(
          Signature2 signature,
          String contentUri, byte[] refObject, String digestAlgorithmCode,
          Boolean digestEnabled)
      throws CodedException, UnknownPropertyException {

    // Works in a fixed order: the content reference first, then one reference per external entry,
    // then a C14N transform appended to every reference in the list, including ones present before
    // this call.
    if(signature == null) {
      return;
    }
    // Without reference data nothing is added, not even the content reference.
    if((refObject == null) || (refObject.length == 0)) {
      return;
    }
    // init object factory...
    KeyInfoObjectFactory kiof = new KeyInfoObjectFactory();

    // get or create embedded signed info...
    SignedInfo signedInfo = signature.getSignedInfo();
    if(signedInfo == null) {
      signedInfo = kiof.createSignedInfo();
      signature.setSignedInfo(signedInfo);
    }
    // add enveloped reference
    addEnvelopedReference(signedInfo, contentUri, digestEnabled);
    // add digest references
    addDigestReferences(signedInfo, refObject, digestAlgorithmCode);
    // add canonicalization for all digest references
    addC14nTransforms(signedInfo.getReferences());
  }

 /**
  * @param signedInfo
  * @param refObject
  * @param digestAlgorithmCode
  */
  private static void addDigestReferences(SignedInfo signedInfo, byte[] refObject, String digestAlgorithmCode) 
      throws UnknownPropertyException {
    
    if(refObject == null) {// nothing to do...
      return;
    }
    // Throws when the algorithm URI or SignedInfo is missing, but only for non-null refObject.
    // Every external reference gets the same algorithm, and no DigestValue is set here.
    if( digestAlgorithmCode != null && signedInfo != null ) {

      // get or create object factory...
      KeyInfoObjectFactory objectFactory = new KeyInfoObjectFactory();
      // parse external reference values
      RefDataWrapper refDataWrapper = RefDataWrapper.parse(refObject);
      // Parsed data without RefDataV2 adds nothing and raises nothing.
      if(refDataWrapper != null && refDataWrapper.getRefDataV2() != null) {
        // get and iterate all reference elements
        List<RefDataEc> externalReferenceElements = refDataWrapper.getRefDataV2().getRefDataEcs();
        Reference externalReference;
        DigestMethod digestMethod;
        for(RefDataEc refDataEc :externalReferenceElements) {
         externalReference = objectFactory.createReference();
          // get (external) reference URI
          ReferenceData data = refDataEc.getData();
          externalReference.setUri(data.getRefUri());
          // get (external) reference Type
          externalReference.setType(data.getRefType());
          // get (external) digest method before defining digest value
          digestMethod = objectFactory.createDigestMethod();
          digestMethod.setAlgorithm(digestAlgorithmCode);
          externalReference.setDigestMethod(digestMethod);
          List<Reference> allReferences = signedInfo.getReferences();
          allReferences.add(externalReference);
        }
      }
    } else {
      throw new UnknownPropertyException("Missing required internal "
       + "application parameters! digestAlgorithmURI='" + digestAlgorithmCode + "', "
       + "signedInfoType='" + signedInfo + "'");
    }
  }

 /**
  * @param signedInfo
  * @param contentUri
  * @param digestEnabled
  */
  private static void addEnvelopedReference(SignedInfo signedInfo, String contentUri, Boolean digestEnabled) 
      throws CodedException {
    
    if(signedInfo == null) {
      throw new CodedException("addSignatureReference(): Missing required parameter SignedInfo!");
    }
    KeyInfoObjectFactory kiof = new KeyInfoObjectFactory();
    Reference envelopedReference = kiof.createReference();
    // A null contentUri becomes the empty URI, which in XML-DSig denotes the whole containing
    // document.
    envelopedReference.setUri(contentUri == null ? "" : contentUri);
    // A null Boolean counts as false. With true, the enveloped-signature transform comes first,
    // ahead of the C14N transform appended later.
    if(digestEnabled != null && digestEnabled) {
      Transforms2 transforms = kiof.createTransforms();
      Transform envelopedTransform = kiof.createTransform();
      envelopedTransform.setAlgorithm("http://www.w3.org/2000/09/xmldsig#enveloped-signature");
      // append "enveloped" transformation to reference.
      List<Transform> allTransforms = transforms.getTransforms();
      allTransforms.add(envelopedTransform);
      envelopedReference.setTransforms(transforms);
    }
    List<Reference> allReferences = signedInfo.getReferences();
    allReferences.add(envelopedReference);
  }  

  /**
  * add default canonicalization transform to every reference
  *
  * @param references
  */
  private static void addC14nTransforms(List<Reference> references) {
    
    if(references == null) {
      return;
    }
    KeyInfoObjectFactory kiof = new KeyInfoObjectFactory();
    Transforms2 transforms;
    Transform default_enveloped_canonicalization_transform = null;
    List<Transform> allTransforms;
    // iterate all references...
    for(Reference reference : references) {
      // get or create Transforms element
      transforms = reference.getTransforms();
      if(transforms == null){
        transforms = kiof.createTransforms();
        reference.setTransforms(transforms);
      }
      // A new Transform per reference, so no JAXB object ends up in several places of the tree.
      default_enveloped_canonicalization_transform = kiof.createTransform();
      // Inclusive C14N 1.0 without comments, appended last, after any enveloped-signature
      // transform.
      default_enveloped_canonicalization_transform.setAlgorithm("http://www.w3.org/TR/2001/REC-xml-c14n-20010315");
      // append to existing or new transforms
      allTransforms = transforms.getTransforms();
      allTransforms.add(default_enveloped_canonicalization_transform);
    }
  }

  private JAXBContext getJaxbContext() throws JAXBException {
    if(jaxbContext == null) {
      jaxbContext = JAXBContext.newInstance(Signature2.class, KeyInfoObjectFactory.class);
    }
    return jaxbContext;
  }

  /**
   * Created once per builder and reused, so marshalSignature and updateXML share one binder.
   */
  private Binder<Node> getBinder() throws JAXBException {
    if(binder == null) {
      binder = getJaxbContext().createBinder();
    }
    return binder;
  }

}
