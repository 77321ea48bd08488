/*
 * Holds one process-wide session configuration. It is a lazily created singleton that
 * loadProperties fills from a string map, the UI reads through getters (IdFieldList reads the
 * data-group and special-function masks), and reset clears. loadProperties matches keys
 * case-insensitively and parses the numeric ones as integers. It returns -520028164 on bad input
 * and 553648129 on success. Values persist across loads until reset is called.
 */
package com.fenvibex.message;

import com.fenvibex.converters.Base642;
import com.fenvibex.logging.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Represents the current configuration of the middle ware
 * 
 * 
 */
public class SessionConfig {

	/**
	 * Created by the first getInstance call and kept afterwards. reset clears the fields but keeps
	 * this instance.
	 */
	private static SessionConfig instance = null;

	private String session = null;
	private String content = null;
	private String certificate = null;
	private String issuerName = null;
	private String issuerUrl = null;
	private String subjectName = null;
	private String cardName = null;
	private String terminalName = null;
	private String subjectUrl = null;
	private int requiredDataGroups = 0;
	private int dataGroups = 0;
	private int requiredSpecialFunctions = 0; 
	private int specialFunctions =0;
	private int minPinLength = 0;
	private int maxPinLength = 0;
	private int fbz = 0;
	private boolean securePinEntry = false;
	/**
	 * Set by IdFieldList when bit 0x80 of the required special functions is set; cleared by reset.
	 */
	private boolean ready = false;
	/**
	 * Created lazily by getNameMap. reset does not clear it, but getNameMap rewrites both entries
	 * on every call.
	 */
	private HashMap<String, String> cardNameMap = null;
	private String fingerprint = null;

	private SessionConfig() {
		// make it a singleton
	}

	public static SessionConfig getInstance() {
		if (null == instance)
			instance = new SessionConfig();

		return instance;
	}

	/**
	 * parse given properties for the relevant values
	 * 
	 * @param p
	 *            initial parameters
	 */
	public int loadProperties( Map<String, String> p ) {

		// A null or empty map is rejected before any field is touched.
		if (null == p || p.isEmpty())
			return -520028164;

		Log.info("Set properties ...");
		Set<Entry<String, String>> entrySet = p.entrySet();
		Iterator<Entry<String, String>> iter = entrySet.iterator();
		Entry<String, String> e = null;
		String key = null;
		 String value = null;

		// Entries are processed in the map's iteration order, and unknown keys are ignored. A
		// parse failure returns at once, so fields set from earlier entries stay changed and later
		// entries are never read.
		while (iter.hasNext()) {
			e = iter.next();
			key = e.getKey();
			value = e.getValue();

			if (key.equalsIgnoreCase("session"))
				session = value;
			else if (key.equalsIgnoreCase("Content"))
				content = value;
			else if (key.equalsIgnoreCase("RequiredDataGroups"))
                try
                {
				// Integer.parseInt throws on null, empty or non-numeric text such as "12a". The
				// message is logged and the failure code returned; the same pattern applies to
				// every integer key below.
				this.requiredDataGroups = Integer.parseInt( value );
                }
                catch(Exception ex)
                {
                    Log.error(ex.getMessage());
                    return -520028164;
                }
			else if (key.equalsIgnoreCase("DataGroups"))
                try{
				    this.dataGroups = Integer.parseInt( value );
                }
                catch(Exception ex)                
                {
                    Log.error(ex.getMessage());
                    return -520028164;
                }
			else if (key.equalsIgnoreCase("RequiredSpecialFunctions"))
                try
                {
				    this.requiredSpecialFunctions = Integer.parseInt( value );
                }
                catch(Exception ex)                
                {
                    Log.error(ex.getMessage());
                    return -520028164;
                }
			else if (key.equalsIgnoreCase("SpecialFunctions"))
                try
                {
				    this.specialFunctions = Integer.parseInt( value );
                }
                catch(Exception ex)
                {
                    Log.error(ex.getMessage());
                    return -520028164;
                }
			else if (key.equalsIgnoreCase("Certificate")) {
				// A null or empty certificate leaves the previous value in place. Otherwise the
				// value is Base64-decoded into UTF-8 text.
				if (null != value && value.length() > 0)
					certificate = Base642.decode(value, "UTF-8");
			} else if (key.equalsIgnoreCase("MinPinLen"))
            {
                try
                {
                    this.minPinLength = Integer.parseInt(value);
                }
                catch(Exception ex)
                {
                    Log.error(ex.getMessage());
                    return -520028164;
                }
            }
			else if (key.equalsIgnoreCase("MaxPinLen"))
            {
				try {
                   maxPinLength = Integer.parseInt( value );
                }
				catch(Exception ex)
				{
				    Log.error(ex.getMessage());
				    return -520028164;
				}
            }
			else if (key.equalsIgnoreCase("FBZ"))
            { 
                try
                {
                fbz = Integer.parseInt( value );
                }
                catch(Exception ex)
                {
                    Log.error(ex.getMessage());
                    return -520028164;
                }
            }
            else if (key.equalsIgnoreCase("IS_SECURE_PIN_ENTRY"))
            {
                try
                {
				    // Boolean.parseBoolean never throws. Only "true", in any case, gives true; any
				    // other text, including null, gives false.
				    securePinEntry = Boolean.parseBoolean( value );
                }
                catch(Exception ex)
                {
                    Log.error(ex.getMessage());
                    return -520028164;
                }
            }
			else if (key.equalsIgnoreCase("IssuerName"))
				issuerName = value;
			else if (key.equalsIgnoreCase("IssuerUrl"))
				issuerUrl = value;
			else if (key.equalsIgnoreCase("SubjectName"))
				subjectName = value;
			else if (key.equalsIgnoreCase("SubjectUrl"))
				subjectUrl = value;
			else if (key.equalsIgnoreCase("CardName"))
				cardName = value;
			else if (key.equalsIgnoreCase("TerminalName"))
				terminalName = value;
			else if (key.equalsIgnoreCase("fingerprint"))
				fingerprint = value;
		}

		// Any key not present in the map keeps the value it had before this call.
		return 553648129;
	}

	/**
	 * The map is built once and holds the card and terminal names current at each call.
	 */
	public HashMap<String, String> getNameMap() {
		if (null == cardNameMap) {
			cardNameMap = new HashMap<String, String>();
		}
		// Refreshing both entries here makes the map reflect the latest loadProperties or reset.
		// The same map object is returned every time, so a caller holding it sees these updates.
		cardNameMap.put("CardName", cardName);
		cardNameMap.put("TerminalName", terminalName);

		return cardNameMap;
	}

	public String getFingerprint() {
		return fingerprint;
	}

	public int getFbz() {
		return fbz;
	}

	/**
	 * Overrides the value loaded from the "FBZ" key.
	 */
	public void setFbz( int fbz ) {
		this.fbz = fbz;
	}

	public String getSession() {
		return session;
	}

	public String getContent() {
		return content;
	}

	public String getCertificate() {
		return certificate;
	}

	public String getIssuerName() {
		return issuerName;
	}

	public String getIssuerUrl() {
		return issuerUrl;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public String getSubjectUrl() {
		return subjectUrl;
	}

	public int getRequiredDataGroups() {
		return this.requiredDataGroups;
	}

	public int getDataGroups() {
		return dataGroups;
	}

	public int getRequiredSpecialFunctions() {
		return requiredSpecialFunctions;
	}

	public int getSpecialFunctions() {
		return specialFunctions;
	}

	public int getMinPinLength() {
        return minPinLength;
    }
	
	public int getMaxPinLength() {
		return maxPinLength;
	}

	public boolean isSecurePinEntry() {
		return securePinEntry;
	}

	public void setReady( boolean ready ) {
		this.ready = ready;
	}

	public boolean isReady() {
		return ready;
	}

	/**
	 * Restores every scalar field to its initial value. The name map itself is kept, but it picks
	 * up the cleared names on the next getNameMap call.
	 */
	public void reset() {
		session = null;
		content = null;
		certificate = null;
		issuerName = null;
		issuerUrl = null;
		subjectName = null;
		cardName = null;
		terminalName = null;
		subjectUrl = null;
		requiredDataGroups = 0;
		dataGroups = 0;
		requiredSpecialFunctions = 0;
		specialFunctions =0;
		minPinLength = 0;
		maxPinLength = 0;
		fbz = 0;
		securePinEntry = false;
		ready = false;
		fingerprint = null;
	}
}
