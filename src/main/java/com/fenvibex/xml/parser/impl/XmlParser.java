package com.fenvibex.xml.parser.impl;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;

/**
 * The verification controller's reader of a verification report file: the file's signature
 * verification result is read as the kernel's answer is (xml.certificate.XmlParser, type 2).
 */
public class XmlParser extends com.fenvibex.xml.certificate.XmlParser {

	private LanguageManager strings = null;

	public XmlParser() {
		super(TYPE_SIGNATURES);
	}

	public void setStrings(LanguageManager strings) {
		this.strings = strings;
	}

	/**
	 * Reads the report file; a file that cannot be read leaves the signers empty and logs the
	 * error text.
	 */
	public void loadFile(String path) {
		try {
			parse(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
		} catch (IOException ex) {
			Log.error((null == strings ? "" : strings.getText("ID_TXT_ANSWER_DATA_ERROR") + ": ") + ex.toString());
		}
	}
}
