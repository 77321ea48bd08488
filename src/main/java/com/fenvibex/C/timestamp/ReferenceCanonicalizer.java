/*
 * Turns a list of SignatureReferences into one byte array by canonicalizing each reference's input
 * with the Apache Santuario Canonicalizer and joining the results in list order with
 * DerEncoder.concat. The algorithm comes from an optional timestamp's CanonicalizationMethod,
 * otherwise inclusive Canonical XML 1.0. Each canonicalization failure is logged and turned into
 * an IllegalStateException.
 */
package com.fenvibex.C.timestamp;

import com.fenvibex.logging.Log;
import com.fenvibex.signature.SignatureReference;
import com.fenvibex.keyinfo.asn1.DerEncoder;
import com.fenvibex.C.xadesmodel.TimeStamp;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.security.c14n.CanonicalizationException;
import org.apache.xml.security.c14n.Canonicalizer;
import org.apache.xml.security.c14n.InvalidCanonicalizerException;
import org.apache.xml.security.signature.XMLSignatureInput;
import org.xml.sax.SAXException;

public abstract class ReferenceCanonicalizer implements ReferenceSource {

	/**
	 * Uses the default inclusive algorithm, since no timestamp is supplied.
	 */
	public byte[] canonicalize(List<SignatureReference> refList, boolean includeComments) {
		return canonicalize(null, refList, includeComments);
	}

	public byte[] canonicalize(TimeStamp timeStamp, List<SignatureReference> refList, boolean includeComments) {
		// The result stays null when the list is empty.
		byte[] result = null;
		String c14nMethod = "http://www.w3.org/TR/2001/REC-xml-c14n-20010315";
		try {
			if (timeStamp != null && timeStamp.getCanonicalizationMethod() != null) {
				c14nMethod = timeStamp.getCanonicalizationMethod().getAlgorithm();
			}
			for (SignatureReference ref : refList) {
				ref.getInput().setExcludeComments(true);

				// A new Canonicalizer is created for each reference, and an unknown algorithm URI
				// surfaces here as InvalidCanonicalizerException.
				Canonicalizer c11n = Canonicalizer.getInstance(c14nMethod);
				XMLSignatureInput refInput = ref.getInput();
				refInput.setExcludeComments(!includeComments);
				byte[] input;
				// Node-set input is canonicalized from its DOM nodes. Otherwise the octet input is
				// parsed and canonicalized, which is where the parser, SAX and I/O exceptions can
				// arise.
				if (refInput.isNodeSet()) {
					input = c11n.canonicalizeXPathNodeSet(refInput.getNodeSet());
				} else {
					input = c11n.canonicalize(refInput.getBytes());
				}
				result = DerEncoder.concat(result, input);
			}
		}catch (InvalidCanonicalizerException e) {
			Log.warn("Unsupported C14N method - couldn't parse AllDataObjectsTimeStamp!");
			throw new IllegalStateException(e);
		} catch (CanonicalizationException e) {
			Log.warn("Failed to parse AllDataObjectsTimeStamp - caught CanonicalizationException!");
			throw new IllegalStateException(e);
		} catch (ParserConfigurationException e) {
			Log.warn("Failed to parse AllDataObjectsTimeStamp - caught ParserConfigurationException!");
			throw new IllegalStateException(e);
		} catch (IOException e) {
			Log.warn("Failed to parse AllDataObjectsTimeStamp - caught IOException!");
			throw new IllegalStateException(e);
		} catch (SAXException e) {
			Log.warn("Failed to parse AllDataObjectsTimeStamp - caught SAXException!");
			throw new IllegalStateException(e);
		}
		// Each caught exception is logged and rethrown unchecked, so no partial bytes are returned.
		return result;
	}

}
