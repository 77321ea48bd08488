/*
 * Navigates and builds the XAdES property tree that hangs off a Signature2 JAXB object, and
 * canonicalizes DOM nodes or bound objects into bytes. Lookups start at findQualifyingProperties,
 * which scans each signature object's content for a JAXBElement declared as QualifyingProperties.
 * They then step down to the signed or unsigned properties and return null as soon as a level is
 * missing. The getOrCreate methods use the same lookups and create each missing level with
 * KeyInfoObjectFactory, attaching it to its parent before returning it.
 */
package com.fenvibex.xmlsig;

import com.fenvibex.logging.Log;
import com.fenvibex.C.exceptions.CodedException;
import com.fenvibex.C.xadesmodel.KeyInfoObjectFactory;
import com.fenvibex.C.xadesmodel.QualifyingProperties;
import com.fenvibex.C.xadesmodel.QualifyingPropertyElement;
import com.fenvibex.C.xadesmodel.RevocationValues;
import com.fenvibex.C.xadesmodel.Signature2;
import com.fenvibex.C.xadesmodel.SignedDataObjectProperties;
import com.fenvibex.C.xadesmodel.SignedProperties;
import com.fenvibex.C.xadesmodel.SignedSignatureProperties;
import com.fenvibex.C.xadesmodel.UnsignedProperties;
import com.fenvibex.C.xadesmodel.UnsignedProperties2;

import java.util.List;

import javax.xml.bind.Binder;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.security.c14n.CanonicalizationException;
import org.apache.xml.security.c14n.Canonicalizer;
import org.apache.xml.security.c14n.InvalidCanonicalizerException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class XadesHelper {

    /**
     * Canonicalize node
     *
     * @param node                 -Target node
     * @param canonicalizationMode - used CanonicalizationMethod
     * @return node represented as byte[]
     * @throws InvalidCanonicalizerException
     * @throws CanonicalizationException
     */
    public static byte[] canonicalize(Node node, String canonicalizationMode) throws InvalidCanonicalizerException, CanonicalizationException {
        // getInstance looks up the canonicalization algorithm by its URI and throws
        // InvalidCanonicalizerException for an unknown one; canonicalizeSubtree then serializes
        // node together with everything below it.
        Canonicalizer canonicalizer = Canonicalizer.getInstance(canonicalizationMode);
        return canonicalizer.canonicalizeSubtree(node);
    }

    /**
     * A null object or mode throws. If the binder already holds a DOM node for the object, that
     * node is canonicalized as it stands. Otherwise the object is marshalled as the root of a new
     * namespace-aware document (without a binder, by a new binder of the signature's JAXB context).
     * JAXB, parser and canonicalization failures are logged and null is returned.
     */
    public static byte[] marshalCanonical(Object object, String canonicalMode, Binder<Node> binder) throws CodedException {
        if (canonicalMode == null || object == null) {
            throw new CodedException("Missing mandatory parameter!");
        }
        byte[] result = null;
        try {
            Node source = null;
            if (binder != null) {
                source = binder.getXMLNode(object);
            }
            // The new document is namespace aware because canonicalization has to see namespace
            // declarations and prefixes as namespaces.
            if (source == null) {
                DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
                docFactory.setNamespaceAware(true);
                Document doc = docFactory.newDocumentBuilder().newDocument();

                //marshal
                if (binder == null) {
                    // Without a caller binder, a fresh JAXB context covering Signature2 and
                    // KeyInfoObjectFactory is built on each call, so object must be a type that
                    // context knows.
                    binder = JAXBContext.newInstance(Signature2.class, KeyInfoObjectFactory.class).createBinder();
                }
                // jaxb.fragment makes marshal skip document-level events such as the XML
                // declaration. The old value is read first and put back in the finally block, so a
                // caller's binder keeps its setting even when marshal throws.
                Object fragmentProp = binder.getProperty("jaxb.fragment");
                binder.setProperty("jaxb.fragment", Boolean.TRUE);
                try {
                    binder.marshal(object, doc);
                } finally {
                    binder.setProperty("jaxb.fragment", fragmentProp);
                }

                // The marshalled object is the only child of the new document, so its root element
                // is the node to canonicalize.
                source = (Node) doc.getDocumentElement();
            }
            //canonicalize
            result = canonicalize(source, canonicalMode);

        } catch (PropertyException ex) {
            // PropertyException, raised by the fragment property calls, is a subclass of
            // JAXBException, so its catch has to stay before the JAXBException one.
            Log.error("Internal failure - caught PropertyException", ex);

        } catch (ParserConfigurationException ex) {
            Log.error("Internal failure - caught ParserConfigurationException", ex);

        } catch (JAXBException ex) {
            Log.error("Internal failure - caught JAXBException", ex);

        } catch (InvalidCanonicalizerException ex) {
            Log.error("InvalidCanonicalizerException for algorithm " + canonicalMode + "!", ex);

        } catch (CanonicalizationException ex) {
            Log.error("CanonicalizationException for algorithm " + canonicalMode + "!", ex);
        }

        return result;
    }

    /**
     * Fetch signed properties of the signature
     *
     * @param signature - contain signature properties
     * @return fetched signedproperties
     */
    public static SignedProperties getSignedProperties(Signature2 signature) {
        // Returns null when the signature has no qualifying properties or when they hold no signed
        // part.
        SignedProperties properties = null;

        QualifyingProperties qp = findQualifyingProperties(signature);
        if (qp != null) {
            properties = qp.getSignedProperties();
        }

        return properties;
    }

    /**
     * Fetch signed signature properties of the signature
     *
     * @param signature- Signature
     * @return fetched signed signature properties
     */
    public static SignedSignatureProperties getSignaturePolicy(Signature2 signature) {
        SignedSignatureProperties policy = null;

        // A missing level at any step makes the whole result null.
        SignedProperties properties = getSignedProperties(signature);
        if (properties != null) {
            policy = properties.getSignedSignatureProperties();
        }

        return policy;
    }

    /**
     * @param signature
     * @return fetched unsigned property
     */
    public static UnsignedProperties getUnsignedProperties(Signature2 signature) {
        UnsignedProperties unsignedProperties = null;
        QualifyingProperties qp = findQualifyingProperties(signature);
        if (qp != null) {
            unsignedProperties = qp.getUnsignedProperties();
        }

        return unsignedProperties;
    }

    /**
     * @param signature
     * @return fetched unsigned signature properties
     */
    public static UnsignedProperties2 getUnsignedSignatureProperties(Signature2 signature) {
        UnsignedProperties2 unsignedSignatureProperties = null;
        QualifyingProperties qp = findQualifyingProperties(signature);
        // Qualifying properties can exist without an unsigned part, so both levels are checked
        // before the inner getter is called.
        if (qp != null
                && qp.getUnsignedProperties() != null) {
            unsignedSignatureProperties = qp.getUnsignedProperties().getUnsignedSignatureProperties();
        }

        return unsignedSignatureProperties;
    }

    /**
     * @param signature
     * @return existing or newly created unsigned properties
     */
    public static UnsignedProperties getOrCreateUnsignedProperties(Signature2 signature) {
        Log.debug("getOrCreateUnsignedProperty()");

        UnsignedProperties unsignedProperty = getUnsignedProperties(signature);
        // The parent is fetched or created only when no unsigned properties exist, so an existing
        // QualifyingProperties is reused and the new empty object is attached to it before it is
        // returned.
        if (unsignedProperty == null) {
            QualifyingProperties qp = getOrCreateQualifyingProperties(signature);
            Log.debug("... createUnsignedProperty()");
            KeyInfoObjectFactory factory = new KeyInfoObjectFactory();
            unsignedProperty = factory.createUnsignedProperties();
            qp.setUnsignedProperties(unsignedProperty);
        }

        return unsignedProperty;
    }

    /**
     * @param signature
     * @return fetched signature properties
     */
    public static UnsignedProperties2 getOrCreateUnsignedSignatureProperties(Signature2 signature) {
        UnsignedProperties properties2 = getOrCreateUnsignedProperties(signature);
        UnsignedProperties2 signatureProperties2 = properties2.getUnsignedSignatureProperties();
        // A missing child is created empty and attached, so this chain builds qualifying, unsigned
        // and unsigned signature properties one level at a time.
        if (signatureProperties2 == null) {
            KeyInfoObjectFactory factory = new KeyInfoObjectFactory();
            signatureProperties2 = factory.createUnsignedSignatureProperties();
            properties2.setUnsignedSignatureProperties(signatureProperties2);
        }

        return signatureProperties2;
    }

    /**
     * @param signature
     * @return existing or newly created revocation values
     */
    public static RevocationValues getOrCreateRevocationValues(Signature2 signature) {
        RevocationValues revocationValues = null;

        UnsignedProperties2 signatureProperties2 = getOrCreateUnsignedSignatureProperties(signature);
        List<Object> values = signatureProperties2.getContent();

        // The content list can mix element kinds; only a JAXBElement whose declared type is
        // RevocationValues counts, and the first one found is used.
        for (Object object : values) {
            try {
                @SuppressWarnings("unchecked")
                JAXBElement<RevocationValues> element = (JAXBElement<RevocationValues>) object;
                // Generic types are erased, so the cast above only checks that the entry is a
                // JAXBElement. This declared-type test does the real filtering, and an entry that
                // is not a JAXBElement ends up in the catch and is skipped.
                if (RevocationValues.class.equals(element.getDeclaredType())) {
                    revocationValues = element.getValue();
                    Log.debug("Found RevocationValuesType!");
                    break;
                }
            } catch (ClassCastException e) {
                Log.debug("No signature revocation value!");
            }
        }
        if (revocationValues == null) {
            KeyInfoObjectFactory factory = new KeyInfoObjectFactory();
            revocationValues = factory.createRevocationValues();

            // The new empty value is wrapped in its JAXB element and appended to the end of the
            // content list, then returned so that the caller can fill it.
            values.add(factory.createRevocationValuesElement(revocationValues));
        }

        return revocationValues;
    }

    /**
     * @param signature
     * @return existing or newly created signed properties
     */
    public static SignedProperties getOrCreateSignedProperties(Signature2 signature) {
        Log.debug("getOrCreateSignedPropertiesType()");

        SignedProperties signedProperty = getSignedProperties(signature);
        if (signedProperty == null) {
            Log.debug("... createSignedProperty()");

            // Only the signed part is created here; an existing QualifyingProperties that merely
            // lacks signed properties is reused.
            QualifyingProperties qualifyingProperty = getOrCreateQualifyingProperties(signature);
            KeyInfoObjectFactory factory = new KeyInfoObjectFactory();
            signedProperty = factory.createSignedProperties();
            qualifyingProperty.setSignedProperties(signedProperty);
        }

        return signedProperty;
    }

    /**
     * Searches all objects of the signature for qualifying properties.
     *
     * @param signature
     * @return the qualifying properties, or null if none are found
     */
    public static QualifyingProperties findQualifyingProperties(Signature2 signature) {
        QualifyingProperties qualifyingProperty = null;

        // A null signature throws NullPointerException here. Objects are scanned in list order and
        // the first match returns at once, so qualifying properties in later objects are not
        // reached.
        List<QualifyingPropertyElement> objectArray = signature.getObjects();
        for (QualifyingPropertyElement currentObject : objectArray) {
            List<Object> anyArray = currentObject.getContent();

            for (Object current : anyArray) {
                try {
                    @SuppressWarnings("unchecked")
                    JAXBElement<QualifyingProperties> element = (JAXBElement<QualifyingProperties>) current;
                    if (QualifyingProperties.class.equals(element.getDeclaredType())) {
                        qualifyingProperty = element.getValue();
                        Log.debug("Signature qualifying props found!");
                        return qualifyingProperty;
                    }
                } catch (ClassCastException e) {
                    Log.debug("Signature qualifying props not found in this object!");
                    continue;
                }
            }
        }

        if (qualifyingProperty == null) {
            Log.debug("Signature qualifying props not found in this object!");
        }

        return qualifyingProperty;
    }

    /**
     * @param signature
     * @return QualifyingProperties
     */
    public static QualifyingProperties getOrCreateQualifyingProperties(Signature2 signature) {
        Log.debug("getOrCreateQualifyingProperties()");

        QualifyingProperties qualifyingProperty = findQualifyingProperties(signature);

        if (qualifyingProperty == null) {
            //create the new Object if not found
            Log.debug("... createQualifyingProperties");
            // A new QualifyingProperties is wrapped twice, first in a JAXBElement and then in a
            // QualifyingPropertyElement, because that is the shape findQualifyingProperties looks
            // for inside signature objects.
            KeyInfoObjectFactory xadesOF = new KeyInfoObjectFactory();
            qualifyingProperty = xadesOF.createQualifyingProperties();
            JAXBElement<QualifyingProperties> qualifyingElement = xadesOF.createQualifyingPropertiesElement(qualifyingProperty);
            QualifyingPropertyElement object = xadesOF.createQualifyingPropertyElement();
            List<Object> anyArray = object.getContent();
            anyArray.add(qualifyingElement);
            // The wrapper is appended as a new signature object after any existing ones.
            signature.getObjects().add(object);
        }

        return qualifyingProperty;
    }

    /**
     * @param signature
     * @return fetched SignedSignatureProperties
     */
    public static SignedSignatureProperties getOrCreateSignaturePolicy(Signature2 signature) {
        SignedSignatureProperties signaturePolicy = null;

        // Going through getOrCreateSignedProperties means that a signature with no qualifying or
        // signed properties gets both created before SignedSignatureProperties is looked up.
        SignedProperties signedPropType = getOrCreateSignedProperties(signature);
        signaturePolicy = signedPropType.getSignedSignatureProperties();

        if (signaturePolicy == null) {
            KeyInfoObjectFactory factory = new KeyInfoObjectFactory();

            signaturePolicy = factory.createSignedSignatureProperties();
            signedPropType.setSignedSignatureProperties(signaturePolicy);
        }

        return signaturePolicy;
    }

    /**
     * @param signature
     * @return fetched signed objects
     */
    public static SignedDataObjectProperties getOrCreateSignedDataObjectProperties(Signature2 signature) {
        SignedDataObjectProperties objectProperties = null;

        // Uses the same getOrCreateSignedProperties path as getOrCreateSignaturePolicy, so both
        // end up under the first qualifying properties that are found.
        SignedProperties signedProperties = getOrCreateSignedProperties(signature);
        objectProperties = signedProperties.getSignedDataObjectProperties();
        if (objectProperties == null) {
            KeyInfoObjectFactory factory = new KeyInfoObjectFactory();
            objectProperties = factory.createSignedDataObjectProperties();
            signedProperties.setSignedDataObjectProperties(objectProperties);
        }

        return objectProperties;
    }
}
