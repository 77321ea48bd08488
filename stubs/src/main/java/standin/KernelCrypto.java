package standin;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.tsp.TimeStampResponse;
import org.bouncycastle.tsp.TimeStampToken;

/**
 * Stand-in for the kernel's hash and time-stamp jobs (stubs/, not part of the product): the answers
 * of the commits GET_HASH and VERIFY_TIMESTAMP, as Items XML. The hashes are computed with
 * java.security (RIPEMD-160 with Bouncy Castle); the time stamp token is read and its signature
 * checked with Bouncy Castle against the TSA certificate that the token carries.
 */
final class KernelCrypto
{
	/** the result codes of VERIFY_TIMESTAMP: valid, digest differs, signature invalid, token unreadable */
	static final int TSP_VALID = 553660415;
	static final int TSP_DIGEST_DIFFERS = -520085504;
	static final int TSP_SIGNATURE_INVALID = -520085503;
	static final int TSP_UNREADABLE = -520085502;

	private static final Map<String, String> DIGESTS = new HashMap<>();
	static
	{
		DIGESTS.put("1.3.14.3.2.26", "SHA-1");
		DIGESTS.put("2.16.840.1.101.3.4.2.4", "SHA-224");
		DIGESTS.put("2.16.840.1.101.3.4.2.1", "SHA-256");
		DIGESTS.put("2.16.840.1.101.3.4.2.2", "SHA-384");
		DIGESTS.put("2.16.840.1.101.3.4.2.3", "SHA-512");
		DIGESTS.put("1.3.36.3.2.1", "RIPEMD160");
	}

	private KernelCrypto()
	{
	}

	/**
	 * GET_HASH: for each algorithm of "oid" (one, or a list ending each with ';') an oid item and
	 * the Base64 hash of bin_data, or of the document (setting "document") where the commit
	 * carries no data.
	 */
	static String hash(Map<String, String> values) throws Exception
	{
		String data = values.get("bin_data");
		byte[] bytes = data == null ? KernelStandIn.read("document") : Base64.getMimeDecoder().decode(data.trim());
		StringBuilder items = new StringBuilder("<Items>");
		if (bytes == null)
		{
			KernelStandIn.print("GET_HASH: no data in the commit and no document named (standin.document)");
		}
		else
		{
			for (String algorithm : String.valueOf(values.get("oid")).split(";"))
			{
				if (algorithm.trim().length() > 0)
				{
					byte[] hash = digest(algorithm.trim()).digest(bytes);
					items.append(item("oid", algorithm.trim())).append(item("hash", Base64.getEncoder().encodeToString(hash)));
				}
			}
		}
		return items.append("</Items>").toString();
	}

	/** The digest of an algorithm OID or name (SHA256, SHA-256, ...). */
	static MessageDigest digest(String algorithm) throws NoSuchAlgorithmException
	{
		String name = DIGESTS.containsKey(algorithm) ? DIGESTS.get(algorithm)
				: algorithm.toUpperCase().replaceFirst("^SHA-?(\\d+)$", "SHA-$1");
		try
		{
			return MessageDigest.getInstance(name);
		}
		catch (NoSuchAlgorithmException e)
		{
			return MessageDigest.getInstance(name, new BouncyCastleProvider());
		}
	}

	/**
	 * VERIFY_TIMESTAMP: the time stamp token (or response) of bin_data checked against the hash of
	 * "digest": the token's message imprint must equal it and the token's signature must verify
	 * with the TSA certificate it carries, valid at the time of the stamp. The answer's "result" is
	 * the code in hex.
	 */
	static String verifyTimestamp(Map<String, String> values)
	{
		int code;
		try
		{
			byte[] token = Base64.getMimeDecoder().decode(String.valueOf(values.get("bin_data")).trim());
			byte[] digest = Base64.getMimeDecoder().decode(String.valueOf(values.get("digest")).trim());
			code = check(readToken(token), digest);
		}
		catch (Exception e)
		{
			KernelStandIn.print("VERIFY_TIMESTAMP: token not readable: " + e);
			code = TSP_UNREADABLE;
		}
		return "<Items>" + item("result", Integer.toHexString(code)) + "</Items>";
	}

	private static TimeStampToken readToken(byte[] bytes) throws Exception
	{
		try
		{
			return new TimeStampToken(new CMSSignedData(bytes));
		}
		catch (Exception e)
		{
			TimeStampToken token = new TimeStampResponse(bytes).getTimeStampToken();
			if (token == null)
			{
				throw e;
			}
			return token;
		}
	}

	private static int check(TimeStampToken token, byte[] digest) throws Exception
	{
		byte[] imprint = token.getTimeStampInfo().getMessageImprintDigest();
		if (!Arrays.equals(imprint, digest))
		{
			KernelStandIn.print("VERIFY_TIMESTAMP: the time stamp covers another hash");
			return TSP_DIGEST_DIFFERS;
		}
		@SuppressWarnings("unchecked")
		Collection<X509CertificateHolder> certs = token.getCertificates().getMatches(token.getSID());
		if (certs.isEmpty())
		{
			KernelStandIn.print("VERIFY_TIMESTAMP: the token carries no TSA certificate");
			return TSP_SIGNATURE_INVALID;
		}
		X509Certificate tsa = new JcaX509CertificateConverter().getCertificate(certs.iterator().next());
		try
		{
			token.validate(new JcaSimpleSignerInfoVerifierBuilder().build(tsa));
		}
		catch (Exception e)
		{
			KernelStandIn.print("VERIFY_TIMESTAMP: signature not valid: " + e.getMessage());
			return TSP_SIGNATURE_INVALID;
		}
		KernelStandIn.print("VERIFY_TIMESTAMP: valid, signed by " + tsa.getSubjectX500Principal() + " at "
				+ token.getTimeStampInfo().getGenTime());
		return TSP_VALID;
	}

	private static String item(String key, String value)
	{
		return "<Item key=\"" + key + "\" val=\"" + value + "\"/>";
	}

	// ---- the update client's signature jobs (KernelStandIn: DETACHFILE, VERIFYFILE)

	/**
	 * The content of a CMS SignedData with its content, and the same SignedData without it (the
	 * detached signature, DER).
	 */
	static byte[][] detach(byte[] envelope) throws Exception
	{
		CMSSignedData signed = new CMSSignedData(envelope);
		if (signed.getSignedContent() == null)
		{
			throw new IllegalArgumentException("the SignedData holds no content");
		}
		byte[] content = (byte[]) signed.getSignedContent().getContent();
		org.bouncycastle.asn1.cms.SignedData sd = org.bouncycastle.asn1.cms.SignedData
				.getInstance(signed.toASN1Structure().getContent());
		org.bouncycastle.asn1.cms.SignedData detached = new org.bouncycastle.asn1.cms.SignedData(
				sd.getDigestAlgorithms(), new org.bouncycastle.asn1.cms.ContentInfo(sd.getEncapContentInfo().getContentType(), null),
				sd.getCertificates(), sd.getCRLs(), sd.getSignerInfos());
		byte[] signature = new org.bouncycastle.asn1.cms.ContentInfo(
				org.bouncycastle.asn1.cms.CMSObjectIdentifiers.signedData, detached).getEncoded("DER");
		return new byte[][] { content, signature };
	}

	/**
	 * Each signer info of the detached CMS signature checked over the content with the signer's
	 * certificate that the signature carries: its status (KernelStandIn.SIGNER_VALID, else
	 * TSP_SIGNATURE_INVALID) and that certificate (null where it carries none).
	 */
	static java.util.List<Object[]> verify(byte[] content, byte[] signature) throws Exception
	{
		CMSSignedData signed = new CMSSignedData(new org.bouncycastle.cms.CMSProcessableByteArray(content), signature);
		java.util.List<Object[]> results = new java.util.ArrayList<>();
		for (org.bouncycastle.cms.SignerInformation signer : signed.getSignerInfos().getSigners())
		{
			@SuppressWarnings("unchecked")
			Collection<X509CertificateHolder> certs = signed.getCertificates().getMatches(signer.getSID());
			X509CertificateHolder cert = certs.isEmpty() ? null : certs.iterator().next();
			int status = TSP_SIGNATURE_INVALID;
			try
			{
				if (cert != null && signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(cert)))
				{
					status = KernelStandIn.SIGNER_VALID;
				}
			}
			catch (Exception e)
			{
				KernelStandIn.print("VERIFYFILE: signature not valid: " + e.getMessage());
			}
			KernelStandIn.print("VERIFYFILE: signer " + (cert == null ? signer.getSID() : cert.getSubject())
					+ (status == KernelStandIn.SIGNER_VALID ? ": signature valid" : ": signature NOT valid"));
			results.add(new Object[] { status, cert == null ? null : cert.getEncoded() });
		}
		return results;
	}
}
