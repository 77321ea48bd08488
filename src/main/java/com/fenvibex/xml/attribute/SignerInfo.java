package com.fenvibex.xml.attribute;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;

import com.fenvibex.res.AlgorithmNames;
import com.fenvibex.res.IconItem;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.certificate.CertificateFormatter;

/**
* Content of signer infos sequence of the timestamp token as Java representation.
* The syntax is defined using ASN1.
* signerInfo ::= SEQUENCE {
* version CMSVersion,
* sid SignerIdentifier,
* digestAlgorithm DigestAlgorithmIdentifier,
* signedAttrs [0] IMPLICIT SignedAttributes OPTIONAL,
* signatureAlgorithm SignatureAlgorithmIdentifier,
* signature SignatureValue,
* unsignedAttrs [1] IMPLICIT UnsignedAttributes OPTIONAL }
*
* SignedAttributes ::= SET SIZE (1..MAX) OF Attribute
* UnsignedAttributes ::= SET SIZE (1..MAX) OF Attribute
* 
* EncryptedDigest ::= OCTET STRING
*
* DigestAlgorithmIdentifier ::= AlgorithmIdentifier
* SignatureAlgorithmIdentifier ::= AlgorithmIdentifier
**/
public class SignerInfo
{
	/** Provides access for utility methods. */
	private CertificateFormatter converter = null;

	/** Provides access for language dependent texts. */
	private LanguageManager bundle = null;

	/** Name of the signer, formatted as String (X.500). */
    private String signerName = null;

    /** Version of the signer info sequence. */
    private String version = null;

    /** Serial number of the signer certificate. */
    private String serialNumber = null;

    /** Serial number of the signer certificate, Base64 or Hex encoded. */
    private String serialNumberEncoded = null;

	/** Issuer of the signer certificate of the signer, formatted as String (X.500). */
    private String issuer = null;

    /** Public key of the signer. */
    private String publicKey = null;

	/** Public key of the signer with details as formatted String, using ASN.1 Dump. */
    private String publicKeyDetails = null;

	/** Algorithm of the public key of the signer, formatted as String, using ASN.1 OID. */
    private String publicKeyAlgorithm = null;

    /** Digest algorithm used for the signer sequence. */
    private String digestAlgorithm = null;

    /** Encrypted content. */
    private String encryptedContent = null;

    /** Encrypted content. Base64 or Hex encoded. */
    private String encryptedContentEncoded = null;

	/** Unsigned attributes of the signer info sequence. */
    private Vector unsignedAttributes = null;

    /** Signed attributes of the signer info sequence. */
    private Vector signedAttributes = null;

	/** Map of all certificates used to sign signer info sequence of the time stamp token. */
	private TreeMap issuerCertificates = null;

	/** Icon used for signing. */
    private ImageIcon iconSignature = null;

    /**
     * Default constructor.
     */
    public SignerInfo()
    {
        // Starts with an empty issuer map instead of null. getEncodedIssuerCertificates and
        // describeSignerInfo therefore see a map until a caller sets one.
        super();

		// instantiate map to collect the certificates
    	issuerCertificates = new TreeMap();

		// instantiate utility class
		converter = new CertificateFormatter();
		
		iconSignature = SwingUiHelper.loadImageIcon("Signieren_16x16.png");
    }

	/**
	 * Sets the name of the signer.
	 * @param sSource a String defining the name of the signer
	 */
	public void setSignerName(String sSource)
	{
		signerName = sSource;
	}

	/**
 	 * Gets the signer name.
	 * @return this signer's name
	 */
	public String getSignerName()
	{
		return signerName;
	}

	/**
	 * Sets the version of this SignerInfo instance.
	 * @param sSource a String defining the version of this SignerInfo instance
	 */
	public void setVersion(String sSource)
	{
		version = sSource;
	}

	/**
	 * Gets the version of this SignerInfo instance.
	 * @return a String representing the version of this SignerInfo instance
	 */
	public String getVersion()
	{
		return version;
	}

	/**
	 * Sets the serial number of the signer certificate.
	 * @param sSource a String defining the serial number
	 */
	public void setSerialNumber(String sSource)
	{
		serialNumber = sSource;
	}

	/**
	 * Sets the serial number of the signer certificate in Base64 or Hex format.
	 * @param sSource a String defining the serial number as Base64 encoded
	 */
	public void setSerialNumberEncoded(String sSource)
	{
		serialNumberEncoded = sSource;
	}

	/**
	 * Gets the formatted serial number of the signer certificate.
	 * @return a String representing the formatted serial number, or null if none is set
	 */
	public String getDecodedSerialNumber()
	{
		// A null encoded serial number is returned as null. Only a non-null value passes through
		// formatText.
		String sDecodedNumber = serialNumberEncoded;
		
		if (null != serialNumberEncoded)
		{
			final String sFormatted = converter.formatText(serialNumberEncoded);

			sDecodedNumber = sFormatted;
		}
		
		return sDecodedNumber;
	}

	/**
	 * Sets the issuer certificates of this SignerInfo instance.
	 * @param source a TreeMap with the issuer certificates
	 */
	public synchronized void setIssuerCertificates(TreeMap source)
	{
		// This is the only place where issuer is derived. Replacing the map through this setter
		// recomputes the issuer text, so the two always describe the same certificates. The method
		// is synchronized so both are assigned under one lock.
		issuerCertificates = source;
		
		// format data
		issuer = converter.formatMapEntries(issuerCertificates);
	}

	/**
	 * Gets the issuer certificates of this SignerInfo instance.
	 * @return a TreeMap with the issuer certificates
	 */
	public synchronized TreeMap getIssuerCertificates()
	{
		return issuerCertificates;
	}

	/**
	 * Gets all issuer certificates formatted as one String.
	 * @return a String containing all certificates, or null if no map is set
	 */
	public synchronized String getEncodedIssuerCertificates()
	{
		// set default
		String sCertificates = null;

		// Returns null only when the map has been set to null. An empty map is still passed to
		// formatMapEntries.
		if (null != getIssuerCertificates())
		{
			TreeMap map = getIssuerCertificates();

			sCertificates = converter.formatMapEntries(map);
		}
		
		return sCertificates;
	}

	/**
	 * Gets the issuer of the signer certificate.
	 * @return a String representing the issuer of this SignerInfo instance
	 */
	public String getIssuer()
	{
		return issuer;
	}

	/**
	 * Gets the serialNumber of the signer certificate.
	 * @return a String representing the serial number of this SignerInfo instance
	 */
	public String getSerialNumber()
	{
		return serialNumber;
	}

	/**
	 * Gets the publicKeyAlgorithm of the issuer of the signer certificate.
	 * @return algorithm identifier of the algorithm used for the public key
	 */
	public String getPublicKeyAlgorithm()
	{
		return publicKeyAlgorithm;
	}

	/**
	 * Gets the public key used to verify the signature.
	 * @return the public key(s) used to verify the signature
	 */
	public String getPublicKey()
	{
		return publicKey;
	}

	/**
	 * Sets the digest algorithm of this SignerInfo instance.
	 * @param sSource a String defining the digest algorithm
	 */
	public void setDigestAlgorithm(String sSource)
	{
		digestAlgorithm = sSource;
	}

	/**
	 * Gets the digest algorithm of this SignerInfo instance, using Object Identifier (OID).
	 * @return contains the name of the digest algorithm as OID.
	 */
	public String getDigestAlgorithm()
	{
		return digestAlgorithm;
	}

	/**
	 * Sets the signed attributes of this SignerInfo instance.
	 * @param vSource a Vector containing all signed attributes
	 */
	public void setSignedAttributes(Vector vSource)
	{
		signedAttributes = vSource;
	}

	/**
	 * Gets the signed attributes of this SignerInfo instance.
	 * @return a Vector containing all signed attributes
	 */
	public Vector getSignedAttributes()
	{
		return signedAttributes;
	}

	/**
	 * Gets the unsigned attributes of this SignerInfo instance.
	 * @return a Vector containing all unsigned attributes
	 */
	public Vector getUnsignedAttributes()
	{
		return unsignedAttributes;
	}

	/**
	 * Sets the encrypted content of this SignerInfo instance.
	 * @param sSource a String defining the encrypted content
	 */
	public void setEncryptedContent(String sSource)
	{
		encryptedContent = sSource;
	}

	/**
	 * Gets the encrypted content of this SignerInfo instance.
	 * @return a String representing the encrypted content
	 */
	public String getEncryptedContent()
	{
		return encryptedContent;
	}

	/**
	 * Sets the encrypted content in Base64 or Hex format of this SignerInfo instance.
	 * @param source a String defining the encrypted content in Base64 or Hex format
	 */
	public void setEncryptedContentEncoded(String source)
	{
		encryptedContentEncoded = source;
	}

	/**
	 * Gets the encrypted content in Base64 or Hex format of this SignerInfo instance.
	 * @return a String representing the encrypted content in Base64 or Hex format
	 */
	public String getEncryptedContentEncoded()
	{
		return encryptedContentEncoded;
	}

	/**
	 * Collects all fields describing this signer information sequence of this SignerInfo instance.
	 * @return a Vector containing all fields describing an instance of this signer information sequence
	 */
	public Vector describeSignerInfo()
	{
		final String sTab = "    ";

		// The result is one flat list of label keys and values. Most sections add one value after
		// their key, but some add two. A trailing "\n" marks the end of a section as a blank row.
		Vector vSignerInfo = new Vector();
		final String sEmptyRow = "\n";
		
		// version
		if (true == converter.isPresent(getVersion()))
		{
			vSignerInfo.add("ID_TXT_VERSION_CMS");

			vSignerInfo.add(sTab + getVersion() + sEmptyRow);
		}

		// serial number
		if (true == converter.isPresent(getDecodedSerialNumber()))
		{
			// The formatted encoded serial number takes precedence. The plain serial number is
			// used only when the encoded form is absent.
			vSignerInfo.add("ID_TXT_SERIAL_NUMBER");

			vSignerInfo.add(sTab + getDecodedSerialNumber() + sEmptyRow);
		}
		else if (true == converter.isPresent(getSerialNumber()))
		{
			vSignerInfo.add("ID_TXT_SERIAL_NUMBER");

			vSignerInfo.add(sTab + getSerialNumber() + sEmptyRow);
		}

		// certificates
		// in a TreeMap are the issuer certificates sorted by the correct order
		if (null != getIssuerCertificates())
		{
			// The output order of the issuer certificates is the TreeMap's key order. A null or
			// empty map adds no section.
			final TreeMap map = getIssuerCertificates();

			if (false == map.isEmpty())
			{
				final String sCertificates = converter.formatMapEntries(map);
			
				vSignerInfo.add("ID_TXT_ISSUER_SIGNER_CERT");

				vSignerInfo.add(sCertificates);
			}
		}

        if (true == converter.isPresent(getPublicKeyAlgorithm()) &&
        	true == converter.isPresent(getPublicKey()))
        {
			// add public key
			final String sPublicKey = converter.formatText(getPublicKey());

			// get algorithm
			final String sObjectIdentifier = getPublicKeyAlgorithm();

			// The public key section needs both the algorithm and the key. If either one is
			// missing, the whole section is left out.
			final String sName = AlgorithmNames.getInstance().translate(sObjectIdentifier);

			vSignerInfo.add("ID_TXT_PUBLIC_KEY");
			
			// With no known name, the OID and the key form one value. With a name, they become two
			// values, and the section ends with a blank row.
			if (sObjectIdentifier.equals(sName))
			{
				vSignerInfo.add(sName + "\n" + sPublicKey);
			}
			else
			{
				vSignerInfo.add(sName);
				vSignerInfo.add(sPublicKey + sEmptyRow);
			}
		}

		// digest algorithm
		if (true == converter.isPresent(getDigestAlgorithm()))
		{
			// get algorithm
			final String sObjectIdentifier = getDigestAlgorithm();

			final String sName = AlgorithmNames.getInstance().translate(sObjectIdentifier);

			vSignerInfo.add("ID_TXT_MSG_DIGEST_ALG");
			
			if (sObjectIdentifier.equals(sName))
			{
				vSignerInfo.add(sTab + sObjectIdentifier + sEmptyRow);
			}
			else
			{
				vSignerInfo.add(sTab + sObjectIdentifier);
				vSignerInfo.add(sTab + sName + sEmptyRow);
			}
		}
		
		// signed attributes
		if (null != getSignedAttributes())
		{
			final Vector vSigned = getSignedAttributes();
			// A non-null signed attribute list always adds its header, even when it is empty. Each
			// element must be an OID String.
			vSignerInfo.add("ID_TXT_SIDNED_ATTR");
			for (int i = 0; i < vSigned.size(); i++)
			{
				// format field
				final String sObjectIdentifier = (String)vSigned.elementAt(i);
				final String sAttribute = AlgorithmNames.getInstance().translate(sObjectIdentifier);

				if (sObjectIdentifier.equals(sAttribute))
				{
					// add formatted data to the signed Vector
					vSignerInfo.add(sTab + sObjectIdentifier + sEmptyRow);
				}
				else
				{
					vSignerInfo.add(sTab + sObjectIdentifier);
					vSignerInfo.add(sTab + sAttribute + sEmptyRow);
				}
			}
		}
		
		// unsigned attributes
		if (null != getUnsignedAttributes())
		{
			final Vector vUnsigned = getUnsignedAttributes();
			vSignerInfo.add("ID_TXT_UNSIDNED_ATTR");
			for (int i = 0; i < vUnsigned.size(); i++)
			{
				// format field
				final String sObjectIdentifier = (String)vUnsigned.elementAt(i);

				final String sAttribute = AlgorithmNames.getInstance().translate(sObjectIdentifier);

				if (sObjectIdentifier.equals(sAttribute))
				{
					// add formatted data to the unsigned Vector
					vSignerInfo.add(sTab + sObjectIdentifier);
				}
				else
				{
					  // add formatted data to the unsigned Vector
				  vSignerInfo.add(sTab + sObjectIdentifier);
					vSignerInfo.add(sTab + sAttribute);
				}
				
				// Each unsigned attribute is followed by its own "\n" element, unlike signed
				// attributes, which carry the line break inside their last value.
				vSignerInfo.add("\n");
			}
		}
		
		// encrypted content
        if (true == converter.isPresent(getEncryptedContent()) &&
        	true == converter.isPresent(getEncryptedContentEncoded()))
        {
			// add encrypted content
			final String sContent = converter.formatText(getEncryptedContentEncoded());

			// get algorithm
			final String sObjectIdentifier = getEncryptedContent();

			// search for corresponding algorithm
			final String sName = AlgorithmNames.getInstance().translate(sObjectIdentifier);

			// The encrypted content value is treated as an OID for translation. The section needs
			// both it and the encoded form to be present.
			vSignerInfo.add("ID_TXT_ENCRYPTED_CONTENT");
			
			if (sObjectIdentifier.equals(sName))
			{
				// With no known name, the OID and the formatted content are joined into a single
				// value.
				vSignerInfo.add(sTab + sName + "\n" + sTab + sContent);
			}
			else
			{
				vSignerInfo.add(sTab + sName);
				vSignerInfo.add(sTab + sContent);
			}
		}

		return vSignerInfo;
	}

	/**
	 * Collects the signer information sequence of this SignerInfo instance in a Vector to display them
	 * as a table, indicating the issuer of the signer certificate as headline.
	 * @return a Vector containing all fields of the SignerInfo instance
	 */
    public Vector describeSigner()
    {
		Vector vSignerInfos = new Vector();

		Vector vSignerInfo = new Vector();

		// add headline, use issuer when available
		if (true == converter.isPresent(getIssuer()))
		{
			// The issuer is preferred as the headline. The signer name is the fallback.
			vSignerInfo.add(getIssuer());
		}
		else
		{
			// The signer name may still be null here, and it is added as it stands.
			vSignerInfo.add(getSignerName());
		}
				
		vSignerInfo.add(describeSignerInfo());

		// The label is a literal text, not a resource key. The method always returns exactly one
		// row: {headline, field list}.
		vSignerInfos.addElement(new Object[]{new IconItem(iconSignature, "Signer Info"), vSignerInfo});
		
		return vSignerInfos;
	}
}
