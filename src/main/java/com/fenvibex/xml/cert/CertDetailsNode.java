/*
 * Holds the fields of one revocation list (issuer lines, creation and update dates, size, number,
 * source URL, extension handlers) and turns them into display rows. Setters for raw date strings
 * pass them straight to the CertificateFormatter, which splits each into a time part and a date
 * part. setCrlFields formats the issuer lines and the summary text the same way. The row builders
 * return Object arrays of an IconEntry plus a vector holding the same text twice. toRowArray gives
 * one flat table row. Many accessors are synchronized on the node, so the row builders and the
 * setters do not interleave on shared state.
 */
package com.fenvibex.xml.cert;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.IconEntry;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.OidNames;
import com.fenvibex.res.Tag;
import com.fenvibex.res.UiSettings;
import com.fenvibex.xml.certvalidation.CertificateFormatter;
import com.fenvibex.xml.extension.ExtensionHandler;

public class CertDetailsNode implements Tag{
	private CertNode certNode = null;
	private ValidationList crlInfo = null;
	private CertificateFormatter parser = null;
	/**
	 * Stored by setExtraLines; no method here reads it.
	 */
	private Vector <String> extraLines = null; 
	private String serialNumber = null;
	private String issuerDn = null;
	private String sourceUrl = null;
	private String subjectDn = null;
	private String signAlgorithm = null;
	private String issuerAltName = null;
	private String validityStart = null;
	private String crlUpdateRaw = null;
	private String crlNumber = null;
	private String thisUpdate = null;
	private String crlFileName = null;
	private String summaryText = null;
	private String thisUpdateDate = null;
	private String crlUpdateTime = null;
	private String creationDate = null;
	private String crlUpdateDate = null;
	/**
	 * Prefix put in front of each formatted issuer line in getSummaryRows.
	 */
	private String indent = "   ";
	private String crlSize = null;
	private int entryCount = 0;
	/**
	 * Section name mapped to that section's attribute map; parseSection reads each inner map by
	 * the keys in AttrNames.
	 */
	private TreeMap<String,TreeMap<String,Object>> sections = null;
	/**
	 * Raw issuer fields; refreshCrlLines derives crlLines and summaryText from them.
	 */
	private TreeMap<String,Vector<String>> crlFields = null; 
	/**
	 * Extension handlers whose rows buildDetailRows appends after the fixed rows.
	 */
	private TreeMap<String,ExtensionHandler> detailsMap = null;
	private Vector <String> extraRows = null;
	private Vector <String> crlLines = null;
	/**
	 * Only the constructor sets this false; buildSectionRows sets it true after any run.
	 */
	private boolean rowsBuilt = false;
	/**
	 * warnIcon marks subject and serial rows; infoIcon marks validity rows and the detail rows.
	 */
	private ImageIcon warnIcon = null;
	private ImageIcon infoIcon = null;
	/**
	 * Looked up from the UiSettings singleton on every call rather than kept in a field.
	 */
	private LanguageManager rm() { return UiSettings.getInstance().getLanguageManager(); }
	// constructor ==========================================
	public CertDetailsNode (String sourceUrl) {
		setSourceUrl (sourceUrl);
		// Each node has its own formatter; all date, hex and issuer formatting below goes through
		// it.
		parser = new CertificateFormatter ();
		// Starts empty so setSections can call isEmpty on it without a null check.
		sections = new TreeMap<String,TreeMap<String,Object>> ();
		rowsBuilt = false;
		warnIcon = UiSettings.loadIcon ("ZertifikatEigenschaften_16x16.png");
		infoIcon = UiSettings.loadIcon ("SperrlisteDetails_16x16.png");
	}
	// setter/getter functions ==============================
	public void setSourceUrl (String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}
	public String getSourceUrl () {
		return sourceUrl;
	}
	public void setSubjectDn (String subjectDn) {
		this.subjectDn = subjectDn;
	}
	public String getSubjectDn () {
		return subjectDn;
	}
	public void setSignAlgorithm (String signAlgorithm) {
		this.signAlgorithm = signAlgorithm;
	}
	public String getSignAlgorithm () {
		return signAlgorithm;
	}
	public void setCrlFields (TreeMap<String,Vector<String>> crlFields) {
		this.crlFields = crlFields;
		// Formatting right away keeps getCrlLines and getSummaryText consistent with the fields
		// just set.
		refreshCrlLines ();
	}
	/**
	 * Recomputes both derived values from crlFields in one synchronized step, so readers never see
	 * lines from one field set and a summary from another.
	 */
	public synchronized void refreshCrlLines () {
		crlLines = parser.formatLines (crlFields);	
		summaryText = parser.getCommonName (crlFields);
	}
	public synchronized Vector <String> getCrlLines () {
		return crlLines;
	}
	public String getSummaryText () {
		return summaryText;
	}
	/**
	 * Returns two elements: the summary text, then every formatted line joined into one string.
	 * Each line gets the indent in front and a newline after it. For lines "a" and "b" the second
	 * element is "   a\n   b\n". When there are no lines it is null.
	 */
	public Vector <String> getSummaryRows () {
		String value = null;
		Vector result = getCrlLines ();
		String summary = null;
		for (int i = 0; i < result.size(); i++) {
			value = indent + (String)result.elementAt(i) + "\n";; 
			if (null == summary) {
				summary = value;
			} else {
				summary = summary + value;
			}
		}
		// The same variable is reused for the result, so the loop above must finish before it is
		// replaced.
		result = new Vector<String> ();
		result.add (getSummaryText());
		result.add (summary);
		return result;
	}
	public String getIssuerAltName () {
		return issuerAltName;
	}
	public void setCrlUpdateRaw (String crlUpdateRaw) {
		this.crlUpdateRaw = crlUpdateRaw;
		// Keeping the raw string and parsing it together means getCrlUpdateDate and
		// getCrlUpdateTime follow every set.
		parseCrlUpdate (crlUpdateRaw);
	}
	/**
	 * Element 0 of the formatter result is taken as the time and element 1 as the date. A null or
	 * empty string, or an empty formatter result, leaves the earlier values in place.
	 */
	public void parseCrlUpdate (String crlUpdateRaw) {
		if (null != crlUpdateRaw && crlUpdateRaw.length() > 0) {
			Vector values = parser.formatDateStrings (crlUpdateRaw);
			if (!values.isEmpty()) {
				crlUpdateTime = (String)values.elementAt (0);
				crlUpdateDate = (String)values.elementAt (1);
			}
		}
	}
	public String getValidityStart () {
		return validityStart;
	}
	public void setValidityStart (String validityStart) {
		this.validityStart = validityStart;
		// Fills thisUpdateDate and creationDate from the same string.
		parseCreationDates (validityStart);
	}
	public void setCrlNumber (String crlNumber) {
		this.crlNumber = crlNumber;
	}
	public String getCrlNumber () {
		// Unset numbers show as "NON", so table cells built from this getter never get null.
		if (null == crlNumber) {
			return "NON";
		}
		return crlNumber;
	}
	public void setCrlSize (String crlSize) {
		this.crlSize = crlSize;
	}
	public String getCrlSize () {
		// Unset sizes show as "0".
		if (null == crlSize) {
			return "0";
		}
		return crlSize;
	}
	public void setEntryCount (int entryCount) {
		this.entryCount = entryCount;
	}
	public int getEntryCount () {
		return entryCount;
	}
	public void setThisUpdate (String thisUpdate) {
		this.thisUpdate = thisUpdate;
	}
	public String getCreationDate () {
		return creationDate;
	}
	public void setCrlFileName (String crlFileName) {
		this.crlFileName = crlFileName;
	}
	/**
	 * Returns the time part parsed from the validity start, not the value stored by setThisUpdate.
	 */
	public String getThisUpdate () {
		return thisUpdateDate;
	}
	/**
	 * Works like parseCrlUpdate: element 0 goes to thisUpdateDate, element 1 to creationDate, and
	 * blank input leaves both unchanged.
	 */
	public void parseCreationDates (String thisUpdate) {
		if (null != thisUpdate && thisUpdate.length() > 0) {
			Vector values = parser.formatDateStrings (thisUpdate);
			if (!values.isEmpty()) {
				thisUpdateDate = (String)values.elementAt (0);			
				creationDate = (String)values.elementAt (1);
			}
		}
	}
	public String getCrlUpdateDate () {
		return crlUpdateDate;
	}
	public String getCrlUpdateTime () {
		return crlUpdateTime;
	}
	public void setSerialNumber (String serialNumber) {
		this.serialNumber = serialNumber;
	}
	public void setIssuerDn (String issuerDn) {
		this.issuerDn = issuerDn;
	}
	public synchronized void setDetailsMap (TreeMap<String,ExtensionHandler> detailsMap) {
		this.detailsMap = detailsMap;
	}
	public synchronized TreeMap<String,ExtensionHandler>  getDetailsMap () {
		return detailsMap;
	}
	public synchronized TreeMap<String,TreeMap<String,Object>> getSections () {
		return sections;
	}
	/**
	 * The current map is cleared before it is replaced. A caller that still holds it from
	 * getSections sees it emptied.
	 */
	public synchronized void setSections (TreeMap<String,TreeMap<String,Object>> sections) {
		if (!this.sections.isEmpty()) {this.sections.clear();}
		this.sections = sections;
	}
	/**
	 * Runs parseSection on each section in key order. parseSection always returns three elements,
	 * so each section adds one entry to the result.
	 */
	public synchronized Vector<Object> buildSectionRows () {
		TreeMap<String,TreeMap<String,Object>> sections = getSections ();
		Vector result = new Vector <Object> ();
		if (null != sections && null != sections) {
			Set allSections = sections.entrySet();
			for (Iterator i = allSections.iterator(); i.hasNext();) {
				Map.Entry pairs = (Map.Entry)i.next();
				TreeMap<String,Object> section = (TreeMap<String,Object>)pairs.getValue();
				Vector allRows = parseSection (section);
				if (!allRows.isEmpty()) { result.addElement (allRows);}
			}
		}
		rowsBuilt = true;
		return result;
	}
	public boolean isRowsBuilt () {
		return rowsBuilt;
	}
	/**
	 * Returns three elements: an id, the validity display text and the row list. The id is the
	 * hex-formatted serial if the section has one, otherwise the subject. Keys are matched against
	 * the AttrNames constants ignoring case. The row list holds the serial or subject row, then
	 * the validity row, then any extension rows. A row whose key is missing is added as null.
	 */
	public synchronized Vector <Object> parseSection (TreeMap<String,Object> sectionMap) {
		Vector result = new Vector<Object> ();
		TreeMap<String,Object> section = sectionMap;
		String subject = null;
		String serial = null;
		String validity = null;
		String raw = null;
		Vector values = new Vector<Object> ();
		Object subjectRow[] = null;
		Object serialRow[] = null;
		Object validityRow[] = null;
		Vector subRows = null;
		if (!section.isEmpty()) {
			Iterator sectionElements = section.entrySet().iterator();
			while (sectionElements.hasNext()) {
				// A fresh vector per attribute, so each row keeps its own values object.
				values = new Vector<Object> ();
				Map.Entry elements = (Map.Entry)sectionElements.next();
				raw = ((String)elements.getKey()).toString();
				Object obj = elements.getValue();
				if (Logger2.isDebugEnabled()) {}
				if (raw.equalsIgnoreCase (AttrNames.SUBJECT)) {
					subject = (String)obj;
					if (Logger2.isDebugEnabled()) {}
					String subjectType = AttrNames.getDisplayName (raw);
					values.add (subject);
					// The same text goes in both slots, as in every row built in this class.
					values.add (subject);
					subjectRow = new Object[] {new IconEntry (warnIcon, subjectType), values};
				}
				if (raw.equalsIgnoreCase (AttrNames.SERIAL_NUMBER)) {
					serial = (String)obj;
					if (Logger2.isDebugEnabled()) {}
					// The serial is stored and shown in its hex-formatted form, so the returned id
					// uses that form too.
					serial = parser.formatHexBytes (serial);						
					String serialType = AttrNames.getDisplayName (raw);
					values.add (serial);
					values.add (serial);
					serialRow = new Object[] {new IconEntry (warnIcon, serialType), values};
					continue;
				}
				if (raw.equalsIgnoreCase (AttrNames.VALIDITY)) {
					if (Logger2.isDebugEnabled()) {}
					validity = (String)obj;
					String validityType = AttrNames.getDisplayName (raw);
					// formatDisplayPair always returns two equal strings, so validity ends up as
					// the formatted display text, not the raw value.
					values = formatDisplayPair (((String)obj));
					validityRow = new Object[] {new IconEntry (infoIcon, validityType), values};
					if (values.size() == 2) {
						validity = (String)values.elementAt(1);
					}
					continue;
				}
				if (raw.equalsIgnoreCase (AttrNames.EXTENSIONS)) {
					if (obj instanceof TreeMap) {
						// collectRows returns null for an empty map, which the null check below
						// relies on.
						subRows = collectRows ((TreeMap<String,ExtensionHandler>)obj);
					}
				}
			}
		}
		// the serial row takes the place of the subject row when present
		if (null != serialRow) {
			result.addElement (serialRow);
			result.addElement (validityRow);
		} else {
			result.addElement (subjectRow);
			result.addElement (validityRow);
		}
		if (subRows != null) {
			for (int i = 0; i < subRows.size(); i++) {
				result.add ((Object[])subRows.elementAt (i));
			}
		}
		if (Logger2.isDebugEnabled()) {}
		// Reuses values as the return vector now that all rows are built.
		values = new Vector<String> ();
		if (null != serial) {
			values.add (serial);
		} else {
			values.add (subject);
		}
		values.add (validity);
		values.add (result);
		return values;
	}
	/**
	 * Builds two copies of one display string. If the formatter splits raw into time T and date D,
	 * each copy is "D (T " followed by the localized ID_TXT_DEFAULT_TIME text and ")". Null or
	 * empty input, or an empty split, gives two copies of raw as it came in.
	 */
	public synchronized Vector<String> formatDisplayPair (String raw) {
		LanguageManager languageManager = rm();
		Vector result = new Vector <String> ();
		Vector times = null;
		String dateString = null;		
		String date = raw;
		if (raw != null && raw.length() > 0) {
			times = parser.formatDateStrings (raw);
			if (!times.isEmpty()) {
				raw = (String)times.elementAt (0);
				date = (String)times.elementAt (1);
				dateString = date + " (" + raw + " " + languageManager.getText ("ID_TXT_DEFAULT_TIME") + ")";
			}
		}
		if (null != dateString) {
			result.add (dateString);
			result.add (dateString);
		} else {
			result.add (date);
			result.add (date);
		}
		return result;
	}
	/**
	 * Builds the detail rows in a fixed order: issuer summary, issuer alternative name, signature
	 * algorithm, creation date, update date, size, then one row per extension handler. Labels are
	 * text ids, not display text. getSummaryRows always returns two elements, so the issuer row is
	 * always present. It is rebuilt on each of its three calls.
	 */
	public Vector <Object[]> buildDetailRows () {
		LanguageManager languageManager = rm();
		Vector <Object[]> allRows = new Vector <Object[]> ();
		Vector values = null;
		String valueType = null;
		String value = null;
		if (null != getSummaryRows() && !getSummaryRows().isEmpty()) {
			valueType = "ID_TXT_CRL_ISSUER";
			Object row[] = new Object[] {new IconEntry (infoIcon, valueType), getSummaryRows()};
			allRows.addElement (row);
		}
		if (true == parser.isNonBlank (getIssuerAltName ())) {
			values = new Vector<String> ();
			valueType = "ID_TXT_ISS_ALT_ADDRESS";
			values.add (getIssuerAltName());
			values.add (getIssuerAltName());
			Object row[] = new Object[] {new IconEntry (infoIcon, valueType), values};
			allRows.addElement (row);
		}
		if (true == parser.isNonBlank (getSignAlgorithm ())) {
			values = new Vector<String> ();
			valueType = "ID_TXT_SIGN_ALGORITHM";
			// The algorithm OID is shown through its OidNames description.
			value = OidNames.getInstance().getOidDescription (getSignAlgorithm());
			values.add (value);
			values.add (value);
			Object row[] = new Object[] {new IconEntry (infoIcon, valueType), values};
			allRows.addElement (row);
		}
		// The check is on the raw validity start, while the text uses the creation date and time
		// parsed from it.
		if (true == parser.isNonBlank (getValidityStart())) {
			values = new Vector<String> ();
			String dateString = getCreationDate() + " (" + getThisUpdate() + " " + languageManager.getText ("ID_TXT_DEFAULT_TIME") + ")";
			valueType = "ID_TXT_CREATION_DATE";
			values.add (dateString);
			values.add (dateString);
			Object row[] = new Object[] {new IconEntry (infoIcon, valueType), values};
			allRows.addElement (row);
		}
		if (true == parser.isNonBlank (getCrlUpdateDate())) {
			values = new Vector<String> ();
			String dateString = getCrlUpdateDate() + " (" + getCrlUpdateTime() + " " + languageManager.getText ("ID_TXT_DEFAULT_TIME") + ")";
			valueType = "ID_TXT_CRL_UPDATE_DATE";
			values.add (dateString);
			values.add (dateString);
			Object row[] = new Object[] {new IconEntry (infoIcon, valueType), values};
			allRows.addElement (row);
		}
		if (true == parser.isNonBlank (getCrlSize())) {
			values = new Vector<String> ();
			valueType = "ID_TXT_CRL_SIZE";
			values.add (getCrlSize());
			values.add (getCrlSize());
			Object row[] = new Object[] {new IconEntry (infoIcon, valueType), values};
			allRows.addElement (row);
		}
		// A null details map gives an empty vector and an empty map gives null, so both cases are
		// checked.
		Vector subRows = collectRows (getDetailsMap ());
		if (null != subRows) {
			if (!subRows.isEmpty()) {
				for (int i = 0; i < subRows.size(); i++) {
					allRows.add ((Object[])subRows.elementAt (i));
				}
			}
		}
		return allRows;
	}
	/**
	 * Walks the handlers in key order and keeps each non-null row from extensionDetails. A null
	 * map gives an empty vector, but an empty map gives null.
	 */
	public Vector<Object[]> collectRows (TreeMap<String,ExtensionHandler> details) {
		Vector <Object[]> result = new Vector <Object[]> ();
		TreeMap<String,ExtensionHandler> detailsMap = details;
		Object row[] = null;
		if (null != detailsMap) {
			if (detailsMap.isEmpty()) {
				return null;
			}
			Set allSections = detailsMap.entrySet();
			for (Iterator i = allSections.iterator(); i.hasNext();) {
				Map.Entry pairs = (Map.Entry)i.next();
				ExtensionHandler extensionDetails = (ExtensionHandler)pairs.getValue();
				row = extensionDetails.extensionDetails();
				if (null != row) {
					result.add (row);
				}
			}
		}
		return result;
	}
	//  table functions ======================================
	public Object [] toRowArray () {
		return new Object[] {getSummaryText (), getCrlNumber(), getCreationDate(), 
			getCrlUpdateDate(), getCrlSize(), getSourceUrl()};
	}
	public void setCertNode (CertNode certNode) {
		this.certNode = certNode;
	} 
	public CertNode getCertNode () {
		return certNode;
	} 
	public void setCrlInfo (ValidationList crlInfo) {
		this.crlInfo = crlInfo;
	} 
	public void setExtraLines (Vector <String> extraLines) {
		this.extraLines = extraLines;
	}
	/**
	 * Copies the rows of the attached CertNode, so setCertNode must be called first.
	 */
	public Vector<Object[]> buildNodeRows () {
		Vector result = new Vector<Object[]> ();
		Vector allRows = getCertNode().getRows ();
		if (null != allRows) {
			if (!allRows.isEmpty()) {
				for (int i = 0; i < allRows.size(); i++) {
					result.add ((Object[])allRows.elementAt (i));
				}
			}
		}
		return result;
	}
	/**
	 * Same rows as buildDetailRows, plus a CRL number row and without extension rows. The Info
	 * icon is loaded on every call instead of using the preloaded icons.
	 */
	public Vector<Object[]> buildInfoRows () {
		LanguageManager languageManager = rm();
		ImageIcon image = UiSettings.loadIcon ("Info_16x16.png");
		Vector <Object[]> allRows = new Vector <Object[]> ();
		Vector values = null;
		String valueType = null;
		String value = null;
		if (null != getSummaryRows() && !getSummaryRows().isEmpty()) {
			valueType = "ID_TXT_CRL_ISSUER";
			Object row[] = new Object[] {new IconEntry (image, valueType), getSummaryRows()};
			allRows.addElement (row);
		}
		if (true == parser.isNonBlank (getIssuerAltName ())) {
			values = new Vector<String> ();
			valueType = "ID_TXT_ISS_ALT_ADDRESS";
			values.add (getIssuerAltName());
			values.add (getIssuerAltName());
			Object row[] = new Object[] {new IconEntry (image, valueType), values};
			allRows.addElement (row);
		}
		if (true == parser.isNonBlank (getSignAlgorithm ())) {
			values = new Vector<String> ();
			valueType = "ID_TXT_SIGN_ALGORITHM";
			value = OidNames.getInstance().getOidDescription (getSignAlgorithm());
			values.add (value);
			values.add (value);
			Object row[] = new Object[] {new IconEntry (image, valueType), values};
			allRows.addElement (row);
		}
		if (true == parser.isNonBlank (getValidityStart())) {
			values = new Vector<String> ();
			String dateString = getCreationDate() + " (" + getThisUpdate() + " " + languageManager.getText ("ID_TXT_DEFAULT_TIME") + ")";
			valueType = "ID_TXT_CREATION_DATE";
			values.add (dateString);
			values.add (dateString);
			Object row[] = new Object[] {new IconEntry (image, valueType), values};
			allRows.addElement (row);
		}
		if (true == parser.isNonBlank (getCrlUpdateDate())) {
			values = new Vector<String> ();
			String dateString = getCrlUpdateDate() + " (" + getCrlUpdateTime() + " " + languageManager.getText ("ID_TXT_DEFAULT_TIME") + ")";
			valueType = "ID_TXT_CRL_UPDATE_DATE";
			values.add (dateString);
			values.add (dateString);
			Object row[] = new Object[] {new IconEntry (image, valueType), values};
			allRows.addElement (row);
		}
		if (true == parser.isNonBlank (getCrlSize())) {
			values = new Vector<String> ();
			valueType = "ID_TXT_CRL_SIZE";
			values.add (getCrlSize());
			values.add (getCrlSize());
			Object row[] = new Object[] {new IconEntry (image, valueType), values};
			allRows.addElement (row);
		}
		// getCrlNumber yields "NON" when no number was set.
		if (true == parser.isNonBlank (getCrlNumber())) {
			values = new Vector<String> ();
			valueType = "ID_TXT_CRL_NUMBER";
			values.add (getCrlNumber());
			values.add (getCrlNumber());
			Object row[] = new Object[] {new IconEntry (image, valueType), values};
			allRows.addElement (row);
		}
		return allRows;
	}
	
}
