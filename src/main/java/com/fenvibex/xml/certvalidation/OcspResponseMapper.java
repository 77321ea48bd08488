package com.fenvibex.xml.certvalidation;

import com.fenvibex.jaxb.gen.AttrOID;
import com.fenvibex.jaxb.gen.BasicOCSPResponse;
import com.fenvibex.jaxb.gen.CertID;
import com.fenvibex.jaxb.gen.CertMgrData;
import com.fenvibex.jaxb.gen.CertStatus;
import com.fenvibex.jaxb.gen.Certificate;
import com.fenvibex.jaxb.gen.Certificates;
import com.fenvibex.jaxb.gen.DName;
import com.fenvibex.jaxb.gen.ExpTime;
import com.fenvibex.jaxb.gen.ExtSigAlg;
import com.fenvibex.jaxb.gen.ExtSigDigest;
import com.fenvibex.jaxb.gen.Exts;
import com.fenvibex.jaxb.gen.HashAlg;
import com.fenvibex.jaxb.gen.IsGood;
import com.fenvibex.jaxb.gen.IssrKeyHash;
import com.fenvibex.jaxb.gen.IssrNameHash;
import com.fenvibex.jaxb.gen.KeyHash;
import com.fenvibex.jaxb.gen.NextUpdate;
import com.fenvibex.jaxb.gen.OCSPResponse;
import com.fenvibex.jaxb.gen.ProducedAt;
import com.fenvibex.jaxb.gen.Reason;
import com.fenvibex.jaxb.gen.RespStatus;
import com.fenvibex.jaxb.gen.RespTotal;
import com.fenvibex.jaxb.gen.ResponderID;
import com.fenvibex.jaxb.gen.ResponseData;
import com.fenvibex.jaxb.gen.Responses;
import com.fenvibex.jaxb.gen.RevokInfo;
import com.fenvibex.jaxb.gen.SerNumb;
import com.fenvibex.jaxb.gen.SerNumbHex;
import com.fenvibex.jaxb.gen.SingleResponse;
import com.fenvibex.jaxb.gen.ThisUpdate;
import com.fenvibex.jaxb.gen.Version;
import com.fenvibex.xml.cert.AttrNames;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.cert.OcspResponse;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/********************************************************************
 * This class used to map from an xml structure {@link OCSPResponse} to an existing 
 * data structure. It starts with {@link OCSPResponse}
 * , which will be processed by method {@link #processResponse(OCSPResponse)}.
 * and then it calls other method to processing the sub-fields.
 *
 ********************************************************************/
public class OcspResponseMapper
{

	private CertValueExtractor extractor = null;
	private OcspResponse resultSink = null;

	/**
	 * OcspResponseMapper Constructor
	 * @param response contains xml information.
	 * @param resultSink a data structure for receiving processing result.
	 */
	public OcspResponseMapper(final OCSPResponse response, final OcspResponse resultSink)
	{
		// Processing runs inside the constructor, so the extractor and result sink must be
		// assigned before processResponse is called; a null response leaves the sink untouched.
		super();
		this.extractor = new CertValueExtractor();
		this.resultSink = resultSink;

		if (null != response)
		{
			this.processResponse(response);
		}
	}

	/**
	 * Processing main field of xml.
	 * @param response an entry {@link OCSPResponse} within the xml.
	 */
	public synchronized void processResponse(final OCSPResponse response)
	{
		// Get Response Status.
		RespStatus respStatus = response.getRespStatus();
		if (null != respStatus)
		{
			String val = respStatus.getVal();
			if (true == extractor.hasText(val))
			{
				this.resultSink.setResponseStatus(val);
			}
		}

		// Get Ocsp Object Identity.
		AttrOID attrOID = response.getAttrOID();
		if (null != attrOID)
		{
			String val = attrOID.getVal();
			if (true == extractor.hasText(val))
			{
				this.resultSink.setResponseOid(val);
			}
		}

		// Get BasicOcspResponse. 
		BasicOCSPResponse basicOCSPResponse = response.getBasicOCSPResponse();
		if (null == basicOCSPResponse)
		{
			return;
		}
		// Get ExtSigAlg.
		ExtSigAlg extSigAlg = basicOCSPResponse.getExtSigAlg();
		String s = extractor.extractExtSigAlg(extSigAlg);
		if (true == extractor.hasText(s))
		{
			this.resultSink.setSignatureAlgorithm(s);
		}

		// Get signature digest.
		ExtSigDigest extSigDigest = basicOCSPResponse.getExtSigDigest();
		String s1 = extractor.extractExtSigDigest(extSigDigest);
		if (true == extractor.hasText(s1))
		{
			this.resultSink.setSignatureDigest(s1);
		}

		// Get Response Info.
		ResponseData responseData = basicOCSPResponse.getResponseData();
		if (null != responseData)
		{
			this.processResponseData(responseData);
		}

		// Get Certificates.
		Certificates certificates = basicOCSPResponse.getCertificates();
		if (null != certificates)
		{
			// An empty vector is stored when the certificates element has neither list, so the
			// sink always gets a non-null vector once certificates exist.
			Vector v = new Vector();
			List<Certificate> lc = certificates.getCertificate();
			if (null != lc)
			{
				v = this.convertCertificates(lc);
			}

			// When both lists are present, the vector built from CertMgrData replaces the one
			// built from Certificate; the two are never merged.
			List<CertMgrData> lcmd = certificates.getCertMgrData();
			if (null != lcmd)
			{
				v = this.convertCertificates(lcmd);
			}

			this.resultSink.setCertificates(v);
		}
	}

	/**
	 * Convert a group of certificate.
	 * @param list container consisting of {@link Certificate} or {@link CertMgrData} objects.
	 * @return a vector consisting of {@link CertificateInfo2} objects.
	 */
	public Vector convertCertificates(List list)
	{
		// Each result keeps list order but takes its index only from recognised elements; objects
		// of any other type are skipped without using up an index.
		Vector v = new Vector();
		CertificateMapper cc = new CertificateMapper();

		int count = 0;
		Certificate certificate = null;
		CertMgrData certMgrData = null; 

		CertificateInfo2 certificateInfo = null;
		for (Object obj : list)
		{
			certificate = null;
			certMgrData = null;
			if (obj instanceof Certificate)
			{
				certificate = (Certificate)obj;
			}
			else if(obj instanceof CertMgrData)
			{
				certMgrData = (CertMgrData)obj;
			}

			if (null != certificate)
			{
				// Alias and index share one counter, so the third converted entry gets alias "2"
				// and index 2; every entry shares chain id "0".
				String alias = String.valueOf(count);
				certificateInfo = new CertificateInfo2(null);
				certificateInfo.setAlias(alias);
				certificateInfo.setChainId("0");
				certificateInfo.setIndex(count);
				// The entry is added to the vector before it is filled, so the vector order
				// matches the input order.
				v.addElement(certificateInfo);
				cc.map(certificate, certificateInfo);
				count++;
				continue;
			}

			if (null != certMgrData)
			{
				String alias = String.valueOf(count);
				certificateInfo = new CertificateInfo2(null);
				certificateInfo.setAlias(alias);
				certificateInfo.setChainId("0");
				certificateInfo.setIndex(count);
				v.addElement(certificateInfo);
				cc.map(certMgrData, certificateInfo);
				count++;
			}
		}
		return v;
	}

	/**
	 * Processing the {@link ResponseData} field of the xml.
	 * @param responseData the {@link ResponseData} field of xml to be processed.
	 */
	public synchronized void processResponseData(final ResponseData responseData)
	{
		Version version = responseData.getVersion();
		if (null != version)
		{
			String s = extractor.extractVersion(version);
			if (true == extractor.hasText(s))
			{
				this.resultSink.setVersion(s);
			}
		}

		ResponderID responderID = responseData.getResponderID();
		if (null != responderID)
		{
			this.processResponderId(responderID);
		}

		RespTotal respTotal = responseData.getRespTotal();
		String s = extractor.extractRespTotal(respTotal);
		if (true == extractor.hasText(s))
		{
			this.resultSink.setResponseTotal(s);
		}

		ProducedAt producedAt = responseData.getProducedAt();
		String dateString = extractor.extractProducedAt(producedAt);
		if (true == extractor.hasText(dateString))
		{
			this.resultSink.setProducedAt(dateString);
		}

		Responses responses = responseData.getResponses();
		if (null != responses)
		{
			this.processResponses(responses);
		}

		Exts exts = responseData.getExts();
		// Called even when exts is null, so extractExtensions must return a map, not null, because
		// its size is read directly.
		this.processExtensions(exts);
	}

	/**
	 * Processing extension informaiton in the xml.
	 * @param exts the {@link Exts} entry within the xml.
	 */
	public synchronized void processExtensions(final Exts exts)
	{
		TreeMap map = extractor.extractExtensions(exts);
		this.resultSink.setExtensions(map);
		this.resultSink.setExtensionCount(map.size());
	}

	/**
	 * Processing {@link ResponderID} entry within the xml.
	 * @param responderID the {@link ResponderID} entry to be processed.
	 */
	public void processResponderId(final ResponderID responderID)
	{
		DName dname = responderID.getDName();
		TreeMap treeMap = extractor.extractDNameMap(dname);
		if (null != treeMap)
		{
			this.resultSink.setResponderName(treeMap);
		}

		KeyHash keyHash = responderID.getKeyHash();
		String keyHashValue = extractor.extractKeyHash(keyHash);
		if (true == extractor.hasText(keyHashValue))
		{
			this.resultSink.setResponderKeyHash(keyHashValue);
		}
	}

	/**
	 * Processing {@link Responses} within the xml.
	 * @param responses the {@link Responses} entry to be processed.
	 */
	public synchronized void processResponses(final Responses responses)
	{
		List<SingleResponse> responseList = responses.getSingleResponse();
		TreeMap items = new TreeMap();

		if (null != responseList)
		{
			// The counter advances for every entry, including empty ones, so keys keep list
			// positions: if the second of three entries yields nothing, the keys are
			// single_response0 and single_response2.
			int count = 0;
			String prefixKey = "single_response";
			String tmpString = null;

			for (SingleResponse singleResponse : responseList)
			{
				TreeMap temp = this.processSingleResponse(singleResponse);
				if (!temp.isEmpty())
				{
					tmpString = prefixKey + count;
					// Keys are ordered as strings in the TreeMap, so single_response10 sorts
					// before single_response2.
					items.put(tmpString, temp);
				}
				count++;
			}

			// The sink keeps its previous single responses when no entry produced anything.
			if(!items.isEmpty())
			{
				this.resultSink.setSingleResponses(items);
			}
		}

	}

	/**
	 * Processing the {@link SingleResponse} entry within the xml.
	 * @param singleResponse the {@link SingleResponse} entry to be processed.
	 */
	public synchronized TreeMap processSingleResponse(final SingleResponse singleResponse)
	{
		// An empty map is returned only for a null entry, because the extensions key is always
		// added for a non-null one.
		TreeMap items = new TreeMap();
		SingleResponse singleResp = singleResponse;

		if (null != singleResp)
		{
			// Get Certificate id.
			CertID certID = singleResp.getCertID();
			if (certID != null)
			{
				TreeMap temp = this.processCertId(certID);
				if (!temp.isEmpty())
				{
					// Values are cast to String because processCertId and processCertStatus only
					// store strings.
					for (Iterator iter = temp.entrySet().iterator(); iter.hasNext();)
					{
						Map.Entry entry = (Map.Entry) iter.next();
						items.put(entry.getKey().toString(), (String)entry.getValue());
					}
				}
			}
			// Get Certificate status.
			CertStatus certStatus = singleResp.getCertStatus();
			if (null != certStatus)
			{
				TreeMap temp = this.processCertStatus(certStatus);
				if (!temp.isEmpty())
				{
					for (Iterator iter = temp.entrySet().iterator(); iter.hasNext();)
					{
						Map.Entry entry = (Map.Entry) iter.next();
						items.put(entry.getKey().toString(), (String)entry.getValue());
					}
				}
			}

			// Get Certificate next update.
			NextUpdate nextUpdate = singleResp.getNextUpdate();
			String s = extractor.extractNextUpdate(nextUpdate);
			if (true == extractor.hasText(s))
			{
				items.put(AttrNames.NEXT_UPDATE, s);
			}

			//Get this update.
			ThisUpdate thisUpdate = singleResp.getThisUpdate();
			s = extractor.extractThisUpdate(thisUpdate);
			if (true == extractor.hasText(s))
			{
				items.put(AttrNames.THIS_UPDATE, s);
			}

			//Get extensions.
			Exts exts = singleResp.getExts();
			TreeMap extensions = extractor.extractExtensions(exts);			
			// Stored even when there are no extensions, unlike the text fields above, which are
			// left out when blank.
			items.put(AttrNames.EXTENSIONS, extensions);
		}

		return items;
	}

	/**
	 * Processing the {@link CertID} entry within the xml.
	 * @param certID the {@link CertID} entry to be processed.
	 */
	public synchronized TreeMap processCertId(final CertID certID)
	{
		CertID certificateID = certID;
		// Each hash, serial number or algorithm field is left out when the extractor yields no
		// text, so callers must not expect all keys.
		TreeMap items = new TreeMap();

		// no need to check null, because it's has been check. 
		HashAlg hashAlg = certificateID.getHashAlg();
		String s = extractor.extractHashAlg(hashAlg);
		if (true == extractor.hasText(s))
		{
			items.put(AttrNames.HASH_ALGORITHM, s);
		}

		IssrKeyHash issrKeyHash = certificateID.getIssrKeyHash();
		s = extractor.extractIssuerKeyHash(issrKeyHash);
		if (true == extractor.hasText(s))
		{
			items.put(AttrNames.ISSUER_KEY_HASH, s);
		}

		IssrNameHash issrNameHash = certificateID.getIssrNameHash();
		s = extractor.extractIssuerNameHash(issrNameHash);
		if (true == extractor.hasText(s))
		{
			items.put(AttrNames.ISSUER_NAME_HASH, s);
		}

		SerNumb serNumb = certificateID.getSerNumb();
		s = extractor.extractSerNumb(serNumb);
		if (true == extractor.hasText(s))
		{
			items.put(AttrNames.SERIAL_NUMBER, s);
		}

		SerNumbHex serNumbHex = certificateID.getSerNumbHex();
		s = extractor.extractSerNumbHex(serNumbHex);
		if (true == extractor.hasText(s))
		{
			items.put(AttrNames.SERIAL_NUMBER_HEX, s);
		}

		return items;
	}

	/**
	 * Processing the {@link CertStatus} entry within the xml.
	 * @param certStatus the {@link CertStatus} entry to be processed.
	 */
	public synchronized TreeMap processCertStatus(final CertStatus certStatus)
	{
		IsGood isGood = certStatus.getIsGood();
		// A status may carry both a good flag and revocation data; whichever parts have text are
		// stored side by side.
		TreeMap items = new TreeMap();
		if (null != isGood)
		{
			String val = isGood.getVal();
			if (true == extractor.hasText(val))
			{
				items.put(AttrNames.IS_GOOD, val);
			}
		}

		RevokInfo revokInfo = certStatus.getRevokInfo();
		if (null != revokInfo)
		{
			ExpTime expTime = revokInfo.getExpTime();
			String s = extractor.extractExpTime(expTime);
			if (true == extractor.hasText(s))
			{
				items.put(AttrNames.REVOCATION_TIME, s);
			}

			Reason reason = revokInfo.getReason();
			s = extractor.extractReason(reason);
			if (true == extractor.hasText(s))
			{
				items.put(AttrNames.REVOCATION_REASON, s);
			}
		}
		return items;
	}
}
