/*
 * Static helpers that fetch encryption algorithms and token certificates through the native
 * command layer and parse the XML it returns. Each loader builds a request for the frame's search
 * term with NativeCommandBuilder, sends it through OLSC_NativeData.doCommit, and parses the answer
 * with an XmlParser of the matching type; loadPreselectedCerts passes its answer on to
 * loadCertificates. getConfigPath gives the location of the server config file that the panel
 * checks.
 */
package com.fenvibex.gui.encryptor;

import com.fenvibex.ldap.CipherAlgorithms;
import com.fenvibex.ldap.UniqueStringLists;
import com.fenvibex.gui.errors.ErrorHandler2;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.certificate.XmlParser;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Certificate Utility Class, this class provides different helper methods for
 * certificate handling.
 */
public class CertificateHelper {

	/**
	 * Loads certificates from the given xml content.
	 * @param certList the certificates as xml content
	 * @return the parsed certificate objects
	 */
	protected static Vector loadCertificates(String certList) {

		// Collects the parser's certificate map values in key order, which a TreeMap keeps
		// ascending.
		Vector certificates = new Vector();

		XmlParser parser = null;
		TreeMap certMap = null;

		if (Log.isEnabled()) {
			Log.debug("jXmlENCRYPTChooserEXTERN_CERT.xml", certList);
		}

		// parser type used for certificate lists
		parser = new XmlParser(XmlParser.TYPE_LIST);
		parser.parse(certList);
		certMap = parser.getRoot().getCertificates();

		if (!certMap.isEmpty()) {
			for (Iterator it = certMap.entrySet().iterator(); it.hasNext();) {
				Map.Entry next = (Map.Entry) it.next();
				certificates.add((Certificate2) next.getValue());
			}
		}
		return certificates;

	}

	protected static UniqueStringLists loadAlgorithms(EncryptorFrame context) {

		OLSC_NativeData nativeInterface = null;
		String algorithmList = null;
		Vector algorithms = new Vector();

		algorithmList =
			NativeCommandBuilder.getInstance().getAlgorithmInfo(context.getSearchTerm());
		nativeInterface = OLSC_NativeData.getInstance();

		algorithmList = nativeInterface.doCommit(algorithmList);

		// parser type used for algorithm lists
		XmlParser parser = new XmlParser(XmlParser.TYPE_ALGORITHMS);

		// A null or empty native answer leaves the OID vector empty before
		// CipherAlgorithms.findByOids resolves it.
		if (algorithmList != null && algorithmList.length() > 0) {
			algorithms = parser.parseAlgorithms(algorithmList);
		}
		return CipherAlgorithms.findByOids(algorithms);
	}

	protected static Vector loadPreselectedCerts(EncryptorFrame context) {

		NativeCommandBuilder builder = NativeCommandBuilder.getInstance();
		String request =
			builder.getCertsInfoFromTokens(context.getSearchTerm());

		String xmlPreselectedCerts = null;

		if (Log.isEnabled()) {
			Log.debug("getPreselect Certs request + " + request);
		}

		// A failing native call is reported without a search term, and the null answer is still
		// passed to loadCertificates.
		try {
			xmlPreselectedCerts =
				OLSC_NativeData.getInstance().doCommit(request);
		} catch (Exception e) {
			ErrorHandler2.getInstance().report(
				e,
				null,
				ErrorHandler2.LEVEL_ERROR);

		}
		if (Log.isEnabled()) {
			if (xmlPreselectedCerts == null) {
				Log.debug("xmlPreselectedCerts empty");
			} else {
				Log.debug("xmlPreselectedCerts" + xmlPreselectedCerts);
			}
		}
		Vector foundCerts = loadCertificates(xmlPreselectedCerts);

		if (Log.isEnabled()) {
			Log.debug("PreselectedCerts found " + foundCerts.size());
		}

		return foundCerts;
	}

	/**
	 * Resolves the file name against the working directory; for example, /opt/app gives
	 * /opt/app/siqLDAPServers.cfg where the separator is a slash.
	 */
	protected static String getConfigPath() {
		String path = System.getProperty("user.dir");
		String slash = System.getProperty("file.separator");
		path = path + slash + "siqLDAPServers.cfg";
		return path;
	}

}
// end of CertificateHelper
