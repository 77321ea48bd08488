/*
 * Walks a bound time stamp response object and hands each value it finds to a ResponseHandler,
 * using one CertValueExtractor to turn the bound nodes into strings, vectors and maps. The
 * constructor runs parse at once, so the handler has been filled by the time construction returns.
 * parse visits the status info, then the time stamp token, then the TST info, and tells the
 * handler when the token or the TST info is absent. The token branch builds one SignedDataResult,
 * gives it to the handler first, and then fills it with certificates, signer infos, version,
 * content info and digest algorithms. Most string values reach the handler or result only when the
 * extractor's hasText check accepts them.
 */
package com.fenvibex.xml.certvalidation;

import com.fenvibex.jaxb.gen.Accuracy;
import com.fenvibex.jaxb.gen.Attr;
import com.fenvibex.jaxb.gen.AttrOID;
import com.fenvibex.jaxb.gen.CertMgrData;
import com.fenvibex.jaxb.gen.Certificate;
import com.fenvibex.jaxb.gen.Certificates;
import com.fenvibex.jaxb.gen.Content;
import com.fenvibex.jaxb.gen.ContentInfo;
import com.fenvibex.jaxb.gen.DigestAlg;
import com.fenvibex.jaxb.gen.DigestAlgs;
import com.fenvibex.jaxb.gen.DigestEncrAlg;
import com.fenvibex.jaxb.gen.EncrDigest;
import com.fenvibex.jaxb.gen.Exts;
import com.fenvibex.jaxb.gen.GName;
import com.fenvibex.jaxb.gen.GenTime;
import com.fenvibex.jaxb.gen.Issuer;
import com.fenvibex.jaxb.gen.MsgImpr;
import com.fenvibex.jaxb.gen.Nonce;
import com.fenvibex.jaxb.gen.OID;
import com.fenvibex.jaxb.gen.Ordering;
import com.fenvibex.jaxb.gen.PKIStatusInfo;
import com.fenvibex.jaxb.gen.Policy;
import com.fenvibex.jaxb.gen.SerNumb;
import com.fenvibex.jaxb.gen.SerNumbHex;
import com.fenvibex.jaxb.gen.SerialNumber;
import com.fenvibex.jaxb.gen.SignedAttrs;
import com.fenvibex.jaxb.gen.SignedData;
import com.fenvibex.jaxb.gen.SignerInfo;
import com.fenvibex.jaxb.gen.SignerInfos;
import com.fenvibex.jaxb.gen.TSA;
import com.fenvibex.jaxb.gen.TSTInfo;
import com.fenvibex.jaxb.gen.TimeStampResp;
import com.fenvibex.jaxb.gen.TimeStampToken;
import com.fenvibex.jaxb.gen.Version;
import com.fenvibex.log.Logger2;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.cert.ResponseHandler;
import com.fenvibex.xml.cert.SignedDataResult;
import com.fenvibex.xml.cert.SignerInfoResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Reads a time stamp response and passes its values to a response handler.
 */
public class TimeStampRespParser {

	private TimeStampResp response = null;
	private ResponseHandler handler = null;
	/**
	 * One extractor instance serves every parse method of this object.
	 */
	private CertValueExtractor converter = null;

	public TimeStampRespParser(TimeStampResp _Response, ResponseHandler _Handler) {
		super();
		this.response = _Response;
		this.handler = _Handler;
		this.converter = new CertValueExtractor();

		// Runs after all three fields are set, since every parse step writes to the handler and
		// uses the converter; a null handler fails here inside the constructor.
		parse();
	}

	/**
	 * Calling this again after construction walks the same response and pushes every value to the
	 * handler a second time.
	 */
	public synchronized void parse() {

		if (null != this.response) {
			PKIStatusInfo statusInfo = this.response.getPKIStatusInfo();
			if (null != statusInfo) {
				parseStatusInfo(statusInfo);
			}

			TimeStampToken token = this.response.getTimeStampToken();
			if (null != token) {
				parseTimeStampToken(token);
			} else {
				handler.setSignedDataAvailable(false);
			}

			TSTInfo info = this.response.getTSTInfo();
			if (null != info) {
				parseTstInfo(info);
			} else {
				handler.setTstInfoAvailable(false);
			}
		}
	}

	public void parseStatusInfo(PKIStatusInfo _StatusInfo) {

		{
			String status = _StatusInfo.getPKIStatus();

			if (null != status) {
				status = status.trim();
			}

			// The status was trimmed just above, and parseInt normalises it, so "002" reaches the
			// handler as "2" and "+1" as "1"; text that is not an integer is only logged, and the
			// handler gets no status.
			if (true == this.converter.hasText(status)) {
				try {
					status = String.valueOf(Integer.parseInt(status));

					handler.setPkiStatus(status);
				} catch (NumberFormatException ex) {

					Logger2.logError(this.getClass().getName()
							+ " The input data ( PKIStatus )is invalid! " + ex.getMessage());

				}
			}
		}

		{
			String freeText = _StatusInfo.getPKIFreeText();

			// The free text is trimmed only on the way to the handler; blank or null text sets
			// nothing.
			if (true == this.converter.hasText(freeText)) {
				handler.setPkiFreeText(freeText.trim());
			}
		}

		{
			String failureInfo = _StatusInfo.getPKIFailureInfo();

			if (true == this.converter.hasText(failureInfo)) {
				// Same normalisation as the status, so " 04 " is passed on as "4"; a value that
				// does not parse is logged and dropped.
				try {
					failureInfo = String.valueOf(Integer.parseInt(failureInfo.trim()));

					handler.setPkiFailureInfo(failureInfo.trim());
				} catch (NumberFormatException ex) {

					Logger2.logError(this.getClass().getName()
							+ " The input data ( PKIFailureInfo ) is invalid! " + ex.getMessage());

				}
			}
		}
	}

	public void parseTstInfo(TSTInfo _TstInfo) {
		// the methods' names, the switch below uses their index
		String[] methodNames = new String[] { "getVersion", "getPolicy", "getMsgImpr", "getSerialNumber",
				"getSerNumbHex", "getGenTime", "getAccuracy", "getOrdering", "getNonce", "getTSA", "getExts" };

		// The loop index picks the switch case, so the order of methodNames must match the case
		// numbers: getVersion is 0, and so on up to getExts at 10.
		for (int i = 0; i < methodNames.length; i++) {
			String mName = methodNames[i];
			Method method = null;
			Object val = null;
			try {
				// Looks up a public getter with no parameters; if one is missing, the stack trace
				// is printed and the loop goes on with the next name.
				method = _TstInfo.getClass().getMethod(mName, (Class[]) null);
				// Marks the TST info available on every pass whose getter exists, even if the
				// value it returns later turns out empty.
				handler.setTstInfoAvailable(true);
				try {
					// A getter that throws ends up in the InvocationTargetException handler below,
					// and only that one field is skipped.
					val = method.invoke(_TstInfo, (Object[]) null);

					switch (i) {
					case 0: {
						// Version
						String tsVersion = this.converter.extractVersion((Version) val);
						if (true == this.converter.hasText(tsVersion)) {
							handler.setVersion(tsVersion);
						}
						break;
					}
					case 1: {
						// Policy
						String tsPolicy = this.converter.extractPolicyOid((Policy) val);
						if (true == this.converter.hasText(tsPolicy)) {
							handler.setPolicy(tsPolicy);
						}
						break;
					}
					case 2: {
						// MsgImpr
						String hashAlg = this.converter.extractMsgImprHashAlg((MsgImpr) val);
						// The hash algorithm and the hashed message are checked separately, so
						// either one can be set without the other.
						String hashedMsg = this.converter.extractMsgImprHashedMsg((MsgImpr) val);
						if (true == this.converter.hasText(hashAlg)) {
							handler.setHashAlgorithm(hashAlg);
						}
						if (true == this.converter.hasText(hashedMsg)) {
							handler.setHashedMessage(hashedMsg);
						}
						break;
					}
					case 3: {
						// SerialNumber
						String snumber = this.converter.extractSerialNumberValue((SerialNumber) val);
						if (true == this.converter.hasText(snumber)) {
							handler.setSerialNumber(snumber);
						}
						break;
					}
					case 4: {
						// SerNumbHex
						String serial = this.converter.extractSerNumbHex((SerNumbHex) val);
						if (true == this.converter.hasText(serial)) {
							handler.setSerialNumberHex(serial);
						}
						break;
					}
					case 5: {
						// GenTime
						String genTimeVal = ((GenTime) val).getVal();

						if (true == this.converter.hasText(genTimeVal)) {
							handler.setGenTime(genTimeVal);
						}

						break;
					}
					case 6: {
						// Accuracy

						// Seconds
						String seconds = this.converter.extractAccuracySeconds((Accuracy) val);
						// MilliSeconds
						String milliSeconds = this.converter.extractAccuracyMillis((Accuracy) val);
						// MicroSeconds
						String microSeconds = this.converter.extractAccuracyMicros((Accuracy) val);

						// The order is fixed at seconds, milliseconds, microseconds, and the
						// vector is passed on whatever each entry holds.
						Vector accuracyVector = new Vector();
						accuracyVector.add(seconds);
						accuracyVector.add(milliSeconds);
						accuracyVector.add(microSeconds);

						handler.setAccuracy(accuracyVector);

						break;
					}
					case 7: {
						// Ordering
						boolean isOrdered = this.converter.isOrdered((Ordering) val);

						// Only a true ordering is reported; when it is false, the handler keeps
						// whatever ordering it already had.
						if (true == isOrdered) {
							handler.setOrdering(isOrdered);
						}

						break;
					}
					case 8: {
						// Nonce
						String nonceVal = this.converter.extractNonce((Nonce) val);
						if (true == this.converter.hasText(nonceVal)) {
							handler.setNonce(nonceVal);
						}
						break;
					}
					case 9: {
						// TSA
						if (null == val) {
							break;
						}
						GName gName = ((TSA) val).getGName();
						String nameVal = this.converter.extractGNameValue(gName);
						if (true == this.converter.hasText(nameVal)) {
							handler.setTsaName(nameVal);
						}

						String alt = this.converter.extractGNameAlt(gName);
						if (true == this.converter.hasText(alt)) {

							handler.setTsaAltName(alt);

						} else {
							// With no alternative name, the primary name fills the alt name slot
							// too, so setTsaAltName is reached on every pass where val is not
							// null, even when nameVal itself has no text.
							handler.setTsaAltName(nameVal);
						}

						break;
					}
					case 10: {
						// Exts
						TreeMap extensions = this.converter.extractExtensions((Exts) val);

						// The extension map is passed on without a text or null check.
						handler.setExtensions(extensions);

						break;
					}
					default: {

					}
					} // end-switch
				} catch (IllegalArgumentException ex) {
					ex.printStackTrace();
				} catch (IllegalAccessException ex) {
					ex.printStackTrace();
				} catch (InvocationTargetException ex) {
					ex.printStackTrace();
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}

	public void parseTimeStampToken(TimeStampToken _Token) {

		// ****************************************************************
		// create signeddata result set
		// ****************************************************************
		SignedDataResult dataResult = new SignedDataResult();

		// The result is given to the handler before any of its fields are set, and this happens
		// even when the token turns out to hold no signed data.
		handler.setSignedDataResult(dataResult);

		SignedData signedData = _Token.getSignedData();

		if (null != signedData) {

			handler.setSignedDataAvailable(true);

			// Certificates
			Certificates certificates = signedData.getCertificates();

			if (null != certificates) {
				// get certificate vector
				List certList = certificates.getCertificate();

				// get certificate_management_data vector
				List certMgrList = certificates.getCertMgrData();

				// Both lists are joined and go through parseCertificates once, so one vector is
				// passed to setCertificates and indexes run on across both lists.
				Vector allCerts = new Vector();
				if (null != certList) {
					allCerts.addAll(certList);
				}
				if (null != certMgrList) {
					allCerts.addAll(certMgrList);
				}

				// Runs when at least one of the two lists exists, even if both are empty; in that
				// case setCertificates gets an empty vector.
				if (null != certList || null != certMgrList) {
					parseCertificates(allCerts, dataResult);
				}
			}

			// CRLs
			signedData.getCRLs();

			// SignerInfos
			SignerInfos signerInfos = signedData.getSignerInfos();
			if (null != signerInfos) {
				parseSignerInfos(signerInfos, dataResult);
			}

			// Version
			Version version = signedData.getVersion();
			if (null != version) {
				String val = this.converter.extractVersion(version);
				if (true == this.converter.hasText(val)) {

					dataResult.setVersion(val);
				}
			}

			// ContentInfo
			ContentInfo cinfo = signedData.getContentInfo();
			if (null != cinfo) {
				OID oid = cinfo.getOID();
				if (null != oid) {
					String val = oid.getVal();
					if (true == this.converter.hasText(val)) {

						dataResult.setContentOid(val);
					}
				}

				Content content = cinfo.getContent();
				if (null != content) {
					String val = content.getVal();
					if (true == this.converter.hasText(val)) {

						dataResult.setContent(val);
					}
				}
			}

			// DigestAlgs
			DigestAlgs digestAlgs = signedData.getDigestAlgs();
			if (null != digestAlgs) {
				OID oid = digestAlgs.getOID();
				if (null != oid) {
					String val = oid.getVal();
					if (true == this.converter.hasText(val)) {

						// Only the single OID under DigestAlgs is read, so this vector holds at
						// most one entry.
						Vector vec = new Vector();
						vec.add(val);

						dataResult.setDigestAlgorithms(vec);
					}
				}
			}

		} else {
			handler.setSignedDataAvailable(false);
		}
	}

	public void parseSignerInfos(SignerInfos _SignerInfos, SignedDataResult _Result) {
		Vector infoVector = new Vector();
		// The counter only advances for non-null entries; for the list [a, null, b], a gets index
		// "0" and b gets index "1".
		int count = 0;
		String strCount = null;
		// SignerInfo vector
		List siList = _SignerInfos.getSignerInfo();

		if (null != siList) {

			// The vector is attached before the loop, so an empty signer list still yields an
			// empty vector on the result.
			_Result.setSignerInfos(infoVector);

			Iterator it = siList.iterator();
			for (; it.hasNext();) {
				SignerInfo _sinfo = (SignerInfo) it.next();

				if (null != _sinfo) {

					strCount = String.valueOf(count);

					SignerInfoResult infoResult = new SignerInfoResult();
					infoResult.setIndex(strCount);

					// Each result is added to the vector before it is filled, so an entry keeps
					// its list position even when few of its fields get set.
					infoVector.add(infoResult);

					parseSignerInfo(_sinfo, infoResult);

					count++;
				}
			}
		}
	}

	public void parseSignerInfo(SignerInfo _SignerInfo, SignerInfoResult _Result) {

		// One variable is reused by every section below; each section overwrites it before testing
		// it, so no value carries over into the next section.
		String val = (String) null;

		// Version
		Version version = _SignerInfo.getVersion();
		val = this.converter.extractVersion(version);

		if (true == this.converter.hasText(val)) {

			_Result.setVersion(val);
		}

		// SerNumb
		SerNumb serNumb = _SignerInfo.getSerNumb();
		if (null != serNumb) {
			val = this.converter.extractSerNumb(serNumb);
			if (true == this.converter.hasText(val)) {

				_Result.setSerialNumber(val);
			}
		}

		// SerNumbHex
		SerNumbHex serNumbHex = _SignerInfo.getSerNumbHex();
		if (null != serNumbHex) {
			val = this.converter.extractSerNumbHex(serNumbHex);
			if (true == this.converter.hasText(val)) {

				_Result.setSerialNumberHex(val);
			}
		}

		// Issuer
		Issuer issuer = _SignerInfo.getIssuer();
		if (null != issuer) {
			TreeMap issMap = this.converter.extractIssuerMap(issuer);

			if (null != issMap) {

				_Result.setIssuer(issMap);
			}
		}

		// DigestAlg
		DigestAlg digestAlg = _SignerInfo.getDigestAlg();
		if (null != digestAlg) {
			val = digestAlg.getVal();
			if (true == this.converter.hasText(val)) {

				_Result.setDigestAlgorithm(val);
			}

		}

		// SignedAttrs
		SignedAttrs signedAttrs = _SignerInfo.getSignedAttrs();
		if (null != signedAttrs) {

			// Only the attribute OIDs are collected, not the attribute values; if no OID has text,
			// an empty vector is still set.
			Vector attrsVector = new Vector();

			List attrs = signedAttrs.getAttr();

			Iterator it = attrs.iterator();
			while (it.hasNext()) {
				Attr attr = (Attr) it.next();
				if (null != attr) {
					AttrOID attrOID = attr.getAttrOID();
					if (null != attrOID) {
						val = attrOID.getVal();

						if (true == this.converter.hasText(val)) {
							attrsVector.add(val);
						}
					}
				}
			}

			_Result.setSignedAttributes(attrsVector);

		}

		// DigestEncrAlg
		DigestEncrAlg digestEncrAlg = _SignerInfo.getDigestEncrAlg();
		if (null != digestEncrAlg) {
			val = digestEncrAlg.getVal();
			if (true == this.converter.hasText(val)) {

				_Result.setDigestEncryptionAlgorithm(val);
			}
		}

		// EncrDigest
		EncrDigest encrDgest = _SignerInfo.getEncrDigest();
		if (null != encrDgest) {
			val = encrDgest.getVal();
			if (true == this.converter.hasText(val)) {

				_Result.setEncryptedDigest(val);
			}
		}

	}

	/**
	 * Certificates and certificate management entries share one counter, so for [Certificate,
	 * Certificate, CertMgrData] the ids are "0", "1" and "2"; objects of any other type are
	 * skipped and use up no index.
	 */
	public void parseCertificates(List _CertList, SignedDataResult _SignedDataResult) {
		CertificateMapper certMapper = new CertificateMapper();
		Vector vecCertificates = new Vector();
		int count = 0;
		String strCount = null;

		Iterator it = _CertList.iterator();
		while (it.hasNext()) {
			Certificate cert = null;
			CertMgrData certMgrData = null;

			Object o = it.next();
			if (o instanceof Certificate) {
				cert = (Certificate) o;
			} else if (o instanceof CertMgrData) {
				certMgrData = (CertMgrData) o;
			}

			if (null != cert) {
				strCount = String.valueOf(count);

				CertificateInfo2 curCert = new CertificateInfo2(null);
				curCert.setId(strCount);
				// Every entry starts with status "0" here; this method never changes it.
				curCert.setStatus("0");
				curCert.setIndex(count);
				vecCertificates.addElement(curCert);

				// The overload of map is chosen by the static type, so the Certificate branch and
				// the CertMgrData branch each call their own mapping.
				certMapper.map(cert, curCert);

				count++;
			} else if (null != certMgrData) {
				strCount = String.valueOf(count);

				CertificateInfo2 curCert = new CertificateInfo2(null);
				curCert.setId(strCount);
				curCert.setStatus("0");
				curCert.setIndex(count);
				vecCertificates.addElement(curCert);

				certMapper.map(certMgrData, curCert);

				count++;
			}
		}

		// Set once after the loop, unlike the signer infos, which are attached before their loop
		// runs.
		_SignedDataResult.setCertificates(vecCertificates);

	}// eom

}
