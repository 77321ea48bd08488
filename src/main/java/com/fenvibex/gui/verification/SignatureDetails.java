package com.fenvibex.gui.verification;

import java.util.Vector;

import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateChain;
import com.fenvibex.xml.certificate.CertificateFormatter;

/**
 * some details information of the signature
 * 
 */
public class SignatureDetails {

	/**
	 * certificate member as signature
	 */
	private com.fenvibex.xml.attribute.Certificate2 signature = null;
	/**
	 * the chain handler member
	 */
	private ChainHandler chainHandler = null;
	/**
	 * the ca certificate member
	 */
	private com.fenvibex.xml.attribute.Certificate2 caCertificate = null;
	/**
	 * the root certificate member
	 */
	private com.fenvibex.xml.attribute.Certificate2 rootCertificate = null;

	/**
	 * the action context member
	 */
	private DetailsController actionContext = null;
	/**
	 * lang manager
	 */
	private LanguageManager languageManager = null;

	/**
	 * the signing person ID
	 */
	private String signerId = null;
	/**
	 * the signing person country
	 */
	private String signerCountry = null;
	/**
	 * the signing person name
	 */
	private String signerName = null;
	/**
	 * the final trust text
	 */
	private String finalTrust = null;
	/**
	 * the TSA name
	 */
	private String tsaName = null;
	/**
	 * the TSA value
	 */
	private String tsaValue = null;
	/**
	 * the root trust
	 */
	private String rootTrust = null;
	/**
	 * the chain trust
	 */
	private String chainTrust = null;
	/**
	 * the checked trust
	 */
	private String checkedTrust = null;
	/**
	 * the signature file format
	 */
	private String signatureFormat = null;

	/**
	 * the chain certificates starting at the CA certificate
	 */
	private Vector<com.fenvibex.xml.attribute.Certificate2> chainCertificates = null;
	/**
	 * the certificates (IDs as string)
	 */
	private Vector<String> chainIds = null;

	/**
	 * positon of this item in the 'Details' view
	 */
	private int position = 0;
	/**
	 * the current index
	 */
	private int currentIndex = -1;

	/**
	 * certificate chain flag
	 */
	private boolean certificateChainFlag = true;

	/**
	 * constructor to initialize a description object
	 * 
	 * @param position
	 * @param actionContext
	 */
	protected SignatureDetails(int position, DetailsController actionContext) {
		this.actionContext = actionContext;
		this.position = position;
		languageManager = this.actionContext.getLanguageManager();
		// chainCertificates starts empty, and a fresh ChainHandler is installed so addChainItem
		// works before any signature is applied.
		chainCertificates = new Vector<com.fenvibex.xml.attribute.Certificate2>();
		setChainHandler(new ChainHandler());
	}

	/**
	 * retuns the position index of this item in the details view
	 * 
	 * @return
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * aply the signature for depending information properties
	 * 
	 * @param certificate
	 */
	public void applySignature(Certificate2 certificate) {
		Object rootTrust = null;
		signature = certificate;
		// The steps run in this order because each one reads what the previous one set. The chain
		// walk fills caCertificate and rootCertificate, and root trust needs the root. Chain trust
		// needs root trust. The signer's checked trust builds on chain trust when a CA exists,
		// otherwise on root trust. The certificate must not be null.
		collectCertificateChain();
		determineRootTrust();
		rootTrust = getRootTrust();
		setChainTrust(computeCertificateTrust(getCaCertificate(), (String) rootTrust));
		Object trust = null;
		if (null != getCaCertificate()) {
			trust = getChainTrust();
		} else {
			trust = getRootTrust();
		}
		setCheckedTrust(computeCertificateTrust(certificate, (String) trust));

		CertificateFormatter formater = new CertificateFormatter();
		// A null or blank signer ID falls back to the position, so position 2 gives "SignerID=2".
		String signerId = certificate.getSignerId();
		if (null != signerId) {
			if (signerId.trim().length() > 0) {
				setSignerId(signerId);
			} else {
				setSignerId("SignerID=" + getPosition());
			}
		} else {
			setSignerId("SignerID=" + getPosition());
		}
		// now ready determine the TSA details
		String value = signature.getTsaInfo();
		// The value is parsed only when it holds something besides zeros and a trailing "Z". A
		// non-empty result must hold at least two elements: name, then value.
		if (true == hasNonZeroDigits(value)) {
			Vector details = formater.splitPair(value);
			if (!details.isEmpty()) {
				tsaName = (String) details.elementAt(0);
				tsaValue = (String) details.elementAt(1);
			}
		}
		// now ready determine the person details
		value = signature.getSignerInfo();
		// The same rule as the TSA info applies: element 0 is the name and element 1 the country.
		if (true == hasNonZeroDigits(value)) {
			Vector details = formater.splitPair(value);
			if (!details.isEmpty()) {
				signerName = (String) details.elementAt(0);
				signerCountry = (String) details.elementAt(1);
			}
		}
		// now ready determine final trust
		String trustID = signature.getTrustId();
		// finalTrust stays null when there is no trust ID or no key maps to it.
		if (null != trustID) {
			ActionConstants actCons = new ActionConstants();
			String trustKey = actCons.getTrustKey(trustID);
			if (null != trustKey) {
				finalTrust = languageManager.getText(trustKey);
			}
		}

	}

	/**
	 * returns a finaltrust text
	 * 
	 * @return
	 */
	public String getFinalTrust() {
		return finalTrust;
	}

	/**
	 * returns the container message ID as ID only
	 * 
	 * @return
	 */
	public String getContainerMessageId() {
		// This never returns null: a missing signature and a missing message ID both yield
		// ID_TXT_NOT_DEFINED.
		String messageId = "ID_TXT_NOT_DEFINED";
		if (null != signature) {
			messageId = signature.getContainerMessageId();
		}
		if (null == messageId) {
			messageId = "ID_TXT_NOT_DEFINED";
		}
		Log.debug("Signature container message ID >" + messageId + "<");
		return messageId;
	}

	/**
	 * determines whether the given string is not completely compound of zero digits ( '0' )
	 * 
	 * @param source
	 * @return
	 */
	private boolean hasNonZeroDigits(String source) {
		boolean nonZero = false;

		// Only one trailing "Z" is dropped, and any character other than '0' counts. So "0000Z"
		// gives false and "0010Z" gives true. "Z" alone, null or empty gives false.
		if (source != null && source.length() > 0) {
			String noZulu = source;
			if (source.endsWith("Z")) {
				noZulu = source.substring(0, source.length() - 1);
			}

			StringBuffer buffer = new StringBuffer(noZulu);

			for (int i = 0; i < buffer.length(); i++) {
				if (buffer.charAt(i) != '0') {
					nonZero = true;
					break;
				}
			}
		}

		return nonZero;
	}

	/**
	 * prepare the certification chain instance, if there is any one in
	 * 
	 */
	private void collectCertificateChain() {

		Log.debug("processing ...");

		// The signature must be set. With no chain, or an empty one, the method returns before the
		// root-found flag is set on the action context.
		CertificateChain chainObject = getSignature().getCertificateChain();
		if (null == chainObject) {
			return;
		}

		int caStart = -1;
		int rootStart = -1;
		int element = 0;
		Vector pathCerts = chainObject.getCertificates();

		if (pathCerts.isEmpty()) {
			return;
		}

		int certificatesCount = pathCerts.size();

		int reverseElement = 0;

		Log.debug(certificatesCount + " certificates in chain ...");

		// Group 0 marks a root and group 1 a CA. When several certificates match, the last one in
		// the path wins.
		for (element = 0; element < certificatesCount; element++) {
			Log.debug(element + " .certificates ...");

			Certificate2 cobject = (Certificate2) pathCerts.elementAt(element);
			boolean rootCert = isRootCertificate(cobject);

			if (true == rootCert) {
				rootStart = element;
				Log.debug((element + 1) + " certificate is ROOT ...");
				rootCertificate = cobject;
			} else if (true == isCaCertificate(cobject)) {
				caStart = element;
				Log.debug((element + 1) + " certificate is CA ...");
				caCertificate = cobject;
			}
		}

		// Certificates from the CA position to the end are kept. A CA at index 0, or no CA, leaves
		// chainCertificates empty. Entries are appended and never cleared.
		if (caStart > 0) {
			for (reverseElement = caStart; reverseElement < pathCerts.size(); reverseElement++) {

				Certificate2 cobject = (Certificate2) pathCerts.elementAt(reverseElement);
				chainCertificates.add(cobject);
			}
		}

		if (null == rootCertificate) {
			actionContext.setRootCertificateFound(false);
		} else {
			actionContext.setRootCertificateFound(true);
		}
	}

	/**
	 * get the CA certificate member
	 * 
	 * @return
	 */
	public Certificate2 getCaCertificate() {
		return caCertificate;
	}

	/**
	 * get the root certificate member
	 * 
	 * @return
	 */
	public Certificate2 getRootCertificate() {
		return rootCertificate;
	}

	/**
	 * determine the root trust level
	 */
	private void determineRootTrust() {

		Object trustDescription = null;

		// rootTrust stays null when no root was found, and computeCertificateTrust then treats it
		// as "unknown".
		Certificate2 root = getRootCertificate();
		if (null == root) {
			return;
		}
		String trustLevel = root.getTrustLevelName();
		Log.debug(" Root-Certificate: trust level >" + trustLevel + "<");
		if (null == trustLevel) {
			return;
		}

		boolean trustOid = false;
		Vector trustedOids = root.getTrustedOids();

		if ((null == trustedOids) || (trustedOids.isEmpty())) {
			trustOid = false;
		} else {
			trustOid = true;
		}
		Log.debug(" Root-Certificate: has trusted OID - >" + trustOid + "<");

		// The mapping is: neutral gives unknown; trusted gives trusted only with trusted OIDs and
		// neutral without them; untrusted stays untrusted; anything else is unknown.
		if (trustLevel.equalsIgnoreCase("neutral")) {
			trustDescription = "unknown";
		} else if (trustLevel.equalsIgnoreCase("trusted")) {
			if (true == trustOid) {
				trustDescription = "trusted";
			} else {
				trustDescription = "neutral";
			}
		} else if (trustLevel.equalsIgnoreCase("untrusted")) {
			trustDescription = "untrusted";
		} else {
			trustDescription = "unknown";
		}

		setRootTrust((String) trustDescription);
	}

	/**
	 * set the root trust member
	 * 
	 * @param rootTrust
	 */
	private void setRootTrust(String rootTrust) {
		this.rootTrust = rootTrust;
	}

	/**
	 * get the root trust member
	 * 
	 * @return
	 */
	protected String getRootTrust() {
		return rootTrust;
	}

	/**
	 * set the chain trust member
	 * 
	 * @param rootTrust
	 */
	private void setChainTrust(String rootTrust) {
		chainTrust = rootTrust;
	}

	/**
	 * get the chain trust member
	 * 
	 * @return
	 */
	protected String getChainTrust() {
		return chainTrust;
	}

	/**
	 * set the checked trust member
	 * 
	 * @param rootTrust
	 */
	private void setCheckedTrust(String rootTrust) {
		checkedTrust = rootTrust;
	}

	/**
	 * compute the certificate trust as level string
	 * 
	 * @param certificate
	 * @param rootTrust
	 * @return
	 */
	private String computeCertificateTrust(Certificate2 certificate, String rootTrust) {
		// This returns null when the certificate or its trust level is missing.
		if (null == certificate) {
			return null;
		}
		boolean trustOid = false;
		String trustDescription = null;

		String trustLevel = certificate.getTrustLevelName();
		Log.debug(" Checked-Certificate: trust level >" + trustLevel + "<");
		if (null == trustLevel) {
			return null;
		}
		Vector trustedOids = certificate.getTrustedOids();

		if ((null == trustedOids) || (trustedOids.isEmpty())) {
			trustOid = false;
		} else {
			trustOid = true;
		}
		Log.debug(" Checked-Certificate: has trusted OID - >" + trustOid + "<");

		// A missing root trust counts as "unknown".
		if (null == rootTrust) {
			rootTrust = "unknown";
		}
		// A neutral certificate takes the root verdict, with a neutral root counting as trusted; a
		// root trust outside the four known words leaves the result null. A trusted certificate
		// stays trusted under a trusted or neutral root; otherwise it needs trusted OIDs.
		if (trustLevel.equalsIgnoreCase("neutral")) {
			if (rootTrust.equalsIgnoreCase("unknown")) {
				trustDescription = "unknown";
			} else if (rootTrust.equalsIgnoreCase("untrusted")) {
				trustDescription = "untrusted";
			} else if ((rootTrust.equalsIgnoreCase("trusted")) || (rootTrust.equalsIgnoreCase("neutral"))) {
				trustDescription = "trusted";
			}
		} else if (trustLevel.equalsIgnoreCase("trusted")) {
			if ((rootTrust.equalsIgnoreCase("trusted")) || (rootTrust.equalsIgnoreCase("neutral"))) {
				trustDescription = "trusted";
			} else {
				if (true == trustOid) {
					trustDescription = "trusted";
				} else {
					trustDescription = "neutral";
				}
			}
		} else if (trustLevel.equalsIgnoreCase("untrusted")) {
			trustDescription = "untrusted";
		} else {
			trustDescription = "unknown";
		}
		return trustDescription;
	}

	/**
	 * returns the signature type string message
	 * 
	 * @return
	 */
	public String getSignatureTypeMessage() {
		String mLabel = "ID_TXT_NOT_DEFINED";
		// "accredited" maps to the same label as "qualified". Any other type, including "unknown",
		// shows ID_TXT_NOT_DEFINED.
		String sType = determineSignatureType();

		if (null != sType) {
			if (sType.equalsIgnoreCase("qualified")) {
				mLabel = "ID_TXT_SIGNATURE_TYPE_QUALIFIED";
			} else if (sType.equalsIgnoreCase("advanced")) {
				mLabel = "ID_TXT_SIGNATURE_TYPE_ADVANCED";
			} else if (sType.equalsIgnoreCase("accredited")) {
				mLabel = "ID_TXT_SIGNATURE_TYPE_QUALIFIED";
			} else {
				mLabel = "ID_TXT_NOT_DEFINED";
			}
		} else {
			String unknownLabel = "ID_TXT_SIGNATURE_TYPE_UNKNOWN";
		}
		return languageManager.getText(mLabel);
	}

	/**
	 * determines the signature type id
	 * 
	 * @return
	 */
	public String determineSignatureType() {
		String mLabel = "ID_TXT_SIGNATURE_UNKNOWN";
		// This needs an applied signature. The root check below reads rootCertificate, so
		// applySignature must run first.
		CertificateChain chainObject = getSignature().getCertificateChain();
		int chainElements = 0;
		boolean returnTrue = false;
		String typeId = null;
		// stays true as long as no path certificate carries trusted OIDs
		boolean noChainOids = true;
		// A non-blank type ID on the signature wins, and the path is then not scanned.
		if (null != signature.getSignatureTypeId()) {
			String _specOidTypeMember = signature.getSignatureTypeId();
			_specOidTypeMember = _specOidTypeMember.trim();
			if (_specOidTypeMember.length() > 0) {
				typeId = _specOidTypeMember;
			}
		}
		// now check for eventual OIDs in the certificates path
		if ((null == typeId) && (null != chainObject)) {
			Vector pathCerts = chainObject.getCertificates();
			if (!pathCerts.isEmpty()) {
				int certificatesCount = pathCerts.size();
				if (Log.isDebugEnabled()) {
					Log.debug(" going to check trusted OID in the path certificates, path size=" + certificatesCount);
				}
				int certIndex = 0;
				while (certIndex < certificatesCount) {
					chainElements++;
					Certificate2 certificate = (com.fenvibex.xml.attribute.Certificate2) pathCerts.elementAt(certIndex);
					certificate.isQualified();
					Vector tOIDs = certificate.getTrustedOids();
					if ((null == tOIDs) || (tOIDs.isEmpty())) {
						certIndex++;
						continue;
					}
					noChainOids = false;
					// The first qualified OID, in the first certificate that has one, ends the
					// scan with "qualified".
					for (int oidIt = 0; oidIt < tOIDs.size(); oidIt++) {
						if (true == isQualifiedOid((String) tOIDs.elementAt(oidIt))) {
							typeId = "qualified";
							returnTrue = true;
							break;
						}
					}
					if (true == returnTrue) {
						break;
					}
					certIndex++;
				}
				// OIDs found in the path but none of them qualified
				if ((false == returnTrue) && (false == noChainOids)) {
					// OIDs without a qualified one give "advanced" only when a root certificate
					// was found.
					if (null != getRootCertificate()) {
						typeId = "advanced";
					} else {
						typeId = "unknown";
					}
				}
			}
		}
		// This never returns null. A path without any trusted OIDs also ends as "unknown".
		if (null == typeId) {
			typeId = "unknown";
		}
		Log.debug("returns Signature is " + typeId);
		return typeId;
	}

	/**
	 * check whether the given oid is a trusted one to interpret a signature as qualified
	 * 
	 * @param oId
	 * @return
	 */
	private boolean isQualifiedOid(String oId) {
		boolean qualified = false;
		String idLabel = "ID_TXT_NOT_DEFINED";
		// The match against column 0 ignores case, and column 1 only feeds the debug log.
		for (int t = 0; t < ActionConstants.QUALIFIED_OIDS.length; t++) {
			if (oId.equalsIgnoreCase(ActionConstants.QUALIFIED_OIDS[t][0])) {
				qualified = true;
				idLabel = ActionConstants.QUALIFIED_OIDS[t][1];
				if (Log.isDebugEnabled()) {
					Log.debug("( from certificates chain ) Signature is " + idLabel);
				}
				break;
			}
		}
		return qualified;
	}

	/**
	 * returns the signer country
	 * 
	 * @return
	 */
	public String getSignerCountry() {
		return signerCountry;
	}

	/**
	 * returns the signer name
	 * 
	 * @return
	 */
	public String getSignerName() {
		return signerName;
	}

	/**
	 * set the signer ID
	 * 
	 * @param sId
	 */
	public void setSignerId(String sId) {
		signerId = sId;
	}

	/**
	 * returns the signer ID
	 * 
	 * @return
	 */
	public String getSignerId() {
		return signerId;
	}

	/**
	 * returns the signature certificate
	 * 
	 * @return
	 */
	public Certificate2 getSignature() {
		return signature;
	}

	/**
	 * set the current list index
	 * 
	 * @param index
	 */
	public void setPosition(int index) {
		// This writes currentIndex; position is set only by the constructor.
		currentIndex = index;
	}

	/**
	 * return the current list index
	 * 
	 * @return
	 */
	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * set the signature container IDs
	 * 
	 * @param certificates
	 */
	public void setChainIds(Vector<String> certificates) {
		chainIds = certificates;
	}

	/**
	 * returns the signature container IDs
	 * 
	 * @return
	 */
	public Vector<String> getContainerIds() {
		return chainIds;
	}

	/**
	 * set the signature format string
	 * 
	 * @param format
	 */
	public void setSignatureFormat(String format) {
		signatureFormat = format;
	}

	/**
	 * get the signature format string
	 * 
	 * @return
	 */
	public String getSignatureFormat() {
		return signatureFormat;
	}

	/**
	 * returns the flag whether the certificate is CA or not
	 * 
	 * @param certificate
	 * @return
	 */
	private boolean isCaCertificate(Certificate2 certificate) {
		Log.debug("processing ...");
		boolean result = false;
		int group = certificate.getGroup();
		Log.debug("certificate's group = " + group);
		if (group == 1) {
			Log.debug("it is CA Certificate ...");
			result = true;
		}
		return result;
	}

	/**
	 * returns the flag whether the certificate is Root or not
	 * 
	 * @param certificate
	 * @return
	 */
	private boolean isRootCertificate(Certificate2 certificate) {
		Log.debug("processing ...");
		boolean result = false;
		int group = certificate.getGroup();
		Log.debug("certificate's group = " + group);
		if (group == 0) {
			Log.debug("it is ROOT Certificate ...");
			result = true;
		}
		return result;
	}

	/**
	 * check whether a certificate chain is in ( true ) or not
	 * 
	 * @return
	 */
	protected boolean hasCertificateChain() {
		// applySignature must have set signature first.
		return signature.hasCertificateChain();
	}

	/**
	 * set the chain handler member ( mainly used for the certificate's chain )
	 * 
	 * @param handler
	 */
	protected void setChainHandler(ChainHandler handler) {
		chainHandler = handler;
	}

	/**
	 * return the chain handler memeber
	 * 
	 * @return
	 */
	protected ChainHandler getChainHandler() {
		return chainHandler;
	}

	/**
	 * add a chain item to the chain handler
	 * 
	 * @param chainItem
	 */
	protected void addChainItem(ChainItem chainItem) {
		// Items are registered in call order, which is how SignatureTabs gets its info, hash and
		// timestamp tabs in sequence.
		chainHandler.addItem(chainItem);
	}
}
