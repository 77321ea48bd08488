package com.fenvibex.xml.attribute;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;

import com.fenvibex.logging.Log;
import com.fenvibex.res.AlgorithmNames;
import com.fenvibex.res.DetailNode;
import com.fenvibex.res.IconItem;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.certificate.CertificateFormatter;

/**
 * Extraction of all data from a timestamp token.
 */
public class TimestampInfo implements DetailNode
{
	/** Signed data of timestamp token. */
	private SignedData signedData = null;

	/** Container for all certificates of an timestamp token. */
	private CertificateStore certificateStore = null;
	
	/** Status of timestamp. */
	private String status = null;
	
	/** Fail info of timestamp. */
	private String failInfo = null;
	
	/** Hash algorithm used for timestamp creation. */
	private String hashAlgorithm = null;

	/** Version of timestamp. */
	private String version = null;

	/** Policy of time stamp authority. */
	private String policyTsa = null;
	
	/** Digest algorithm identifier. */
	private String digestAlgorithm = null;

	/** Digest of timestamp request. */
	private String messageDigest = null;

	/** Serial number of sequence. */
	private String serialNumber = null;

	/** Serial number of timestamp token. */
	private String primarySerialNumber = null;

	/** Date and time of timestamp token as generalized time. */
	private String creationInfo = null;
	
	/** Date of timestamp token. */
	private String creationDate = null;
	
	/** Time of timestamp token. */
	private String creationTime = null;
	
	/** Attributes of timestamp token as signed attributes. */
	private Vector attributes = null;

	/** Ordering flag of timestamp token. */
	private boolean ordering = false;

	/** Nonce used for time stamp request. */
	private String nonce = null;

	/** Certificates of the timestamp token. */
	private TreeMap certificateMap = null;
	
	/** Name of the source file. */
	private String sourceName = null;
	
	/** Index of this timestamp data. */
	private int index = -1;

	/** Alias name of the Time Stamp Authority (TSA). */
	private String tsaAlias = null;

	/** Name of the Time Stamp Authority (TSA). */
	private String tsa = null;

	/** Marks if TSA is trusted. */
	private boolean trusted = true;

	/** Marks if time stamp token is verified. */
	private boolean verified = true;
	
	/**
	 * Default constructor.
	 * Both trusted and verified are set to false. 
	 */
	public TimestampInfo()
	{
		// The field initializers set both flags to true, but the constructor overrides them. A new
		// instance therefore counts as untrusted and unverified until a caller sets the flags
		// explicitly.
		trusted = false;
		verified = false;

		// The certificate map starts empty rather than null, so formatCertificateMap receives a
		// map on a fresh instance.
		certificateMap = new TreeMap();
	}

	/**
	 * Sets the signed data object from timestamp token.
	 * @param source signed data object from timestamp token
	 */
	public void setSignedData(SignedData source)
	{
		signedData = source;
	}

	/**
	 * Gets the signed data object from timestamp token.
	 * @return signed data object from timestamp token
	 */
	public SignedData getSignedData()
	{
		return signedData;
	}

	/**
	 * Gets the issuer of the signer certificate.
	 * Only the first signer is read.
	 * @return the issuer of the first signer certificate
	 */
	public String getSignerIssuer()
	{
		String sIssuer = null;

		// setSignedData must have been called before this method, because getSignedData() is
		// dereferenced without a check. Only the first signer is consulted.
		Vector vSignerInfos = getSignedData().getSignerInfos();
		
		if (null != vSignerInfos && !vSignerInfos.isEmpty())
		{
			// read one signer
			SignerInfo oSignerInfo = (SignerInfo)vSignerInfos.elementAt(0);

			// A null first element is tolerated and gives a null issuer.
			if (null != oSignerInfo)
			{
				sIssuer = oSignerInfo.getIssuer();
			}
		}

		return sIssuer;
	}

	/**
	 * Gets the certificates of the signer in
	 * Base64 or Hex encoded format.
	 * Only the first signer is read.
	 * @return the certificates of signer in Base64/Hex format
	 */
	public String getEncodedSignerCertificates()
	{
		String sSignerCertificates = null;

		// The same precondition applies here: signed data must be set. A null or empty signer list
		// returns null.
		Vector vSignerInfos = getSignedData().getSignerInfos();

		if (null != vSignerInfos && !vSignerInfos.isEmpty())
		{
			// read one signer
			SignerInfo oSignerInfo = (SignerInfo)vSignerInfos.elementAt(0);

			if (null != oSignerInfo)
			{
				sSignerCertificates = oSignerInfo.getEncodedIssuerCertificates();
			}
		}

		return sSignerCertificates;
	}

	/**
	 * Gets all signer attributes.
	 * Only the first signer is read.
	 * @return all signer attributes
	 */
	public Vector getSignerAttributes()
	{
		Vector vSignedAttributes = null;

		// The same precondition applies here as well. The result is the first signer's own Vector,
		// returned without copying.
		Vector vSignerInfos = getSignedData().getSignerInfos();
		
		if (null != vSignerInfos && !vSignerInfos.isEmpty())
		{
			// read one signer
			SignerInfo oSignerInfo = (SignerInfo)vSignerInfos.elementAt(0);

			if (null != oSignerInfo)
			{
				vSignedAttributes = oSignerInfo.getSignedAttributes();
			}
		}

		return vSignedAttributes;
	}
	
	/**
	 * Sets the index for the current timestamp data instance.
	 * @param iIndex the index for the current timestamp data instance
	 */
	public void setIndex(int iIndex)
	{
		this.index = iIndex;
	}
	
	/**
	 * Sets the name of the source file.
	 * @param sName the name of the source file
	 */
	public void setSourceName(String sName)
	{
		this.sourceName = sName;
	}
	
	/**
	 * Gets the name of the source file.
	 * @return the name of the source file
	 */
	public String getSourceName()
	{
		return this.sourceName;
	}

	/**
	 * Sets the certificate store of an time stamp token.
	 * @param oStore the certificate store of an time stamp token
	 */
	public synchronized void setCertificateStore(CertificateStore oStore)
	{
		certificateStore = oStore;
	}
	
	/**
	 * Gets certificate store of an time stamp token.
	 * @return the certificate store of an time stamp token
	 */
	public synchronized CertificateStore getCertificateStore()
	{
		return certificateStore;
	}
	
	/** 
	 * Marks if the time stamp token has certificates.
	 * @return true if the time stamp token has certificates, false if no certificates are available
	 */
	public synchronized boolean hasCertificates()
	{
		// set default
		boolean bHasCertificates = false;
		
		// read certificate store
		CertificateStore oStore = getCertificateStore();

		if (null != oStore)
		{
			Vector vCertificates = oStore.getCertificateList();
			
			// getCertificateList is expected to return a non-null Vector whenever a store is set.
			if (!vCertificates.isEmpty())
			{
				bHasCertificates = true;
			}
		}
		
		// return result
		return bHasCertificates;
	}

	/**
	 * Sets the status of this timestamp data instance.
	 * @param sStatus the status of this timestamp data instance
	 */
	public void setStatus(String sStatus)
	{
		status = sStatus;
	}

	/**
	 * Gets the status of this timestamp data instance.
	 * @return the status of this timestamp data instance
	 */
	public String getStatus()
	{
		return status;
	}

	/**
	 * Sets the fail info of this timestamp data instance.
	 * @param sFailInfo the fail info of this timestamp data instance
	 */
	public void setFailInfo(String sFailInfo)
	{
		failInfo = sFailInfo;
	}

	/**
	 * Gets the fail info of this timestamp data instance.
	 * @return the fail Info of this timestamp data instance
	 */
	public String getFailInfo()
	{
		return failInfo;
	}

	/**
	 * Sets the hash algorithm of this timestamp data instance.
	 * @param sHashAlgorithm the hash algorithm of this timestamp data instance
	 */
	public void setHashAlgorithm(String sHashAlgorithm)
	{
		hashAlgorithm = sHashAlgorithm;
	}

	/**
	 * Gets the hash algorithm of this timestamp data instance.
	 * @return the hash algorithm of this timestamp data instance
	 */
	public String getHashAlgorithm()
	{
		return this.hashAlgorithm;
	}

	/**
	 * Sets the version of this timestamp data instance.
	 * @param sVersion the version of this timestamp data instance
	 */
	public void setVersion(String sVersion)
	{
		version = sVersion;
	}

	/**
	 * Gets the version of this timestamp data instance.
	 * @return the version of this timestamp data instance
	 */
	public String getVersion()
	{
		return version;
	}

	/**
	 * Sets the policy TSA of this timestamp data instance.
	 * @param sPolicyTsa the policy TSA of this timestamp data instance
	 */
	public void setPolicyTsa(String sPolicyTsa)
	{
		policyTsa = sPolicyTsa;
	}

	/**
	 * Gets the policy TSA of this timestamp data instance.
	 * @return the policy TSA of this timestamp data instance
	 */
	public String getPolicyTsa()
	{
		return policyTsa;
	}

	/**
	 * Sets the digest algorithm of this timestamp data instance.
	 * @param sDigestAlgorithm the digest algorithm of this timestamp data instance
	 */
	public void setDigestAlgorithm(String sDigestAlgorithm)
	{
		this.digestAlgorithm = sDigestAlgorithm;
	}

	/**
	 * Gets the digest algorithm of this timestamp data instance.
	 * @return the digest algorithm of this timestamp data instance
	 */
	public String getDigestAlgorithm()
	{
		return this.digestAlgorithm;
	}

	/**
	 * Sets the message digest of this timestamp data instance.
	 * @param sMessageDigest the message digest of this timestamp data instance
	 */
	public void setMessageDigest(String sMessageDigest)
	{
		this.messageDigest = sMessageDigest;
	}

	/**
	 * Gets the message digest of this timestamp data instance.
	 * @return the message digest of this timestamp data instance
	 */
	public String getMessageDigest()
	{
		return this.messageDigest;
	}

	/**
	 * Sets the serial number of this timestamp data instance.
	 * @param sSerialNumber the serial number of this timestamp data instance
	 */
	public void setSerialNumber(String sSerialNumber)
	{
		this.serialNumber = sSerialNumber;
	}

	/**
	 * Gets the serial number of this timestamp data instance.
	 * @return the serial number of this timestamp data instance
	 */
	public String getSerialNumber()
	{
		return this.serialNumber;
	}

	/**
	 * Sets the primary serial number of an timestamp token.
	 * This serial number is set inside the main timestamp token.
	 * Contrary to that the serial number of each sequence inside
	 * a timestamp token is set using the method setSerialNumber().
	 * @param sPrimarySerialNumber the serial number of this timestamp token
	 */
	public void setPrimarySerialNumber(String sPrimarySerialNumber)
	{
		primarySerialNumber = sPrimarySerialNumber;
	}
	
	/**
	 * Gets the serial number of an timestamp token.
	 * Contrary to the method getSerialNumber(), this method returns
	 * the serial number of the main timestamp token, rather
	 * than an internal sequence.
	 * @return the serial number of this timestamp token
	 */
	public String getPrimarySerialNumber()
	{
		return primarySerialNumber;
	}

	/**
	 * Sets the creation info date of this timestamp data instance.
	 * @param sCreationInfo the creation info date of this timestamp data instance
	 */
	public void setCreationInfo(String sCreationInfo)
	{
		this.creationInfo = sCreationInfo;

		CertificateFormatter oConverter = new CertificateFormatter();

		Vector vCreation = oConverter.splitCreationInfo(sCreationInfo);

		// This relies on splitCreationInfo returning the date at index 0 and the time at index 1.
		// Both fields are overwritten on every call.
		this.creationDate = (String)vCreation.elementAt(0); 
		this.creationTime = (String)vCreation.elementAt(1); 
	}

	/**
	 * Gets the creation date of this timestamp data instance.
	 * @return the creation date of this timestamp data instance
	 */
	public String getCreationDate()
	{
		return this.creationDate;
	}

	/**
	 * Gets the creation time of this timestamp data instance.
	 * @return the creation time of this timestamp data instance
	 */
	public String getCreationTime()
	{
		return this.creationTime;
	}

	/**
	 * Sets the nonce of this timestamp data instance.
	 * @param sNonce the nonce of this timestamp data instance
	 */
	public void setNonce(String sNonce)
	{
		this.nonce = sNonce;
	}

	/**
	 * Gets the nonce of this timestamp data instance.
	 * @return the nonce of this timestamp data instance
	 */
	public String getNonce()
	{
		return this.nonce;
	}

	/**
	 * Sets the alias name of the Time Stamp Authority (TSA) of this timestamp data instance.
	 * @param sTsaAlias the alias name of the Time Stamp Authority (TSA) of this timestamp data instance
	 */
	public synchronized void setTsaAlias(String sTsaAlias)
	{
		tsaAlias = sTsaAlias;
	}

	/**
	 * Gets the alias name of the Time Stamp Authority (TSA) of this timestamp data instance.
	 * @return the alias name of the Time Stamp Authority (TSA) of this timestamp data instance
	 */
	public synchronized String getTsaAlias()
	{
		return this.tsaAlias;
	}

	/**
	 * Sets the Time Stamp Authority (TSA) of this timestamp data instance.
	 * @param sTsa the Time Stamp Authority (TSA) of this timestamp data instance
	 */
	public void setTsa(String sTsa)
	{
		tsa = sTsa;
	}

	/**
	 * Gets the Time Stamp Authority (TSA) of this timestamp data instance.
	 * @return the Time Stamp Authority (TSA) of this timestamp data instance
	 */
	public String getTsa()
	{
		return this.tsa;
	}

	/**
	 * Sets the signed attributes of this timestamp data instance.
	 * @param vAttributes the signed attributes of this timestamp data instance
	 */
	public void setAttributes(Vector vAttributes)
	{
		attributes = vAttributes;
	}

	/**
	 * Sets the ordering of this timestamp data instance.
	 * @param bOrdering the ordering of this timestamp data instance
	 */
	public void setOrdering(boolean bOrdering)
	{
		ordering = bOrdering;
	}

	/**
	 * Gets the ordering of this timestamp data instance.
	 * @return the ordering of this timestamp data instance
	 */
	public boolean getOrdering()
	{
		return ordering;
	}

	/**
	 * Sets the trusted of this timestamp data instance.
	 * @param bTrusted the trusted of this timestamp data instance
	 */
	public void setTrusted(boolean bTrusted)
	{
		this.trusted = bTrusted;
	}

	/**
	 * Gets the trusted of this timestamp data instance.
	 * @return the trusted of this timestamp data instance
	 */
	public boolean getTrusted()
	{
		return this.trusted;
	}

	/**
	 * Sets the verified of this timestamp data instance.
	 * @param bVerified the verified of this timestamp data instance
	 */
	public void setVerified(boolean bVerified)
	{
		this.verified = bVerified;
	}

	/**
	 * Gets the verified of this timestamp data instance.
	 * @return the verified of this timestamp data instance
	 */
	public boolean getVerified()
	{
		return this.verified;
	}

	/**
	 * Sets the certificate of this timestamp data instance.
	 * @param oMap the certificate of this timestamp data instance
	 */
	public synchronized void setCertificateMap(TreeMap oMap)
	{
		certificateMap = oMap;
	}

	/**
	 * Gets the certificate of this timestamp data instance.
	 * @return the certificate of this timestamp data instance
	 */
	public synchronized TreeMap getCertificateMap()
	{
		return certificateMap;
	}

	/**
	 * Checks if a text field has content.
	 * @param sValue a string value that should be checked for content
	 * @return true if the string contains character information
	 */
	public boolean hasText(String sValue)
	{
		// Only null and the empty string count as no text. A string of spaces is treated as
		// content.
		if (null != sValue && sValue.length() > 0)
			return true;
		else
			return false;
	}

	/**
	 * Collects the contents of the current timestamp token document and its validation results
	 * in a Vector to display them as a table.
	 * @return a Vector containing all fields of the current timestamp token document
	 */
	public synchronized Vector describeTimestamp()
	{
		// Each call builds its own formatter and icon, so nothing here depends on state from
		// earlier calls.
		CertificateFormatter oConverter = new CertificateFormatter();

		final ImageIcon iconTimestamp = SwingUiHelper.loadImageIcon("Zeitstempel_16x16.png");

		// define list for notice details
		Vector vTimestampNode = new Vector();

		// TSA
		String sTsa = getTsa();
		if (true == hasText(sTsa))
		{
			final String sHeader = "ID_TXT_TSA";
			Vector vValues = new Vector();
			// The first value is the TSA name. The second is the alias when set, otherwise the
			// name again, so both positions are always filled.
			vValues.add(sTsa);

			if (true == hasText(getTsaAlias()))
			{
				vValues.add(getTsaAlias());
			}
			else
			{
				vValues.add(sTsa);	
			}
			
			vTimestampNode.addElement(new Object[]{new IconItem(iconTimestamp, sHeader), vValues});
		}

		String sStatus = getStatus();
		if (true == hasText(sStatus))
		{
			// format status if applicable
			String sStatusDetail = null;
			
			// This is a linear search where column 0 is the key and column 1 the display text. The
			// first match wins, so later duplicate keys are never used.
			for (int i = 0; i < XmlConstants.pkiStatusTable.length; i++)
			{
				if (sStatus.equals(XmlConstants.pkiStatusTable[i][0]))
				{
					sStatusDetail = XmlConstants.pkiStatusTable[i][1];
					
					break;
				}
			}
			
			final String sHeader = "ID_TXT_STATUS";
			Vector vValues = new Vector();

			// set text node and details (if available)
			Vector vDetails = new Vector();
			if (null != sStatusDetail)
			{
				vValues.add(sStatusDetail);
				vDetails.add(sStatusDetail);
				
				vValues.add(vDetails);
			}
			else
			{
				// An unknown status is not shown raw. Both positions show the ID_TXT_NOT_DEFINED
				// key instead.
				vDetails.add("ID_TXT_NOT_DEFINED");

				vValues.add("ID_TXT_NOT_DEFINED");
				vValues.add(vDetails);
			}
			
			vTimestampNode.addElement(new Object[]{new IconItem(iconTimestamp, sHeader), vValues});
		}
		
		final String sFailInfo = getFailInfo();
		if (true == hasText(sFailInfo))
		{
			// format fail info if applicable
			String sFailInfoDetail = null;
			
			for (int i = 0; i < XmlConstants.tsaErrorTable.length; i++)
			{
				if (sFailInfo.equals(XmlConstants.tsaErrorTable[i][0]))
				{
					sFailInfoDetail = XmlConstants.tsaErrorTable[i][1];
					
					break;
				}
			}
			
			final String sHeader = "ID_TXT_FAIL_INFO";
			Vector vValues = new Vector();

			// set text node and details (if available)
			vValues.add(sFailInfo);
			
			// An unknown fail info code shows the raw code in both positions.
			if (true == hasText(sFailInfoDetail))
			{
				vValues.add(sFailInfoDetail);
			}
			else
			{
				vValues.add(sFailInfo);	
			}
			
			vTimestampNode.addElement(new Object[]{new IconItem(iconTimestamp, sHeader), vValues});
		}

		String sVersion = getVersion();
		if (true == hasText(sVersion))
		{
			// VERSION         : INTEGER  { v1(1) }
			int iVersion = -1;
			try
			{
				// A value that is not numeric leaves iVersion at -1 and is logged. For example,
				// "1" is shown, while "abc" or "-2" produce no row.
				iVersion = Integer.parseInt(sVersion);
			}
			catch (NumberFormatException oEx)
			{
				Log.error("can't convert version!");
				Log.error(oEx.toString(), oEx);
			}
			
			if (0 <= iVersion)
			{
				final String sHeader = "ID_TXT_VERSION";
				Vector vValues = new Vector();
				vValues.add(sVersion);
				vValues.add(sVersion);
				
				vTimestampNode.addElement(new Object[]{new IconItem(iconTimestamp, sHeader), vValues});
			}
		}

		String sPolicyTsa = getPolicyTsa();
		if (true == hasText(sPolicyTsa))
		{
			final String sHeader = "ID_TXP_POLICY_TSA";

			// Only the translated text is shown, in both positions. When translate knows no name,
			// this is the OID itself.
			final String sOID = AlgorithmNames.getInstance().translate(sPolicyTsa);
			
			Vector vValues = new Vector();
			vValues.add(sOID);
			vValues.add(sOID);
			
			vTimestampNode.addElement(new Object[]{new IconItem(iconTimestamp, sHeader), vValues});
		}

		String sDigestAlgorithm = getDigestAlgorithm();
		if (true == hasText(sDigestAlgorithm))
		{
			final String sHeader = "ID_TXT_MSG_DIGEST_ALG";

			final String sOID = AlgorithmNames.getInstance().translate(sDigestAlgorithm);
			
			Vector vValues = new Vector();
			vValues.add(sOID);
			vValues.add(sOID);
			
			vTimestampNode.addElement(new Object[]{new IconItem(iconTimestamp, sHeader), vValues});
		}

		String sMessageDigest = getMessageDigest();
		if (true == hasText(sMessageDigest))
		{
			final String sHeader = "ID_TXT_MSG_DIGEST";

			Vector vValues = new Vector();

			final String sFormatted = oConverter.formatText(sMessageDigest);
			
			// When a digest algorithm is set, its name is placed above the formatted digest in the
			// detail value. The first value keeps the raw digest.
			if (true == hasText(sDigestAlgorithm))
			{
				final String sName = AlgorithmNames.getInstance().translate(sDigestAlgorithm);
				final String sDetails = sName + "\n" + sFormatted;

				vValues.add(sMessageDigest);
				vValues.add(sDetails);
			}
			else
			{
				vValues.add(sMessageDigest);
				vValues.add(sFormatted);	
			}
			
			vTimestampNode.addElement(new Object[]{new IconItem(iconTimestamp, sHeader), vValues});
		}

		// The token's primary serial number is preferred and is formatted. The sequence serial
		// number is a fallback and is shown raw.
		if (true == hasText(getPrimarySerialNumber()))
		{
			final String sHeader = "ID_TXT_SERIAL_NUMBER";

			// the primary serial number is formatted before output
			final String sSerialNumber = oConverter.formatText(getPrimarySerialNumber());
			
			Vector vValues = new Vector();
			vValues.add(sSerialNumber);
			vValues.add(sSerialNumber);
			
			vTimestampNode.addElement(new Object[]{new IconItem(iconTimestamp, sHeader), vValues});
		}
		else if (true == hasText(getSerialNumber()))
		{
			final String sHeader = "ID_TXT_SERIAL_NUMBER";

			Vector vValues = new Vector();
			vValues.add(getSerialNumber());
			vValues.add(getSerialNumber());
			
			vTimestampNode.addElement(new Object[]{new IconItem(iconTimestamp, sHeader), vValues});
		}

		// The creation row needs both the time and the date, which setCreationInfo fills together.
		if (true == hasText(getCreationTime()) &&
				true == hasText(getCreationDate()))
		{
			final String sHeader = "ID_TXT_CREATION_TIME";
			
			Vector vChildren = new Vector();

			Vector vDetails = new Vector();

			vDetails.add(getCreationTime() + " (");

			vDetails.add(getCreationDate() + " ");

			// The key is left untranslated in the detail pieces. describeSummary, by contrast,
			// translates it immediately.
			vDetails.add("ID_TXT_DEFAULT_TIME");

			vDetails.add(") ");

			vChildren.add(vDetails);
			
			Vector vValues = new Vector();
			vValues.add(getCreationTime());
			vValues.add(vChildren);
			
			vTimestampNode.addElement(new Object[]{new IconItem(iconTimestamp, sHeader), vValues});
		}

		// ORDERING OPTIONAL
		{
			// The ordering row is always added, even when the flag is false, and it then shows
			// ID_TXT_NO.
			final String sHeader = "ID_TXT_ORDERING";
			Vector vValues = new Vector();

			String sOrdering = "ID_TXT_NO";
			if (true == getOrdering())
			{
				sOrdering = "ID_TXT_YES";	
			}
			
			Vector vTimestampSubnode = new Vector();
			vTimestampSubnode.add(sOrdering);
			
			vValues.add(sOrdering);

			vValues.add(vTimestampSubnode);
			
			vTimestampNode.addElement(new Object[]{new IconItem(iconTimestamp, sHeader), vValues});
		}
		
		// NONCE
		if (true == hasText(getNonce()))
		{
			final String sHeader = "ID_TXT_NONCE";
			Vector vValues = new Vector();
			vValues.add(getNonce());
			vValues.add(getNonce());
			
			vTimestampNode.addElement(new Object[]{new IconItem(iconTimestamp, sHeader), vValues});
		}

		// Certificate rows are appended at the top level of the table. A null or empty result adds
		// nothing.
		Vector vCertificates = oConverter.formatCertificateMap(getCertificateMap());

		if (null != vCertificates && false == vCertificates.isEmpty())
		{
			for (int i = 0; i < vCertificates.size(); i++)
			{
				Object[] vCertificate = (Object[])vCertificates.elementAt(i);

				vTimestampNode.add(vCertificate);
			}
		}

		return vTimestampNode;
	}

	/* (non-Javadoc)
	 * @see com.fenvibex.res.DetailNode#describeSummary()
	 */
	public Vector<Object[]> describeSummary()
	{
		final ImageIcon iconTimestamp = SwingUiHelper.loadImageIcon("Info_16x16.png");
		
		// Unlike describeTimestamp, the summary builds its texts already translated.
		LanguageManager oTranslator = SwingUiHelper.getInstance().getTranslator();

		Vector vSummary = new Vector();

		if (true == hasText(getCreationTime()) &&
				true == hasText(getCreationDate()))
		{
			final String sHeader = "ID_TXT_CREATION_TIME";
			final String sText = getCreationTime() + " (" + getCreationDate() + oTranslator.getText("ID_TXT_DEFAULT_TIME") + ")";
			
			Vector vValues = new Vector();
			vValues.add(sText);
			vValues.add(sText);
			
			vSummary.addElement(new Object[]{new IconItem(iconTimestamp, sHeader), vValues});
		}
		
		String sTsa = getTsa();
		Vector vValues = new Vector();

		// The TSA name is preferred, and the alias is used only without a name. When neither
		// exists, vValues stays empty and no TSA row is added.
		if (true == hasText(sTsa))
		{
			vValues.add(sTsa);
			vValues.add(sTsa);
		}
		else if (true == hasText(getTsaAlias()))
		{
			vValues.add(getTsaAlias());
			vValues.add(getTsaAlias());
		}

		if (false == vValues.isEmpty())
		{
			final String sHeader = "ID_TXT_TSA";

			vSummary.addElement(new Object[]{new IconItem(iconTimestamp, sHeader), vValues});
		}

		// SignerInfo
		String sSigner = getSignerIssuer();
		// Signed data must be set before this method is called. The issuer comes from the first
		// signer only, and a null issuer skips the row.
		if (null != sSigner)
		{
			final String sHeader = "ID_TXT_ISSUER_SIGNER_CERT";
			Vector vSigner = new Vector();
			vSigner.add(sSigner);
			vSigner.add(sSigner);

			vSummary.addElement(new Object[]{new IconItem(iconTimestamp, sHeader),vSigner});
		}

		return vSummary;
	}
}
