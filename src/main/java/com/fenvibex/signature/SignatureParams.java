/*
 * Collects the inputs for creating a signature template: placement XML bytes, an element name, raw
 * SignedInfo, KeyInfo and Object bytes, a digest algorithm and an XPath string. On first use the
 * placement bytes are unmarshalled into a SignaturePlacement and cached. Its XPath expressions are
 * evaluated against the inherited document, and each resolved node is cached too. validate() runs
 * the checks in a fixed order and stops at the first exception.
 */
package com.fenvibex.signature;

import com.fenvibex.C.exceptions.CodedException;
import com.fenvibex.C.exceptions.UnknownPropertyException;
import com.fenvibex.refdata.SignaturePlacement;
import com.fenvibex.xmlsig.XmlBinding;
import com.fenvibex.xmlsig.XmlUtils;

import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Class for creating and validating SignaturePlacement
 * 
 * 
 */
public class SignatureParams extends DocumentData {
    /**
     * Set by the constructor and returned by getXPathAfter. It is separate from the placement's
     * XPathAfter, which getPlacementXPathAfter reads from the parsed placement.
     */
    private String xPathAfter;

    private String signatureElementName;

    private byte[] placementBytes;

    private byte[] signedInfoBytes;

    private byte[] keyInfoBytes;

    private byte[] objectBytes;

    private String digestAlgorithm;

    /**
     * Cached result of parsePlacement; stays null until placement bytes are first parsed.
     */
    private SignaturePlacement placement;

    /**
     * Cached result of getXPathAfterNode; set only after the expression matched exactly one node.
     */
    private Node xPathAfterNode;

    private Node xPathFirstChildOfNode;

    /**
     * Constructor for parameter validation.
     * 
     * @param signedInfoBytes
     * @param keyInfoBytes
     * @param objectBytes
     * @param algorithm
     * @param xpathAfter
     * @param document
     */
    public SignatureParams(Document document, byte[] placementBytes,
            String elementName, byte[] signedInfoBytes, byte[] keyInfoBytes,
            byte[] objectBytes, String algorithm, String xpathAfter, byte[] data) {
        // The arrays are stored as passed, without copying, so later changes by the caller are
        // visible here.
        super(document, data);
        this.placementBytes = placementBytes;
        this.signatureElementName = elementName;
        this.signedInfoBytes = signedInfoBytes;
        this.keyInfoBytes = keyInfoBytes;
        this.objectBytes = objectBytes;
        this.digestAlgorithm = algorithm;
        this.xPathAfter = xpathAfter;
    }

    /**
     * @return the signedInfoBytes
     */
    public final byte[] getSignedInfoBytes() {
        return signedInfoBytes;
    }

    /**
     * @return the keyInfoBytes
     */
    public final byte[] getKeyInfoBytes() {
        return keyInfoBytes;
    }

    /**
     * @return the objectBytes
     */
    public final byte[] getObjectBytes() {
        return objectBytes;
    }

    /**
     * @return the algorithm
     */
    public final String getDigestAlgorithm() {
        return digestAlgorithm;
    }

    /** @return is placement enabled. */
    public final Boolean isPlacementEnabled() throws UnknownPropertyException {

        // The local variable holds the cached placement. When the placement bytes are null or the
        // flag is absent, the result is FALSE rather than null.
        SignaturePlacement placement = parsePlacement();
        if ((null != placement) && (null != placement.getCreateEnvelopedSignature())) {
            return placement.getCreateEnvelopedSignature();
        }

        return Boolean.FALSE;
    }

    /** @return Signature name. */
    public final String getPlacementName() throws UnknownPropertyException {
        SignaturePlacement placement = parsePlacement();
        // Returns the placement's RefUri, or an empty string when there is no placement or no
        // RefUri, so callers never get null.
        if ((null != placement) && (null != placement.getRefUri())) {
            return placement.getRefUri();
        }
        return "";
    }

    /** @return the xPathAfter */
    public final String getPlacementXPathAfter() throws UnknownPropertyException {
        SignaturePlacement placement = parsePlacement();
        if (placement == null) {
            return null;
        }
        return placement.getXPathAfter();
    }

    /** XML Node result of executing XPath expression for xPathAfter. */
    public final Node getXPathAfterNode() throws UnknownPropertyException, CodedException {
        Document document = getDocument();
        // Returns null when there is no document or no XPathAfter expression, so callers can treat
        // the parameter as unused.
        if (document == null || getPlacementXPathAfter() == null) {
            return null;
        }
        if (null == xPathAfterNode) {
            List result = XmlUtils.findNodes(document,
                    getPlacementXPathAfter());
            // The expression must match exactly one node. For example, zero matches or two matches
            // both throw a CodedException carrying the code shown.
            if (null == result || 1 != result.size()) {
                throw new CodedException(
                        "XPath evaluation for argument SignaturePlacement.XPathAfter failed!",
                        -520081392/* SIQ_COMMON_NP_XPATH */);

            }
            xPathAfterNode = (Node) result.get(0);
        }
        return xPathAfterNode;
    }

    /** @return Signature placement XPath expressions parameter. */
    public final String getPlacementXPathFirstChildOf() throws UnknownPropertyException {

        SignaturePlacement placement = parsePlacement();
        if (placement == null) {
            return null;
        }
        return placement.getXPathFirstChildOf();
    }

    /**
     * Works like getXPathAfterNode, but for the XPathFirstChildOf expression and its own cache
     * field.
     */
    public final Node getXPathFirstChildOfNode() throws UnknownPropertyException, CodedException {
        Document document = getDocument();
        if (document == null || getPlacementXPathFirstChildOf() == null) {
            return null;
        }
        if (null == this.xPathFirstChildOfNode) {
            List result = XmlUtils.findNodes(document,
                    getPlacementXPathFirstChildOf());
            if (null == result || 1 != result.size()) {
                throw new CodedException(
                        "XPath evaluation for argument SignaturePlacement.XPathFirstChildOf failed!",
                        -520081392/* SIQ_COMMON_NP_XPATH */);

            }
            this.xPathFirstChildOfNode = (Node) result.get(0);
        }
        return this.xPathFirstChildOfNode;
    }

    /**
     * @throws UnknownPropertyException
     *  
     */
    public void validate() throws CodedException, UnknownPropertyException {

        // The element name is resolved first, so it is set even if a later check throws. The
        // placement, digest and signature checks then run in this order.
        this.resolveSignatureElement();
        this.validatePlacement();
        this.checkDigestAlgorithm();
        this.checkSignatureAlgorithm();        
    }

    /**
     * Creates name of the signature element if necessary.
     * 
     * @throws CodedException
     */
    private void resolveSignatureElement() throws CodedException {
        // Only generated when no name is present. Otherwise the name given to the constructor is
        // kept.
        if (signatureElementName == null) {
            signatureElementName = XmlUtils.createSignatureId(
                    this.getDocument(), "Signature");
        }
    }

    private void checkSignatureAlgorithm() throws UnknownPropertyException {
        if (this.xPathAfter == null) {
            throw new UnknownPropertyException(                    
                    "Missing parameter SIQJOB_NP_ALGSIGNATURE for creation of signature template!");
        }
    }

    /**
     * Validates placement for existence of XPath query.
     * 
     * @throws CodedException
     * @throws UnknownPropertyException 
     */
    public void validatePlacement() throws CodedException, UnknownPropertyException {
        // A null or empty placement means no placement was requested, so none of the XPath rules
        // apply.
        if (this.placementBytes == null || this.placementBytes.length < 1) {
            return;
        }

        Document doc = getDocument();
        // XPath expressions cannot be evaluated without a document, so a placement that names one
        // is rejected when the document is null.
        if (null == doc && (getPlacementXPathAfter() != null || getPlacementXPathFirstChildOf() != null)) {
            throw new UnknownPropertyException(
                    "Document must be not null if a XPath parameter for SignaturePlacement is used!");
        }

        // The two positions are mutually exclusive. Setting both is rejected, and both values are
        // echoed in the message.
        if (getPlacementXPathFirstChildOf() != null && getPlacementXPathAfter() != null) {
            throw new UnknownPropertyException(
                    "Only one parameter SignaturePlacement.XPathAfter or SignaturePlacement.XPathFirstChildOf can be set! xPathFirstChildOf='"
                            + getPlacementXPathFirstChildOf() + "', xPathAfter='" + getPlacementXPathAfter() + "'");
        }

        if (null != doc && (getPlacementXPathAfter() != null || getPlacementXPathFirstChildOf() != null)) {
            // Each getter returns null when its own expression is absent and throws unless its
            // expression matches exactly one node, so only the expression that is set is evaluated
            // here.
            Node xpathAfterNode = getXPathAfterNode();
            Node xpatchFirstChildOfNode = getXPathFirstChildOfNode();

            // XPath values must be resolvable in SignatureParams.
            if (xpathAfterNode == null && xpatchFirstChildOfNode == null) {
                throw new CodedException(
                        "Found no result for XPath expression! XPathAfter='"
                                + getPlacementXPathAfter() + "', XPathFirstChildOf='" + getPlacementXPathFirstChildOf() + "'",
                        -520081392/* SIQ_COMMON_NP_XPATH */);
            }
        }
    }

    public void checkDigestAlgorithm() throws CodedException, UnknownPropertyException {
        // A digest algorithm is required only when Object bytes were given; null Object bytes skip
        // the check.
        if (this.objectBytes == null) {
            return;
        }

        // An empty string counts as missing, the same as null.
        if (this.digestAlgorithm == null || this.digestAlgorithm.isEmpty()) {
            throw new UnknownPropertyException(
                    "Parameter SIQJOB_NP_ALGDIGEST is missing!");
        }
    }

    private SignaturePlacement parsePlacement() throws UnknownPropertyException {
        // Null bytes mean no placement; the method returns null each time and stores nothing.
        if (placementBytes == null) {
            return null;
        }

        // Unmarshalling happens once; later calls return the cached object, so all placement
        // getters see the same instance.
        if (placement == null) {
            try {
                placement = (SignaturePlacement) XmlBinding.unmarshal2(placementBytes,
                        com.fenvibex.refdata.SignaturePlacement.class);
            } catch (UnmarshalException e) {
                throw new UnknownPropertyException("Failed to deserialize parameter SIQJOB_NP_XML_SIGNATUREPLACEMENT! Caught UnmarshalException.");

            } catch (JAXBException e) {
                throw new UnknownPropertyException("Failed to deserialize parameter SIQJOB_NP_XML_SIGNATUREPLACEMENT! Caught JAXBException.");
            }
        }

        return placement;
    }

    /**
     * @return the xPathAfterString
     */
    public final String getXPathAfter() {

        return xPathAfter;
    }

    /**
     * @return the signatureElementName
     */
    public final String getSignatureElementName() {
        // Null until validate has generated a name, unless one was passed to the constructor.
        return signatureElementName;
    }
}
