/*
 * Checks that DocumentationXmlParser flattens meta data XML into one map of names to values, and
 * that a failed parse leaves the earlier model in place.
 */
package com.fenvibex.xml.reader.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.fenvibex.xml.model.XmlModel;

import org.junit.Test;

/** Reading a document's meta data XML into named values. */
public class DocumentationXmlParserTest
{
    @Test
    public void readsNamedValuesAndLeafTexts()
    {
        DocumentationXmlParser p = new DocumentationXmlParser(11);
        assertNull(p.getModel());
        // A property element is keyed by its name attribute, with the value from its value
        // attribute or its text; any other leaf is keyed by its element name, with its text
        // trimmed.
        p.parse("<meta><property name=\"SigApp_SignatureContainer\" value=\"PKCS7\"/>"
                + "<property name=\"SigApp_Visible\">true</property><author> Ann </author><empty/></meta>");
        XmlModel m = p.getModel();
        assertEquals("PKCS7", m.getAttributes().get("SigApp_SignatureContainer"));
        assertEquals("true", m.getAttributes().get("SigApp_Visible"));
        assertEquals("Ann", m.getAttributes().get("author"));
        // Exactly three entries: the empty element and the enclosing meta element add none.
        assertEquals(3, m.getAttributes().size());
    }

    @Test
    public void keepsTheLastModelWhenTheTextIsNoXml()
    {
        DocumentationXmlParser p = new DocumentationXmlParser(11);
        p.parse("<meta><a>1</a></meta>");
        XmlModel before = p.getModel();
        try
        {
            // The a element is never closed, so parse must throw IllegalArgumentException.
            p.parse("<meta><a>1</meta>");
            fail("malformed meta data was read");
        }
        catch (IllegalArgumentException expected)
        {
            // The failed parse must neither replace nor clear the model of the earlier one.
            assertSame(before, p.getModel());
        }
    }
}
