package com.fenvibex.xml.reader.parser;

import com.fenvibex.xml.model.XmlModel;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads a document's meta data XML into an XmlModel: an element with a "name" attribute gives
 * that name with its "value" attribute or, without one, its text; any other element without child
 * elements gives its own name with its text.
 */
public class DocumentationXmlParser
{
	/** the kind of XML that is read (11: document meta data) */
	private final int mode;
	private XmlModel model = null;

	public DocumentationXmlParser(int mode)
	{
		this.mode = mode;
	}

	/**
	 * @throws IllegalArgumentException if the text is no well-formed XML; the model stays as it was
	 */
	public void parse(String xml)
	{
		Element root;
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException("meta data is no XML: " + e.getMessage(), e);
		}
		XmlModel result = new XmlModel();
		collect(root, result);
		model = result;
	}

	private void collect(Element element, XmlModel result)
	{
		boolean hasChildElements = false;
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
		{
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE)
			{
				hasChildElements = true;
				collect((Element) child, result);
			}
		}
		String name = element.getAttribute("name");
		if (name.length() > 0)
		{
			String value = element.hasAttribute("value") ? element.getAttribute("value") : element.getTextContent().trim();
			result.getAttributes().put(name, value);
		}
		else if (!hasChildElements && element.getTextContent().trim().length() > 0)
		{
			String key = element.getLocalName() != null ? element.getLocalName() : element.getTagName();
			result.getAttributes().put(key, element.getTextContent().trim());
		}
	}

	/** @return the model of the last parse, or null before a successful parse */
	public XmlModel getModel()
	{
		return model;
	}
}
