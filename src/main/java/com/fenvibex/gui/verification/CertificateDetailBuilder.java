/*
 * Builds the Swing labels and styled text documents that show a certificate's verification
 * details: signature quality, CA and root trust, attribute certificates, owner, issuer and
 * validity, and the time and revocation check results. Every visible string comes from the
 * language manager through resource keys. The preferred signature type and the trust levels come
 * from the SignatureDetails settings. The document builders fill two lists in step, text fragments
 * and style names ("bold" or "regular"), and buildDocument turns them into a DefaultStyledDocument
 * after applyStyles has registered those styles.
 */
package com.fenvibex.gui.verification;

import java.awt.Font;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import com.fenvibex.logging.Log;
import com.fenvibex.res.AlgorithmNames;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.font.FontProvider;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateAttribute;
import com.fenvibex.xml.attribute.OcspResponseView;
import com.fenvibex.xml.certificate.CertificateFormatter;

/**
 * Holds the three collaborators that every builder method reads. The constructor is protected, so
 * instances are created within the package or by subclasses.
 */
public class CertificateDetailBuilder {
	/**
	 * Supplies the language manager at construction and the status label set that each
	 * get...StatusLabel method queries on every call.
	 */
	private DetailsController detailsView = null;
	/**
	 * Supplies the preferred signature type and the chain and root trust levels. These select or
	 * override what the labels show.
	 */
	private SignatureDetails trustSettings = null;
	/**
	 * Resolves every ID_ resource key into display text. It is set once in the constructor and
	 * never replaced.
	 */
	private LanguageManager textBundle = null;
	
	/** Constructor */ 
	protected CertificateDetailBuilder(SignatureDetails 	settings,
			               	   		   DetailsController 	detailsView) {
		// The text bundle is read from this controller straight away, so a null controller makes
		// construction throw.
		this.detailsView = detailsView;
		this.trustSettings = settings;
		
		// access text bundle
		textBundle = this.detailsView.getLanguageManager();
	}
	
	/** Create the signature label for the specified end entity certificate */
	protected JLabel createSignatureLabel(Certificate2 endEntityCert) { 
		// Picks exactly one icon and one resource key. A missing certificate chain or an invalid
		// signature gives the missing-cert key. Otherwise a quality key is chosen from the
		// preference or from the certificate's own quality, and the unknown-quality key is the
		// fallback.
		String resourceKey = null;
		ImageIcon symbol = null;
		boolean isMissedCert      = false;
		String  noSignatureCertKey = "ID_TXT_MISSING_SIGN_CERT";
		boolean hasInvalidSignature = false;
		
		// This default icon reaches the label when no quality branch below matches, paired with
		// the unknown-quality key set at the start of the else branch.
		symbol = SwingUiHelper.loadImageIcon("Zertifikat_32x32.png");		
		isMissedCert = endEntityCert.isCertificateChainInfoIncomplete();
		hasInvalidSignature = endEntityCert.hasInvalidSignature();
		Log.debug("isCertificateChainInfoIncomplete() -> "+ isMissedCert);
		Log.debug("hasInvalidSignature() -> "+ hasInvalidSignature);
		// Either failure skips the quality lookup, so a certificate with an invalid signature
		// never gets the qualified text, even if its quality attribute says qualified.
		if ((true == isMissedCert) || (true == hasInvalidSignature)){
			symbol = SwingUiHelper.loadImageIcon("NichtOK_32x32.png");
			resourceKey = noSignatureCertKey;
		} else {
			String detailsType = null;
			resourceKey    = "ID_TXT_CERT_QUALITY_TYPE_UNKNOWN_TEXT";
			ImageIcon qualifiedSignature = SwingUiHelper.loadImageIcon("ZertifikatQualifiziert_32x32.png");
			ImageIcon advancedSignature = SwingUiHelper.loadImageIcon("Zertifikat_32x32.png");		
			if (false == endEntityCert.isCertificateChainInfoIncomplete()) {
				String certDetailsString = null;
				// must process this 
				// get certificate details string from preference settings
				String certString = trustSettings.determineSignatureType();  
				Log.debug("signature type >"+certString+"<");
				
				// This is the quality as stored in the certificate. When it is null the preference
				// is not consulted at all, and the unknown-quality key and default icon remain.
				certDetailsString = endEntityCert.getCertificateQuality();
				Log.debug("certificate details: certificate's quality - "+ certDetailsString);
				// The preference wins whenever it is set and differs from the certificate value.
				// For example, preference "advanced" with certificate "qualified" yields
				// "advanced". When the two match ignoring case, the certificate value is used,
				// which selects the same branch.
				if (null != certDetailsString) {
					// return the preference value
					if ((null != certString) && (false == certString.equalsIgnoreCase(certDetailsString))) {
						// return the preference value
						detailsType = certString;
					} else {			
						detailsType = certDetailsString;   // else otherwise the certificate attribute value
					}
		                	
					// Matching ignores case. "accredited" shares the qualified key and icon, and
					// any other string keeps the unknown-quality defaults.
					if (detailsType.equalsIgnoreCase("qualified")) {					
						// qualified signature	
						symbol = qualifiedSignature;
						resourceKey = "ID_TXT_CERT_QUALITY_TYPE_QUALIFIED_TEXT";
					} else if (detailsType.equalsIgnoreCase("advanced")) {		
						// advanced signature
						symbol = advancedSignature;
						resourceKey = "ID_TXT_CERT_QUALITY_TYPE_ADVANCED_TEXT";
				    } else if (detailsType.equalsIgnoreCase("accredited")) {	
				    	// accredited 
				    	symbol = qualifiedSignature;	
				    	resourceKey = "ID_TXT_CERT_QUALITY_TYPE_QUALIFIED_TEXT";
				    }
				}
			}
		}
			
	    // resourceKey is never null at this point: it holds the missing-cert key, a quality key or
	    // the unknown-quality key.
	    return new JLabel(textBundle.getText(resourceKey), symbol, SwingConstants.LEFT);
	}
	
	/** Create the label for the attribute certificate */
	protected JLabel createAttributeCertLabel(Certificate2 endEntityCert) {
		// Without an attribute certificate, the label gets the default icon and a null text.
		// Otherwise it shows the certificate's attribute text as HTML, or the node name from the
		// bundle when that text is null.
		String labelKey = null;
		
		Log.debug("procesing ...");
		
		ImageIcon symbol = SwingUiHelper.loadImageIcon("Zertifikat_32x32.png");
		String text =null;
		if (true == endEntityCert.hasAttributeCertificate()) {
			Log.debug("with attribute certificate ...");
			String attrString = endEntityCert.getAttributeCertificateText();
			if (null != attrString) {
				// Escaping turns markup in the certificate text into entities, so the HTML
				// renderer of JLabel shows it literally. For example, "a<b" becomes "a&lt;b".
				attrString = escapeHtml(attrString);
			}
			// Escaping must run before the line breaks become <br>; the other order would turn the
			// inserted <br> tags into literal "&lt;br&gt;" text.
			if ((null != attrString) && attrString.contains("\n")) {
				// Only "\n" is replaced. For example, "Role\nAdmin" becomes "Role<br>Admin", and a
				// "\r" before the newline stays in the text.
				attrString = attrString.replace("\n", "<br>");				
			}
			if (null != attrString) {
				// The <html> wrapper makes JLabel render the inserted <br> tags as line breaks.
				// trim removes whitespace at both ends first.
				text = "<html>"+ attrString.trim() +"</html>";
			} else {
				labelKey = "ID_TXT_NODE_AttributeCertificate";
				text = textBundle.getText(labelKey);
			}
		}	
		
	    return new JLabel(text, symbol, SwingConstants.LEFT);
	}
	
	// encode markup characters so that the text is shown literally in an html label
	private String escapeHtml(String value) {
		// A single pass emits one entity per special character. Because '&' is handled in the same
		// pass, the entities produced here are never escaped a second time. For example, Tom &
		// "Jerry" gives Tom &amp; &quot;Jerry&quot;. value must not be null; the only caller
		// checks this.
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/** Create the label for CA trust */
	protected JLabel createCaTrustLabel(Certificate2 caCert) {
		// The defaults are the unknown-CA key and the problem icon. They remain when caCert is
		// null or when the trust level matches none of the three names.
		String labelKey = "ID_TXT_TRUSTL_CA_UNKNOWN";
		ImageIcon trusted = SwingUiHelper.loadImageIcon("CAZertOK_32x32.png");
		ImageIcon warning = SwingUiHelper.loadImageIcon("CAZertWarnung_32x32.png");
		ImageIcon problem = SwingUiHelper.loadImageIcon("CAZertNichtOK_32x32.png");
		
		ImageIcon symbol = problem;
		String text = textBundle.getText(labelKey);
		if (null != caCert) {
			// The level comes from the settings, not from caCert; the certificate only decides
			// whether a level is looked up. Calling equalsIgnoreCase on the literal lets a null
			// level fall through to the defaults.
			String trustImageKey = trustSettings.getChainTrust();
			Log.debug(" CA-Certificate: trust level >"+ trustImageKey+"<");
			if ("neutral".equalsIgnoreCase(trustImageKey)) {
				symbol = warning;
				labelKey = "ID_TXT_TRUSTL_CA_NEUTRAL"; 
				text = textBundle.getText(labelKey);
			} else if ("trusted".equalsIgnoreCase(trustImageKey)) {
				symbol = trusted;
				labelKey = "ID_TXT_TRUSTL_CA_TRUSTED";
				text = textBundle.getText(labelKey);
			} else if ("untrusted".equalsIgnoreCase(trustImageKey)) {
				labelKey = "ID_TXT_TRUSTL_CA_UNTRUSTED";
				text = textBundle.getText(labelKey);
			}
		}
		return new JLabel(text, symbol, SwingConstants.LEFT);
	}
	
	/** Create the label for ROOT trust */
	protected   JLabel createRootTrustLabel(Certificate2 rootCert) {
		// Follows the same scheme as the CA label, using the root trust level and the root icons.
		String labelKey = "ID_TXT_TRUSTL_ROOT_UNKNOWN";
		ImageIcon trusted = SwingUiHelper.loadImageIcon("WurzelZertOK_32x32.png");
		ImageIcon warning = SwingUiHelper.loadImageIcon("WurzelZertWarnung_32x32.png");
		ImageIcon problem = SwingUiHelper.loadImageIcon("WurzelZertNichtOK_32x32.png");
				
		// set a default
		ImageIcon symbol = problem;
		String text = textBundle.getText(labelKey);
		if (null != rootCert) {
			String trustImageKey = trustSettings.getRootTrust();
			Log.debug(" ROOT-Certificate: trust level >"+ trustImageKey +"<");				
			// This method checks for null explicitly, while the CA method relies on comparing from
			// the literal side.
			if (null != trustImageKey) {
				if (trustImageKey.equalsIgnoreCase("neutral")) {		
					symbol = warning;
					labelKey = "ID_TXT_TRUSTL_ROOT_NEUTRAL";
					text = textBundle.getText(labelKey);
				} else if (trustImageKey.equalsIgnoreCase("trusted")) {		
					symbol = trusted;
					labelKey = "ID_TXT_TRUSTL_ROOT_TRUSTED";
					text = textBundle.getText(labelKey);
				} else if (trustImageKey.equalsIgnoreCase("untrusted")) {		
					// As with the CA label, untrusted keeps the default problem icon and changes
					// only the text.
					labelKey = "ID_TXT_TRUSTL_ROOT_UNTRUSTED";
					text = textBundle.getText(labelKey);
				}
			}
		} 
		return new JLabel(text, symbol, SwingConstants.LEFT);
	}
		
	/** Create the general document for the specified end-entity certificate */
	protected StyledDocument createGeneralDocument(Certificate2 endEntityCert) {
		// textSet and styleSet grow in lockstep: each text fragment gets exactly one style name at
		// the same index, and buildDocument pairs them by index. With a null certificate both
		// lists stay empty and an empty document is returned.
		String labelKey  = null;
		Object attribute = null;
		Vector textSet = new Vector();
		Vector styleSet = new Vector();
		String lineBreak = "\n";
		Vector extendedKeyPurposeSet = null;
		
		if (null != endEntityCert) {
			String attrText = null;
			String labelText = null;
			String labelInfo = null;
			boolean isAttr  = endEntityCert.isAttributeCertificate();
			// An attribute certificate shows its attribute list. A regular certificate shows its
			// key purposes and extended key purposes, and whether it carries an attribute
			// certificate.
			if (true == isAttr) {
				Log.debug("self an attribute certificate ...");
				String genText = textBundle.getText("ID_TXT_CERT_ATTR");
				
				textSet.add(genText + lineBreak);
				styleSet.add("bold");
				
				labelKey = "ID_TXT_NODE_Attr";
				labelText = textBundle.getText(labelKey) + ":" + lineBreak;

		        attrText = attributeCertText(endEntityCert);
		        textSet.add(labelText);
				styleSet.add("bold");
				
		        textSet.add(attrText);
				styleSet.add("regular");
			} else {
				String certText = textBundle.getText("ID_TXT_GENERAL_PURPOSE");
				
				textSet.add(certText + lineBreak);
				styleSet.add("bold");
				
				// formatLines returns one indented line per purpose. It returns " " for a null set
				// and "" for an empty one.
				labelInfo = formatLines(endEntityCert.getKeyPurposes());
		        textSet.add(labelInfo + lineBreak);
				styleSet.add("regular");
				
				// This value is kept for the extended-purpose block after this branch. It stays
				// null for attribute certificates, so that block is skipped for them.
				extendedKeyPurposeSet = endEntityCert.getExtendedKeyPurposes();
				
				// isAttr is reused here for a different question: whether this certificate carries
				// an attribute certificate.
				isAttr = endEntityCert.hasAttributeCertificate();				
				if (true == isAttr) {
					Log.debug("contain an attribute certificate ...");

					labelKey = "ID_TXT_NODE_AttrAvailable";
					labelText = textBundle.getText(labelKey) + ":"+ lineBreak;

					attrText = endEntityCert.getAttributeCertificateText();
					textSet.add(labelText);
					styleSet.add("bold");
					
					// When the certificate returns no attribute text, a generic "exists" text from
					// the bundle is shown instead.
					if (null != attrText) {
					   textSet.add(attrText+ lineBreak);
					   styleSet.add("regular");
					} else {
						attrText = textBundle.getText("ID_TXT_CERT_ATTR_EXISTENT");
					   textSet.add(attrText+ lineBreak);
					   styleSet.add("regular");
					}
				}
			}
		} 
		   
		if ((null != extendedKeyPurposeSet) && (!extendedKeyPurposeSet.isEmpty())) {
			  
			String keyPurposeText = null;
			String labelText = null; 
			
			labelKey = "ID_TXT_EXTENDED_KEY_PURPOSE";
			labelText = textBundle.getText(labelKey) + ":"+ lineBreak;
	        keyPurposeText = formatLines(extendedKeyPurposeSet);
			// The guard keeps the bold label from being added without any purpose text after it.
			if ((null != keyPurposeText) && (keyPurposeText.length() > 0)) {
				
				textSet.add(labelText);
				styleSet.add("bold");

	        	textSet.add(keyPurposeText);
				styleSet.add("regular");
			}
		}	
		
		if (null == attribute) {
			attribute = "";
		}

		// The style array is sized by the text count, which is correct only because both lists
		// were filled in step. The casts hold because both vectors contain only strings.
		int size = textSet.size();
		String[] items = (String[]) textSet.toArray(new String[size]);
		String[] style = (String[]) styleSet.toArray(new String[size]);
		return buildDocument(items, style);
	}

	
	/** Return the attribute certificate text for the overview panel */ 
	protected String attributeCertText(Certificate2 endEntityCert) {
		// Produces, for each attribute, a line with its display name indented by two spaces, then
		// a value line indented by four when a value exists. Lines end in CRLF. For example, one
		// attribute with value "x" yields "  Name\r\n    x\r\n". When nothing is appended, the
		// not-defined text is returned instead.
		String retVal = "";
	  	Vector attributes = null;
	  	String attrOidStr = null;
	  	CertificateAttribute certificateAttr = null;
	  	String langString = null;
	  	
	  	Log.debug("processing ...");
		StringBuffer textBuffer = new StringBuffer();
	    String indentation = "    ";
	    
	    attributes = endEntityCert.getAttributes();
	  	if (null != attributes) {
	  		if (!attributes.isEmpty()) {
	  			int i=0;
	  			String oidString = null;
	  			
	            for (i=0; i < attributes.size();i++) {
	                certificateAttr = (CertificateAttribute) attributes.elementAt(i);
	                oidString = certificateAttr.getOid();
	    	  		Log.debug("attribute certificate OID >"+ oidString +"<");
	                // The display name is looked up by OID in the shared AlgorithmNames instance.
	                langString = (AlgorithmNames.getInstance()).getDisplayName(oidString);
	                textBuffer.append("  " + langString + "\r\n");
	                // get and append attribute value
	                attrOidStr = certificateAttr.getDisplayValue();
	                if (null != attrOidStr) {
	                    textBuffer.append(indentation+attrOidStr + "\r\n");
	                }
	                
	            } 
	  		} else {
	  			Log.debug("set is empty!");
	  		}
	  	} else {
	  		Log.debug("set is Null!");
	  	}
	  	
	  	// Check if there are any labels to be displayed
	  	if (textBuffer.length() > 0) {   
	  		retVal = textBuffer.toString();
	  	} else {
	  		retVal = textBundle.getText("ID_TXT_NOT_DEFINED");
	  	} 
		
		return retVal;
	}
	
	/** Format the specified set of strings */
	public String formatLines(Vector<String> lineSet) {
		// Returns " " for null and "" for an empty vector. Otherwise each entry goes on its own
		// line, indented by four spaces. Entries starting with "ID_" are resolved through the text
		// bundle; other entries are used as they are. For example, ["ID_X", "Sign"] gives four
		// spaces and the text for ID_X, a newline, then four spaces, "Sign" and a newline.
		String indentation = "    ";
		String keyInfo   = null;
		String retVal = " ";
		String bufferVal = null;  
		
		// test if a valid key data object is specified
		if (null == lineSet) {
			return retVal;
		}
			
		if (!lineSet.isEmpty()) { 
	        int i=0;
	        String textResource = null;
 
	        for (i=0;i<lineSet.size();i++) {
	        	textResource = lineSet.elementAt(i);
	            if (textResource.startsWith("ID_")) {
	            	 bufferVal = indentation + textBundle.getText(textResource);
	            } else {
	                bufferVal = indentation + textResource;
	            }
	            
				// keyInfo starts as null, so the first line is assigned rather than appended;
				// appending would prefix the text with "null".
				if (null == keyInfo) {
					keyInfo = bufferVal+"\n"; 
				} else {
					keyInfo += bufferVal+"\n"; 
				}		
	        }  
	        retVal = keyInfo;
	        return retVal;
		}
		return "";
	}
	
	// build a styled document from the text parts and their style names
	private   StyledDocument buildDocument(String[] textSet, String[] labelSet) {
	 // The styles must be registered on this document before the loop, because getStyle looks them
	 // up by name. A name that was not registered yields null, and its text is inserted with
	 // default attributes.
	 StyledDocument itemDocument = new DefaultStyledDocument();
	 applyStyles(itemDocument); 
	 
	 Exception exception = null;
	 Style style = null;
	 String contentValue = null;
	 int offset = -1;
	 
	 try {
	    // Fill document
	     for (int i = 0; i < textSet.length; i++) {
			// Each fragment is appended at the current end, so fragments appear in list order.
			// labelSet must be at least as long as textSet.
			contentValue = textSet[i];
			
			// Get the style of this part
			style = itemDocument.getStyle(labelSet[i]);
			// add text to document
		    itemDocument.insertString(itemDocument.getLength(), contentValue, style);
	     }
		    
	   } catch(BadLocationException ex) {
		  // The loop stops at the first failed insert. The fragments inserted so far stay in the
		  // document that is returned.
		  Log.error(getClass().getName()+" "+ ex.getMessage());
	   }
	   return itemDocument;
   }
	
	/**
	 * Registers "regular" on top of the shared default style, with the font family and size of the
	 * provider's default font. It then registers "bold" as a child of regular, so bold inherits
	 * family and size and only adds weight.
	 */
	private     void applyStyles(StyledDocument itemDocument) {
		// Get current font
		FontProvider fontProvider = FontProvider.getInstance();		
		Font defaultFont = fontProvider.getDefaultFont();

		// Create styles
		StyleContext styleContext = StyleContext.getDefaultStyleContext();
		
		// normal style
		Style normalStyle = styleContext.getStyle(StyleContext.DEFAULT_STYLE);
		
	    Style	tempStyle	= itemDocument.addStyle("regular", normalStyle);
		StyleConstants.setFontFamily(tempStyle, defaultFont.getFontName());
		StyleConstants.setFontSize	(tempStyle, defaultFont.getSize());
		
		// Bold
		tempStyle = itemDocument.addStyle("bold", tempStyle);
		StyleConstants.setBold(tempStyle, true);
		// This sets again the size already inherited from regular, so bold and regular text have
		// the same size.
		StyleConstants.setFontSize	(tempStyle, defaultFont.getSize());
		
     }
	
	/** Create the attribute certificate document */
	@SuppressWarnings("rawtypes")
	protected StyledDocument createAttributeCertDocument(TreeMap<String, Certificate2> endEntityCertMap) {
		// Walks the map in key order, adding a bold heading and the attribute list for each
		// attribute certificate. It returns null for a null or empty map, or when no entry is an
		// attribute certificate.
		Vector textSet = new Vector();
		Vector styleSet = new Vector();
		String lineBreak = "\n";
		
		int lfdNr = 0;
		if (null != endEntityCertMap) {
			if (!endEntityCertMap.isEmpty()) {
				Iterator iterator = endEntityCertMap.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry mapEntry = (Map.Entry) iterator.next();
					 Certificate2 spedCert = (Certificate2)mapEntry.getValue();
					 boolean	isAttr  = spedCert.isAttributeCertificate();
					 
					 if (true == isAttr) {
						Log.debug("self an attribute certificate ...");
						 
						String genText = null;
						// lfdNr counts every entry, not only attribute certificates. So a heading
						// gets a leading newline whenever any entry came before it. For example,
						// entries [regular, attribute] put a newline before the attribute
						// certificate's heading.
						if (lfdNr > 0) {
							genText = lineBreak + textBundle.getText("ID_TXT_Node_AttrCert")+ lineBreak;
						} else {
							genText = textBundle.getText("ID_TXT_Node_AttrCert")+ lineBreak;
						}
						
				        textSet.add(genText);
						styleSet.add("bold");
						
						// The attribute text ends with CRLF, so the next heading starts on a fresh
						// line after the extra leading newline.
						String attrText = attributeCertText(spedCert);
				        textSet.add(attrText);
						styleSet.add("regular");			
					 } 
					 lfdNr++;
				}// end sped while
				
				if (!textSet.isEmpty()) {
					int size = textSet.size();
					String[] items = (String[]) textSet.toArray(new String[size]);
					String[] style = (String[]) styleSet.toArray(new String[size]);
					return buildDocument(items, style);
				} 
			}
		}
		return null;
	}
	
	/** Create the owner, issuer, and validity document */
	protected StyledDocument createCertificateDocument(Certificate2 endEntityCert) {
		// Returns null for a null certificate, or when none of owner, issuer and validity is
		// available.
		Vector textSet = null;
		Vector styleSet = null;
		Vector partSet = null;
				
		if (null == endEntityCert) {
			return null;
		} else {		
			textSet = new Vector();
			styleSet = new Vector();
		}	

		// Set the owner, issuer and  validity data
		partSet = buildOwnerValidityParts(endEntityCert);

		// Index 0 holds the text fragments and index 1 their styles, as built by
		// buildOwnerValidityParts. The vectors created above are replaced by these.
		textSet = (Vector) partSet.elementAt(0);
		styleSet = (Vector) partSet.elementAt(1);
		
		if (!textSet.isEmpty()) {
			int size = textSet.size();
			String[] items = (String[]) textSet.toArray(new String[size]);
			String[] style = (String[]) styleSet.toArray(new String[size]);
			return buildDocument(items, style);
		}
		return null;
	}
	
	
 /** Return a set of strings holding the owner and validity date of the specified certificate */	
	@SuppressWarnings("unchecked")
	protected Vector<Vector<String>> buildOwnerValidityParts(Certificate2 endEntityCert) {
		
		// Returns a two-element vector [texts, styles] whose lists have equal length, or null for
		// a null certificate. Each section is added only when its data is present.
		CertificateFormatter formatter = new CertificateFormatter();
		
		// Set the owner, issuer and  validity data
		
		if (null == endEntityCert) {
			return null;
		} 
		
		String endEntity  = null;
		String issuer 	  = null;
		String validFrom  = null;
		String validUntil = null;
		String lineBreak = "\n";
		String safetyDiff = "\t";
		Vector textSet = new Vector();
		Vector styleSet = new Vector();
		Vector partSet = null;
		String validFromTimeZone = null;
		String validUntilTimeZone = null;
		
		
		// get the end user entity name
		if (endEntityCert.isAttributeCertificate()) {
			// Attribute certificates use the formatted subject DN, and other certificates use the
			// owner name. Either one falls back to the owner alternative when null.
			endEntity = formatter.format(endEntityCert.getSubjectDn());
		} else {
			endEntity = endEntityCert.getOwnerName();			
		}

		if (null == endEntity) {
			// get an alternative
			endEntity = endEntityCert.getOwnerAlternative();
		} 	
		
		// get the issuer name
		issuer = endEntityCert.getIssuerName(); 
		if (null == issuer) {
			// was there an alternative?
			issuer = endEntityCert.getIssuerAlternative();
		} 
		
		validFrom = endEntityCert.getValidFrom();
		validUntil = endEntityCert.getValidUntil();	
		validUntilTimeZone = endEntityCert.getValidUntilTimeZone();
		validFromTimeZone = endEntityCert.getValidFromTimeZone();
		// For an attribute certificate, the base-certificate serial label sits on its own line and
		// the value follows, indented by two tabs. Otherwise the owner label and value share one
		// line, separated by a tab.
		if ((null != endEntity)) {
			String labelKey;
			labelKey = "ID_TXT_OWNER";
			String labelText = textBundle.getText(labelKey) + ":" + safetyDiff;
			if (endEntityCert.isAttributeCertificate()) {
				labelKey = "ID_TXT_SERIAL_NUMBER_BASE_CERTIFICATE";
				labelText = textBundle.getText(labelKey) + ":" + lineBreak;
			}
			textSet.add(labelText);
			styleSet.add("bold");
			labelText = endEntity+lineBreak;
			if (endEntityCert.isAttributeCertificate()) {
				labelText = safetyDiff + safetyDiff + endEntity+lineBreak;
			}
			textSet.add(labelText);
			styleSet.add("regular");
		}
			
		if (null != issuer) {
			String labelKey;
			labelKey = "ID_TXT_ISSUER";
			String labelText = textBundle.getText(labelKey) + ":" + safetyDiff;
			textSet.add(labelText);
			styleSet.add("bold");
			// Two line breaks leave an empty line between the issuer and the validity block.
			textSet.add(issuer+lineBreak+lineBreak);
			styleSet.add("regular");
		}
		
		// Validity is shown only when both bounds are present. Each bound becomes three fragments:
		// a bold label padded with spaces, the regular date, and a regular time-zone note that
		// ends the line.
		if ((null != validFrom) && (null != validUntil)) {
			String labelKey;
			
			labelKey = "ID_TXT_VALID_FROM1";
			String labelText = textBundle.getText(labelKey) + ":            ";
			textSet.add(labelText);
			styleSet.add("bold");
			textSet.add(validFrom);
			styleSet.add("regular");
			textSet.add("     ("+validFromTimeZone+" "+textBundle.getText("ID_TXT_DEFAULT_TIME")+")"+ lineBreak);
			styleSet.add("regular");
			
			labelKey = "ID_TXT_VALID_UNTIL1";
			labelText = textBundle.getText(labelKey) + ":      ";			
			textSet.add(labelText);
			styleSet.add("bold");
			textSet.add(validUntil);
			styleSet.add("regular");
			textSet.add("     ("+validUntilTimeZone+" "+textBundle.getText("ID_TXT_DEFAULT_TIME")+")"+ lineBreak);
			styleSet.add("regular");
		}
		
		partSet = new Vector();
		partSet.add(textSet);
		partSet.add(styleSet);
        return partSet;
      }
	
	/** Create the attribute certificates document */
	@SuppressWarnings("rawtypes")
	protected      StyledDocument createAllAttributeCertsDocument(TreeMap<String, Certificate2> endEntityCertMap) { 
		
		// Works like createAttributeCertDocument, but each attribute certificate gets its owner,
		// issuer and validity parts instead of its attribute list.
		Vector textSet = null;
		Vector partSet = null;
		Vector styleSet = null;
		String lineBreak = "\n";
		
		int lfdNr = 0;
		if (null != endEntityCertMap) {
			if (!endEntityCertMap.isEmpty()) {
				textSet = new Vector();
				styleSet = new Vector();
				
				Iterator iterator = endEntityCertMap.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry mapEntry = (Map.Entry) iterator.next();
					 Certificate2 spedCert = (Certificate2)mapEntry.getValue();
					 boolean	isAttr  = spedCert.isAttributeCertificate();
					 
					 if (true == isAttr) {
						Log.debug("self an attribute certificate ...");
						 
						String genText = null;
						if (lfdNr > 0) {
							genText = lineBreak + textBundle.getText("ID_TXT_Node_AttrCert")+ lineBreak;
						} else {
							genText = textBundle.getText("ID_TXT_Node_AttrCert")+ lineBreak;
						}
						
				        textSet.add(genText);
						styleSet.add("bold");
						
						// Set the owner, issuer and  validity data
						partSet = buildOwnerValidityParts(spedCert);
						Vector partText = (Vector) partSet.elementAt(0);
						Vector partSty = (Vector) partSet.elementAt(1);
						
						if (!partText.isEmpty()) {
							
							// process the parts of the list 
							for (int i=0;i < partText.size();i++) {
								genText = (String) partText.elementAt(i);
								textSet.add(genText);
							}
							for (int i=0;i < partSty.size();i++) {
								genText = (String) partSty.elementAt(i);
								styleSet.add(genText);
							}
						}
							
					 }
					 lfdNr++;
				}// end sped while
				
				if (!textSet.isEmpty()) {
					int size = textSet.size();
					String[] items = (String[]) textSet.toArray(new String[size]);
					String[] style = (String[]) styleSet.toArray(new String[size]);
					return buildDocument(items, style);
				} 
				
			}
		}
		return null;

	}
	
	/**
	 * Each of the six status label getters fetches the label set from the controller on every
	 * call. Each returns null when the controller has no set.
	 */
	protected      JLabel      getFirstStatusLabel() { 
		JLabel retVal = null;
		
		StatusLabels lblSet = detailsView.getStatusLabels();
		if (null != lblSet) {
			retVal = lblSet.getFirstLabel();
		}
		
		return retVal;
		
	}
	
	protected      JLabel      getSecondStatusLabel() { 
		JLabel retVal = null;
		
		StatusLabels lblSet = detailsView.getStatusLabels();
		if (null != lblSet) {
			retVal = lblSet.getSecondLabel();
		}
		
		return retVal;
	}
	
	protected      JLabel      getThirdStatusLabel() { 
		JLabel retVal = null;
		
		StatusLabels lblSet = detailsView.getStatusLabels();
		if (null != lblSet) {
			retVal = lblSet.getThirdLabel();
		}
		
		return retVal;
	}
	
	protected      JLabel      getFourthStatusLabel() { 
		JLabel retVal = null;
		
		StatusLabels lblSet = detailsView.getStatusLabels();
		if (null != lblSet) {
			retVal = lblSet.getFourthLabel();
		}
		
		return retVal;
	}
	
	protected      JLabel      getFifthStatusLabel() { 
		JLabel retVal = null;
		
		StatusLabels lblSet = detailsView.getStatusLabels();
		if (null != lblSet) {
			retVal = lblSet.getFifthLabel();
		}
		
		return retVal;
	}
	
	protected      JLabel      getSixthStatusLabel() { 
		JLabel retVal = null;
		
		StatusLabels lblSet = detailsView.getStatusLabels();
		if (null != lblSet) {
			retVal = lblSet.getSixthLabel();
		}
		
		return retVal;
	}
	
	/** Create the document with the time validation and revocation check results */
	@SuppressWarnings("unchecked")
	protected      StyledDocument      createTimeValidationDocument(Certificate2 endEntityCert) {
		// For a null certificate nothing is added and null is returned. Otherwise the document
		// always contains at least the status heading and a blank line.
		Vector textSet = new Vector();
		Vector styleSet = new Vector();
		
		if (null != endEntityCert) {
			String genText = null;
			String lineBreak = "\n";
			String indentation = "     ";
			String timeCheckKey = endEntityCert.getTimeValidationResult();
			Log.debug("time validationresult >"+ timeCheckKey +"<");
	        genText = textBundle.getText("ID_TXT_CERT_STATUS")+ ":" + lineBreak;
	        textSet.add(genText);
			styleSet.add("bold");

	        genText = "\n";
	        textSet.add(genText);
			styleSet.add("regular");
			
			if (null != timeCheckKey) {
				String genKey = null;
				
				// An "ok" result or any unrecognised value leaves genKey null. So the time section
				// appears only for "to_old" or "to_young", compared ignoring case.
				if (timeCheckKey.equalsIgnoreCase("ok")) {
					Log.debug("processing - OK ... ");
				} else if (timeCheckKey.equalsIgnoreCase("to_old")) {
					Log.debug("processing - TooOld ... ");
					genKey = "ID_TXT_VERIFY_RESULT_TOOOLD";
				} else if (timeCheckKey.equalsIgnoreCase("to_young")) {
					Log.debug("processing - TooYoung ... ");
					genKey = "ID_TXT_VERIFY_RESULT_TOOYOUNG_SUMMARY";
				}
				
				if (null!=genKey) {
					// add text field "time validation check"
					genText = " - "+ textBundle.getText("ID_TXT_NODE_TimeValidationResult")+ ":" + lineBreak;
			        textSet.add(genText);
					styleSet.add("bold");
					
					genText = indentation + indentation  + textBundle.getText(genKey)+ lineBreak;
			        textSet.add(genText);
					styleSet.add("regular");
				}
			}
			
			boolean	isOcsp = endEntityCert.isOcspChecked();
			boolean	isCRL  = endEntityCert.isCrlChecked();
			
			// When neither OCSP nor CRL was checked, the unknown-status line is added without a
			// section heading.
			if ((false == isOcsp) && (false == isCRL)){
				// is missing
				genText = indentation + indentation + textBundle.getText("ID_TXT_VALID_STATUS_UNKNOWN")+ lineBreak;
		        textSet.add(genText);
				styleSet.add("regular");
			} else {				
				String labelKey = null;
				
				// construct text for revocation check 
				String revokedText = null;
				String revokedType = null;
   			
				// OCSP takes precedence: when both checks ran, only the OCSP responses are shown.
				if (true == isOcsp) {
					// OCSP service available
					revokedText = buildOcspText(endEntityCert);
 				   
					// An empty OCSP text means no response had a status key, and the section is
					// then left out.
					if ((null != revokedText) && (revokedText.length() > 0)) {
						//the label for this part 
						labelKey = "ID_TXT_OCSP_CONTROL";
						revokedType = " - "+ textBundle.getText(labelKey);
					}					
				} else if (true == isCRL) {
					revokedText = getCrlRevocationStatus(endEntityCert);
					Log.debug("CRL. Cert-Status - "+ revokedText);
					if (null != revokedText) {
	  				    StringBuffer textBuffer = new StringBuffer();
 
						// get label key for the following text 
						labelKey = "ID_TXT_RevocationCheck";
						revokedType = " - "+ textBundle.getText(labelKey);
						
						// first line
						textBuffer.append(indentation + revokedText +lineBreak);
						// add CRL details
						String crlDetails = buildCrlDetails(endEntityCert);
						if (null != crlDetails) {
							textBuffer.append(crlDetails);
						}
						
						revokedText = new String(textBuffer);
					} 
				}
				
				// revokedType is set only when there is text to show, so the heading and its
				// content are added together or not at all.
				if (null != revokedType) {
					genText = revokedType + ":" + lineBreak;
					textSet.add(genText);
					styleSet.add("bold"); 
					
					textSet.add(revokedText);
					styleSet.add("regular");
				}
			}
			
		}
		
		if (!textSet.isEmpty()) {
			int size = textSet.size();
			String[] items = (String[]) textSet.toArray(new String[size]);
			String[] style = (String[]) styleSet.toArray(new String[size]);
			return buildDocument(items, style);
		}		
		
		return null;
	}
	
	/** Build the text of all OCSP responses of the certificate */
	@SuppressWarnings("rawtypes")
	protected      String      buildOcspText(Certificate2 endEntityCert) {
		// Concatenates the formatted block of each response in map key order. It returns an empty
		// string when the map is null or empty, or when no response has a status key.
		// getOcspResponseData must return a non-null object.
		StringBuffer textBuffer = new StringBuffer();
 		TreeMap ocspResponseMap  = endEntityCert.getOcspResponseData().getResponseMap();
		OcspResponseView singleResponse = null;
		 
		// is there an ocsp response map at all
		if ((null != ocspResponseMap) && (!ocspResponseMap.isEmpty())) {
			Iterator iterator = ocspResponseMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry mapEntry = (Map.Entry) iterator.next();
				//well get the keys
				String keySting = (String)mapEntry.getKey();
				
				singleResponse = (OcspResponseView) mapEntry.getValue();
				// formatOcspResponse returns null for a response without a status key, and such a
				// response adds nothing.
				String responseText = formatOcspResponse(singleResponse);
				if (null != responseText)  {
					textBuffer.append(responseText);
				}					
			}
		}

		return new String(textBuffer);
	}
	
	/** Format a single OCSP response */
	protected     String formatOcspResponse(OcspResponseView responseData) {
		
		 // Returns null when the response has no status key. Otherwise it returns four indented
		 // lines: a "from" label, the two issuer values from the response with a time note, a
		 // lead-in, and the status text resolved from the status key.
		 String textBlock = null;
		 String ocspStatusKey = responseData.getOcspCertStatusKey();
		 String issuerName = responseData.getIssuerKey();
		 String issuerOid  = responseData.getIssuerName();
		 
		 if (null != ocspStatusKey){
			 String indentation = "    ";
			 textBlock = indentation + textBundle.getText("ID_TXT_OCSP_FROM")+ "\n";
			 textBlock +=  indentation + issuerName + "    ("+issuerOid+" "+textBundle.getText("ID_TXT_DEFAULT_TIME")+")"+ "\n";
			 textBlock += indentation + textBundle.getText("ID_TXT_OCSP_RESPONSE_CERT_IS")+ "\n";
			 textBlock += indentation + textBundle.getText(ocspStatusKey) + "\n";
		 } 
		 
		 return textBlock;
	 }
	
	/** Return the text for the CRL revocation state of the certificate */
	protected     String getCrlRevocationStatus(Certificate2 endEntityCert) {
		// Maps the state to a text key, ignoring case. "unknown" and any unrecognised state both
		// give the unknown-status text. A null state gives null, which makes the caller drop the
		// CRL section.
		String retVal = null;
		
		String revokedState = endEntityCert.getRevokedState();
		Log.debug("crl's revoked state >"+ revokedState+"<");
		if (null != revokedState) {
			String langKey = "ID_TXT_REVOCATION_STATUS_UNKNOWN";
			if (revokedState.equalsIgnoreCase("unknown")) {
				langKey = "ID_TXT_REVOCATION_STATUS_UNKNOWN";
			} else if (revokedState.equalsIgnoreCase("Revoked")) {
				// A revoked state reuses a text key from the OCSP status set rather than a
				// CRL-specific key.
				langKey = "ID_TXT_OCSP_CERT_STATUS_1";
			} else if (revokedState.equalsIgnoreCase("Not_Revoked")) {
				langKey = "ID_TXT_REVOCATION_STATUS_NOTREVOKED";
			} else if (revokedState.equalsIgnoreCase("Not_Performed")) {
				langKey = "ID_TXT_REVOCATION_STATUS_NOT_PERFORMED";
			}
			retVal = textBundle.getText(langKey);
		}
		
		return retVal;
	}

	/** Return the CRL time and revocation reason text, or null if there is none */
	protected      String  buildCrlDetails(Certificate2 endEntityCert) {
		// Collects optional time lines and revocation-reason lines. It returns null rather than an
		// empty string when neither applies, and the caller tests for null.
		CertificateFormatter formatter = new CertificateFormatter();
	    StringBuffer textBuffer = new StringBuffer();
	    String attributeText = null;
	    String lineFeed = "\n";
		String indentation = "     ";  
		String crlTime = null;
		
		crlTime = endEntityCert.getCrlTime();
		if (null!=crlTime) {
			String dateText = null;
			String timeText = null;
			
			// split the CRL time into its parts
			Vector timeResult = formatter.splitTime(crlTime);
			// The first element of splitTime's result is used as the date and the second as the
			// time. Both must be non-null for the time lines to appear.
			if (!timeResult.isEmpty()) {
				dateText = (String) timeResult.elementAt(0);
			    timeText =  (String) timeResult.elementAt(1);
			}
			
			if ((null!=dateText) && (null!=timeText)) {
				textBuffer.append(indentation + textBundle.getText("ID_TXT_TIME") + ": " + lineFeed);
				textBuffer.append(indentation + timeText + " ("+dateText+textBundle.getText("ID_TXT_DEFAULT_TIME")+")"+ lineFeed);
			}
		}

		// The reason is shown only when a reason code exists and its key resolves to non-null
		// text.
		if (null != endEntityCert.getRevocationReasonCode()) {    				
			String relocationKey = endEntityCert.getRevocationReasonKey();
			if (null!=relocationKey) {
				String relocationReason = textBundle.getText(relocationKey);
				if (null!=relocationReason) {
					textBuffer.append(indentation + textBundle.getText("ID_TXT_REVOCATION_REASON") + ": " + lineFeed);
					textBuffer.append(indentation + relocationReason + lineFeed);
				}
			}
		}
       
		if (textBuffer.length() > 0) {   
			attributeText = new String(textBuffer);
		} 

	    return attributeText;
	}
}
