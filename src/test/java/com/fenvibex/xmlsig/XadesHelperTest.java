/*
 * Checks XadesHelper on a JAXB signature: the get-or-create calls build the qualifying properties
 * inside a single ds:Object and return the same instances when called again. The result marshals
 * with all three parts, and marshalCanonical works on an element with no binder.
 */
package com.fenvibex.xmlsig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenvibex.C.xadesmodel.KeyInfoObjectFactory;
import com.fenvibex.C.xadesmodel.RevocationValues;
import com.fenvibex.C.xadesmodel.Signature2;
import com.fenvibex.C.xadesmodel.SignedSignatureProperties;
import java.io.StringWriter;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import org.junit.Test;

public class XadesHelperTest {

    /** The qualifying properties are made once, in one ds:Object, and written with the signature. */
    @Test
    public void qualifyingPropertiesAreCreatedOnceAndMarshalled() throws Exception {
        KeyInfoObjectFactory factory = new KeyInfoObjectFactory();
        Signature2 signature = factory.createSignature();
        signature.setId("Signature-1");

        // The second call must return the instance the first one made instead of adding another.
        SignedSignatureProperties first = XadesHelper.getOrCreateSignaturePolicy(signature);
        SignedSignatureProperties second = XadesHelper.getOrCreateSignaturePolicy(signature);
        assertSame(first, second);
        // RevocationValues joins the same ds:Object, so the signature still holds one object.
        RevocationValues revocation = XadesHelper.getOrCreateRevocationValues(signature);
        assertSame(revocation, XadesHelper.getOrCreateRevocationValues(signature));
        assertEquals(1, signature.getObjects().size());

        Marshaller marshaller = JAXBContext.newInstance(Signature2.class).createMarshaller();
        StringWriter out = new StringWriter();
        marshaller.marshal(factory.createSignatureElement(signature), out);
        String xml = out.toString();
        assertTrue(xml, xml.contains("QualifyingProperties"));
        assertTrue(xml, xml.contains("SignedSignatureProperties"));
        assertTrue(xml, xml.contains("RevocationValues"));
    }

    /** Without a binder the object is marshalled by itself and canonicalized. */
    @Test
    public void objectWithoutBinderIsMarshalledAndCanonicalized() throws Exception {
        // The Apache XML security library must be initialized before its canonicalization is used.
        org.apache.xml.security.Init.init();
        KeyInfoObjectFactory factory = new KeyInfoObjectFactory();
        Signature2 signature = factory.createSignature();
        signature.setId("Signature-1");
        // The null argument is the binder, so the element is marshalled by itself; the URI selects
        // canonical XML 1.0 without comments, and the bytes are read as UTF-8.
        String c14n = new String(XadesHelper.marshalCanonical(factory.createSignatureElement(signature), "http://www.w3.org/TR/2001/REC-xml-c14n-20010315", null), "UTF-8");
        assertTrue(c14n, c14n.contains("Id=\"Signature-1\""));
    }
}
