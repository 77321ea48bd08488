package com.fenvibex.signature;

import com.fenvibex.logging.Log;
import com.fenvibex.C.exceptions.CodedException;
import com.fenvibex.C.exceptions.UnknownPropertyException;
import com.fenvibex.refdata.RefData;
import com.fenvibex.refdata.RefDataEc;
import com.fenvibex.refdata.RefDatas;
import com.fenvibex.refdata.RefDatasEC;
import com.fenvibex.refdata.ReferenceData;
import com.fenvibex.C.xadesmodel.Reference;
import com.fenvibex.xmlsig.DigestService;
import com.fenvibex.xmldocument.XmlDocument;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import org.apache.xml.security.c14n.CanonicalizationException;
import org.apache.xml.security.exceptions.Base64DecodingException;
import org.apache.xml.security.exceptions.XMLSecurityException;
import org.apache.xml.security.signature.XMLSignatureInput;
import org.apache.xml.security.transforms.InvalidTransformException;
import org.apache.xml.security.transforms.TransformationException;
import org.apache.xml.security.transforms.Transforms;
import org.apache.xml.security.utils.Base64;
import org.apache.xml.security.utils.resolver.ResourceResolver;
import org.apache.xml.security.utils.resolver.ResourceResolverException;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Represents one reference from the SignedInfo part of the
 * signature.<br>
 * It contains transient data part that represents transformed data
 * read from XML or external reference data.
 * 
 */
public class SignatureReference {

    /** Xml type associated data. */
    private Reference info = null;

    /**
     * Caches the transformed or external data. Once it is set, getTransformedData returns it
     * without transforming again.
     */
    private byte[] data;

    /** Data for processing. */
    private XMLSignatureInput input;

    private DocumentBinder binder;
    
    /**
     * C'tor.
     * 
     * @param reference
     *            XML type associated data.
     * @param document
     *            XML document associated data.
     */
    public SignatureReference(Reference reference, DocumentBinder document) {
        this.info = reference;
        this.binder = document;
    }

    /**
     * Getter for data.
     * 
     * @return Byte array containing transformed data.
     */
    public byte[] getData() {
        return data;
    }

    /** @return Uri of the digest method for this reference. */
    public String getUri() {
        // This returns the digest algorithm URI, not the reference URI, and null when the
        // reference has no DigestMethod.
        if (null != info.getDigestMethod()) {
            return info.getDigestMethod().getAlgorithm();
        }
        return null;
    }

    /**
     * DigestValue for the SignedInfo Reference
     * 
     * @return byte[].
     */
    public byte[] getDigestValue() {
        return info.getDigestValue();
    }

    /**
     * Simply resolves input, but does not apply transformations.
     * 
     * @return false if resolving the fragment failed
     */
    public boolean resolveInput() {

        // Input is resolved only once and reused by later calls.
        if (null != this.input) {
            return true;
        }

        String uri = info.getUri();
        Node node = this.binder.getNode(info);
        Document doc = node.getOwnerDocument();

        // A null or empty URI means the whole document, as for an enveloped signature. A URI
        // starting with "#" is resolved against the document's base URI. Any other URI leaves
        // input null but still returns true, because such data comes from the reference data
        // instead.
        if (null != uri && !uri.isEmpty()) {
            if (uri.startsWith("#")) {
                // fragment string
                // resolveInternal
                try {
                    input = ResourceResolver.getInstance(XmlDocument.getAttribute(node, "URI"), doc.getBaseURI())
                            .resolve(XmlDocument.getAttribute(node, "URI"), doc.getBaseURI());
                    Log.debug("XSI: " + input.toString());
                } catch (ResourceResolverException e) {
                    Log.error(e.getMessage(), e);
                    return false;
                }
            }
        } else {
            // resolveEnvelope
            this.input = new XMLSignatureInput(doc);
        }
        return true;
    }

    /**
     * Resolves reference data for references that point outside the XML signature,
     * using the reference data registered at the binder.
     */
    private void loadExternalData() {
        if (null != this.data) {
            // data is already set
            return;
        }
        String uri = info.getUri();

        // Only non-fragment URIs are looked up in the reference data. A null URI counts as
        // internal here, even though resolveInput treats it as the whole document.
        if (null == uri || uri.startsWith("#")) {
            // Data is internal
            return;
        }

        // The binder's reference data must be set before an external reference is transformed,
        // since it is dereferenced without a null check. V2 takes precedence when present.
        RefDataWrapper dataWrapper = binder.getRefData();
        if (null != dataWrapper.getRefDataV2()) {
            data = findDataInRefDataV2(dataWrapper.getRefDataV2());
        } else if (null != dataWrapper.getRefDataV1()) {
            data = findDataInRefDataV1(dataWrapper.getRefDataV1());
        }

        Log.debug("Exit getExternalReferenceData()");
    }

    /**
     * Apply transformations or resolve data.
     * 
     * @return byte[]
     */
    public byte[] getTransformedData() {
        // External data must be looked up first. If it is found, transforms are not applied to it
        // here.
        this.loadExternalData();
        if (null != data) {
            return data;
        }// External reference data unavailable from here on.

        if (!resolveInput()) {
            return null;
        }

        // Without transforms, the resolved input is serialized directly. For an external URI with
        // no matching reference data, input is null and data stays null.
        if ((null == info.getTransforms())
                || ((null != info.getTransforms()) && info.getTransforms().getTransforms()
                .isEmpty())) {

            try {
                if (null != input) {
                    data = input.getBytes();
                }
            } catch (IOException e) {
                Log.error(e.getMessage(), e);
            } catch (CanonicalizationException e) {
                Log.error(e.getMessage(), e);
            }
        } else if (null != input) {
            // The DOM node bound to the Transforms element supplies the transform definitions and
            // the base URI.
            Node node = binder.getNode(info.getTransforms());
            Document doc = node.getOwnerDocument();
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();

            if (applyTransforms(outStream, (Element) node, input, doc)) {
                data = outStream.toByteArray();                
            } else {
                Log.error("Signature:SignedInfo:Reference applying Transforms failed");
            }
        }
        Log.debug("TransformedInternalReference");

        return data;
    }

    /**
     * Applies the Transforms to the supplied input.
     * 
     * @param outStream
     *            receives the transformed data
     * @param element
     *            containing xmlsig references/transforms
     * @param xsi
     *            input to transform
     * @param document
     *            XML document
     * @return true if the transforms were applied
     */

    public static boolean applyTransforms(OutputStream outStream, Element element,
            XMLSignatureInput xsi, Document document) {

        try {
            Transforms trans = new Transforms(element, document.getBaseURI());

            // Stream output is written to outStream by performTransforms itself. Other outputs,
            // such as node sets, are serialized and written explicitly below.
            XMLSignatureInput xo = trans.performTransforms(xsi, outStream);

            if (null != xo && !xo.isByteArray()) {
                byte[] binData = xo.getBytes();
                if (null != binData) {
                    outStream.write(binData);
                    return true;
                }
            }
            // True is also returned when there is no output object. Only the caught exceptions
            // yield false.
            return true;
        } catch (IOException e) {
            Log.error(e.getMessage(), e);
        } catch (CanonicalizationException e) {
            Log.error(e.getMessage(), e);
        } catch (DOMException e) {
            Log.error(e.getMessage(), e);
        } catch (InvalidTransformException e) {
            Log.error(e.getMessage(), e);
        } catch (TransformationException e) {
            Log.error(e.getMessage(), e);
        } catch (XMLSecurityException e) {
            Log.error(e.getMessage(), e);
        }

        return false;
    }

    public XMLSignatureInput getInput() {
        return input;
    }

    /**
     * Finds the reference data whose digest matches the digest value of this reference.
     * 
     * @param refDatas
     * @return the matching data or null
     */
    private byte[] findDataInRefDataV1(RefDatas refDatas) {
        byte[] result = null;
        
        // Picks the first entry whose digest URI equals this reference's digest algorithm and
        // whose decoded data digests to the stored DigestValue. An entry that throws is logged,
        // and the search goes on with the next one.
        for (RefData refData : refDatas.refDatas) {
            try {
                if (null == refData.getDigestUri() || !refData.getDigestUri().equals(info.getDigestMethod().getAlgorithm())) {
                    continue;
                }

                if (null == refData.getData() || null == refData.getData().getData()) {
                    continue;
                }                

                byte[] trData = Base64.decode(refData.getData().getData());
                byte[] calculatedDigest = null == trData ? null : new DigestService().digest(
                        trData, refData.getDigestUri(), null);
                
                if (null != calculatedDigest && null != info.getDigestValue()) {
                    if (Arrays.equals(calculatedDigest, info.getDigestValue())) {
                        result = trData;
                        break;
                    }
                }                
                
            } catch (CodedException e) {
                Log.error(e.getMessage(), e);
            } catch (Base64DecodingException e) {
                Log.error(e.getMessage(), e);
            } catch (UnknownPropertyException e) {
                Log.error(e.getMessage(), e);
            }        
        }
        return result;
    }


    private byte[] findDataInRefDataV2(RefDatasEC refDatas) {
        byte[] result = null;

        // An entry matches by reference URI and type, where null equals empty.
        for (RefDataEc refData : refDatas.getRefDataEcs()) {
            // check for equal reference
            try {                
                ReferenceData referenceData = refData.getData();

                //whichReference
                if (!equalsNullSafe(info.getUri(), referenceData.getRefUri())
                        || !equalsNullSafe(info.getType(), referenceData.getRefType())) {
                    continue;
                }

                // Binary or already transformed data is used as decoded, and the search stops at
                // the first such match. If that entry has no data, the result is null.
                if (false == referenceData.isXml() || referenceData.isTransformed()) {
                    if (null != referenceData.getData()) {
                        result = Base64.decode(referenceData.getData());
                    }
                    break;
                } else {
                    // Match the correct data
                    // 1. Check if "which reference" exists. If it does, then match it with position in 
                    // reference scope
                    if (!matchesPosition(this.binder.getSignature().getSignedInfo().getReferences(), info, referenceData)) {
                        continue;
                    }
                   
                    if (null == referenceData.getData()) {
                        continue;
                    }

                    byte[] trData = Base64.decode(referenceData.getData());
                    ByteArrayInputStream in = new ByteArrayInputStream(trData);
                    XMLSignatureInput xsi = new XMLSignatureInput(in);

                    Node node = this.binder.getNode(info.getTransforms());
                    Document doc = node.getOwnerDocument();
                    ByteArrayOutputStream outStream = new ByteArrayOutputStream();

                    if (applyTransforms(outStream, (Element) node, xsi, doc)) {                            
                        result = outStream.toByteArray();                            
                    } else {
                        Log.error("External reference data - Signature:SignedInfo:Reference applying Transforms failed");
                    }
                }
            } catch (Base64DecodingException e) {
                Log.error(e.getMessage(), e);
            }
        }
        return result;
    }

    /**
     * Checks whether the reference position given in the reference data matches the reference.
     * 
     * @param signedInfoReferences
     * @param reference
     * @param referenceData
     */
    private boolean matchesPosition(List<Reference> signedInfoReferences, Reference reference, ReferenceData referenceData) {
        // A non-null whichReference counts as a zero-based index. It matches only when that index
        // is below the number of SignedInfo references and the URI and type also match. For
        // example, whichReference 2 matches with three references but not with two.
        if (referenceData.getWhichReference() == null) {
            return true; // No reference position given
        } else {
            boolean result = false;
            for (int i = 0; i < signedInfoReferences.size(); i++) {
                if (referenceData.getWhichReference().intValue() == i 
                        && signedInfoReferences.get(i) == reference
                        && equalsNullSafe(referenceData.getRefUri(), reference.getUri()) 
                        && equalsNullSafe(referenceData.getRefType(), reference.getType())) {
                    result = true;
                }
            }
            return result;
        }
    }

    /**
     * Null is treated as the empty string, so null and "" compare equal.
     */
    private static boolean equalsNullSafe(String string1, String string2) {
        if (string1 == null) {
            string1 = "";
        }

        if (string2 == null) {
            string2 = "";
        }
        return string1.equals(string2);
    }
}
