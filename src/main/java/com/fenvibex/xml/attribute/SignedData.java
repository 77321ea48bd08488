package com.fenvibex.xml.attribute;

import java.util.Vector;

import javax.swing.ImageIcon;

import com.fenvibex.res.AlgorithmNames;
import com.fenvibex.res.IconItem;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.certificate.CertificateFormatter;

/**
* Content of timestamp sequence as Java representation.
* The syntax is defined using ASN1.
* signedData ::= SEQUENCE {
* version CMSVersion,
* digestAlgorithms DigestAlgorithmIdentifiers,
* encapContentInfo EncapsulatedContentInfo,
* certificates [0] IMPLICIT CertificateSet OPTIONAL,
* crls [1] IMPLICIT RevocationInfoChoices OPTIONAL,
* signerInfos SignerInfos }
*
* DigestAlgorithmIdentifiers ::= SET OF
* DigestAlgorithmIdentifier
*
* EncapsulatedContentInfo ::= SEQUENCE {
* contentType CONTENT-TYPE.&id ({CMSContentSet}),
* content [0] EXPLICIT ContentType ({CMSContentSet}
* {@ contentType}) OPTIONAL }
*
* SignerInfos ::= SET OF SignerInfo
**/
public class SignedData
{
	/** Provides access for some utility methods. */
	private CertificateFormatter converter = null;

	/** Version of TSAToken. */
    private String version = null;

	/** Content type of TSAToken. */
    private String contentType = null;

	/** Content of TSAToken. */
    private String content = null;

	/** All used digest algorithms (OIDs). */
    private Vector digestAlgorithms = null;

	/** All TSA certificates. */
    private Vector certificates = null;

	/** All signer certificates. */
    private Vector signers = null;

	/** All signer infos. */
    private Vector signerInfos = null;

	/** Icon used for non critical certificate extensions. */
    private ImageIcon iconNonCriticalExtension = null;

	/** Icon used for critical certificate extensions. */
    private ImageIcon iconCriticalExtension = null;

	/** Icon used for certificate properties. */
    private ImageIcon iconCertificateProperties = null;

	/** Icon used for timestamps. */
    private ImageIcon iconTimestamp = null;

	/** Icon used for revocation list. */
    private ImageIcon iconRevocationList = null;

	/** Icon used for signing. */
    private ImageIcon iconSignature = null;

	/**
	 * Default constructor.
	 */
	public SignedData()
	{
		// instantiate utility class
		converter = new CertificateFormatter();

		// load icons
		iconNonCriticalExtension = SwingUiHelper.loadImageIcon("ZertifikatExtensionNichtKritisch_16x16.png");
		iconCriticalExtension = SwingUiHelper.loadImageIcon("ZertifikatExtensionKritisch_16x16.png");
		iconCertificateProperties = SwingUiHelper.loadImageIcon("ZertifikatEigenschaften_16x16.png");
		iconTimestamp = SwingUiHelper.loadImageIcon("Zeitstempel_16x16.png");
		iconRevocationList = SwingUiHelper.loadImageIcon("SperrlisteDetails_16x16.png");
		iconSignature = SwingUiHelper.loadImageIcon("Signieren_16x16.png");
	}

	/**
	 * Sets the version of this SignedData instance.
	 * @param sSource a String defining the version of this SignedData instance
	 */
	public void setVersion(String sSource)
	{
		version = sSource;
	}

	/**
	 * Gets the version of this SignedData instance.
	 * @return a String representing the version of this SignedData instance
	 */
	public String getVersion()
	{
		return version;
	}

	/**
	 * Sets the digest algorithm used in this SignedData instance.
	 * @param vSource a Vector defining the digest algorithm
	 */
	public void setDigestAlgorithms(Vector vSource)
	{
		digestAlgorithms = vSource;
	}

	/**
	 * Gets the digest algorithm used in this SignedData instance.
	 * @return a Vector representing the digest algorithm
	 */
	public Vector getDigestAlgorithms()
	{
		return digestAlgorithms;
	}

	/**
	 * Collects all digest algorithms information in a Vector.
	 * @return all digest algorithms in one Vector
	 */
	public Vector describeDigestAlgorithms()
	{
		// A null or empty list yields an empty Vector. describeSignedData then leaves out the
		// digest algorithm row entirely.
		Vector vDigestAlgorithms = new Vector();

		if (null != getDigestAlgorithms())
		{
			Vector vList = getDigestAlgorithms();

			if (false == vList.isEmpty())
			{
				int iSize = vList.size();

				// The first entry is a count, and the algorithms follow it. For example, two OIDs
				// give three entries: "Size: 2", then one entry per algorithm.
				vDigestAlgorithms.add("Size: " + iSize);
					
				for (int i = 0; i < iSize; i++)
				{
					// Every element of the digest algorithm list must be a String. Any other type
					// fails with a ClassCastException here.
					final String sDigestAlgorithm = (String)vList.elementAt(i);

					final String sName = AlgorithmNames.getInstance().translate(sDigestAlgorithm);

					// When translate returns its input unchanged, no readable name is known, so
					// only the OID is listed. Otherwise the OID and its name share one entry,
					// separated by a line break.
					if (sDigestAlgorithm.equals(sName))
					{
						vDigestAlgorithms.add(sDigestAlgorithm);
					}
					else
					{
						vDigestAlgorithms.add(sDigestAlgorithm + "\n" + sName);
					}
				}
			}
		}
		
		return vDigestAlgorithms;
	}

	/**
	 * Sets the content type of this SignedData instance.
	 * @param sSource a String defining the content type of this SignedData instance
	 */
	public void setContentType(String sSource)
	{
		contentType = sSource;
	}

	/**
	 * Gets the content type of this SignedData instance.
	 * @return a String representing the content type of this SignedData instance
	 */
	public String getContentType()
	{
		return contentType;
	}

	/**
	 * Sets the content of this SignedData instance.
	 * @param sSource a String defining the content of this SignedData instance
	 */
	public void setContent(String sSource)
	{
		content = sSource;
	}

	/**
	 * Gets the content of this SignedData instance.
	 * @return a String representing the content of this SignedData instance
	 */
	public String getContent()
	{
		return content;
	}

	/**
	 * Describes the contentType of a single timestamp token.
	 * @return a Vector describing the contentType of a single timestamp token
	 */
	public Vector describeContentType()
	{
		Vector vContentType = new Vector();

		if (true == converter.isPresent(getContentType()))
		{
			String sObjectIdentifier = getContentType();

			String sName = AlgorithmNames.getInstance().translate(sObjectIdentifier);

			// The first value is always the translated name. The second repeats the OID when no
			// name is known, and otherwise the name.
			vContentType.add(sName);
			
			if (sObjectIdentifier.equals(sName))
			{
				vContentType.add(sObjectIdentifier);
			}
			else
			{
				vContentType.add(sName);
			}
		}
		
		return vContentType;
	}

	/**
	 * Sets the certificates used in the SignedData instance.
	 * @param vSource a Vector containing all used certificates of the SignedData instance
	 */
	public void setCertificates(Vector vSource)
	{
		certificates = vSource;
	}

	/**
	 * Gets the certificates used in the SignedData instance.
	 * @return a Vector containing all used certificates
	 */
	public Vector getCertificates()
	{
		return certificates;
	}

	/**
	 * Sets the signer infos of the SignedData instance.
	 * @param vSource a Vector containing the signer infos of the SignedData instance
	 */
	public void setSignerInfos(Vector vSource)
	{
		signerInfos = vSource;
	}

	/**
	 * Gets the signer infos of the SignedData instance.
	 * @return a Vector containing all signer infos of the SignedData instance
	 */
	public Vector getSignerInfos()
	{
		return signerInfos;
	}

	/**
	 * Describes the content of a single timestamp token.
	 * @return a Vector describing the content of a single timestamp token
	 */
	public Vector describeContent()
	{
		Vector vContent = new Vector();

		if (true == converter.isPresent(getContent()))
		{
			String sContent = converter.formatText(getContent());

			// Content is shown only if a content type is also present. Content on its own produces
			// an empty Vector and no row.
			if (true == converter.isPresent(getContentType()))
			{
				String sObjectIdentifier = getContentType();

				String sName = AlgorithmNames.getInstance().translate(sObjectIdentifier);

				vContent.add(sName);

				if (sObjectIdentifier.equals(sName))
				{
					vContent.add(sObjectIdentifier + "\n" + sContent);
				}
				else
				{
					// When a name is known, the second value is a nested Vector {name, content}
					// instead of a single String. Readers of this table must handle both shapes.
					Vector vParams = new Vector();
					vParams.add(sName);
					vParams.add("\n" + sContent);
				
					vContent.add(vParams);
				}
			}
		}
		
		return vContent;
	}

	/**
	 * Describes all signer infos.
	 * @return a Vector describing all signer infos
	 */
	public Vector describeSignerInfos()
	{
		Vector vSignerInfos = new Vector();

		// A null signer list gives an empty result. Any other element type than SignerInfo fails
		// the cast below.
		if (null != getSignerInfos())
		{
			Vector vInfos = getSignerInfos();
			for (int i = 0; i < vInfos.size(); i++)
			{
				final SignerInfo oInfo = (SignerInfo)vInfos.elementAt(i);

				final Vector vDescription = oInfo.describeSigner();

				// describeSigner always returns exactly one row, so element 0 is that signer's
				// whole description as an {IconItem, Vector} pair.
				final Object[] vRow = (Object[])vDescription.elementAt(0);

				vSignerInfos.addElement(vRow);
			}
		}
		
		return vSignerInfos;
	}

	/**
	 * Collects the contents of this SignedData in a Vector to display them
	 * as a table.
	 * @return a Vector containing all fields of the SignedData instance
	 */
    public Vector describeSignedData()
    {
        Vector vSignedData = new Vector();

        // isPresent decides whether the version row appears at all. A missing version adds
        // nothing.
        if (true == converter.isPresent(getVersion()))
        {
			// The version fills both value positions because there is no separate detail text for
			// it.
			final String sHeader = "ID_TXT_VERSION_CMS";
			Vector vValues = new Vector();
			vValues.add(getVersion());
			vValues.add(getVersion());
			vSignedData.addElement(new Object[]{new IconItem(iconSignature, sHeader), vValues});
        }

		// Rows are added in a fixed order: version, digest algorithms, content type, content, then
		// signers. A section whose description is empty is skipped, so the table never shows blank
		// rows.
		final Vector vDigestAlgorithms = describeDigestAlgorithms();

		if (false == vDigestAlgorithms.isEmpty())
		{
			final String sHeader = "ID_TXT_MSG_DIGEST_ALGS";

			vSignedData.addElement(new Object[]{new IconItem(iconSignature, sHeader), vDigestAlgorithms});
		}

		final Vector vContentType = describeContentType();

		if (false == vContentType.isEmpty())
		{
			final String sHeader = "ID_TXT_CONTENT_TYPE";

			vSignedData.addElement(new Object[]{new IconItem(iconSignature, sHeader), vContentType});
		}

		final Vector vContent = describeContent();

		if (false == vContent.isEmpty())
		{
			final String sHeader = "ID_TXT_CONTEN";

			vSignedData.addElement(new Object[]{new IconItem(iconSignature, sHeader), vContent});
		}

		final Vector vSignerInfos = describeSignerInfos();
		
		if (false == vSignerInfos.isEmpty())
		{
			// Signer rows are appended one by one at the top level of the table, after the
			// SignedData rows, not nested under a header of their own.
			for (int i = 0; i < vSignerInfos.size(); i++)
			{
				final Object[] vSigner = (Object[])vSignerInfos.elementAt(i);

				vSignedData.addElement(vSigner);
			}
		}
		
		return vSignedData;
	}
}
