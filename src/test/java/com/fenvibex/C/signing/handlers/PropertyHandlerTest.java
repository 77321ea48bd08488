/*
 * Checks that property handlers linked by setNext into a chain accept the identifiers of every
 * handler in that chain and throw UnknownPropertyException for any other. The entries come from a
 * small XML document unmarshalled by XmlBinding, so the handlers see PropertyEntry objects as the
 * binding builds them rather than hand-made ones.
 */
package com.fenvibex.C.signing.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.fenvibex.C.exceptions.UnknownPropertyException;
import com.fenvibex.C.xadesmodel.Signature2;
import com.fenvibex.signature.xadesmodel.props.PropertiesPair;
import com.fenvibex.xades.props.PropertyEntry;
import com.fenvibex.xmlsig.XmlBinding;
import java.util.List;
import org.junit.Test;

public class PropertyHandlerTest {

    /**
     * Each identifier becomes one Property element under SignedProperties, in the given order.
     * Identifiers are appended unescaped, so they must not hold XML markup characters. The entries
     * are read from the primary part of the unmarshalled pair.
     */
    private static List<PropertyEntry> signedProperties(String... identifiers) throws Exception {
        StringBuilder xml = new StringBuilder("<Properties><SignedProperties>");
        for (String identifier : identifiers) {
            xml.append("<Property><Identifier>").append(identifier).append("</Identifier></Property>");
        }
        xml.append("</SignedProperties></Properties>");
        PropertiesPair pair = (PropertiesPair) XmlBinding.unmarshal2(xml.toString().getBytes("UTF-8"), PropertiesPair.class);
        return pair.getPrimary().getProperties();
    }

    /** A chain takes the identifiers of all its handlers and refuses any other one. */
    @Test
    public void chainAcceptsItsIdentifiersAndRefusesOthers() throws Exception {
        PropertyHandler head = new DataObjectFormatHandler();
        head.setNext(new PreviousTimeStampHashHandler());
        List<PropertyEntry> entries = signedProperties(
                "urn:oasis:names:tc:dss:1.0:profiles:AdES:DataObjectFormat",
                "http://www.bsi.bund.de/ecard/api/1.1/properties/previousTimeStampHash",
                "urn:example:unknown");
        // Guards the index use below: three identifiers in, three entries out, in the order given.
        assertEquals(3, entries.size());
        Signature2 signature = new Signature2();
        head.process(entries.get(0), signature);
        head.process(entries.get(1), signature);
        try {
            head.process(entries.get(2), signature);
            fail("an unknown property identifier must be refused");
        } catch (UnknownPropertyException expected) {
            // refused
        }
        try {
            // A fresh handler with no next one refuses the identifier the chain accepted at index
            // 1, which shows that the chain accepted it only by passing it on to the second
            // handler.
            new DataObjectFormatHandler().process(entries.get(1), signature);
            fail("a handler alone knows only its own identifiers");
        } catch (UnknownPropertyException expected) {
            // refused
        }
    }
}
