package com.fenvibex.gui.encryptor;

import java.util.List;
import java.util.Vector;

import com.fenvibex.xml.certificate.XmlParser;

/**
 * Reads the certificates of a kernel answer (XML certificate list).
 */
public class CertXmlParser {

	/**
	 * Parses the given xml content into its certificate objects (Certificate2), in the parser's
	 * key order; an empty or unreadable answer gives an empty list.
	 * @param xmlData the certificates as xml content
	 * @return the parsed certificate objects
	 */
	public static List parseCertificates(String xmlData) {
		XmlParser parser = new XmlParser(XmlParser.TYPE_LIST);
		parser.parse(xmlData);
		return new Vector(parser.getContainer().getCertificates().values());
	}
}
